package SydeFen;

/**
 * Operations of IBusinessObjectArray, shared by the stub, the POA skeleton and the servants.
 */
public interface IBusinessObjectArrayOperations {
} // interface IBusinessObjectArrayOperations
