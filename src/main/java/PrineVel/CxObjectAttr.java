package PrineVel;

import PrineVel.Connectors.ConnectorConstants;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxVersionFormatException;

/**
 * Describes a single attribute of an object: its name, type and properties.
 */
public class CxObjectAttr
{
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    public static final int OBJECT               = 0x00000000;
    public static final int BOOLEAN              = 0x00000001;
    public static final int INTEGER              = 0x00000002;
    public static final int FLOAT                = 0x00000003;
    public static final int DOUBLE               = 0x00000004;
    public static final int STRING               = 0x00000005;
    public static final int DATE                 = 0x00000006;
    public static final int LONGTEXT             = 0x00000007;
	
    public static final int INVALID_TYPE_NUM = 0xFFFFFFFF;

    public static final String BOOLSTRING         = "Boolean";
    public static final String INTSTRING          = "Integer";
    public static final String FLTSTRING          = "Float";
    public static final String DOUBSTRING         = "Double";
    public static final String STRSTRING          = "String";
    public static final String DATESTRING         = "Date";
    public static final String LONGTEXTSTRING     = "LongText";
	public static final String INVALID_TYPE_STRING = "Invalid";
	
	public static final String SINGLECARDSTRING = "SingleCardinality";
	public static final String MULTIPLECARDSTRING = "MultipleCardinality";

    protected String AttribName;

    protected boolean isKey;
    protected boolean isForeignKey;
    protected boolean isRequired;
    protected boolean isRequiredServerBound;
    protected String AppSpecificText;
    protected int maxLength;
    protected String defaultValue;
    protected CxVersion BOVersion;
	protected String cardinality;
	protected String relationType;
	protected String comments;
    
    public static final String CARD_SINGLE = "1";
    public static final String CARD_MULTIPLE = "n";
    public static final String REL_CONTAIN = "Containment";
    public static final String OBJECT_EVENT_ID = "ObjectEventId";
    
	// Set when the attribute is named ObjectEventId
    protected boolean isObjectEventId;

    private CxObjectAttrType AttribType;
    
    /**
     * Builds a non-key, optional, single-cardinality attribute with no length limit
     * (Integer.MAX_VALUE). Because boVersion is passed as null, success depends on CxVersion
     * accepting null.
     */
    public CxObjectAttr(String attribName, String typeName) 
        throws CxObjectInvalidAttrException {
		this(attribName, typeName, 
			false, false, false,
			(String)null, Integer.MAX_VALUE,
			(String)null, (String)null, CARD_SINGLE, (String)null, false, (String)null);
    }
	
    /**
     * Same as the full constructor, with isRequiredServerBound false and comments null.
     */
    public CxObjectAttr(String attribName, String typeName, 
						boolean isKey, boolean isForeignKey, boolean isRequired,
						String appSpecificText, int maxLength, 
						String defaultValue, String boVersion,
						String cardinality, String relationType) 
        throws CxObjectInvalidAttrException {
		this(attribName, typeName, 
			 isKey, isForeignKey, isRequired,
			 appSpecificText, maxLength, 
			 defaultValue, boVersion,
			 cardinality, relationType, false, (String)null);
    }
    
    /**
     * A typeName that matches no simple type (case-insensitively) makes this an object-typed
     * attribute named after that type. Throws CxObjectInvalidAttrException only when boVersion
     * cannot be parsed as a CxVersion.
     */
    public CxObjectAttr(String attribName, String typeName, boolean isKey, boolean isForeignKey,                        boolean isRequired, String appSpecificText, int maxLength, String defaultValue, String boVersion, String cardinality, String relationType, boolean isRequiredServerBound, String comments)
        throws CxObjectInvalidAttrException {
        AttribName = attribName;
        AttribType = new CxObjectAttrType(typeName);
        this.isKey = isKey;
        this.isForeignKey = isForeignKey;
        this.isRequired = isRequired;
        // The match is exact and case-sensitive, so "objecteventid" is not flagged. A null
        // attribName throws NullPointerException here.
        isObjectEventId = AttribName.equals(OBJECT_EVENT_ID);
        // The CW_EMPTY_STRING marker, in any case, stands for an empty value and is stored as "".
        // null stays null, so callers must tell null apart from "".
        if (appSpecificText != null && appSpecificText.equalsIgnoreCase(ConnectorConstants.CW_EMPTY_STRING) ) {
            AppSpecificText="";
        } else {
            AppSpecificText= appSpecificText;
        }
        this.maxLength = maxLength;
        
        // Same marker rule as the application text: the marker becomes "", and null is kept.
        if (defaultValue != null && defaultValue.equalsIgnoreCase(ConnectorConstants.CW_EMPTY_STRING)) {
             this.defaultValue ="";
        } else {
             this.defaultValue =defaultValue;
        }
        
        // The version is parsed after the other fields are set, but a failure discards the whole
        // object, so no partly built attribute escapes.
        try {
            BOVersion = new CxVersion(boVersion);
        } catch (CxVersionFormatException e) {
            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(87, CxMsgFormat.XRD_ERROR, boVersion));
        }
        this.cardinality = cardinality;
		this.relationType = relationType;
        this.isRequiredServerBound = isRequiredServerBound;
        // Same marker rule for comments.
        if (comments != null && comments.equalsIgnoreCase(ConnectorConstants.CW_EMPTY_STRING)) {
            this.comments="";
        } else {
            this.comments = comments;
        }
    }
    
    /**
     *  Get the name of the attribute.
     * @return the name of the attribute.
     */
    public String getName() {
        return AttribName;
    }
    
    /**
     * Get the type name of the attribute.
     * @return string value of the type.
     */
    public String getTypeName() {
        return AttribType.TypeNamePart;
    }
    
    /**
     * Get the type number of the attribute. Number can be: [STRING, LONGTEXT, ...]
     * @return integer value of the type.
     */
    public int getTypeNum() {
        return AttribType.TypeNumPart;
    }
    
    /**
     * Get the application specific text for this attribute.
     * @return the application specific text.
     */
    public String getAppText() {
        return AppSpecificText;
    }

    /**
     * Get the maximum length of the attribute.
     * @return the maximum length of the attribute.
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Get the default value of the attribute.
     * @return the default values as a string.
     */
    public String getDefault() {
        return defaultValue;
    }

    /**
     * Get the version of the attribute.
     * @return the version of the attribute 
     */
    public CxVersion getBOVersion() {
        return BOVersion;
    }

	public String getCardinality() {
		return cardinality;
	}
	
	public String getRelationType() {
		return relationType;
	}

	public String getComments() {
		return comments;
	}

    /**
     * Case-sensitive, unlike isMultipleCard. Throws NullPointerException if cardinality was given
     * as null.
     */
    public boolean hasCardinality(String aCard) {
		return cardinality.equals(aCard);
	}
	
    /**
     * Matches "n" or "N". A null cardinality throws NullPointerException.
     */
    public boolean isMultipleCard() {
		return cardinality.equalsIgnoreCase(CxObjectAttr.CARD_MULTIPLE);
	}

    /**
     * Is the given value of this attribute's type?
     * @param obj is the value to be checked
     * @return true if the value matches the attribute type.
     */
    public boolean isType(Object obj){
        return AttribType.isType(obj);
    }

    public boolean isObjectType() {
        return AttribType.isObjectType();
    }

    public boolean hasName(String theName) {
        return AttribName.equals(theName);
    }

    public boolean hasType(String theType) {
        // Compares against the canonical name, so "string" does not match a String attribute. Only
        // "String" does.
        return AttribType.TypeNamePart.equals(theType);
    }

    /**
     * Is the attribute defined as a Key?
     * @return true if the attribute is defined as a key
     */	
    public boolean isKeyAttr(){ 
        return isKey;
    }

    /**
     * Is the attribute defined as a foreign key?
     * @return true if the attribute is defined as a foreign key
     */	
    public boolean isForeignKeyAttr(){ 
        return isForeignKey;
    }

    /**
     * Is the attribute defined as required?
     * @return true if the attribute is defined as required
     */	
    public boolean isRequiredAttr(){ 
        return isRequired;
    }

    /**
     * Is the attribute flagged as required server bound?
     * @return true if the attribute is flagged as required server bound
     */	
    public boolean isRequiredServerBound(){ 
        return isRequiredServerBound;
    }

    /**
     * Is this the ObjectEventId attribute?
     * @return true if the attribute is named ObjectEventId
     */	
    public boolean isObjectEventIdAttr(){ 
        return isObjectEventId;
    }

    public String toString(){
        CxStringBuffer buf = new CxStringBuffer(AttribName);
        buf.append(':');
        buf.append(AttribType.TypeNamePart);
        return buf.toString();
    }

    /*
     * Overrides the equals method
     */
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof CxObjectAttr) {
            CxObjectAttr objectAttr = (CxObjectAttr)obj;
            if (    AttribType.equals(objectAttr.AttribType) &&
                AttribName.equals(objectAttr.AttribName) &&
                isKey == objectAttr.isKeyAttr() &&
                isForeignKey == objectAttr.isForeignKeyAttr() &&
                isRequired == objectAttr.isRequiredAttr()
                   ) 
            {
                return true; 
            }
        }

        return false; 
    }
}
