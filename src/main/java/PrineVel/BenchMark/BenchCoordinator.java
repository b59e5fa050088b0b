/*
 * Participants meet at one monitor. Each syncWithParticipants call adds to a count and waits until
 * the count reaches numParticipants. Each unsync call adds to a second count, and when that count
 * reaches numParticipants every stored sample array is written to the trace. Samples arrive
 * through unsync(double[], String), stored by participant name, while a plain unsync only counts.
 */
package PrineVel.BenchMark;

import PrineVel.CxContext;
import PrineVel.Exceptions.BenchMarkSyncFailedException;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Coordinates the participants of one benchmark: sync holds each
 * participant until all of them have synced, so that they start together,
 * and unsync gathers the samples of the sample providers; once every
 * participant has unsynced the samples are traced.
 */
public class BenchCoordinator
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private String benchmarkName;
    private int numParticipants;
    /**
     * The counts are never reset, so a coordinator serves one round.
     */
    private int synced = 0;
    private int unsynced = 0;
    private Hashtable samples = new Hashtable();

    public BenchCoordinator(String benchmarkName, int numParticipants)
    {
        this.benchmarkName = benchmarkName;
        this.numParticipants = numParticipants;
    }

    public void syncWithParticipants(BenchParticipant participant)
        throws BenchMarkSyncFailedException
    {
        syncWithParticipants(participant, false);
    }

    public synchronized void syncWithParticipants(BenchParticipant participant, boolean isSampleProvider)
        throws BenchMarkSyncFailedException
    {
        // With 3 participants, the first two calls raise synced to 1 and 2 and wait; the third
        // makes it 3, and its notifyAll wakes the others, whose loops then end.
        synced++;
        notifyAll();
        while (synced < numParticipants)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the wait with a fatal-level sync failure for this benchmark.
                throw new BenchMarkSyncFailedException(CxContext.msgs.generateMsg(
                    45132, CxMsgFormat.XRD_FATAL, benchmarkName));
            }
        }
    }

    public synchronized void unsync(double[] participantSamples, String participantName)
    {
        // A second call under the same name replaces the earlier samples.
        samples.put(participantName, participantSamples);
        unsync();
    }

    public synchronized void unsync()
    {
        unsynced++;
        // Returns while fewer than numParticipants have unsynced; e.g. with 3, the first two calls
        // only count.
        if (unsynced < numParticipants)
            return;
        Enumeration names = samples.keys();
        while (names.hasMoreElements())
        {
            String name = (String) names.nextElement();
            double[] values = (double[]) samples.get(name);
            StringBuffer buf = new StringBuffer(BenchConsts.DEFAULT_STRING_BUFFER_SIZE);
            for (int i = 0; i < values.length; i++)
            {
                // Samples joined with commas, e.g. {1.5, 2.0} gives "1.5,2.0".
                buf.append(i == 0 ? "" : ",").append(values[i]);
            }
            // One trace line per participant, e.g. "agentA: 1.5,2.0", in Hashtable key order.
            CxContext.trace.write("BenchMark", benchmarkName, name + ": " + buf);
        }
    }
}
