package PrideTia;

/**
 * Operations of IMapService, shared by the stub, the POA skeleton and the servants.
 */
public interface IMapServiceOperations {
} // interface IMapServiceOperations
