/*
 * Exposes an enumeration of filter strings to remote callers as a CORBA servant, forwarding both
 * methods to the wrapped Enumeration so each filter is read once, in its order.
 */
package Server.Trace;

import PrideTia.ITracingFilterEnumPOA;

import java.util.Enumeration;

/**
 * Trace Filter Enumberation Object
 */
public class IdlTracingFilterEnum extends ITracingFilterEnumPOA {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	private Enumeration localList;

	/**
	 * Constructor
	 * @param anEnum Enumeration handle
	 */
	public IdlTracingFilterEnum(Enumeration anEnum) {
		localList = anEnum;
	}

	//-------------------------------------------------------------------------
	// IhasMoreElements
	//-------------------------------------------------------------------------
	public boolean IhasMoreElements() {
		return localList.hasMoreElements();
	}

	//-------------------------------------------------------------------------
	// InextElement
	//-------------------------------------------------------------------------
	public String InextElement() {
		// Each element must be a String; calling after the last element throws
		// NoSuchElementException from the enumeration.
		return (String) localList.nextElement();
	}
}
