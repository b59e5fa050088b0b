package PrideTia;

/**
 * Remote view of IModelScenario; the operations live in IModelScenarioOperations.
 */
public interface IModelScenario
	extends IModelScenarioOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IModelScenario
