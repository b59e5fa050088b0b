package Server.RepositoryServices;

import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxMsgFormat;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.FormatFileName;
import PrineVel.PersistentServices.PersistentSession;

import com.ibm.btools.entity.CWTypeLibrary.propertySet;
import com.ibm.btools.entity.CWTypeLibrary.simpleProperty;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObjectVector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is an abstract class from which all entities that have associated property and attributes
 * should extend.
 */

public abstract class ReposEntityWithProperties extends RepositoryEntity {

    private static final String copyright = "(C) Copyright Example Ltd. 1997, 2003."; //$NON-NLS-1$

	//**********************************
	//* I N S T A N C E   V A R I A B L
	//**********************************
	protected Hashtable properties;		// other properties that this entity may have

    //the following three variables are used for access to component-specific message files
    private CxMsgFormat m_msgFormat = null;
    private CxMsgFormat m_alt_msgFormat = null;
    private String m_messages = null;


	//**********************************
	//* M E T H O D S
	//**********************************

	/**
	 * Creates a ReposProperty and its associated ReposAttributes
	 * These objects are properly configured child objects whose parent is the object that this method was called against.
	 * This version takes an XmlPropertySet (or an equivalent (propertySet) interface.)
	 *
	 * @param xProp			XmlPropertySet (or equivalent propertySet)
	 *
	 * @return				created object, or null if the XmlPropertySet has no name.
	 *
	 * @exception RepositoryException if creating the property or its attributes fails.
	 *
	 */
	public ReposProperty createPropertyWithAttrs(propertySet xProp)
								throws RepositoryException {

		ReposProperty tmpProp = null;

		// A property set with no name yields null and creates nothing, so callers must check for
		// null.
		String name = xProp.name == null ? null : ((XmlEntity)xProp.name).getValue();
		if (name == null)
			return tmpProp;	// Nothing else to be done

		tmpProp = new ReposProperty(getEntityName(), name,
							getReposObjType(), getMsgPrefix());

		if (xProp.property == null)
			return tmpProp;	// Nothing else to be done

		Enumeration xAttrs = xProp.property.elements();
		if (xAttrs == null)
			return tmpProp;	// Nothing else to be done

		while (xAttrs.hasMoreElements()) {
			simpleProperty xAttr = (simpleProperty)xAttrs.nextElement();

			// Attributes without a name are skipped; the rest are still added.
			String attr = xAttr.name == null ? null : ((XmlEntity)xAttr.name).getValue();
			if (attr == null)
				continue;

			String val = xAttr.value == null ? null : ((XmlEntity)xAttr.value).getValue();

			// The type is always 0 whether or not the XML carries a type, so any type given in the
			// source is ignored.
			int	 attrType = xAttr.type == null ? 0 : 0;

			String desc = xAttr.description == null ? null : ((XmlEntity)xAttr.description).getValue();

			// The three-argument form is used when there is no description, so a null description
			// is never passed on.
			if (desc == null)
				tmpProp.addAttribute(attr, attrType, val);
			else
				tmpProp.addAttribute(attr, attrType, val, desc);
		}

		return tmpProp;
	}


	/**
	 * Updates a ReposProperty and its associated ReposAttributes
	 * The ReposProperty XmlPropertySet (or equivalent propertySet) is used to
	 * update or create ReposAttributes that are children of the existing ReposProperty.
	 *
	 * @param reposProp		Existing ReposProperty to which attributes are added/modified
	 * @param xProp			XmlPropertySet (or equivalent propertySet)
	 *
	 * @exception RepositoryException if adding or updating an attribute fails
	 *
	 */
	public void updateFromXmlProperty(ReposProperty reposProp, propertySet xProp)
								throws RepositoryException {

		if (xProp.property == null)
			return;

		Iterator i = xProp.property.iterator();

		while(i.hasNext()) {
			simpleProperty xAttr = (simpleProperty)i.next();

			ReposAttribute attr = null;

			String name = xAttr.name == null ? null : ((XmlEntity)xAttr.name).getValue();
			// As in createPropertyWithAttrs, the type is always 0 whatever the XML holds.
			int	 type = xAttr.type == null ? 0 : 0;
			String value = xAttr.value == null ? null : ((XmlEntity)xAttr.value).getValue();
			String desc = xAttr.description == null ? null : ((XmlEntity)xAttr.description).getValue();

			if (name == null)
				continue;

			// A lookup failure is treated the same as a missing attribute, so the attribute is
			// then added instead of updated.
			try {
				attr = reposProp.findAttribute(name);
			} catch(RepositoryException e) {
				;
			}

			// An existing attribute only gets its value replaced; a new description or type in the
			// XML is not applied to it.
			if (attr == null)
				reposProp.addAttribute(name, type, value, desc);
			else
				attr.setAttributeValue(value);
		}

		return;
	}


	/**
	 * Return an XmlPropertySet (or equivalent
	 * (propertySet)) that has a list of all ReposProperties of this object.
	 * If there are no ReposProperties, method returns an empty XmlPropertySet
	 *
	 * @return XmlPropertySet (or equivalent (propertySet) of all of this object's ReposProperties.
	 */
	public XmlObjectVector toXmlPropertySet() {
		return toXmlPropertySet(null);
	}

	/**
	 * Return an XmlPropertySet (or equivalent
	 * (propertySet)) that has a list of all ReposProperties of this object
	 * EXCEPT those in the excluded list.
	 * If there are no ReposProperties, method returns an empty XmlPropertySet
	 *
	 * @return XmlPropertySet of all of this object's ReposProperties.
	 *
	 * @parm excluded Array of names of properties to exclude
	 */
	public XmlObjectVector toXmlPropertySet(String[] excluded) {
		// The propertySet class is resolved once and kept in a static field for later calls; if it
		// cannot be found, a NoClassDefFoundError is thrown.
		XmlObjectVector xProps =
				new XmlObjectVector(propertySetClass == null ? propertySetClass = classForName("com.ibm.btools.entity.CWTypeLibrary.propertySet") : propertySetClass);

		if (properties == null)
			return xProps;

		// First, load up the instance vector of XML properties
		Enumeration props = properties.elements();
		while (props.hasMoreElements()) {

			ReposProperty prop = (ReposProperty)props.nextElement();
			propertySet xProp = new propertySet();

			String name = prop.getEntityName();

			if (excluded != null) {
				boolean exclude = false;
				for (int i = 0; i < excluded.length; i++) {
					// The match is exact and case sensitive, and a null entry in the excluded
					// array throws a NullPointerException.
					if (excluded[i].equals(name)) {
						exclude = true;
						break;
					}
				}
				if (exclude)
					continue;
			}

			((XmlEntity)xProp.name).setValue(name);

			Enumeration attrs = prop.getAttributes().elements();

			while (attrs.hasMoreElements()) {
				ReposAttribute attr = (ReposAttribute)attrs.nextElement();
				simpleProperty xAttr = attr.toXmlObject();
				xProp.property.add(xAttr);
			}
			xProps.add(xProp);
		}

		return xProps;
	}


	/**
	 * Resets the properties Hashtable and creates the ReposProperty
	 * used to load the properties.
	 *
	 * @return		created ReposProperty object.
	 */
	private ReposProperty loadPropertiesSetup() {

		// Any properties already held are discarded before the load, so a reload replaces the
		// table instead of adding to it.
		properties = new Hashtable(RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);

		// Create an instance of ReposProperty to use in doing the load
		return new ReposProperty(msgPrefix);
	}


	/**
	 * Loads all the properties and attributes for this ReposObject from the Repository
	 * with all of the associated properties and attributes. Note that this does not
	 * take care of dependencies and/or relationships of this object - the calling
	 * object needs to manage whatever activity is required for the relationships.
	 *
	 * @param propName 		property name to use when loading the properties with values
	 * @param idColumn 		id column used to distinguish between different ReposAttribute
	 * 						sets in the properties table
	 *
	 */
	protected void loadProperties(String propName, String idColumn)
							throws RepositoryException {

		loadProperties(null, propName, idColumn);

	}



	/**
	 * Loads all the properties and attributes for this object from the Repository
	 * with all of the associated attributes. Note that this does not take care of associations
	 * and/or relationships of this object - the calling object needs to manage whatever activity
	 * is required for the relationships.
	 *
	 * @param conn 			open connection to use
	 * @param propName 		property name to use when loading the properties with values
	 * @param idColumn 		id column used to distinguish between different ReposAttribute
	 * 						sets in the properties table
	 */
	protected void loadProperties(PersistentSession conn, String propName, String idColumn)
							throws RepositoryException {

		// The property name argument is not passed to the load; only the id column and object type
		// choose the rows.
		loadPropertiesSetup().load(conn, idColumn, getReposObjType(), properties);
	}


	/**
	 * Deletes the specified ReposProperty and its associated attributes from this ReposObject
	 * WITHOUT writing any of it back to the Repository - it only gets removed from the properties
	 * Hashtable of this ReposObject
	 *
	 * @param propName 		property name to use when deleting the properties
	 *
	 * @exception ReposEntityNotFoundException will be thrown is the specified ReposProperty doesn't exist
	 */
	protected void deletePropertyForUpgrade(String propName)
							throws ReposEntityNotFoundException {

		if (isTraceEnabled(4))
			printTrace("Deleting property " + propName + " from " + getEntityName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (properties == null) {
			Vector errVector = new Vector(5);
			errVector.addElement(msgPrefix + ": ");  //$NON-NLS-1$
			errVector.addElement("property"); //$NON-NLS-1$
			errVector.addElement(propName);
			errVector.addElement("business object reference"); //$NON-NLS-1$
			errVector.addElement(getEntityName());
			throw new ReposEntityNotFoundException(msg.generateMsg(2106,CxMsgFormat.XRD_ERROR,errVector));
		}

		// The entry is removed from the table only, and no repository row changes; the caller's
		// later write decides what persists.
		ReposProperty prop = (ReposProperty)properties.remove(propName);

		if (prop == null) {
			Vector errVector = new Vector(5);
			errVector.addElement(msgPrefix + ": ");  //$NON-NLS-1$
			errVector.addElement("property"); //$NON-NLS-1$
			errVector.addElement(propName);
			errVector.addElement("business object reference"); //$NON-NLS-1$
			errVector.addElement(getEntityName());
			throw new ReposEntityNotFoundException(msg.generateMsg(2106,CxMsgFormat.XRD_ERROR,errVector));
		}

		return;
	}


	/**
	 * Deletes the specified ReposProperty and its associated attributes from this ReposObject
	 * It also removes the Rows from the database
	 *
	 * @param propName 		property name to use when deleting the properties
	 * @exception ReposEntityNotFoundException will be thrown is the specified ReposProperty doesn't exist
	 */
	protected void deleteProperty(String propName)
							throws RepositoryException {

		ReposProperty prop = null;

		if (isTraceEnabled(4))
			printTrace("Deleting property " + propName + " from " + getEntityName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (properties == null) {
			Vector errVector = new Vector(5);
			errVector.addElement(msgPrefix + ": ");  //$NON-NLS-1$
			errVector.addElement("property"); //$NON-NLS-1$
			errVector.addElement(propName);
			errVector.addElement("business object reference"); //$NON-NLS-1$
			errVector.addElement(getEntityName());
			throw new ReposEntityNotFoundException(msg.generateMsg(2106,CxMsgFormat.XRD_ERROR,errVector));
		}

		// The property leaves the table before the database delete, so if the delete fails it
		// stays gone from memory while its rows remain.
		prop = (ReposProperty)properties.remove(propName);

		if (prop == null) {
			Vector errVector = new Vector(5);
			errVector.addElement(msgPrefix + ": ");  //$NON-NLS-1$
			errVector.addElement("property"); //$NON-NLS-1$
			errVector.addElement(propName);
			errVector.addElement("business object reference"); //$NON-NLS-1$
			errVector.addElement(getEntityName());
			throw new ReposEntityNotFoundException(msg.generateMsg(2106,CxMsgFormat.XRD_ERROR,errVector));
		}

		// Get a connection and delete everything associated with this prop
		PersistentSession conn = getConnection();
		// Release happens on every path here except the generic exception path, which throws
		// message 2120 without releasing the connection.
		try {
			prop.delete(conn);
			conn.release();
		} catch (RepositoryException e) {
			conn.release();
			throw e;
		} catch (Exception e1) {
			Vector errParms = new Vector(6);
			errParms.addElement(msgPrefix);
			errParms.addElement("property");
			errParms.addElement(propName);
			errParms.addElement("");
			errParms.addElement(getEntityName());
			errParms.addElement(e1.toString());

			throw new RepositoryException(msg.generateMsg(2120,CxMsgFormat.XRD_ERROR,errParms));
		}
	}


	/**
	 * Update/write all this entities properties and their attributes to the Repository
	 * For each ReposProperty within the Hashtable, it calls the ReposProperty's write
	 *
	 * @param Connection conn	The PersistentSession Connection to use for the update
	 *
	 * exception RepositoryException if any problems updating the properties or their attributes
	 */
	protected void updateAllProperties(PersistentSession conn)
							throws RepositoryException {

		if (properties == null)
			return;

		Enumeration featureProps = properties.elements();
		while (featureProps.hasMoreElements()) {
			ReposProperty featureProp = (ReposProperty)featureProps.nextElement();
			featureProp.write(conn);
		}
	}


	/**
	 * Delete all this object's properties and their attributes from the Repository
	 * For each ReposProperty within the properties Hashtable, it calls the ReposProperty's delete
	 *
	 * @param Connection conn	The PersistentSession Connection to use for the deletion
	 *
	 * exception RepositoryException if any of the delete actions fail
	 */
	protected void deleteAllProperties(PersistentSession conn)
							throws RepositoryException {

		if (properties == null)
			return;

		Enumeration featureProps = properties.elements();
		while (featureProps.hasMoreElements()) {
			ReposProperty featureProp = (ReposProperty)featureProps.nextElement();
			featureProp.delete(conn);
		}
	}


	/**
	 * Write all this object's properties and their attributes to the Repository
	 * For each ReposProperty within the properties Hashtable, it calls the ReposProperty's write
	 *
	 * @param Connection conn	The PersistentSession Connection to use for the write
	 *
	 * exception RepositoryException if any of the write actions fail
	 */
	protected void writeAllProperties(PersistentSession conn)
							throws RepositoryException {

		if (properties == null)
			return;

		Enumeration featureProps = properties.elements();
		while (featureProps.hasMoreElements()) {
			ReposProperty featureProp = (ReposProperty)featureProps.nextElement();
			featureProp.write(conn);
		}
	}


    /**
     * Creates a new empty ReposProperty belonging to this ReposObject.
     * It is neither added to the properties Hashtable nor written to the Repository.
     * Use the method getSafeProperty, which uses this one and only creates
     * the property if it doesn't already exist.
     *
     * @param propName		name that will belong to the new property
     * @param propPrefix	prefix of the message file to be associated to this new property
     *
     * @return				newly created & configured ReposProperty
     */
    public ReposProperty createEmptyProperty(String propName, String propPrefix)
    									throws RepositoryException {

		return new ReposProperty(getEntityName(), propName, getReposObjType(), propPrefix);
    }



    /**
     * Returns an already created ReposProperty.
     * If the ReposProperty was already allocated, that one is returned.
     * If not, then a new ReposProperty is created and added to the properties Hashtable.
     *
     * @param propName		name belonging to the property that should be created or returned
     * @param propPrefix	prefix of the message file to be associated to this property
     *
     * @return				newly created or already existing & configured ReposProperty
     */
    public ReposProperty getSafeProperty(String propName, String propPrefix)
    									throws RepositoryException {

		// A property found under this name is returned as it is, and the prefix argument is then
		// ignored.
		if (properties != null) {
			ReposProperty prop = (ReposProperty)properties.get(propName);
			if (prop != null)
				return prop;
		}

		// Ain't there, so build a new one
		ReposProperty prop = createEmptyProperty(propName, propPrefix);

		// The new property goes into the table but is not written to the repository until a write
		// or update runs.
		addProperty(prop);			// Store it our Hashtable

		return prop;
    }


    /**
   	 * If a specific ReposAttribute for a ReposProperty is needed, you can call getAttributeValue on the
     * Attribute (from the property) or you can use this method to get its value based on the input
     * names.  If the attribute to return would be null or doesn't exist, then this method won't
     * throw the exception like getProperty(prop).getAttribute(attr).getAttributeValue() would/could,
     * but will instead just return null.
     * If the ReposProperty is null, the ReposAttribute that is looked up is NULL,
     * or the value is the attribute is null, then we should also just return null
     *
     * @param propName		name belonging to one of the ReposProerties that is possibly null
     * 						(if the ReposProerties Hashtable is allocated) or which could be missing
     * 						(if a ReposProerty with this name not in ReposProerties Hashtable)
     *
     * @param attrName		name belonging to one of the ReposAttributes that is possibly null
     * 						(if the ReposProerty with the propName is null) or which could be missing
     * 						(if a ReposAttribute with this name isn't on the ReposProerty with the propName)
     *
     * @return				value of the ReposAttribute, or null
     */
    public String getSafeAttributeValue(String propName, String attrName)
    									throws RepositoryException {

    	if (properties != null) {				// First make sure there is something to look for
    		ReposProperty prop = (ReposProperty)properties.get(propName);
    		if (prop != null) {					// Next make sure it is in our ReposProperties objects
 				// attributeExists is checked first so that a missing attribute yields null rather
 				// than an exception from findAttribute.
 				if (prop.attributeExists(attrName))	// Make sure the ReposAttribute exists
 					return prop.findAttribute(attrName).getAttributeValue();	// Happy day, just return the value
    		}
    	}

    	// Couldn't find the ReposProperty (and attribute) or the value was null.
    	// We use null to mean either they weren't there or the value was null.
    	return null;					// So, just return null
    }



    /**
     * Returns an already created ReposProperty, throwing an exception if not found.
     * This returns the pointer to the property in the properties Hashtable, so if you
     * make changes to this property, you must make sure to call the update method
     * (updateProperty, updateAllProperties,  or the general update objects method
     * is invoked for all of the ReposObject's properties and attributes).
     *
     * @param propName		name belonging to the desired ReposProperty
     * @return				ReposProperty belonging to this ReposObject with the propName
     * @throws				ReposEntityNotFoundException if
     * 						this ReposProperty is not found on this ReposObject
     */
    public ReposProperty getProperty(String propName)
    									throws RepositoryException {

		if (properties == null) {
			Vector errVector = new Vector(5);
			errVector.addElement(msgPrefix + ": ");  //$NON-NLS-1$
			errVector.addElement("property"); //$NON-NLS-1$
			errVector.addElement(propName);
			errVector.addElement("business object reference"); //$NON-NLS-1$
			errVector.addElement(getEntityName());
			throw new ReposEntityNotFoundException(msg.generateMsg(2101,CxMsgFormat.XRD_ERROR,errVector));
		}

		ReposProperty prop = (ReposProperty)properties.get(propName);
		if (prop == null) {
			Vector errVector = new Vector(5);
			errVector.addElement(msgPrefix + ": ");  //$NON-NLS-1$
			errVector.addElement("property"); //$NON-NLS-1$
			errVector.addElement(propName);
			errVector.addElement("business object reference"); //$NON-NLS-1$
			errVector.addElement(getEntityName());
			throw new ReposEntityNotFoundException(msg.generateMsg(2101,CxMsgFormat.XRD_ERROR,errVector));
		}

		return prop;
    }


    /**
     * Returns an already created ReposProperty, or null if not found.
     * This returns the pointer to the property in the properties Hashtable, so if you
     * make changes to this property, you must make sure to call the update method
     * (updateProperty, updateAllProperties,  or the general update objects method
     * is invoked for all of the ReposObject's properties and attributes).
     *
     * @param propName		name belonging to the desired ReposProperty
     * @return				ReposProperty belonging to this ReposObject with the propName or null
     * 						if not found on this ReposObject
     * @throws ReposEntityNotFoundException if this ReposObject has
     *  no properties (meaning there are no ReposProperties to find).
     */
	public ReposProperty getPropertyIgnoreNotFound(String propName)
    								throws RepositoryException {

		// A null table throws, but a missing name in an existing table returns null, so the two
		// cases behave differently.
		if (properties == null) {
			Vector errVector = new Vector(5);
			errVector.addElement(msgPrefix + ": ");  //$NON-NLS-1$
			errVector.addElement("property"); //$NON-NLS-1$
			errVector.addElement(propName);
			errVector.addElement("business object reference"); //$NON-NLS-1$
			errVector.addElement(getEntityName());
			throw new ReposEntityNotFoundException(msg.generateMsg(2101,CxMsgFormat.XRD_ERROR,errVector));
		}

		ReposProperty prop = (ReposProperty)properties.get(propName);
		if (prop == null)
			return null;

		return prop;
    }


    /**
     * Returns an already created ReposProperty.  However, unlike getProperty and getPropertyIgnoreNotFound,
     * this method doesn't do a case sensitive search on the prop name.  Instead, the passed prop name, passed propName
     * is compared to the entity name on each of the ReposProperties on the Hashtable.  Note that it does this compare
     * with equalsIgnoreCase.  It also uses the Hashtable enumerator, so isn't as fast as a direct lookup.
     *
     * @param propName		name belonging to the desired ReposProperty
     * @return				ReposProperty belonging to this ReposObject with the propName
     * @throws ReposEntityNotFoundException if this ReposObject has
     *  no properties or the ReposProperty is not found on this ReposObject.
     */
	public ReposProperty getPropertyIgnoreCase(String propName)
    								throws RepositoryException {

		if (properties == null) {
			Vector errVector = new Vector(5);
			errVector.addElement(msgPrefix + ": ");  //$NON-NLS-1$
			errVector.addElement("property"); //$NON-NLS-1$
			errVector.addElement(propName);
			errVector.addElement("business object reference"); //$NON-NLS-1$
			errVector.addElement(getEntityName());
			throw new ReposEntityNotFoundException(msg.generateMsg(2101,CxMsgFormat.XRD_ERROR,errVector));
		}

		Enumeration iterator = properties.elements();
		boolean found = false;
		ReposProperty outProperty = null;

		// A linear scan that stops at the first case-insensitive match; when two names differ only
		// in case, which one wins depends on the table's enumeration order.
		while (found == false) {
			if (!iterator.hasMoreElements()) {	// We are done
				found = true;
			} else {
				outProperty = (ReposProperty)iterator.nextElement();
				if (outProperty.getEntityName().equalsIgnoreCase(propName)) {
					found = true;
				} else {
					outProperty = null;
				}
			}
		}

		if (outProperty == null)			// We haven't found our match, die with error, property not found
		{
			Vector errVector = new Vector(5);
			errVector.addElement(msgPrefix + ": ");  //$NON-NLS-1$
			errVector.addElement("property"); //$NON-NLS-1$
			errVector.addElement(propName);
			errVector.addElement("business object reference"); //$NON-NLS-1$
			errVector.addElement(getEntityName());
			throw new ReposEntityNotFoundException(msg.generateMsg(2101,CxMsgFormat.XRD_ERROR,errVector));
		}

		return outProperty;
    }


	/**
	 * Retrieves a Java Enumeration of this ReposIbject's Hashtable of properties -
	 * you can then iterate through this set of Objects using the nextElement and
	 * hasMoreElements logic
	 *
	 * @return			Enumeration of properties - if there are none in the Hashtable,
	 * the Enumeration will be based off of a Vector of 0 elements.
	 */
	public Enumeration getAllProperties() {
		if (properties == null) {
			Vector emptyProperties = new Vector(1);	// Allocate a small Vector so the enumeration isn't null
			return emptyProperties.elements();

		}
		return properties.elements();
	}


    /**
     * Adds the ReposProperty to the properties Hashtable - this will throw an exception
     * if the property already exists in the Hashtable because this might be an indicator
     * that we are about to blow something away - unless its OK to do so, you should use
     * the updateProperty method on an existing ReposProperty.  Note that this will NOT write it
     * to the database - you should call the write method on the property itself (or update all)
     * after (if appropriate).
     *
     * @param prop			Existing (and configured) ReposProperty to add to the properties hashtable
     * @throws				RepositoryException if this ReposProperty
     * 						already exists in the properties Hashtable.
     */
    public void addProperty(ReposProperty prop)
    								throws RepositoryException {

		if (isTraceEnabled(2))
			printTrace("Adding property " + prop.getEntityName() + " to " + getEntityName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (properties == null)
			properties = new Hashtable(RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);

		// Keys are entity names, so adding a second property with the same name throws message
		// 2108 and leaves the first in place.
		if (properties.containsKey(prop.getEntityName())) {
			Vector errParms = new Vector(5);
			errParms.addElement(msgPrefix + ": ");  //$NON-NLS-1$
			errParms.addElement("Business object reference"); //$NON-NLS-1$
			errParms.addElement(getEntityName());
			errParms.addElement("property"); //$NON-NLS-1$
			errParms.addElement(prop.getEntityName());

			throw new RepositoryException(msg.generateMsg(2108,CxMsgFormat.XRD_ERROR,errParms));
		}

		properties.put(prop.getEntityName(), prop);	// Store it in our Hashtable
    }


    /**
     * Updates the ReposProperty in the properties Hashtable.  It will change the new object
     * flag in the ReposProperty passed as the input parameter to false, then store
     * it in the properties Hashtable overwriting any existing ReposProperty (its ReposAttributes
     * aren't touched here).  This will NOT write it to the database - you should call
     * the write method on the property itself (or update all) after (if appropriate).
     *
     * @param prop			Existing (and configured) ReposProperty to update in the properties hashtable
     */
    protected void updateProperty(ReposProperty prop)
    								throws RepositoryException {

		if (isTraceEnabled(2))
			printTrace("Updating property " + prop.getEntityName() + " to " + getEntityName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (properties == null)
			properties = new Hashtable(RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);

		// The property is marked as not new before being stored, and any entry with the same name
		// is overwritten without a check.
		prop.setIsNewObject(false);

		properties.put(prop.getEntityName(), prop);	// Store it in our Hashtable
    }


	/**
	 * Returns the value of the attribute from the property of the business object
	 *
	 * @param propName		name belonging to the desired ReposProperty
	 * @param attrName		name belonging to the desired ReposAttribute
	 * @return				value of attribute, or null if not found
	 */
	public String getAttrValue(String propName, String attrName)
								throws RepositoryException {

		// A missing property throws from getProperty; only a missing attribute gives null.
		ReposProperty prop = getProperty(propName);
		ReposAttribute attr = null;

		try {
			attr = prop.findAttribute(attrName);
		} catch (ReposEntityNotFoundException e) {
			return (String) null;
		}

		return attr.getAttributeValue();
	}

	/**
	 *  Deletes the ser file corresponding to the object.
	 */
	public final void delSerializedFile(String suffix) throws RepositoryException {

		String name = getSubSystemName();
		String ext = null;

		// Only the "collaboration" and "DLM" subsystems have a file extension; any other name
		// throws message 2249.
		if (name.equals("collaboration")) //$NON-NLS-1$
			ext = "clm"; //$NON-NLS-1$
		else if (name.equals("DLM")) //$NON-NLS-1$
			ext = "dlm"; //$NON-NLS-1$
		else
			throw new RepositoryException(msg.generateMsg(2249, CxMsgFormat.XRD_ERROR, name)); // invalid subsystem

		// The path is the home directory, then the subsystem name plus "s", then "models", then
		// the entity name, the suffix and the extension, e.g. <home>/DLMs/models/Foo_map.dlm.
		String pathPrefix = System.getProperty("user.home") //$NON-NLS-1$
			+ File.separator + name + "s" + File.separator //$NON-NLS-1$
			+ "models" + File.separator + getEntityName() //$NON-NLS-1$
			+ suffix + "." + ext; //$NON-NLS-1$

		File f = new File(pathPrefix);
		if (f.exists()) {
			try {
				// The boolean result of delete is not checked, so a file that cannot be deleted
				// passes silently unless a SecurityException is raised.
				f.delete();
			} catch (SecurityException e) {
				throw new RepositoryException(msg.generateMsg(2245, CxMsgFormat.XRD_ERROR, "delete", pathPrefix, e.getMessage()));
			}
		}
	}
	public final void delSerializedFile() throws RepositoryException {
		String s = getSubSystemName();
		String suffix = "";
		// Only DLM uses the "_map" suffix; for a collaboration the suffix is empty, so nothing is
		// added to the file name.
		if (s.equals("DLM"))
			suffix = "_map";
		delSerializedFile(suffix);
	}

	/*
	 * Returns the component specific locale.
	 * Returns null if component specific locale was not set.
	 */
	private final String getComponentLocale(){
		String locale = null;
		try {
			// The component setting comes from the LOCALE attribute of the PropertyValues
			// property; any repository error counts as not set.
			locale = getAttrValue("PropertyValues", "LOCALE");
		}catch (RepositoryException re){}
		return locale;
	}

	/*
	 * Returns the server locale.
	 * Returns null if the server locale was not set.
	 */
	private final String getServerLocale(){
		String locale = null;
		try {
			locale = CxContext.config.getAttrValue("LOCALIZATION", "LOCALE");
		}catch (CxConfigException ce){}
		return locale;
	}

	/*
	 * Locates the component specific locale.
	 * First tries to find the component specific locale, and if
	 * not found trys to find the server locale.
	 * Returns null if neither the component or server locale is not set.
	 */
	public String getLocale() {
	    String locale = null;
		// The component locale takes priority, and the server locale is used only when the
		// component one is missing.
		locale = getComponentLocale();
		if (locale == null){
			locale = getServerLocale();
		}
		return locale;
	}

	/*
	 * Sets up the CxMsgFormat m_msgFormat by giving it the name of the messafe
	 * file based on the locale using the entity type and entity name.
	 * CxMsgFormat m_alt_msgFormat is given the name of a default
	 * (not localized) messsage file to use.
	 */
	private final void setupMsgFormat() {
		String locale = null;
		locale = getLocale();
		// When no locale is found, the concatenation puts the text "null" in the file name, e.g.
		// Foo_null.txt, so only the unlocalized file fallback can succeed.
		String fileName = System.getProperty("user.home") //$NON-NLS-1$
			+ File.separator + getSubSystemName() + "s" + File.separator //$NON-NLS-1$
			+ "messages" + File.separator + getEntityName() //$NON-NLS-1$
			+ "_" + locale + ".txt"; //$NON-NLS-1$

		String alt_fileName = System.getProperty("user.home") //$NON-NLS-1$
			+ File.separator + getSubSystemName() + "s" + File.separator //$NON-NLS-1$
			+ "messages" + File.separator + getEntityName() + ".txt"; //$NON-NLS-1$

		m_msgFormat = new CxMsgFormat(fileName, "");
		m_alt_msgFormat = new CxMsgFormat(alt_fileName, "");
	}

	/*
	 * Returns the local message file of the localized or, if isAlt is set,
	 * the default message format, and releases that message format.
	 */
	private File getFileInputStream(boolean isAlt) {
		String fileName = null;
		if (isAlt) {
			fileName = m_alt_msgFormat.getMsgFileName();
		} else {
			fileName = m_msgFormat.getMsgFileName();
		}
		// The matching format is set to null after its name is read, so each format can be used
		// only once per setupMsgFormat call.
		String localFileName = FormatFileName.getLocalFileName(fileName);
		if (isAlt) {
			m_alt_msgFormat = null;
		} else {
			m_msgFormat = null;
		}
		return new File(localFileName);
	}

	/*
	 * Returns a String containing the contents of the entity type
	 * specific message file.  If the file doesn't exist for the specific
	 * locale, the server locale, or a default localization, null
	 * is returned.
	 */
	 protected final String getMsgFileContent() {
        setupMsgFormat();

		if (m_msgFormat == null)
		return null;

		// When the localized message file could not be indexed, the unlocalized file is read
		// instead.
		if (!m_msgFormat.wasMsgsIndexCreated()) {
			m_msgFormat = m_alt_msgFormat;
		}

    	int length = 0;
    	File msgFile = null;
    	FileInputStream fis = null;

    	try {
    		// The localized file is tried first; when it cannot be opened, the unlocalized file is
    		// read instead.
    		msgFile = getFileInputStream(false);
    		// The length is cast to int, so the whole file must fit in one array.
    		length = (int) msgFile.length();
    		fis = new FileInputStream(msgFile);
    	} catch (FileNotFoundException e) {
    		try {
    			msgFile = getFileInputStream(true);
    			length = (int) msgFile.length();
        		fis = new FileInputStream(msgFile);
    		} catch (FileNotFoundException ee) {
    			return null;
    		}
    	}

    	byte buffer[] = new byte[length];
    	int offset = 0;
    	while (offset < length) {
    		int bytesRead = 0;
    		try {
    			// read returns -1 at end of file, so a file that shrinks after its length was
    			// taken would keep this loop from ending.
    			offset += fis.read(buffer, offset, length - offset);
    		} catch (IOException e) {
    			try {
    				fis.close();
    			} catch (IOException ee) {}
    			msgFile = null;
    			fis = null;
    			return null;
    		}
    	}
		try {
			fis.close();
		} catch (IOException e) { }
    	msgFile = null;
    	fis = null;
    	// The bytes are decoded as UTF-8, the charset saveMsgFileContent
    	// writes them in.
    	try {
    		return new String(buffer, "UTF8"); //$NON-NLS-1$
    	} catch (UnsupportedEncodingException e) {
    		return new String(buffer);
    	}
	}

	/*
	 * Replaces the message file with the messages set using
	 * method setMessages().
	 *
	 * If messages were not set using method setMessages(),
	 * no message file is created.
	 */
	protected final void saveMsgFileContent() throws RepositoryException {
        // Only the localized file name is used here; the unlocalized file is never written.
        setupMsgFormat();
		String localFileName = FormatFileName.getLocalFileName(m_msgFormat.getMsgFileName());
		m_msgFormat = null;

		File msgFile = new File(localFileName);
		// The old file is deleted before the null check, so calling this with no messages set
		// removes the existing file and creates no new one.
		if (msgFile.exists()) {
			try {
				msgFile.delete();
			} catch (SecurityException e1) {
				throw new RepositoryException(msg.generateMsg(2245, CxMsgFormat.XRD_ERROR, "delete", localFileName, e1.getMessage()));
			}

		}

        String messages = getMessages();
        if (messages == null) {
        	return;
        }

        try {
			msgFile.createNewFile();
		} catch (Exception e1) {
			throw new RepositoryException(msg.generateMsg(2245, CxMsgFormat.XRD_ERROR, "create", localFileName, e1.getMessage())); // $NON-NLS-1$
		}

		// Now, write out the message file
		FileOutputStream fout = null;
		boolean streamOpened = false;
		try {
			fout = new FileOutputStream(msgFile);
			streamOpened = true;
			// Writes in UTF-8, and println adds a line separator after the messages.
			OutputStreamWriter ostreamwriter = new OutputStreamWriter(fout, "UTF8"); //$NON-NLS-1$
			PrintWriter pw = new PrintWriter(ostreamwriter, true);
			pw.println(messages);
			pw.close();
		} catch(Exception e2) {
			// The writer is closed only on success; on failure only the raw stream is closed, and
			// only if it was opened.
			if (streamOpened) {
				try {
					fout.close();
				} catch (IOException e3) {
				}
			}
			throw new RepositoryException(msg.generateMsg(2245, CxMsgFormat.XRD_ERROR, "write", localFileName, e2.getMessage())); // $NON-NLS-1$
		}
	}

	/*
	 * Sets the messages in String m_messages.
	 * Needs to be set before calling saveMsgFileContent so
	 * a message file can be created.
	 */
	public void setMessages(String messages) {
		m_messages = messages;
	}

	/*
	 * Returns the messages String m_messages
	 */
	public String getMessages() {
		return m_messages;
	}

    // Static variable for caching created/resolved class objects
    static Class propertySetClass = null;

	static Class classForName(String className) {
        try {
            return(Class.forName(className));
        }
        catch (ClassNotFoundException cnf) {
            // A missing class becomes an Error, not a checked exception, so callers of
            // toXmlPropertySet are not made to handle it.
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

}
