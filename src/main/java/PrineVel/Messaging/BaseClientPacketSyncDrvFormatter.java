/*
 * Client-side bench admin stub that turns each call into a request sent over the packet sync
 * driver. Each request is a StringMessage whose first field is headerInfo. It is wrapped in an
 * UntypedMsgObject named for the operation (Sync, Unsync, GetBenchProperties,
 * GetBenchAdminObjectRef) and sent with syncGenericDriver.send. Only getBenchProperties reads a
 * reply, which it takes from the same message object after send returns. Nothing here assigns
 * syncGenericDriver or headerInfo, so both must be set before any call.
 */
package PrineVel.Messaging;

import JalvoDor.Agent;

import PrineVel.BenchMark.BenchAdminProxy;
import PrineVel.CxContext;
import PrineVel.DelimBasedStringMessage;
import PrineVel.Exceptions.BenchMarkSyncFailedException;
import PrineVel.Exceptions.BenchmarkUnsyncFailedException;
import PrineVel.Exceptions.TransportException;
import PrineVel.StringMessage;
import PrineVel.CxMsgFormat;

import PrideTia.BenchProperty;

/**
 * client side stub for Client side bench admin proxy.
 * Proxy has been separated from the stub(or skeleton).
 */
public abstract class BaseClientPacketSyncDrvFormatter implements BenchAdminProxy {

	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	/**
	 * Separates the fields of the properties reply parsed in getBenchProperties; the server side
	 * splits unsync payloads on the same character.
	 */
	public static final char METADATADELIMITER = (char)2;

	protected PacketSyncDrvInterface syncGenericDriver;
	protected Agent agent;
	protected String headerInfo;
	protected int benchTraceLevel;
	protected String benchComponentType;
	protected String benchComponentName;

	public void sync (boolean isSleepTime)
			  throws BenchMarkSyncFailedException, TransportException
	{
		StringMessage msg = new StringMessage();
		msg.appendField( headerInfo );
		// The flag travels as the text "true" or "false", and the server's performSync treats only
		// a case-insensitive "true" as set.
		if (isSleepTime)
			msg.appendField( "true" );
		else
			msg.appendField( "false" );
	
		UntypedMsgObject request = new UntypedMsgObject( msg.toString(), "cookie", "Sync");
		// this will make the request and will fetch the response...
		this.syncGenericDriver.send( request );
		if ( benchTraceLevel > 2 )
			CxContext.trace.write ( benchComponentType, benchComponentName, " syncing with server." );
	}

	/**
	 * Unsyncs the server.
	 */
	public void unsync( double[] loadDescriptor )
				 throws BenchmarkUnsyncFailedException, TransportException
	{
		StringMessage msg = new StringMessage();
		msg.appendField( headerInfo );
		// Samples are sent as a count followed by one field per value, so {1.5, 2.0} gives the
		// fields header, "2", "1.5", "2.0"; null and empty arrays both send just "0".
		if ( loadDescriptor == null ||  loadDescriptor.length==0)
			msg.appendField( "0" );
		else {
			int size = loadDescriptor.length;
			msg.appendField( new Integer( size ).toString() );
			for( int i=0; i<size; i++ ) 
				msg.appendField( new Double( loadDescriptor[i] ).toString() );
		}
		UntypedMsgObject request = new UntypedMsgObject( msg.toString(), "cookie", "Unsync");
		// this will make the request and will fetch the response...
		this.syncGenericDriver.send( request );

		if ( benchTraceLevel > 2 )
			CxContext.trace.write ( benchComponentType, benchComponentName, " Unsyncing from server" );
		if ( benchTraceLevel > 3 )
			CxContext.trace.write (  benchComponentType, benchComponentName, "unsyncing from server with sample set " + loadDescriptor );
	}

	public BenchProperty[] getBenchProperties()
		 throws TransportException
	{
		DelimBasedStringMessage incomingMsg = new DelimBasedStringMessage(  );
		incomingMsg.appendField( headerInfo );
		UntypedMsgObject outgoingMsg = new UntypedMsgObject( incomingMsg.toString(), "cookie", "GetBenchProperties");
		// this will make the request and will fetch the response...
		this.syncGenericDriver.send( outgoingMsg );
		if ( benchTraceLevel > 2 )
			CxContext.trace.write ( benchComponentType, benchComponentName, " requesting benchmark properties from server" );
		// send places the reply into outgoingMsg, so the response is read back from it; a null
		// reply yields an empty array.
		String benchPropsString = (String) outgoingMsg.getMsg();
		if (benchPropsString==null)
			return new BenchProperty[0];
		DelimBasedStringMessage msg = new DelimBasedStringMessage( benchPropsString );
		msg.setDelimiter(METADATADELIMITER);
		// skip the header field
		msg.nextToken();
		// If the count field cannot be parsed, message 45150 is logged and numProp stays 0, so an
		// empty array is returned instead of an exception.
		int numProp=0;
		try {
			String numPropS = msg.nextToken();
			numProp = (new Integer(numPropS)).intValue();
		}
		catch(Exception e)
		{
			CxContext.msgs.generateMsg(45150, CxMsgFormat.XRD_ERROR, null, null, e.toString());
		}
		BenchProperty[] retObj = new BenchProperty[numProp];
		int ctr=0 ;
		// After the count, the fields come in name/value pairs: a count of "2" followed by a,1,b,2
		// yields two properties.
		while ( ctr<numProp ) {
			String name = msg.nextToken();
			String val = msg.nextToken();
			retObj[ctr++] = new BenchProperty( name, val );
		}
		if ( benchTraceLevel > 2 )
		CxContext.trace.write ( benchComponentType, benchComponentName, "Got benchmark properties from server." );
		if (benchTraceLevel > 3)
			CxContext.trace.write ( benchComponentType, benchComponentName, "Got server side benchmark properties : " +  retObj.toString() );
		return retObj;
	}
	public void getServerBenchAdminObjReference(  )
		 throws TransportException
	{
		StringMessage msg = new StringMessage();
		msg.appendField( headerInfo );
		UntypedMsgObject outMsg = new UntypedMsgObject( msg.toString(), "cookie", "GetBenchAdminObjectRef");
		// this will make the request and will fetch the response...
		this.syncGenericDriver.send( outMsg );
		if ( benchTraceLevel > 2 )
			CxContext.trace.write ( benchComponentType, "   ", "getting server side benchmark admin corba obj reference ." );
	}
	/**
	 * Besides the level, this sets the type and name labels used by the trace lines in sync,
	 * unsync and getBenchProperties; getServerBenchAdminObjReference traces with a blank name
	 * instead.
	 */
	public void setBenchTraceLevel( int traceLevel )
	{
		this.benchTraceLevel = traceLevel;
		benchComponentType = "BenchMark";
		benchComponentName = "BenchMark";
	}
}
