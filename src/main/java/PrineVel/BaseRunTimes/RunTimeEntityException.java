/*
 * Exception for run-time entity failures that carries an optional type and subtype string
 * alongside the message or exception object held by InterchangeExceptions. Each constructor sets a
 * different combination, and any field it does not set stays null.
 */
package PrineVel.BaseRunTimes;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * RunTimeEntityException is the base class for all exceptions dealing with  
 * interchange run time entities.
 */
public class RunTimeEntityException extends InterchangeExceptions
{
	private static final String copyright = 
		"(C) Copyright IBM Corporation 1997, 2003.";

	private String type;
	private String subType;

	/**
	 * Passes the source's exception object to the superclass and copies its type and subtype, so
	 * the copy reports the same text.
	 */
	public RunTimeEntityException(RunTimeEntityException copy)
	{
		super(copy.getExceptionObject());
		type = copy.type;
		subType = copy.subType;
	}

	public RunTimeEntityException(CxExceptionObject exceptionObject)
	{
		super(exceptionObject);
	}
	
	public RunTimeEntityException(String type, CxExceptionObject exceptionObject)
	{
		super(exceptionObject);
		this.type = type;
		this.subType = null;
	}
	
	public RunTimeEntityException(String exception)
	{
		super(exception);
		this.type = null;
		this.subType = null;
	}

	public RunTimeEntityException(String type, String exception)
	{
		super(exception);
		this.type = type;
		this.subType = null;
	}

	public RunTimeEntityException(String type, String subType, CxExceptionObject exceptionObject)
	{
		super(exceptionObject);
		this.type = type;
		this.subType = subType;
	}

	public RunTimeEntityException(String type, String subType, String exception)
	{
		super(exception);
		this.type = type;
		this.subType = subType;
	}

	public String getType()
	{
		return(type);
	}

	/**
	 * The type is printed even when null, and a null message becomes empty: type "IO" with message
	 * "x" gives "IO: x", and a bare exception gives "null: ".
	 */
	public String toString()
	{
        String msg = getMessage();
		if(msg == null)
            msg = "";
		return(type + ": " + msg);
	}

	public String getSubType()
	{
		return(subType);
	}
}
