/*
 * Names a flow-controlled resource and compares it with another descriptor.
 */
package FlowControl;

public interface FCSDescriptor
{
	public static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";
	public String getName();
	boolean isEqual(FCSDescriptor descr);
}
