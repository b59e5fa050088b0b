package PrineVel;

/**
 * An entity with a name and a version.
 */
public interface CxNamedEntity
{
	/**
	 * copyright
	 */
	static final String copyright =
		"(C) Copyright Sample Vendor 1997, 2003."; //$NON-NLS-1$

	/**
	 * Returns the name of the entity.
     * @return name of entity
     */
	public String getName();

	/**
	 * Returns the version number associated with this
	 * <CODE>CxNamedEntity</CODE>.
     * @return version of entity
     */
	public CxVersion getVersion();
}
