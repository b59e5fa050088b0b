package PrideTia;

/**
 * Remote view of IRange; the operations live in IRangeOperations.
 */
public interface IRange
	extends IRangeOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IRange
