/*
 * Holds one map entry as a CORBA IDL struct: three strings (owner name, associated owner name, map
 * name) interleaved with three ints (owner type, map direction, map type), in the field order that
 * MapsAssociatedHelper reads and writes. toString prints every field, and equals compares them in
 * declaration order and stops at the first mismatch. Both methods keep a lazily created per-object
 * Hashtable keyed by the calling thread that marks the object as in progress, so a re-entrant call
 * on the same thread does not recurse.
 */
package PrideTia;

/**
 * A map associated with an owner (collaboration port or connector), with its direction and type.
 */
public final class MapsAssociated
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String OwnerName;
  /**
   * The int fields are stored and compared as plain numbers; no range or set of allowed values is
   * checked here.
   */
  public int OwnerType;
  public java.lang.String AssociatedOwnerName;
  public int DirectionOfMap;
  public java.lang.String MapName;
  public int MapType;

  public MapsAssociated()
  {
  }

  public MapsAssociated
  (
    java.lang.String OwnerName,
    int OwnerType,
    java.lang.String AssociatedOwnerName,
    int DirectionOfMap,
    java.lang.String MapName,
    int MapType
  )
  {
    this.OwnerName = OwnerName;
    this.OwnerType = OwnerType;
    this.AssociatedOwnerName = AssociatedOwnerName;
    this.DirectionOfMap = DirectionOfMap;
    this.MapName = MapName;
    this.MapType = MapType;
  }

  /**
   * Transient and created on the first toString call, then kept; each call removes its own
   * thread's entry when it finishes.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.MapsAssociated {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    if( _printMap == null )
      synchronized( this ) {
        if( _printMap == null ) {
          skip = true;
          _printMap = new java.util.Hashtable();
        }
      }
    // On a re-entrant call from the same thread the entry is already present, so only "..." is
    // printed inside the braces.
    if( skip || _printMap.get( current ) == null ) {
      _printMap.put( current, this );
      out.append("\n");
      out.append("java.lang.String OwnerName=");
      // Strings are quoted and ints printed bare: for OwnerName "A" and OwnerType 2 the output
      // holds OwnerName="A", then OwnerType=2 on the next line.
      out.append(((OwnerName!=null)?'"'+OwnerName+'"':null));
      out.append(",\n");
      out.append("int OwnerType=");
      out.append(OwnerType);
      out.append(",\n");
      out.append("java.lang.String AssociatedOwnerName=");
      out.append(((AssociatedOwnerName!=null)?'"'+AssociatedOwnerName+'"':null));
      out.append(",\n");
      out.append("int DirectionOfMap=");
      out.append(DirectionOfMap);
      out.append(",\n");
      out.append("java.lang.String MapName=");
      out.append(((MapName!=null)?'"'+MapName+'"':null));
      out.append(",\n");
      out.append("int MapType=");
      out.append(MapType);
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
    // The creating thread skips the lookup because the table it has just made is empty.
    if( !skip ) {
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof MapsAssociated) {
      _cmpMap.put( current, that );
      MapsAssociated that_ = (MapsAssociated)that;

      // Each later field is compared only while result is still true; two null strings count as
      // equal, a null and a non-null one as different.
      result = this.OwnerName==that_.OwnerName || (this.OwnerName!=null && that_.OwnerName!=null && this.OwnerName.equals(that_.OwnerName));
      if (result)
        result = this.OwnerType == that_.OwnerType;
      if (result)
        result = this.AssociatedOwnerName==that_.AssociatedOwnerName || (this.AssociatedOwnerName!=null && that_.AssociatedOwnerName!=null && this.AssociatedOwnerName.equals(that_.AssociatedOwnerName));
      if (result)
        result = this.DirectionOfMap == that_.DirectionOfMap;
      if (result)
        result = this.MapName==that_.MapName || (this.MapName!=null && that_.MapName!=null && this.MapName.equals(that_.MapName));
      if (result)
        result = this.MapType == that_.MapType;
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
