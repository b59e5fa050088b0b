/*
 * Answers a mode request by appending the engine's server mode to the outgoing node as a text
 * node. The incoming node is never read.
 */
package Server.metadata;

import PrineVel.EngineGlobals;
import PrineVel.SOAPServices.CxSOAPHandler;

import org.w3c.dom.Node;

public class CxGetServerModeSOAPHandler implements CxSOAPHandler
{

    public CxGetServerModeSOAPHandler()
    {
    }

    public void handleSOAPRequest(
        Node soapIncomingNode, Node soapOutgoingNode
        )
    {
        String mode = EngineGlobals.getEngine().getServerMode();
        soapOutgoingNode.appendChild(
            soapOutgoingNode.getOwnerDocument().createTextNode(mode));
    }

    /**
     * The handler is named by module "ServerMode" and operation "getServerMode", with a null
     * sub-operation.
     */
    public String getModule()
    {
        return "ServerMode";
    }

    public String getOperation()
    {
        return "getServerMode";
    }

    public String getSubOperation()
    {
        return null;
    }

}
