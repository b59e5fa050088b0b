package PrineVel;

import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.SerializationVersionFormatException;

import java.util.Enumeration;

/**
 * A spec that also carries one value per attribute in Values, index-aligned with the attribute
 * list. getSpecFor returns the object itself, so an instance is its own spec.
 */
public class CxObjectValsWithSpecBase extends CxObjectSpecBase implements CxObject
{
   private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

   //
   // BLANK_VALUE marks an attribute that is explicitly set to an empty string.
   // NULL_VALUE marks an attribute that should be left untouched.
   //
   public static Object NULL_VALUE = null;
   /**
    * isBlank compares by reference, so only this very instance counts as blank there. An equal
    * empty string built at runtime is caught only by isBlankValue, which also uses equals.
    */
   public static Object BLANK_VALUE = "";

   /**
    * One slot per attribute, at the same index as the attribute list. A null slot is NULL_VALUE,
    * meaning the attribute is left untouched.
    */
   protected Object[] Values;

   protected static String HEADER_MARKER = "CxObjectValsWithSpecBase";

   protected static String DUMP_FORMAT_HEADER = HEADER_MARKER + " Dump";
   protected static String DUMP_FORMAT_ATTRHDR = "Attributes: (Name, Type, Value)";

   private CxObject Parent;

   protected CxObjectValsWithSpecBase()
   {
   }

   public CxObjectValsWithSpecBase( String objectname, CxVersion ver,
            CxObjectAttr[] attributes)
   {
      super( objectname, ver, attributes);
      Values = new Object[ getAttributeCount() ];
   }

   /**
    * The values are copied through setAttrValues, so their count must equal the attribute count or
    * CxObjectInvalidAttrException is thrown.
    */
   public CxObjectValsWithSpecBase( String objectname, CxVersion ver,
            CxObjectAttr[] attributes, Object[] values)
            throws CxObjectInvalidAttrException
   {
      super( objectname, ver, attributes);
      setAttrValues( values);
   }

   public CxObjectValsWithSpecBase(String classname, CxVersion version, int numAttrs)
   {
      super( classname, version, numAttrs );
      Values = new Object[ numAttrs ];
   }

   public CxObjectValsWithSpecBase( StringMessage from) throws
                                                     SerializationVersionFormatException
   {
      super( from);
      Values = new Object[ getAttributeCount() ];
   }

   public CxObjectSpec getSpecFor()
   {
      return this;
   }


   public Object getAttrValue( String attrName) throws
                                                     CxObjectNoSuchAttributeException
   {
      int index = getAttributeIndex( attrName );
      return Values[ index];
   }

   public Object getAttrValue( int index) throws
                                                     CxObjectNoSuchAttributeException
   {
      // Valid indexes are 0 to Values.length - 1. Message 67 receives the index, the object name
      // and the attribute count.
      if (index >= Values.length || index < 0)
      {
         // invalid index given. $1 is index , $2 is object name, $3 number of attributes
         Integer indexObj = new Integer( index );
         Integer valuesLengthObj = new Integer( Values.length );
         throw new CxObjectNoSuchAttributeException( CxContext.msgs.generateMsg( 67, CxMsgFormat.XRD_ERROR, indexObj.toString(), this.getName(), valuesLengthObj.toString() ));
      }
      return Values[ index];
   }

   /**
    *  Create a new attribute. Descendants need override this method to return
    *  an appropriate non null object
    */
   public Object makeNewAttrObject( int index)
      throws CxObjectNoSuchAttributeException
   {
      return null;
   }

   /**
    * Gives false rather than throwing for a bad index. It is true only when the slot holds the
    * BLANK_VALUE instance itself.
    */
   public boolean isBlank(int id)
   {
      boolean is_blank = false;
      try
      {
         is_blank = this.getAttrValue( id ) == BLANK_VALUE;
      }
      catch (CxObjectNoSuchAttributeException e)
      {
         // Fail silently
      }
      return( is_blank );
   }

   public boolean isBlank(String name)
   {
      boolean is_blank = false;
      try
      {
         is_blank = this.getAttrValue( name ) == BLANK_VALUE;
      }
      catch (CxObjectNoSuchAttributeException e)
      {
         // Fail silently
      }
      return( is_blank );
   }

   /**
    * True when the slot is null. A bad index gives false, so an out-of-range index is neither
    * blank nor ignore.
    */
   public boolean isIgnore(int id)
   {
      boolean is_ignore = false;
      try
      {
         is_ignore = this.getAttrValue( id ) == NULL_VALUE;
      }
      catch (CxObjectNoSuchAttributeException e)
      {
         // Fail silently
      }
      return( is_ignore );
   }

   public boolean isIgnore(String name)
   {
      boolean is_ignore = false;
      try
      {
         is_ignore = this.getAttrValue( name ) == NULL_VALUE;
      }
      catch (CxObjectNoSuchAttributeException e)
      {
         // Fail silently
      }
      return( is_ignore );
   }

   /**
    * Either the shared instance or any string equal to "" counts as blank.
    */
   public static boolean isBlankValue(Object value)
   {
      return (value == BLANK_VALUE) || (value != null && value.equals(BLANK_VALUE));
   }

   /**
    * True exactly for null.
    */
   public static boolean isIgnoreValue(Object value)
   {
      return (value == NULL_VALUE);
   }

   public CxObjectAttr getAttrType( String attrName) throws
                                                     CxObjectNoSuchAttributeException
   {
      return(getAttribute( attrName));
   }

   public CxObjectAttr getAttrType( int index) throws
                                                     CxObjectNoSuchAttributeException
   {
      return(getAttribute( index));
   }

   public void setAttrValue( String attrName, Object value)
      throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException
   {
      int index = getAttributeIndex(attrName);
      setAttrValue( index, value );
   }

   /**
    * How the value is stored depends on the attribute's type number.
    */
   public void setAttrValue( int index, Object value)
      throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException
   {
      CxObjectAttr attr = getAttribute( index);

      switch( attr.getTypeNum())
      {
         // The value must be a CxObjectBase, and its parent is set to this before it is stored.
         // With cardinality "1" the value replaces the slot. Otherwise it is appended to a
         // container made on the first insert from that value's spec, so repeated calls
         // accumulate.
         case 0:
            // object-valued attribute
            ((CxObjectBase) value).setParent( this);
            if(attr.hasCardinality("1")) {
               Values[index] = value;
            }
            else {
               //multi-valued attribute
               if (Values[index] == null) {
                  Values[index] = new CxObjectContainer(((CxObject)value).getSpecFor());
               }
               ((CxObjectContainer)Values[index]).insertObject((CxObject)value);
            }
            break;

         // These types, from Boolean to LongText, are kept as their toString form, for example
         // Integer 42 becomes "42". A null value stays null, so the attribute is ignored.
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
            // these types are stored as their string form
            Values[index] = (value==null)?null:value.toString();
            break;

         // Any other type number is rejected with message 58.
         default:
            // create a vector of the value, attr name, object name
            CxVector insertValues = new CxVector(3);
            insertValues.addElement(value.toString());
            insertValues.addElement(name);
            insertValues.addElement(this.getName());
            // new message. parameters are $1 is value, $2 is attribute name, $3 is object name
            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(58,CxMsgFormat.XRD_ERROR, insertValues ));
      }
   }

   /**
    * The array length must match the attribute count. The array is cloned shallowly: later changes
    * to the caller's array don't show, but the element objects are shared.
    */
   public void setAttrValues( Object[] values)
      throws CxObjectInvalidAttrException
   {
      if( values != null && values.length != attrList.length)
      {
         // lengths don't match; not a valid attr!
         throw new CxObjectInvalidAttrException( CxContext.msgs
         .generateMsg( 59, CxMsgFormat.XRD_FATAL));
      }

      Values = (values == null) ? new Object[ attrList.length ] : (Object[]) values.clone();
   }

   /**
    * Required object attributes get a fresh child whose own defaults are filled before it is
    * attached; where makeNewAttrObject gives none, as here, the slot is left unchanged. Other
    * attributes take their default only when it is non-empty, so a null or "" default leaves the
    * slot unchanged. The exceptions are caught outside the loop, so after the first failure the
    * remaining attributes are not visited.
    */
   public void setDefaultAttrValues()
   {
      try
      {
         for (int cnt=0; cnt < getAttrCount(); cnt++)
         {
            CxObjectAttr attr = getAttrType( cnt);
            if (attr.isObjectType() && attr.isRequiredAttr())
            {
               // Intermediate object. Get the object, recursively set its default values and
               // then reset the object
               CxObject anObject = (CxObject)makeNewAttrObject( cnt);
               if (anObject != null)
               {
                  anObject.setDefaultAttrValues();
                  setAttrValue(cnt, anObject);
               }
            }
            else
            {
               // get the default value for this attribute.
               String defaultValue = attr.getDefault();
               // is there a default value?
               if (null != defaultValue && defaultValue.length() > 0)
               {
                  // yes, set it.
                  setAttrValue( cnt, defaultValue);
               }
            }
         }
      }
      catch( CxObjectNoSuchAttributeException e1)
      {}
      catch( CxObjectInvalidAttrException e2)
      {}
   }

   /**
    * Returns the attribute's declared default, not its current value. The index is checked against
    * Values.length first.
    */
   public String getDefaultAttrValue( int index) throws
                                                     CxObjectNoSuchAttributeException
   {
      if (index >= Values.length || index < 0)
      {
         // invalid index given. $1 is index , $2 is object name, $3 number of attributes
         Integer indexObj = new Integer( index );
         Integer valuesLengthObj = new Integer( Values.length );
         throw new CxObjectNoSuchAttributeException(CxContext.msgs.generateMsg(67,CxMsgFormat.XRD_ERROR, indexObj.toString(), this.getName(), valuesLengthObj.toString() ));
      }
      CxObjectAttr attr = getAttribute( index);
      return(attr.getDefault());
   }

   public String getDefaultAttrValue( String attrName) throws
                                                          CxObjectNoSuchAttributeException
   {
      int index = getAttributeIndex( attrName);
      return(getDefaultAttrValue( index));
   }

   /**
    * Counts value slots, not entries of the attribute list.
    */
   public int getAttrCount()
   {
      return Values.length;
   }

   /**
    * The enumerator walks a copy, so later setAttrValue calls don't show in an enumeration already
    * handed out.
    */
   public Enumeration getAttrValueList()
   {
      return new CxObjectValuesEnumerator( Values);
   }

   /**
    * Only the spec name and version are compared; values are ignored. A null argument gives false.
    */
   public boolean sameKind( CxObject obj)
   {
      if (obj != null)
      {
         CxNamedEntity spec = obj.getSpecFor();
         if (spec.getName().equals( name) && spec.getVersion().equals( myVer))
            return true;
      }
      return false;
   }

   /**
    * Shallow copy: the array is new, but the values are shared.
    */
   public
   Object cloneValues()
   {
      return Values.clone();
   }

   /**
    * The new object shares the attribute list and gets a shallow copy of the values. The parent is
    * not carried over.
    */
   public Object clone()
   {
      try {
         return new CxObjectValsWithSpecBase(this.name, this.myVer, this.attrList, this.Values);
      }
      catch (CxObjectInvalidAttrException e) {
         return null;
      }
   }

   /**
    * The other object must be both CxObject and CxObjectSpec with the same name and version.
    * Values are then compared with equals in index order. If the other object has fewer
    * attributes, the result is false.
    */
   public boolean equals( Object obj)
   {
      boolean returnValue = false;

      if( obj != null && obj instanceof CxObject && obj instanceof CxObjectSpec)
      {
         CxObjectSpec anObject = (CxObjectSpec) obj;

         if( anObject.getName().equals( this.name) && anObject.getVersion().equals( this.myVer))
         {
            // UDTs are the same. Now compare the names and values
               for (int attrCnt = 0; attrCnt < Values.length; attrCnt++)
               {
                  Object attr1Value = null;
                  Object attr2Value = null;

                  try
                  {
                     attr2Value = ((CxObject)obj).getAttrValue( attrCnt);
                  }
                  catch( CxObjectNoSuchAttributeException attrEx)
                  {
                     // The two attributes can't be the same
                     return false;
                  }

                  attr1Value = this.Values[attrCnt];

                  if ( (attr1Value == null) ? (attr2Value != null) : (attr1Value.equals(attr2Value) == false))
                  {
                     // The two attributes can't be the same
                     return false;
                  }
               }
               returnValue = true;
         }
      }

      return returnValue;
   }

   /**
    * Uses only name and version, which equal objects always share. Objects that differ only in
    * their values hash alike.
    */
   public int hashCode()
   {
      return this.name.hashCode() * 37 + this.myVer.hashCode();
   }

   public CxObject getParent()
   {
      return this.Parent;
   }

   /**
    * Token order: header, name, version, attribute count, then two tokens per attribute, then one
    * trailing token. A bad version leaves myVer null. A non-numeric count throws
    * NumberFormatException. On a bad attribute, message 60 is logged and reading stops, so the
    * later attrList slots stay null.
    */
   protected void processFromStringMessage( StringMessage from) throws
         SerializationVersionFormatException
   {
      String headerString = from.nextToken();
      if( !headerString.equals( HEADER_MARKER))
      {
         // a mismatched header is tolerated
      }

      name = from.nextToken();

      String verString = from.nextToken();
      try
      {
         myVer = new CxVersion( verString);
      }
      catch( CxVersionFormatException e)
      {
         myVer = null;
      }

      String numAttrsString = from.nextToken();
      int numAttrs = Integer.parseInt( numAttrsString);

      attrList = new CxObjectAttr[ numAttrs];
      try
      {
         for( int cv = 0; cv < numAttrs; cv++)
         {
            CxObjectAttr attr = new CxObjectAttr( from.nextToken(), from.nextToken());
            attrList[ cv] = attr;
         }
      }
      catch( CxObjectInvalidAttrException ex)
      {
         CxContext.log.logMsg( CxContext.msgs.generateMsg( 60, CxMsgFormat.XRD_FATAL, this.name ));
      }

      // the trailing token is read and discarded
      from.nextToken();
   }

   /**
    * The spec is written before the values. processValuesStringMessage writes nothing here, so
    * subclasses add the values.
    */
   protected void processToStringMessage( StringMessage toMessage)
   {
      super.processToStringMessage(toMessage);
      processValuesStringMessage(toMessage);
   }

   protected void processValuesStringMessage( StringMessage toMessage)
   {}

   /**
    * Writes one line per attribute as the attribute, a comma and its value. A failed lookup writes
    * the null marker instead.
    */
   protected void processDumpAttributes( StringBuffer buffer)
   {
      buffer.append( PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
      buffer.append( PrineVelObjectBase.DUMP_FORMAT_NAME+ getName() );
      buffer.append( PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
      buffer.append( DUMP_FORMAT_ATTRHDR);
      buffer.append( PrineVelObjectBase.DUMP_FORMAT_NEWLINE);

      int count = getAttributeCount();
      for( int cnt=0; cnt < count; cnt++)
      {
         try
         {
            CxObjectAttr attr = getAttribute( cnt);
            buffer.append( PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
            buffer.append( attr.toString() );
            buffer.append( PrineVelObjectBase.DUMP_FORMAT_COMMA);
            buffer.append( Values[ cnt] );
         }
         catch( CxObjectNoSuchAttributeException ex)
         {
            buffer.append( PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
            buffer.append( PrineVelObjectBase.DUMP_FORMAT_NULL);
         }
      }
   }

   public void setParent(CxObject parent)
   {
      Parent = parent;
   }
}
