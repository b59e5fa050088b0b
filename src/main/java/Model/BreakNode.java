package Model;

/**
 *  This class models a process like step, called with STATE Break in the diagram.
 */
public class BreakNode extends ProcessStep {

    private static final String copyright =
        "(C) Copyright Acme Software 1997, 2003.";

    /**
     *  Constructor.
     *
     *  @param  parent  the ModelProcess object which is the parent of this step. 
     */
    public BreakNode(ModelProcess parent) {
        // Behaves like any process step; it has no state of its own.
        super(parent);
    }



}
