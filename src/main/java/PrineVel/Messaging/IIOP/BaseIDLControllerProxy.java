/*
 * Client-side proxy that forwards benchmark sync, unsync and property requests over CORBA to a
 * remote controller and its bench-admin object. Nothing in this class assigns connectorController,
 * so it must be set before any call. getServerBenchAdminObjReference must run before sync or
 * unsync, because it is what fills idlBenchAdmin. Server-side errors carry their own number, flags
 * and text into the thrown exception, while CORBA system errors become TransportException with a
 * fixed message number. Tracing is gated by benchTraceLevel, adding detail at each higher level,
 * and setBenchTraceLevel supplies the component type and name used in traces and errors.
 */
package PrineVel.Messaging.IIOP;

import JalvoDor.Agent;

import PrineVel.BenchMark.BenchAdminProxy;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.BenchMarkSyncFailedException;
import PrineVel.Exceptions.BenchmarkUnsyncFailedException;
import PrineVel.Exceptions.TransportException;
import PrineVel.CxMsgFormat;

import PrideTia.BenchProperty;
import PrideTia.IBenchAdmin;
import PrideTia.IBenchAdminOperations;
import PrideTia.IConnController;
import PrideTia.IConnControllerOperations;
import PrideTia.ICwServerException;

import org.omg.CORBA.SystemException;

public abstract class BaseIDLControllerProxy implements BenchAdminProxy
{
    private static final String copyright =
      "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Remote controller reference, cast to IConnControllerOperations on each use; it must be
     * non-null before getBenchProperties or getServerBenchAdminObjReference.
     */
    protected IConnController   connectorController;
    protected Agent             owner;
    /**
     * Null until getServerBenchAdminObjReference succeeds; sync and unsync dereference it
     * directly.
     */
    protected IBenchAdmin       idlBenchAdmin;
        
    protected BaseIDLControllerProxy()
    {
    }
    
    public void sync (boolean saveData)
        throws BenchMarkSyncFailedException, TransportException
    {

        // saveData is passed through unchanged to the remote Isync operation.
        try
        {
            ((IBenchAdminOperations) idlBenchAdmin).Isync(saveData);
        }

        catch (ICwServerException x)
        {
            // The server's own error number, flags and text are reused, so the caller sees the
            // controller's error rather than a local one.
            CxExceptionObject msg = 
             CxContext.msgs.generateMsg( x.IerrorNumber,
                                        x.IexceptionFlags,
                                        x.IerrorMessage);
            throw new BenchMarkSyncFailedException(msg);
        }
		catch (SystemException x)
		{
			// A CORBA system exception means the remote call itself failed, so it is reported as a
			// transport error built from a fixed message number, the component name (null until
			// setBenchTraceLevel runs) and the exception text.
			CxExceptionObject msg = 
				CxContext.msgs.generateMsg(45051, CxMsgFormat.XRD_ERROR,
								benchComponentName, x.getMessage());
			throw new TransportException(msg);
		}

        // Reached only when the remote call returned normally; levels 3 and above trace the
        // success.
        if (benchTraceLevel > 2)
            CxContext.trace.write(
                benchComponentType,
                benchComponentName,
				"synced with controller");

    }
	
	/**
     * unsyncs performance data counters from the server
     * @throws BenchmarkUnsyncFailedException.
     * @param sample data.
     */
    public void unsync(double samples[])
        throws BenchmarkUnsyncFailedException, TransportException
    {
        try
        {
            ((IBenchAdminOperations) idlBenchAdmin).Iunsync(samples);
        }
        
        catch (ICwServerException x)
        {
            CxExceptionObject msg = 
             CxContext.msgs.generateMsg( x.IerrorNumber,
                                        x.IexceptionFlags,
                                        x.IerrorMessage);
            throw new BenchmarkUnsyncFailedException(msg);
        }

        catch (SystemException x)
        {
            CxExceptionObject msg = 
                CxContext.msgs.generateMsg(
                    45053, CxMsgFormat.XRD_ERROR,
                    benchComponentName, x.getMessage());
            throw new TransportException(msg);
        }

        if (benchTraceLevel > 2)
            CxContext.trace.write(
                benchComponentType,
                benchComponentName,
                "unsynced from controller");

        // Level 4 and above also traces the sample array that was sent.
        if (benchTraceLevel > 3)
            CxContext.trace.write(
                benchComponentType,
                benchComponentName,
                "unsynced from controller with sample set : " + samples.toString());
       
    }

    public BenchProperty[] getBenchProperties() 
        throws TransportException
    {
        if (benchTraceLevel > 2)
            CxContext.trace.write(
                benchComponentType,
                benchComponentName,
                "Getting benchmark properties ");

        BenchProperty[] properties = null;
        
        try
        {
			properties = ((IConnControllerOperations) connectorController).IgetBenchProperties();

			// A null reply is normalised to an empty array, so callers can always read length.
			if (properties == null)
			{
				properties = new BenchProperty[0];
			}
			// The reply is copied into a fresh array of the same length, e.g. 3 properties give a
			// new 3-element array holding the same elements.
			BenchProperty[] retval = new BenchProperty[properties.length];

			System.arraycopy(properties, 0, retval, 0, properties.length);

            if (benchTraceLevel > 3)
                CxContext.trace.write(
                    benchComponentType,
                    benchComponentName,
                    " got " +
                        properties.length +
                        " properties from controller.");

            // Level 5 and above traces the returned array as well as the count.
            if (benchTraceLevel > 4)
                CxContext.trace.write(
                    benchComponentType,
                    benchComponentName,
                    "properties received from controller : " + retval.toString());

            return retval;
        }
        catch (ICwServerException x)
        {
            CxExceptionObject msg = 
             CxContext.msgs.generateMsg( x.IerrorNumber,
                                        x.IexceptionFlags,
                                        x.IerrorMessage);
            throw new TransportException(msg);
        }
        
    }
	
	/**
	 * gets handle to the IBenchmarkAdmin corba object
	 * @throws TransportException.
	 */
	public void getServerBenchAdminObjReference() throws TransportException
	{
		if (benchTraceLevel > 2)
			CxContext.trace.write(benchComponentType, benchComponentName, " getting handle to Server Benchmark Admin corba object");
		
		try {
		
    		// Replaces any earlier bench-admin reference; on failure the previous value is left in
    		// place.
    		idlBenchAdmin = ((IConnControllerOperations) connectorController).IgetBenchAdmin();
    
    
        }
        catch (ICwServerException x)
        {
        	CxExceptionObject msg = 
        					 CxContext.msgs.generateMsg( x.IerrorNumber,
                             x.IexceptionFlags,
                             x.IerrorMessage);
			throw new TransportException(msg);

        }
	}
    
    /**
    * Sets the benchmark trace level and the component type and name used for tracing.
    * @param level the benchmark trace level.
    */


    public void setBenchTraceLevel(int level)
    {   		
        // Level 0 (the default) disables all tracing here; 3, 4 and 5 enable progressively more.
        this.benchTraceLevel = level;		

		// Type and name are both fixed to the same value whatever level is passed.
		benchComponentType = "BenchMark";	
		benchComponentName = "BenchMark";
	}
	
	/**
	 * Compared with thresholds 2, 3 and 4 throughout the class; higher means more tracing.
	 */
	protected int		benchTraceLevel;
	protected String    benchComponentType; 
	protected String	benchComponentName;
}
