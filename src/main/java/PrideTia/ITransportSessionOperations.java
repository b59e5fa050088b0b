/*
 * Declares the three ITransportSession calls shared by client references and servants. Only
 * IsendEnvelope may raise ICwServerException.
 */
package PrideTia;

public interface ITransportSessionOperations {
    PrineVel.metadata.client.ServiceRunReport deploy(PrineVel.metadata.client.FileContent envelopeContent, PrineVel.metadata.client.ProcessingInstructions processingInstructions);
    PrineVel.metadata.client.ExportResult export(PrineVel.metadata.model.ArtifactSet exportRequest, boolean recursive);
    java.lang.String IsendEnvelope(java.lang.String envelope) throws PrideTia.ICwServerException;
} // interface ITransportSessionOperations
