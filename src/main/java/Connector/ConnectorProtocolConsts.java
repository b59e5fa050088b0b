package Connector;

public interface ConnectorProtocolConsts
{
	public final static String copyright = "(C) Copyright Example Software Co. 1997, 2003.";

   	public final static String DELIM						= "\u0003";

   	public final static String SUBSCRIBE					= "Subscribe";
   	public final static String CANCELSUB					= "CancelSub";
    public final static String GETSUBSCRIPTIONS				= "SubscriptionListRequest";
	public final static String PING							= "Ping";
	public final static String INITDONE						= "InitDone";
	public final static String SUSPEND						= "Suspend";
	public final static String RESUME						= "Resume";
	public final static String ACTIVATE						= "Activate";
	public final static String DEACTIVATE					= "Deactivate";
	public final static String TERMINATE					= "Terminate";
	public final static String SHUTDOWN						= "Shutdown";
	public final static String CONNSTATUS					= "Status";
	public final static String ACK							= "ACK";
	public final static String SUBDELIVERY					= "SubscriptionDelivery";
	public final static String NULLCOOKIE					= "cookie";
	public final static String PINGCOOKIE					= "PingCookie";
	public final static String ERRORMSGPRESENT				= "ErrorMsgPresent";
	public final static String ERRORMSGNOTPRESENT			= "ErrorMsgNotPresent";
	public final static String NEWBUSOBJSPEC                = "NewBusObjSpec";
	public final static String UPDATESUBSCRIPTION			= "UpdateSubscription";
	public final static String GETAPPCONNSTATUS				= "GetAppConnStatus";
	public final static String GETAPPSTATUS					= "GetApplicationStatus";
	public final static String GETCONNSTATUS				= "GetStatus";
	public final static String GETAGENTCONFIGPROP			= "GetAgentConfigProp";
	public final static String UPDATEAGENTCONFIGPROP		= "UpdateAgentConfigProp";
	public final static String DELETEAGENTCONFIGPROP		= "DeleteAgentConfigProp";
	public final static String GETAGENTMONITORS				= "GetAgentMonitors";
	public final static String GETPERFAGENTMONITORS			= "GetPerfAgentMonitors";
	public final static String UPDATERESOURCES				= "UpdateResources";
	public final static String LOGMSG						= "LogMsg";
	public final static String LOGMSGSEVERITY				= "LogMsgSeverity";
	public final static String SETAPPDOMAINSTATE			= "SetAppDomainState";
	public final static String SETCLIENTDOMAINSTATE			= "SetClientDomainState";
	public final static String GETBUSOBJSPECS				= "GetBusObjSpecs";
	public final static String GETALLPROPERTIES				= "GetAllProperties";
	public final static String GETALLRESOURCES				= "GetAllResources";
	public final static String GETDELTAPROPERTIES			= "GetDeltaProperties";
	public final static String PASSPHRASE					= "PassPhrase";
	public final static String MAINTAINCONNECTION			= "MaintainConnection";
	public final static String GETCOLLABNAMES               = "GetCollabNames";
	public final static String CONSUMESYNC					= "ConsumeSync";
	public final static String CONSUMEASYNCREQUEST			= "ConsumeAsyncRequest";
	public final static String CONSUMEASYNCOUTBOUND			= "ConsumeAsyncOutbound";
	public final static String BENCHSYNC					= "Sync";
	public final static String BENCHUNSYNC					= "Unsync";
	public final static String GETBENCHPROPERTIES			= "GetBenchProperties";
	public final static String GETBENCHADMINOBJECTREF		= "GetBenchAdminObjectRef";
	public final static String SETBENCHTRACELEVEL			= "SetBenchTraceLevel";


}
