package Collaboration;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;

/**
 * CollaborationException this class allows any exception thrown for a collaborationInstance to
 * pass the collaboration instance name (getType) in addition to the exception information itself.
 *
 */
public class CollaborationException extends RunTimeEntityException {

    private String type;
    private String subType;
    private String errorSpace = " ";
    private boolean llbp = false;

    private static final String copyright = "(C) Copyright Example Corp 1997, 2003.";

    public CollaborationException( String type, String status ) {
        super( status );
        this.type = type;
    }

    public CollaborationException( String type, String subType, String status ) {
        this( type, status );
        this.subType = subType;
    }
    
    public CollaborationException( String type, CxExceptionObject eObj ) {
        super( eObj );
        this.type = type;
    }
    
    public CollaborationException( String type, String subType, CxExceptionObject eObj ) {
        this( type, eObj );
        this.subType = subType;
    }

    /**
     * Overwrites the message of the given exception object with msg before it is used, which also
     * changes the caller's object.
     */
    public CollaborationException( String type, String subType, String msg, CxExceptionObject eObj ) {
        super( eObj );
        eObj.setMsg( msg );
        this.type = type;
        this.subType = subType;
    }
    
    public CollaborationException( String type, CxExceptionObject eObj, boolean llbp ) {
        this( type, eObj );
        this.llbp = llbp;
    }

    public String getType() {
        return type;
    }

    public String toString() {
        String message = getMessage();
        if ( message == null ) {
            message = "";
        }

        // The type may be null, which prints as "null".
        return( type + ": " + message );
    }

    public String getSubType() {
        return subType;
    }

    /**
     * Needs a non-null exception object, so instances built from a plain status string have no
     * message object for this to use. For example, prefix E and number 1234 give "E 1234 text
     * E1234".
     */
    public String getMessage()
	{
		CxExceptionObject exception = getExceptionObject();
		String msgPrefix = CxContext.msgs.getMsgPrefix( exception.getMsgType() );
		int msgNumber = exception.getMsgNumber();

		// Format: <prefix> <number> <message> <prefix><number>
		return ( msgPrefix
				 + errorSpace
				 + msgNumber
				 + errorSpace
				 + super.getMessage()
				 + errorSpace
				 + msgPrefix
				 + msgNumber
				);
	}

	// This method will return the error message number of the exception
	public int getMsgNumber(){
		return this.getExceptionObject().getMsgNumber();
	}

	// return a flag is this exception is from clear box / llbp collab
	public boolean isLLBP()
	{
		return llbp;
	}
}
