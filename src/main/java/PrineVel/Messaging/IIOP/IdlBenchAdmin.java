/*
 * Serves the CORBA benchmark admin interface by passing sync and unsync calls to a benchmark
 * participant. When the participant reports a failure, it is turned into an ICwServerException the
 * remote caller can receive.
 */
package PrineVel.Messaging.IIOP;

import PrineVel.BenchMark.BenchParticipant;
import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.BenchMarkSyncFailedException;
import PrineVel.Exceptions.BenchmarkUnsyncFailedException;

import PrideTia.IBenchAdminPOA;
import PrideTia.ICwServerException;

/**
This is the implementation for the IDL benchmark admin interface.
*/
public class IdlBenchAdmin extends IBenchAdminPOA
{
    private static final String copyright = "(C) Copyright Acme Systems 1997, 2003.";
    
    /**
     * Set once in the constructor, and every call is passed to it.
     */
    protected BenchParticipant myControllerObj;

    //===============================================================================
    // Constructor method
    //-------------------------------------------------------------------------------
    // @param benchMarkEnabledObject the participant the calls are passed to.
    //===============================================================================
    public IdlBenchAdmin(BenchParticipant benchMarkEnabledObject)
    {
        super();
        myControllerObj = benchMarkEnabledObject;
    }
    
    //===============================================================================
    // Benchmark coordination methods
    //===============================================================================
    public void Isync(boolean isSessionSerialized)
        throws ICwServerException
    {
        try
        {
            // On failure, the exception object's formatted message and number are carried into the
            // server exception, together with the fixed values 4 and 0.
            myControllerObj.syncWithCoordinator();
        }
        catch(BenchMarkSyncFailedException e)
        {
            CxExceptionObject exceptObj = e.getExceptionObject();
            throw new
                ICwServerException(exceptObj.getFormattedMsg(), exceptObj.getMsgNumber(), 4, 0);
        }
    }
    
    public void Iunsync(double[] dstats)
        throws ICwServerException
    {
        try
        {
            // The statistics array is passed to the participant unchanged, and its failures are
            // mapped the same way as in Isync.
            myControllerObj.unsync(dstats);
        }
        catch(BenchmarkUnsyncFailedException e)
        {
            CxExceptionObject exceptObj = e.getExceptionObject();
            throw new
                ICwServerException(exceptObj.getFormattedMsg(), exceptObj.getMsgNumber(), 4, 0);
        }
    }
}
