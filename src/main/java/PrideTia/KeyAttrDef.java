/*
 * Holds a pair of strings, keyName and keyValue, as a CORBA IDL struct whose public fields
 * KeyAttrDefHelper reads and writes in declaration order. toString and equals each keep a lazily
 * created per-object table keyed by the calling thread. The table marks the object as in progress,
 * so a re-entrant call on the same object and thread ends at once instead of recursing.
 */
package PrideTia;

/**
 * Name and value of one key attribute of a failed event's business object.
 */
public final class KeyAttrDef
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String keyName;
  public java.lang.String keyValue;

  public KeyAttrDef()
  {
  }

  public KeyAttrDef
  (
    java.lang.String keyName,
    java.lang.String keyValue
  )
  {
    this.keyName = keyName;
    this.keyValue = keyValue;
  }

  /**
   * Created on the first toString call and kept afterwards; transient, so it is left out when the
   * struct is serialized.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.KeyAttrDef {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The thread that creates the table knows it is empty and skips the lookup; the null check is
    // repeated inside the lock so that a table another thread installed meanwhile is kept.
    if( _printMap == null )
      synchronized( this ) {
        if( _printMap == null ) {
          skip = true;
          _printMap = new java.util.Hashtable();
        }
      }
    if( skip || _printMap.get( current ) == null ) {
      _printMap.put( current, this );
      out.append("\n");
      out.append("java.lang.String keyName=");
      // A non-null string is printed in double quotes and a null one as the bare word null, so
      // keyName "id" prints as keyName="id".
      out.append(((keyName!=null)?'"'+keyName+'"':null));
      out.append(",\n");
      out.append("java.lang.String keyValue=");
      out.append(((keyValue!=null)?'"'+keyValue+'"':null));
      out.append("\n");
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  private transient java.util.Hashtable _cmpMap = null;
  /**
   * Compares the fields in order; a per-thread memo ends the comparison of cyclic references.
   */
  public boolean equals(Object that)
  {
    if( this == that )
      return true;

    if( that == null )
      return false;

    boolean result = true;
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    if( _cmpMap == null )
      synchronized( this ) {
        if( _cmpMap == null ) {
          skip = true;
          _cmpMap = new java.util.Hashtable();
        }
      }
    // A memo for this thread means equals is already running on this object, and the nested call
    // then answers only whether it was asked about that same object.
    if( !skip ) {
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof KeyAttrDef) {
      _cmpMap.put( current, that );
      KeyAttrDef that_ = (KeyAttrDef)that;

      // Null-safe: two nulls are equal, one null is not, otherwise String.equals decides; keyValue
      // is compared only when keyName matched.
      result = this.keyName==that_.keyName || (this.keyName!=null && that_.keyName!=null && this.keyName.equals(that_.keyName));
      if (result)
        result = this.keyValue==that_.keyValue || (this.keyValue!=null && that_.keyValue!=null && this.keyValue.equals(that_.keyValue));
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
