/*
 * Client-side proxy for the PrideTia ITransportSession CORBA interface, offering an exchange of
 * envelope strings, deployment of file content with processing instructions, and export of an
 * artifact set. Each operation loops until it completes: when the object is remote it marshals its
 * arguments in parameter order, invokes, and unmarshals the result through the matching Helper,
 * retrying on RemarshalException; when the object is local it obtains the servant with
 * _servant_preinvoke and calls it directly, retrying when no servant is returned. Only
 * IsendEnvelope maps a user exception back to a typed Java exception; the other operations report
 * any application exception as CORBA UNKNOWN.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;



public class _ITransportSessionStub extends ObjectImpl
    implements ITransportSession {


    static java.lang.Class ITransportSessionOperationsClass;
    /**
     * Looked up once while the class initialises; the local path hands it to _servant_preinvoke as
     * the expected servant type.
     */
    public static final java.lang.Class _opsClass = ((ITransportSessionOperationsClass == null)
        ? (ITransportSessionOperationsClass = loadClass("PrideTia.ITransportSessionOperations")) : ITransportSessionOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/ITransportSession:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public java.lang.String IsendEnvelope(java.lang.String request) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsendEnvelope", true);
                    // The single request string is written into the request body before _invoke
                    // sends it, and the reply string is read back from the same exchange.
                    _os.write_string(request);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // A reply whose repository ID matches ICwServerException is decoded from the
                    // exception body and rethrown as that checked exception, which is why this
                    // method declares it; any other ID becomes UNKNOWN.
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsendEnvelope", _opsClass);
                if(_so == null) continue;
                ITransportSessionOperations _self = (ITransportSessionOperations) _so.servant;
                try {
                    // In-process calls pass the caller's string straight to the servant with no
                    // marshalling, and an ICwServerException it throws propagates unchanged.
                    java.lang.String _result = _self.IsendEnvelope(request);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public PrineVel.metadata.client.ServiceRunReport deploy(PrineVel.metadata.client.FileContent content, PrineVel.metadata.client.ProcessingInstructions inst) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("deploy", true);
                    // Arguments go on the wire in parameter order, content then inst, and the
                    // receiving side has to read them in that same order.
                    PrineVel.metadata.client.FileContentHelper.write(_os, content);
                    PrineVel.metadata.client.ProcessingInstructionsHelper.write(_os, inst);
                    _is = _invoke(_os);
                    // The report is decoded by its Helper while the reply stream is still held;
                    // the finally block releases the stream only after the return value is
                    // computed.
                    PrineVel.metadata.client.ServiceRunReport      _result = PrineVel.metadata.client.ServiceRunReportHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("deploy", _opsClass);
                if(_so == null) continue;
                ITransportSessionOperations _self = (ITransportSessionOperations) _so.servant;
                try {
                    // The servant works on the same content and inst objects the caller passed in,
                    // not on marshalled copies.
                    PrineVel.metadata.client.ServiceRunReport      _result = _self.deploy(content, inst);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The artifacts are marshalled first, then recursive as a single boolean.
     */
    public PrineVel.metadata.client.ExportResult export(PrineVel.metadata.model.ArtifactSet artifacts, boolean recursive) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("export", true);
                    PrineVel.metadata.model.ArtifactSetHelper.write(_os, artifacts);
                    _os.write_boolean(recursive);
                    _is = _invoke(_os);
                    // The export result is unmarshalled from the reply by ExportResultHelper, the
                    // same way deploy decodes its report.
                    PrineVel.metadata.client.ExportResult      _result = PrineVel.metadata.client.ExportResultHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("export", _opsClass);
                // As in the other operations, a null servant restarts the loop instead of failing
                // the call.
                if(_so == null) continue;
                ITransportSessionOperations _self = (ITransportSessionOperations) _so.servant;
                try {
                    PrineVel.metadata.client.ExportResult      _result = _self.export(artifacts, recursive);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            // Turns a missing class into NoClassDefFoundError, so the failure surfaces while this
            // stub's static fields initialise.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _ITransportSessionStub
