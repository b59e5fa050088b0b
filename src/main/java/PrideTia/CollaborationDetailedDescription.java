/*
 * Carries nineteen public fields describing one collaboration as a CORBA IDL struct: fifteen
 * strings, maxTranLevel, traceLevel and status as ints, and isDelTransaction as a boolean.
 * CollaborationDetailedDescriptionHelper moves these fields on the wire in declaration order.
 * toString builds a labelled dump of every field and equals compares every field. Each method
 * guards against re-entry on the same thread with its own lazily created table keyed by thread.
 */
package PrideTia;

/**
 * The properties of one collaboration object with its current state and the message that explains
 * it.
 */
public final class CollaborationDetailedDescription
  implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * The string fields may be null in memory; equals and toString both handle null, and the helper
   * passes them to write_string unchanged.
   */
  public java.lang.String name;
  public java.lang.String version;
  public java.lang.String description;
  public java.lang.String installDate;
  public java.lang.String creationTime;
  public java.lang.String lastModified;
  public java.lang.String startExecutiionTime;
  public java.lang.String endExecutionTime;
  public java.lang.String recurrenceFactor;
  /**
   * Plain ints with no range check here; each travels as a 32-bit CORBA long.
   */
  public int maxTranLevel;
  public boolean isDelTransaction;
  public java.lang.String packageName;
  public java.lang.String parent;
  public java.lang.String parentVersion;
  public java.lang.String fromTemplate;
  public int traceLevel;
  public java.lang.String messageRecipient;
  /**
   * Nothing in this class checks that status and statusMessage agree with each other.
   */
  public int status;
  public java.lang.String statusMessage;

  /**
   * Leaves the strings null, the ints zero and the boolean false; the helper's read assigns every
   * field right after.
   */
  public CollaborationDetailedDescription()
  {
  }

  /**
   * Assigns each argument to the field of the same name with no validation. The parameter order
   * matches the field order, which is also the wire order.
   */
  public CollaborationDetailedDescription
  (
    java.lang.String name,
    java.lang.String version,
    java.lang.String description,
    java.lang.String installDate,
    java.lang.String creationTime,
    java.lang.String lastModified,
    java.lang.String startExecutiionTime,
    java.lang.String endExecutionTime,
    java.lang.String recurrenceFactor,
    int maxTranLevel,
    boolean isDelTransaction,
    java.lang.String packageName,
    java.lang.String parent,
    java.lang.String parentVersion,
    java.lang.String fromTemplate,
    int traceLevel,
    java.lang.String messageRecipient,
    int status,
    java.lang.String statusMessage
  )
  {
    this.name = name;
    this.version = version;
    this.description = description;
    this.installDate = installDate;
    this.creationTime = creationTime;
    this.lastModified = lastModified;
    this.startExecutiionTime = startExecutiionTime;
    this.endExecutionTime = endExecutionTime;
    this.recurrenceFactor = recurrenceFactor;
    this.maxTranLevel = maxTranLevel;
    this.isDelTransaction = isDelTransaction;
    this.packageName = packageName;
    this.parent = parent;
    this.parentVersion = parentVersion;
    this.fromTemplate = fromTemplate;
    this.traceLevel = traceLevel;
    this.messageRecipient = messageRecipient;
    this.status = status;
    this.statusMessage = statusMessage;
  }

  /**
   * Thread-to-object marker set for the duration of toString on that thread. It is transient, so
   * it is null again after Java deserialization.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.CollaborationDetailedDescription {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The first check runs without the lock and the second inside it, so the table is created only
    // once. The creating thread sets skip because the new table cannot yet hold its marker.
    if( _printMap == null )
      synchronized( this ) {
        if( _printMap == null ) {
          skip = true;
          _printMap = new java.util.Hashtable();
        }
      }
    // Dumps the fields when this thread has no marker; a re-entrant call on the same thread sees
    // the marker and appends "..." instead.
    if( skip || _printMap.get( current ) == null ) {
      _printMap.put( current, this );
      out.append("\n");
      out.append("java.lang.String name=");
      // Strings are quoted and null prints bare: name "Order" yields name="Order", and a null name
      // yields name=null.
      out.append(((name!=null)?'"'+name+'"':null));
      out.append(",\n");
      out.append("java.lang.String version=");
      out.append(((version!=null)?'"'+version+'"':null));
      out.append(",\n");
      out.append("java.lang.String description=");
      out.append(((description!=null)?'"'+description+'"':null));
      out.append(",\n");
      out.append("java.lang.String installDate=");
      out.append(((installDate!=null)?'"'+installDate+'"':null));
      out.append(",\n");
      out.append("java.lang.String creationTime=");
      out.append(((creationTime!=null)?'"'+creationTime+'"':null));
      out.append(",\n");
      out.append("java.lang.String lastModified=");
      out.append(((lastModified!=null)?'"'+lastModified+'"':null));
      out.append(",\n");
      out.append("java.lang.String startExecutiionTime=");
      out.append(((startExecutiionTime!=null)?'"'+startExecutiionTime+'"':null));
      out.append(",\n");
      out.append("java.lang.String endExecutionTime=");
      out.append(((endExecutionTime!=null)?'"'+endExecutionTime+'"':null));
      out.append(",\n");
      out.append("java.lang.String recurrenceFactor=");
      out.append(((recurrenceFactor!=null)?'"'+recurrenceFactor+'"':null));
      out.append(",\n");
      // Numbers and the boolean print unquoted, for example maxTranLevel=3 or
      // isDelTransaction=false.
      out.append("int maxTranLevel=");
      out.append(maxTranLevel);
      out.append(",\n");
      out.append("boolean isDelTransaction=");
      out.append(isDelTransaction);
      out.append(",\n");
      out.append("java.lang.String packageName=");
      out.append(((packageName!=null)?'"'+packageName+'"':null));
      out.append(",\n");
      out.append("java.lang.String parent=");
      out.append(((parent!=null)?'"'+parent+'"':null));
      out.append(",\n");
      out.append("java.lang.String parentVersion=");
      out.append(((parentVersion!=null)?'"'+parentVersion+'"':null));
      out.append(",\n");
      out.append("java.lang.String fromTemplate=");
      out.append(((fromTemplate!=null)?'"'+fromTemplate+'"':null));
      out.append(",\n");
      out.append("int traceLevel=");
      out.append(traceLevel);
      out.append(",\n");
      out.append("java.lang.String messageRecipient=");
      out.append(((messageRecipient!=null)?'"'+messageRecipient+'"':null));
      out.append(",\n");
      out.append("int status=");
      out.append(status);
      out.append(",\n");
      out.append("java.lang.String statusMessage=");
      out.append(((statusMessage!=null)?'"'+statusMessage+'"':null));
      out.append("\n");
      // Clearing the marker before returning lets the next call on this thread print in full.
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  /**
   * Records, per thread, which object this one is being compared with while equals runs.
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
    // Uses the same double-checked creation as toString; skip marks the thread that made the
    // table, which cannot yet have a memo.
    if( _cmpMap == null )
      synchronized( this ) {
        if( _cmpMap == null ) {
          skip = true;
          _cmpMap = new java.util.Hashtable();
        }
      }
    if( !skip ) {
      // A recorded memo means equals has been re-entered on this thread. It then answers by
      // identity with the recorded object instead of walking the fields again.
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof CollaborationDetailedDescription) {
      // The memo is recorded before any field is compared and removed after the last one.
      _cmpMap.put( current, that );
      CollaborationDetailedDescription that_ = (CollaborationDetailedDescription)that;

      // Strings match when both are null or when String.equals holds; a null against a non-null
      // value is unequal. Each later test runs only while result is true, so the first mismatch
      // decides. For example, equal names but versions "1" and "2" give false without checking
      // further.
      result = this.name==that_.name || (this.name!=null && that_.name!=null && this.name.equals(that_.name));
      if (result)
        result = this.version==that_.version || (this.version!=null && that_.version!=null && this.version.equals(that_.version));
      if (result)
        result = this.description==that_.description || (this.description!=null && that_.description!=null && this.description.equals(that_.description));
      if (result)
        result = this.installDate==that_.installDate || (this.installDate!=null && that_.installDate!=null && this.installDate.equals(that_.installDate));
      if (result)
        result = this.creationTime==that_.creationTime || (this.creationTime!=null && that_.creationTime!=null && this.creationTime.equals(that_.creationTime));
      if (result)
        result = this.lastModified==that_.lastModified || (this.lastModified!=null && that_.lastModified!=null && this.lastModified.equals(that_.lastModified));
      if (result)
        result = this.startExecutiionTime==that_.startExecutiionTime || (this.startExecutiionTime!=null && that_.startExecutiionTime!=null && this.startExecutiionTime.equals(that_.startExecutiionTime));
      if (result)
        result = this.endExecutionTime==that_.endExecutionTime || (this.endExecutionTime!=null && that_.endExecutionTime!=null && this.endExecutionTime.equals(that_.endExecutionTime));
      if (result)
        result = this.recurrenceFactor==that_.recurrenceFactor || (this.recurrenceFactor!=null && that_.recurrenceFactor!=null && this.recurrenceFactor.equals(that_.recurrenceFactor));
      // Primitive fields are compared with ==.
      if (result)
        result = this.maxTranLevel == that_.maxTranLevel;
      if (result)
        result = this.isDelTransaction == that_.isDelTransaction;
      if (result)
        result = this.packageName==that_.packageName || (this.packageName!=null && that_.packageName!=null && this.packageName.equals(that_.packageName));
      if (result)
        result = this.parent==that_.parent || (this.parent!=null && that_.parent!=null && this.parent.equals(that_.parent));
      if (result)
        result = this.parentVersion==that_.parentVersion || (this.parentVersion!=null && that_.parentVersion!=null && this.parentVersion.equals(that_.parentVersion));
      if (result)
        result = this.fromTemplate==that_.fromTemplate || (this.fromTemplate!=null && that_.fromTemplate!=null && this.fromTemplate.equals(that_.fromTemplate));
      if (result)
        result = this.traceLevel == that_.traceLevel;
      if (result)
        result = this.messageRecipient==that_.messageRecipient || (this.messageRecipient!=null && that_.messageRecipient!=null && this.messageRecipient.equals(that_.messageRecipient));
      if (result)
        result = this.status == that_.status;
      if (result)
        result = this.statusMessage==that_.statusMessage || (this.statusMessage!=null && that_.statusMessage!=null && this.statusMessage.equals(that_.statusMessage));
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
