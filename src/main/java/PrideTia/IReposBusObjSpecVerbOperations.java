package PrideTia;

/**
 * Operations of IReposBusObjSpecVerb that the servant implements and the dispatcher in IReposBusObjSpecVerbPOA calls by index.
 */
public interface IReposBusObjSpecVerbOperations
{
} // interface IReposBusObjSpecVerbOperations
