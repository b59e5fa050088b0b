/*
 * Plain data holder for a transaction's name, total step count and collaboration name, with public
 * fields and no behaviour.
 */
package Server.TransactionServices;

/**
 * TransactionState int the engine
 */
public class TransactionState {

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    public String name;
    public long   totalSteps;
    public String collabName;
}
