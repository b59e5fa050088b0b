package PrideTia;

/**
 * Remote view of ITracingFilterEnum; the operations live in ITracingFilterEnumOperations.
 */
public interface ITracingFilterEnum
	extends ITracingFilterEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ITracingFilterEnum
