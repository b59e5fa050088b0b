package com.inprise.vbroker.Activation;

import com.inprise.vbroker.extension.CreationImplDef;

/**
 * Stand-in for the operations of the VisiBroker object activation daemon
 * (com.inprise.vbroker.Activation.OADOperations): registering the programs that it starts.
 */
public interface OADOperations
{
    CreationImplDef create_CreationImplDef();

    void reg_implementation(CreationImplDef impl) throws DuplicateEntry, InvalidPath;

    void unreg_implementation(String repositoryId, String objectName) throws NotRegistered;
}
