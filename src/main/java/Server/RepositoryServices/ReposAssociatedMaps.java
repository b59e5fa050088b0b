package Server.RepositoryServices;

import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import PrideTia.MapsAssociated;

import java.util.Enumeration;

/**
 * This class maps to the table CxReposAssociatedMaps.
 * This table holds the maps associated between an owner
 * and an associated owner.
 */

public class ReposAssociatedMaps extends RepositoryEntity implements ReposStorable {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";	
   private static String MY_TABLE_NAME = "CxReposAssociatedMaps";
   private static String REPOSITORY_VERSION_NUMBER = "4.2.0";

  /**
   * name of the owner
   */
   private String ownerName = null;

  /**
   * type of the owner
   */
   private int ownerType = -1;

  /**
   * name of the associated owner
   */
   private String associatedOwnerName = null;

  /**
   * direction of the map
   */
   private int mapDirection;

  /**
   * name of the map
   */
   private String mapName = null;

  /**
   * type of the map
   */
   private int mapType;

  /**
   * name of the "special access" accessor
   */
   private String DELETE_SPECIAL_ACCESSOR = null;

  /**
   * Constant string for the delete accessor including the 
   * predicate
   */
   private String DELETE_ACCESSOR_WITH_PREDICATE = null;

  /**
   * prefix used for error messages
   */
   protected String msgPrefix = "";

   private static String GET_MAP_NAMES_FOR_OWNER;
   private static String GET_MAP_NAMES_FOR_OWNER_ACCESSOR;
   private static String GET_OWNER_NAMES_BY_MAP;
   private static String GET_OWNER_NAMES_BY_MAP_ACCESSOR;


  /**
   * Initialize my Data
   */
   public ReposAssociatedMaps() {
      // Both accessor sets are filled here, so every constructor that chains to this one has query
      // strings ready before any field is set.
      initAccessors();
      initSpecialAccessors();
   }

  /**
   * Initialize my Data
   * @param	ownerName
   * @param	ownerType
   * @param	associatedOwnerName
   */

   public ReposAssociatedMaps(String ownerName, int ownerType, 
			      String associatedOwnerName) {      
      this();
      this.ownerName = ownerName;
      this.ownerType = ownerType;
      this.associatedOwnerName = associatedOwnerName;
   }

  /**
   * Constructor that fills the entity from a retrieved row.
   * @param	cv	the row values
   */
   public ReposAssociatedMaps(CxVector cv) {
      this();
      // Relies on the row having the six columns in table order: ownerName, ownerType,
      // associatedOwnerName, mapName, mapType, mapDirection.
      mapFromVector(cv);
   }

  /**
   * Constructor that takes a PrideTia.MapsAssociated object.
   * @param	assoc	the maps associated to copy
   */
   public ReposAssociatedMaps(MapsAssociated assoc) {
      this();
      this.ownerName = assoc.OwnerName;
      this.ownerType = assoc.OwnerType;
      this.associatedOwnerName = assoc.AssociatedOwnerName;
      this.mapName = assoc.MapName;
      this.mapDirection = assoc.DirectionOfMap;
      this.mapType = assoc.MapType;
   }

  /**
  * Creates the schema for the storable reposEntity that is associated 
  * to one entity.
  * @param p		the persistent session
  * @exception	the RepositoryException 
  */

   public void createSchema(PersistentSession p)
            throws RepositoryException {

      if (isTraceEnabled(6)) {
	 printTrace("Create schema for " + MY_TABLE_NAME);
      }

      // Each supported DBMS code gets its own DDL; any other code falls through to the final else
      // and fails before a version row is written.
      if ( getConfiguredDbms() == REPOS_DB_SQL_SERVER ||
           getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE ) {

         try {
            // The "not null" pieces are appended with no leading space, so each column reads like
            // "nvarchar(80)not null".
            p.executeImmediate("create table " +
                   MY_TABLE_NAME + " (ownerName " +
				      "nvarchar(80)" + "not null" +
                   ", ownerType integer" + " " +  "not null" +
                   ", associatedOwnerName " + "nvarchar(80)" + "not null" +
                   ", mapName " + "nvarchar(80)" + "not null" +
                   ", mapType integer" +  " " +  "not null" +
                   ", mapDirection integer" + " " +   "not null" +
                   ")"
				 );
				 
				 // The unique index spans all six columns, so inserting the same association twice
				 // fails inside write rather than producing a duplicate row.
				 p.executeImmediate(
				 	"create unique clustered index AssociatedMapIndex on " +
                   MY_TABLE_NAME +
                   "(ownerName, ownerType, associatedOwnerName, mapName, mapType, mapDirection)"
                   );
         } catch (InterchangeExceptions e) {
            throw new RepositoryException(msg.generateMsg(2006,
							  CxMsgFormat.XRD_FATAL,
							  e.getMessage()));
         }
      } else if ( getConfiguredDbms() == REPOS_DB_ORACLE ){
         try {
            // In this branch OwnerType, MapType and MapDirection are left nullable, unlike the
            // other branches.
            p.executeImmediate("create table " +
                   MY_TABLE_NAME + " (OwnerName " + 
                                  "varchar(80)" + "not null" +
                   ", OwnerType integer" +
                   ", AssociatedOwnerName " + "varchar(80)" + "not null" + 
                   ", MapName " + "varchar(80)" + "not null" +
                   ", MapType integer" + 
                   ", MapDirection integer)"
				 );
				 
            p.executeImmediate(
               "create unique index AssociatedMapIndex on " +
                   MY_TABLE_NAME +
                 "(OwnerName, OwnerType, AssociatedOwnerName, MapName, MapType, MapDirection)"
               );
         } catch (InterchangeExceptions e) {
            throw new RepositoryException(msg.generateMsg(2006,
              CxMsgFormat.XRD_FATAL, e.getMessage()));
         }
		} else if ( getConfiguredDbms() == REPOS_DB_DB2 ) {
         try {
            p.executeImmediate("create table " +
                   MY_TABLE_NAME + "(ownerName " + 
                                  "varchar(80)" + "not null" +
                   ", ownerType integer " +  "not null" +
                   ", associatedOwnerName " + "varchar(80)" + "not null" +
                   ", mapName " + "varchar(80)" + "not null" +
                   ", mapType integer " + "not null" +
                   ", mapDirection integer " + "not null" + ")"
				 );

				p.executeImmediate("create unique index AssociatedMapIndex on " +
                    MY_TABLE_NAME + 
					"(ownerName, ownerType, associatedOwnerName, " +
                     "mapName, mapType, mapDirection) cluster allow reverse scans"
                 );

         } catch (InterchangeExceptions e) {
           throw new RepositoryException(msg.generateMsg(2006,
             CxMsgFormat.XRD_FATAL, e.getMessage()));
         }
      }	else if ( getConfiguredDbms() == REPOS_DB_INFORMIX ) {
         try {
            p.executeImmediate("create table " +
                   MY_TABLE_NAME + " (OwnerName " +
                                  "varchar(80)" + "not null" +
                   ", OwnerType integer" +
                   ", AssociatedOwnerName " + "varchar(80)" + "not null" +
                   ", MapName " + "varchar(80)" + "not null" +
                   ", MapType integer" +
                   ", MapDirection integer)"
				 );

				p.executeImmediate(
                   "create unique clustered index AssociatedMapIndex on " +
                   MY_TABLE_NAME +
                   "(OwnerName, OwnerType, AssociatedOwnerName, MapName, MapType, MapDirection)"
                   );
         } catch (InterchangeExceptions e) {
           throw new RepositoryException(msg.generateMsg(2006,
             CxMsgFormat.XRD_FATAL, e.getMessage()));
         }
      } else {
			throw new RepositoryException(
				msg.generateMsg(
					2139,
					CxMsgFormat.XRD_ERROR));
		}
		
  		// The version row is written only after the table and index exist, so a failed DDL leaves
  		// no version entry behind.
  		ReposVersion rv = new ReposVersion(
			 MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);
		rv.registerAccessors(p);

		try {
			ReposVersion repoVersion = 
				rv.retrieve(p, MY_TABLE_NAME);
			// A stored version that differs in either direction is replaced, leaving exactly one
			// row carrying the current version string.
			if (repoVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
				repoVersion.delete(p);
				rv.write(p);
			}
		} catch (ReposEntityNotFoundException e) {
			// No stored version means this is a fresh table, so the current version is recorded.
			rv.write(p);
		}
   }

  /**
  * Delete all repository entities of this class. 
  *
  * @param p		the persistent session
  * @exception           RepositoryException
  */

   public void deleteAll(PersistentSession p) throws RepositoryException {
	
      if (isTraceEnabled(4))
         printTrace("Deleting all Associated Maps ");

      try {
         // The delete has no where clause, so it clears every association for every owner.
         p.executeImmediate(
            "delete from " + MY_TABLE_NAME 
			);
      } catch (InterchangeExceptions e) {
         throw new RepositoryException(
		    msg.generateMsg( 2142
                                  , CxMsgFormat.XRD_ERROR
                                  , "Associated Maps"
				  , e.getMessage() ));
      }
   }

  /**
   * Initialize my accessors
   */

   public void initAccessors() {
      this.RETRIEVE = "AssociatedMapRet";
      this.PREDICATE_RETRIEVE = "AssociatedMapPredRet";
   
      this.RETRIEVE_ACCESSOR = "select * from " +
         MY_TABLE_NAME + " where ownerName = ? and ownerType = ? " +
			"and associatedOwnerName = ? and mapName = ? and " +
			"mapType = ? and mapDirection = ? ";

      // Binds only the first three key columns, so a single call can return several rows, one per
      // map under that owner pair.
      this.RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " +
         MY_TABLE_NAME + " where ownerName = ? and ownerType = ? " +
			"and associatedOwnerName = ?";
   
      this.writeQuery = "insert into " + MY_TABLE_NAME +
         " values (?, ?, ?, ?, ?, ?)"; 
        
      // The where clause binds all six key columns, so only this entity's row is rewritten.
      this.updateQuery = "update " + MY_TABLE_NAME + " set ownerName = ?, ownerType = ?, " +
			"associatedOwnerName = ?, mapName = ?, mapType = ?, mapDirection = ? " +
			"where ownerName = ? and ownerType = ? and associatedOwnerName = ? and " +
			"mapName = ? and mapType = ? and mapDirection = ? "; 
                  
      this.deleteQuery = "delete from " + MY_TABLE_NAME + " where ownerName = ? and ownerType = ? " +
                           "and associatedOwnerName = ? and mapName = ? and " +
			"mapType = ? and mapDirection = ? "; 

   }

  /**
   * Initialize my Special Accessors
   */


   public void initSpecialAccessors() { 
      this.DELETE_SPECIAL_ACCESSOR = "MapDelete";
      // Shares its three-column predicate with RETRIEVE_ACCESSOR_WITH_PREDICATE, so delete removes
      // exactly the rows that getMaps returns.
      this.DELETE_ACCESSOR_WITH_PREDICATE = "delete from " +
         MY_TABLE_NAME + " where ownerName = ? and ownerType = ? " +
	 "and associatedOwnerName = ?";

      // These names and queries are static yet reassigned by every construction; each instance
      // writes the same values.
      GET_MAP_NAMES_FOR_OWNER = "GetMapNamesForOwner";
      GET_MAP_NAMES_FOR_OWNER_ACCESSOR = "select distinct mapName from " +
         MY_TABLE_NAME + " where OwnerName = ? and OwnerType = ? ";

      GET_OWNER_NAMES_BY_MAP = "GetOwnerNamesByMap";
      GET_OWNER_NAMES_BY_MAP_ACCESSOR = "select distinct ownerName from " +
         MY_TABLE_NAME + " where mapName = ? and OwnerType = ? ";
   }

  /**
   * These are the special accessors that this object uses, NOTE: with
   * special accessors, all parameters must be in the order of where clause
   *
   * @param		the persistent session that has the accessor
   * @exception		the repos excpetion
   */

   public void registerSpecialAccessors(PersistentSession p)  
	      throws RepositoryException {
      try {
         // Parameters must be bound in the order the where clause lists them; for example, map
         // name comes before owner type in the by-map query.
         p.registerAccessor(DELETE_SPECIAL_ACCESSOR, DELETE_ACCESSOR_WITH_PREDICATE);
         p.registerAccessor(GET_MAP_NAMES_FOR_OWNER, GET_MAP_NAMES_FOR_OWNER_ACCESSOR);
         p.registerAccessor(GET_OWNER_NAMES_BY_MAP, GET_OWNER_NAMES_BY_MAP_ACCESSOR);

      } catch (PersistentSessionException e) {
         throw new RepositoryException(e.getExceptionObject());
      }
   }

  /**
  * Returns the name of the table that this entity
  * represents in the repository.
  * @return the name of my table
  */

   public String getMyTableName()
   {
      return MY_TABLE_NAME;
   }

  /**
  * Upgrade the repository tables if necessary.
  * @exception RepositoryException 
  */
  
   public void upgrade() throws RepositoryException {
       
      PersistentSession p = null;
      try {
         ReposVersion repoVersion = new ReposVersion();
         repoVersion = repoVersion.retrieve(MY_TABLE_NAME);
         p = getConnection();

         // Versions are compared as strings, so "4.10.0" sorts below "4.2.0" and would be taken
         // for an older version.
         if ( repoVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0 ) {
            if ( repoVersion.getVersion().compareTo("4.1.1") < 0 ) {
           	    if ( (getConfiguredDbms() == REPOS_DB_SQL_SERVER) || 
                    (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE) ) {
                  // A transaction is opened only if none is active; the commit below runs whenever
                  // one is active, including one the caller already held.
                  if(!p.inTransaction()) p.beginWork();
				  // The index is dropped before the columns are altered, then recreated afterwards
				  // only if it is still absent.
				  if(p.existsIndex(null,MY_TABLE_NAME,"AssociatedMapIndex"))
				 		p.executeImmediate("Drop Index "+MY_TABLE_NAME+".AssociatedMapIndex");			
						
                   p.executeImmediate("alter table " + MY_TABLE_NAME + 
                             " alter column ownerName " + "nvarchar(80)" + "not null");
                   p.executeImmediate("alter table " + MY_TABLE_NAME + 
                             " alter column associatedOwnerName " + "nvarchar(80)" + "not null");                                                                
                   p.executeImmediate("alter table " + MY_TABLE_NAME + 
                             " alter column mapName " + "nvarchar(80)" + "not null");
						
				if(!p.existsIndex(null,MY_TABLE_NAME,"AssociatedMapIndex"))
					p.executeImmediate("create unique clustered index AssociatedMapIndex on " +
                                   MY_TABLE_NAME +
                                   "(ownerName, ownerType, associatedOwnerName, mapName, mapType, mapDirection)"
                                   );		               
               }
            }	
         }
      	     
         // The version is raised even when no DDL ran, such as on a DBMS other than 1 or 2 or from
         // a version at or above 4.1.1.
         repoVersion.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
         repoVersion.update(p);

  		 if(p.inTransaction()) p.commit();

      } catch (InterchangeExceptions e) {
         throw new RepositoryException(e.getExceptionObject());
      } finally {
         // The connection is always released, even when retrieve or the DDL throws.
         if (p != null) {
            p.release();
            p = null;
         }
      }
   }


  /**
  * gets all the maps for an owner together with an AssociatedOwner
  * @param	ownerName the owner name
  * @param	ownerType the owner type
  * @param associatedOwnerName	the related owner name
  * @return	a cx vector of  repos associated maps
  * @exception RepositoryException
  */	


   CxVector getMaps(String ownerName, int ownerType,
		    String associatedOwnerName)
	    throws RepositoryException {
      PersistentSession p = getConnection();
      try {

         // Every exception from the session, checked or not, is wrapped into a single
         // RepositoryException carrying the owner name.
         return getMaps(p, ownerName, ownerType, associatedOwnerName);
      } catch (Exception ee) {
            throw new RepositoryException(msg.generateMsg(2113,
							  CxMsgFormat.XRD_ERROR, 
							  msgPrefix, 
							  "Retrieval of associated maps for ownerName",
							  ownerName, ee.toString()));
      } finally {
         p.release();         
      }
   }

  /**
  * gets all the maps for an owner together with an AssociatedOwner
  * @param	p the persistent session
  * @param	ownerName the owner name
  * @param	ownerType the owner type
  * @param	associatedOwnerName	the related owner name
  * @return	a cx vector of  repos associated maps
  * @exception RepositoryException
  */	


   CxVector getMaps(PersistentSession p, String ownerName, 
		    int ownerType, String associatedOwnerName) 
	    throws RepositoryException, PersistentSessionException {


      if (isTraceEnabled()) {
         printTrace("Retrieving all maps for " + ownerName + " " + associatedOwnerName);
      }

      CxVector queryCv = new CxVector(3);
      queryCv.addElement(ownerName);
      queryCv.addElement(new Integer(ownerType));
      queryCv.addElement(associatedOwnerName);

      // Three values bound in predicate order: owner name, owner type, associated owner name.
      p.doService(PREDICATE_RETRIEVE, queryCv);
      CxVector ret = new CxVector();
      while (p.hasMoreElements()) {
	 ReposAssociatedMaps r = new ReposAssociatedMaps((CxVector) p.nextElement());
	 if (isTraceEnabled())
	    printTrace(r.ownerName);
	 ret.addElement(r);
      }
      return ret;
   }

  /**
  * gets all the map names for an owner 
  * @param	ownerName the owner name
  * @param	ownerType the owner type
  * @return	an enumeration of the map names
  * @exception RepositoryException
  */

   public Enumeration getMapNamesForOwner(String ownerName, int ownerType)
	    throws RepositoryException {
      PersistentSession p = null;
      CxVector ret = null;

      if (isTraceEnabled()) {
         // associatedOwnerName here is the instance field, not a parameter of this method.
         printTrace("Retrieving all maps for " + ownerName + " " + associatedOwnerName);
      }

      CxVector queryCv = new CxVector(2);
      queryCv.addElement(ownerName);
      queryCv.addElement(new Integer(ownerType));

      p = getConnection();
      try {
         p.doService(GET_MAP_NAMES_FOR_OWNER, queryCv);
         ret = new CxVector();  
         while (p.hasMoreElements()) {
            CxVector ael = ((CxVector) p.nextElement());  
            // The distinct query returns one column, so only element 0 of each row holds a value.
            Object amn = ael.elementAt(0);
            ret.addElement(amn);      
         }
         p.release();
      } catch (Exception ee) {
         p.release();
         throw new RepositoryException(msg.generateMsg(2113,
							  CxMsgFormat.XRD_ERROR, 
							  msgPrefix, 
							  "Retrieval of associated maps for ownerName",
							  ownerName, ee.toString()));
      }
      // On success the result holds no duplicates; if nothing matches, an empty enumeration comes
      // back instead of null.
      return ret.elements();
   }

  /**
  * gets all the owner names associated with map name
  * @param	mapName	the map name
  * @param	ownerType the owner type
  * @return	an enumeration of the owner names
  * @exception RepositoryException
  */

   public Enumeration getOwnerNamesByMap(String mapName, int ownerType)
	    throws RepositoryException {
      PersistentSession p = null;
      CxVector ret = null;

      if (isTraceEnabled()) {
         printTrace("Retrieving all owner names for " + mapName + ", type " + ownerType);
      }

      CxVector queryCv = new CxVector(2);
      queryCv.addElement(mapName);
      queryCv.addElement(new Integer(ownerType));

      p = getConnection();
      try {
         p.doService(GET_OWNER_NAMES_BY_MAP, queryCv);
         ret = new CxVector();  
         while (p.hasMoreElements()) {
            CxVector ael = ((CxVector) p.nextElement());
            Object amn = ael.elementAt(0);
            ret.addElement(amn);
         }
         p.release();
      } catch (Exception ee) {
         p.release();
         // The message carries the instance field ownerName, not the mapName argument.
         throw new RepositoryException(msg.generateMsg(2113,
							  CxMsgFormat.XRD_ERROR, 
							  msgPrefix, 
							  "Retrieval of associated maps for ownerName",
							  ownerName, ee.toString()));
      }

      return ret.elements();
   }

  /**
   * Returns the attributes or external data of the object in its most external form
   * @return an PrideTia.MapsAssociated struct
   */
   public MapsAssociated getAttributes() 
   {

      MapsAssociated ma = new MapsAssociated();

      ma.OwnerName = ownerName;
      ma.OwnerType = ownerType;
      ma.AssociatedOwnerName = associatedOwnerName;
      ma.DirectionOfMap = mapDirection;
      ma.MapName = mapName;
      ma.MapType = mapType;

      return ma;
   }

  /**
  * fills the map with the cx vector
  * @param	cv the cx vector
  */

   private final void mapFromVector(CxVector cv) {
      int pos = 0;

      // pos steps through the columns in schema order; a row shorter than six elements throws, and
      // a null integer column throws NullPointerException.
      ownerName = (String) cv.elementAt(pos++);
      ownerType = ((Integer) cv.elementAt(pos++)).intValue();
      associatedOwnerName = (String) cv.elementAt(pos++);
      mapName = (String) cv.elementAt(pos++);
      mapType = ((Integer) cv.elementAt(pos++)).intValue();
      mapDirection = ((Integer) cv.elementAt(pos++)).intValue();
   }

  /**
   * Write the entity to Persistent Storage
   *
   * @param p		the persistent session
   * @exception		the repos exception
   */

   public void write(PersistentSession p)
        throws RepositoryException {

      // Values are added in column order, since the insert lists no column names.
      CxVector cv = new CxVector();

      cv.addElement(this.ownerName);
      cv.addElement(new Integer(this.ownerType));
      cv.addElement(this.associatedOwnerName);
      cv.addElement(this.mapName);
      cv.addElement(new Integer(this.mapType));
      cv.addElement(new Integer(this.mapDirection));

      if (isTraceEnabled()) {
         printTrace("Adding maps for " + this.ownerName + " " + associatedOwnerName);
      }
      try {
         p.executeImmediate(writeQuery, cv);
      } catch (Exception ee) {
            throw new RepositoryException(msg.generateMsg(2118,
							  CxMsgFormat.XRD_ERROR, 
							  msgPrefix, 
							  "Adding maps for ownerName",
							  ownerName, ee.toString()));
      }
   }

  /**
   * Delete the entity in Persistent Storage
   * @param	p	the persistent session
   * @exception RepositoryException
   */

   public void delete(PersistentSession p)
	    throws RepositoryException {

      // Binds only three key columns, so every map row for this owner and associated owner pair is
      // removed, not just this one.
      CxVector cv = new CxVector(3);

      cv.addElement(this.ownerName);
      cv.addElement(new Integer(this.ownerType));
      cv.addElement(this.associatedOwnerName);

      try {
         p.doService(DELETE_SPECIAL_ACCESSOR, cv);         
      } catch (Exception ee) {
            throw new RepositoryException(msg.generateMsg(2117,
							  CxMsgFormat.XRD_ERROR, 
							  msgPrefix, 
							  "Delete associatedmaps for ownerName",
							  ownerName, ee.toString()));
      }
   }

  /**
  * Delete this entity in Persistent Storage
  * @param	p	the persistent session
  * @exception	RepositoryException
  */

   public void deleteThis(PersistentSession p)
	    throws RepositoryException {

      // All six columns are bound, so only the row matching this exact entity is removed.
      CxVector cv = new CxVector();

      cv.addElement(this.ownerName);
      cv.addElement(new Integer(this.ownerType));
      cv.addElement(this.associatedOwnerName);
      cv.addElement(this.mapName);
      cv.addElement(new Integer(this.mapType));
      cv.addElement(new Integer(this.mapDirection));

      try {
         p.executeImmediate(deleteQuery, cv);         
      } catch (Exception ee) {
            throw new RepositoryException(msg.generateMsg(2117,
							  CxMsgFormat.XRD_ERROR, 
							  msgPrefix, 
							  "Delete associatedmaps for ownerName",
							  ownerName, ee.toString()));
      }

   }

}
