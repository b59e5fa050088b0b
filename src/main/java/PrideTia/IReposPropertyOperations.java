package PrideTia;

/**
 * Operations of IReposProperty that the servant implements and the dispatcher in IReposPropertyPOA calls by index.
 */
public interface IReposPropertyOperations
{
} // interface IReposPropertyOperations
