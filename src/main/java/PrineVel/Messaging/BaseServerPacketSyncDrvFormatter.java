package PrineVel.Messaging;

import Connector.Controller;

import PrineVel.BenchMark.BenchAdminProxy;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.DelimBasedStringMessage;
import PrineVel.Exceptions.BenchMarkSyncFailedException;
import PrineVel.Exceptions.BenchmarkUnsyncFailedException;
import PrineVel.Exceptions.TransportException;
import PrineVel.StringMessage;
import PrineVel.CxMsgFormat;

import PrideTia.BenchProperty;

/**
 * server side skeleton for server side bench admin delegation pattern.
 */
public abstract class BaseServerPacketSyncDrvFormatter implements BenchAdminProxy {

	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Every reply starts with this single field; the client skips exactly one token for it.
	 */
	protected String headerInfo;
	protected BenchAdminProxy myBenchAdminProxy;
	/**
	 * Handlers write their reply into this object's msg, so it must be set before any of them
	 * runs.
	 */
	protected UntypedMsgObject incomingRequest;
	protected PacketSyncDrvInterface syncGenericDriver;
	protected static String Valredor = "ValreDor";
	protected static String CONTROLLER = "Controller";
	protected Controller controller;
	protected int benchTraceLevel;

	protected BaseServerPacketSyncDrvFormatter() {
	}
	/**
	 * delegates sync to the bench admin objects.
	 * On success the incoming request msg is replaced by the header info.
	 * Note that it throws exception without even touching incoming request obj.
	 * This ensures that changes to incoming request obj only happen when request fulfilled.
	 * @param isSleepTime
	 */
	public void sync( boolean isSleepTime) throws BenchMarkSyncFailedException, TransportException
	{
		// Without a delegate nothing is done and the incoming request keeps its current msg.
		if (this.myBenchAdminProxy == null) return;
		
		this.myBenchAdminProxy.sync(isSleepTime );
		//We need to formulate the message here so that it will be visible to the calling guy...
		StringMessage msg = new StringMessage();
		msg.appendField( headerInfo );
		incomingRequest.setMsg( msg.toString() );
	}

	/**
	 * delegates unsync to the bench admin objects.
	 * On success the incoming request msg is replaced by the header info.
	 * @param samplesDescriptor the sample set passed on to the bench admin proxy
	 */
	public void unsync( double[] samplesDescriptor)
				 throws BenchmarkUnsyncFailedException, TransportException
	{
		if (this.myBenchAdminProxy == null) return;
		this.myBenchAdminProxy.unsync(samplesDescriptor);
		StringMessage msg = new StringMessage();
		msg.appendField( headerInfo );
		incomingRequest.setMsg( msg.toString() );
	}
	

	public BenchProperty[] getBenchProperties()
		throws TransportException
	{
		if (this.myBenchAdminProxy == null) return new BenchProperty[1]; // single empty slot when no proxy is set
		BenchProperty[] retObj = this.myBenchAdminProxy.getBenchProperties();
		StringMessage msg = new StringMessage();
		msg.appendField( headerInfo );
		// Reply layout is header, count, then name and value per property, e.g. header, "1", "a",
		// "b" for one property.
		msg.appendField(new Integer( retObj.length ).toString());
		int len = retObj.length;
		for( int i=0; i<len; i++ ) {
			msg.appendField( retObj[i].propertyName );
			msg.appendField( retObj[i].value );
		}
		incomingRequest.setMsg( msg.toString() );
		return retObj;
	}
	public void getServerBenchAdminObjReference(  )
		throws TransportException
	{
		if (this.myBenchAdminProxy == null) return;
		this.myBenchAdminProxy.getServerBenchAdminObjReference();
		StringMessage msg = new StringMessage();
		msg.appendField( headerInfo );
		incomingRequest.setMsg( msg.toString() );
	}
	public void setBenchTraceLevel( int traceLevel )
	{
		// With no delegate even the local trace level stays unchanged.
		if (this.myBenchAdminProxy == null) return;
		this.benchTraceLevel = traceLevel;
		this.myBenchAdminProxy.setBenchTraceLevel( traceLevel );
		StringMessage msg = new StringMessage();
		msg.appendField( headerInfo );
		incomingRequest.setMsg( msg.toString() );
	}

	/**
	 * receivedMsg must be non-null; only "true", in any letter case, selects sleep time.
	 */
	protected void performSync( String receivedMsg ) throws TransportException
	{
		boolean isSleepTime = false;
		if( receivedMsg.equalsIgnoreCase( "true" )) isSleepTime = true;
		try {
			this.sync( isSleepTime );
		}
		catch (BenchMarkSyncFailedException bmse)
		{
			throw new TransportException(bmse.getExceptionObject());
		}
		// This replaces the header-only reply set by sync, so the caller gets back the text it
		// sent.
		incomingRequest.setMsg( receivedMsg );
	}
	protected void performUnsync( String receivedMsg) throws TransportException
	{
		// (char)2 must match the client's METADATADELIMITER.
		DelimBasedStringMessage msg = new DelimBasedStringMessage(receivedMsg, (char)2);
		double desc[] = null;
		int count = 0;
		// first token is the number of samples
		if ( msg.hasMoreTokens() ) {
			String countToken = msg.nextToken();
			try {
				// Example: a count of "50" in a 20-character message fails the bound check below.
				int size = Integer.parseInt( countToken );
				// every sample needs at least one character of the message
				if ( size < 0 || size > receivedMsg.length() ) {
					CxExceptionObject exobj = CxContext.msgs.generateMsg( 45152, CxMsgFormat.XRD_ERROR, countToken );
					throw new TransportException(exobj);
				}
				desc = new double[size];
			}
			catch( NumberFormatException nfe ) {
				count = 0;
			}
		}
		int ctr=0;
		
		// If no valid count was read, desc is null and any sample token ends in a
		// TransportException; so do more samples than the count.
		while ( msg.hasMoreTokens() ) {
			try {
				Double dt = new Double( msg.nextToken() );
				desc[ctr++] = dt.doubleValue();
			}
			catch (Exception e)
			{
				CxExceptionObject exobj = CxContext.msgs.generateMsg( 45152, CxMsgFormat.XRD_ERROR, e.getMessage() );
				throw new TransportException(exobj);
			}
		}
		try {
			this.unsync( desc );
		}
		catch (BenchmarkUnsyncFailedException bue)
		{
			throw new TransportException(bue.getExceptionObject());
		}
		// As in performSync, the reply becomes the received text.
		incomingRequest.setMsg( receivedMsg );
	}
	
	/**
	 * A non-numeric level token makes parseInt throw NumberFormatException out of this method
	 * before any state changes.
	 */
	protected void performTraceLevelSetting(String msg)
	{
		DelimBasedStringMessage payload = new DelimBasedStringMessage(msg, (char)2);
		// the payload carries a single arg, the trace level
		int traceLevel = Integer.parseInt(payload.nextToken());
		setBenchTraceLevel(traceLevel);
		incomingRequest.setMsg( msg );
	}
}
