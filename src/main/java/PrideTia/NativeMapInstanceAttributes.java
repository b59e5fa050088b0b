/*
 * Holds one native map definition: a name, version details, the business object names it maps from
 * and to, and the DLM name and method name. toString prints each field, with strings quoted and
 * arrays in braces. equals compares the fields in declaration order and stops at the first
 * mismatch. Both methods lazily create a per-object Hashtable keyed by the current thread, under a
 * lock on the object, and keep a marker in it only while they run, so that a structure leading
 * back to this object on the same thread stops. The constructor stores the array references as
 * given.
 */
package PrideTia;

/**
 * The attributes of a native map definition: name, version, the business objects it maps from and
 * to, and the DLM that implements it.
 */
public final class NativeMapInstanceAttributes
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String name;
  public VersionRelatedInformation versionInfo;
  public java.lang.String[] srcBusObjs;
  public java.lang.String[] destBusObjs;
  public java.lang.String dlmName;
  public java.lang.String dlmMethodName;

  public NativeMapInstanceAttributes()
  {
  }

  public NativeMapInstanceAttributes
  (
    java.lang.String name,
    VersionRelatedInformation versionInfo,
    java.lang.String[] srcBusObjs,
    java.lang.String[] destBusObjs,
    java.lang.String dlmName,
    java.lang.String dlmMethodName
  )
  {
    this.name = name;
    this.versionInfo = versionInfo;
    this.srcBusObjs = srcBusObjs;
    this.destBusObjs = destBusObjs;
    this.dlmName = dlmName;
    this.dlmMethodName = dlmMethodName;
  }

  /**
   * The map is transient, so it is left out of serialization. It is created on the first toString
   * call.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.NativeMapInstanceAttributes {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    if( _printMap == null )
      synchronized( this ) {
        if( _printMap == null ) {
          // The thread that creates the map skips the lookup, since the new map holds no marker.
          skip = true;
          _printMap = new java.util.Hashtable();
        }
      }
    if( skip || _printMap.get( current ) == null ) {
      _printMap.put( current, this );
      out.append("\n");
      out.append("java.lang.String name=");
      // A null string prints as null without quotes; any other value is wrapped in double quotes.
      out.append(((name!=null)?'"'+name+'"':null));
      out.append(",\n");
      out.append("PrideTia.VersionRelatedInformation versionInfo=");
      // versionInfo prints through its own toString, or as null when it is absent.
      out.append(versionInfo);
      out.append(",\n");
      out.append("java.lang.String[] srcBusObjs=");
      out.append("{");
      if( srcBusObjs != null )
        for(int i = 0;i < srcBusObjs.length;i++) {
          // Array elements print unquoted with commas and no spaces, so {"A","B"} shows as {A,B}.
          // A null array shows as {null} and an empty one as {}.
          out.append(srcBusObjs[i]);
          if (i < srcBusObjs.length - 1)
            out.append(",");
        }
      else
        out.append(srcBusObjs);
      out.append("}");
      out.append(",\n");
      out.append("java.lang.String[] destBusObjs=");
      out.append("{");
      if( destBusObjs != null )
        for(int i = 0;i < destBusObjs.length;i++) {
          out.append(destBusObjs[i]);
          if (i < destBusObjs.length - 1)
            out.append(",");
        }
      else
        out.append(destBusObjs);
      out.append("}");
      out.append(",\n");
      out.append("java.lang.String dlmName=");
      out.append(((dlmName!=null)?'"'+dlmName+'"':null));
      out.append(",\n");
      out.append("java.lang.String dlmMethodName=");
      out.append(((dlmMethodName!=null)?'"'+dlmMethodName+'"':null));
      out.append("\n");
      // The marker is removed so that a later toString on this thread prints the fields again.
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
      // When this object is already being compared on this thread, the result is true only for the
      // same partner as the outer comparison.
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof NativeMapInstanceAttributes) {
      _cmpMap.put( current, that );
      NativeMapInstanceAttributes that_ = (NativeMapInstanceAttributes)that;

      result = this.name==that_.name || (this.name!=null && that_.name!=null && this.name.equals(that_.name));
      if (result)
        result = this.versionInfo==that_.versionInfo || (this.versionInfo!=null && that_.versionInfo!=null && this.versionInfo.equals(that_.versionInfo));
      if (result)
        result = srcBusObjs == that_.srcBusObjs || (srcBusObjs != null && that_.srcBusObjs != null && srcBusObjs.length == that_.srcBusObjs.length);
      if (result && srcBusObjs != null)
        for(int i = 0; result && i < srcBusObjs.length; i++) {
          result = this.srcBusObjs[i]==that_.srcBusObjs[i] || (this.srcBusObjs[i]!=null && that_.srcBusObjs[i]!=null && this.srcBusObjs[i].equals(that_.srcBusObjs[i]));
        }
      if (result)
        result = destBusObjs == that_.destBusObjs || (destBusObjs != null && that_.destBusObjs != null && destBusObjs.length == that_.destBusObjs.length);
      if (result && destBusObjs != null)
        for(int i = 0; result && i < destBusObjs.length; i++) {
          result = this.destBusObjs[i]==that_.destBusObjs[i] || (this.destBusObjs[i]!=null && that_.destBusObjs[i]!=null && this.destBusObjs[i].equals(that_.destBusObjs[i]));
        }
      if (result)
        result = this.dlmName==that_.dlmName || (this.dlmName!=null && that_.dlmName!=null && this.dlmName.equals(that_.dlmName));
      if (result)
        result = this.dlmMethodName==that_.dlmMethodName || (this.dlmMethodName!=null && that_.dlmMethodName!=null && this.dlmMethodName.equals(that_.dlmMethodName));
      // The memo is removed so that a later comparison on this thread starts without it.
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
