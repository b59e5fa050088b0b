package PrideTia;

/**
 * Operations of IDependencyGeneration, shared by the stub, the POA skeleton and the servants.
 */
public interface IDependencyGenerationOperations {
    /**
     * The skeleton reads parentType, name, key and level in this order.
     */
    java.lang.String IgetDependency(java.lang.String parentType, java.lang.String name, int key, int level) throws ICwServerException;
} // interface IDependencyGenerationOperations
