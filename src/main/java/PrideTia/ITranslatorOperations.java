package PrideTia;

/**
 * Operations of ITranslator, shared by the stub, the POA skeleton and the servants.
 */
public interface ITranslatorOperations {
} // interface ITranslatorOperations
