package PrideTia;

/**
 * Remote view of IReposScenarioEnum; the operations live in IReposScenarioEnumOperations.
 */
public interface IReposScenarioEnum
	extends IReposScenarioEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposScenarioEnum
