package PrideTia;

/**
 * Operations of IReposScenarioEnum that the servant implements and the dispatcher in IReposScenarioEnumPOA calls by index.
 */
public interface IReposScenarioEnumOperations
{
  boolean IhasMoreElements ();
  /**
   * An ICxServerError from here is returned to the client as a user exception.
   */
  PrideTia.IReposScenario InextElement () throws PrideTia.ICxServerError;
} // interface IReposScenarioEnumOperations
