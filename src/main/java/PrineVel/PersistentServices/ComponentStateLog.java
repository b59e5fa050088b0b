package PrineVel.PersistentServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.ComponentStateLogException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Scheduling.ScheduleEvent;
import PrineVel.CxMsgFormat;

import PrideTia.DateDef;
import PrideTia.StateChangeValues;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * ComponentStateLog represents persistent component state logs within the Interchange System.
 *
 */
public class ComponentStateLog
	extends TemporaryPersistentEntity
{

	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	/**
	 * Static, so every constructed instance overwrites the DBMS code shared by all instances.
	 */
	private static int theConfiguredDbms = 0;
	
	
	/** 
	 * The Component State Log table name.
	 */
	public final static String 	SYSMON_COMP_STATE_LOG_TABLE = "CxStateLog"; 
	
	/**
	 * The Component State Log index name
	 */
	public final static String	SYSMON_COMP_STATE_LOG_INDEX = "StateLogIdx"; 
	
	/**
	 * The version number for the component state log table
	 */
	public final static CxVersion 	SYSMON_COMP_STATE_LOG_VERSION_NUMBER = new CxVersion(1, 0, 0);
	
	
	/**
	 * Constructs an instance of CompStateLogEntity.
	 */
	public ComponentStateLog() 
	{
		super();
		theConfiguredDbms = getConfiguredDbms();
		myTableName = SYSMON_COMP_STATE_LOG_TABLE;
		subsystemName = "system monitoring"; 
		setEntityName("CxStateLog");
		initAccessors();
	} 

	/**
	 * Creates the persistent component state log schema.
	 * @param ps the <code>PersistentSession</code> to create the schema on
	 */
	public final void createSchema(PersistentSession ps) throws ComponentStateLogException {
		
		String command = null;
		String command1 = null;
		try {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(
												5029, 
												CxMsgFormat.XRD_INFO, 
												subsystemName, 
												SYSMON_COMP_STATE_LOG_TABLE));

			// 1, 3 and 5 select the DBMS-specific DDL
			if(theConfiguredDbms == TRAN_DB_SQL_SERVER) {           
				command = "Create table "+
					SYSMON_COMP_STATE_LOG_TABLE+
					" (statTimeStamp datetime, "+
					"componentType int, "+
					" componentName nvarchar(80), "+
					"componentVersion nvarchar(30), "+
					"activity nvarchar(255))";
				command1 = "create clustered index "+SYSMON_COMP_STATE_LOG_INDEX+" on "+SYSMON_COMP_STATE_LOG_TABLE+
					" (componentType, componentName)";
			} else if(theConfiguredDbms == TRAN_DB_ORACLE) {
				command = "Create table "+
					SYSMON_COMP_STATE_LOG_TABLE+
					" (statTimeStamp date, "+
					"componentType int, "+
					" componentName varchar(80), "+
					"componentVersion varchar(30), "+
					"activity varchar(255))";
				command1 = "create index "+SYSMON_COMP_STATE_LOG_INDEX+" on "+SYSMON_COMP_STATE_LOG_TABLE+
					" (componentType, componentName)";
			} else if(theConfiguredDbms == TRAN_DB_DB2) {
				command = "Create table "+
					SYSMON_COMP_STATE_LOG_TABLE+
					" (statTimeStamp timestamp, "+
					"componentType int, "+
					" componentName varchar(80), "+
					"componentVersion varchar(30), "+
					"activity varchar(255))";
				command1 = "create index "+SYSMON_COMP_STATE_LOG_INDEX+" on "+SYSMON_COMP_STATE_LOG_TABLE+
					" (componentType, componentName) cluster allow reverse scans";
			} else {
				// This exception is an InterchangeExceptions, so the catch below rewraps it with
				// message 2006.
				throw new ComponentStateLogException(msg.generateMsg(2139, CxMsgFormat.XRD_FATAL));
			}
			ps.executeImmediate(command);
			ps.executeImmediate(command1);
			insertVersion(ps, SYSMON_COMP_STATE_LOG_TABLE, SYSMON_COMP_STATE_LOG_VERSION_NUMBER);
		} 
		catch (InterchangeExceptions e) 
		{
			CxVector v = new CxVector(1); 
			v.addElement(e.getMessage());
			throw new ComponentStateLogException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, v));
		}
	} 

	/**
	 * Deletes the persistent component state log schema.
	 * @param ps the <code>PersistentSession</code> to delete the schema from
	 */

	public void dropSchema(PersistentSession ps) throws ComponentStateLogException {
		String command = null;
		try {      
			command = "drop table " + SYSMON_COMP_STATE_LOG_TABLE;
			// Dropping only when the table exists makes repeated drops harmless.
			if (ps.existsTable(null, SYSMON_COMP_STATE_LOG_TABLE))
				ps.executeImmediate(command);                
		}
		catch (PersistentSessionException e) {
			CxVector v = new CxVector(1); 
			v.addElement(SYSMON_COMP_STATE_LOG_TABLE + ":" + e.getMessage());
			throw new ComponentStateLogException(msg.generateMsg(2008, CxMsgFormat.XRD_FATAL, v));
		}
	} 

	/**
	 * ComponentStateLog upgrade method.
	 * @param ps the {@link PersistentSession} to use for the upgrade
	 * @returns <code>true</code> if the upgrade operation succeeds, <code>false</code> otherwise
	 */
	public boolean upgrade(PersistentSession ps) {
		// No upgrade path exists, so callers always see failure.
		return false;
	}
	
	
	/**
	 * Method initAccessors
	 *
	 *
	 */
	public final void initAccessors() {
		
		// Delete Accessor
		DELETE 			= "CompStateLogDelete"; // $JL-I18N$	
		DELETE_ACCESSOR = "delete from "+SYSMON_COMP_STATE_LOG_TABLE+" where statTimeStamp between ? and ?";
		
		// Retrieve Accessor
		PREDICATE_RETRIEVE = "CompStateLogSelect"; // $JL-I18N$	
		RETRIEVE_ACCESSOR_WITH_PREDICATE = 	"select activity, statTimeStamp from "+SYSMON_COMP_STATE_LOG_TABLE+
									" where  componentType = ? and componentName = ? and statTimeStamp between ? and ?"; 
		
		// Write Accessor
		WRITE 			= "CompStateLogInsert"; // $JL-I18N$	
		WRITE_ACCESSOR 	= "insert into "+SYSMON_COMP_STATE_LOG_TABLE+
						  " (statTimeStamp, componentType, componentName, componentVersion, activity) "+
						  " values (?, ?, ?, ?, ? )";
	
	} 
	
	/**
	 * Method to delete component state log entries within a time range.
	 * param params the accessor parameters
	 */
	public void deleteForDuration(CxVector params) throws ComponentStateLogException{
		PersistentSession ps = null;
		try 
		{
			// Every operation takes its own session and releases it in finally, even on failure.
			ps = getConnection(0);
			// Unlike insertStateLog, this does not commit here.
			ps.doService(DELETE, params);    
		}
		catch (PersistentSessionException ex) 
		{
			CxVector v = new CxVector(4);
			v.addElement(subsystemName);
			v.addElement("persistent statistics");
			v.addElement(SYSMON_COMP_STATE_LOG_TABLE);
			v.addElement(ex.getMessage());
			throw new ComponentStateLogException(CxContext.msgs.generateMsg(2117, CxMsgFormat.XRD_ERROR, v));
		}
		catch (InterchangeExceptions e) 
		{
			throw new ComponentStateLogException(e.getExceptionObject());
		}
		finally {
			if (ps != null) {
				ps.release();
				ps = null;
			} // release
		}
	}
	
	/**
	 * Method to retrieve component state log entries within a time range.
	 * param params the accessor parameters
	 */
	public StateChangeValues[] retrieveForDuration(CxVector params) throws ComponentStateLogException
	{
		PersistentSession ps = null;
		Vector vec = new Vector();
		CxVector workRow = new CxVector();
		String activity = null;
		DateDef date=null;
		Timestamp timestamp=null;
		Date sqldate=null;
		try 
		{
			ps = getConnection(0);
			ps.doService(PREDICATE_RETRIEVE, params);        
			while (ps.hasMoreElements()) {
				workRow = (CxVector) ps.nextElement();
				// Read in the result row
				activity = (String) workRow.elementAt(0);
				timestamp=(Timestamp) workRow.elementAt(1);
				// Timestamp.getTime already includes whole milliseconds, so the added nanos term
				// can count part of the fraction twice.
				sqldate=new Date(timestamp.getTime()+timestamp.getNanos()/1000000);
				date= ScheduleEvent.getDateDef(sqldate);
				vec.addElement(new StateChangeValues(activity, date)); 
			}
			// Put data in the output results struct.
			StateChangeValues[] slog = new StateChangeValues[vec.size()];
			for (int i = 0; i < vec.size(); i++) { 
				slog[i] = (StateChangeValues) vec.elementAt(i);
			}
			return slog;
		}
		catch (PersistentSessionException ex) 
		{
			CxVector v = new CxVector(3);
			v.addElement(subsystemName);
			v.addElement("persistent statistics"+":"+SYSMON_COMP_STATE_LOG_TABLE);
			v.addElement(ex.getMessage());
			throw new ComponentStateLogException(CxContext.msgs.generateMsg(2113, CxMsgFormat.XRD_ERROR, v));
		}
		catch (InterchangeExceptions e) 
		{
			throw new ComponentStateLogException(e.getExceptionObject());
		}
		finally {
			if (ps != null) {
				ps.release();
				ps = null;
			} // release
		}
	} 
	
	/**
	 * Method insertStateLog.
	 * Writes a component state log entry to the table.
	 *
	 *
	 * @exception ComponentStateLogException
	 */
	public void insertStateLog(CxVector lAlertStat) throws ComponentStateLogException 
	{
		PersistentSession ps = null;
		try {
			ps = getConnection(0);
			ps.doService(WRITE, lAlertStat);
			// The insert is committed immediately, one entry per call.
			ps.commit();
		} 
		catch (PersistentSessionException ex) {
			CxVector v = new CxVector(4);
			v.addElement(subsystemName);
			v.addElement("persistent statistics");
			v.addElement(SYSMON_COMP_STATE_LOG_TABLE);
			v.addElement(ex.getMessage());
			throw new ComponentStateLogException(CxContext.msgs.generateMsg(2118, CxMsgFormat.XRD_ERROR, v));
		}
		catch (InterchangeExceptions e) 
		{
			throw new ComponentStateLogException(e.getExceptionObject());
		}
		finally {
			if (ps != null) {
				ps.release();
				ps = null;
			} // release
		}
	} 
}
