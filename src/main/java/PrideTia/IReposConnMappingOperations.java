package PrideTia;

/**
 * Operations of IReposConnMapping that the servant implements and the dispatcher in IReposConnMappingPOA calls by index.
 */
public interface IReposConnMappingOperations
{
} // interface IReposConnMappingOperations
