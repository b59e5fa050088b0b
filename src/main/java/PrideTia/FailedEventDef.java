/*
 * Defines a mutable record for one failed event, marked as a CORBA IDL entity, whose public fields
 * are set directly or through the all-fields constructor. toString and equals each walk the fields
 * in declaration order. Each guards against re-entry on the same thread with its own lazily
 * created, per-instance Hashtable keyed by the current thread. Neither the constructor nor the
 * methods validate or copy the fields, so the key array is shared with whoever supplied it.
 */
package PrideTia;

public final class FailedEventDef implements org.omg.CORBA.portable.IDLEntity {
    public java.lang.String nameOwner;
    public java.lang.String nameConnector;
    public java.lang.String nameBusObj;
    public java.lang.String nameVerb;
    public java.lang.String strTime;
    public java.lang.String strMessage;
    public int wipIndex;
    /**
     * Kept apart from nKeys; nothing in this class checks that nKeys matches the array length.
     */
    public PrideTia.KeyAttrDef[] strbusObjKeys;
    public int nKeys;
    public int eventStatus;
    public java.lang.String expirationTime;
    public java.lang.String scenarioName;    
    public int scenarioState;

    /**
     * Leaves every reference field null and every int field zero, so callers must fill the fields
     * before printing or comparing them.
     */
    public FailedEventDef() {
    }

    public FailedEventDef(
	java.lang.String nameOwner,
	java.lang.String nameConnector,
	java.lang.String nameBusObj,
	java.lang.String nameVerb,
	java.lang.String strTime,
	java.lang.String strMessage,
	int wipIndex,
	PrideTia.KeyAttrDef[] strbusObjKeys,
	int nKeys,
	int eventStatus,
	java.lang.String expirationTime,
	java.lang.String scenarioName,
	int scenarioState) {
		this.nameOwner = nameOwner;
		this.nameConnector = nameConnector;
		this.nameBusObj = nameBusObj;
		this.nameVerb = nameVerb;
		this.strTime = strTime;
		this.strMessage = strMessage;
		this.wipIndex = wipIndex;
		// Stores the caller's array itself, so later changes to its elements show through this
		// object.
		this.strbusObjKeys = strbusObjKeys;
		this.nKeys = nKeys;
		this.eventStatus = eventStatus;
		this.expirationTime = expirationTime;
		this.scenarioName = scenarioName;
        this.scenarioState = scenarioState;
    }

	/**
	 * Maps each thread currently inside toString to this instance; it is transient, so Java
	 * serialization skips it.
	 */
	private transient java.util.Hashtable _printMap = null;
	public java.lang.String toString() {
		StringBuffer str = new StringBuffer("struct PrideTia.FailedEventDef {");
		Thread thisThread = Thread.currentThread();
		boolean outermost = false;

		// Double-checked lazy creation: only the call that creates the map counts as outermost,
		// and every later call relies on the per-thread lookup below.
		if (_printMap == null) {
			synchronized (this) {
				if (_printMap == null) {
					outermost = true;
					_printMap = new java.util.Hashtable();
				}
			}
		}

		// a re-entrant call on the same thread marks a cycle
		if (outermost || _printMap.get(thisThread) == null) {
			// Registers this thread so that a nested toString on this same instance, reached
			// through a key element, prints a stub instead of recursing.
			_printMap.put(thisThread, this);
		} else {
			// Cycle case: the nested call returns just "struct PrideTia.FailedEventDef {...}".
			str.append("...}");
			return str.toString();
		}

		str.append("\n");
		// Non-null strings are wrapped in double quotes and a null prints as the bare text null,
		// e.g. nameOwner="x" versus nameOwner=null.
		str.append("java.lang.String nameOwner=").append(nameOwner != null ? "\"" + nameOwner + "\"" : null);
		str.append(",\n");

		str.append("java.lang.String nameConnector=").append(nameConnector != null ? "\"" + nameConnector + "\"" : null);
		str.append(",\n");

		str.append("java.lang.String nameBusObj=").append(nameBusObj != null ? "\"" + nameBusObj + "\"" : null);
		str.append(",\n");

		str.append("java.lang.String nameVerb=").append(nameVerb != null ? "\"" + nameVerb + "\"" : null);
		str.append(",\n");

		str.append("java.lang.String strTime=").append(strTime != null ? "\"" + strTime + "\"" : null);
		str.append(",\n");

		str.append("java.lang.String strMessage=").append(strMessage != null ? "\"" + strMessage + "\"" : null);
		str.append(",\n");

		str.append("int wipIndex=").append(wipIndex);
		str.append(",\n");

		str.append("PrideTia.KeyAttrDef[] strbusObjKeys=");

		str.append("{");
		// Elements are joined by commas using their own toString, e.g. {k1,k2}; a null array
		// prints as {null} and an empty one as {}.
		if (strbusObjKeys != null) {
			for (int i = 0; i < strbusObjKeys.length; i++) {
				str.append(strbusObjKeys[i]);
				if (i < strbusObjKeys.length - 1) {
					str.append(",");
				}
			}
		} else {
			str.append(strbusObjKeys);
		}
		str.append("}");
		str.append(",\n");

		str.append("int nKeys=").append(nKeys);
		str.append(",\n");

		str.append("int eventStatus=").append(eventStatus);
		str.append(",\n");

		str.append("java.lang.String expirationTime=").append(expirationTime != null ? "\"" + expirationTime + "\"" : null);
		str.append(",\n");

		str.append("java.lang.String scenarioName=").append(scenarioName != null ? "\"" + scenarioName + "\"" : null);
		str.append(",\n");
        
        str.append("int scenarioState=").append(scenarioState);
        str.append("\n");

		// Drops this thread's entry so the next toString on the same thread prints in full again.
		_printMap.remove(thisThread);
		str.append("}");
		return str.toString();
	}

	/**
	 * Maps each thread inside equals to the object it is currently being compared against, for the
	 * re-entry check below.
	 */
	private transient java.util.Hashtable _cmpMap = null;
	public boolean equals(Object obj) {
		// Identity and null are settled before the map is touched.
		if (this == obj) return true;
		if (obj == null) return false;
		Thread thisThread = Thread.currentThread();
		boolean outermost = false;
		if (_cmpMap == null) {
			synchronized (this) {
				if (_cmpMap == null) {
					outermost = true;
					_cmpMap = new java.util.Hashtable();
				}
			}
		}
		// a re-entrant call on the same thread marks a cycle
		if (!outermost) {
			Object old = _cmpMap.get(thisThread);
			if (old != null) {
				// On re-entry the result is true only if obj is the very object already under
				// comparison on this thread, which ends a cycle instead of recursing.
				return (obj == old);
			}
		}
		boolean compareResult = false;
		// The class is final, so only exact FailedEventDef instances can match, and any other type
		// returns false.
		if (obj instanceof PrideTia.FailedEventDef) {
			// Records obj before the key array is compared, because an element's equals may call
			// back into this method.
			_cmpMap.put(thisThread, obj);
			PrideTia.FailedEventDef _tmp = (PrideTia.FailedEventDef) obj;
			compareResult = true;
			// Strings match when both are null or equal by value, and a null never matches a
			// non-null; each later field is compared only while every earlier one has matched.
			compareResult = (this.nameOwner == _tmp.nameOwner) || (this.nameOwner != null && _tmp.nameOwner != null && this.nameOwner.equals(_tmp.nameOwner));
			if (compareResult){
				compareResult = (this.nameConnector == _tmp.nameConnector) || (this.nameConnector != null && _tmp.nameConnector != null && this.nameConnector.equals(_tmp.nameConnector));
				if (compareResult){
					compareResult = (this.nameBusObj == _tmp.nameBusObj) || (this.nameBusObj != null && _tmp.nameBusObj != null && this.nameBusObj.equals(_tmp.nameBusObj));
					if (compareResult){
						compareResult = (this.nameVerb == _tmp.nameVerb) || (this.nameVerb != null && _tmp.nameVerb != null && this.nameVerb.equals(_tmp.nameVerb));
						if (compareResult){
							compareResult = (this.strTime == _tmp.strTime) || (this.strTime != null && _tmp.strTime != null && this.strTime.equals(_tmp.strTime));
							if (compareResult){
								compareResult = (this.strMessage == _tmp.strMessage) || (this.strMessage != null && _tmp.strMessage != null && this.strMessage.equals(_tmp.strMessage));
								if (compareResult){
									compareResult = this.wipIndex == _tmp.wipIndex;
									if (compareResult){
										// Like the strings, arrays are equal when both are null;
										// a null array never equals a non-null one.
										compareResult = (this.strbusObjKeys == _tmp.strbusObjKeys) || (this.strbusObjKeys != null && _tmp.strbusObjKeys != null && this.strbusObjKeys.length == _tmp.strbusObjKeys.length);
										// Skipped when both fields refer to the same array,
										// including both null. Otherwise it compares elements
										// pairwise under the same null rule and stops at the first
										// mismatch, e.g. [a,b] against [a,c] ends false at index
										// 1.
										for (int i = 0; compareResult && this.strbusObjKeys != _tmp.strbusObjKeys && i < this.strbusObjKeys.length; i++) {
											compareResult = (this.strbusObjKeys[i] == _tmp.strbusObjKeys[i]) || (this.strbusObjKeys[i] != null && _tmp.strbusObjKeys[i] != null && this.strbusObjKeys[i].equals(_tmp.strbusObjKeys[i]));
										}
										if (compareResult){
											// Compared as a field of its own, independent of
											// either array's length.
											compareResult = this.nKeys == _tmp.nKeys;
											if (compareResult){
												compareResult = this.eventStatus == _tmp.eventStatus;
												if (compareResult){
													compareResult = (this.expirationTime == _tmp.expirationTime) || (this.expirationTime != null && _tmp.expirationTime != null && this.expirationTime.equals(_tmp.expirationTime));
													if (compareResult){
														compareResult = (this.scenarioName == _tmp.scenarioName) || (this.scenarioName != null && _tmp.scenarioName != null && this.scenarioName.equals(_tmp.scenarioName));
                                                        if (compareResult){
                                                            compareResult = (this.scenarioState == _tmp.scenarioState);
                                                        }
                                                    }
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// Clears this thread's entry so a later equals call is not taken as re-entry.
			_cmpMap.remove(thisThread);
		} else {
			compareResult = false;
		}
		return compareResult;
	}
}
