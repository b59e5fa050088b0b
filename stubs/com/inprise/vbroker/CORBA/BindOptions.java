package com.inprise.vbroker.CORBA;

/**
 * Stand-in for the VisiBroker bind options (com.inprise.vbroker.CORBA.BindOptions); the callers
 * pass none.
 */
public class BindOptions
{
}
