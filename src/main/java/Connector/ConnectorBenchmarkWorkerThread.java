package Connector;

import PrineVel.BusinessObject;
import PrineVel.CxContext;

import Server.RepositoryServices.ReposBenchBusObj;
import Server.RepositoryServices.ReposBenchMark;

/**
 * The workload of a connector benchmark run from generic to application
 * business objects: it posts the benchmark's business objects to the
 * connector agent, one after the other, until it is stopped.
 */
public class ConnectorBenchmarkWorkerThread extends Thread {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

  private BusObjManager owningBom;
  private ReposBenchMark benchConfig;
  /**
   * The field is volatile so the loop sees the write from stopThread, made on another thread,
   * without locking.
   */
  private volatile boolean stopped = false;

  public ConnectorBenchmarkWorkerThread(BusObjManager bom, ReposBenchMark benchConfig) {
    super("ConnectorBenchmarkWorkerThread - " + bom.getName());
    this.owningBom = bom;
    this.benchConfig = benchConfig;
  }

  public void run() {
    try {
      while (!stopped) {
        // The list is fetched again on every pass of the outer loop. With an empty list the loop
        // repeats with no wait until stopped.
        java.util.Vector benchBOs = owningBom.benchComponentConfig.getAllBOs();
        // stopped is also checked per object, so a stop takes effect before the next post rather
        // than at the end of the list.
        for (int i = 0; i < benchBOs.size() && !stopped; i++) {
          String boType = ((ReposBenchBusObj)benchBOs.elementAt(i)).getBusObjName();
          BusinessObject bo = (BusinessObject)owningBom.workloadGenerator.getBusinessObject(boType);
          owningBom.retryRequest(bo, bo.getVerb(), 0);
        }
      }
    }
    catch (Exception e) {
      CxContext.log.logMsg(e);
    }
  }

  public void stopThread() {
    stopped = true;
    // The interrupt wakes the thread if it is blocked in an interruptible call while posting.
    interrupt();
  }
}
