package PrineVel.metadata;

/**
 * This is the most generic of exceptions thrown by Metadata activities.  The message
 * passed in the superclass constructor provides an overall explanation of the problem.
 * This overall explanation can be further defined by its subclasses.
 */
public class CxException extends Exception
	{
private static final String copyright =
"(C) Copyright Sample Vendor 1997, 2003.";
	
	int m_errorCode;

/**
 * Constructs a CxException with the given message and errorcode.
 * @param msg java.lang.String
 * @param errcode int
 */
public CxException(String msg, int errcode)
	{
	super(msg);
	m_errorCode = errcode;
	}

/**
 * Retrieves the error code which is associated with the
 * message passed into the Exception constructor.
 *
 * @return int
 */
public int getErrorCode()
	{
	return m_errorCode;
	}

/**
 * Retrieves a string representation of the CxException.
 *
 * @return java.lang.String
 */
@Override
public String toString()
	{
	// Only the last segment of the package name is kept, so for PrineVel.metadata.DeployException
	// the output begins "metadata: code -- message".
	final String fullName = this.getClass().getName();
	final String pkgName = fullName.substring(0, fullName.lastIndexOf('.'));
	final String pkgSimpleName = pkgName.substring(pkgName.lastIndexOf('.') + 1);
	
	return (new StringBuffer())
		.append(pkgSimpleName)
		.append(": ")
		.append(m_errorCode)
		.append(" -- ")
		.append(getMessage())
		.toString();
	}
}
