package Collaboration;

import java.util.Date;

/**
 * This class is intended to be used as a container holding the state of a
 * ThreadPool.
 */
public class CollaborationState
{

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Plain public fields with no checks; callers fill them in and read them directly.
     */
    public int state;

    /*
     * runtime state values
     */
    public int executionState;

    public int workerCount;

    public int activeWorkerCount;

    public int workCount;

    public int currentQueuedCount;

    public int completedWorkCount;

    public Date startTime;

    /**
     * executionTime and idleTime are plain longs; their units are not fixed here.
     */
    public long executionTime;

    public long idleTime;

} // End of class CollaborationState
