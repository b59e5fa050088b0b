/*
 * Declares the twenty operations that IModelDLMMethodPOA dispatches by name and that servants
 * implement. Ids and types are ints, byte arrays travel as CORBA octet sequences, and node and
 * link results are returned as object references.
 */
package PrideTia;

/**
 * Operations of IModelDLMMethod, shared by the stub, the POA skeleton and the servants.
 */
public interface IModelDLMMethodOperations {
    /**
     * With IsetDeclarationBlock and IgetDeclarationBlock, one of three operations that declare no
     * ICxServerError. The skeleton therefore dispatches these without an exception reply.
     */
    boolean IisUniqueId(int id);
    int IgetGraphicsIdFromUid(java.lang.String uid) throws ICxServerError;
    java.lang.String IgetUidFromGraphicsId(int graphicsId) throws ICxServerError;
    IModelNode IgetNode(int id) throws ICxServerError;
    IModelLink IgetLink(int id) throws ICxServerError;
    void IaddNode(int nodeType, int id) throws ICxServerError;
    void IaddNodeWLabel(int nodeType, int id, java.lang.String label) throws ICxServerError;
    void IaddNodeUnder(int nodeType, int id, int parentId) throws ICxServerError;
    void IremoveNode(int id) throws ICxServerError;
    /**
     * The skeleton reads the arguments in this parameter order, so reordering them here needs a
     * matching change in its case 9.
     */
    void IaddLink(int linkType, int id, int sourceId, int linkPoint, int destinationId) throws ICxServerError;
    void IremoveLink(int id) throws ICxServerError;
    void IsetOutgoingLink(int id, int toId) throws ICxServerError;
    void IsetIncomingLink(int id, int fromId) throws ICxServerError;
    void IsetClientData(int id, byte[] appData) throws ICxServerError;
    byte[] IgetClientData(int id) throws ICxServerError;
    boolean IClientDataExists(int id) throws ICxServerError;
    void IsetDeclarationBlock(java.lang.String block);
    java.lang.String IgetDeclarationBlock();
    byte[] IserializeToByteArray() throws ICxServerError;
    void IdeserializeFromByteArray(byte[] bytes) throws ICxServerError;
} // interface IModelDLMMethodOperations
