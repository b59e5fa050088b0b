/*
 * Declares the operations a business object exposes: locale, name, version and verb, attribute
 * metadata and values read by name or by index, value and default setting, and creation of
 * attribute objects. Most attribute accessors come in name and index pairs, and each of those
 * declares CxObjectNoSuchAttributeException; the isBlank and isIgnore checks declare no exception.
 */
package PrineVel;

import PrineVel.Exceptions.BusObjInvalidVerbException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.IllegalLocaleException;

import java.util.Locale;

public interface BusinessObjectInterface
{

    String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    Object clone();

    java.util.Locale getLocale();

    void setLocale(java.util.Locale _cxLocale);

    /**
     * Unlike the Locale overload, the String form declares IllegalLocaleException.
     */
    void setLocale(String locName) throws IllegalLocaleException;

    String dump();

    int doVerbFor(ReturnStatusDescriptor rsd);

    String getName();

    String getBusinessObjectVersion();

    String getAppText();

    String getVerb();

    String getVerbAppText(String vrb);

    boolean isVerbSupported(String vrb);

    int getAttrCount();

    BusinessObjectInterface getParentBusinessObject();

    String getAttrName(int index) throws CxObjectNoSuchAttributeException;

    CxObjectAttr getAttrDesc(String name) throws CxObjectNoSuchAttributeException;

    CxObjectAttr getAttrDesc(int index) throws CxObjectNoSuchAttributeException;

    String getDefaultAttrValue(int index) throws CxObjectNoSuchAttributeException;

    String getDefaultAttrValue(String name) throws CxObjectNoSuchAttributeException;

    Object getAttrValue(String name) throws CxObjectNoSuchAttributeException;

    Object getAttrValue(int index) throws CxObjectNoSuchAttributeException;

    int getAttributeType(String name) throws CxObjectNoSuchAttributeException;

    int getAttributeType(int attrNum) throws CxObjectNoSuchAttributeException;

    int getAttributeIndex(String name) throws CxObjectNoSuchAttributeException;

    boolean isBlank(int index);

    boolean isBlank(String name);

    boolean isIgnore(int index);

    boolean isIgnore(String name);

    /**
     * setVerb declares BusObjInvalidVerbException, while isVerbSupported takes the same verb
     * string and returns a boolean without throwing.
     */
    void setVerb(String vrb) throws BusObjInvalidVerbException;

    void setAttrValue(String name, Object valObj)
    throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException;

    void setAttrValue(int index, Object valObj)
    throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException;

    void setDefaultAttrValues();

    Object makeNewAttrObject(int index) throws CxObjectNoSuchAttributeException;

    Object makeNewAttrObject(String name) throws CxObjectNoSuchAttributeException;

    Object getAttribute(String name) throws CxObjectNoSuchAttributeException;

    /**
     * Declares BusObjSpecNameNotFoundException on top of the two exceptions that setAttrValue
     * declares.
     */
    void setAttributeWithCreate(String name, Object valObj)
    throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException, BusObjSpecNameNotFoundException;

    void setObjectEventId(String id);

    /**
     * Get all Key attribute names of this BusinessObjectInterface and their values as a String
     */
    String getPrintableKeys();

}
