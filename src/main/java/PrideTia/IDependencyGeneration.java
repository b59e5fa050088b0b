package PrideTia;

/**
 * Remote view of IDependencyGeneration; the operations live in IDependencyGenerationOperations.
 */
public interface IDependencyGeneration
	extends IDependencyGenerationOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IDependencyGeneration
