/*
 * Holds a collaboration name and its description as two public string fields and gives the pair
 * value semantics. toString and equals each create a table on first use, keyed by the calling
 * thread. A nested call on the same thread that meets this object again stops early instead of
 * recursing. CollabAndDescriptionHelper marshals the two fields in the order they are declared
 * here.
 */
package PrideTia;

/**
 * Name and description of a collaboration template.
 */
public final class CollabAndDescription
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String name;
  public java.lang.String description;

  public CollabAndDescription()
  {
  }

  public CollabAndDescription
  (
    java.lang.String name,
    java.lang.String description
  )
  {
    this.name = name;
    this.description = description;
  }

  /**
   * Created on the first toString call and transient, so Java serialization leaves it out; a fresh
   * copy starts with no table.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.CollabAndDescription {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The thread that creates the table sets skip, because the new table cannot hold a marker for
    // it yet.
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
      out.append("java.lang.String name=");
      // A null field prints as the bare word null, without quotes; a non-null name such as Order
      // prints as name="Order".
      out.append(((name!=null)?'"'+name+'"':null));
      out.append(",\n");
      out.append("java.lang.String description=");
      out.append(((description!=null)?'"'+description+'"':null));
      out.append("\n");
      // Removing the marker lets later calls from this thread print the fields again.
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
    if( !skip ) {
      // A memo for this thread means this object is already being compared higher up the stack.
      // The nested call is true only when it is paired with that same object again.
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof CollabAndDescription) {
      _cmpMap.put( current, that );
      CollabAndDescription that_ = (CollabAndDescription)that;

      // Two fields match when both are null or when they are equal strings; one null against one
      // non-null gives false. The description is checked only after the names match.
      result = this.name==that_.name || (this.name!=null && that_.name!=null && this.name.equals(that_.name));
      if (result)
        result = this.description==that_.description || (this.description!=null && that_.description!=null && this.description.equals(that_.description));
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
