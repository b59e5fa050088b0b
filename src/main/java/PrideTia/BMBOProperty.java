/*
 * Holds one benchmark business object as public fields: component, object and collaboration names,
 * a port, an int size and a verb. toString and equals each create a thread-keyed Hashtable on
 * first use. The table records that the current thread is inside that method for this instance, so
 * a nested call on the same thread stops. Both tables are transient and so are left out of Java
 * serialization.
 */
package PrideTia;

/**
 * A business object taking part in a benchmark, with the component, collaboration and port that
 * handle it.
 */
public final class BMBOProperty
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String componentName;
  public java.lang.String busobj;
  public java.lang.String collaboration;
  public java.lang.String port;
  public int size;
  public java.lang.String verb;

  public BMBOProperty()
  {
  }

  public BMBOProperty
  (
    java.lang.String componentName,
    java.lang.String busobj,
    java.lang.String collaboration,
    java.lang.String port,
    int size,
    java.lang.String verb
  )
  {
    this.componentName = componentName;
    this.busobj = busobj;
    this.collaboration = collaboration;
    this.port = port;
    this.size = size;
    this.verb = verb;
  }

  /**
   * Maps a thread to this instance for as long as that thread is building the string.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.BMBOProperty {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The thread that creates the table sets skip and goes straight to the fields, because a new
    // table cannot yet hold an entry for it.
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
      out.append("java.lang.String componentName=");
      // A non-null string is printed in double quotes and a null one as the word null. For
      // example, componentName "A" gives componentName="A".
      out.append(((componentName!=null)?'"'+componentName+'"':null));
      out.append(",\n");
      out.append("java.lang.String busobj=");
      out.append(((busobj!=null)?'"'+busobj+'"':null));
      out.append(",\n");
      out.append("java.lang.String collaboration=");
      out.append(((collaboration!=null)?'"'+collaboration+'"':null));
      out.append(",\n");
      out.append("java.lang.String port=");
      out.append(((port!=null)?'"'+port+'"':null));
      out.append(",\n");
      out.append("int size=");
      out.append(size);
      out.append(",\n");
      out.append("java.lang.String verb=");
      out.append(((verb!=null)?'"'+verb+'"':null));
      out.append("\n");
      // The entry is removed so the next toString on this thread prints the fields again instead
      // of "...".
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  /**
   * Maps a thread to the object this instance is being compared with at that moment.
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
    // When this thread is already comparing this instance, the call returns true only if the
    // argument is that same memo object.
    if( !skip ) {
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof BMBOProperty) {
      _cmpMap.put( current, that );
      BMBOProperty that_ = (BMBOProperty)that;

      // Two null strings are equal, and a null string never equals a non-null one. Each later
      // field is checked only while every earlier one has matched.
      result = this.componentName==that_.componentName || (this.componentName!=null && that_.componentName!=null && this.componentName.equals(that_.componentName));
      if (result)
        result = this.busobj==that_.busobj || (this.busobj!=null && that_.busobj!=null && this.busobj.equals(that_.busobj));
      if (result)
        result = this.collaboration==that_.collaboration || (this.collaboration!=null && that_.collaboration!=null && this.collaboration.equals(that_.collaboration));
      if (result)
        result = this.port==that_.port || (this.port!=null && that_.port!=null && this.port.equals(that_.port));
      if (result)
        result = this.size == that_.size;
      if (result)
        result = this.verb==that_.verb || (this.verb!=null && that_.verb!=null && this.verb.equals(that_.verb));
      // Clearing the memo keeps a finished comparison from affecting the next call on this thread.
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
