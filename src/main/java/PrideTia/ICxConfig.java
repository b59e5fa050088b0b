package PrideTia;

/**
 * Remote view of ICxConfig; the operations live in ICxConfigOperations.
 */
public interface ICxConfig
	extends ICxConfigOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ICxConfig
