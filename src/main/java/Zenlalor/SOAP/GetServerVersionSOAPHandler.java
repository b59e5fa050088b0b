package Zenlalor.SOAP;

import PrineVel.SOAPServices.CxSOAPHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Test class that handles a getServerVersion SOAP request
 *
 */
public class GetServerVersionSOAPHandler 
	implements CxSOAPHandler
{
	/**
	 * Respond to getServerVersion.  The response is the contents of the SOAP body.
	 * 
	 * @param request The node sent to the server
	 * @param response The element to which the response should be added
	 */
	public void handleSOAPRequest(Node request, Node response)
	{
		// The text node is created by the response's own document because DOM allows appending
		// only nodes owned by that document; the version text is fixed.
		Document ownerDoc = response.getOwnerDocument();
		
		// Create text node with the server version;
		Text node = ownerDoc.createTextNode("4.2.1.1");
		
		// Add the node as a child of the response
		response.appendChild(node);
	}
	
	/**
	 * Get the module to which this handler will be applied.
	 * 
	 * @return The module to which this handler will be applied.
	 */
	public String getModule()
	{
		return "jts";
	}
	
	/**
	 * Get the operation to which this handler will be applied.
	 * 
	 * @return The operation to which this handler will be applied.
	 */
	public String getOperation()
	{
		return "getServerVersion";
	}

	/**
	 * Get the sub-operation to which this handler will be applied, not currently implemented
	 * 
	 * @return null.
	 */
	public String getSubOperation()
	{
		return null;
	}
}
