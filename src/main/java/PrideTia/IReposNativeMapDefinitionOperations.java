package PrideTia;

/**
 * Operations of IReposNativeMapDefinition that the servant implements and the dispatcher in IReposNativeMapDefinitionPOA calls by index.
 */
public interface IReposNativeMapDefinitionOperations
{
  String IgetName ();
  /**
   * Isave, IsaveProperties and Icompile can raise ICwServerException, which the skeleton turns
   * into an exception reply. IgetName and IgetInstanceAttributes declare none.
   */
  void Isave () throws PrideTia.ICwServerException;
  void IsaveProperties () throws PrideTia.ICwServerException;
  PrideTia.IStringEnumeration Icompile () throws PrideTia.ICwServerException;
  PrideTia.NativeMapInstanceAttributes IgetInstanceAttributes ();
} // interface IReposNativeMapDefinitionOperations
