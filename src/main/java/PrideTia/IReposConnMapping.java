package PrideTia;

/**
 * Remote view of IReposConnMapping; the operations live in IReposConnMappingOperations.
 */
public interface IReposConnMapping
	extends IReposConnMappingOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposConnMapping
