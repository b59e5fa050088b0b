/*
 * Lets an object that implements only ITransportSessionOperations act as a servant. The tie
 * inherits the POA dispatch and forwards each of the three operations to _delegate. The delegate
 * can be replaced at any time, and a POA given to the constructor replaces the default one.
 */
package PrideTia;

import org.omg.PortableServer.POA;

public class ITransportSessionPOATie
  extends ITransportSessionPOA
{

  private ITransportSessionOperations _delegate;

  private POA _poa;

  public ITransportSessionPOATie(ITransportSessionOperations delegate) {
    this._delegate = delegate;
  }

  public ITransportSessionPOATie(ITransportSessionOperations delegate, POA poa) {
    this._delegate = delegate;
    this._poa = poa;
  }

  public ITransportSessionOperations _delegate() {
    return _delegate;
  }  

  public void _delegate(ITransportSessionOperations delegate) {
    this._delegate = delegate;
  }

  /**
   * With no POA from the constructor, this falls back to the inherited default POA.
   */
  public POA _default_POA() {
    return (this._poa != null) ? this._poa : super._default_POA();
  }

  public java.lang.String IsendEnvelope(java.lang.String envelope) throws PrideTia.ICwServerException{
    return _delegate.IsendEnvelope(envelope);
  } // IsendEnvelope

  public PrineVel.metadata.client.ServiceRunReport deploy(PrineVel.metadata.client.FileContent envelopeContent, PrineVel.metadata.client.ProcessingInstructions processingInstructions){
    return _delegate.deploy(envelopeContent,processingInstructions);
  } // deploy

  public PrineVel.metadata.client.ExportResult export(PrineVel.metadata.model.ArtifactSet exportRequest, boolean recursive){
    return _delegate.export(exportRequest,recursive);
  } // export

}
