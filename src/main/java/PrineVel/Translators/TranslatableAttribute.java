package PrineVel.Translators;

import PrineVel.CxObjectAttr;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Grammar.NameValuePair;
import PrineVel.xbom.model.BusObjSpecAttribute;

/**
 * This is essentially a wrapper for the CxObjectAttr class to suport
 * XML method translations.
 */
public class TranslatableAttribute extends CxObjectAttr{

	private static final String copyright =
		"(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Invokes the superclass constructor
	 *
	 * @param AttribName
	 * @param AttribType
	 */
	public TranslatableAttribute(String AttribName, String AttribType) throws CxObjectInvalidAttrException {
		super(AttribName, AttribType);
		// An object-typed attribute with no relation type defaults to "Containment".
		if (this.isObjectType() && this.relationType == null)
			this.relationType = "Containment";
	}

	/**
	 * Shallow copy constructor
	 * 
	 * @param the_attr The attribute being shallow copied.
	 */
	public TranslatableAttribute(CxObjectAttr the_attr)
			throws CxObjectInvalidAttrException
	{
		// Copies the attribute's fields through the superclass constructor; getBOVersion must be
		// non-null here, or toString throws.
		super(the_attr.getName(), the_attr.getTypeName(),
				the_attr.isKeyAttr(), the_attr.isForeignKeyAttr(),
				the_attr.isRequiredAttr(), the_attr.getAppText(),
				the_attr.getMaxLength(), the_attr.getDefault(),
				the_attr.getBOVersion().toString(),
				the_attr.getCardinality(),
				the_attr.getRelationType(), the_attr.isRequiredServerBound(),
			 the_attr.getComments());
		if (this.isObjectType() && this.relationType == null)
			this.relationType = "Containment";
	}
	
	/**
	 * Shallow copier for cross object type init, doesn't check
	 * for anything, just copy the data.
	 * 
	 * @param the_attr The attribute to copy.
	 */
	public void shallowCopy(CxObjectAttr the_attr)
	{
		// The type name is not copied here, unlike in the copy constructor.
		AttribName = the_attr.getName();
        isKey = the_attr.isKeyAttr();
        isForeignKey = the_attr.isForeignKeyAttr();
        isRequired = the_attr.isRequiredAttr();
        AppSpecificText = the_attr.getAppText();
        maxLength = the_attr.getMaxLength();
        defaultValue = the_attr.getDefault();
        // Passing through setBOVersion means an unparseable version string leaves BOVersion null
        // instead of throwing.
        setBOVersion(the_attr.getBOVersion().toString());
        cardinality = the_attr.getCardinality();
        relationType = the_attr.getRelationType();
        isRequiredServerBound = the_attr.isRequiredServerBound();
        comments = the_attr.getComments();
	}

	/**
	 * Sets the attribute AttribName from a string
	 *
	 * @param AttribName
	 */
	public void setAttribName (String AttribName){
		this.AttribName = AttribName;
	}

	/**
	 * Sets the attribute isKey from a string
	 *
	 * @param isKey
	 */
	public void setIsKey(String isKey){
		this.isKey = getBoolean(isKey);
	}
	
	public void setIsForeignKey(String isForeignKey){
		this.isForeignKey = getBoolean(isForeignKey);
	}

	/**
	 * Sets the attribute isRequired from a string
	 *
	 * @param isRequired
	 */
	public void setIsRequired(String isRequired){
		this.isRequired = getBoolean(isRequired);
	}
	
	/**
	 * Sets the attribute isRequiredServerBound from a string
	 *
	 * @param isRequiredServerBound
	 */
	public void setIsRequiredServerBound(String isRequiredServerBound){
		this.isRequiredServerBound = getBoolean(isRequiredServerBound);
	}

	/**
	 * Sets the attribute AppSpecificText from a string
	 *
	 * @param AppSpecificText
	 */
	public void setAppSpecificText(String AppSpecificText){
		this.AppSpecificText = AppSpecificText;
	}

	/**
	 * Sets the attribute maxLength from a string
	 *
	 * @param maxLength
	 */
	public void setMaxLength(String maxLength){
		// An empty string gives the default length 255; a non-numeric string throws
		// NumberFormatException, and null throws NullPointerException.
		this.maxLength = (maxLength.length() == 0 ? 255 : new Integer(maxLength).intValue());
	}

	public void setDefaultValue(String defaultValue){
		this.defaultValue = defaultValue;
	}

	public void setCardinality(String cardinality){
		this.cardinality = cardinality;
	}

	public void setRelationType(String relationType){
		this.relationType = relationType;
	}
	
	public void setComments(String comments){
		this.comments = comments;
	}

	public void setBOVersion(String BOVersion){
		try{
			this.BOVersion = new CxVersion(BOVersion); 
		}
		catch(CxVersionFormatException cvfe){
			// An invalid version is stored as null, so later getBOVersion().toString() calls, such
			// as in toBoSpecAttribute, would throw.
			this.BOVersion = null;
		}
	}

	/**
	 * Establish the attribute field using the symbolic name of the field
	 * with respect to the derived class
	 * 
	 * @param the_nvp The symbol of the field to establish and the value to assign it
	 * @return Was this field rectognized and set?
	 */
	public boolean addField(NameValuePair the_nvp){
		String symbol = the_nvp.name;
		String value  = the_nvp.value;

		// Field symbols match case-insensitively; for example "ISKEY" and "isKey" both set the key
		// flag.
		if (symbol.equalsIgnoreCase("Name"))
			this.setAttribName(value);
		else if (symbol.equalsIgnoreCase("isKey"))
			this.setIsKey(value);
		else if (symbol.equalsIgnoreCase("isForeignKey"))
			this.setIsForeignKey(value);
		else if (symbol.equalsIgnoreCase("isRequired"))
			this.setIsRequired(value);
		else if (symbol.equalsIgnoreCase("isRequiredServerBound"))
			this.setIsRequiredServerBound(value);
		else if (symbol.equalsIgnoreCase("AppSpecificInfo"))
			this.setAppSpecificText(value);
		else if (symbol.equalsIgnoreCase("maxLength"))
			this.setMaxLength(value);
		else if (symbol.equalsIgnoreCase("defaultValue"))
			this.setDefaultValue(value);
		else if (symbol.equalsIgnoreCase("ContainedObjectVersion"))
            this.setBOVersion(value);
		else if (symbol.equalsIgnoreCase("cardinality"))
			this.setCardinality(value);
		else if (symbol.equalsIgnoreCase("Relationship"))
			this.setRelationType(value);
		else if (symbol.equalsIgnoreCase("comments"))
			this.setComments(value);
		else
			return false;

		return true;
	}

	/**
	 * Given a string, convert it to a boolean value.
	 * 
	 * @param the_str The string to convert to boolean.
	 * @return The boolean value
	 */
	private boolean getBoolean(String the_str){
		// Only "true", ignoring case, yields true; every other string gives false, and null
		// throws.
		return the_str.equalsIgnoreCase("true");
	}

	/**
	 * Convert from a CxObjectAtttr object, to an BoSpecAttribute object.  The latter is
	 * used in places where we don't need the full flexability of the CxObjectAttr, such
	 * as in a BoSpecDefinition
	 *
	 * @return the new BoSpecAttribute
	 */
	public BusObjSpecAttribute toBoSpecAttribute(){

		return new BusObjSpecAttribute(AttribName, this.getTypeName(),
                                        isKey, isForeignKey, isRequired, AppSpecificText,
                                        maxLength, defaultValue,
                                        this.getBOVersion().toString(),
                                        cardinality, relationType, isRequiredServerBound, comments);
	}
}
