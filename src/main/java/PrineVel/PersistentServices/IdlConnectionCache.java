/*
 * Exposes the server's shared connection cache to remote IDL callers, mapping each I-prefixed call
 * onto the matching ConnectionCache call and turning failures into IConnCacheException. Each pool
 * method maps the pool name to an index with the same chain: EVENT_MANAGEMENT is 0, TRANSACTIONS
 * is 1 and REPOSITORY is 2. Any other name is rejected before the cache is touched. IgetConnection
 * wraps a pooled session in an IdlConnection and registers it with the ORB activator, so the
 * caller gets a remote reference. IstartTests and IendTests stop and then restart the workflow
 * manager around connection manager tests, so they are called as a pair.
 */
package PrineVel.PersistentServices;

import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.workflow.WorkflowManager;

import IdlTestStubs.IConnCacheException;
import IdlTestStubs.Iconnection;
import IdlTestStubs.IconnectionCachePOA;
import IdlTestStubs.IconnectionHelper;

import Server.OrbObjActivator;

/**
 * IdlConnectionCache 
 *
 * This class exposes the server's connection cache through IDL
 * so that it can be managed and tested remotely.
 * 
 */
public class IdlConnectionCache extends IconnectionCachePOA {

	private static final String copyright = "(C) Copyright Acme 1997, 2003.";
	/**
	 * A handle to the server's connection cache.
	 */
	private ConnectionCache theServersConnCache;

	/**
	 * Look up the server's connection cache.
	 *
	 */
	public IdlConnectionCache() {
		// findCache is given a new PersistentSession and its result is cast to ConnectionCache, so
		// construction fails with ClassCastException if another cache type comes back. All later
		// calls share this one instance.
		theServersConnCache = (ConnectionCache)EngineGlobals.getEngine().findCache(new PersistentSession());
	}

	/**
	 * Get an available connection from the named pool.
	 *
	 */
	public Iconnection IgetConnection(String poolName) throws IConnCacheException {

		int index = -1;
		// Matching is exact and case-sensitive, so "transactions" is rejected. A null poolName
		// throws NullPointerException here rather than IConnCacheException.
		if (poolName.equals("EVENT_MANAGEMENT")) {
		   index = 0 ;	
		} else if (poolName.equals("TRANSACTIONS")) {
		   index = 1 ;	
		} else if (poolName.equals("REPOSITORY")) {
		   index = 2 ;	
		} else {
			throw new IConnCacheException("Invalid pool name \"" + poolName + "\" encountered");
		}

		Iconnection ref = null;
		try {
                        // The session taken from the pool belongs to the new IdlConnection, and
                        // the remote caller gives it back through Irelease.
                        IdlConnection idlConnection = new IdlConnection(theServersConnCache.getAvail(index,
                                                                                                     0));
			// The activator's registration result is narrowed so the caller receives a typed
			// Iconnection reference.
			ref = IconnectionHelper.narrow(OrbObjActivator.registerObject(idlConnection));
		} catch (CorbaActiveObjException acEx) {
			throw new IConnCacheException(acEx.getMessage());
		} catch(Exception ex) {
			if(ex instanceof InterchangeExceptions) {
				throw new IConnCacheException(((InterchangeExceptions) ex).getMessage());
			} else {
				throw new IConnCacheException(ex.toString());
			}
		}

		return ref;
	}

	/**
	 * Get the open connections.
	 *
	 *
	 */
	public int IgetOpenConnections() {
		// Each counter is read live from the shared cache on every call; nothing is held here.
		return theServersConnCache.getOpenConnections();
	}

	/**
	 * Get the available connections.
	 *
	 *
	 */
	public int IgetAvailConnections() {
		return theServersConnCache.getAvailConnections();
	}

	/**
	 * Get the total connections in use.
	 *
	 *
	 */
	public int IgetInUseConnections() {
		return theServersConnCache.getInUseConnections();
	}

	/**
	 * Get scavenged connections.
	 *
	 *
	 */
	public int IgetScavengedConnections() {
		return theServersConnCache.getScavengedConnections();
	}

	/**
	 * Get the idle time out.
	 *
	 *
	 */
	public long IgetIdleTimeOut() {
		return theServersConnCache.getIdleTimeout();
	}

	/**
	 * set the idle time out.
	 * 
	 */
	public void IsetIdleTimeOut(long time) {
		// Setters change the server's shared cache, so they affect every user of the pools, not
		// only remote callers.
		theServersConnCache.setIdleTimeout(time);
	}

	/**
	 * Get the scavenge rate.
	 *
	 * 
	 */
	public double IgetScavengeRate() {
		return theServersConnCache.getScavengeRate();
	}

	/**
	 * Set the scavenge rate.
	 *
	 * 
	 */
	public void IsetScavengeRate(double rate) {
		theServersConnCache.setScavengeRate(rate);
	}

	/**
	 * Get the maximum connections allowed.
	 *
	 * 
	 */
	public int IgetMaxConnections() {
		return theServersConnCache.getMaxConnections();
	}

	/**
	 * Set the maximum connections allowed.
	 *
	 * 
	 */
	public void IsetMaxConnections(int maxConns) {
		theServersConnCache.setMaxConnections(maxConns);
	}

	/**
	 * Set the minimum connections of the named pool.
	 *
	 */
	public void IsetMinConnsOnPool(String poolName, int minConns) throws IConnCacheException {

		// The -1 start value is never passed on, because every unknown name throws first.
		int index = -1;

		if (poolName.equals("EVENT_MANAGEMENT")) {
		   index = 0 ;	
		} else if (poolName.equals("TRANSACTIONS")) {
		   index = 1 ;	
		} else if (poolName.equals("REPOSITORY")) {
		   index = 2 ;	
		} else {
			throw new IConnCacheException("Invalid pool name \"" + poolName + "\" encountered");
		}
		try {
			// A ConnectionCacheException is rethrown with only its message, so its stack trace
			// does not reach the remote caller.
			theServersConnCache.setMinConnsOnPool(index, minConns);
		} catch (ConnectionCacheException ccEx) {
			throw new IConnCacheException(ccEx.getMessage());
		}
	}

	/**
	 * Set the maximum connections of the named pool.
	 *
	 */
	public void IsetMaxConnsOnPool(String poolName, int maxConns) throws IConnCacheException {

		int index = -1;

		if (poolName.equals("EVENT_MANAGEMENT")) {
		   index = 0 ;	
		} else if (poolName.equals("TRANSACTIONS")) {
		   index = 1 ;	
		} else if (poolName.equals("REPOSITORY")) {
		   index = 2 ;	
		} else {
			throw new IConnCacheException("Invalid pool name \"" + poolName + "\" encountered");
		}
		try {
			theServersConnCache.setMaxConnsOnPool(index, maxConns);
		} catch (ConnectionCacheException ccEx) {
			throw new IConnCacheException(ccEx.getMessage());
		}
	}

	/**
	 * Get the maximum connections of the named pool.
	 * 
	 */
	public int IgetMaxConnsOnPool(String poolName) throws IConnCacheException {

		int index = -1;

		if (poolName.equals("EVENT_MANAGEMENT")) {
		   index = 0 ;	
		} else if (poolName.equals("TRANSACTIONS")) {
		   index = 1 ;	
		} else if (poolName.equals("REPOSITORY")) {
		   index = 2 ;	
		} else {
			throw new IConnCacheException("Invalid pool name \"" + poolName + "\" encountered");
		}
		try {
			return theServersConnCache.getMaxConnsOnPool(index);
		} catch (ConnectionCacheException ccEx) {
			throw new IConnCacheException(ccEx.getMessage());
		}
	}

	/**
	 * Get the minimum connections of the named pool.
	 *
	 */
	public int IgetMinConnsOnPool(String poolName) throws IConnCacheException {

		int index = -1;

		if (poolName.equals("EVENT_MANAGEMENT")) {
		   index = 0 ;	
		} else if (poolName.equals("TRANSACTIONS")) {
		   index = 1 ;	
		} else if (poolName.equals("REPOSITORY")) {
		   index = 2 ;	
		} else {
			throw new IConnCacheException("Invalid pool name \"" + poolName + "\" encountered");
		}

		try {
			return theServersConnCache.getMinConnsOnPool(index);
		} catch (ConnectionCacheException ccEx) {
			throw new IConnCacheException(ccEx.getMessage());
		}
	}

    public void IstartTests() {

	System.out.println("IdlConnectionCache.IstartTests: Preare to Shut down WorkFlowManager before ConnMgr tests..");
	// Shutdown is called with true. A failure is only printed, so the caller gets no exception and
	// the tests go ahead.
	try {
	    WorkflowManager.getInstance().shutdown(true);
        } catch (Exception ex) {
	    System.out.println("IdlConnectionCache.IstartTests: Exception in shutdown of WorkFlowManager: " + ex.getMessage());
	}
	System.out.println("IdlConnectionCache.IstartTests: Successfully shutdown WorkFlowManager.");
    }

    public void IendTests() {

	System.out.println("IdlConnectionCache.IendTests: Re-starting WorkFlowManager after ConnMgr tests.");

        try {
	   // Restarts the same singleton that IstartTests stopped. As with shutdown, a start failure
	   // is only printed.
	   WorkflowManager.getInstance().start();
        } catch (Exception ex) {
	   System.out.println("IdlConnectionCache.IendTests: Exception in start up of WorkFlowManager: " + ex.getMessage());
        }
        System.out.println("IdlConnectionCache.IendTests: Successfully started WorkFlowManager.");
    }
}
