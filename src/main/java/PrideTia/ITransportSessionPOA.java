/*
 * Base class for ITransportSession servants. The ORB calls _invoke with an operation name, and
 * _methods turns that name into an index. The static _invoke then decodes that operation's
 * arguments, calls the matching abstract method, and encodes the result in a reply from the
 * ResponseHandler. Subclasses implement deploy, export and IsendEnvelope. _this narrows the
 * reference obtained from _this_object.
 */
package PrideTia;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

public abstract class ITransportSessionPOA
  extends org.omg.PortableServer.Servant
  implements InvokeHandler, ITransportSessionOperations
{ 
  public ITransportSession _this() 
  {
    return ITransportSessionHelper.narrow(_this_object());
  }

  public ITransportSession _this(ORB orb) 
  {
    return ITransportSessionHelper.narrow(_this_object(orb));
  }

  /**
   * Returns the single repository id whatever poa and objectId are passed.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String __ids[] = {
    "IDL:PrideTia/ITransportSession:1.0", 
  };

  /**
   * Maps each operation name to a pair {slot, index}; keys are case-sensitive. Slot 0 is the only
   * slot _invoke accepts, and the index picks the case in the static _invoke. For example,
   * "deploy" maps to {0,1} and runs case 1. An unknown name gets null and BAD_OPERATION.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();

  static
  {
    _methods.put("IsendEnvelope", new int[]{0,0});
    _methods.put("deploy", new int[]{0,1});
    _methods.put("export", new int[]{0,2});
  }

  public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
  {
    int[] values = (int[]) _methods.get(method);
    if ( values == null )
      throw new BAD_OPERATION();

    switch(values[0]) {
    case 0:
      return _invoke(this,values[1],input,handler);
    default:
      throw new BAD_OPERATION();
    }
  }

  /**
   * Static, with the target passed explicitly, so any ITransportSessionOperations can serve as the
   * target.
   */
  public static OutputStream _invoke(ITransportSessionOperations target, int method, InputStream input, ResponseHandler handler)
  {
    switch (method) {
    // IsendEnvelope
    case 0: {
      java.lang.String _result;
      OutputStream output;
      // Only ICwServerException becomes an exception reply, encoded by its helper. Any other
      // exception from reading or from the call leaves this method.
      try {
        java.lang.String envelope = input.read_string();
        _result = target.IsendEnvelope(envelope);
        // The normal reply stream is made only after IsendEnvelope returns, so a thrown
        // ICwServerException gets an exception reply instead.
        output = handler.createReply();
        output.write_string(_result);
      }
      catch(ICwServerException ex) {
        output = handler.createExceptionReply();
        ICwServerExceptionHelper.write(output,ex);
      }
      return output;
    } // case

    // deploy
    case 1: {
      PrineVel.metadata.client.ServiceRunReport _result;
      // Arguments must be read in the order the caller wrote them: envelopeContent, then
      // processingInstructions. deploy and export catch nothing, so their exceptions propagate out
      // of _invoke.
      PrineVel.metadata.client.FileContent envelopeContent = PrineVel.metadata.client.FileContentHelper.read(input);
      PrineVel.metadata.client.ProcessingInstructions processingInstructions = PrineVel.metadata.client.ProcessingInstructionsHelper.read(input);
      _result = target.deploy(envelopeContent,processingInstructions);
      OutputStream output = handler.createReply();
      PrineVel.metadata.client.ServiceRunReportHelper.write(output,_result);
      return output;
    } // case

    // export
    case 2: {
      PrineVel.metadata.client.ExportResult _result;
      PrineVel.metadata.model.ArtifactSet exportRequest = PrineVel.metadata.model.ArtifactSetHelper.read(input);
      // The recursive flag comes after the ArtifactSet in the request body.
      boolean recursive = input.read_boolean();
      _result = target.export(exportRequest,recursive);
      OutputStream output = handler.createReply();
      PrineVel.metadata.client.ExportResultHelper.write(output,_result);
      return output;
    } // case

    default:
      throw new BAD_OPERATION();
    } // switch
  } // _invoke

  // Type-specific CORBA::Object operations
  public abstract PrineVel.metadata.client.ServiceRunReport deploy(PrineVel.metadata.client.FileContent envelopeContent, PrineVel.metadata.client.ProcessingInstructions processingInstructions);
  public abstract PrineVel.metadata.client.ExportResult export(PrineVel.metadata.model.ArtifactSet exportRequest, boolean recursive);
  public abstract java.lang.String IsendEnvelope(java.lang.String envelope) throws PrideTia.ICwServerException;
 
} // class ITransportSessionPOA
