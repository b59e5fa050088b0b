/*
 * Hands a collection of TraceObjects to remote callers one at a time. The constructor takes the
 * collection's iterator once, IhasMoreElements asks it, and each InextElement wraps the next
 * element in a new IdlTraceInfo servant that is registered with the ORB. Elements come out once
 * each, in the collection's iteration order.
 */
package Server.Trace;

import PrineVel.CxContext;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Tracing.TraceObject;

import PrideTia.IInterchangeTraceInfo;
import PrideTia.IInterchangeTraceInfoHelper;
import PrideTia.ITracingEnumerationPOA;

import Server.OrbObjActivator;

import java.util.Collection;
import java.util.Iterator;

import org.omg.CORBA.SystemException;

/**
 * Trace Enumberation Object
 */
public class IdlTracingEnumeration extends ITracingEnumerationPOA {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	/**
	 * Cursor shared by both methods; it advances only in InextElement.
	 */
	private Iterator localList;

	/**
	 * Constructor
	 * @param aList TraceObject handles
	 */
	public IdlTracingEnumeration(Collection aList) {
		localList = aList.iterator();
	}

	//-------------------------------------------------------------------------
	// IhasMoreElements
	//-------------------------------------------------------------------------
	public boolean IhasMoreElements() {
		return localList.hasNext();
	}

	//-------------------------------------------------------------------------
	// InextElement
	//-------------------------------------------------------------------------
	public IInterchangeTraceInfo InextElement() throws SystemException {
		IInterchangeTraceInfo info = null;
		// Past the end the iterator throws NoSuchElementException, and an element that is not a
		// TraceObject makes the cast throw ClassCastException.
		TraceObject traceObj = (TraceObject) localList.next();
		IdlTraceInfo idi = new IdlTraceInfo(traceObj);
		try {
    		info = IInterchangeTraceInfoHelper.narrow(OrbObjActivator.registerObject(idi));
		} catch (CorbaActiveObjException e) {
			// The element is already consumed, so a failed registration logs the message and
			// yields null for that element.
			CxContext.log.logMsg(e.getMessage());
		}
		return info;
	}
}
