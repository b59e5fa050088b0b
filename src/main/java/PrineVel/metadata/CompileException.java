package PrineVel.metadata;

import com.ibm.btools.entity.RepositoryAPI.compileException;
import com.ibm.btools.orion.XmlEntity;

/**
 * This class allows an Artifact class to encapsulate details of compilation problems
 * encountered during a deployment of a metadata entity.  By externalizing details about
 * the compile error in this class, it allows an instance to provide client external access
 * to the error.
 */
public class CompileException extends CxException
	{
private static final String copyright =
"(C) Copyright Sample Vendor 1997, 2003.";
	
	boolean m_isError;

public CompileException(String msg, int errcode, boolean isError)
	{
	super(msg, errcode);
	m_isError = isError;
	}

/**
 * The error code is read as a decimal string; a value that is not numeric throws
 * NumberFormatException.
 */
public CompileException(compileException qvCompileException)
	{
	this(qvCompileException.getErrorMessage(),
			 Integer.parseInt(qvCompileException.getErrorCode()),
			 new Boolean(qvCompileException.isError()).booleanValue());
	}

/**
 * Converts this exception back into the repository XML form, storing the flag, code and message as
 * strings.
 */
public compileException toXmlCompileException()
	{
	// Create XML entity representation
	compileException ce = new compileException();
	((XmlEntity) ce.isError).setValue(new Boolean(m_isError).toString());
	((XmlEntity) ce.errorCode).setValue(Integer.toString(m_errorCode));
	((XmlEntity) ce.errorMessage).setValue(getMessage());

	return ce;
	}
public boolean isError()
	{
	return m_isError;
	}
}
