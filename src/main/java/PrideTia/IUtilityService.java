package PrideTia;

/**
 * Remote view of IUtilityService; the operations live in IUtilityServiceOperations.
 */
public interface IUtilityService
	extends IUtilityServiceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IUtilityService
