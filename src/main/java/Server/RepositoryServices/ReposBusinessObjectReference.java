/*
 * Persists the business object references of an owner id in the CxReposBusObjRefs table, one row
 * per owner id and busObjName, together with each reference's verbs, properties and associated
 * maps. Every constructor fills the SQL texts through initAccessors and initSpecialAccessors. load
 * reads the rows into a Hashtable keyed by busObjName, then loads properties, verbs and maps for
 * each reference. write and update push verbs, properties and pending maps before touching the
 * reference's own row. Verbs are tied to a reference by busObjName followed by the owner id, and
 * maps wait in an in-memory table with a pending status until writeAllMaps applies them.
 * createSchema and upgrade keep the table layout and its recorded version in step per DBMS, and
 * several query methods answer cross-reference questions on their own connections.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import PrideTia.CollabAndTriggerDef;
import PrideTia.MapsAssociated;

import com.ibm.btools.entity.Collaboration.mapInfo;
import com.ibm.btools.entity.Collaboration.port;
import com.ibm.btools.orion.XmlEntity;

import java.util.Enumeration;
import java.util.Hashtable;

public class ReposBusinessObjectReference extends ReposEntityWithProperties {

    private static final String copyright =
            "(C) Copyright Example Vendor 1997, 2003.";


   private boolean isRequired;
   private boolean isConfigured;
   private String busObjName;
   private String busObjType;
   private String connectorName;
   private String bindingRule;
   private String remotePortName;

   /**
    * True until the row has been inserted; write uses it to choose between insert and update, and
    * only the three-argument constructor sets it to true.
    */
   private boolean isNewObject = false;
   /**
    * Owner id stored in the id column; together with busObjName it picks the row in every update,
    * delete and connector change.
    */
   private String key;
   /**
    * Version that createSchema records for this table; upgrade runs its column changes only while
    * the stored version is below it.
    */
   private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";
   private static final String MY_TABLE_NAME = "CxReposBusObjRefs";
   /**
    * Rewrites only the connector of one row, matched by owner id and busObjName; used by
    * updateAllConnectors.
    */
   private static final String UPDATE_CONNECTORS_ACCESSOR =
                     "update CxReposBusObjRefs set connectorName = ? where id = ? and busObjName = ?";
   /**
    * The static texts below are reassigned by every constructor through initAccessors and
    * initSpecialAccessors, so each new instance rebuilds them for the currently configured DBMS.
    */
   private static String RETRIEVE_CONNECTORS_SUBSCRIPTIONS;
   private static String RETRIEVE_CONNECTORS_SUBSCRIPTIONS_ACCESSOR;
   private static String COUNT_BUSOBJ_TYPE_ACCESSOR;
   private static String RETRIEVE_BUSOBJ_NAME_ACCESSOR;
   /**
    * Concatenation operator spliced into the subscription query; chosen per DBMS in
    * initSpecialAccessors.
    */
   private static String DBMS_STR_CONCAT_OPERATOR;
   /**
    * Unlike the neighbouring names, these two are per instance, though initSpecialAccessors fills
    * them in the same way.
    */
   private String COLLABTEMP_NAME_RETRIEVAL;
   private String COLLABTEMP_NAME_RETRIEVAL_ACCESSOR;
   private static String GET_COLLAB_NAME_BY_BINDER_NAME;
   private static String GET_COLLAB_NAME_BY_BINDER_NAME_ACCESSOR;
   private static String GET_BO_NAME_BY_COLLABORATION;
   private static String GET_BO_NAME_BY_COLLABORATION_ACCESSOR;

   /**
    * Verbs of this reference; null until addVerb or load creates the list, which is why update,
    * delete and write check it before walking it.
    */
   private Verblist verbs;
   /**
    * Associated maps keyed by map name, direction and type concatenated, each wrapped with a
    * status that writeAllMaps applies: 2 is inserted, 3 is deleted from storage, 1 is left alone.
    */
   private Hashtable maps = new Hashtable();

   /**
    * Unlike the other constructors, this one sets neither the repository object type nor a message
    * prefix.
    */
   public ReposBusinessObjectReference() throws RepositoryException
   {
      super();
      initAccessors();
      initSpecialAccessors();
   }

   public ReposBusinessObjectReference(String prefix) throws RepositoryException
   {
      super();
      this.setReposObjType(6);
      this.msgPrefix = prefix;
      initAccessors();
      initSpecialAccessors();
   }

   /**
    * Creates a reference that is not yet stored: type becomes busObjName and the entity name, key
    * becomes the owner id, and the next write inserts the row rather than updating it.
    */
   public ReposBusinessObjectReference(String key, String type, String prefix)
                                        throws RepositoryException
   {
      super();
      this.setReposObjType(6);

      this.isNewObject = true;
      this.busObjName = type;
      this.setEntityName(type);
      this.key = key;
      this.msgPrefix = prefix;
      initAccessors();
      initSpecialAccessors();
      if (isTraceEnabled(5))
      {
         printTrace("Business object reference created: " +  type + ", " + key);
      }
   }

   /**
    * Rebuilds a stored reference from one retrieved row, read in the column order that
    * mapFromVector expects; load is its only caller.
    */
   private ReposBusinessObjectReference(CxVector entityDescr, String prefix)
                                                throws RepositoryException
   {
      super();
      this.setReposObjType(6);
      this.msgPrefix = prefix;
      initAccessors();
      initSpecialAccessors();
      mapFromVector(entityDescr);
   }

   /**
    * Builds the XML port element from the current fields, then adds one verb element per verb, one
    * mapInfo per map not marked for deletion, and finally the property set.
    */
   protected final port toXmlObject()
   {
        port portObject = new port();
        ((XmlEntity)portObject.name).setValue(this.getEntityName());
        ((XmlEntity)portObject.connectorName).setValue(this.getConnectorName());
        ((XmlEntity)portObject.busObjType).setValue(this.getBusObjType());
        ((XmlEntity)portObject.isRequired).setBoolValue(this.getIsRequired());
        ((XmlEntity)portObject.isConfigured).setBoolValue(this.getIsConfigured());
        ((XmlEntity)portObject.bindingRule).setValue(this.getBindingRule());
        ((XmlEntity)portObject.remotePort).setValue(this.getRemotePortName());

	    // A failure while reading verbs only drops the verb elements; maps and properties are
	    // still added after it.
	    try
	    {
	        for ( Enumeration mapsEnum = this.getAllVerbs(); mapsEnum.hasMoreElements(); )
	        {
                portObject.verb.add((((ReposVerb)mapsEnum.nextElement()).toXmlVerb()));
            }
        }
        catch (RepositoryException ex)
	    {
            // verbs that cannot be read are left out
        }
        try
	    {
            // currentMaps reads the in-memory table, so maps added but not yet written appear here
            // and maps marked for deletion do not.
            MapsAssociated[] asMaps = this.currentMaps();
            for (int i = 0; i < asMaps.length; i++)
	        {
                mapInfo mapInfo1 = new mapInfo();
                ((XmlEntity)mapInfo1.name).setValue(asMaps[i].MapName);
                // Direction 1 is written as inbound and 2 as outbound; any other value leaves the
                // direction element unset.
                int dir = asMaps[i].DirectionOfMap;
                if (dir == 1)
                    ((XmlEntity)mapInfo1.direction).setValue("inbound");
                else if (dir == 2)
                	((XmlEntity)mapInfo1.direction).setValue("outbound");
                portObject.associatedMap.add(mapInfo1);
	        }
        }
        catch (RepositoryException ex)
	    {
            // maps that cannot be read are left out
        }
        portObject.propertySet = this.toXmlPropertySet();

	    return portObject;
    }

	/**
	/*  the following are definitions of "stateless" class variables used
	/*  during construction and initialization of accessors.
	**/
   public final void initAccessors()
   {
      // Fills the inherited accessor texts that the base class uses for retrieval, update, delete
      // and insert.
      myTableName = MY_TABLE_NAME;
      RETRIEVE = "BusObjRef Retrieve";
      PREDICATE_RETRIEVE = "BusObjRef PredRetrieve";
      RETRIEVE_ACCESSOR = "select * from CxReposBusObjRefs" +
                       " where id = ?";
      // The predicate form narrows the retrieval by id to one busObjName.
      RETRIEVE_ACCESSOR_WITH_PREDICATE = RETRIEVE_ACCESSOR +
                       " and busObjName = ?";
      COUNT_BUSOBJ_TYPE_ACCESSOR ="select count(*) from CxReposBusObjRefs" +
                       " where  busObjType = ?";
      RETRIEVE_BUSOBJ_NAME_ACCESSOR = "select busObjName,id from CxReposBusObjRefs" +
		                       " where  busObjType = ?";

      // The where clause ends with id and busObjName, matching the last two values that update
      // appends; deleteQuery uses the same pair in the same order.
      updateQuery = "update CxReposBusObjRefs set busObjType = ?, " +
	                "connectorName = ?, bindingRule = ?, " +
                    "isRequired = ?, " +
	                "isConfigured = ?," +
	                "remotePortName = ? " +
	                "where id = ? and busObjName = ?";
        
      deleteQuery = "delete from CxReposBusObjRefs where id = ? and busObjName = ?";
      // Eight placeholders, one per column, filled in table column order by mapToVector.
      writeQuery = "insert into CxReposBusObjRefs " +
	           "values (?, ?, ?, ?, ?, ?, ?,?)";
   }
   public void initSpecialAccessors()
   {
   // The configured DBMS type decides the string concatenation
   // operator used in the subscription query.
      if((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || 
         (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)){
         // SQL Server and SQL Anywhere use + with spaces, Oracle and DB2 use ||, and Informix gets
         // + without spaces.
         DBMS_STR_CONCAT_OPERATOR = " + ";}
      else if((getConfiguredDbms() == REPOS_DB_ORACLE) ||
              (getConfiguredDbms() == REPOS_DB_DB2)){
         DBMS_STR_CONCAT_OPERATOR = " || ";}
      else if(getConfiguredDbms() == REPOS_DB_INFORMIX){
         DBMS_STR_CONCAT_OPERATOR = "+";}
         
      RETRIEVE_CONNECTORS_SUBSCRIPTIONS = "Subscription Retrieve";
      // Joins each reference to its verbs: a verb row's id is the reference's busObjName followed
      // by its owner id, the key that createVerb and load also build, e.g. busObjName Order under
      // id Coll1 matches verb id OrderColl1. Only references whose connector exists in
      // CxReposConnectors are returned, ordered by connector, with columns in the order
      // mapSubscriptionsFromVector reads them.
      RETRIEVE_CONNECTORS_SUBSCRIPTIONS_ACCESSOR = "select r.connectorName, r.id, r.busObjType, v.verbName" +
                       " from CxReposBusObjRefs r, CxReposVerbs v" +	
                       " where r.busObjName "+DBMS_STR_CONCAT_OPERATOR+" r.id = "
	                   + "v.id"
	                   + " and r.connectorName in (select name "
	                   + " from CxReposConnectors) order by connectorName";

       // retrieveCollabTemps runs this accessor by name through doService, after
       // registerSpecialAccessors has registered it.
       COLLABTEMP_NAME_RETRIEVAL = "Collaboration Template Retrieve given BusObjType";
       COLLABTEMP_NAME_RETRIEVAL_ACCESSOR ="select distinct id from CxReposBusObjRefs where busObjType = ?";

       GET_COLLAB_NAME_BY_BINDER_NAME = "GetCollabNamesBindedByName";
       GET_COLLAB_NAME_BY_BINDER_NAME_ACCESSOR ="select distinct id from CxReposBusObjRefs where connectorName = ?";

       GET_BO_NAME_BY_COLLABORATION = "Get names of BO Specs that are supported by  collab";
       GET_BO_NAME_BY_COLLABORATION_ACCESSOR ="select distinct busObjType from CxReposBusObjRefs where id = ?";
   }

   /**
    * Registers the four named queries on the given session; loadAllSubscriptions and
    * retrieveCollabTemps pass two of these names to doService. A DuplicateAccessorException is
    * ignored, and any other session failure becomes fatal error 2006.
    */
   public void registerSpecialAccessors(PersistentSession session) throws RepositoryException
   {
       try
       {
   	 session.registerAccessor(
   		RETRIEVE_CONNECTORS_SUBSCRIPTIONS,
   		RETRIEVE_CONNECTORS_SUBSCRIPTIONS_ACCESSOR);
	 session.registerAccessor(
   		COLLABTEMP_NAME_RETRIEVAL,
   		COLLABTEMP_NAME_RETRIEVAL_ACCESSOR);
         session.registerAccessor(
   		GET_COLLAB_NAME_BY_BINDER_NAME,
   		GET_COLLAB_NAME_BY_BINDER_NAME_ACCESSOR);
         session.registerAccessor(
   		GET_BO_NAME_BY_COLLABORATION,
   		GET_BO_NAME_BY_COLLABORATION_ACCESSOR);
       }
       catch(DuplicateAccessorException dupAccErr)
       {
   	// the accessor may be registered in which case do nothing.
       }
       catch(PersistentSessionException psx)
       {
   	    throw new RepositoryException(msg.generateMsg(2006,
   	  			    	      CxMsgFormat.XRD_FATAL,
   	  			    	      psx.getMessage()));
       }
   }
   /////////////////////////////////////////////////////////////////////////
   //   Name:     createSchema()
   // Purpose:    creates the relational table for business object references
   //             and registers its repository version.
   //     Usage:    ReposBusinessObjectReference newBusObjRefSchema = new ReposBusinessObjectReference();
   //     newBusObjRefSchema.createSchema(Dbconnection);
   public final void createSchema(PersistentSession session) throws RepositoryException
   {
      // Creates the table in the dialect of the configured DBMS, indexes it on id, and then
      // records REPOSITORY_VERSION_NUMBER as its version.
      ReposVersion buversion;
      if(isTraceEnabled(6))
         printTrace("Creating schema for " + myTableName);

      	// Each branch creates the same eight columns; only the types, null syntax and index
      	// options differ. The 80-character columns are the limits that mapToVector checks for
      	// busObjName and connectorName.
      	if (getConfiguredDbms() == REPOS_DB_ORACLE) {
      		try
      		{
      			session.executeImmediate("create table " +  MY_TABLE_NAME + " (id varchar(80)not null, " +
      		                                                   "busObjName varchar(80)not null, " +
      		                                                   "busObjType varchar(80)not null, " +
      		                                                   " connectorName varchar(80)null, " +
                                                             "bindingRule varchar(255) null, " +
               		                                        "isRequired varchar(6) not null, " +
               		                                        "isConfigured varchar(6) not null, " +
               		                                        "remotePortName varchar(80)null)");

                   session.executeImmediate("create index BusObjRefIndex on " + MY_TABLE_NAME + "(id)");

      		}
      		catch(InterchangeExceptions sqlErr)
      		{
      			throw new RepositoryException(msg.generateMsg(
      						2006,
      						CxMsgFormat.XRD_FATAL,
      						sqlErr.getMessage()));
      		}
      	}
      	else
      	if (getConfiguredDbms() == REPOS_DB_DB2)
      	{
      		try
      		{
      			session.executeImmediate("create table " + MY_TABLE_NAME + "(id varchar(80)not null, " +
      		                                                   "busObjName varchar(80)not null, " +
      		                                                   "busObjType varchar(80)not null, " +
                                                             "connectorName varchar(80), " +
                                                             "bindingRule varchar(255) , " +
                                                             "isRequired varchar(6) not null, " +
                                                             "isConfigured varchar(6) not null, " +
                                                             "remotePortName varchar(80))");

                  // DB2 builds the id index with reverse scans allowed; the Informix branch builds
                  // a clustered one instead.
                  session.executeImmediate("create index BusObjRefIndex on "
    					 	+ MY_TABLE_NAME
    					 	+ "(id) allow reverse scans");
      		}
                catch(InterchangeExceptions sqlErr)
      		{
                  throw new RepositoryException(msg.generateMsg(
                    2006,
                    CxMsgFormat.XRD_FATAL,
                    sqlErr.getMessage()));
                }
      	}
    else if (getConfiguredDbms() == REPOS_DB_INFORMIX)
    {
          try
            {
                  session.executeImmediate("create table " +
                     MY_TABLE_NAME + " (id varchar(80)not null, " +
    		 "busObjName varchar(80)not null, " +
    		 "busObjType varchar(80)not null, " +
    		 " connectorName varchar(80)null, " +
               "bindingRule varchar(255) null, " +
               "isRequired varchar(6) not null, " +
               "isConfigured varchar(6) not null," +
               " remotePortName varchar(80)null)");

                  session.executeImmediate("create cluster index BusObjRefIndex on "
    					 	+ MY_TABLE_NAME
    					 	+ "(id)");
            }
            catch(InterchangeExceptions sqlErr)
            {
                throw new RepositoryException(msg.generateMsg(
                      2006,
                      CxMsgFormat.XRD_FATAL,
                      sqlErr.getMessage()));
            }
        }
        else
        {
            if(getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)
            {
                try
                {
                    // SQL Server and SQL Anywhere get nvarchar columns, the same types that
                    // alterSQLTableSchema converts older tables to.
                    session.executeImmediate("create table " +
                        MY_TABLE_NAME + " (id nvarchar(80)not null, " +
                        "busObjName nvarchar(80)not null, " +
                        "busObjType nvarchar(80)not null, " +
                        " connectorName nvarchar(80)null, " +
                         "bindingRule nvarchar(255) null, " +
                         "isRequired nvarchar(6) not null, " +
                         "isConfigured nvarchar(6) not null, " +
                         "remotePortName nvarchar(80)null)");

                    session.executeImmediate("create index BusObjRefIndex on "
                        + MY_TABLE_NAME + "(id)");
                }
                catch(InterchangeExceptions sqlErr)
                {
                    throw new RepositoryException(msg.generateMsg(
                        2006,
                        CxMsgFormat.XRD_FATAL,
                        sqlErr.getMessage()));
                }
            }        
        	else
            {
                // Any other configured DBMS is rejected with error 2139 before any version is
                // recorded.
                throw new RepositoryException(msg.generateMsg(2139,
    		CxMsgFormat.XRD_ERROR));
            }
        }
        
        // Once the table exists, the version row is written if it is missing, or deleted and
        // rewritten if it differs, so afterwards the stored version equals
        // REPOSITORY_VERSION_NUMBER.
        buversion = new ReposVersion("CxReposBusinessObjectReferences", REPOSITORY_VERSION_NUMBER);
        buversion.registerAccessors(session);
     
        try
        {
            ReposVersion storedVersion = buversion.retrieve(session, "CxReposBusinessObjectReferences");
            if (storedVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0)
            {
                storedVersion.delete(session);
                buversion.write(session);
            }
        } 
        catch (ReposEntityNotFoundException rx)
        {
            buversion.write(session);
        }
    }

   public final Enumeration retrieve()
                         throws RepositoryException
   {
      // Returns null without querying; stored references are read through load.
      return null;
   }

   /**
    * Counts rows whose busObjType equals the argument, which tells how many references use one
    * business object type. Returns -1 when the count query yields no row, and releases the
    * connection on every path before returning or throwing error 2113.
    */
   public int countBusObjReference(String BusinessObjectRefName) throws RepositoryException
   {
   	PersistentSession connection=null;
     int result=-1;
     CxVector validator = null;
	 CxVector values = new CxVector(1);
	 values.addElement(BusinessObjectRefName);
     if(isTraceEnabled(1))
      printTrace("Count number of  BusObj Type for selected Business Object");
     connection = getConnection();
     try {
        connection.executeImmediate(COUNT_BUSOBJ_TYPE_ACCESSOR, values);
        if (connection.hasMoreElements() )
        { 	 	
         validator =(CxVector )connection.nextElement();
         // The count arrives as an Integer in the first column of the single result row.
         result=((Integer)(validator.elementAt(0))).intValue();
        }
	 connection.release();
	 return result;
     }
     catch(PersistentSessionException persx) {
        connection.release();
        CxVector msgParms = new CxVector(3);
        msgParms.addElement(msgPrefix + ": ");
        msgParms.addElement("business object reference");
        msgParms.addElement(persx.getMessage());
        throw new RepositoryException(msg.generateMsg(
             2113,
             CxMsgFormat.XRD_ERROR,
             msgParms));
     }
     catch(Exception e) {
        connection.release();
        CxVector msgParms = new CxVector(3);
        msgParms.addElement(msgPrefix + ": ");
        msgParms.addElement("business object reference");
        msgParms.addElement(e.getMessage());
        throw new RepositoryException(msg.generateMsg(
              2113,
              CxMsgFormat.XRD_ERROR,
              msgParms));
	  }
   }

   // Returns "name + id" (trimmed) of every reference to the given
   // business object type.
   public CxVector getBusObjNameAndId(String BusinessObjectRefName)
   	      throws RepositoryException
   {
   	// Same shape as the verb join key: the name is trimmed before the id is appended, e.g. name
   	// "Order  " and id "Coll1" give OrderColl1.
   	PersistentSession connection=null;
	  CxVector values = new CxVector(1);
	  values.addElement(BusinessObjectRefName);
     CxVector businessObjNames = new CxVector(2);
     CxVector BD=null;
     if(isTraceEnabled(1))
      printTrace("Count number of  BusObj Type for selected Business Object");
     connection = getConnection();
     try {
      connection.executeImmediate(RETRIEVE_BUSOBJ_NAME_ACCESSOR, values);
      while (connection.hasMoreElements())
	 {
	   BD =(CxVector )connection.nextElement();
          try
	    {
             int i=0;
             String busobjname = (String)BD.elementAt(i++);
             busobjname = busobjname.trim();
             String busobjid = (String)BD.elementAt(i);
             businessObjNames.addElement((busobjname+busobjid).trim());
            }
            catch(ArrayIndexOutOfBoundsException badDataErr)
            {
                // A row with fewer than two columns raises bad-data error 2001. The outer
                // catch(Exception) catches it and surfaces it as 2113 carrying its message.
                CxVector msgParms = new CxVector(2);
                msgParms.addElement(msgPrefix + ": ");
                msgParms.addElement("business object reference");
              throw new RepositoryException(msg.generateMsg(
                      2001,
                      CxMsgFormat.XRD_ERROR,
      				      msgParms));
            }
       }
       connection.release();
       return businessObjNames;
      }
      catch(PersistentSessionException persx) {
        connection.release();
        CxVector msgParms = new CxVector(3);
        msgParms.addElement(msgPrefix + ": ");
        msgParms.addElement("business object reference");
        msgParms.addElement(persx.getMessage());
        throw new RepositoryException(msg.generateMsg(
             2113,
             CxMsgFormat.XRD_ERROR,
             msgParms));
      }
   catch(Exception e) {
        connection.release();
        CxVector msgParms = new CxVector(3);
        msgParms.addElement(msgPrefix + ": ");
        msgParms.addElement("business object reference");
        msgParms.addElement(e.getMessage());
        throw new RepositoryException(msg.generateMsg(
              2113,
              CxMsgFormat.XRD_ERROR,
              msgParms));
	}
   }


     /**
      * Lists the distinct owner ids of references bound to the given connector name. The
      * connection is released in finally, both after success and before a 2113 error leaves the
      * method.
      */
     public Enumeration getCollaborationNamesForBinder(String binderName) throws RepositoryException
    {
   	PersistentSession connection=null;
   	CxVector values = new CxVector();
     values.addElement(binderName);

     CxVector collaborationNames= new CxVector(2);
	CxVector collabNames;
     if(isTraceEnabled(1))
      printTrace("Get collaboration names for connector " + binderName);
     connection = getConnection();
     try {
        connection.executeImmediate(GET_COLLAB_NAME_BY_BINDER_NAME_ACCESSOR, values);
        while (connection.hasMoreElements() )
        {
          collabNames=((CxVector)connection.nextElement());
          collaborationNames.add(collabNames.elementAt(0));
        }
   	}
   	catch(PersistentSessionException persx) {
        CxVector msgParms = new CxVector(3);
        msgParms.addElement(msgPrefix + ": ");
        msgParms.addElement("business object reference");
        msgParms.addElement(persx.getMessage());
        throw new RepositoryException(msg.generateMsg(
             2113,
             CxMsgFormat.XRD_ERROR,
             msgParms));
        }
   	catch(Exception e) {
        CxVector msgParms = new CxVector(3);
        msgParms.addElement(msgPrefix + ": ");
        msgParms.addElement("business object reference");
        msgParms.addElement(e.getMessage());
        throw new RepositoryException(msg.generateMsg(
              2113,
              CxMsgFormat.XRD_ERROR,
              msgParms));
	    }
      finally{connection.release();} 
      return collaborationNames.elements();
    }
    
    /**
     * Lists the distinct business object types used by the references of one owner id, releasing
     * the connection in finally.
     */
    public Enumeration getSupportedBOForCollaboration(String collaborationName) throws RepositoryException
    {
   	PersistentSession connection=null;
   	CxVector values = new CxVector(1);
     values.addElement(collaborationName);

     CxVector busobjNames= new CxVector(2);
	CxVector boNames;
	
     if(isTraceEnabled(1))
      printTrace("Get supported BO names for collab/collab template " + collaborationName);
     connection = getConnection();
     try {
        connection.executeImmediate(GET_BO_NAME_BY_COLLABORATION_ACCESSOR, values);
        while (connection.hasMoreElements() )
        {
          boNames=((CxVector)connection.nextElement());
          busobjNames.add(boNames.elementAt(0));
        }
   	}
   	catch(PersistentSessionException persx) {
        CxVector msgParms = new CxVector(3);
        msgParms.addElement(msgPrefix + ": ");
        msgParms.addElement("business object reference");
        msgParms.addElement(persx.getMessage());
        throw new RepositoryException(msg.generateMsg(
             2113,
             CxMsgFormat.XRD_ERROR,
             msgParms));
        }
   	catch(Exception e) {
        CxVector msgParms = new CxVector(3);
        msgParms.addElement(msgPrefix + ": ");
        msgParms.addElement("business object reference");
        msgParms.addElement(e.getMessage());
        throw new RepositoryException(msg.generateMsg(
              2113,
              CxMsgFormat.XRD_ERROR,
              msgParms));
	    }
      finally{connection.release();} 
      return busobjNames.elements();
    }

    /**
     * Reads every connector subscription, one CollabAndTriggerDef per reference and verb pair
     * whose connector is known, in connector order. It runs the accessor under the name that
     * registerSpecialAccessors registers.
     */
    public CxVector loadAllSubscriptions()
             throws RepositoryException
  {
   PersistentSession connection=null;
   CxVector subscriptionInfo=null;
   CxVector data = new CxVector();
  if(isTraceEnabled(1))
      printTrace("Loading all subscriptions for Failed event query");
  connection = getConnection();
  try
  {
      connection.doService(RETRIEVE_CONNECTORS_SUBSCRIPTIONS);
      while (connection.hasMoreElements())
      {
         subscriptionInfo =(CxVector )connection.nextElement();
	 data.addElement(mapSubscriptionsFromVector(subscriptionInfo));
      }
	 connection.release();
	 return data;
  }
  catch(PersistentSessionException persx)
  {
      connection.release();
      CxVector msgParms = new CxVector(3);
      msgParms.addElement(msgPrefix + ": ");
      msgParms.addElement("business object reference");
      msgParms.addElement(persx.getMessage());
      throw new RepositoryException(msg.generateMsg(
          2113,
          CxMsgFormat.XRD_ERROR,
          msgParms));
  }
  catch(RepositoryException e)
  {
      connection.release();
      throw e;
  }
  catch(Exception e)
  {
      connection.release();
      CxVector msgParms = new CxVector(3);
      msgParms.addElement(msgPrefix + ": ");
      msgParms.addElement("business object reference");
      msgParms.addElement(e.getMessage());
      throw new RepositoryException(msg.generateMsg(
          2113,
          CxMsgFormat.XRD_ERROR,
          msgParms));
  }
  
  }

	/**
	/*  load() fills the given collection with the business object
	/*  references stored for the given owner id.
	**/
   protected final void load(String businessObjectName,
                             Hashtable businessObjectCollection)
                             throws RepositoryException
   {
       // Opens its own connection for the session form below and releases it in finally whatever
       // happens. Session errors become 2113, while RepositoryExceptions, such as the duplicate
       // error, pass through unchanged.
       PersistentSession connection=null;
       CxVector msgParms = new CxVector(4);
       msgParms.addElement(msgPrefix + ": ");
       msgParms.addElement("business object references");

       connection = getConnection();
       try
       {
          load(connection, businessObjectName, businessObjectCollection);
       }
       catch(PersistentSessionException persx)
       {
          msgParms.addElement(persx.getMessage());
          throw new RepositoryException(msg.generateMsg(
               2113,
	       CxMsgFormat.XRD_ERROR,
	       msgParms));
       }
       catch(RepositoryException rx)
       {
	   throw rx;
       }
       catch(Exception x)
       {
          msgParms.addElement(x.toString());
          throw new RepositoryException(msg.generateMsg(
           2113,
	   CxMsgFormat.XRD_ERROR,
	   msgParms));
       }
       finally
       {
	  if(connection != null) connection.release();
       }
   }

   /**
    * Fills the collection with every reference stored under id, then loads each one's properties,
    * verbs and maps in three separate passes on the same session. All rows are turned into objects
    * first, so no further query is issued on the session while the retrieval's rows are still
    * being read.
    */
   protected final void load(PersistentSession session,
                             String id, Hashtable businessObjectCollection)
                             throws RepositoryException,
                                    PersistentSessionException
   {
       ReposBusinessObjectReference currentBusObjRef;

       if (isTraceEnabled())
          printTrace("Loading business object references for " + id);

       // This instance's own verb list is reset to an empty list; each loaded reference gets its
       // own list further down.
       verbs = new Verblist(msgPrefix +
                   "BusinessObjectReference \"" + getEntityName() + "\"");

       CxVector fetchValue = new CxVector(1);
       fetchValue.addElement(id);

       // RETRIEVE holds the accessor name set in initAccessors, so doService runs the select by id
       // with fetchValue bound to it.
       session.doService(RETRIEVE, fetchValue);

       while (session.hasMoreElements())
       {
           // create a business object reference from the retrieval
           currentBusObjRef = new ReposBusinessObjectReference(
                             (CxVector)session.nextElement(),
                               msgPrefix);
           if (isTraceEnabled())
              printTrace("Business object reference " +
                          currentBusObjRef.getEntityName());
             // References are keyed by busObjName, so a second row with the same name, or a name
             // already in the collection, stops the load with error 2103.
             if (businessObjectCollection.containsKey(
                    currentBusObjRef.getBusObjRefHashKey()) == true )
             {
                CxVector vec= new CxVector(4);
                vec.addElement(msgPrefix + ": ");
                vec.addElement("business object reference");
                vec.addElement(currentBusObjRef.getBusObjType());
                throw new RepositoryException(msg.generateMsg(
		          2103,
                          CxMsgFormat.XRD_ERROR,
		          vec));
             }
             businessObjectCollection.put(
                currentBusObjRef.getBusObjRefHashKey(),
                currentBusObjRef);
       }
       Enumeration busObjRefEnum = businessObjectCollection.elements();
       while (busObjRefEnum.hasMoreElements())
       {
          currentBusObjRef =
               (ReposBusinessObjectReference)busObjRefEnum.nextElement();
          // Properties are looked up by busObjName alone, without the owner id.
          currentBusObjRef.loadProperties(session,
           msgPrefix + ":" +
                      "BusinessObjectReference " +
                      currentBusObjRef.getEntityName(),
                      currentBusObjRef.getBusObjRefHashKey());
       }
          busObjRefEnum = businessObjectCollection.elements();
       while (busObjRefEnum.hasMoreElements())
       {
          currentBusObjRef =
               (ReposBusinessObjectReference)busObjRefEnum.nextElement();

          currentBusObjRef.verbs = new Verblist(msgPrefix + "BusinessObjectReference " +
                                 currentBusObjRef.getEntityName());
          // Verb rows are looked up by busObjName followed by the owner id, e.g. Order and Coll1
          // give OrderColl1, the same key that createVerb builds.
          new ReposVerb(msgPrefix +
                              ":" + "BusinessObjectReference " +
                              currentBusObjRef.getEntityName()).load(session,
                            currentBusObjRef.getBusObjRefHashKey()+id,
                            currentBusObjRef.verbs);
       }
       busObjRefEnum = businessObjectCollection.elements();
       while (busObjRefEnum.hasMoreElements())
       {
          currentBusObjRef =
               (ReposBusinessObjectReference)busObjRefEnum.nextElement();
          // Maps are read by owner id and name through populateMaps, which replaces whatever maps
          // the reference held.
          currentBusObjRef.getMaps(session, id,
                                currentBusObjRef.getEntityName());
       }       
   }

   /**
    * Verbs, properties and pending maps are written first on every call; the row itself is
    * rewritten only when a setter has marked the object dirty.
    */
   public final void update(PersistentSession session)
                         throws RepositoryException
   {
       CxVector values = new CxVector();
       if(verbs != null)
       {
	   Enumeration verbEnum = verbs.getEnumerator();
	   while (verbEnum.hasMoreElements())
	       ((ReposVerb)verbEnum.nextElement()).write(session);
       }
       updateAllProperties(session);
       writeAllMaps(session);

       if (dirty == false)
         return;

       values.addElement(busObjType);
       // Absent text columns are bound as CxSqlNull(5), and the two flags are stored as the
       // strings true and false.
       if (connectorName == null)
           values.addElement(new CxSqlNull(5));
       else
        values.addElement(connectorName);
       
       if (bindingRule == null)
           values.addElement(new CxSqlNull(5));
       else
           values.addElement(bindingRule);
       
       values.addElement((new Boolean(isRequired)).toString());
       
       values.addElement((new Boolean(isConfigured)).toString());

       if (remotePortName == null)
           values.addElement(new CxSqlNull(5));
       else
           values.addElement(remotePortName);
       
       // Key and busObjName come last so they fill the where clause of updateQuery.
       values.addElement(key);
       values.addElement(busObjName);

       
       try
       {
           if (isTraceEnabled(3))
              printTrace("Updating business object reference " +
                          getEntityName() + ", " + key);

           session.executeImmediate(updateQuery, values);
           // No row matched the owner id and busObjName: the session is rolled back and error 2114
           // names the reference, while a failed rollback is reported as fatal 2003 instead.
           if (session.getUpdateCount() <= 0)
           {
              try
	      {
                 CxVector msgParms = new CxVector(4);
                 session.rollback();
                 msgParms.addElement(msgPrefix + ": ");
                 msgParms.addElement("business object reference");
                 msgParms.addElement(busObjName);
                 throw new RepositoryException(msg.generateMsg(
                              2114,
                              CxMsgFormat.XRD_ERROR,
	                      msgParms));
              }
              catch(PersistentSessionException rolErr)
	      {
                  CxVector msgParms = new CxVector(2);
                  msgParms.addElement(rolErr.getMessage());
                  throw new RepositoryException(
                            msg.generateMsg(2003,
					    CxMsgFormat.XRD_FATAL,
					    msgParms));
              }
	   }
       }
       catch(InterchangeExceptions sqlErr)
       {
           CxVector msgParms = new CxVector(5);
           msgParms.addElement(msgPrefix + ": ");
           msgParms.addElement("business object reference");
           msgParms.addElement(busObjName);
           msgParms.addElement(sqlErr.getMessage());
           throw new RepositoryException(msg.generateMsg(
                        2116,
                        CxMsgFormat.XRD_ERROR,
			msgParms));
      }
   }

   /**
    * Removes the reference's verbs, its properties and all of its stored maps before its own row,
    * all on the given session; the row is matched by owner id and busObjName.
    */
   public final void delete(PersistentSession session)
                         throws RepositoryException
   {
       CxVector values = new CxVector();
       if(verbs != null)
       {
	   Enumeration verbEnum = verbs.getEnumerator();
	   while (verbEnum.hasMoreElements())
	       ((ReposVerb)verbEnum.nextElement()).delete(session, null);
       }
       deleteAllProperties(session);
       deleteAllMaps(session);
       if (isTraceEnabled(4))
              printTrace("Deleting business object reference " +
                          getEntityName() + ", " + key);

       values.addElement(key);
       values.addElement(busObjName);
       try
       {
          session.executeImmediate(deleteQuery, values);
       }
       catch(InterchangeExceptions sqlErr)
       {
           CxVector msgParms = new CxVector(5);
           msgParms.addElement(msgPrefix + ": ");
           msgParms.addElement("business object reference");
           msgParms.addElement(busObjName);
           msgParms.addElement(sqlErr.getMessage());
           throw new RepositoryException(
        		   msg.generateMsg(
	                   2117,
			   CxMsgFormat.XRD_ERROR,
			   msgParms));
      }
   }

   /**
    * Empties the whole table for every owner; verbs, properties and maps are not touched.
    */
   public final void deleteAll(PersistentSession session)
                         throws RepositoryException
   {
       try
       {
           if (isTraceEnabled(4))
               printTrace("Deleting all business object reference");
           session.executeImmediate("delete from " + MY_TABLE_NAME);
       }
       catch(InterchangeExceptions sqlErr)
       {

          throw new RepositoryException(
                   msg.generateMsg(2117, CxMsgFormat.XRD_ERROR,
                       "business object references", sqlErr.getMessage()));
       }
   }

   /**
    * Existing references go through update. New ones write verbs, properties and maps and then
    * insert the row built by mapToVector.
    */
   public final void write(PersistentSession session)
                        throws RepositoryException
   {
       if (!isNewObject)
           update(session);
       else
       {
	   if(verbs !=null)
	   {
	       Enumeration verbEnum = verbs.getEnumerator();
	       while (verbEnum.hasMoreElements())
		   ((ReposVerb)verbEnum.nextElement()).write(session);
	   }
     writeAllProperties(session);
     writeAllMaps(session);
           try
           {
              session.executeImmediate(writeQuery, mapToVector());
              // Cleared only after the insert succeeds, so a failed insert leaves the object new
              // and the next write tries the insert again.
              isNewObject=false;
	   } catch(InterchangeExceptions sqlErr) {
               CxVector msgParms = new CxVector(5);
               msgParms.addElement(msgPrefix + ": ");
               msgParms.addElement("business object reference");
               msgParms.addElement(busObjName);
               msgParms.addElement(sqlErr.getMessage());
              throw new RepositoryException(msg.generateMsg(
                   2118,
      		   CxMsgFormat.XRD_ERROR,
      		   msgParms));
           }
        }
   }

   /**
    * Moves this reference to another connector in its own transaction on a fresh connection. On
    * failure it rolls back, releases the connection and reports 2127; a failed rollback is
    * reported as fatal 2003.
    */
   public final void updateAllConnectors(String newConnectorName)
                          throws RepositoryException
   {
      CxVector values = new CxVector(1);
      PersistentSession connection=null;
      connection = getConnection();
      connectorName = newConnectorName;
      // Values follow the placeholders of UPDATE_CONNECTORS_ACCESSOR in order: new name, owner id,
      // busObjName.
      values.addElement(newConnectorName);
      values.addElement(key);
      values.addElement(busObjName);

      try
      {
	   connection.beginWork();
	   connection.executeImmediate(UPDATE_CONNECTORS_ACCESSOR, values);
	   connection.commit();
	   connection.release();
	}
	catch(Exception ex)
	  {
	   try
	   {
	     CxVector msgParms = new CxVector(3);
	     connection.rollback();
             connection.release();
             msgParms.addElement(msgPrefix + ": ");
             if (ex instanceof InterchangeExceptions)
                 msgParms.addElement(ex.getMessage());
             else
                 msgParms.addElement(ex.toString());
	     throw new RepositoryException(
                      msg.generateMsg(2127,
		      CxMsgFormat.XRD_ERROR,
		      msgParms));
	   }
           catch(PersistentSessionException rolErr)
	   {
	     CxVector msgParms = new CxVector(2);
	     msgParms.addElement(rolErr.getMessage());
             connection.release();
	     throw new RepositoryException(
	              msg.generateMsg(2003,
			   CxMsgFormat.XRD_FATAL,
			   msgParms));
	   }
        }
    }

    /**
     * Returns the distinct owner ids of references that use the given business object type,
     * through the named accessor. Any failure releases the connection and is reported as 2100.
     */
    public final CxVector retrieveCollabTemps(String busObjType)
          throws RepositoryException  {

  	  PersistentSession connection=null;
	  CxVector values = new CxVector(1);
	  values.addElement(busObjType);
	  if(isTraceEnabled())
               printTrace("Finding Template Dependencies for Business Object "+busObjType);
  	  connection = getConnection();
	  CxVector row = null;
	  CxVector templateNames = new CxVector();
	  try{
		connection.doService(COLLABTEMP_NAME_RETRIEVAL, values);
		while(connection.hasMoreElements()){
    			  row = (CxVector)connection.nextElement();
    			  templateNames.addElement(row.firstElement());
                          if(isTraceEnabled())
                             printTrace((String)templateNames.firstElement());
	        	}
		connection.release();
  		return  templateNames;
  	  } catch(Exception gx) {
		connection.release();
	        CxVector attrVector = new CxVector(3);
               attrVector.addElement("ReposBusObjRefs");
               attrVector.addElement(gx.getMessage());
               throw new RepositoryException(
                    msg.generateMsg(2100, CxMsgFormat.XRD_ERROR,
                    attrVector));


  	   }
   }	

	/**
	/*
	/* private methods and utilities
	/*
	*/
   private final CxVector mapToVector() throws RepositoryException
   {
       // Builds the insert values in table column order: id, busObjName, busObjType,
       // connectorName, bindingRule, isRequired, isConfigured, remotePortName. busObjName and
       // connectorName longer than 80 characters fail with 2154, and a missing busObjType fails
       // with 2105.
       CxVector entityDescriptor = new CxVector();
       entityDescriptor.addElement(key);
       if (busObjName.length() > 80)
       {
          CxVector msgParms = new CxVector(4);
          msgParms.addElement(msgPrefix);
          msgParms.addElement("business object reference");
          msgParms.addElement(busObjName);
          msgParms.addElement(new Integer(80));
          throw new RepositoryException(msg.generateMsg(
	        2154,
		CxMsgFormat.XRD_ERROR,
		msgParms));
       }
       entityDescriptor.addElement(busObjName);
       if (busObjType == null)
          throw new RepositoryException(msg.generateMsg(
	        2105,
		CxMsgFormat.XRD_ERROR,
		msgPrefix,
		getEntityName()));
       entityDescriptor.addElement(busObjType);
       // A null or empty connector, binding rule or remote port is stored as SQL null;
       // mapFromVector turns each back into an empty string.
       if ((connectorName != null) && (!connectorName.equals("")))
       {
           if (connectorName.length() > 80)
           {
               CxVector msgParms = new CxVector(4);
               msgParms.addElement(msgPrefix);
               msgParms.addElement(
                   "connector name for business object reference");
               msgParms.addElement(connectorName);
               msgParms.addElement(new Integer(80));
               throw new RepositoryException(msg.generateMsg(
	                2154,
		        CxMsgFormat.XRD_ERROR,
		        msgParms));
           }
           entityDescriptor.addElement(connectorName);
       }
       else
           entityDescriptor.addElement(new CxSqlNull(5));
       if ((bindingRule != null) && (!bindingRule.equals("")))
       {
           entityDescriptor.addElement(bindingRule);
       }
       else
           entityDescriptor.addElement(new CxSqlNull(5));
       entityDescriptor.addElement((new Boolean(isRequired)).toString());
       entityDescriptor.addElement((new Boolean(isConfigured)).toString());
       if ((remotePortName != null) && (!remotePortName.equals("")))
           entityDescriptor.addElement(remotePortName);
       else
          entityDescriptor.addElement(new CxSqlNull(5));

       return entityDescriptor;
   }

   private final CollabAndTriggerDef mapSubscriptionsFromVector(CxVector entityDesc)
                        throws RepositoryException
   {
       // Reads the subscription columns in query order: connector, owner id as the collaboration
       // name, business object type, then verb name; ownerType is set to 1 for every row. A short
       // row raises 2001.
       CollabAndTriggerDef subscription= new CollabAndTriggerDef();
       try
       {
          int i=0;
          subscription.nameConnector = (String)entityDesc.elementAt(i++);
          subscription.nameCollaboration = (String)entityDesc.elementAt(i++);
          subscription.nameBusObj = (String)entityDesc.elementAt(i++);
          subscription.verb= (String)entityDesc.elementAt(i++);
          subscription.ownerType=1;
       }
       catch(ArrayIndexOutOfBoundsException badDataErr)
       {
           CxVector msgParms = new CxVector(2);
           msgParms.addElement(msgPrefix + ": ");
           msgParms.addElement("business object reference");
           throw new RepositoryException(msg.generateMsg(
                2001, CxMsgFormat.XRD_ERROR, msgParms));
       }
       return subscription;
   }

  private final void mapFromVector(CxVector entityDescr) throws RepositoryException
  {
     try
     {
         // The index i moves past each column even when its value is null, and a null is kept as
         // an empty string, so connector, rule and port are never left null here.
         int i = 0;
         key = (String)entityDescr.elementAt(i++);
         busObjName = (String)entityDescr.elementAt(i++);
         this.setEntityName(busObjName);
         busObjType = (String)entityDescr.elementAt(i++);
         if(entityDescr.elementAt(i) == null)
         {
             connectorName = "";
	     i++;
	 }
         else
             connectorName = (String)entityDescr.elementAt(i++);
         if(entityDescr.elementAt(i) == null)
         {
             bindingRule = "";
	     i++;
	 }
         else
             bindingRule = (String)entityDescr.elementAt(i++);
         // The Boolean string constructor yields true only for "true" in any letter case, so any
         // other stored text reads as false.
         Boolean req = new Boolean((String)entityDescr.elementAt(i++));
         isRequired = (req == null) ? false : req.booleanValue();
         Boolean conf = new Boolean((String)entityDescr.elementAt(i++));
         isConfigured = (conf == null) ? false : conf.booleanValue();
         if(entityDescr.elementAt(i) == null)
         {
             remotePortName = "";
	     i++;
	 }
         else
             remotePortName = (String)entityDescr.elementAt(i++);
     }
     catch(ArrayIndexOutOfBoundsException badDataErr)
     {
         CxVector msgParms = new CxVector(2);
         msgParms.addElement(msgPrefix + ": ");
         // The error names the entity if busObjName was already read, and the class otherwise.
         if (this.getEntityName() == null)
             msgParms.addElement("ReposBusinessObjectReference");
         else
             msgParms.addElement(this.getEntityName());
         throw new RepositoryException(msg.generateMsg(
                2001, CxMsgFormat.XRD_ERROR, msgParms));
     }
  }

	/**
	/*
	/* Verb Maintenance methods
	/*
	**/
   public final ReposVerb createVerb(String verbName) throws RepositoryException
   {
       // The verb's join key is the entity name followed by the owner key, the id that load and
       // the subscription query use to find it. The verb is returned without being added; addVerb
       // attaches a verb to the list.
       return new ReposVerb(verbName, getEntityName() + key,
                            msgPrefix + ": "+ "BusinessObjectReference "
                            + getEntityName());
   }

   public final void addVerb(ReposVerb newVerb) throws RepositoryException
   {
       if (isTraceEnabled())
          printTrace("Adding verb " + newVerb.getEntityName() + " to " +
                      getEntityName());

       // Created on first use so that a reference built in memory can collect verbs before any
       // load.
       if (verbs == null)
           verbs = new Verblist(msgPrefix + "Business Object Reference " +
                       getEntityName());
       verbs.add(newVerb);
   }

   public final ReposVerb getVerb(String verbName) throws RepositoryException
   {
       // A missing list and a missing verb both raise the same not-found error 2101.
       if (verbs == null)
       {
          CxVector msgParms = new CxVector(5);
          msgParms.addElement(msgPrefix + ": ");
          msgParms.addElement("verb");
          msgParms.addElement(verbName);
          msgParms.addElement("business object reference");
          msgParms.addElement(getEntityName());
          throw new ReposEntityNotFoundException(msg.generateMsg(
			  2101,
			  CxMsgFormat.XRD_ERROR,
			  msgParms));
       }
       ReposVerb verb = verbs.get(verbName);
       if (verb == null)
       {
          CxVector msgParms = new CxVector(5);
          msgParms.addElement(msgPrefix + ": ");
          msgParms.addElement("verb");
          msgParms.addElement(verbName);
          msgParms.addElement("business object reference");
          msgParms.addElement(getEntityName());
          throw new ReposEntityNotFoundException(msg.generateMsg(
			  2101,
			  CxMsgFormat.XRD_ERROR,
			  msgParms));
       }
       return verb;
   }

   public final void deleteVerb(String verbName) throws RepositoryException
   {
       CxVector errTrys = new CxVector(5);

       if (isTraceEnabled(4))
           printTrace("Deleting verb " + verbName + " from " +
                       getEntityName());

       // Without a verb list there is nothing to delete, which is reported as not-found error
       // 2106.
       if (verbs == null)
       {
           CxVector msgParms = new CxVector(5);
           msgParms.addElement(msgPrefix + ": ");
           msgParms.addElement("verb");
           msgParms.addElement(verbName);
           msgParms.addElement("business object reference");
           msgParms.addElement(getEntityName());
           throw new ReposEntityNotFoundException(msg.generateMsg(
                       2106,
                       CxMsgFormat.XRD_ERROR,
		       msgParms));
       }
       verbs.delete(verbName, true);
   }

   public final Enumeration getAllVerbs() throws RepositoryException
   {
       // Returns an empty enumeration when there is no list, so callers such as toXmlObject can
       // iterate without a null check.
       if (verbs == null)
           return (new CxVector(1)).elements();
       else
           return verbs.getEnumerator();
   }

	/**
	/*
	/*	upgrade() brings the table schema up to the current repository version
	/*
	**/
   public final void upgrade()
                   throws RepositoryException
   {
      // Brings an older table up to REPOSITORY_VERSION_NUMBER in steps chosen by the stored
      // version, then records the new version. Example: a stored 3.1.0 on SQL Server adds
      // remotePortName if it is missing, skips the Oracle step because 3.1.0 is not below 2.0.0,
      // converts the columns to nvarchar, and stores 4.2.0. A stored version of 4.2.0 or later
      // returns at once.
      ReposVersion retVer;
      CxVersion currentVer;
      PersistentSession session = null;

      try
      {
          retVer = new ReposVersion();

          retVer = retVer.retrieve("CxReposBusinessObjectReferences");
          currentVer = retVer.getVersion();
          if (currentVer.compareTo(REPOSITORY_VERSION_NUMBER) >= 0)
              return;
          else
          {	 
              session = this.getConnection();
              // Added only when absent, so running the upgrade again does not fail on an existing
              // column.
              if (!session.existsColumn(null, MY_TABLE_NAME, "remotePortName"))
              {
                 session.executeImmediate("alter table " + MY_TABLE_NAME +
                    " add remotePortName varchar(80)null");
              }

              // Oracle tables older than 2.0.0 get not null constraints on the five required
              // columns, after informational log message 97.
              if (currentVer.compareTo("2.0.0") < 0 && 
                  this.getConfiguredDbms() == REPOS_DB_ORACLE)
              {
                 CxContext.log.logMsg(msg.generateMsg(97, CxMsgFormat.XRD_INFO, MY_TABLE_NAME));  
                 session.executeImmediate("alter table " + MY_TABLE_NAME + " modify id not null");
                 session.executeImmediate("alter table " + MY_TABLE_NAME + " modify busObjName not null");
                 session.executeImmediate("alter table " + MY_TABLE_NAME + " modify busObjType not null");
                 session.executeImmediate("alter table " + MY_TABLE_NAME + " modify isRequired not null");
                 session.executeImmediate("alter table " + MY_TABLE_NAME + " modify isConfigured not null");
              }
              
              if (currentVer.compareTo("4.2.0") < 0 && 
                 (this.getConfiguredDbms() == REPOS_DB_SQL_SERVER || 
                  this.getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE))
              {
                 alterSQLTableSchema(session);
              }      

              // The new version is stored only after every step has succeeded. An
              // InterchangeExceptions failure releases the session and is rethrown wrapped.
              retVer.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
              retVer.update(session);
              session.release();
          }
      }
      catch(InterchangeExceptions iex)
      {
          if (session!= null) session.release();
          throw new RepositoryException(iex.getExceptionObject());
      }
   } // end upgrade()
   
   /**
    * The id index is dropped first because SQL Server will not alter a column that an index
    * depends on. The eight columns then become nvarchar with their earlier nullability, and the
    * index is recreated. Any failure becomes fatal error 2260.
    */
   private void alterSQLTableSchema(PersistentSession session) throws RepositoryException
   {
      try
      {
      	if(session.existsIndex(null, MY_TABLE_NAME, "BusObjRefIndex"))
		{
      		session.executeImmediate("Drop Index " + MY_TABLE_NAME + ".BusObjRefIndex");
   		}
         // convert the columns to nvarchar and rebuild the index
         session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column id nvarchar(80)not null");
         session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column busObjName nvarchar(80)not null");
         session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column busObjType nvarchar(80)not null");
         session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column connectorName nvarchar(80)null");
         session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column bindingRule nvarchar(255)null");
         session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column isRequired  nvarchar(6)not null");
         session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column isConfigured nvarchar(6) not null");
         session.executeImmediate("alter table " + MY_TABLE_NAME + " alter column remotePortName  nvarchar(80)null");
         session.executeImmediate("create index BusObjRefIndex on " + MY_TABLE_NAME + "(id)");
      }
      catch (Exception ex)
      {
         throw new RepositoryException(msg.generateMsg(2260,
                                       CxMsgFormat.XRD_FATAL,
                                       MY_TABLE_NAME, ex.toString()));
      }
   }

	/*
	/* utilities
	*/
   public final String getBusObjRefHashKey()
   {
      // busObjName keys the load collection and the properties, and forms the first half of each
      // verb's join key.
      return busObjName;
   }

   /**
    * Marks every verb as new and points it at the entity name followed by the key field, so the
    * next write treats the verbs as new under that key.
    */
   protected final void transferVerbOwnership(String newOwnerKey)
   {
      if (verbs != null)
      {
          Enumeration vEnum = verbs.getEnumerator();
          while (vEnum.hasMoreElements())
          {
            if (isTraceEnabled(7))
                printTrace("Transferring verb ownership to  " + key);
             ReposVerb verb = (ReposVerb)vEnum.nextElement();
             verb.setIsNewObject(true);
             verb.setJoinKey(getEntityName() + key);
          }
      }
     else
        return;
   }

   /**
    * Validates each map and records it in the maps table without touching the database;
    * writeAllMaps applies it later. The name must be non-null and the direction and type non-zero,
    * or errors 2500, 2501 or 2502 are raised. Entries earlier in the array stay recorded when a
    * later one fails.
    */
   public void addMaps (MapsAssociated[] attributes) throws RepositoryException{
    SubEntityWrapper repl = null;
   	// status values: 1 existing unchanged, 2 new, 3 existing deleted
	for (int i = 0; i < attributes.length; i++)
    {
      // validation of the value of the attributes
      if (attributes[i].MapName == null)
      {
    	  throw new RepositoryException(msg.generateMsg(
    	          2500,
    	          CxMsgFormat.XRD_ERROR));
      }
      
      if (attributes[i].DirectionOfMap == 0)
      {
    	  throw new RepositoryException(msg.generateMsg(
    	          2501,
    	          CxMsgFormat.XRD_ERROR));
      }
      
      if (attributes[i].MapType == 0)
      {
    	  throw new RepositoryException(msg.generateMsg(
    	          2502,
    	          CxMsgFormat.XRD_ERROR));
      }
      
	  // The key is plain string concatenation, e.g. name OrderMap, direction 1 and type 2 give
	  // OrderMap12.
	  String newMapKey = attributes[i].MapName + attributes[i].DirectionOfMap +  attributes[i].MapType;
	  SubEntityWrapper datum = (SubEntityWrapper)maps.get(newMapKey);
	  if (datum == null)
	  {
		 ReposAssociatedMaps newReposMapObj = new ReposAssociatedMaps(attributes[i]); 
		 repl = new SubEntityWrapper (newReposMapObj, 2);
		 maps.put(newMapKey, repl);
	  }
	  else // datum not empty set the status
	  {
		 // A map already held is set to status 1, which brings back one that was marked for
		 // deletion.
		 datum.setStatus(1);
		 maps.put(newMapKey, datum);
	  }
    
    } // for loop
   }

   /**
    * Maps added but never written are dropped from the table outright, while stored ones are
    * marked 3 so that writeAllMaps deletes them. Maps not in the table are ignored.
    */
   public void deleteMaps (MapsAssociated[] attributes) throws RepositoryException{
    
    SubEntityWrapper datum = null;
	for (int i = 0; i < attributes.length; i++)
   {
      
      ReposAssociatedMaps amap =
        new ReposAssociatedMaps(attributes[i]);
      String arrKey = attributes[i].MapName + attributes[i].DirectionOfMap +  attributes[i].MapType;
      datum = (SubEntityWrapper) maps.get(arrKey);
	  if (datum != null) //found in hashtable
	  {  
		if (((SubEntityWrapper) maps.get(arrKey)).getStatus() == 2)
			maps.remove(arrKey);		
		else
		{
			datum.setStatus(3);
		}
      }
    }

   }

   /**
    * Reloads this reference's maps by owner key and busObjName and replaces the in-memory table
    * with status 1 entries, which discards pending adds and deletes. The attributes are returned
    * in load order.
    */
   public MapsAssociated[] getMaps() throws RepositoryException{

    ReposAssociatedMaps amap = new ReposAssociatedMaps(this.key, 1, this.busObjName);
    CxVector associatedMaps = amap.getMaps(this.key, 1, this.busObjName);

    maps.clear();
	int sz = associatedMaps.size();
	MapsAssociated [] returnedMaps = new MapsAssociated[sz];
   
 	ReposAssociatedMaps rmap;
	MapsAssociated h ;
	String arrKey;

    for (int i = 0; i < sz; i++){
      
      rmap = (ReposAssociatedMaps) associatedMaps.elementAt(i);
	  SubEntityWrapper newMap = new SubEntityWrapper(rmap, 1);
      h = rmap.getAttributes();
      arrKey = h.MapName + h.DirectionOfMap + h.MapType;
      maps.put(arrKey, newMap);
      returnedMaps[i] = h;

      }
   
   return returnedMaps;
   }

   // Returns the maps held in memory, leaving out those marked for deletion, without reloading.
   private MapsAssociated[] currentMaps() throws RepositoryException
   {
    CxVector current = new CxVector();
    for (Enumeration e = maps.elements(); e.hasMoreElements(); )
    {
        SubEntityWrapper w = (SubEntityWrapper)e.nextElement();
        // Entries with status 1 or 2 are kept, so unsaved additions are included.
        if (w.getStatus() != 3)
            current.addElement(((ReposAssociatedMaps)w.getDelegate()).getAttributes());
    }
    MapsAssociated[] result = new MapsAssociated[current.size()];
    for (int j = 0; j < result.length; j++)
        result[j] = (MapsAssociated)current.elementAt(j);
    return result;
   }

   /**
    * Both helpers read the stored maps for an owner and name and hand them to populateMaps. The
    * session form reads through the caller's session, which load needs.
    */
   private void getMaps(String keyStr, String objName) throws RepositoryException{
   
    ReposAssociatedMaps amap = new ReposAssociatedMaps(keyStr, 1, objName);
    CxVector associatedMaps = amap.getMaps(keyStr, 1, objName);
    populateMaps (associatedMaps);
  }
   private void getMaps(PersistentSession s, String objKey, String objName) throws RepositoryException, PersistentSessionException{
   
    ReposAssociatedMaps amap = new ReposAssociatedMaps(objKey, 1, objName);
	CxVector associatedMaps = amap.getMaps(s, objKey, 1, objName);
	populateMaps (associatedMaps);	 
    
  }
  
  private void populateMaps(CxVector maplist) throws RepositoryException
    {
    // Cleared first, so only the listed maps remain afterwards, each marked unchanged.
    maps.clear();
	int numElements = maplist.size();
	
	ReposAssociatedMaps amap;
   
   MapsAssociated h;
   String arrKey;
   
   for (int i = 0; i < numElements; i++){
      
      amap = (ReposAssociatedMaps)maplist.elementAt(i);
      SubEntityWrapper newMap = new SubEntityWrapper(amap, 1);

      h = amap.getAttributes();
      arrKey = h.MapName + h.DirectionOfMap + h.MapType;
      maps.put(arrKey, newMap);
      
   }

   }

   /**
    * Marks every map for deletion in memory: unwritten ones vanish, and stored ones become status
    * 3 until the next writeAllMaps.
    */
   public void deleteAllMaps() throws RepositoryException{
   
   Enumeration ele = maps.keys();
   SubEntityWrapper datum = null;
   
   while (ele.hasMoreElements()){
      
      String  nextkey = (String)ele.nextElement();
      datum = ((SubEntityWrapper)maps.get(nextkey));
	
	  if (datum.getStatus() == 2)
	  	maps.remove(nextkey);
	  else
		datum.setStatus(3);
      }
   
    }

   /**
    * Deletes all stored maps for this owner key and busObjName at once, without reading or
    * changing the in-memory table.
    */
   public void deleteAllMaps(PersistentSession s) throws RepositoryException{

   ReposAssociatedMaps amap = new ReposAssociatedMaps(this.key, 1, this.busObjName);

   amap.delete(s);
   }

   /**
    * Applies the pending statuses on the given session: new maps are written and become unchanged,
    * and maps marked 3 are deleted from storage.
    */
   private final void writeAllMaps(PersistentSession s) throws RepositoryException{
   
    Enumeration ele = maps.elements();
	SubEntityWrapper datum;
    ReposAssociatedMaps amap;
   
   while (ele.hasMoreElements()){
   	  
   	    datum = ((SubEntityWrapper)ele.nextElement());
	    amap = (ReposAssociatedMaps)datum.getDelegate();	  	
	  	if (datum.getStatus() == 2)
	  	{
		  	amap.write(s);
			datum.setStatus(1);
		}
		else if (datum.getStatus() == 3)
		{
			amap.deleteThis(s);
		}   	  
    	else if (datum.getStatus() == 1)
		{
			//null operation
		}
   	  
   	  }
    }
                    
public final boolean getIsRequired(){
return isRequired;
}
/**
 * Each setter below marks the object dirty so that update rewrites the row; setIsNewObject is the
 * only setter that does not.
 */
public final void setIsRequired(boolean aVal){
isRequired = aVal;
this.dirty = true;
}

public final boolean getIsConfigured(){
	return isConfigured;
}
public final void setIsConfigured(boolean aVal){
isConfigured = aVal;
this.dirty = true;
}
public final String getBusObjName(){
return busObjName;
}
public final void setBusObjName(String aVal){
busObjName = aVal;
this.dirty = true;
}
public final String getBindingRule(){
return bindingRule;
}
public final void setBindingRule(String aVal){
bindingRule = aVal;
this.dirty = true;
}
public final String getRemotePortName(){
    return remotePortName;
}
public final void setRemotePortName(String aVal){
    remotePortName = aVal;
    this.dirty = true;
}
public final String getBusObjType(){
	return busObjType;
}
public final void setBusObjType(String aVal){
busObjType = aVal;
this.dirty = true;
}

public final String getConnectorName(){
	return connectorName;}
public final void setConnectorName(String aVal){
connectorName = aVal;
this.dirty = true;
}

public final boolean getIsNewObject(){
	return isNewObject;
}
/**
 * Does not mark the object dirty; it only decides whether write inserts or updates.
 */
public final void setIsNewObject(boolean aVal) {
    isNewObject = aVal;
}
public final String getKey() {
    return key;
}

/**
 * update finds the row by the current key, and verb join keys change only when
 * transferVerbOwnership runs.
 */
public final void setKey(String aKey) {
    key = aKey;
    this.dirty = true;
}
/**
 * Keeps the verb list's message prefix in step with this reference's prefix and name.
 */
public final void setMsgPrefix(String prefix)
{
	msgPrefix = prefix;
	if (verbs != null)
		verbs.setMsgPrefix(msgPrefix + ": Business Object Reference \"" + 
				getEntityName() + "\"");
}
	
}
