package PrideTia;

/**
 * Remote view of ICxFlowTracing; the operations live in ICxFlowTracingOperations.
 */
public interface ICxFlowTracing
	extends ICxFlowTracingOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ICxFlowTracing
