package com.valredor.DataHandlers;

import com.valredor.DataHandlers.Exceptions.MalformedDataException;

import java.io.Reader;

/**
 * Abstract Name Handler for IBM Java Connectors.
 * <p>
 * Name Handlers are independent classes that contain the code necessary
 * to determine the name of the MO that resulted from parsing the input
 * data.  This allows for run-time name resolution, and is used in
 * conjunction with Data Handlers.
 * <p>
 *
 * @see com.valredor.DataHandlers.DataHandler DataHandler
 */
public abstract class NameHandler {

	/**
	 * Assigned with a standard copyright comment
	 */
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Reference to the DataHandler object that invoked the NameHandler
	 */
	protected DataHandler dh = null;

	/**
	 * Gets the name defining the business object that encapsulates the data.
	 * The implementation of this method should also consider the BO prefix
	 * passed in.
	 *  
	 * @param _reader the reader that contains the data to be parsed.  Implementations need
	 * 				 to consider how this reader may be reset (or ignored altogether.)
	 * @param _boPrefix the 'BOPrefix' option of the calling DataHandler
	 * @return String Business Object name, can be null if this cannot be determined
	 */
	public abstract String getBOName(Reader _reader, String _boPrefix) throws MalformedDataException;
	
	/**
	 * Sets the DataHandler object that invoked the NameHandler
	 * 
	 * @param _dh Reference to the DataHandler
	 */
	public final void setDataHandler(DataHandler _dh) {
		// The link is set by DataHandler.getBOName before getBOName is called, so implementations
		// can read the calling handler's options through dh.
		dh = _dh;
	}

}
