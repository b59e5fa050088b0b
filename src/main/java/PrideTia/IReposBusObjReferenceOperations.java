package PrideTia;

/**
 * Operations of IReposBusObjReference that the servant implements and the dispatcher in IReposBusObjReferencePOA calls by index.
 */
public interface IReposBusObjReferenceOperations
{
} // interface IReposBusObjReferenceOperations
