/*
 * Holds the connector controller's configuration for one BusObjManager by wrapping the repository
 * connector's XML property document and keeping an in-memory Hashtable cache of the properties the
 * controller acts on. The main constructor fills that cache and runs specialInit on each cached
 * entry, so the trace level, store-and-forward and event-sequencing flags match the stored values.
 * Updates change the XML document and persist it through the repository connector. A property that
 * cannot change at runtime is then rejected with NoRuntimeUpdateException; otherwise the cache is
 * refreshed and the value is pushed to the BOM's controller and, for app-end properties, to the
 * agent. Property lookups read the document, while trace and pass-phrase queries read only the
 * cache.
 */
package Connector;

import PrineVel.Connectors.ConnUpgradeTemplate;
import PrineVel.Connectors.ConnectorConstants;
import PrineVel.CxConstant;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxProperty;
import PrineVel.CxPropertyAccessor;
import PrineVel.CxVector;
import PrineVel.Exceptions.CannotDeleteStandardProperty;
import PrineVel.Exceptions.ConnectorPropertyNotFound;
import PrineVel.Exceptions.NoRuntimeUpdateException;
import PrineVel.Exceptions.PropertyConvertionException;
import PrineVel.Exceptions.PropertyUpdateFailedException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Messaging.CwProperty;
import PrineVel.Messaging.GeneratePassPhrase;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.ResourceManagement.ResourceAllocationInfo;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.Tracing.TraceLevelChecker;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.ReposAttribute;
import Server.RepositoryServices.ReposConnector;
import Server.RepositoryServices.ReposResource;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Element;

/**
 * This is a placeholder for config information that lives in a particular
 * instance of a BOM (BusObjMgr).
 **/

public class ControllerEndConfig implements CxConstant, 
	                                        TraceLevelChecker
{
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";


	//~ Instance fields ////////////////////////////////////////////////

	ReposConnector myConfig;
    /**
     * BOM whose name keys trace settings, messages and resource ownership, and which receives
     * controller and agent property updates from this class.
     */
    BusObjManager theBom;
    
	/**
	 * Property name that getAllProperties matches case-insensitively in order to list the XML
	 * document's properties instead of repository attributes.
	 */
	public static final String APPEND_CONF_INFO = "AppEndConfInfo";

    /**
     * Cache keyed by property name holding CxProperty objects; change detection in
     * updateConfigProperty, getControllerTraceLevel and both pass-phrase getters read it, never
     * the document.
     */
    private Hashtable configPropSet;

    /**
     * Replaced by the BOM name in the main constructor; stays empty when the no-argument
     * constructor is used.
     */
    public String DEFAULT_APPLICATION_NAME = "";
	 
	/**
	 * Resource name and defaults used only by getAllResourcesToAddForUpgrade to build the upgrade
	 * resource.
	 */
	public static final String PARALLEL_PROCESS_DEGREE = "ParallelProcessDegree";
    private static final int DEFAULT_PARALLEL_PROCESS_DEGREE = 1;
    private static final int DEFAULT_RESOURCE_ALLOCATION = 0;
    
    /**
     * Both flags start true and are changed only by specialInit, so they stay true until a stored
     * or updated value turns them off.
     */
    public boolean STORE_AND_FORWARD_ENABLED = true;
    public boolean EVENT_SEQUENCING_ENABLED = true;

    /**
     * XML handler with separate standard and user property sections; every update and delete edits
     * it before anything else happens.
     */
    private CxPropertyXMLDocHandler m_config;
    
	//~ Constructors ///////////////////////////////////////////////////

	/**
	 * Constructor
	 * @param theBom A handle to the BusObjManager (BOM) to associate 
	 * 				 with this ControllerConfig object
	 * @param myConfig The repository connector holding the config info
	 * 			 for this BOM.
	 */

	public ControllerEndConfig(BusObjManager theBom, ReposConnector myConfig)
    {
        this.theBom = theBom;
        this.myConfig = myConfig;
        this.m_config = myConfig.getConfigInfo();
        // The cache must exist, and theBom and m_config must be set, before setupInMemoryCache
        // runs, because specialInit logs and sets tracing through theBom.
        configPropSet = new Hashtable();
        DEFAULT_APPLICATION_NAME = theBom.getName();
        setupInMemoryCache();
	}
	
	/**
	 * Leaves theBom, myConfig, m_config and configPropSet null, so only members that touch none of
	 * them work on an instance built this way.
	 */
	public ControllerEndConfig()
    {
        
	}
	
	public String getConfigInfo()
    {
        // Returns the handler's XML text including the install ID, not the cached values.
        return this.m_config.getXMLDocWithInstallID();
	}
	
	public void updateConfigProperty(String propName, String propValue)
	    throws NoRuntimeUpdateException, PropertyUpdateFailedException, Exception
    {
        // Delegates with property type code 5, which is passed unchanged to
        // ConnUpgradeTemplate.toPropertyObject.
        updateConfigProperty(propName, propValue, 5);
	}

    /**
     * Updates the config property and, if its value changed, the in-memory
     * cache.
     * <p>
     * @exception PrineVel.Exceptions.NoRuntimeUpdateException
     * @exception PrineVel.Exceptions.PropertyUpdateFailedException
     **/
    
	public void updateConfigProperty(String propName, 
                                     String propValue, 
                                     int propType)
        throws NoRuntimeUpdateException, PropertyUpdateFailedException, Exception
    {
        boolean updated = false;
        CxExceptionObject ceo = null;
        // Standard versus user is decided from the name here, whereas the CxProperty overload asks
        // the property object itself.
        boolean sysdefine = ConnUpgradeTemplate.isStandardProperty(propName);
        CxProperty theProp = ConnUpgradeTemplate.toPropertyObject(propName, propValue, propType);
        Element theConfigElem, parentElem;
        
        // Lookup kind 1 searches the standard section and 2 the user section; the matching section
        // becomes the parent under which the element is added when absent or replaced when
        // present.
        if (sysdefine) {
            theConfigElem = m_config.getPropElement(propName, 1);
            parentElem = m_config.getStd();
        }
        else {
            theConfigElem = m_config.getPropElement(propName, 2);
            parentElem = m_config.getUser();
        }
        
        try {
            if (theConfigElem == null) {
                m_config.addPropElement(parentElem, propName, theProp);
            }
            else {
                m_config.setPropElement(parentElem, propName, theProp);
            }
        }
        catch (Exception ce) {
            throw ce;
        }
        
        // Persisting happens before the runtime check, so when NoRuntimeUpdateException is thrown
        // below the new value is already stored; only the cache and the running components are
        // left unchanged.
        try {
            myConfig.write();
        }
        catch (RepositoryException e) {
            throw new PropertyUpdateFailedException(e.getExceptionObject());
        }
        
        // The warning names the component concerned: a restartable property names the connector
        // controller, an app-end property names the connector agent, and anything else uses the
        // shorter message with only the property name.
        if (!isUpdateableAtRuntime(theProp)) {
            ceo = null;
            if (isComponentRestartable(theProp)) {
                ceo = CxContext.msgs.generateMsg(14241,
                                                 CxMsgFormat.XRD_WARNING,
                                                 propName,
                                                 theBom.getName() + " Connector controller");
            } else if (isAppEndProp(theProp)) {
                ceo = CxContext.msgs.generateMsg(14241,
                                                 CxMsgFormat.XRD_WARNING,
                                                 propName,
                                                 theBom.getName() + " Connector agent");
            } else {
                ceo = CxContext.msgs.generateMsg(14242,
                                                 CxMsgFormat.XRD_WARNING,
                                                 propName);
            }
            
            if (isTraceEnabled()) {
                theBom.trace(ceo.getMsg());
            }
            throw new NoRuntimeUpdateException(ceo);
        }

        //If the property is already cached, only act when its value has
        //changed. Otherwise, cache it.

        boolean found = false;
        // Example: if "ControllerTraceLevel" is cached as "2" and propValue is "2", nothing
        // further happens and the agent is not told; with "3" the BOM controller is updated, the
        // cache entry replaced and specialInit resets the trace level. A null cached value always
        // counts as a change.
        if (configPropSet.containsKey(propName)) {
            found = true;
        }
        if (found) {
            String origValue = ((CxProperty)configPropSet.get(propName)).getFirstValue();
           
            if (origValue == null || !origValue.equals(propValue)) {
                theBom.updateControllerConfigProp(propName, propValue);
                updated = true;
                configPropSet.remove(propName);
                configPropSet.put(propName, theProp);
                specialInit(propName, propValue);

                if (isTraceEnabled()) {                
                    theBom.trace("Changed property = " + propName +
                                   " from " + origValue + " to " + propValue);
                }
            }
        }
        else {
            // A property not yet cached is added and initialised, but in this branch the BOM
            // controller is not notified; only the agent push below can follow.
            updated = true;
            configPropSet.put(propName, theProp);
            specialInit(propName, propValue);
            if (isTraceEnabled()) {                
                theBom.trace("Set property = " + propName +
                               " to " + propValue);
            }
        }

        // The runtime check always passes here because non-updateable properties already threw
        // above, so the agent receives the property exactly when it is app-end and was newly
        // cached or changed.
        if (updated == true &&
            isAppEndProp(theProp) && isUpdateableAtRuntime(theProp)) {
            theBom.updateAgentConfigProp(propName, theProp);
	    }
	}
    
    /**
     * Applies a prepared CxProperty. There is no comparison with the cached value: every call that
     * passes the runtime check replaces the cache entry, reruns specialInit with the first value
     * and notifies the controller, and app-end properties also reach the agent.
     */
    public void updateConfigProperty (String propName, CxProperty theProp)
        throws NoRuntimeUpdateException, PropertyUpdateFailedException, Exception
    {
        boolean updated = false;  
        CxExceptionObject ceo = null;
        Element theConfigElem, parentElem;
        
        if (isStandardProperty(theProp)) {
            theConfigElem = m_config.getPropElement(propName, 1);
            parentElem = m_config.getStd();
        }
        else {
            theConfigElem = m_config.getPropElement(propName, 2);
            parentElem = m_config.getUser();
        }
        try {
            if (theConfigElem == null) {
                m_config.addPropElement(parentElem, propName, theProp);
            }
            else {
                m_config.setPropElement(parentElem, propName, theProp);
            }
        }
        catch (Exception e) {
            throw e;
        }
        
        try {
            myConfig.write();
        }
        catch (RepositoryException e) {
            throw new PropertyUpdateFailedException(e.getExceptionObject());
        }
        
        // Same rejection rule and message choice as the string overload; the document and
        // repository already hold the new value when this throws.
        if (!isUpdateableAtRuntime(theProp)) {
            ceo = null;
            if (isComponentRestartable(theProp)) {
                ceo = CxContext.msgs.generateMsg(14241,
                                                 CxMsgFormat.XRD_WARNING,
                                                 propName,
                                                 theBom.getName() + " Connector controller");
            } else if (isAppEndProp(theProp)) {
                ceo = CxContext.msgs.generateMsg(14241,
                                                 CxMsgFormat.XRD_WARNING,
                                                 propName,
                                                 theBom.getName() + " Connector agent");
            } else {
    	        ceo = CxContext.msgs.generateMsg(14242,
    	                                         CxMsgFormat.XRD_WARNING,
    	                                         propName);
            }
	        if (isTraceEnabled()) {

	            theBom.trace(ceo.getMsg());
	        }
	        throw new NoRuntimeUpdateException(ceo);
	    }

        
        updated = true;
        configPropSet.remove(propName);
        configPropSet.put(propName, theProp);
        // Only the first value reaches specialInit, so multi-valued properties affect the flags
        // through their first entry alone.
        specialInit(propName, theProp.getFirstValue());
        if (isTraceEnabled()) {                
            theBom.trace("Changed property " + propName);
        }

        // Here the controller is updated for every property that reached this point, while the
        // agent update below runs only for app-end properties.
        theBom.updateControllerConfigProp(propName, theProp);
        if (updated == true &&
            isAppEndProp(theProp) && isUpdateableAtRuntime(theProp)) {
            theBom.updateAgentConfigProp(propName, theProp);
        }
    }

	/**
	 * With no document, or a document without properties, the cache stays empty, both flags stay
	 * true and getControllerTraceLevel reports 0.
	 */
	private void setupInMemoryCache()
    {
        if (m_config == null || m_config.hasNoProperty()) {
            return;
        }

        // Standard properties are loaded before user ones, so a user property with the same name
        // replaces the standard entry in the cache.
        populateHashtable(m_config.getStdProps(), configPropSet);
        populateHashtable(m_config.getUserProps(), configPropSet);
        
	}

	/**
	 * Caches only properties that are controller-end or updateable at runtime; others are skipped
	 * entirely and cannot be found by cache-based getters such as getAgentPassPhrase.
	 */
	private void populateHashtable(CxProperty[] theProps, Hashtable theHashTable)
    {
        if (theProps == null) {
            return;
        }
        
        for (int i = 0; i < theProps.length; i++) {
            String propertyName = theProps[i].getName();
            
            Object[] valArray = theProps[i].getValues();
            
           
            if (isControllerEndProp(theProps[i]) || 
                isUpdateableAtRuntime(theProps[i]) ){
                // A missing, non-String or empty first value is passed as null. Example: values
                // [""] give specialInit(name, null), which leaves store-and-forward and event
                // sequencing enabled and sets the controller trace level to 0 after logging an
                // error.
                if (valArray != null &&
                    valArray.length > 0 &&
                    valArray[0] instanceof String &&
                    !"".equals((String)valArray[0])) {
                    specialInit(propertyName, (String)valArray[0]);
                }
                else {
                    specialInit(propertyName, null);
                }
                theHashTable.put(propertyName, theProps[i]);
            }
        }
	}
    
	private void specialInit(String propertyName, String propertyValue)
    {
        // The name is matched case-sensitively. Any unparseable value, including null (Integer's
        // constructor throws NumberFormatException for it), logs message 14206 and falls back to
        // trace level 0 for the ConnectorController component of this BOM.
        if (propertyName != null && propertyName.equals("ControllerTraceLevel")) {
            int intTraceLevel = 0;
            try {
                intTraceLevel = new Integer(propertyValue).intValue();
            } catch (NumberFormatException e) {
                theBom.logMsg(CxContext.msgs.generateMsg(14206, CxMsgFormat.XRD_ERROR));
                intTraceLevel = 0;
            }
            CxContext.trace.setTraceFor(theBom.getName(),
                                        "ConnectorController",
                                        intTraceLevel);
		}
        // Case-sensitive name match; null counts as "true", and only "false" in any case disables,
        // so a value such as "no" leaves store-and-forward enabled.
        if (propertyName != null && propertyName.equals("ControllerStoreAndForwardMode")) {
            if (propertyValue == null) {
                propertyValue = "true";
            }
            if (propertyValue.equalsIgnoreCase("false")) {
                STORE_AND_FORWARD_ENABLED = false;
            }
            else {
                STORE_AND_FORWARD_ENABLED = true;
            }
        }
        // Unlike the two checks above, the name is matched case-insensitively; null counts as
        // "YES", and only "no" in any case disables, so "false" leaves sequencing enabled.
        if (propertyName != null && propertyName.equalsIgnoreCase("ControllerEventSequencing")) {
            if (propertyValue == null) {
                propertyValue = "YES";
            }
            if (propertyValue.equalsIgnoreCase("no")) {
                EVENT_SEQUENCING_ENABLED = false;
            } 
            else {
                EVENT_SEQUENCING_ENABLED = true;
            }        
        }    
	}
    
    /**
     * Each classification helper wraps the property in a fresh CxPropertyAccessor and reads one
     * flag from it; the property itself is not changed.
     */
    private boolean isStandardProperty(CxProperty theProp) {
        CxPropertyAccessor propAccess = new CxPropertyAccessor(theProp);
        return propAccess.isStandardProperty();
    }

    private boolean isAppEndProp(CxProperty theProp) {
        CxPropertyAccessor propAccess = new CxPropertyAccessor(theProp);
        return propAccess.isAppEndProp();
    }

    private boolean isControllerEndProp(CxProperty theProp) {
        CxPropertyAccessor propAccess = new CxPropertyAccessor(theProp);
        return propAccess.isControllerEndProp();
    }
    
    private boolean isUpdateableAtRuntime(CxProperty theProp) {
        CxPropertyAccessor propAccess = new CxPropertyAccessor(theProp);
        return propAccess.isUpdateableAtRuntime();
    }
    
    private boolean isComponentRestartable(CxProperty theProp) {
        CxPropertyAccessor propAccess = new CxPropertyAccessor(theProp);
        return propAccess.isComponentRestartable();
    }
    
	public boolean isTraceEnabled()
    {
		// Tracing is on when the current thread's flow trace level exceeds 3, or when the cached
		// controller trace level is at least 1.
		if (( CxContext.trace.getFlowTraceLevelFromCurrentThread()) > 3) {
			return true;
		}
		if (getControllerTraceLevel()>0) {
			return true;
		}
		return false;
	}
    
 	public boolean isTraceEnabled(int traceLevel)
    {
		if (( CxContext.trace.getFlowTraceLevelFromCurrentThread()) > 3) {
			return true;
		}
		// Example: a requested level of 2 with a cached level of 3 gives true; with a cached level
		// of 1 it gives false unless the thread's flow level exceeds 3.
		if (traceLevel <= getControllerTraceLevel()){
			return true;
		}
		return false;
	}
   
	public int getControllerTraceLevel()
    {
		int traceLevel = 0;
        CxProperty prop;
        
        // Reads only the cache, so a trace level stored in the document but not cached counts as
        // 0.
        prop = (CxProperty)configPropSet.get("ControllerTraceLevel");
        if (prop==null) {
            return 0;
        }
        String value = prop.getFirstValue();
        // A null, empty or non-numeric value all give 0, since a parse failure leaves traceLevel
        // at its initial 0.
        if (value != null && value != "") {
            try {
                traceLevel = new Integer(value).intValue();
            } 
            catch (NumberFormatException e) {
                ;// do nothing because the no_trace was from default value
            }
        }
        else {
            return 0;
        }
		return traceLevel;
	}  
    
	public String getProperty(String propertyName) 
        throws ConnectorPropertyNotFound
    {
		// Returns only the first value; a missing property raises ConnectorPropertyNotFound from
		// getProp.
		return getProp(propertyName).getFirstValue();
	}
	
	public CxProperty getProp(String propertyName)
        throws ConnectorPropertyNotFound
    {
        CxProperty aProp = null;

        // Searches the XML document, so properties never cached are found here as well.
        aProp = m_config.getProp(propertyName);
        
        if (aProp != null) {
            return aProp;
        }
        else {
            CxExceptionObject ceo =
                CxContext.msgs.generateMsg(17067, CxMsgFormat.XRD_ERROR,
                                           propertyName,
                                           "Not found");

            throw new ConnectorPropertyNotFound(ceo);
        }
	}

    public void deleteProperty(String propertyName)
        throws RepositoryException,
        CannotDeleteStandardProperty,
        ConnectorPropertyNotFound,
        PropertyConvertionException
    {
        CxExceptionObject ceo = null;
        // Standard properties are refused before the document is touched, so such a delete leaves
        // both the document and the cache intact.
        if (ConnectorConstants.isStandardProperty(propertyName)) {
            ceo = CxContext.msgs.generateMsg(17068, CxMsgFormat.XRD_ERROR,
                                             propertyName,
                                             " Standard Property");

            throw new CannotDeleteStandardProperty(ceo);
        }


        boolean found = m_config.deleteProp(propertyName);

        if (found) {
            // The cache entry is dropped only for controller-end properties that are not also
            // app-end; any other cached entry stays and keeps its old value.
            m_config.updateXMLDoc();
            //Here it means the deleted property is controller end and don't
            //belong to app end restart
            if (ConnUpgradeTemplate.isControllerEndProp(propertyName)
                &&
                ConnUpgradeTemplate.isAppEndProp(propertyName) == false) {
                configPropSet.remove(propertyName);
            }
        }
        else {
            ceo = CxContext.msgs.generateMsg(17068, CxMsgFormat.XRD_ERROR,
                                             propertyName,
                                             "Not found");

            throw new ConnectorPropertyNotFound(ceo);
        }
    }

    public void deleteProperty(CxProperty theProp)
        throws RepositoryException,
        CannotDeleteStandardProperty,
        ConnectorPropertyNotFound,
        PropertyConvertionException
    {
        CxExceptionObject ceo = null;
        String propertyName = theProp.getName();
        // Same flow as the name-based delete, but standardness and the cache-removal rule are read
        // from the property object rather than from the name.
        if (isStandardProperty(theProp)) {
            ceo = CxContext.msgs.generateMsg(17068, CxMsgFormat.XRD_ERROR,
                                             propertyName,
                                             " Standard Property");

            throw new CannotDeleteStandardProperty(ceo);
        }


        boolean found = m_config.deleteProp(propertyName);

        if (found) {
            m_config.updateXMLDoc();
            //Here it means the deleted property is controller end and don't
            //belong to app end restart
            if (isControllerEndProp(theProp) && isAppEndProp(theProp) == false) {
                configPropSet.remove(propertyName);
            }
        }
        else {
            ceo = CxContext.msgs.generateMsg(17068, CxMsgFormat.XRD_ERROR,
                                             propertyName,
                                             "Not found");

            throw new ConnectorPropertyNotFound(ceo);
        }
    }
    
    public ResourceInfo[] getAllResourceInfo() throws RepositoryException
    {
        // Queries the repository for resources owned by this BOM's name, with the owner type
        // passed as the string "3".
        return ReposResource.getAllResourceInfoForOwner(theBom.getName(),
                                                        Integer.toString(3));

    }

    public void updateResources(ResourceInfo[] resInfoArray) throws RepositoryException
    {
        // Each resource is added and written on its own, so a RepositoryException part-way through
        // leaves the earlier resources already written; a null array throws NullPointerException.
        int size = resInfoArray.length;
        for (int i = 0; i < size; i++) {
            myConfig.addResource(resInfoArray[i], true);
            myConfig.write();
        }
    }
    
    public void updateResources(ResourceInfo[] resInfoArray, PersistentSession session) throws RepositoryException
    {
        int size = resInfoArray.length;
        for (int i = 0; i < size; i++) {
            // Same per-resource add and write as the overload above, but both go through the given
            // persistent session.
            myConfig.addResource(myConfig, resInfoArray[i], true, session);
            myConfig.write(session);
        }
    }

    public static ResourceInfo[] getAllResourcesToAddForUpgrade() {
        // Builds one ParallelProcessDegree resource with default degree 1, holding two allocation
        // entries taken from rows 1 and 0 of CxConstant.internalResourceClasses, each with both
        // allocation values 0.
        ResourceAllocationInfo resAllocInfoWsif =
            new ResourceAllocationInfo(CxConstant.internalResourceClasses[1][0],
                                       CxConstant.internalResourceClasses[1][1],
                                       DEFAULT_RESOURCE_ALLOCATION,
                                       DEFAULT_RESOURCE_ALLOCATION);
        ResourceAllocationInfo resAllocInfoMap =
            new ResourceAllocationInfo(CxConstant.internalResourceClasses[0][0],
                                       CxConstant.internalResourceClasses[0][1],
                                       DEFAULT_RESOURCE_ALLOCATION,
                                       DEFAULT_RESOURCE_ALLOCATION);
        ResourceInfo parallelProcessRes =
            new ResourceInfo(PARALLEL_PROCESS_DEGREE,
                             DEFAULT_PARALLEL_PROCESS_DEGREE,
                             new ResourceAllocationInfo[] {resAllocInfoWsif, resAllocInfoMap});
        return new ResourceInfo[] {parallelProcessRes};
    }

    /**
	 * @param recursive =true return all recursively, =false return just top level
	 * @return an array of the app end config properties
	 * @throws RepositoryException 
	 */
    public CwProperty[] getAllProperties(boolean recursive)
        throws RepositoryException
    {
        return getAllProperties(APPEND_CONF_INFO, recursive);
    };
    
    //@param recursive: =true return all recursively
    //                  =false return just top level        
    public CwProperty[] getAllProperties(String propertyName, boolean recursive)
        throws RepositoryException
    {
        // For the app-end name the recursive flag is ignored; each document property becomes a
        // CwProperty with its first value and type 0, and a document without properties yields an
        // empty array rather than null.
        if (propertyName.equalsIgnoreCase(APPEND_CONF_INFO)) {
            CxProperty[] configPropsArray = getAllConfigProps();
            if (configPropsArray == null) {
                return new CwProperty[0];
            }
            CwProperty[] returnArray = new CwProperty[configPropsArray.length];
            for (int i = 0; i < configPropsArray.length; i++) {
                CwProperty cwProp = new CwProperty();
                cwProp.name = configPropsArray[i].getName();
                cwProp.value = configPropsArray[i].getFirstValue();
                cwProp.type = 0;
                returnArray[i] = cwProp;
            }
            return returnArray;
        }
        ReposAttribute attr = null;
        CxVector cwPropNoVector = null;
        CwProperty cwProp = null;
        cwPropNoVector = new CxVector(10);
        // Any other name lists the attributes of that repository property, top level only unless
        // recursive is true.
        Enumeration enumer = myConfig.getProperty(propertyName).getAttrEnumerator(recursive);
		while (enumer.hasMoreElements()) {
			attr = (ReposAttribute)enumer.nextElement();
            cwProp = new CwProperty();
            cwProp.name = attr.getAttributeName();
            cwProp.value = attr.getAttributeValue();
            cwProp.type = attr.getAttrType();
			cwPropNoVector.addElement(cwProp);
		}
        CwProperty[] cwPropArray = new CwProperty[cwPropNoVector.size()];
        cwPropNoVector.toArray(cwPropArray);
        return cwPropArray;
    }

    
    public CxProperty[] getAllConfigProps()
    {
        // Returns null rather than an empty array when there is nothing to list, so callers must
        // check for null as getAllProperties and reloadAllComponentRestartProperties do.
        if (m_config == null || m_config.hasNoProperty()) {
            return null;
        }
        ArrayList props = new ArrayList();
        CxProperty[] cpArray = m_config.getStdProps();
        if (cpArray != null) {
            for (int i = 0; i < cpArray.length; i++) {
                props.add(cpArray[i]);
            }
        }
        cpArray = m_config.getUserProps();
        if (cpArray != null) {
            for (int i = 0; i < cpArray.length; i++) {
                props.add(cpArray[i]);
            }
        }
        return (CxProperty[])props.toArray(new CxProperty[]{});
    }
    
    /**
     * Puts every component-restartable property from the document back into the cache, replacing
     * cached entries; specialInit is not run, so the flags and trace setup keep their previous
     * values.
     */
    public void reloadAllComponentRestartProperties() {
        CxProperty[] theProps = getAllConfigProps();
        for (int i = 0; theProps != null && i < theProps.length; i++) {
            if (isComponentRestartable(theProps[i])) {
                configPropSet.put(theProps[i].getName(), theProps[i]);
            }
        }
    }
    
    public String getAgentPassPhrase() throws ConnectorPropertyNotFound
    {
        String agentPassPhrase = null;
        // Reads only the cache, so a PassPhrase that was neither controller-end nor
        // runtime-updateable when cached raises ConnectorPropertyNotFound even if the document
        // holds it.
        CxProperty theProp = (CxProperty)configPropSet.get("PassPhrase");
        if (theProp == null) {
            throw new ConnectorPropertyNotFound(CxContext.msgs.generateMsg(17067,
                                                                    CxMsgFormat.XRD_ERROR,
                                                                    "PassPhrase"));
        }
        else {
            agentPassPhrase = theProp.getFirstValue();
        }
        return agentPassPhrase;
    }


    public String getControllerPassPhrase() throws ConnectorPropertyNotFound
    {
        String cPassPhrase = null;
        CxProperty theProp = (CxProperty)configPropSet.get("ControllerPassPhrase");
        // On the first call a new pass phrase is generated and cached, and later calls return that
        // same value until the cache entry is replaced.
        if (theProp == null) {
            // No pass phrase configured yet: generate one and keep it in memory
            cPassPhrase = GeneratePassPhrase.generatePassPhrase();
            setConfigPropInMemory("ControllerPassPhrase", cPassPhrase);
            return cPassPhrase;
        }
        else {
            cPassPhrase = theProp.getFirstValue();
        }
        return cPassPhrase;
    }

    /**
     * Builds a single-valued property with no XML element, caches it and notifies the BOM
     * controller; the document, the repository and specialInit are not touched, so the value
     * exists only in memory.
     */
    public void setConfigPropInMemory(String propName, String value)
    {
        Object[] valueObjArray = new Object[1];
        valueObjArray[0] = value;
        CxProperty theProp = new CxProperty(propName, (org.w3c.dom.Element)null) ;
        CxPropertyAccessor accessor = new CxPropertyAccessor(theProp);
        accessor.setValues(valueObjArray);
        configPropSet.put(propName, theProp);
        theBom.updateControllerConfigProp(propName, value);
	}
    
}
