/*
 * Holds one subscription of a connector agent as an IDL struct of two strings, business object
 * name and verb, for CORBA transport. Its toString and equals each keep a lazily made, transient
 * per-thread table so that a nested call on the same object by the same thread stops instead of
 * recursing.
 */
package PrideTia;

/**
 * One subscription held by a connector agent: business object name and verb.
 */
public final class AgentSubInfo
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String boName;
  public java.lang.String verb;

  public AgentSubInfo()
  {
  }

  public AgentSubInfo
  (
    java.lang.String boName,
    java.lang.String verb
  )
  {
    this.boName = boName;
    this.verb = verb;
  }

  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.AgentSubInfo {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // Only the thread that creates the table sets skip and prints without a lookup; the lock
    // guards nothing but the creation.
    if( _printMap == null )
      synchronized( this ) {
        if( _printMap == null ) {
          skip = true;
          _printMap = new java.util.Hashtable();
        }
      }
    // This thread's entry marks printing in progress until both fields are written, so only a
    // nested call by the same thread gets the ellipsis.
    if( skip || _printMap.get( current ) == null ) {
      _printMap.put( current, this );
      out.append("\n");
      out.append("java.lang.String boName=");
      // A null field prints as the bare word null, any other in double quotes.
      out.append(((boName!=null)?'"'+boName+'"':null));
      out.append(",\n");
      out.append("java.lang.String verb=");
      out.append(((verb!=null)?'"'+verb+'"':null));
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
    if( !skip ) {
      Object memo = _cmpMap.get( current );
      // A memo means this thread is already comparing this object, so the answer is whether that
      // is the same object it was compared with before.
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof AgentSubInfo) {
      _cmpMap.put( current, that );
      AgentSubInfo that_ = (AgentSubInfo)that;

      // Two null names match, while one null name against a non-null one does not.
      result = this.boName==that_.boName || (this.boName!=null && that_.boName!=null && this.boName.equals(that_.boName));
      if (result)
        result = this.verb==that_.verb || (this.verb!=null && that_.verb!=null && this.verb.equals(that_.verb));
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
