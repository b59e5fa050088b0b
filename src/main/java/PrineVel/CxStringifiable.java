package PrineVel;

/**
 * An object that serializes itself to and from a StringMessage and caches the length of its
 * serialized form.
 */
public interface CxStringifiable
{
	public StringMessage toStringMessage();

	public void toStringMessage(StringMessage sm);

	public int getStringifiedLength();

	/**
	 * Nothing here keeps the cached length and the dirty flag in step; callers set both.
	 */
	public void setStringifiedLength(int stringifiedLength);

	public boolean getStringifiedDirtyFlag();

	public void setStringifiedDirtyFlag(boolean dirty);
}
