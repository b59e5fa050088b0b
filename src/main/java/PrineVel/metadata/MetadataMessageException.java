package PrineVel.metadata;

/**
 * Exception for metadata message errors.
 */
public class MetadataMessageException extends CxException
	{
private static final String copyright =
"(C) Copyright Sample Vendor 1997, 2003.";

	/**
 	* Constructs a MetadataMessageException with the given message and error code.
 	* @param errddesc java.lang.String
 	* @param errcode int
 	*/
	public MetadataMessageException(String errddesc, int errcode)
	{
		// The message and code are passed straight through to CxException.
		super(errddesc, errcode);
	}

	}
