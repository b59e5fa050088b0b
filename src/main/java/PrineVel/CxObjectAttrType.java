/*
 * Maps attribute type names and type numbers to each other and checks values against the resulting
 * type. The name constructor matches the eight simple type names without regard to case and stores
 * their canonical spelling, while any other name is kept as given as an object type numbered
 * OBJECT. The number constructor accepts only the eight simple numbers, and the two-argument
 * constructor parses the name and then requires the number to agree. isType, equals and the static
 * name checks all work from the TypeNamePart and TypeNumPart pair that a constructor fills.
 */
package PrineVel;

import PrineVel.Exceptions.CxObjectInvalidAttrException;

/**
 * Describes the type of an object attribute.
 */
public class CxObjectAttrType
{
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Canonical simple-type name, or for object types the given name unchanged, which isType
     * compares with CxObject.getName().
     */
    public String TypeNamePart;
    /**
     * One of the type constants; OBJECT (0) for every name the string constructor does not match.
     */
    public int TypeNumPart;

    public static final int OBJECT = 0x00000000;  
    public static final int BOOLEAN = 0x00000001;
    public static final int INTEGER = 0x00000002;
    public static final int FLOAT = 0x00000003;
    public static final int DOUBLE = 0x00000004;
    public static final int STRING = 0x00000005;
    public static final int DATE = 0x00000006;
    public static final int LONGTEXT = 0x00000007;
    public static final int CIPHERTEXT = 0x00000008;	
	
    public static final int INVALID_TYPE_NUM = 0xFFFFFFFF;

    public static final String BOOLSTRING         = "Boolean";
    public static final String INTSTRING          = "Integer";
    public static final String FLTSTRING          = "Float";
    public static final String DOUBSTRING         = "Double";
    public static final String STRSTRING          = "String";
    public static final String DATESTRING         = "Date";
    public static final String LONGTEXTSTRING     = "LongText";
    public static final String CIPHERTEXTSTRING   = "CipherString";
	
	public static final String SINGLECARDSTRING = "SingleCardinality";
	public static final String MULTIPLECARDSTRING = "MultipleCardinality";
	
    public static final String INVALID_TYPE_STRING = "Invalid";

    public static final String CXIGNORE_STRING = "CxIgnore";
	public static final String CXBLANK_STRING = "CxBlank";
	public static final String CXMISSINGID_STRING = "CxMissingId";

    /**
     * Matching ignores case but stores the constant, so "string" yields "String" with STRING (5)
     * and "LONGTEXT" yields "LongText" with LONGTEXT (7); a null name throws NullPointerException
     * at the first comparison.
     */
    public CxObjectAttrType(String name) {
        if (name.equalsIgnoreCase(STRSTRING)) {
            TypeNamePart = STRSTRING;
            TypeNumPart = STRING;
        } else if (name.equalsIgnoreCase(INTSTRING)) {
            TypeNamePart = INTSTRING;
            TypeNumPart = INTEGER;
        } else if (name.equalsIgnoreCase(BOOLSTRING)) {
            TypeNamePart = BOOLSTRING;
            TypeNumPart = BOOLEAN;
        } else if (name.equalsIgnoreCase(FLTSTRING)) {
            TypeNamePart = FLTSTRING;
            TypeNumPart = FLOAT;			
        } else if (name.equalsIgnoreCase(DOUBSTRING)) {
            TypeNamePart = DOUBSTRING;
            TypeNumPart = DOUBLE;
        } else if (name.equalsIgnoreCase(DATESTRING)) {
            TypeNamePart = DATESTRING;
            TypeNumPart = DATE;
        } else if (name.equalsIgnoreCase(LONGTEXTSTRING)) {
            TypeNamePart = LONGTEXTSTRING;
            TypeNumPart = LONGTEXT;
        } else if (name.equalsIgnoreCase(CIPHERTEXTSTRING)) {
            TypeNamePart = CIPHERTEXTSTRING;
            TypeNumPart = CIPHERTEXT;
        } else {
            // Unrecognised names become object types: "Customer" gives TypeNamePart "Customer" and
            // TypeNumPart OBJECT (0), spelled exactly as passed.
            TypeNamePart = new String(name);
            TypeNumPart = OBJECT;
        }
    }

    /*
     * Creates the CxObjectAttrType for the given type number; throws if
     * the number is not one of the simple types.
     */
    public CxObjectAttrType(int type) 
        throws CxObjectInvalidAttrException
    {
        // There is no OBJECT case, so 0 reaches default and throws just as 9 or -1 would; only the
        // numbers 1 to 8 build a type here.
        switch (type) {
          case CxObjectAttrType.BOOLEAN:
            TypeNumPart = type;
            TypeNamePart = CxObjectAttrType.BOOLSTRING;
            break;
  	  case CxObjectAttrType.INTEGER:
            TypeNumPart = type;
            TypeNamePart = CxObjectAttrType.INTSTRING;
            break;
          case CxObjectAttrType.FLOAT:
            TypeNumPart = type;
            TypeNamePart = CxObjectAttrType.FLTSTRING;
            break;	
          case CxObjectAttrType.DOUBLE:
            TypeNumPart = type;
            TypeNamePart = CxObjectAttrType.DOUBSTRING;
            break;
          case CxObjectAttrType.STRING:
            TypeNumPart = type;
            TypeNamePart = CxObjectAttrType.STRSTRING;
            break;
          case CxObjectAttrType.DATE:
            TypeNumPart = type;
            TypeNamePart = CxObjectAttrType.DATESTRING;
            break;
          case CxObjectAttrType.LONGTEXT:
            TypeNumPart = type;
            TypeNamePart = CxObjectAttrType.LONGTEXTSTRING;
            break;
          case CxObjectAttrType.CIPHERTEXT:
            TypeNumPart = type;
            TypeNamePart = CxObjectAttrType.CIPHERTEXTSTRING;
            break;
          default:
            Integer intObj = new Integer(type);
            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(61, CxMsgFormat.XRD_FATAL, intObj.toString()));                                            
        }
    }

    /*
     * Creates the CxObjectAttrType for the given type name and checks
     * that it matches the given type number.
     */
    public CxObjectAttrType(String typeStr, int typeNum) 
        throws CxObjectInvalidAttrException
    {
        // Name parsing runs first and cannot throw a checked exception, so only the number check
        // below rejects input: ("Integer", 5) parses to INTEGER (2) and throws with "5", while
        // ("Customer", 0) passes because unknown names map to OBJECT.
        this(typeStr);

        if (TypeNumPart != typeNum) { // if the type string/num do not match
            Integer intObj = new Integer(typeNum);  
            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(61, CxMsgFormat.XRD_FATAL, intObj.toString()));                                            
        }
    }

    public String toString(){
        return TypeNamePart;
    }

    public boolean isType(Object obj){
        if (obj == null) { return true; }  // null object is okay for any type

        switch (TypeNumPart) {
          // An object type accepts only a CxObject whose getName() equals TypeNamePart exactly,
          // case included; any other value, even a String, returns false here directly.
          case CxObjectAttrType.OBJECT:
            if (obj instanceof CxObject) {
                CxObject myObj = (CxObject)obj;
                if (TypeNamePart.equals(myObj.getName())) {
                    return true;
                }
            }
            return false;
          case CxObjectAttrType.BOOLEAN:
            if (obj instanceof Boolean) { return true; }
            break;
          case CxObjectAttrType.INTEGER:
            if (obj instanceof Integer) { return true; }
            break;
          case CxObjectAttrType.FLOAT:
            if (obj instanceof Float) { return true; }
            break;
          case CxObjectAttrType.DOUBLE:
            if (obj instanceof Double) { return true; }
            break;
          case CxObjectAttrType.STRING:
            if (obj instanceof String) { return true; }
            break;
          // DATE, LONGTEXT and CIPHERTEXT values are all held as String, so a java.util.Date
          // instance fails the DATE check.
          case CxObjectAttrType.DATE:
            if (obj instanceof String) { return true; }
            break;
          case CxObjectAttrType.LONGTEXT:
            if (obj instanceof String) { return true; }
            break;
          case CxObjectAttrType.CIPHERTEXT:
            if (obj instanceof String) { return true; }
            break; 
        } // end switch
        // Reached when the value's class does not match, or when TypeNumPart holds a number
        // outside the cases above.
        return false;
    }

    /**
     * Uses only the number; since unrecognised names map to OBJECT, this is true for every name
     * the string constructor did not match.
     */
    public boolean isObjectType() {
        return (TypeNumPart == CxObjectAttrType.OBJECT);
    }

    /*
     * Overrides the equals method
     */
    public boolean equals(Object obj)
    {
        // Both parts must agree and the name comparison is case-sensitive; types built from
        // "string" and "String" still compare equal because the constructor stores the canonical
        // spelling.
        if (obj != null && obj instanceof CxObjectAttrType) {
            if (TypeNamePart.equals(((CxObjectAttrType)obj).TypeNamePart) &&
                TypeNumPart == ((CxObjectAttrType)obj).TypeNumPart) 
            {
                return true; 
            }
        }
        return false; 
    }
    
    /*
     * Checks if the type specified is not an Object Type AND
     * has a supported Type. (see enumerated types above)
     */
    public static boolean isSupportedType(String type)
    {
        // Same eight names as the string constructor, compared without case; "CipherString" counts
        // but "CipherText" does not, and a null argument throws NullPointerException.
        if (type.equalsIgnoreCase(CxObjectAttrType.BOOLSTRING)) { return true; }
        if (type.equalsIgnoreCase(CxObjectAttrType.INTSTRING)) { return true; }
        if (type.equalsIgnoreCase(CxObjectAttrType.FLTSTRING)) { return true; }
        if (type.equalsIgnoreCase(CxObjectAttrType.DOUBSTRING)) { return true; }
        if (type.equalsIgnoreCase(CxObjectAttrType.STRSTRING)) { return true; }
        if (type.equalsIgnoreCase(CxObjectAttrType.DATESTRING)) { return true; }
        if (type.equalsIgnoreCase(CxObjectAttrType.LONGTEXTSTRING)) { return true; }
        if (type.equalsIgnoreCase(CxObjectAttrType.CIPHERTEXTSTRING)) { return true; }
        return false; // type is anything other than a now defined type
    }

    /*
     * Checks if the type specified is a DEFINED Object Type. Anything
     * that is not a defined type, is a defined Object Type.
     */
    public static boolean isObjectType(String type)
    {
        // Complement of isSupportedType for any non-null name: "Customer" returns true and
        // "integer" returns false. Unlike the instance method, this inspects the name alone.
        if (type.equalsIgnoreCase(CxObjectAttrType.BOOLSTRING)) { return false; }
        if (type.equalsIgnoreCase(CxObjectAttrType.INTSTRING)) { return false; }
        if (type.equalsIgnoreCase(CxObjectAttrType.FLTSTRING)) { return false; }
        if (type.equalsIgnoreCase(CxObjectAttrType.DOUBSTRING)) { return false; }
        if (type.equalsIgnoreCase(CxObjectAttrType.STRSTRING)) { return false; }
        if (type.equalsIgnoreCase(CxObjectAttrType.DATESTRING)) { return false; }
        if (type.equalsIgnoreCase(CxObjectAttrType.LONGTEXTSTRING)) { return false; }
        if (type.equalsIgnoreCase(CxObjectAttrType.CIPHERTEXTSTRING)) { return false; }
        return true; // type is anything other than a now defined type 
    }
}
