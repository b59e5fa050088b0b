package PrideTia;

/**
 * Operations of IReposMercatorMapDefinition that the servant implements and the dispatcher in IReposMercatorMapDefinitionPOA calls by index.
 */
public interface IReposMercatorMapDefinitionOperations
{
  /**
   * Declares no user exception, so the skeleton has no exception-reply path for this operation.
   */
  PrideTia.MercatorMapInstanceAttributes IgetInstanceAttributes ();
} // interface IReposMercatorMapDefinitionOperations
