/*
 * Pairs a version string with a frozen flag and is embedded as the versionInfo member of
 * RelationshipDefinitionInstanceAttributes. toString and equals each guard against re-entry on the
 * same thread with a lazily created Hashtable keyed by thread. A nested call then prints "..." or
 * returns an identity comparison instead of recursing again.
 */
package PrideTia;

/**
 * Version of a repository definition and whether that version is frozen.
 */
public final class VersionRelatedInformation
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String version;
  public boolean isFrozenVersion;

  public VersionRelatedInformation()
  {
  }

  public VersionRelatedInformation
  (
    java.lang.String version,
    boolean isFrozenVersion
  )
  {
    this.version = version;
    this.isFrozenVersion = isFrozenVersion;
  }

  /**
   * transient, so Java serialization skips it. It is created under this object's lock on the first
   * toString call.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.VersionRelatedInformation {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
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
      out.append("java.lang.String version=");
      // The version is quoted when set and printed as null otherwise. For example, version="1.2"
      // is followed by isFrozenVersion=true.
      out.append(((version!=null)?'"'+version+'"':null));
      out.append(",\n");
      out.append("boolean isFrozenVersion=");
      out.append(isFrozenVersion);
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
    // Skipped on the call that just created the map, since that map can hold no memo yet.
    if( !skip ) {
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof VersionRelatedInformation) {
      _cmpMap.put( current, that );
      VersionRelatedInformation that_ = (VersionRelatedInformation)that;

      // version is compared first, with two nulls counting as equal. isFrozenVersion is checked
      // only if the versions match.
      result = this.version==that_.version || (this.version!=null && that_.version!=null && this.version.equals(that_.version));
      if (result)
        result = this.isFrozenVersion == that_.isFrozenVersion;
      // Clearing this thread's entry before returning keeps later comparisons from seeing a stale
      // memo.
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
