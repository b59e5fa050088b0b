/*
 * Walks the list of benchmark business object descriptions, asks the workload generator for an
 * object of each name and hands it to the business object manager. After the last entry it starts
 * again from the first. stopThread sets a volatile flag, which is read before each object, and
 * interrupts the thread. The first exception ends the run and is logged.
 */
package JalvoDor;

import PrineVel.BenchMark.BenchSourceObjectCreator;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxVector;

import Server.RepositoryServices.ReposBenchBusObj;

/**
 * The workload generator of the agent throughput benchmark: it sends the
 * benchmark's business objects to the server, one after the other, until it
 * is stopped.
 */
public class AgentBenchmarkWorkerThread extends Thread {

    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private AgentBusinessObjectManager agentBOM;
    private BenchSourceObjectCreator workloadGenerator;
    private CxVector benchBusObjs;
    /**
     * Volatile so that the write in stopThread is seen by the looping thread without locking.
     */
    private volatile boolean stopped = false;

    public AgentBenchmarkWorkerThread(AgentBusinessObjectManager agentBOM,
                                      BenchSourceObjectCreator workloadGenerator,
                                      CxVector benchBusObjs) {
        super("AgentBenchmarkWorkerThread");
        this.agentBOM = agentBOM;
        this.workloadGenerator = workloadGenerator;
        this.benchBusObjs = benchBusObjs;
    }

    public void run() {
        try {
            while (!stopped) {
                // Checking stopped here as well lets a stop take effect between two objects, not
                // only after a full pass over the list.
                for (int i = 0; i < benchBusObjs.size() && !stopped; i++) {
                    String objectName = ((ReposBenchBusObj)benchBusObjs.elementAt(i)).getBusObjName();
                    BusinessObject bo = (BusinessObject)workloadGenerator.getBusinessObject(objectName);
                    agentBOM.deliverBusObj(bo);
                }
            }
        }
        catch (Exception e) {
            CxContext.log.logMsg(e);
        }
    }

    public void stopThread() {
        stopped = true;
        // Also wakes the thread if it is blocked in an interruptible call during delivery; an
        // InterruptedException raised there lands in the catch in run and is logged.
        interrupt();
    }
}
