/*
 * Declares the callbacks a transaction participant provides: its name, recording in-transaction
 * state for a step with or without a root key, compensating a business object given its
 * transaction state, and deleting the state held under a root key. Every method except getName may
 * throw any Exception.
 */
package Server.TransactionServices;

import PrineVel.BusinessObject;

/**
 * TransactionClient.java
 */
public interface TransactionClient {
  	static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * getName
     */
    abstract public String getName();

    /**
     * updateInTransactionState
     */
    abstract public void updateInTransactionState(int stepNum) throws Exception;

    /**
     * updateInTransactionState
     */
    abstract public void updateInTransactionState(int stepNum, String rootKey) throws Exception;

    /**
     * compensate
     */
    abstract public void compensate(BusinessObject busObj, String txState) throws Exception;

    /**
     * deleteTransactionState
     */
    abstract public void deleteTransactionState(String rootKey) throws Exception;
}
