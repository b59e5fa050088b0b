package PrideTia;

/**
 * Operations of IReposBenchmark that the servant implements and the dispatcher in IReposBenchmarkPOA calls by index.
 */
public interface IReposBenchmarkOperations
{
} // interface IReposBenchmarkOperations
