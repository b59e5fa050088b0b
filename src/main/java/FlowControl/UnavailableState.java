package FlowControl;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;

/**
 *
 * The AbsQueState Concrete implementation.
 * This class implements the behavior of an Unavailable State. 
 *
 */
class UnavailableState extends AbsQueState
{
    private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003."; 

    /**
     * Constructor
     * @param que - the StateOwner encapsulating the state.
     * @param qDesc - the Queue descriptor.
     */
    UnavailableState(FCSQueController que, FCSQueDescriptor qDesc)
    {
        // Every instance starts from fresh QueData built from the descriptor it is given.
        super(que, new QueData(qDesc));
    }// Constructor

    /**
     * Returns the name of this state
     */
    String stateName(){ return "Unavailable";}

    /**
     *@returns true since this is a blocked state
     */
    boolean isBlocked(){ return true; }

    /**
     *@returns false since this is not a Saturated state
     */
    boolean isSaturated(){ return false; }

    /**
     * Sets the Queue state to the open state of the descriptor's mode (Blocking or
     * NonBlocking). Any other mode is logged and reported as an FCSException.
     */
    void beginQueInit() throws FCSException
    {
        final FCSQueDescriptor qDesc = m_StateOwner.getQueDesc();

        // The mode is compared by value with equals, so an equal string built at run time also
        // matches; any other value falls to the error branch.
        if("Blocking".equals(qDesc.getMode()))
        {
            //Set state to Blocking Mode
            m_StateOwner.doStateChange(createNewState("BlkMode_Open"));
        }
        else if("NonBlocking".equals(qDesc.getMode()))
        {
            m_StateOwner.doStateChange(createNewState("NonBlkMode_Open"));
        }
        else
        {
            // Error 46009 carries the queue name; it is logged before it is thrown so the failure
            // is recorded even if the caller discards the exception.
            CxExceptionObject ceo = FCSErrList.GetEx.getErr(FCSErrList.FCS_ERROR_9, new String[]{qDesc.getName()});
            CxContext.log.logMsg(ceo); 
            throw new FCSException(ceo);
        }
    }// beginQueInit
    
    /**
     *throws UnsupportedOperationException
     */
    void setMaxDepth(int maxDepth)
    {
        // Error 46023 takes the queue name and the rejected operation name, and the same pattern
        // is used by every unsupported operation in this state.
        CxExceptionObject ceo = FCSErrList.GetEx.getErr(FCSErrList.FCS_ERROR_23, new String[] {m_StateOwner.getQueDesc().getName(),"setmaxDepth"});
        CxContext.log.logMsg(ceo); 
        throw new UnsupportedOperationException(ceo.getMsg()); 
    }

    /**
     *throws UnsupportedOperationException
     */
    boolean acquire(FCSEventKey ek)
        throws InterruptedException
    {
        CxExceptionObject ceo = FCSErrList.GetEx.getErr(FCSErrList.FCS_ERROR_23, new String[] {m_StateOwner.getQueDesc().getName(),"acquire"});
        CxContext.log.logMsg(ceo); 
        throw new UnsupportedOperationException(ceo.getMsg());
    }

    /**
     *throws UnsupportedOperationException
     */
    void setMode(String newMode)
    {
        CxExceptionObject ceo = FCSErrList.GetEx.getErr(FCSErrList.FCS_ERROR_23, new String[] {m_StateOwner.getQueDesc().getName(),"setMode"});
        CxContext.log.logMsg(ceo); 
        throw new UnsupportedOperationException(ceo.getMsg());
    }

    /**
     *throws UnsupportedOperationException
     */
    void release(FCSEventKey ek)
    {
        CxExceptionObject ceo = FCSErrList.GetEx.getErr(FCSErrList.FCS_ERROR_23, new String[] {m_StateOwner.getQueDesc().getName(),"release"});
        CxContext.log.logMsg(ceo); 
        throw new UnsupportedOperationException(ceo.getMsg());    
    }

}// UnavailableState
