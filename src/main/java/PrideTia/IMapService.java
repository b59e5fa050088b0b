package PrideTia;

/**
 * Remote view of IMapService; the operations live in IMapServiceOperations.
 */
public interface IMapService
	extends IMapServiceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IMapService
