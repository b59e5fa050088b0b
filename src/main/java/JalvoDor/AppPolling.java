package JalvoDor;

import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Background polling loop for one AppEnd: chooses a wait strategy from the poll frequency and the
 * poll window, and calls the business object manager's poll() on the polling thread.
 */
public class AppPolling implements Runnable
{

    private final static String copyright =
        "(C) Copyright Northwind Systems 1997, 2003.";

    // states for polling
    final static int STATE_SLEEPING = 0;
    final static int STATE_SUSPENDED = 1;
    final static int STATE_POLLING = 2;
    final static int STATE_RUNNING = 3;
    final static int STATE_DYING = 4;

    // polling type
    final static int POLLING_CONTINUOUS = 0;
    final static int POLLING_OFF = 1;
    final static int POLLING_KEY = 2;
    final static int POLLING_ON = 3;

    /**
     * Starts as OFF until setupPolling() runs in the constructor and picks the real type.
     */
    private int pollType = POLLING_OFF; // assume pollFreq = "no" at start
    private int pollState = STATE_RUNNING; // assume running way up here
    private AppEnd theAppEnd;
    private AgentBusinessObjectManager theAgentBOM;

    private String pollFreq;
    private String pollStart;
    private String pollEnd;
    /**
     * Filled only by validPollTimes(), so these stay 0 until a valid window has been parsed.
     */
    private long pollStartMsec; // msec elapsed from 12 midnight to pollStart
    private long pollEndMsec; // msec elapsed from 12 midnight to pollEnd

    /**
     * Notifies the polling thread it should exit.
     */
    protected boolean dieNow = false;

    protected Object appPollingSemaphore;


	protected Object callerSync;

	protected boolean pollDataUpdated;
	protected Object pollDataLock;

    public AppPolling(AppEnd e, AgentBusinessObjectManager a)
    {
        theAppEnd = e;
        theAgentBOM = a;

        // Guards the key-wait: doPollingKeyWait() waits on it, and gotKey() and dieNow() notify
        // it.
        appPollingSemaphore = new Object();
        // Timed sleeps and the polling-off wait both wait on this lock, so startPoll() wakes
        // either one.
        callerSync = new Object();

		pollDataUpdated = false;
    	pollDataLock = new Object();

        // Registers this poller with the config so config changes can reach it through
        // triggerPollingSemaphore().
        if ((e != null) && (e.getAppEndConfig() != null))
        {
            // tell the AppEndConfig how to get a handle on an object used
            // to communicate (semaphore) between AppEnd config
            e.getAppEndConfig().setAppPollingObject(this);
        }

        // define various polling parameters
        setupPolling ();
    }

    public void run()
    {
		try
		{
			while (true)
			{
	            // Checked once per pass, so a waiting strategy must return before the thread can
	            // exit.
	            if (dieNow)
	            {
	                dieIfRequested ();
	                return;
	            }

	            // Config changes are picked up here between passes, and the flag is cleared only
	            // after the settings are reloaded.
	            if (isPollDataUpdated())
	            {
	                setupPolling ();
	                resetPollDataUpdated();
	            }

	            switch (pollType)
	            {
	                case POLLING_CONTINUOUS:
	                    doPollingContinuousWait();
	                    break;
	                case POLLING_OFF:
	                    doPollingOffWait();
	                    break;
	                case POLLING_KEY:
	                    doPollingKeyWait();
	                    break;
	                case POLLING_ON:
	                    doPollingOnWait();
	                    break;
	            }
			}
		}
		catch (ThreadDeath de)
		{
			// the polling thread was stopped, just leave run()
		}
    }

    // return whether it is time to poll
    boolean timeToPoll ()
    {
        boolean answer = false;

        // get current local time in 24 hour format "HH:mm"
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String nowTime = sdf.format(new Date());

        // convert now time to number of msec elapsed since 12 midnight
        long nowTimeMsec = convert24HourToMsec(nowTime);

        long startTimeMsec = getPollStartMsec();
        long endTimeMsec = getPollEndMsec();

        // Window within one day, for example 09:00 to 17:00: now must be at least start and before
        // end.
        if (startTimeMsec < endTimeMsec)
        {
            if((nowTimeMsec >= startTimeMsec) &&
               (nowTimeMsec < endTimeMsec))
            {
                answer = true;
            }
        }
        else if (startTimeMsec > endTimeMsec)
        {
            if ((nowTimeMsec >= startTimeMsec) ||
                (nowTimeMsec < endTimeMsec))
            {
                answer = true;
            }
        }
        return answer;

    } // timeToPoll ();

    // return msec to sleep until time to start polling
    long msecUntilStartPoll ()
    {
        // get current local time in 24 hour format "HH:mm"
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String nowTime = sdf.format(new Date());

        // convert now time to number of msec elapsed since 12 midnight
        long nowTimeMsec = convert24HourToMsec(nowTime);

        long startTimeMsec = getPollStartMsec();
        long endTimeMsec = getPollEndMsec();

        long untilStartMsec = 0; // msec until next pollStartTime

        // Before today's start, for example at 08:00 with a 09:00 start, this gives 3,600,000
        // msec.
        if(nowTimeMsec < startTimeMsec)
        {
            untilStartMsec = startTimeMsec - nowTimeMsec;
        }
        else
        {
            // now time is past start time, so start time must be
            // tomorrow
            untilStartMsec = startTimeMsec +    // from 00:00 until pollstart
                             (86400000 - nowTimeMsec); // until 00:00
        }
        return untilStartMsec;

    } // msecUntilStartPoll ();

    void setupPolling ()
    {
        pollStart = AppEndConfig.getConfig().getConfigProp("PollStartTime");
        pollEnd = AppEndConfig.getConfig().getConfigProp("PollEndTime");

        // A frequency set on the AppEnd takes priority over the config-wide value.
        if (theAppEnd.isPollFrequencySet())
        {
            pollFreq = theAppEnd.getPollFrequency();
        }
        else
        {
            pollFreq = AppEndConfig.pollFreq;
        }

        if ((pollFreq == null) || (pollFreq.length() == 0) || pollFreq.equalsIgnoreCase("no"))
        {
            pollType = POLLING_OFF;
        }
        else
        {
            if (pollFreq.equalsIgnoreCase("key"))
                pollType = POLLING_KEY;
            else
                pollType = POLLING_ON;
        }

        // off and key polling do not use the frequency as a number.
        // Otherwise, a non-numeric or negative frequency means
        // no polling...
        if((pollType != POLLING_OFF) && (pollType != POLLING_KEY))
        {
            try
            {
                int number = Integer.parseInt(pollFreq);
                if (number < 0)
                {
                    pollType = POLLING_OFF;
                }
            }
            catch (NumberFormatException nfe)
            {
                pollType = POLLING_OFF;
            }
        }

        // A timed frequency without a usable window falls back to polling around the clock.
        if (pollType == POLLING_ON)
        {
            if (validPollTimes() == false)
            {
				pollType = POLLING_CONTINUOUS;
            }
        }

    } // setupPolling ()

    boolean validPollTimes ()
    {
        // Accepts only "HH:mm" with a colon at index 2. Range checks happen in
        // convert24HourToMsec().
        if ((pollStart == null) ||
            (pollEnd == null) ||
            (pollStart.length() == 0) ||
            (pollEnd.length() == 0))
        {
            return false;
        }

        if ((pollStart.length() != 5) || (pollEnd.length() != 5))
        {
            return false;
        }

        if ((pollStart.charAt(2) != ':') || (pollEnd.charAt(2) != ':'))
        {
            return false;
        }

        try
        {
            pollStartMsec = convert24HourToMsec(pollStart);
            pollEndMsec = convert24HourToMsec(pollEnd);
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
        return true;
    } // validPollTimes()

    // convert string in "HH:mm" 24 hour time format to milliseconds
    // from midnight
    long convert24HourToMsec (String hhmm) throws NumberFormatException
    {
        // Assumes two digits, a separator and two digits. A non-digit throws
        // NumberFormatException, and a string shorter than 5 characters throws an index exception
        // instead.
        long hour = Integer.parseInt (hhmm.substring(0,2)); // hour
        long min = Integer.parseInt (hhmm.substring(3,5)); // minute
        // Example: "13:45" gives 13*3,600,000 + 45*60,000 = 49,500,000 msec.
        if ((hour > 23) || (min > 59))
        {
            theAgentBOM.logMsg(CxContext.msgs.generateMsg(17030, CxMsgFormat.XRD_INFO).getFormattedMsg(), 5);
            throw new NumberFormatException();
        }
        return (hour * 60 * 60 * 1000 + min * 60 * 1000);

    } // convert24HourToMsec();

    // lower your state to STATE_SLEEPING, then sleep for the
    // indicated number of msec.
    // on an InterruptedException the state must still be
    // raised back to STATE_RUNNING
    void sleep (long msec)
    {
        try
        {
            // go to sleep state
            setPollState(STATE_SLEEPING);

			// Waits on callerSync rather than Thread.sleep, so startPoll() can end the sleep
			// early.
			synchronized(callerSync)
			{
				callerSync.wait(msec);
			}

            // woken by the timeout, an interrupt or a notify
            // on callerSync

            // waken to active runnin' status
            setPollState(STATE_RUNNING);
        }
        catch (InterruptedException ie)
        {
            setPollState(STATE_RUNNING);
        }
        // Only marks the state DYING. run() does the actual exit on its next pass.
        dieIfRequested ();

    } // sleep ()

    int poll ()
    {
        setPollState(STATE_POLLING);

        int rc = theAgentBOM.poll();

        // poll method has finished, back to active runnin' status
        setPollState(STATE_RUNNING);

        dieIfRequested ();

        return rc;
    } // poll ()

    void dieIfRequested ()
    {
        // check to see if our owner thread wishes us to die now. if
        // so, mark this poller as dying.
        if (true == dieNow)
        {
            // set threads state to DYING so that if interrupt occurs
            // with me sleeping, they will be properly handled
            setPollState(STATE_DYING);
        }
    }

    // wakeup and terminate thread as soon as possible:
    // if we're sleeping, interrupt the sleep; if we're suspended
    // waiting for a key, release the semaphore wait. The run()
    // loop then sees the dieNow flag and ends.

    public void dieNow (Thread t)
    {
        dieNow = true;
        // releases a polling-off wait on callerSync
        startPoll();
        // A sleeping thread is interrupted. A suspended thread is released through the semaphore,
        // because an interrupt there is swallowed and the loop would keep waiting.
        if (getPollState() == STATE_SLEEPING)
        {
            t.interrupt(); // don't use ThreadDeath exception
        }
        else if (getPollState() == STATE_SUSPENDED)
        {
            synchronized (appPollingSemaphore)
            {
                // The state must change before the notify, because the key-wait loop waits again
                // while the state is still SUSPENDED.
                setPollState(STATE_RUNNING);

                appPollingSemaphore.notify();
            }
        }

    } // dieNow ()

    public void gotKey (Thread t, char theKey)
    {
        // only do this if we're using keystroke polling
        if ((getPollType() == POLLING_KEY) && (theKey == 'p'))
        {
            if (pollState == STATE_SUSPENDED)
            {
                synchronized (appPollingSemaphore)
                {
                    setPollState(STATE_RUNNING);

                    appPollingSemaphore.notify();
                }
            }
        }

    } // gotKey ()

    /**
     * Accepts "key", "no" or a non-negative integer. A null argument throws NullPointerException.
     */
    public static boolean isPollFreqValid(String pollFreq)
    {
        if (   (pollFreq.equalsIgnoreCase("key"))
            || (pollFreq.equalsIgnoreCase("no")))
        {
            return true;
        }

        // a negative value is not valid
        try
        {
            int number = Integer.valueOf(pollFreq).intValue();
            if (number < 0)
            {
                return false;
            }
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }

        return true;

    }

    public long getPollStartMsec()
    {
        return pollStartMsec;
    }

    public long getPollEndMsec()
    {
        return pollEndMsec;
    }

    public int getPollType()
    {
        return pollType;
    }

    public synchronized int getPollState()
    {
        return pollState;
    }

    public synchronized void setPollState(int newState)
    {
        pollState = newState;
    }

    /**
     * This will suspend until startPoll is called.
     */
    public void doNotPoll()
    {
        try
        {
			synchronized(callerSync)
			{
				if (!dieNow)
					callerSync.wait();
			}
        }
        catch (InterruptedException ie)
        {
            ie.printStackTrace();
        }
    }

    /**
     * This will start the polling action assuming its not already polling.
     */
    public void startPoll()
    {
        try
        {
			synchronized(callerSync)
			{
				callerSync.notifyAll();
			}
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	private String currentPollFreq()
	{
		if (theAppEnd.isPollFrequencySet())
		{
			return theAppEnd.getPollFrequency();
		}
		return AppEndConfig.pollFreq;
	}

	private int getPollFreqValue()
	{
		int value = -1;

        /*
         * Wait while polling is turned off, then convert the
         * polling frequency to numeric form.
         */
    	String pollFrequency = currentPollFreq();
        // Blocks while the frequency in effect is "no". The AppEnd-specific frequency takes
        // priority over the static config value.
        while (!dieNow && "no".equalsIgnoreCase(pollFrequency))
        {
            doNotPoll();
            pollFrequency = currentPollFreq();
        }

        try
        {
            value = Integer.parseInt(pollFrequency);
            // Zero, negative or unparseable values fall back to a 10,000 msec interval, and a
            // warning is logged.
            if (value <= 0)
            {
                // fall back to the default time between polls in msec
                value = Integer.parseInt("10000");
                theAgentBOM.logMsg(CxContext.msgs.generateMsg(14208, CxMsgFormat.XRD_WARNING, pollFreq, "10000").getFormattedMsg(), 1);
            }
        }
        catch (Exception e)
        { // generate warning here and use:

            // the default time between polls in msec
            value = Integer.parseInt("10000");
            theAgentBOM.logMsg(CxContext.msgs.generateMsg(14208, CxMsgFormat.XRD_WARNING, pollFreq, "10000").getFormattedMsg(), 1);
        }

        return value;

	} // getPollFreqValue()

    /**
     * Sets pollDataUpdated under pollDataLock while holding the semaphore, then wakes any
     * key-wait.
     */
    public void triggerPollingSemaphore()
    {
        synchronized (appPollingSemaphore)
        {
        	// this should be done while polling semaphore is locked
        	pollDataIsUpdated();

            try
            {
                // wake 'em up!
                appPollingSemaphore.notifyAll();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    } // triggerPollingSemaphore()

    public void pollDataIsUpdated()
    {
    	synchronized (pollDataLock)
    	{
            pollDataUpdated = true;
            try
            {
				// wake up anyone waiting on the poll data
            	pollDataLock.notifyAll();
            }
            catch (Exception e)
            {
            }
        }

    } // pollDataIsUpdated()

    public boolean isPollDataUpdated()
    {
    	boolean returnValue = false;
    	
    	synchronized (pollDataLock)
    	{
			returnValue = pollDataUpdated;
	        try
	        {
				// wake up anyone waiting on the poll data
	            pollDataLock.notifyAll();
	        }
	        catch (Exception e)
	        {
	        }
    	}
    	
    	return returnValue;

    } // isPollDataUpdated()

    public void resetPollDataUpdated()
    {
    	synchronized (pollDataLock)
    	{
			pollDataUpdated = false;
	        try
	        {
				// wake up anyone waiting on the poll data
	            pollDataLock.notifyAll();
	        }
	        catch (Exception e)
	        {
	        }
    	}

    } // resetPollDataUpdated()

	protected void doPollingOffWait()
    {
        if (AppEndConfig.traceLevel >= 1)
        {
       		theAgentBOM.trace(
       			CxContext.msgs.generateMsg(
          			17006, CxMsgFormat.XRD_TRACE).getFormattedMsg());
        }
        // Returns only after the frequency in effect stops being "no". The pollType set below is
        // replaced on the next setupPolling().
        while (!dieNow && "no".equalsIgnoreCase(currentPollFreq()))
        {
            doNotPoll();
        }
        pollType = this.POLLING_CONTINUOUS; // polling just turned back on

	} // doPollingOffWait()

	protected void doPollingContinuousWait()
    {
        if (AppEndConfig.traceLevel >= 1)
        {
            theAgentBOM.trace(
                CxContext.msgs.
                    generateMsg(17008,
                                CxMsgFormat.XRD_TRACE,
                                pollFreq).
                                    getFormattedMsg());
        }

        // let's do it... BUT ONLY IF NO DATA IS UPDATED ELSEWHERE
        try
        {
            // A pending config update skips the poll so the loop can reload the settings first,
            // but the thread still sleeps one interval.
            if (isPollDataUpdated() == false)
            {
                poll();
            }

            // go to sleep state
            sleep(getPollFreqValue());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            sleep(getPollFreqValue());
        }

	} // doPollingContinuousWait()

	protected void doPollingOnWait()
    {
        // let's do it
        if (AppEndConfig.traceLevel >= 1)
        {
            theAgentBOM.trace(
                CxContext.msgs.
                    generateMsg(17012,
                                CxMsgFormat.XRD_TRACE,
                                pollFreq,
                                pollStart,
                                pollEnd).
                                    getFormattedMsg());
        }

        try
        {
            if (timeToPoll())
            {
            	if (isPollDataUpdated() == false)
            	{
            		poll();
            		sleep ((long)getPollFreqValue());
            	}
            	else
            	{
            		sleep ((long)getPollFreqValue());
            	}
            }
            else
            {
                // Outside the window, the thread sleeps until the next start time instead of
                // polling.
                sleep (msecUntilStartPoll());
            }
        }
        catch (Exception e)
        {
        }

	} // doPollingOnWait

	protected void doPollingKeyWait()
    {
        // suspend until the 'p' key (or a request to die) releases us
        theAgentBOM.logMsg(CxContext.
                msgs.
                    generateMsg(17010, CxMsgFormat.XRD_INFO).
                        getFormattedMsg(), 5);

        try
        {
        	// The state is set to SUSPENDED before taking the lock so that gotKey() and dieNow()
        	// can see it and release the wait.
        	setPollState(STATE_SUSPENDED);

	        synchronized (appPollingSemaphore)
            {
            	// The loop guards against spurious wakeups. Only a state change or a config update
            	// ends the wait.
            	while ((getPollState() == STATE_SUSPENDED) && !isPollDataUpdated())
            	{
					/*
					 * Released by gotKey or by dieNow.
					 */
                	try
                	{
                		appPollingSemaphore.wait();
            		}
                	catch (InterruptedException ie)
                	{
                	}
            	}
            }

    		setPollState(STATE_RUNNING);
            if (isPollDataUpdated() == false)
            {
            	poll();
            }
        }
        catch (Exception e)
        {
        }

	} // doPollingKeyWait()

}
