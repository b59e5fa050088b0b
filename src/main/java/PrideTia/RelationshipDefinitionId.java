/*
 * Holds a relationship definition's name and version as two strings. Its toString and equals guard
 * against re-entry on the same thread. Each method keeps a lazily created table keyed by the
 * current thread. A nested print of the same object shows "...", and a nested comparison is
 * settled by identity against the object the outer call is comparing.
 */
package PrideTia;

/**
 * Name and version of a relationship definition.
 */
public final class RelationshipDefinitionId
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String name;
  public java.lang.String version;

  public RelationshipDefinitionId()
  {
  }

  public RelationshipDefinitionId
  (
    java.lang.String name,
    java.lang.String version
  )
  {
    this.name = name;
    this.version = version;
  }

  /**
   * Transient, so it is not serialized. It is created by the first toString call.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.RelationshipDefinitionId {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    if( _printMap == null )
      synchronized( this ) {
        if( _printMap == null ) {
          // The creating thread skips the lookup because the new table is still empty.
          skip = true;
          _printMap = new java.util.Hashtable();
        }
      }
    if( skip || _printMap.get( current ) == null ) {
      _printMap.put( current, this );
      out.append("\n");
      out.append("java.lang.String name=");
      // Example: name v1 prints as "v1" with quotes. A null name prints as null with no quotes.
      out.append(((name!=null)?'"'+name+'"':null));
      out.append(",\n");
      out.append("java.lang.String version=");
      out.append(((version!=null)?'"'+version+'"':null));
      out.append("\n");
      // Clearing the marker lets later, non-nested calls on this thread print the fields in full.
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
      Object memo = _cmpMap.get( current );
      // In a nested call the answer is true only for the exact object the outer comparison is
      // holding.
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof RelationshipDefinitionId) {
      _cmpMap.put( current, that );
      RelationshipDefinitionId that_ = (RelationshipDefinitionId)that;

      // Two null names are equal. version is checked only when the names match.
      result = this.name==that_.name || (this.name!=null && that_.name!=null && this.name.equals(that_.name));
      if (result)
        result = this.version==that_.version || (this.version!=null && that_.version!=null && this.version.equals(that_.version));
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
