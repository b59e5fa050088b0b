package PrideTia;

/**
 * Operations of IReposResource that the servant implements and the dispatcher in IReposResourcePOA calls by index.
 */
public interface IReposResourceOperations
{
} // interface IReposResourceOperations
