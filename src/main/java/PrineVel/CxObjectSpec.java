package PrineVel;

import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;

/** 
        Interface for all cross-referencable objects (ObjectSpec and BusObjSpec)
     */
public interface CxObjectSpec
   extends PrineVel.CxNamedEntity {
  /**
   * A spec is identified by its name and version, and attributes can be reached both by position
   * and by name.
   */
  public static final String copyright =
        "(C) Copyright Acme Works 1997, 2003.";

   /* Accessor methods */
   /** 
      Get string name for specified attribute.
      @param attribName Name of the attribute.
      @return Attribute.
      @exception CxObjectNoSuchAttributeException if no such attribute exists.
     */
   public CxObjectAttr getAttribute(String attribName)
      throws CxObjectNoSuchAttributeException;

   /** 
      Get the indexed attribute.
      @param index Index of the attribute.
      @return Attribute.
      @exception CxObjectNoSuchAttributeException if no such attribute exists.
     */
   public CxObjectAttr getAttribute(int index)
      throws CxObjectNoSuchAttributeException;

   /** 
      Get the index for the specified attribute.
      @param attribName Attribute name.
      @return index
      @exception CxObjectNoSuchAttributeException if no such attribute exists.
     */
   public int getAttributeIndex(String attribName)
      throws CxObjectNoSuchAttributeException;

   /** 
      Get the attribute count.
      @return Number of attributes.
     */
   public int getAttributeCount();

   /** 
      Get the attribute list as an enumeration.
      @return Enumeration of attributes.
     */
   public java.util.Enumeration getAttributeList();

   /* Settor methods */
   /** 
      Set a single attribute by index. This does a direct replacement of a single entry.
        @param attrib Replacement attribute.
        @param index Index of the attribute to set.
        @exception CxObjectInvalidAttrException if an invalid attribute is specified.
     */
   public CxObjectAttr setAttribute(CxObjectAttr attrib, int index)
      throws CxObjectInvalidAttrException;

   /** 
      Set a single attribute by index. This does a direct replacement of a single entry.
        @param attribName Replacement name.
        @param attribTypeName Replacement type.
        @param index Index of the attribute to set.
        @exception CxObjectInvalidAttrException if an invalid attribute is specified.
     */
   public CxObjectAttr setAttribute(String attribName, String attribTypeName, int index)
      throws CxObjectInvalidAttrException;

   /** 
      Set the target number of attributes. This operation may increase or decrease the size of
      the list.
        @param count Number of attributes to set.
        @return Count of attributes.
     */
   public int setAttributeCount(int count);

   /** 
      Set the atttribute list for this BOB.
      @param attribList Array of attributes to set the list field to.
      @exception CxObjectInvalidAttrException if attribList argument contains invalid attributes.
     */
   public void setAttributeList(CxObjectAttr[] attribList)
      throws CxObjectInvalidAttrException;

   /** 
      Checks for equality between this object and a specified object.
      @param obj Object to compare to.
      @return Returns true if object is equivalent.
     */
   public boolean equals(Object obj);

   /** 
      Return hash code for this object.
        @return Object hash code.
     */
   public int hashCode();

   /* Internal functions */
   /** 
      Internal, used for pickling objects
       */
   public StringMessage toStringMessage();

   /** 
      Internal, used for pickling objects
       */
   public void toStringMessage(StringMessage message);
}
