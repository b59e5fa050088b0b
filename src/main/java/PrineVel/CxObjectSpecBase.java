package PrineVel;

import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;

import java.util.Collection;
import java.util.Vector;

/** 
   Implementation class for the ObjectSpec interface.
 */
public class CxObjectSpecBase
   extends PrineVelObjectBase
   implements PrineVel.CxObjectSpec {
  /**
   * Attributes are kept in an array, plus a map from attribute name to array index that the
   * constructors and setters keep filled.
   */
  private static final String copyright =
        "(C) Copyright Acme Works 1997, 2003.";

   /** 
      Name of object spec.
     */
   protected String name;
   /** 
      List of attributes contained in this spec.
     */
   protected CxObjectAttr[] attrList;
   /** 
      Hashtable index of attributes contained in this spec.
     */
  protected CxHashMap attrList_in_HashMap;

  protected static String HEADER_MARKER = "CxObjectSpecBase";
  protected static String DUMP_FORMAT_HEADER = "CxObjectSpecBase Dump";
  protected static String DUMP_FORMAT_ATTRHDR = "Attributes: (Name, Type)";
  /**
   * Extra characters added to the serialized length when sizing the dump buffer.
   */
  protected static int DUMP_SIZE_PAD = 128;
   protected CxVersion myVer;
     
   /** 
    * Creates a new object type specifation.
      @param theName  Name of object type.
      @param theVersion Version of object type.
      @param theAttribList List of attributes for this object type.
     */
   public CxObjectSpecBase(String theName, CxVersion theVersion,
                           CxObjectAttr[] theAttribList) {
	name = theName;
	myVer = theVersion;
        // we need to clone the arrays passed so there is no side effects from the any attrs setting
	attrList = (CxObjectAttr[])(theAttribList.clone());

	// InitList
	attrList_in_HashMap = new CxHashMap();
	// If two attributes share a name, the map keeps the later index.
	for (int count=0; count<attrList.length; count++) {
            attrList_in_HashMap.put(attrList[count].AttribName, new Integer(count));
        }
    }

   /** 
      Creates a new object type specifation, with the specified number of named attributes.
      All references to the attributes are null.
      @param theName  Name of object type.
      @param theVersion Version of object type.
      @param numAttrs Number of attribute elelments to create in attrList.
     */
   public CxObjectSpecBase(String theName, CxVersion theVersion,
                           int numAttrs) {
	name = theName;
	myVer = theVersion;
	// Every slot starts null and the name map is empty until attributes are set.
	attrList = new CxObjectAttr[numAttrs];
	attrList_in_HashMap = new CxHashMap();
    }

   public CxObjectSpecBase( StringMessage theMessage ) throws SerializationVersionFormatException{
      super(theMessage);
   }
    
   protected CxObjectSpecBase() {
      super();
   }

    public CxObjectSpecBase(BusObjSpecDefinition objectSpec) {
        name = objectSpec.getName();
        try {
            // If the version text cannot be parsed, myVer stays null.
            myVer = new CxVersion(objectSpec.getVersion());
        } catch (CxVersionFormatException e) {
            // The version is left unset
        }
        try {
            Collection<BusObjSpecAttribute> objectSpecAttributes = objectSpec.getAttributes();
            attrList = new CxObjectAttr[objectSpecAttributes.size()];
            attrList_in_HashMap = new CxHashMap();
            int count=0;
            for  (BusObjSpecAttribute objectSpecAttribute : objectSpecAttributes) {
                CxObjectAttr  cxObjectAttributes = new CxObjectAttr(objectSpecAttribute.getName(), objectSpecAttribute.getTypeDesc());
                attrList[count] = cxObjectAttributes;
                attrList_in_HashMap.put(cxObjectAttributes.AttribName, new Integer(count));
                count ++;
            }
        } catch (CxObjectInvalidAttrException e) {
            // On a failed attribute, the slots from that point on stay null and the failure is
            // only logged.
            CxContext.log.logMsg(CxContext.msgs.generateMsg(60, CxMsgFormat.XRD_FATAL, name));
        }
    }

    /** 
       Get the name for this object spec.  The name is the object spec name shared by both BOB
       instances and the new BusinessObject instances.
        @return Name.
     */
    public String getName() {
	return name;
    }
    public CxVersion getVersion() {
	return myVer;
    }

   /** 
      Get string name for specified attribute.
      @param attribName Name of the attribute.
      @return Attribute.
      @exception CxObjectNoSuchAttributeException if no such attribute exists.
     */
   public CxObjectAttr getAttribute(String attribName)
      throws CxObjectNoSuchAttributeException {
      CxObjectAttr theAttr;
      // The name is first resolved to an index through the map; an unknown name throws before the
      // array is read.
      int theIndex = getAttributeIndex(attribName);
      theAttr = attrList[theIndex];
	
      return theAttr;
   }

   /** 
      Get the indexed attribute.
      @param index Index of the attribute.
      @return Attribute.
      @exception CxObjectNoSuchAttributeException if no such attribute exists.
     */
   public CxObjectAttr getAttribute(int index)
      throws CxObjectNoSuchAttributeException {
      // Both bounds are checked, so an out-of-range index throws instead of failing on the array
      // access.
      if (index < 0 || index >= attrList.length) {
	 // Throw exception
         Integer errIndex = new Integer(index);
         Vector errDetail = new Vector(2);
         errDetail.addElement(errIndex.toString());
         errDetail.addElement(name);
	 throw new CxObjectNoSuchAttributeException(
            CxContext.msgs.generateMsg(56, CxMsgFormat.XRD_FATAL,
                                                errDetail));
      } 
      return attrList[index];
   }

   /** 
      Get the index for the specified attribute.
      @param attribName Attribute name.
      @return index
      @exception CxObjectNoSuchAttributeException if no such attribute exists.
     */
   public int getAttributeIndex(String attribName)
      throws CxObjectNoSuchAttributeException {
      Integer attrIndex= null;
     
      attrIndex = (Integer)attrList_in_HashMap.get(attribName);
      if (attrIndex != null) {
         return attrIndex.intValue();
      } else {
         Vector errDetail = new Vector(2);
         errDetail.addElement(attribName);
         errDetail.addElement(name);
	 throw new CxObjectNoSuchAttributeException(
            CxContext.msgs.generateMsg(55, CxMsgFormat.XRD_FATAL,
                                                errDetail));
      }
   }

   /** 
      Get the attribute count.
      @return Number of attributes.
     */
   public int getAttributeCount() {
      return (attrList.length);
   }

   /** 
      Get the attribute list as an enumeration.
      @return Enumeration of attributes.
     */
   public java.util.Enumeration getAttributeList() {
      return ( new CxObjectAttrEnumerator(attrList) );
   }

   /** 
      Set a single attribute by index. This does a direct replacement of a single entry.
        @param attrib Replacement attribute.
        @param index Index of the attribute to set.
        @exception CxObjectInvalidAttrException if an invalid attribute is specified.
     */
   public CxObjectAttr setAttribute(CxObjectAttr attrib, int index)
      throws CxObjectInvalidAttrException {
      CxObjectAttr retObj;
      if (attrList.length > index && index >= 0) {
	 // insert element into list
	 retObj = attrList[index];
	 // The replacement name is mapped to this index, and the previous attribute is returned.
	 attrList[index] = attrib;
	 // Update HashTable
	 attrList_in_HashMap.put(attrib.AttribName, new Integer(index));
      } else {
         Integer errIndex = new Integer(index);
         Vector errDetail = new Vector(2);
         errDetail.addElement(errIndex.toString());
         errDetail.addElement(name);
	 throw new CxObjectInvalidAttrException(
            CxContext.msgs.generateMsg(56, CxMsgFormat.XRD_FATAL,
                                                errDetail));
      }
      return retObj;
   }

   /** 
      Set a single attribute by index. This does a direct replacement of a single entry.
        @param attribName Replacement name.
        @param attribTypeName Replacement type.
        @param index Index of the attribute to set.
        @exception CxObjectInvalidAttrException if an invalid attribute is specified.
     */
   public CxObjectAttr setAttribute(String attribName, String attribTypeName, int index)
      throws CxObjectInvalidAttrException {
      CxObjectAttr retObj;
      if (attrList.length > index && index >= 0) {
	 // insert element into list
	 retObj = attrList[index];
         
	 // Building the attribute can throw for an invalid name or type, and that happens before the
	 // array is touched.
	 CxObjectAttr newAttr = new CxObjectAttr(attribName, attribTypeName);
	 attrList[index] = newAttr;
	 // Update HashTable
	 attrList_in_HashMap.put(newAttr.AttribName, new Integer(index));
      } else {
         Integer errIndex = new Integer(index);
         Vector errDetail = new Vector();
         errDetail.addElement(errIndex.toString());
         errDetail.addElement(name);
	 throw new CxObjectInvalidAttrException(
            CxContext.msgs.generateMsg(56, CxMsgFormat.XRD_FATAL,
                                                errDetail));
      }
      return retObj;
   }

   /** 
      Set the target number of attributes. This operation may increase or decrease the size of
      the list. Existing attributes are kept up to the new size.
        @param count Number of attributes to set.
        @return Count of attributes.
     */
   public int setAttributeCount(int count) {
      // A negative count changes nothing and is returned as is.
      if (count < 0) {
	 // Invalid operation
	 return count;
      } else if (count > attrList.length) {
	 // Resize larger
	 CxObjectAttr[] tmpAttrList = new CxObjectAttr[count];
         // Growing keeps every existing attribute and leaves the new tail null. For example, going
         // from 3 to 5 leaves positions 3 and 4 null.
         System.arraycopy(attrList, 0, tmpAttrList, 0, attrList.length);
	 // Set reference
	 attrList = tmpAttrList;
      } else {
	 // Resize smaller
	 CxObjectAttr[] tmpAttrList = new CxObjectAttr[count];
         // Shrinking keeps the first count attributes. For example, going from 5 to 2 drops
         // positions 2 to 4.
         System.arraycopy(attrList, 0, tmpAttrList, 0, count);
	 // Set reference
	 attrList = tmpAttrList;
	 // Rebuild HashTable for the remaining attributes
	 attrList_in_HashMap = new CxHashMap();
	 for (int i=0; i<count; i++) {
	    if (attrList[i] != null) {
	       attrList_in_HashMap.put(attrList[i].AttribName, new Integer(i));
	    }
	 }
      }
      return count;
   }

   /** 
      Set the atttribute list for this BOB.
      @param attribList Array of attributes to set the list field to.
      @exception CxObjectInvalidAttrException if attribList argument contains invalid attributes.
     */
   public void setAttributeList(CxObjectAttr[] attribList)
      throws CxObjectInvalidAttrException {
	// Every entry is checked before anything is assigned, so a null entry throws and leaves the
	// current list as it was.
	for (int i=0; i<attribList.length; i++) 
	    {
		if (attribList[i] == null || !(attribList[i] instanceof CxObjectAttr)) 
		    {
			throw new CxObjectInvalidAttrException( 
				CxContext.msgs.generateMsg(57, CxMsgFormat.XRD_FATAL,
							 name) );
		    }
	    }
	attrList = (CxObjectAttr[])(attribList.clone());

	// Set HashTable Values
	attrList_in_HashMap = new CxHashMap();
	for (int count=0; count<attrList.length; count++) {
	    attrList_in_HashMap.put(attrList[count].AttribName, new Integer(count));
        }
    }

   /** 
      Checks for equality between this object and a specified object.
      @param obj Object to compare to.
      @return Returns true if object is equivalent.
     */
   public boolean equals(Object obj) {
       if (obj !=null && obj instanceof CxObjectSpec)
       {
          CxObjectSpec specObj = (CxObjectSpec)obj;
          // Equality uses only the name and version, with no comparison of attributes, which
          // matches hashCode.
          return ( 	specObj.getName().equals(name) && 
	            specObj.getVersion().equals(myVer));
       } else {
          return false;
       }
   }

   /** 
      Return hash code for this object. Hash index is based uppon combination
        of name and version number.
        @return Object hash code.
     */
   public int hashCode() {
	// Built from the same two fields as equals, so specs that are equal hash the same.
	return (name.hashCode() + myVer.hashCode());
   }

   // ---------------------------------------
   // Base methods for StringMessage serialization
   // ---------------------------------------
   /** overrides PrineVelObjectBase.fromStringMessage */
   protected void processFromStringMessage( StringMessage theMessage )
      throws SerializationVersionFormatException {
      // Check the start marker
       if (!theMessage.nextToken().equals(HEADER_MARKER)) {
	 // a mismatching marker is ignored
      }
      // But ignore the version field
      theMessage.nextToken();
	
      // Get the name
      name = theMessage.nextToken();

      // Get the version field
      try {
	 // A version that cannot be parsed leaves the previous myVer in place.
	 myVer = new CxVersion(theMessage.nextToken());
      } catch (CxVersionFormatException eXVF) {
	 // The version is left unchanged
      }

      // Get the count of operations in use
      int tmpCount = Integer.parseInt(theMessage.nextToken());

      // Recreate the list
      attrList = new CxObjectAttr[tmpCount];
      attrList_in_HashMap = new CxHashMap();
      
      try {
	 // Grab the ops until get done
	 CxObjectAttr newAttr;
	 for (int i=0; i< tmpCount; i++) { 
	    // Each attribute consumes two tokens, the name then the type.
	    newAttr = new CxObjectAttr(theMessage.nextToken(), theMessage.nextToken());
	    attrList[i] = newAttr;
	    attrList_in_HashMap.put(newAttr.AttribName, new Integer(i));
	 }
      } catch (CxObjectInvalidAttrException eIA) {
	 CxContext.log.logMsg(
            CxContext.msgs.generateMsg(60, CxMsgFormat.XRD_FATAL,
                                                name));
      }
   }

   /** overrides PrineVelObjectBase.toStringMessage */
   protected void processToStringMessage( StringMessage theMessage ) {
       CxObjectAttr curSpec = null;
       // Objspec start marker
      theMessage.appendField(HEADER_MARKER);

      // Version field
      theMessage.appendField("4.2.0.0");

      // Name field
      theMessage.appendField(name);
	
      // version field
      theMessage.appendField(myVer.toString());
		
      // Number of ops
      theMessage.appendField(String.valueOf(attrList.length));

      // Loop through ops and append the components
      for (int i = 0, count = attrList.length; i < count; i++) { 
	 curSpec = attrList[i];
	 theMessage.appendField(curSpec.getName());
	 theMessage.appendField(curSpec.getTypeName());
      }
   }

    /** 
       Overrides PrineVelObjectBase.estimateDumpSize
       @return Estimated size needed in a StringBuffer for the dump
      */
   protected int estimateDumpSize()
   {
      int size;

      // The stringified length plus a fixed pad gives a buffer size that should avoid regrowing
      // while the dump is written.
      size = getStringifiedLength() + DUMP_SIZE_PAD;
      
      return size;
   }
   
    /** 
       Overrides PrineVelObjectBase.processDumpAttributes
       @param strBuff StringBuffer receiving the dump
      */
   protected void processDumpAttributes(CxStringBuffer strBuff)
   {
      strBuff.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
      strBuff.append(PrineVelObjectBase.DUMP_FORMAT_NAME + getName());
      strBuff.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
      strBuff.append(DUMP_FORMAT_ATTRHDR);
      strBuff.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);

      int maxAttr = getAttributeCount();
      CxObjectAttr currAttr;

      for(int i = 0; i < maxAttr; i++)
      {
         try 
         {
            // A slot that is out of range or unset prints as the null marker instead of stopping the dump.
            currAttr = getAttribute(i);
            strBuff.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
            strBuff.append(currAttr == null ? PrineVelObjectBase.DUMP_FORMAT_NULL : currAttr.toString());
         }
         catch(CxObjectNoSuchAttributeException eNSA)
         {
            strBuff.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
            strBuff.append(PrineVelObjectBase.DUMP_FORMAT_NULL);
         }
      }
   }
}
