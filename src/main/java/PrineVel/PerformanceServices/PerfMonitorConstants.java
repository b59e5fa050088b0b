/*
 * Names performance statistics as string constants, grouped by comments into mapping,
 * relationship, event sequencer and connector measures. The string values, not the field names,
 * are what identify a statistic, so editing a value changes the key itself.
 */
package PrineVel.PerformanceServices;

public class PerfMonitorConstants
{

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  public final static String	Connector_totaltime=	"ConnectorTotalServiceTime";

  public final static String	Mapping_ServiceTime_subscriptiondelivery	 	=		"MappingServiceTimeonsubscriptiondelivery";

 public final static String	Mapping_ServiceTime_consume 	=		"MappingServiceTimeonConsume";

 public final static String	Mapping_ServiceTime_deliverBusobj	=	"MappingServiceTimeondeliverBusobj";

 /**
  * Values drop spaces and mix case freely, so any lookup must copy the literal exactly.
  */
 public final static String	Mapping_ServiceTime_acessReturnRequest	=		 "MappingServiceTimeonAccess_Return_Request";

 // relationships
 public final static String	Database_IO	=		 "RelationshipDatabaseAcessTime";
 public final static String	Database_IO_WIP	=		 "WipDataseAccessTime";
public final static String	Relation_ServiceTime	=		 "RelationshipServiceTime";
 public final static String	Relation_addParticipant =		"RelationshipAddParticipantTime";

 public final static String	Relation_updateParticipant 	=		"RelationshipUpdateParticipantTime";

 public final static String	Relation_retrieveParticipant 	=		"RelationshipRetrieveParticipantTime";

 public final static String	Relation_deleteParticipant	=	"RelationshipDeleteParticipantTime";

 public final static String	Relation_getNewID 	=		"RelationshipgetNewIdTime";

 public final static String	Relation_retrieve 	=		"RelationshipRetrieveTime";

  public final static String	WIPQueue_WaitTime =		"WipQueueWaitTime";


 //event sequencer
 public final static String	EventSequencing_WaitTime	=		"EventSequencingWaitTime";

 //connector
 public final static String	ServiceCall_Time 	=		"ServiceCallTime";

 /**
  * This value does not echo its field name, unlike most keys here.
  */
 public final static String	Transport_Time							 =		"IIOPplusAGENT";

 public final static String	Number_Threads 						 =		"NumberOfThreads";

	public final static String	Number_Maps 						 =		"NumberofMaps";

 public final static String	Number_Collabs					 =		"NumberofCollabInstances";






}
