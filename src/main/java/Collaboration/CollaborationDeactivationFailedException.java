package Collaboration;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
     * This class represents the CollaborationDeactivationFailedException exception.  
     */
    public class CollaborationDeactivationFailedException extends InterchangeExceptions
{
    /************************************************************************************************
     * C L A S S   D A T A   S E C T I O N                                                          *
     *                                                                                              *
     * Put all the class data fields in this section.  This should include any static and/or final  *
     * class data (methods, classes, and primitives).                                               *
     ************************************************************************************************/
    

    private static final String copyright = "(C) Copyright Example Corp 1997, 2003.";

    /************************************************************************************************
     * C O N S T R U C T O R   S E C T I O N                                                        *
     *                                                                                              *
     * Put all the constructor methods in this section.  This should include default and copy       *
     ************************************************************************************************/
    

    /**
     * Constructor taking a CxExceptionObject object
     * @param  exceptionObject  Object containing type and status message about the exception.
     */
    public CollaborationDeactivationFailedException( CxExceptionObject exceptionObject )
    {
        // The exception object supplies the message type and number for the message.
        super(exceptionObject );
    }

    /**
     * Constructor taking a String describing the exceptional condition.
     * @param  status  String describing the exceptional condition.
     */
    public CollaborationDeactivationFailedException( String status )
    {
        // This form carries only status text and no message object.
        super( status );
    }
}
