package PrideTia;

/**
 * Remote view of ITranslator; the operations live in ITranslatorOperations.
 */
public interface ITranslator
	extends ITranslatorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ITranslator
