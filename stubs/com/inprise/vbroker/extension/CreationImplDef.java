package com.inprise.vbroker.extension;

/**
 * Stand-in for the VisiBroker activation daemon's registration record
 * (com.inprise.vbroker.extension.CreationImplDef): which program to start for which object.
 */
public class CreationImplDef implements org.omg.CORBA.portable.IDLEntity
{
    public String repository_id;
    public String object_name;
    public byte[] id;
    public String path_name;
    public Policy activation_policy;
    public String[] args;
    public String[] env;
}
