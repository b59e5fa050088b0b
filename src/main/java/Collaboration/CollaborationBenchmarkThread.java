/*
 * Runs one collaboration's part in a named benchmark. The constructor reads the benchmark's name,
 * type, trace level and timing properties from the repository configuration, and for a sample
 * provider builds a timer thread without starting it. run() then finds the coordinator through the
 * engine and syncs with it. It starts the timer only if this participant provides samples and no
 * stop was requested. Each getSample call records the parent collaboration's current sample, and
 * unsync hands the recorded values to the same coordinator that sync located.
 */
package Collaboration;

import PrineVel.BenchMark.BenchCoordinator;
import PrineVel.BenchMark.BenchParticipant;
import PrineVel.BenchMark.BenchTimer;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.BenchMarkInitFailedException;
import PrineVel.Exceptions.BenchMarkSyncFailedException;
import PrineVel.Exceptions.BenchmarkRuntimeException;
import PrineVel.Exceptions.BenchmarkShutdownException;
import PrineVel.Exceptions.BenchmarkUnsyncFailedException;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.CxMsgFormat;

import Server.Engine;
import Server.RepositoryServices.ReposBenchComponent;
import Server.RepositoryServices.ReposBenchMark;

import java.util.Vector;

/**
 * This class controls the benchmark operations for a collaboration
 * instance.
 *
 */
public class CollaborationBenchmarkThread extends Thread implements BenchParticipant {
    private static final String copyright = "(C) Copyright Example Corp 1997, 2003.";

    //Protected Data Members
    //Properties of collaboration

    protected CollaborationManager myParent;

    //Data to be got from repository

    protected ReposBenchMark benchConfigObj;

    /**
     * Per-component configuration; its "IsSampleProvider" property decides whether this
     * participant takes samples.
     */
    protected ReposBenchComponent benchComponentConfig;

    /**
     * Set by findCoordinator during sync; unsync uses it, so unsync needs a successful sync first.
     */
    protected BenchCoordinator myCoordinator;

    //Extracted from the Repos data
    protected int benchTimeInMinutes;

    protected String benchmarkName;

    protected String benchmarkType;

    protected int benchTraceLevel;

    /**
     * Stays null unless isSampleProvider is true; it is created during construction but only
     * started from run.
     */
    protected Thread myTimerThread;

    protected int minutesTillSteadyState;

    protected String participantName;

    protected int numSamples;

    /**
     * True only when the property equals "true" ignoring case; a missing property or any other
     * value gives false.
     */
    protected boolean isSampleProvider;

    // Sent to the coordinator on unsync
    protected Vector samples;

    //Used for tracing
    protected String subsystemName = "BenchMark";

    protected String subsystemType = "BenchMark";

    /**
     * Set by stopThread; run checks it before syncing and again before starting the timer, so a
     * failed sync keeps the timer from starting.
     */
    protected boolean stopRequested;

    


    public CollaborationBenchmarkThread(CollaborationManager parent, ReposBenchMark benchConfigObj, ReposBenchComponent benchComponentConfig) throws BenchMarkInitFailedException {
        myParent = parent;
        this.benchConfigObj = benchConfigObj;
        this.benchComponentConfig = benchComponentConfig;

        // The method reads this.benchConfigObj and this.benchComponentConfig rather than its
        // parameter, so both fields must be assigned before this call.
        configureBenchProperties(this.benchConfigObj);

    }

    public boolean checkForBenchProperty( ) {
        return true;
    }

    public void configureBenchProperties(ReposBenchMark reposBenchConfigObj) throws BenchMarkInitFailedException {

        this.benchmarkName = this.benchConfigObj.getEntityName();
        this.benchmarkType = this.benchConfigObj.getBenchMarkType();
        this.benchTraceLevel = this.benchConfigObj.getTracelevel();
        // Trace detail grows with level: above 3 logs the init message, above 4 also logs the
        // provider flag.
        if (benchTraceLevel>3 ) {
            printTrace("Initializing benchmark properties");
        }

        String isProviderStr = this.benchComponentConfig.getProperty("IsSampleProvider");
        if (isProviderStr != null) {
            if (isProviderStr.equalsIgnoreCase("true") ) {
                this.isSampleProvider = true;
            }else {
                this.isSampleProvider = false;
            }
        }else {
            this.isSampleProvider = false;
        }
        if (benchTraceLevel>4 ) {
            printTrace("Bench Property : Sample Provider : " + isSampleProvider );
        }
        // A missing or non-numeric value in any of the three properties ends construction with
        // BenchMarkInitFailedException, since Integer.parseInt rejects null and bad text with
        // NumberFormatException.
        try {
            this.benchTimeInMinutes = Integer.parseInt(this.benchConfigObj.getBenchProperty("BenchTimeInMinutes"));
            this.minutesTillSteadyState = Integer.parseInt(this.benchConfigObj.getBenchProperty("BenchMinutesTillSteadyState"));
            this.numSamples = Integer.parseInt(this.benchConfigObj.getBenchProperty("NumSamples"));

        }catch (NullPointerException nullPtrExc) {
            CxExceptionObject eObj = CxContext.msgs.generateMsg(45138,CxMsgFormat.XRD_FATAL,this.benchmarkName,"BenchTimeInMinutes"  );
            throw new BenchMarkInitFailedException( eObj);

        } catch (java.lang.NumberFormatException e) {
            CxExceptionObject eObj = CxContext.msgs.generateMsg(45138,CxMsgFormat.XRD_FATAL,this.benchmarkName,"BenchTimeInMinutes"  );
            throw new BenchMarkInitFailedException( eObj);
        }
        // Must be set before spawnSamplingThread, which uses the name to label the timer thread.
        this.participantName = myParent.getName();
        this.spawnSamplingThread(  );
        this.samples = new Vector( );


    }

    public void spawnBenchmarkThread( ) throws BenchMarkInitFailedException {

    }

    /**
     * Both a not-found exception from the engine and a null coordinator become
     * BenchmarkRuntimeException, so a successful return always leaves myCoordinator non-null.
     */
    public BenchCoordinator findCoordinator( ) throws BenchmarkRuntimeException {

        Engine engine = EngineGlobals.getEngine();
        try {
            myCoordinator = engine.getBenchCoordinator(this.benchmarkName);
        } catch (CxEngineObjectNotFound cxEngObjNfExc) {
            throw new BenchmarkRuntimeException(cxEngObjNfExc.getExceptionObject());
        }
        if (myCoordinator == null) {
            CxExceptionObject eObj = CxContext.msgs.generateMsg(45132
                                                                , CxMsgFormat.XRD_FATAL
                                                                , this.benchmarkName);
            throw new BenchmarkRuntimeException(eObj);
        }

        return myCoordinator;
    }

    public void syncWithCoordinator( ) throws BenchMarkSyncFailedException {

        try {
            findCoordinator(  );
            // Sample providers use the two-argument overload, passing their provider flag to the
            // coordinator.
            if (this.isSampleProvider  ) {
                myCoordinator.syncWithParticipants(this, this.isSampleProvider  );
            }else {
                myCoordinator.syncWithParticipants(this);
            }
        }catch (Exception e) {
            // Any failure, including the runtime exception from findCoordinator, is rewrapped
            // keeping only its message text.
            throw new BenchMarkSyncFailedException( e.getMessage(  ));
        }
    }


    public void spawnSamplingThread( ) throws BenchMarkInitFailedException {
        if (!this.isSampleProvider ) {
            return;
        }

        // Minutes are scaled by 60 before reaching the timer, for example 10 bench minutes and 2
        // steady-state minutes become 600 and 120.
        BenchTimer timeSpinner = new BenchTimer(this, this.benchTimeInMinutes*60, this.minutesTillSteadyState*60, this.numSamples , this.getParticipantName() + "TimerThread");

        // Started from run() once synced with the coordinator
        myTimerThread = new Thread(timeSpinner);
    }

    public int getSample(String name) throws BenchmarkRuntimeException {
        // Each call appends one value to samples; unsync later sends the whole list to the
        // coordinator.
        long sample = myParent.benchSample();
        Long benchSample = new Long( sample );
        samples.addElement( benchSample );

        // Not used
        return 0;
    }

    public void benchShut( ) throws BenchmarkShutdownException {
        // Shutdown only sets the stop flag.
        stopThread();
    }

    public void unsync(double[] extraData) throws BenchmarkUnsyncFailedException {
        // Recorded Long values are converted to doubles, for example samples 5 and 7 are sent as
        // {5.0, 7.0} with this participant's name; with no samples the no-argument unsync is used.
        if ( samples.size() > 0 ) {
            double[] benchSamples = new double[ samples.size() ];
            for ( int i =0; i< samples.size() ;i++ ) {
                benchSamples[i] = ((Long)samples.elementAt( i )).longValue();
            }
            myCoordinator.unsync(benchSamples, this.getParticipantName());
        }else {
            myCoordinator.unsync(    );
        }

    }

    public void createBOGenerator( ) throws BenchMarkInitFailedException {
    }

    public String getParticipantName( ) {
        return this.participantName;
    }

    protected void printTrace(String message ) {

        CxContext.trace.write(this.subsystemType,this.subsystemName,message);

    }

    public void run(){
        try {
            if ( !stopRequested ) {
                try {
                    this.syncWithCoordinator();
                } catch(BenchMarkSyncFailedException syncFailed) {
                    // The failure is logged and the stop flag is set, so the provider check below
                    // skips starting the timer.
                    CxContext.log.logMsg(syncFailed.getExceptionObject() );
                    this.stopThread();
                }
                if ( this.isSampleProvider && !stopRequested  ) {
                    myTimerThread.start();
                }
            }
        } catch ( OutOfMemoryError e ) {
            // Logging is attempted once; a second OutOfMemoryError while logging is ignored, and
            // the JVM is then terminated with status -1.
            try
            {
                CxContext.log.logMsg( e );
            }
            catch ( OutOfMemoryError any )
            {
            }

            while ( true )
            {
                //  Force program termination
                System.exit( -1 );
            }
        } catch (Throwable e) {
            // Any other throwable is logged and the thread ends without starting the timer if it
            // had not been started yet.
            CxContext.log.logMsg( e );
        }
    }

    protected void stopThread( ) {
        this.stopRequested = true;
    }
}
