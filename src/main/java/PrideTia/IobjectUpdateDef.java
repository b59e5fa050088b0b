/*
 * Describes one change to a repository object as a CORBA struct: who sent it, a server name, an
 * action code, an object type code and the object's name. The helper marshals these five fields in
 * declaration order. IobjectUpdateCallbackOperations.InotifyCallback takes this struct as its
 * argument. toString and equals guard against re-entry on the same thread with per-thread tables
 * that are created on first use and never serialized.
 */
package PrideTia;

/**
 * Notice sent to update callbacks when a repository object changes: who changed it, on which
 * server, the action, and the object's type and name.
 */
public final class IobjectUpdateDef
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String senderID;
  public java.lang.String icsName;
  /**
   * Plain int codes, carried on the wire as CORBA long. Nothing here limits which values they may
   * take.
   */
  public int action;
  public int objectType;
  public java.lang.String objectName;

  /**
   * Leaves the three strings null and both codes 0 until they are set.
   */
  public IobjectUpdateDef()
  {
  }

  public IobjectUpdateDef
  (
    java.lang.String senderID,
    java.lang.String icsName,
    int action,
    int objectType,
    java.lang.String objectName
  )
  {
    this.senderID = senderID;
    this.icsName = icsName;
    this.action = action;
    this.objectType = objectType;
    this.objectName = objectName;
  }

  /**
   * Keyed by thread; an entry lives only for the length of that thread's toString call.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.IobjectUpdateDef {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The thread that creates the table marks skip, because the fresh table cannot yet contain
    // that thread.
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
      out.append("java.lang.String senderID=");
      // Quotes a present string, so senderID "a1" prints as senderID="a1". A null field prints as
      // null without quotes.
      out.append(((senderID!=null)?'"'+senderID+'"':null));
      out.append(",\n");
      out.append("java.lang.String icsName=");
      out.append(((icsName!=null)?'"'+icsName+'"':null));
      out.append(",\n");
      out.append("int action=");
      // Ints print unquoted, so action 2 prints as action=2.
      out.append(action);
      out.append(",\n");
      out.append("int objectType=");
      out.append(objectType);
      out.append(",\n");
      out.append("java.lang.String objectName=");
      out.append(((objectName!=null)?'"'+objectName+'"':null));
      out.append("\n");
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  /**
   * Records, per thread, which object this struct is being compared with while that comparison
   * runs.
   */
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
    if( !skip ) {
      Object memo = _cmpMap.get( current );
      // On re-entry the answer is true only for the same object already being compared. This stops
      // a cycle from recursing.
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof IobjectUpdateDef) {
      _cmpMap.put( current, that );
      IobjectUpdateDef that_ = (IobjectUpdateDef)that;

      // Fields are checked in declaration order and stop at the first mismatch. Strings count as
      // equal when both are null or both are equal, and the two codes are compared by value.
      result = this.senderID==that_.senderID || (this.senderID!=null && that_.senderID!=null && this.senderID.equals(that_.senderID));
      if (result)
        result = this.icsName==that_.icsName || (this.icsName!=null && that_.icsName!=null && this.icsName.equals(that_.icsName));
      if (result)
        result = this.action == that_.action;
      if (result)
        result = this.objectType == that_.objectType;
      if (result)
        result = this.objectName==that_.objectName || (this.objectName!=null && that_.objectName!=null && this.objectName.equals(that_.objectName));
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
