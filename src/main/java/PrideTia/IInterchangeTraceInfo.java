package PrideTia;

/**
 * Remote view of IInterchangeTraceInfo; the operations live in IInterchangeTraceInfoOperations.
 */
public interface IInterchangeTraceInfo
	extends IInterchangeTraceInfoOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IInterchangeTraceInfo
