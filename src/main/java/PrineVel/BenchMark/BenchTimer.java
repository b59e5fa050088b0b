package PrineVel.BenchMark;

import PrineVel.CxContext;

/**
 * Samples a benchmark participant: it waits until the benchmark reaches its
 * steady state, takes the given number of samples spread evenly over the
 * rest of the run, and then unsyncs the participant with the values that
 * the samples returned.
 */
public class BenchTimer implements Runnable
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private BenchParticipant participant;
    private int runSeconds;
    private int steadyStateSeconds;
    private int numSamples;
    private String name;

    public BenchTimer(BenchParticipant participant, int runSeconds, int steadyStateSeconds, int numSamples)
    {
        this(participant, runSeconds, steadyStateSeconds, numSamples, participant.getParticipantName());
    }

    public BenchTimer(BenchParticipant participant, int runSeconds, int steadyStateSeconds,
                      int numSamples, String name)
    {
        this.participant = participant;
        this.runSeconds = runSeconds;
        this.steadyStateSeconds = steadyStateSeconds;
        this.numSamples = numSamples;
        this.name = name;
    }

    public void run()
    {
        try
        {
            // The first sample comes one interval after the steady state, and the last comes at
            // about the end of the run.
            Thread.sleep(steadyStateSeconds * 1000L);
            // At least one sample is taken, even when numSamples is zero or negative.
            int count = Math.max(numSamples, 1);
            // For example, runSeconds 300, steadyStateSeconds 60 and 4 samples give 60000 ms
            // between samples; a run no longer than the steady state gives 0.
            long interval = Math.max(runSeconds - steadyStateSeconds, 0) * 1000L / count;
            double[] samples = new double[count];
            for (int i = 0; i < count; i++)
            {
                Thread.sleep(interval);
                samples[i] = participant.getSample(name);
            }
            participant.unsync(samples);
        }
        catch (InterruptedException e)
        {
            // the benchmark was stopped
        }
        catch (Exception e)
        {
            // Any other failure is logged, and unsync is then not called.
            CxContext.log.logMsg(e);
        }
    }
}
