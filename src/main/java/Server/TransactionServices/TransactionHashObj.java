/*
 * Pairs an index with the Vector it refers to, holding both in protected fields with no behaviour
 * beyond construction.
 */
package Server.TransactionServices;

import java.util.Vector;

/**
 * TransactionHashObj
 */
public class TransactionHashObj {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    protected int indexOf;
    protected Vector whichVec;

    /**
     * Constructor
     */
    public TransactionHashObj(int index, Vector vec) {
        indexOf = index;
        // Only the reference is kept, so later changes to the vector show through this object.
        whichVec = vec;
        return;
    }
}
