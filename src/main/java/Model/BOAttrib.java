package Model;

import java.util.Vector;

/**
 * BOAttrib.java
 *
 * This is used to store Business Object Attribute information.
 */
public class BOAttrib {

    // Declare variables
    private static final String   copyright =
    "(C) Copyright Acme Software 1997, 2003.";


    private String strBOName;
    private String strBOType;
    private String strBOTypeVersion;
    private String strAttrName;
    private String strAttrType;
    private Vector  rDelimiters;

    // Constructors

    /**
     * This constructor sets the business object name, the attribute name
     * and type, and the delimiters.
     */
    public BOAttrib(String boName, String attrName, String attrType, Vector delim) {
        // A business object built this way has no type or type version, and their getters return
        // "".
        this(boName, (String)null, (String)null, attrName, attrType, delim);

    }


    /**
     * This constructor sets the business object name, type and type version,
     * the attribute name and type, and the delimiters.
     */
    public BOAttrib(String objName, String objType, String typeVersion,
                    String attrName, String attrType, Vector delim) {
        setBOName(objName);
        setBOType(objType);
        setBOTypeVersion(typeVersion);
        setAttrName(attrName);
        setType(attrType);
        setDelimiters(delim);
    }


    /**
     * Default constructor.
     */
    public BOAttrib() {
    }


    // Setters

    public void setBOName(String objName) {
        strBOName = objName;
    }


    public void setBOType(String objType) {
        strBOType = objType;
    }

    public void setBOTypeVersion(String typeVersion) {
        strBOTypeVersion = typeVersion;
    }

    public void setAttrName(String attrName) {
        strAttrName = attrName;
    }


    /**
     * Set the type of the attribute.
     * @param attrType The type of attribute, such as "STRING".
     */
    public void setType(String attrType) {

        // All data types are uppercase.
        strAttrType = attrType.toUpperCase();
    }


    public void setDelimiters(Vector delim) {
        // The caller's Vector is kept as given, so later changes to it show through this object.
        rDelimiters = delim;
    }


    // Getters

    public String getBOName() {
        // The name, type, type version and attribute type getters return "" instead of null;
        // getAttrName and getDelimiters may still return null.
        return ( strBOName == null ? "" : strBOName );
    }


    public String getBOType() {
        return ( strBOType == null ? "" : strBOType );
    }

    public String getBOTypeVersion() {
        return ( strBOTypeVersion == null ? "" : strBOTypeVersion );
    }

    public String getAttrName() {
        return strAttrName;
    }


    public String getType() {
        return ( strAttrType == null ? "" : strAttrType );
    }


    public Vector getDelimiters() {
        return rDelimiters;
    }
}
