/*
 * Holds a relationship definition's name, version information, type, three flags and a database
 * URL. Its toString and equals guard against re-entry on the same thread. Each method keeps a
 * lazily created table keyed by the current thread. A nested print of the same object shows "...".
 * A nested comparison is settled by identity against the object the outer call is comparing.
 */
package PrideTia;

/**
 * The attributes of a relationship definition.
 */
public final class RelationshipDefinitionInstanceAttributes
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String name;
  public VersionRelatedInformation versionInfo;
  public java.lang.String relationshipType;
  public boolean isStatic;
  public boolean isCached;
  public boolean isActive;
  public java.lang.String dbmsURL;

  public RelationshipDefinitionInstanceAttributes()
  {
  }

  public RelationshipDefinitionInstanceAttributes
  (
    java.lang.String name,
    VersionRelatedInformation versionInfo,
    java.lang.String relationshipType,
    boolean isStatic,
    boolean isCached,
    boolean isActive,
    java.lang.String dbmsURL
  )
  {
    this.name = name;
    this.versionInfo = versionInfo;
    this.relationshipType = relationshipType;
    this.isStatic = isStatic;
    this.isCached = isCached;
    this.isActive = isActive;
    this.dbmsURL = dbmsURL;
  }

  /**
   * Transient, so serialization leaves it out. It is created on the first toString call.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.RelationshipDefinitionInstanceAttributes {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The creating thread sets skip and prints in full, since the new table holds no marker yet.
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
      // Strings are quoted when present. A null string prints as null with no quotes.
      out.append(((name!=null)?'"'+name+'"':null));
      out.append(",\n");
      out.append("PrideTia.VersionRelatedInformation versionInfo=");
      // A nested object prints through its own toString, and a null one prints as null.
      out.append(versionInfo);
      out.append(",\n");
      out.append("java.lang.String relationshipType=");
      out.append(((relationshipType!=null)?'"'+relationshipType+'"':null));
      out.append(",\n");
      out.append("boolean isStatic=");
      // Booleans print as true or false with no quotes.
      out.append(isStatic);
      out.append(",\n");
      out.append("boolean isCached=");
      out.append(isCached);
      out.append(",\n");
      out.append("boolean isActive=");
      out.append(isActive);
      out.append(",\n");
      out.append("java.lang.String dbmsURL=");
      out.append(((dbmsURL!=null)?'"'+dbmsURL+'"':null));
      out.append("\n");
      // Removing the marker lets the next, non-nested call on this thread print the fields again.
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
      // In a nested call, this object equals only the exact object the outer comparison stored.
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof RelationshipDefinitionInstanceAttributes) {
      _cmpMap.put( current, that );
      RelationshipDefinitionInstanceAttributes that_ = (RelationshipDefinitionInstanceAttributes)that;

      // Fields are compared in declaration order, and each later test runs only while every
      // earlier one matched. Two null names count as equal.
      result = this.name==that_.name || (this.name!=null && that_.name!=null && this.name.equals(that_.name));
      if (result)
        result = this.versionInfo==that_.versionInfo || (this.versionInfo!=null && that_.versionInfo!=null && this.versionInfo.equals(that_.versionInfo));
      if (result)
        result = this.relationshipType==that_.relationshipType || (this.relationshipType!=null && that_.relationshipType!=null && this.relationshipType.equals(that_.relationshipType));
      if (result)
        result = this.isStatic == that_.isStatic;
      if (result)
        result = this.isCached == that_.isCached;
      if (result)
        result = this.isActive == that_.isActive;
      if (result)
        result = this.dbmsURL==that_.dbmsURL || (this.dbmsURL!=null && that_.dbmsURL!=null && this.dbmsURL.equals(that_.dbmsURL));
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
