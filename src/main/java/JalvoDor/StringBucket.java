package JalvoDor;

/**
* StringBucket. Used to hold information returned from message queues.
*/

public class StringBucket {
	private static final java.lang.String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	/**
	* Contents of StringBucket.
	*/

	public String content;

	/** 
	* Constructor for StringBucket.
	*/

	public StringBucket(String sIn) {
		// The content is public and can be replaced after construction; it may hold null.
		this.content = sIn;
	}
}
