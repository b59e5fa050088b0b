package PrineVel.PersistentServices;

/**
 * The ConnectionInitializer interface declares a method to register accessors with a PersistentSession.
 */
public interface ConnectionInitializer
{
	String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Registers the Persistence Services accessors available to the caller.
	 *
	 * @param  pSession the PersistentSession to register the accessors with
	 * @exception AccessorRegistrationException thrown if registration fails 
	 */
  public void registerDBAccessors(PersistentSession pSession) throws AccessorRegistrationException;
}
