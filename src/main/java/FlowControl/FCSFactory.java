/*
 * Creates flow-control resources from descriptors and starts or stops the service; each step may
 * fail with FCSException.
 */
package FlowControl;

public interface FCSFactory
{
	public static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";
		
	FCSResource createFCSResource(FCSDescriptor resDescr)
		throws FCSException;

	void startService(Object oParam)
		throws FCSException;
	
	void stopService(Object oParam)
		throws FCSException;
	
}
