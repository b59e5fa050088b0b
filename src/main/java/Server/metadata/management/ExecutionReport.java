/*
 * Collects the outcome of one deployment run in two parts: a single top-level message (key,
 * severity, formatted text) that each setServerMessage call overwrites, and an ordered list of
 * per-component Artifact results. The setter shortcuts all funnel into
 * setServerMessage(int,int,String[]), which formats the text through CxContext.msgs and logs it.
 * Result additions end in addResultMessage or addComponentDeploymentWarning, which also log. The
 * static helpers format and log messages without touching any report. A fresh report holds key
 * 2812 and severity 5, which isSuccess counts as success.
 */
package Server.metadata.management;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.metadata.client.ErrorMessages;
import PrineVel.metadata.client.ServiceRunReport;
import PrineVel.metadata.model.Artifact;
import PrineVel.CxMsgFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class ExecutionReport implements ServiceRunReport, ErrorMessages, Serializable
{
private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	
	/**
	 * These three default values hold until the first setServerMessage call; after that, the last
	 * call wins.
	 */
	private int messageKey = 2812;
	private int severity = 5;
	private String errorMessage = "";

	/**
	 * Returned as is by getResults, so callers see entries added later.
	 */
	private List results;

	/**
	 * Constructor for ExecutionReport.
	 */
	public ExecutionReport()
	{
		results = new ArrayList();
	}

	/* (non-Javadoc)
	 * @see PrineVel.metadata.client.ServiceRunReport#getSeverity()
	 */
	public int getSeverity()
	{
		return severity;
	}

	/* (non-Javadoc)
	 * @see PrineVel.metadata.client.ServiceRunReport#getErrorMessage()
	 */
	public String getErrorMessage()
	{
		return errorMessage;
	}

	/* (non-Javadoc)
	 * @see PrineVel.metadata.client.ServiceRunReport#getMessageKey()
	 */
	public int getMessageKey()
	{
		return messageKey;
	}

	/* (non-Javadoc)
	 * @see PrineVel.metadata.client.ServiceRunReport#getResults()
	 */
	public List getResults()
	{
		return results;
	}
    
	/**
	 * Method addErrors.
	 * @param list
	 */
    public void addErrors(List list)
    {
		// Every element must be an Artifact. Each is appended at XRD_ERROR with its own error
		// code, and an empty list adds nothing.
		for (Iterator it = list.iterator(); it.hasNext();)
        {
			addError((Artifact) it.next());
		}
	}
    
    public void setErrorNone()
    {
        // Gives back the initial key, but at XRD_INFO and with formatted text, replacing whatever
        // failure was set before.
        setServerMessage(2812, CxMsgFormat.XRD_INFO, new String[] {});
    }

    public void setErrorIncompleteRepository()
    {
        setError(2816);
    }

    public void setErrorIncompleteDeployment()
    {
        setError(2815);
    }

	/**
	 * Method setServerError.
	 * @param errMessage
	 */
	public void setServerError(String errMessage)
	{
		setServerMessage(
				2813,
				CxMsgFormat.XRD_ERROR,
				new String[] { errMessage });
	}

    public void setErrorDeploymentFailed(String reason, String name, String type)
    {
        // The parameters go to the template as name, type, reason, which is not the order of the
        // arguments.
        setError(2758, name, type, reason);
    }

    public void setErrorInvalidContent()
    {
        setError(2765);
    }

    public void setWarningServerNeedsReboot()
    {
        setServerMessage(2810, CxMsgFormat.XRD_WARNING);
    }

    public void setErrorUpgradeFailed(String msg)
	{
        setServerMessage(2777, CxMsgFormat.XRD_ERROR, new String[]{ msg });
	}
    
    public void setMissingDependencyGraph()
    {
        setError(2751);
    }

    public void setWarningIgnoredAllComponents()
    {
        setServerMessage(2841, CxMsgFormat.XRD_WARNING);
    }

	/**
	 * Method setError.
	 * @param e
	 */
	public void setError(Exception e)
	{
		// Class.toString adds a "class " prefix. For an IOException with message "disk full" the
		// parameter becomes "class java.io.IOException: disk full", and a null message shows as
		// "null".
		setServerError(e.getClass().toString() + ": " + e.getMessage());
	}
	
	public void setError(int messageKey)
	{
		setServerMessage(messageKey, CxMsgFormat.XRD_ERROR, new String[] {});
	}
	
	public void setError(int messageKey, String param)
	{
		setServerMessage(messageKey, CxMsgFormat.XRD_ERROR, new String[] { param });
	}
	
	public void setError(int messageKey, String param1, String param2)
	{
		setServerMessage(messageKey, CxMsgFormat.XRD_ERROR, new String[] { param1, param2});
	}

	public void setError(int messageKey, String param1, String param2, String param3)
	{
		setServerMessage(messageKey, CxMsgFormat.XRD_ERROR, new String[] { param1, param2, param3});
	}

	public String getServerMessage(int key, String param1)
	{
		return getServerMessage(key, CxMsgFormat.XRD_ERROR, new String[] { param1 });
	}

	public String getServerMessage(int key, String param1, String param2)
	{
		return getServerMessage(key, CxMsgFormat.XRD_ERROR, new String[] { param1, param2 });
	}

	public String getServerMessage(int key, int severity, String[] params)
	{
		// Formats the message only and leaves the report's state unchanged.
		CxVector v = new CxVector(Arrays.asList(params));
		return CxContext.msgs.generateMsg(key, severity, v).getMsg();
	}

	/**
	 * Method setServerMessage.
	 * @param key
	 * @param severity
	 */
	public void setServerMessage(int key, int severity)
	{
		setServerMessage(key, severity, new String[] {});
	}

	/**
	 * Method setServerMessage.
	 * @param key
	 * @param severity
	 */
	public void setServerMessage(int key, int severity, String parm0)
	{
		setServerMessage(key, severity, new String[] { parm0 });
	}

	/**
	 * Method setServerMessage.
	 * @param key
	 * @param severity
	 */
	public void setServerMessage(int key, int severity, String parm0, String parm1)
	{
		setServerMessage(key, severity, new String[] { parm0, parm1 });
	}

	/**
	 * Method setServerMessage.
	 * @param key
	 * @param severity
	 */
	public void setServerMessage(int key, int severity, String parm0, String parm1, String parm2)
	{
		setServerMessage(key, severity, new String[] { parm0, parm1, parm2 });
	}

	/**
	 * Method setServerMessage.
	 * @param key
	 * @param severity
	 * @param parms
	 */
	public void setServerMessage(int key, int severity, String[] parms)
	{
		// Key and severity are stored before the text is formatted, so if formatting throws they
		// already show the new values while the message still shows the old text.
		this.severity = severity;
		this.messageKey = key;
		this.errorMessage = getServerMessage(key, severity, parms);
		
        // Every top-level message change is also written to the system log.
        logMessage(errorMessage);

	}

	/**
	 * Method addComponentDeploymentWarning.
	 * @param artifact
	 */
	public void addComponentDeploymentWarning(Artifact artifact)
	{
		// The artifact is stored as given and nothing is formatted; the log receives whatever
		// message the artifact already carries.
		results.add(artifact);

		logMessage(artifact.getErrorMessage());
	}

	/**
	 * 
	 * Sets the message for an artifact error, based on the artifact error code
	 */
	public static void setErrorMessage(
		Artifact artifact,
		String param0,
		String param1)
	{
		setErrorMessage(artifact, new String[] { param0, param1 });
	}
	
	public static void setErrorMessage(
		Artifact artifact,
		String param0,
		String param1,
		String param2)
	{
		setErrorMessage(artifact, new String[] { param0, param1, param2 });
	}

	/**
	 * Formats from the artifact's own error code through getMsg, which takes no severity, then
	 * writes the text onto the artifact and logs it. The artifact is not added to any report.
	 */
	public static void setErrorMessage(
		Artifact artifact,
		String[] msgParams)
	{
		// The vector is sized to the parameter count and then filled in the same order.
		CxVector v = new CxVector(msgParams.length);
		v.addAll(Arrays.asList(msgParams));
		
		String errMsg =
			CxContext.msgs.getMsg(artifact.getErrorCode(), v);
		
		artifact.setErrorMessage(errMsg);

        logMessage(errMsg);
	}
    
	public static String getMessage(
		int errorCode,
		int severity,
		String param)
	{
		return getMessage(errorCode, severity, new String[] { param });
	}
	
	public static String getMessage(
		int errorCode,
		int severity,
		String param0,
		String param1)
	{
		return getMessage(errorCode, severity, new String[] { param0, param1 });
	}
	
	public static String getMessage(
		int errorCode,
		int severity,
		String param0,
		String param1,
		String param2)
	{
		return getMessage(errorCode, severity, new String[] { param0, param1, param2 });
	}
	
	/**
	 * Formats the same way as getServerMessage, but without needing a report instance.
	 */
	public static String getMessage(
		int errorCode,
		int severity,
		String[] msgParams)
	{
		CxVector v = new CxVector(Arrays.asList(msgParams));
		
		return CxContext.msgs.generateMsg(errorCode, severity, v).getMsg();
	}

	/**
	 * Adds the artifact to the results as a critical error.
	 */
	public void addError(Artifact error)
	{
		addMessage(error, CxMsgFormat.XRD_ERROR);
	}

	public void addServerError(int errorCode)
	{
		// A placeholder artifact represents the server as a whole, so server-level failures share
		// the results list with component entries.
		Artifact error = new Artifact("server", "repos");

        // The message is formatted with no parameters, and the code is set afterwards only for the
        // caller's reference.
        error.setErrorMessage(getMessage(errorCode, CxMsgFormat.XRD_ERROR, new String[] {}));
		error.setErrorCode(errorCode);

		addResultMessage(error);
	}

	public void addServerError(int msgId, CxExceptionObject e)
	{
		Artifact error = new Artifact("server", "repos");

		error.setErrorCode(msgId);

		// Uses the exception object's own text instead of formatting a template for msgId.
		addMessage(error, e.getMsg());
	}
    
	public void addServerMessage(
			int errorCode,
			int severity)
	{
		Artifact error = new Artifact("server", "repos");

		error.setErrorCode(errorCode);

		// The placeholder's type and name fill the template parameters; the top-level severity
		// stays unchanged.
		addMessage(error, severity);
	}

	/**
	 * Method addMessage.
	 * The message for the message template associated with the artifact's
	 * error code will be retrieved from the messageBundle using the supplied
	 * severity. 
	 */
	public void addMessage(
		Artifact artifact,
		int severity)
	{
		// Templates receive the type as their first parameter and the name as their second; a
		// Connector named Orders gives {"Connector", "Orders"}.
		String[] params = { artifact.getComponentType(), artifact.getComponentName()};
		
		addMessage(artifact, artifact.getErrorCode(), severity, params);
	}

	/**
	 * Method addMessage.
	 */
	public void addMessage(
		Artifact artifact, 
			int errorCode,
			int severity,
			String extraParam)
	{
	    // Same as the two-parameter form, with extraParam as the third template parameter.
	    String[] params = { 
			artifact.getComponentType(),
			artifact.getComponentName(),
            extraParam};

		addMessage(artifact, errorCode, severity, params);
	}

	private void addMessage(
        Artifact artifact, 
    			int errorCode,
    			int severity,
    			String[] params)
	{   
		String message =
			getMessage(
				errorCode,
				severity,
				params);

		addMessage(artifact, message);
	}

	/**
	 * Method addMessage.
	 * the supplied message is set on the artifact before being added
	 * to the list of results
	 */
	public void addMessage(
		Artifact artifact,
			String errorMessage)
	{
		// Replaces any message already on the artifact.
		artifact.setErrorMessage(errorMessage);
            
		addResultMessage(artifact);
	}

	/**
	 * Method addResultMessage.
	 * For internal use only.
	 * Any message added to the ServiceRunReport should be recorded in the
	 * system log.
	 */
	private void addResultMessage(Artifact artifact)
	{
		// Entries keep insertion order and are not de-duplicated, so an artifact added twice
		// appears twice.
		results.add(artifact);

		// log the raw message part
		// do not log the severity
		logMessage(artifact.getErrorMessage());
	}

	private static void logMessage(String message)
	{
		CxContext.log.logMsg(message);
	}

	/**
	 * Method isSuccess.
	 */
	public boolean isSuccess()
	{
        // Only severities 1, 4 and 5 count as success, so the initial value 5 reports success
        // until a message with another severity is set.
        return severity == 1
                || severity == 4
                || severity == 5;
	}

}
