package PrineVel;

import PrineVel.Connectors.ConnectorConstants;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;

import java.util.Collection;
import java.util.Iterator;

/**
 * A BusObjSpec binds the name of a business object with a particular
 * specific version and identifies all attributes associated with the
 * object.  The verbs associated with the business object are also
 * identified and the optional application-specific text 
 * provides additional information.
 * <P>
 * Each BusObjSpec describes a single version of a single business
 * object.  Different versions require different BusObjSpec Objects.
 */
public class BusObjSpec extends CxObjectSpecBase 
{
  private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
 
  /**
   * Verb order is the order written by processToStringMessage. The lookups below scan linearly, so
   * with duplicate verb names the first one wins.
   */
  protected BusObjVerb [] SupportedVerbs;
  protected String AppSpecificText;

  /**
   * A null parent name means this spec is its own root. parentSpec and baseSpec cache lookups made
   * from that name.
   */
  protected String parentBusObjSpecName;
  protected BusObjSpec parentSpec;
  protected BusObjSpec baseSpec;
  protected String parentKey;
  protected String myKey;
 
  /**
   * The last attribute of every spec built from arrays must carry this name, compared without
   * regard to case.
   */
  private final static String EventIDAttrName = "ObjectEventId";

  protected static String DUMP_FORMAT_HEADER = "BusObjSpec Dump";

  public static final String HEADER_MARKER = "BusObjSpec"; 

  //Contains verb handler
  private BOHandlerInterface VerbHandler;

  /**
   * Create a default BusObjSpec.
   * No parameters are specified.  All other constructors should be preferred.
   */
  public BusObjSpec() {
  }

  /**
   * Create a new BusObjSpec with the given name, version, attributes, and verbs.
   * The application-specific text must be supplied (although it can be empty) and
   * the verbs are supplied only by name.
   *
   * @param  name   Name of business object being specified.
   * @param  version   Version of business object being specified.
   * @param  attributes  The collection of attributes of the business object.
   * @param  verbs  The verbs supported by the business object.
   * @param  appText The application-specific text associated with this object.
   * @exception CxObjectInvalidAttrException Occurs when the last attribute is not the event id attribute.
   */
   public BusObjSpec(String name, CxVersion version, CxObjectAttr[] attributes, String[] verbs, String appText)
                    throws CxObjectInvalidAttrException {

      super(name, version, attributes);

      // Verbs given only by name get null application text.
      SupportedVerbs = new BusObjVerb[verbs.length];
      for (int i = 0; i < verbs.length; i++) {
         SupportedVerbs[i] = new BusObjVerb(verbs[i], (String) null);
      }
      
      AppSpecificText = appText;

      // This check runs after the fields are set. An empty attributes array throws
      // ArrayIndexOutOfBoundsException here before the name check is reached.
      String lastAttr = attributes[attributes.length - 1].getName();
      if (!EventIDAttrName.equalsIgnoreCase(lastAttr))
      	throw new CxObjectInvalidAttrException(
          	CxContext.msgs.generateMsg(17105, CxMsgFormat.XRD_ERROR, name, null));
   }

   /**
    * Create a new BusObjSpec with the given name, version, attributes, and verbs.
    * The application-specific text must be supplied (although it can be empty) and
    * the verbs are supplied as a list of verb names and their associated text.
    * 
    * @param  name   Name of business object being specified.
    * @param  version   Version of business object being specified.
    * @param  attributes  The collection of attributes of the business object.
    * @param  verbs  The verbs supported by the business object.
    * @param  appText The application-specific text associated with this object.
    * @exception CxObjectInvalidAttrException Occurs when the last attribute is not the event id attribute.
    */
   public BusObjSpec(String name, CxVersion version, CxObjectAttr[] attributes, BusObjVerb[] verbs, String appText)
                    throws CxObjectInvalidAttrException {

      super(name, version, attributes);

      // clone copies the array only, so the BusObjVerb elements stay shared with the caller.
      SupportedVerbs = (BusObjVerb[])verbs.clone();
      
      AppSpecificText = appText;

      String lastAttr = attributes[attributes.length - 1].getName();
      if (!EventIDAttrName.equalsIgnoreCase(lastAttr))
      	throw new CxObjectInvalidAttrException(
          	CxContext.msgs.generateMsg(17105, CxMsgFormat.XRD_ERROR, name, null));
   }
  
  /**
   * Create a BusObjSpec Object from a StringMessage containing
   * the information required to initialize the object.
   * 
   * @param  strVal  The StringMessage from which to create a BusObjSpec.
   * @exception SerializationVersionFormatException when version fails in parsing.
   */
  public BusObjSpec(StringMessage strVal) throws SerializationVersionFormatException {
     super(strVal);
  }

  /**
   * Create a new BusObjSpec from a business object specification.
   * 
   * @param  boSpec  The business object specification.
   */
  public BusObjSpec(BusObjSpecDefinition boSpec) {
    	// read the BO's name and version
    	this.name = boSpec.getName();
    	// If the version is malformed, myVer keeps whatever value it already had, and the spec is
    	// still built.
    	try {
      		this.myVer = new CxVersion(boSpec.getVersion());
    	}
    	catch (CxVersionFormatException e) {
			// version is left unset
    	}
    	// read the app specific text
    	this.AppSpecificText = boSpec.getAppSpecInfo();
    
    	// read the attributes
    	try {
      		Collection attributes = boSpec.getAttributes();
      		// If CxObjectAttr throws, the loop stops and the error is logged. Slots from that
      		// index on stay null, and the verbs are still read.
      		attrList = new CxObjectAttr[attributes.size()];
      		attrList_in_HashMap = new CxHashMap();
      		int i = 0;
      		for (Iterator it = attributes.iterator(); it.hasNext(); ) {
          		BusObjSpecAttribute attr = (BusObjSpecAttribute)it.next();
          		CxObjectAttr cxAttr = new CxObjectAttr(attr.getName(), attr.getTypeDesc(),
                                                 attr.isKey(), attr.isForeignKey(), 
                                                 attr.isRequired(), attr.getAppSpecInfo(),
                                                 attr.getMaxLength(), attr.getDefaultValue(), 
                                                 attr.getChildBOVersion(), attr.getCardinality(), 
                                                 attr.getRelationship(), attr.isRequiredServerBound(),
                                                 attr.getComments());
          		attrList[i] = cxAttr;
          		// Maps each attribute name to its position in attrList, so a duplicate name maps
          		// to the later index.
          		attrList_in_HashMap.put((cxAttr.AttribName), new Integer(i));
          		i++;
        	}
      }
      catch (CxObjectInvalidAttrException e) {
		  CxExceptionObject errobj = CxContext.msgs.generateMsg(
            60,
            CxMsgFormat.XRD_FATAL,
            this.name);
          CxContext.log.logMsg(errobj);
      }

      // read the verbs
      Collection verbs = boSpec.getVerbs();
      this.SupportedVerbs = new BusObjVerb[verbs.size()];
      int i = 0;
      for (Iterator it = verbs.iterator(); it.hasNext(); ) {
         BusObjSpecVerb verb = (BusObjSpecVerb)it.next();
         this.SupportedVerbs[i] = new BusObjVerb(verb.getName(), verb.getAppSpecInfo());
         i++;
      }
   }
  
   /**
    * Returns a BusObjSpecDefinition equivalent of this BusObjSpec.
    */
   public BusObjSpecDefinition getBusObjSpecDefinition() {
      // generate the business object specification
      BusObjSpecDefinition bostDef = 
         new BusObjSpecDefinition( this.name, this.myVer.toString(), this.AppSpecificText );
   
      // generate the attributes for the specification 
      for (int i = 0; i < attrList.length; i++) {
         CxObjectAttr tmpAttr = attrList[i];
         BusObjSpecAttribute attrDef = new BusObjSpecAttribute(
            tmpAttr.getName(), tmpAttr.getTypeName(), tmpAttr.isKeyAttr(), tmpAttr.isForeignKeyAttr(), 
            tmpAttr.isRequiredAttr(), tmpAttr.getAppText(), tmpAttr.getMaxLength(),
            tmpAttr.getDefault(), tmpAttr.getBOVersion().toString(), tmpAttr.getCardinality(), 
            tmpAttr.getRelationType(), tmpAttr.isRequiredServerBound(), tmpAttr.getComments()  );
         bostDef.add( attrDef );
      }
      
      // generate the verbs for the specification 
      for (int j = 0; j < this.SupportedVerbs.length; j++) {
		    BusObjVerb verb = this.SupportedVerbs[j];
		    BusObjSpecVerb verbDef = new BusObjSpecVerb(verb.getVerb(), verb.getAppSpecificText());
		    bostDef.add( verbDef );
      }
   
      return bostDef; 
   }
   /**
    * setAttribute is not supported for BusObjSpecs
    */
   public CxObjectAttr setAttribute( CxObjectAttr attribute, int index )
     throws CxObjectInvalidAttrException
   {
     // Attributes of a spec cannot be changed through these setters; they always throw.
     throw new CxObjectInvalidAttrException(
       CxContext.msgs.generateMsg(54, CxMsgFormat.XRD_FATAL, "BusObjSpec.setAttribute" ) );
   }

   /**
    * setAttribute is not supported for BusObjSpecs
    */
   public CxObjectAttr setAttribute( String name, String value, int index )
     throws CxObjectInvalidAttrException
   {
     throw new CxObjectInvalidAttrException(
       CxContext.msgs.generateMsg(54, CxMsgFormat.XRD_FATAL, "BusObjSpec.setAttribute" ) );
   }

   /**
    * setAttributeCount is not supported for BusObjSpecs; the count
    * is left unchanged.
    *
    * @return int returns the attribute count.
    */
   public int setAttributeCount( int attributeCount )
   {
     // The argument is ignored, and the current length is returned unchanged.
     return( attrList.length );
   }

   /**
    * setAttributeList is not supported for BusObjSpecs
    */
   public void setAttributeList( CxObjectAttr attrList[] )
     throws CxObjectInvalidAttrException
   {
     throw new CxObjectInvalidAttrException(
       CxContext.msgs.generateMsg(54, CxMsgFormat.XRD_FATAL, "BusObjSpec.setAttribute" ) );
   }
  
  /**
   * Indicates whether the given verb is supported by this BusObjSpec.
   * 
   * @param  verb   String containing name of verb to test for support.
   */
  public boolean isVerbSupported(String verb) {
     for (int i = 0; i < SupportedVerbs.length; i++) {
        // Matching is exact and case-sensitive, unlike the event id check. A null verb throws
        // NullPointerException.
        if (verb.equals(SupportedVerbs[i].getVerb()))
          return true;
     }
     return false;
  }

  /**
   * The getVerbList method returns the list of verbs supported by this
   * BusObjSpec Object.
   * 
   * @return   The list of BusObjVerbs supported.
   */
  public BusObjVerb[] getVerbList() {
    return SupportedVerbs;
  }
  
  /**
   * The getAppText gets the application-specific text associated with 
   * this business object.
   * 
   * @return   A String holding the application-specific text.
   */
  public String getAppText() {
    return AppSpecificText;
  }
 
  /**
   * The getVerbAppText method locates and returns the application
   * specific text associated with the given verb.  If no
   * verb is found, a null is returned.
   * 
   * @param  verb Name of verb being queried for associated text.
   * @return String The application-specific text.
   */
  public String getVerbAppText(String verb) {
     for (int i = 0; i < SupportedVerbs.length; i++) {
        // A null result can mean either no such verb or a verb whose text is null.
        if (verb.equals(SupportedVerbs[i].getVerb())) {
          return SupportedVerbs[i].getAppSpecificText();
        }
     }
    return null;
  }

  protected BusObjSpec getParentSpec(BusObjSpec sourceSpec)
    throws BusObjSpecNameNotFoundException
  {
    // When the source is null, the error names this spec, not a parent.
    if (sourceSpec == null)
      throw new BusObjSpecNameNotFoundException(
        CxContext.msgs.generateMsg(
          64, CxMsgFormat.XRD_ERROR, CxVersion.LATESTVERSION.toString(), name ));

    // A spec with no parent name is returned as its own parent, which ends the walk in
    // getBaseType.
    if (sourceSpec.parentBusObjSpecName == null) {
      return sourceSpec;
    }
    else if (sourceSpec.parentSpec != null) {
      return sourceSpec.parentSpec;
    }    
    else {
      // The latest version of the named parent is looked up once and cached on the source spec,
      // not on this one.
      sourceSpec.parentSpec =
        CxContext.getSpecDir().find(sourceSpec.parentBusObjSpecName, CxVersion.LATESTVERSION);
      if (sourceSpec.parentSpec == null)
        throw new BusObjSpecNameNotFoundException(
          CxContext.msgs.generateMsg(
            64, CxMsgFormat.XRD_ERROR, CxVersion.LATESTVERSION.toString(), sourceSpec.parentBusObjSpecName ));
      
      return sourceSpec.parentSpec;
    }
  }

  protected String getBaseType() throws BusObjSpecNameNotFoundException {
    BusObjSpec  sourceSpec = null;

    if (baseSpec == null) {
      // The loop has an empty body and walks up until it reaches a spec with no parent name. The
      // result is cached in baseSpec, so later calls skip the walk.
      for (sourceSpec = getParentSpec(this); sourceSpec.parentBusObjSpecName != null; sourceSpec = getParentSpec(sourceSpec))
        ;
        baseSpec = sourceSpec;
    }

    return baseSpec.getName();
  }

  protected void processFromStringMessage(StringMessage string)
       throws SerializationVersionFormatException {

      // The token order read here must mirror processToStringMessage: marker, serialization
      // version, name, version, text, attribute count, verb count, then 13 fields per attribute
      // and 2 per verb. For example, 2 attributes and 1 verb give 2*13 + 1*2 = 28 tokens after the
      // counts.
      String marker = string.nextToken();
      if(!marker.equals(HEADER_MARKER)) {
          // an unexpected start marker is ignored
      }

    // The serialization version is read only to advance past it.
    String version = string.nextToken();
    name = string.nextToken();
    try {
      myVer = new CxVersion(string.nextToken());
    }
    catch (CxVersionFormatException ee) {
    }
    String temp = string.nextToken();
    // Only the spec's own text maps the CW_EMPTY_STRING placeholder back to an empty string.
    // Attribute fields are passed to CxObjectAttr as read.
    if (temp != null && temp.equals(ConnectorConstants.CW_EMPTY_STRING)) {
      AppSpecificText = "";
    }
    else {
      AppSpecificText = temp;
    }
    // A non-numeric count throws NumberFormatException. A negative count throws
    // NegativeArraySizeException when the arrays are created.
    int numAttrs = Integer.parseInt(string.nextToken());
    int numVerbs = Integer.parseInt(string.nextToken());
    attrList = new CxObjectAttr[numAttrs];
    SupportedVerbs = new BusObjVerb[numVerbs];
    attrList_in_HashMap = new CxHashMap();
    CxObjectAttr tempAttr;
    try {
      for (int i = 0; i < numAttrs; i++)
      {
        tempAttr = new CxObjectAttr(string.nextToken(), // name
                                  string.nextToken(), // type
                                  Boolean.valueOf(string.nextToken()).booleanValue(), // isKey
                                  Boolean.valueOf(string.nextToken()).booleanValue(), // isForeign
                                  Boolean.valueOf(string.nextToken()).booleanValue(), // isRequired
                                  string.nextToken(), // appText
                                  Integer.parseInt(string.nextToken()), // length
                                  string.nextToken(), // default
                                  string.nextToken(), // version
                                  string.nextToken(), // cardinality
                                  string.nextToken(), // relationType
                                  Boolean.valueOf(string.nextToken()).booleanValue(), // isRequiredServerBound
                                  string.nextToken()); // comments
        attrList[i] = tempAttr;
        attrList_in_HashMap.put(tempAttr.AttribName, new Integer(i));
      }
    }
    catch (CxObjectInvalidAttrException e) {
      // After an invalid attribute, verb reading starts at the current token position, and the
      // later attrList slots stay null.
      CxExceptionObject msg = CxContext.msgs.generateMsg(53, // The attribute is not valid.
        CxMsgFormat.XRD_FATAL, name);
      CxContext.log.logMsg(msg);
    }
    for (int i = 0; i < numVerbs; i++) {
      String name = string.nextToken();
      String text = string.nextToken();
      SupportedVerbs[i] = new BusObjVerb(name, text);
    }
    // The trailing field may be absent, and any failure reading it is ignored.
    try {
      // read and discard an optional trailing field
      string.nextToken();
    }
    catch (Exception e) {
    }
    return;
  }

  protected void processToStringMessage(StringMessage string) {
    String temp = null;
    // The serialization version written next is fixed, whatever version myVer holds.
    string.appendField(HEADER_MARKER);
    // put the serialization version into the BusObjSpec stringMessage
    string.appendField( "4.2.0.0" );
    string.appendField(name);
    // myVer must be set, or this call throws.
    string.appendField(myVer.toString());
    // Null or empty text is written as CW_EMPTY_STRING so that a field is always appended here.
    if (AppSpecificText != null && !AppSpecificText.equals("")) {
      temp = AppSpecificText;
    }
    else {
      temp = ConnectorConstants.CW_EMPTY_STRING;
    }
    string.appendField(temp);
    string.appendField(String.valueOf(attrList.length));
    string.appendField(String.valueOf(SupportedVerbs.length));
    String appSpecificText = null;
    String defaultValue = null;
    for (int i = 0; i < attrList.length; i++) {
      CxObjectAttr tempAttr = attrList[i];
      string.appendField(tempAttr.getName());
      string.appendField(tempAttr.getTypeName());
      string.appendField(String.valueOf(tempAttr.isKeyAttr()));
      string.appendField(String.valueOf(tempAttr.isForeignKeyAttr()));
      string.appendField(String.valueOf(tempAttr.isRequiredAttr()));
      appSpecificText = tempAttr.getAppText();
      if (appSpecificText != null && !appSpecificText.equals("")) {
        string.appendField(appSpecificText);
      }
      else {
        string.appendField(ConnectorConstants.CW_EMPTY_STRING);
      }
      string.appendField(String.valueOf(tempAttr.getMaxLength()));
      defaultValue = tempAttr.getDefault();
      if (defaultValue != null && !defaultValue.equals("")) {
        string.appendField(defaultValue);
      }
      else {
        string.appendField(ConnectorConstants.CW_EMPTY_STRING);
      }
      // Each attribute's BO version must be non-null.
      string.appendField(tempAttr.getBOVersion().toString());
      string.appendField(tempAttr.getCardinality());
      string.appendField(tempAttr.getRelationType());
      string.appendField(String.valueOf(tempAttr.isRequiredServerBound()));
      temp = tempAttr.getComments();
      if ((temp != null) && (!temp.equals("")))
        string.appendField(temp);
      else
        string.appendField(ConnectorConstants.CW_EMPTY_STRING);
    }
    for (int i = 0; i < SupportedVerbs.length; i++) {
      string.appendField(SupportedVerbs[i].getVerb());
      temp = SupportedVerbs[i].getAppSpecificText();
      if (temp != null && !temp.equals("")) {
        string.appendField(temp);
      }
      else {
        string.appendField(ConnectorConstants.CW_EMPTY_STRING);
      }
    }

    return;
  }

  public void setParentBusObjSpecName(String name) {
      // A new parent name leaves any cached parentSpec and baseSpec in place.
      parentBusObjSpecName = name;
  }

  public String getParentBusObjSpecName() {
      return parentBusObjSpecName;
  }

  public void setIdentityComparisonKeys(String parentKey, String myKey) {
      this.parentKey = parentKey;
      this.myKey = myKey;
  }

  public String getParentKey() {
      return this.parentKey;
  }

  public String getMyKey() {
      return this.myKey;
  }
  /**
   * Internal Use Only.
   *
   * @return the name of the attribute making up the event Id.
  */
  public static String getEventIDAttrName()  {
  	  return EventIDAttrName;
  }

  public BOHandlerInterface getVerbHandler(){
      // The verb handler is never written by processToStringMessage, so a spec rebuilt from a
      // string message has none.
      return VerbHandler;
  }

  public void setVerbHandler(BOHandlerInterface bohi){
      VerbHandler = bohi;
  }
  //Accessors & Mutators

  /**
   * Returns all the verbs associated with the BO.
   *
   * @return the list of supported verbs.
   */
  public BusObjVerb[] getSupportedVerbs() {
      // Returns the internal array, as getVerbList does, so changes made by the caller are visible
      // to this spec.
      return SupportedVerbs;
  }

}
