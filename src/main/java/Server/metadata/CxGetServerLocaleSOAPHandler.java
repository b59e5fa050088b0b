/*
 * Answers a locale request by appending the engine's server locale to the outgoing node as a text
 * node. The incoming node is never read.
 */
package Server.metadata;

import PrineVel.EngineGlobals;
import PrineVel.SOAPServices.CxSOAPHandler;

import org.w3c.dom.Node;

public class CxGetServerLocaleSOAPHandler implements CxSOAPHandler
{

    public CxGetServerLocaleSOAPHandler()
    {
    }

    public void handleSOAPRequest(Node soapIncomingNode, Node soapOutgoingNode)
    {
        String locale = EngineGlobals.getEngine().getServerLocale();
        soapOutgoingNode.appendChild(
            soapOutgoingNode.getOwnerDocument().createTextNode(locale));
    }

    /**
     * The handler is named by module "ServerLocale" and operation "getServerLocale", with a null
     * sub-operation.
     */
    public String getModule()
    {
        return "ServerLocale";
    }

    public String getOperation()
    {
        return "getServerLocale";
    }

    public String getSubOperation()
    {
        return null;
    }
}
