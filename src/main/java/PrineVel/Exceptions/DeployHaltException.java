/*
 * Carries a numeric error code and a result list alongside the usual exception details when a
 * deployment halts; both can be replaced later through the setters.
 */
package PrineVel.Exceptions;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxMsgFormat;

import java.util.Collections;
import java.util.List;

public class DeployHaltException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public DeployHaltException(int errorCode,String param0, String param1){
		// Formats the message from the code and both parameters, then chains on with an empty,
		// immutable result list.
		this(CxContext.msgs.generateMsg(errorCode,CxMsgFormat.XRD_ERROR,param0,param1),errorCode,Collections.EMPTY_LIST);
	}

	/**
	 * Leaves the superclass default-constructed.
	 */
	public DeployHaltException(int errorCode, List resultList){
		this.m_errorCode=errorCode;
		this.m_results=resultList;
	}
	
	public DeployHaltException(CxExceptionObject object, int errorCode, List resultList)
	{
		super(object);
		this.m_errorCode=errorCode;
		this.m_results=resultList;
	}

	public void setErrorCode(int errorCode){this.m_errorCode=errorCode;}
	public void setResults(List r){this.m_results=r;}

	public int getErrorCode(){return this.m_errorCode;}
	public List getResults(){return this.m_results;}

	private int m_errorCode;
	private List m_results;

}
