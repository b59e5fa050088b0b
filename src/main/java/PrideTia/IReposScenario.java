package PrideTia;

/**
 * Remote view of IReposScenario; the operations live in IReposScenarioOperations.
 */
public interface IReposScenario
	extends IReposScenarioOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposScenario
