package PrineVel;

import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.SetDefaultFailedException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Base of the business objects: an array of attribute values, index-aligned with the attributes
 * of a separate spec (theSpec), and the parent object that contains it. BusinessObject builds on it
 * with the verb, the delta flag, the locale and the string message layouts.
 */
public abstract class CxObjectBase extends PrineVelObjectBase implements CxObject
{
   private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

   /**
    * The ignore value: an attribute that holds it is left untouched.
    */
   public static final String NULL_VALUE = null;

   /**
    * The blank value: an attribute that is explicitly set to an empty string.
    */
   public static final String BLANK_VALUE = "";

   /**
    * Stands for an unset verb; BusinessObject.getVerb returns this very instance.
    */
   public static final String nullStr = "";

   /**
    * The spec that describes the attributes.
    */
   protected CxObjectSpec theSpec;

   /**
    * One slot per attribute of theSpec, at the same index.
    */
   protected Object[] Values;

   /**
    * The object that contains this one, or null for a top-level object.
    */
   protected CxObject Parent;

   protected CxObjectBase()
   {
   }

   /**
    * The values must hold one entry per attribute of the spec.
    */
   public CxObjectBase(CxObjectSpec spec, Object[] attrValues)
      throws CxObjectInvalidAttrException
   {
      theSpec = spec;
      setAttrValues(attrValues);
   }

   /////////////////////////////////////
   //  Ignore and blank values
   /////////////////////////////////////
   public static String getBLANK_VALUE()
   {
      return BLANK_VALUE;
   }

   /**
    * True exactly for the ignore value.
    */
   public static boolean isIgnoreValue(Object value)
   {
      // Compares by identity; since the ignore value is null, this is true exactly for null.
      return (value == NULL_VALUE);
   }

   /**
    * Either the shared instance or any string equal to "" counts as blank.
    */
   public static boolean isBlankValue(Object value)
   {
      // An empty string built elsewhere is a different instance, but it still counts as blank
      // through the equals test.
      return (value == BLANK_VALUE) || (value instanceof String && value.equals(BLANK_VALUE));
   }

   /////////////////////////////////////
   //  CxNamedEntity / CxObject
   /////////////////////////////////////
   public String getName()
   {
      return theSpec.getName();
   }

   public CxVersion getVersion()
   {
      return theSpec.getVersion();
   }

   public CxObjectSpec getSpecFor()
   {
      return theSpec;
   }

   public CxObject getParent()
   {
      return Parent;
   }

   public void setParent(CxObject parent)
   {
      Parent = parent;
   }

   public String getAppText()
   {
      // Only valid when the spec is a BusObjSpec; any other spec type gives ClassCastException.
      return ((BusObjSpec) theSpec).getAppText();
   }

   public int getAttributeIndex(String attrName)
      throws CxObjectNoSuchAttributeException
   {
      return theSpec.getAttributeIndex(attrName);
   }

   public String getAttrName(int index)
      throws CxObjectNoSuchAttributeException
   {
      return theSpec.getAttribute(index).getName();
   }

   public CxObjectAttr getAttrDesc(String attrName)
      throws CxObjectNoSuchAttributeException
   {
      return theSpec.getAttribute(attrName);
   }

   public CxObjectAttr getAttrDesc(int index)
      throws CxObjectNoSuchAttributeException
   {
      return theSpec.getAttribute(index);
   }

   public CxObjectAttr getAttrType(String attrName)
      throws CxObjectNoSuchAttributeException
   {
      return theSpec.getAttribute(attrName);
   }

   public CxObjectAttr getAttrType(int index)
      throws CxObjectNoSuchAttributeException
   {
      return theSpec.getAttribute(index);
   }

   public Object getAttribute(String attrName)
      throws CxObjectNoSuchAttributeException
   {
      return getAttrValue(attrName);
   }

   public Object getAttrValue(String attrName)
      throws CxObjectNoSuchAttributeException
   {
      // The index comes from the spec, so Values must stay aligned with the spec's attributes.
      return Values[theSpec.getAttributeIndex(attrName)];
   }

   public Object getAttrValue(int index)
      throws CxObjectNoSuchAttributeException
   {
      // Checked against Values rather than the spec, so the message reports the number of values
      // held.
      if (index >= Values.length || index < 0)
      {
         // $1 is index, $2 is object name, $3 number of attributes
         throw new CxObjectNoSuchAttributeException(CxContext.msgs.generateMsg(67, CxMsgFormat.XRD_ERROR,
            Integer.toString(index), getName(), Integer.toString(Values.length)));
      }
      return Values[index];
   }

   /**
    * The element at position index of a multiple-cardinality attribute; null when the attribute
    * holds no container.
    */
   public Object getAttrValue(String attrName, int index)
      throws CxObjectNoSuchAttributeException
   {
      Object value = getAttrValue(attrName);
      // A null value, or a value holding a single child, gives null rather than an error.
      if (!(value instanceof CxObjectContainer))
      {
         return null;
      }
      CxObjectContainer cont = (CxObjectContainer) value;
      // The element index is checked against the container; message 67 gets the attribute name
      // here, while the index form gets the object name.
      if (index < 0 || index >= cont.getObjectCount())
      {
         // $1 is index, $2 is object name, $3 number of elements
         throw new CxObjectNoSuchAttributeException(CxContext.msgs.generateMsg(67, CxMsgFormat.XRD_ERROR,
            Integer.toString(index), attrName, Integer.toString(cont.getObjectCount())));
      }
      return cont.getObject(index);
   }

   public void setAttrValue(String attrName, Object value)
      throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException
   {
      setAttrValue(theSpec.getAttributeIndex(attrName), value);
   }

   /**
    * Simple values are kept as their toString form. An object attribute takes a child object,
    * which gets this object as parent: a single-cardinality attribute holds it, a
    * multiple-cardinality attribute appends it to its container, made on the first insert. A whole
    * container replaces the slot. The ignore and blank values are stored as they are.
    */
   public void setAttrValue(int index, Object value)
      throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException
   {
      CxObjectAttr attr = getAttrType(index);
      // Set before any check, so a call that then throws still marks the object dirty.
      setStringifiedDirtyFlag(true);

      // Identity tests: only null and the shared BLANK_VALUE instance skip the type checks.
      // Another empty string is stored through toString, which gives an equal string.
      if (value == NULL_VALUE || value == BLANK_VALUE)
      {
         Values[index] = value;
         return;
      }

      switch (attr.getTypeNum())
      {
         case CxObjectAttr.OBJECT:
            if (value instanceof CxObjectContainer)
            {
               ((CxObjectContainer) value).setParent(this);
               Values[index] = value;
            }
            else if (value instanceof CxObjectBase)
            {
               CxObjectBase child = (CxObjectBase) value;
               child.setParent(this);
               if (attr.isMultipleCard())
               {
                  // An unset slot, or one holding a single child, gets a new container built from
                  // the child's spec; a single child held before is dropped.
                  if (!(Values[index] instanceof CxObjectContainer))
                  {
                     Values[index] = new CxObjectContainer(child.getSpecFor());
                  }
                  ((CxObjectContainer) Values[index]).insertObject(child);
               }
               else
               {
                  // A single-cardinality attribute keeps only the latest child.
                  Values[index] = child;
               }
            }
            else
            {
               throw invalidValue(value, attr);
            }
            break;

         case CxObjectAttr.BOOLEAN:
         case CxObjectAttr.INTEGER:
         case CxObjectAttr.FLOAT:
         case CxObjectAttr.DOUBLE:
         case CxObjectAttr.STRING:
         case CxObjectAttr.DATE:
         case CxObjectAttr.LONGTEXT:
            // Stored as text whatever the value's class; no format check is made for numbers,
            // dates or booleans.
            Values[index] = value.toString();
            break;

         default:
            // Attribute types not listed above reject every value except the ignore and blank
            // values.
            throw invalidValue(value, attr);
      }
   }

   /**
    * Sets the element at position index of a multiple-cardinality attribute; an index past the
    * last element appends.
    */
   public void setAttrValue(String attrName, int index, Object value)
      throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException
   {
      int attrIndex = theSpec.getAttributeIndex(attrName);
      CxObjectAttr attr = getAttrType(attrIndex);
      // Only a child object can go into a list position; strings and containers are rejected.
      if (!attr.isMultipleCard() || !(value instanceof CxObjectBase))
      {
         throw invalidValue(value, attr);
      }
      CxObjectBase child = (CxObjectBase) value;
      child.setParent(this);
      // Unlike the single-value form, this one sets the dirty flag only after the value has passed
      // the checks.
      setStringifiedDirtyFlag(true);

      if (!(Values[attrIndex] instanceof CxObjectContainer))
      {
         Values[attrIndex] = new CxObjectContainer(child.getSpecFor());
      }
      CxObjectContainer cont = (CxObjectContainer) Values[attrIndex];
      // For example, with 3 elements, index 1 replaces the second element, while 3, 10 or -1
      // appends a fourth.
      if (index >= 0 && index < cont.getObjectCount())
      {
         cont.setObject(index, child);
      }
      else
      {
         cont.insertObject(child);
      }
   }

   private CxObjectInvalidAttrException invalidValue(Object value, CxObjectAttr attr)
   {
      // $1 is value, $2 is attribute name, $3 is object name
      CxVector insertValues = new CxVector(3);
      // String.valueOf turns a null value into the text "null" in the message.
      insertValues.addElement(String.valueOf(value));
      insertValues.addElement(attr.getName());
      insertValues.addElement(getName());
      return new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(58, CxMsgFormat.XRD_ERROR, insertValues));
   }

   /**
    * The array must hold one entry per attribute of the spec; it is copied shallowly. A null array
    * leaves every attribute unset.
    */
   public void setAttrValues(Object[] values)
      throws CxObjectInvalidAttrException
   {
      int count = theSpec.getAttributeCount();
      if (values == null)
      {
         Values = new Object[count];
      }
      else if (values.length != count)
      {
         // A length mismatch leaves Values and the dirty flag as they were.
         throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(59, CxMsgFormat.XRD_FATAL));
      }
      else
      {
         // The clone is shallow: child objects and containers stay shared with the caller's array.
         Values = (Object[]) values.clone();
      }
      setStringifiedDirtyFlag(true);
   }

   /**
    * Required object attributes get a new child with its own defaults; other attributes take
    * their non-empty default.
    */
   public void setDefaultAttrValues()
   {
      // Errors are swallowed. The catch sits outside the loop, so a failure stops the loop and
      // leaves the earlier attributes already set.
      try
      {
         for (int cnt = 0; cnt < getAttrCount(); cnt++)
         {
            CxObjectAttr attr = getAttrType(cnt);
            if (attr.isObjectType() && attr.isRequiredAttr())
            {
               CxObject anObject = (CxObject) makeNewAttrObject(cnt);
               // Defaults are set on the child before it is attached, recursing into the child's
               // own required children.
               anObject.setDefaultAttrValues();
               setAttrValue(cnt, anObject);
            }
            else
            {
               String defaultValue = attr.getDefault();
               if (null != defaultValue && defaultValue.length() > 0)
               {
                  setAttrValue(cnt, defaultValue);
               }
            }
         }
      }
      catch (CxObjectNoSuchAttributeException e1)
      {}
      catch (CxObjectInvalidAttrException e2)
      {}
   }

   /**
    * Fills each unset simple attribute with its default, when useDefaults is set and the
    * attribute has one, and does the same in every child object.
    */
   public void initAndValidateAttributes(boolean useDefaults)
      throws SetDefaultFailedException
   {
      try
      {
         for (int cnt = 0; cnt < getAttrCount(); cnt++)
         {
            CxObjectAttr attr = getAttrType(cnt);
            // Read straight from Values, so only an unset (null) attribute takes a default; blank
            // values are kept.
            Object value = Values[cnt];
            if (attr.isObjectType())
            {
               if (value instanceof CxObjectBase)
               {
                  ((CxObjectBase) value).initAndValidateAttributes(useDefaults);
               }
               else if (value instanceof CxObjectContainer)
               {
                  CxObjectContainer cont = (CxObjectContainer) value;
                  for (int i = 0; i < cont.getObjectCount(); i++)
                  {
                     // Null elements of the container are skipped.
                     if (cont.getObject(i) != null)
                     {
                        ((CxObjectBase) cont.getObject(i)).initAndValidateAttributes(useDefaults);
                     }
                  }
               }
            }
            else if (useDefaults && isIgnoreValue(value))
            {
               String defaultValue = attr.getDefault();
               if (null != defaultValue && defaultValue.length() > 0)
               {
                  setAttrValue(cnt, defaultValue);
               }
            }
         }
      }
      catch (CxObjectNoSuchAttributeException e1)
      {
         // Both errors are rewrapped with their message object, so callers see only
         // SetDefaultFailedException.
         throw new SetDefaultFailedException(e1.getExceptionObject());
      }
      catch (CxObjectInvalidAttrException e2)
      {
         throw new SetDefaultFailedException(e2.getExceptionObject());
      }
   }

   public String getDefaultAttrValue(int index)
      throws CxObjectNoSuchAttributeException
   {
      return getAttrType(index).getDefault();
   }

   public String getDefaultAttrValue(String attrName)
      throws CxObjectNoSuchAttributeException
   {
      return getAttrType(attrName).getDefault();
   }

   /**
    * A new child object for an object attribute, of the attribute's type; null for a simple
    * attribute.
    */
   public Object makeNewAttrObject(int index)
      throws CxObjectNoSuchAttributeException
   {
      CxObjectAttr attr = getAttrType(index);
      if (!attr.isObjectType())
      {
         return null;
      }
      try
      {
         // An unknown type name is reported as CxObjectNoSuchAttributeException.
         return new BusinessObject(attr.getTypeName());
      }
      catch (BusObjSpecNameNotFoundException e)
      {
         throw new CxObjectNoSuchAttributeException(e.getExceptionObject());
      }
   }

   public Object makeNewAttrObject(String attrName)
      throws CxObjectNoSuchAttributeException
   {
      return makeNewAttrObject(theSpec.getAttributeIndex(attrName));
   }

   /**
    * Sets an attribute named by a dotted path, such as "Address.City". Missing child objects on
    * the way are created.
    */
   public void setAttributeWithCreate(String attrName, Object value)
      throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException, BusObjSpecNameNotFoundException
   {
      CxObjectBase target = this;
      StringTokenizer path = new StringTokenizer(attrName, ".");
      // An empty path, or one of dots only, has no token, so nextToken throws
      // NoSuchElementException.
      String part = path.nextToken();
      while (path.hasMoreTokens())
      {
         int index = target.getAttributeIndex(part);
         Object child = target.Values[index];
         if (child instanceof CxObjectContainer)
         {
            // For a list attribute, the path always goes through its first element.
            child = ((CxObjectContainer) child).getObject(0);
         }
         if (!(child instanceof CxObjectBase))
         {
            // An unset child is created and attached through setAttrValue, which also gives it
            // this object as parent.
            child = target.makeNewAttrObject(index);
            target.setAttrValue(index, child);
         }
         target = (CxObjectBase) child;
         part = path.nextToken();
      }
      // The last segment is set on the innermost object; for example, "Address.City" sets City on
      // the Address child.
      target.setAttrValue(part, value);
   }

   public boolean isBlank(int index)
   {
      // An index out of range gives false rather than an exception.
      return (index >= 0 && index < Values.length) && isBlankValue(Values[index]);
   }

   public boolean isBlank(String attrName)
   {
      try
      {
         return isBlankValue(getAttrValue(attrName));
      }
      catch (CxObjectNoSuchAttributeException e)
      {
         // An unknown name also gives false, so false does not prove that the attribute exists.
         return false;
      }
   }

   public boolean isIgnore(int index)
   {
      return (index >= 0 && index < Values.length) && isIgnoreValue(Values[index]);
   }

   public boolean isIgnore(String attrName)
   {
      try
      {
         return isIgnoreValue(getAttrValue(attrName));
      }
      catch (CxObjectNoSuchAttributeException e)
      {
         return false;
      }
   }

   public int getAttrCount()
   {
      // Counts the value slots, which match the spec's attributes once Values is set.
      return Values.length;
   }

   public Enumeration getAttrValueList()
   {
      return new CxObjectValuesEnumerator(Values);
   }

   public boolean sameKind(CxObject obj)
   {
      if (obj != null)
      {
         CxNamedEntity spec = obj.getSpecFor();
         // Objects with the same spec name and version count as the same kind; the attribute
         // values are not compared.
         return spec.getName().equals(getName()) && spec.getVersion().equals(getVersion());
      }
      return false;
   }

   public Object cloneValues()
   {
      // Shallow: child objects and containers are shared with the copy.
      return Values.clone();
   }

   public abstract Object clone();

   /////////////////////////////////////
   //  Keys
   /////////////////////////////////////
   /**
    * The values of the key attributes, in spec order: strings, child objects or containers.
    */
   public CxVector getKeyAttrs()
   {
      CxVector keys = new CxVector();
      Enumeration attrList = theSpec.getAttributeList();
      // i tracks the position in the spec's attribute list, so that list must be in the same order
      // as Values.
      int i = 0;
      while (attrList.hasMoreElements())
      {
         CxObjectAttr attr = (CxObjectAttr) attrList.nextElement();
         if (attr.isKeyAttr())
         {
            keys.addElement(Values[i]);
         }
         i++;
      }
      return keys;
   }

   /**
    * The names and values of the simple key attributes, as CxAttrNameValueString.
    */
   public CxVector getKeyAttrPairs()
   {
      CxVector pairs = new CxVector();
      Enumeration attrList = theSpec.getAttributeList();
      while (attrList.hasMoreElements())
      {
         CxObjectAttr attr = (CxObjectAttr) attrList.nextElement();
         if (attr.isKeyAttr() && !attr.isObjectType())
         {
            // Object key attributes are left out here, though getKeyAttrs includes them.
            pairs.addElement(new CxAttrNameValueString(attr.getName(), getKeyValueByName(attr.getName())));
         }
      }
      return pairs;
   }

   /**
    * The text of a key attribute: the value of a simple attribute, the key text of a child (the
    * first one, for a container).
    */
   public String getKeyValueByName(String attrName)
   {
      Object value;
      try
      {
         value = getAttrValue(attrName);
      }
      catch (CxObjectNoSuchAttributeException e)
      {
         return null;
      }
      if (value instanceof CxObjectContainer)
      {
         CxObjectContainer cont = (CxObjectContainer) value;
         // Only the first element of a list stands for its key; an empty list gives null.
         value = (cont.getObjectCount() > 0) ? cont.getObject(0) : null;
      }
      if (value instanceof CxObjectBase)
      {
         return ((CxObjectBase) value).getChildKey();
      }
      // A null value turns into the text "null", which isNullKey treats as unset.
      return String.valueOf(value);
   }

   /**
    * The key values of this object joined into one text.
    */
   public String getChildKey()
   {
      CxStringBuffer buf = new CxStringBuffer();
      Enumeration attrList = theSpec.getAttributeList();
      while (attrList.hasMoreElements())
      {
         CxObjectAttr attr = (CxObjectAttr) attrList.nextElement();
         if (attr.isKeyAttr())
         {
            // Key texts are joined without a separator, so keys "ab" and "c" give the same text as
            // "a" and "bc".
            buf.append(getKeyValueByName(attr.getName()));
         }
      }
      return buf.toString();
   }

   /**
    * The object's name and key values, which tell one object from another of any kind.
    */
   public String getKeyStr()
   {
      // For example, an object named Customer with key values 12 and A gives "Customer12A".
      return getName() + getChildKey();
   }

   public boolean equalKeys(BusinessObject other)
   {
      return equalKeys(other, false);
   }

   /**
    * True when other has the same spec name and equal key attributes; child keys are compared
    * through their own keys. With ignoreNulls, a key that is unset on either side is skipped.
    */
   public boolean equalKeys(BusinessObject other, boolean ignoreNulls)
   {
      // Only the names are compared, so the spec versions may differ.
      if (other == null || !other.getName().equals(getName()))
      {
         return false;
      }
      Enumeration attrList = theSpec.getAttributeList();
      while (attrList.hasMoreElements())
      {
         CxObjectAttr attr = (CxObjectAttr) attrList.nextElement();
         if (attr.isKeyAttr())
         {
            String mine = getKeyValueByName(attr.getName());
            String theirs = other.getKeyValueByName(attr.getName());
            // With ignoreNulls, a key unset on either side counts as a match, so two objects with
            // all keys unset are equal.
            if (ignoreNulls && (isNullKey(mine) || isNullKey(theirs)))
            {
               continue;
            }
            if (!equalValues(mine, theirs))
            {
               return false;
            }
         }
      }
      return true;
   }

   private static boolean isNullKey(String key)
   {
      // Catches a missing attribute (null), an unset value turned into the text "null", and a key
      // whose value is that text.
      return key == null || key.equals(String.valueOf((Object) null));
   }

   /////////////////////////////////////
   //  Equality
   /////////////////////////////////////
   /**
    * Same spec and equal simple attributes; child objects are not compared.
    */
   public boolean equalsShallow(BusinessObject other)
   {
      if (other == null || !sameKind(other))
      {
         return false;
      }
      for (int i = 0; i < Values.length; i++)
      {
         try
         {
            // sameKind above ensures the same spec name and version, which the index alignment of
            // other.Values relies on.
            if (!getAttrType(i).isObjectType() && !equalValues(Values[i], other.Values[i]))
            {
               return false;
            }
         }
         catch (CxObjectNoSuchAttributeException e)
         {
            return false;
         }
      }
      return true;
   }

   private static boolean equalValues(Object a, Object b)
   {
      return (a == null) ? (b == null) : a.equals(b);
   }

   /**
    * Compares the spec and every attribute. With ignoreNulls an attribute unset here is skipped;
    * ignoreDeletes is handed on to the containers; with treatBlankAsEmpty a blank value matches
    * an unset or empty one; compareVerb is handed on to the child objects.
    */
   public boolean equals(Object obj, boolean ignoreNulls, boolean ignoreDeletes,
                         boolean treatBlankAsEmpty, boolean compareVerb)
   {
      if (!(obj instanceof CxObjectBase) || !sameKind((CxObjectBase) obj))
      {
         return false;
      }
      CxObjectBase other = (CxObjectBase) obj;
      for (int i = 0; i < Values.length; i++)
      {
         Object mine = Values[i];
         Object theirs = other.Values[i];
         // Only an unset value on this side is skipped; an unset value on the other side still
         // counts as a difference.
         if (ignoreNulls && mine == null)
         {
            continue;
         }
         // Null, blank and an empty container all match one another here.
         if (treatBlankAsEmpty && (isEmpty(mine) && isEmpty(theirs)))
         {
            continue;
         }
         // Two nulls match; a single null is a difference.
         if (mine == null || theirs == null)
         {
            if (mine != theirs)
            {
               return false;
            }
         }
         else if (mine instanceof CxObjectContainer)
         {
            if (!((CxObjectContainer) mine).equals(theirs, ignoreNulls, ignoreDeletes))
            {
               return false;
            }
         }
         else if (mine instanceof BusinessObject)
         {
            if (!((BusinessObject) mine).equals(theirs, treatBlankAsEmpty, compareVerb))
            {
               return false;
            }
         }
         else if (!mine.equals(theirs))
         {
            return false;
         }
      }
      return true;
   }

   private static boolean isEmpty(Object value)
   {
      return value == null || isBlankValue(value)
         || (value instanceof CxObjectContainer && ((CxObjectContainer) value).getObjectCount() == 0);
   }

   /////////////////////////////////////
   //  Serialization and dump
   /////////////////////////////////////
   /**
    * BusinessObject reads its string message layouts in its own constructors, so nothing is read
    * here.
    */
   protected void processFromStringMessage(StringMessage sm)
   {
   }

   /**
    * One line per simple attribute: the attribute, a comma and its value.
    */
   protected void processDumpSimpleAttributes(CxStringBuffer sb)
   {
      // The dump starts with the attribute header, then one line per simple attribute.
      sb.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
      sb.append(PrineVelObjectBase.DUMP_FORMAT_ATTRHDR);
      for (int i = 0; i < Values.length; i++)
      {
         try
         {
            CxObjectAttr attr = getAttrType(i);
            if (!attr.isObjectType())
            {
               sb.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
               sb.append(attr.toString());
               sb.append(PrineVelObjectBase.DUMP_FORMAT_COMMA);
               sb.append(dumpValue(Values[i]));
            }
         }
         catch (CxObjectNoSuchAttributeException e)
         {
            // A slot the spec does not describe is dumped as a null line instead of ending the
            // dump.
            sb.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
            sb.append(PrineVelObjectBase.DUMP_FORMAT_NULL);
         }
      }
   }

   /**
    * The attribute line of each object attribute, followed by the dump of each child.
    */
   protected void processDumpObjectAttributes(CxStringBuffer sb)
   {
      for (int i = 0; i < Values.length; i++)
      {
         try
         {
            CxObjectAttr attr = getAttrType(i);
            if (attr.isObjectType())
            {
               sb.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
               sb.append(attr.toString());
               sb.append(PrineVelObjectBase.DUMP_FORMAT_COMMA);
               Object value = Values[i];
               if (value instanceof CxObjectContainer)
               {
                  CxObjectContainer cont = (CxObjectContainer) value;
                  // A container writes its element count, and a single child writes the one-count
                  // marker, before the child dumps. Null elements are counted but not dumped.
                  sb.append(cont.getObjectCount());
                  for (int j = 0; j < cont.getObjectCount(); j++)
                  {
                     if (cont.getObject(j) != null)
                     {
                        cont.getObject(j).dump(sb);
                     }
                  }
               }
               else if (value instanceof CxObject)
               {
                  sb.append(PrineVelObjectBase.ONE_COUNT_MARKER);
                  ((CxObject) value).dump(sb);
               }
               else
               {
                  sb.append(dumpValue(value));
               }
            }
         }
         catch (CxObjectNoSuchAttributeException e)
         {
            sb.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
            sb.append(PrineVelObjectBase.DUMP_FORMAT_NULL);
         }
      }
   }

   private static String dumpValue(Object value)
   {
      // The ignore test comes first, so null never reaches toString.
      if (isIgnoreValue(value))
      {
         return PrineVelObjectBase.DUMP_FORMAT_NULL;
      }
      // Any empty string, not only the shared instance, is dumped as blank.
      if (isBlankValue(value))
      {
         return PrineVelObjectBase.DUMP_FORMAT_BLANK;
      }
      return value.toString();
   }
}
