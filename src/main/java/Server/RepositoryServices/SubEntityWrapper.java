package Server.RepositoryServices;

import PrineVel.CxVector;

/**
 * Holds a list of entities, each tagged with a status; the no-index accessors act on the last
 * element added.
 */
public class SubEntityWrapper
{
                                                                                                      
    /**
     * Copyright notice
     */
    private static final String copyright =
    "(C) Copyright Sample Vendor 1997, 2003.";


    public static final int STATUS_INVALID     = 0;
    public static final int STATUS_PRE_EXISTING    = 1;
    public static final int STATUS_NEW_ADDITION  = 2;
    public static final int STATUS_TO_BE_DELETED = 3;

    /**
     * Pairs an entity with its status; an element built without a status defaults to
     * STATUS_PRE_EXISTING.
     */
    private class SubEntityElement
    {
        private RepositoryEntity delegate;
        private int status;

        private SubEntityElement( RepositoryEntity Delegate, int Status )
        {
            delegate = Delegate;
            status = Status;
        } //end of constructor

        private SubEntityElement( RepositoryEntity Delegate )
        {
            this(Delegate, STATUS_PRE_EXISTING);
        } //end of constructor

        private void setDelegate( RepositoryEntity Delegate )
        {
            delegate = Delegate;
        } //end of setDelegate

        private RepositoryEntity getDelegate()
        {
            return delegate;
        } //end of getDelegate

        private void setStatus( int Status )
        {
            status = Status;
        } //end of setStatus

        private int getStatus()
        {
            return status;
        }
    } //end of class SubEntityElement

    private CxVector delegates = null;

    public SubEntityWrapper( RepositoryEntity Delegate, int Status )
    {
        delegates = new CxVector();
        SubEntityElement elem = new SubEntityElement( Delegate, Status );
        delegates.add( elem );
    } //end of constructor

    public SubEntityWrapper( RepositoryEntity Delegate )
    {
        this(Delegate, STATUS_PRE_EXISTING);
    } //end of constructor

    /**
     * Despite its name, this appends a new element instead of replacing one, and always marks it
     * pre-existing.
     */
    public void setDelegate( RepositoryEntity Delegate )
    {
        SubEntityElement elem = new SubEntityElement( Delegate, STATUS_PRE_EXISTING );
        delegates.add( elem );
    } //end of setDelegate

    public void setDelegate( RepositoryEntity Delegate, int index )
    {
        SubEntityElement elem = new SubEntityElement( Delegate, STATUS_PRE_EXISTING );
        // Replacing an element resets its status to pre-existing and throws when index is outside
        // the current size.
        delegates.setElementAt( elem, index );
    } //end of setDelegate

    public RepositoryEntity getDelegate()
    {
        return getDelegate(delegates.size() -1);
    } //end of getDelegate

    public RepositoryEntity getDelegate( int repsDelIndex )
    {
        // Indexes at or past the end, or negative, give null, so an empty list gives null.
        if (repsDelIndex < 0 || delegates.size() < (repsDelIndex + 1))
            return null;
        else
            return ((SubEntityElement)(delegates.elementAt( repsDelIndex ))).getDelegate();
    } //end of getDelegate

    public void setStatus( int Status )
    {
        setStatus(Status, size()-1);
    } //end of setStatus

    public void setStatus( int Status, int index )
    {
        // An out-of-range index is ignored silently instead of throwing.
        if (index < 0 || delegates.size() < (index + 1))
            return;

            SubEntityElement elem = (SubEntityElement)delegates.elementAt( index );

        if ( elem != null )
        {
            elem.setStatus( Status );
            delegates.setElementAt(elem, index);
        }
    } //end of setStatus

    public int getStatus()
    {
        return getStatus(size()-1);
    } //end of getStatus

    public int getStatus( int index )
    {

        // An out-of-range index reports STATUS_INVALID, so an empty wrapper's getStatus() is
        // STATUS_INVALID.
        if (index < 0 || delegates.size() < (index + 1))
            return STATUS_INVALID;
        else
            return ((SubEntityElement)(delegates.elementAt( index ))).getStatus();
    } //end of getStatus

    public int size()
    {
        return delegates.size();
    } //end of size

    public final void remove(int index)
    {
        if (delegates.size() < (index + 1))
            return;
        delegates.remove(index);
    } //end of remove

} //end of class SubEntityWrapper
