/*
 * IDL struct that pairs an activity string with a DateDef timestamp, marshaled by
 * StateChangeValuesHelper. toString and equals each keep their own lazily created per-thread map.
 * The map marks this instance as in progress on the current thread, so a reentrant call on the
 * same thread stops early instead of recursing.
 */
package PrideTia;

public final class StateChangeValues implements org.omg.CORBA.portable.IDLEntity{
        
    /**
     * May be null: toString then prints null without quotes, and equals counts two nulls as equal.
     */
    public java.lang.String activity;
    public DateDef timeStamp;
    
    public StateChangeValues() {
    }
    
    public StateChangeValues(final java.lang.String _activity,
                             final DateDef _timeStamp) {
        activity = _activity;
        timeStamp = _timeStamp;
    }
    
    /**
     * Maps the printing thread to this instance while toString runs; it is transient, so it is not
     * serialized.
     */
    private transient java.util.Hashtable _printMap = null;
    
    @Override
	public java.lang.String toString() {
        final StringBuffer out = new StringBuffer("struct PrideTia.StateChangeValues {");
        final Thread thread = Thread.currentThread();
        boolean cyclic = false;
        // The first caller to find the map missing creates it under the instance lock and sets
        // cyclic, which sends it into the full-print branch.
        if (_printMap == null) {
            synchronized (this) {
                if (_printMap == null) {
                    cyclic = true;
                    _printMap = new java.util.Hashtable();
                }
            }
        }
        // An existing entry for this thread means a toString of this object is already running on
        // it, so the nested call prints only "struct PrideTia.StateChangeValues {...}".
        if (cyclic || _printMap.get(thread) == null) {
            _printMap.put(thread, this);
            out.append("\n");
            out.append("java.lang.String activity=");
            out.append((activity != null ? "\"" + activity + "\"" : null));
            out.append(",\n");
            out.append("PrideTia.DateDef timeStamp=");
            out.append(timeStamp);
            out.append("\n");
            // The entry is removed before returning, so later calls on this thread print the
            // fields again.
            _printMap.remove(thread);
            out.append("}");
            return out.toString();
        } else {
            out.append("...}");
            return out.toString();
        }
    }
    
    /**
     * Maps the comparing thread to the object this one is being compared against while equals
     * runs.
     */
    private transient java.util.Hashtable _cmpMap = null;
    
    @Override
	public boolean equals(final java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        final Thread thread = Thread.currentThread();
        boolean cyclic = false;
        if (_cmpMap == null) {
            synchronized (this) {
                if (_cmpMap == null) {
                    cyclic = true;
                    _cmpMap = new java.util.Hashtable();
                }
            }
        }
        // On reentry from the same thread, the result is identity with the object already under
        // comparison rather than another walk of the fields.
        if (!cyclic) {
            final java.lang.Object o = _cmpMap.get(thread);
            if (o != null) {
                return other == o;
            }
        }
        if (!(other instanceof StateChangeValues)) {
            return false;
        }
        _cmpMap.put(thread, other);
        final StateChangeValues that = (StateChangeValues) other;
        boolean __eq;
        // A field matches when both sides are the same reference, both are null, or both are
        // non-null and equal; timeStamp is checked only after activity has matched.
        __eq = ((this.activity == that.activity) ||
                (this.activity != null &&
                 that.activity !=
                 null &&
                 this.activity.equals(that.activity)));
        if (__eq) {
            __eq = ((this.timeStamp == that.timeStamp) ||
                    (this.timeStamp != null &&
                     that.timeStamp !=
                     null &&
                     this.timeStamp.equals(that.timeStamp)));
        }
        // Removing the entry lets the next comparison on this thread walk the fields again.
        _cmpMap.remove(thread);
        return __eq;
    }
}
