package PrineVel.workflow;

import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Element;
import PrineVel.dom.Namespace;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The <code>WorkflowProcessorFactory</code> class is responsible for the creation of 
 * one or more WorkflowProcessor instances based on a specified configuration.
 * This is accomplished by parsing and processing an XML configuration, 
 * which represents the following grammar (in the workflow namespace):
 * 
 * <pre>
 *   <WorkflowProcessorFactory>
 *     <WorkflowProcessor name="NAME" maxQueueDepth="LONG" maxThreadCount="INTEGER">
 *        <WorkflowNode name="NAME" type="NAME" />*
 *     </WorkflowProcessor>*
 *   </WorkflowProcessorFactory>
 * </pre> 
 */
public class WorkflowProcessorFactory implements WorkflowConstants
{
	private static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";

	/** The collection of WorkflowProcessors contained within this factory. */
	private HashMap m_processors;
	
	/** A registry mapping WorkflowNodes to WorkflowProcessors. */
	private HashMap m_nodeMap;
	
	/** A running tally of message count only from shutdown processors. */
	private long m_count;
	
	
	/**
	 * Construct a new <code>WorkflowProcessorFactory</code> object.
	 */
	public WorkflowProcessorFactory()
	{
		m_processors = new HashMap();
		m_nodeMap = new HashMap();
	}
	
	
	/**
	 * Returns the message count.
	 * 
	 * @return the message count
	 */
	public long getMsgCount()
	{
		return m_count;
	}
	
	
	/**
	 * Construct a <code>WorkflowProcessor</code> from the data streamed from a Reader.
	 * 
	 * @param reader The input reader containing the workflow processor data.
	 * @throws DOMException Unable to parse the workflow data.
	 * @throws IOException Unable to read the workflow data.
	 */ 
	public void build(Reader reader) throws DOMException, IOException
	{
		DOMBuilder builder = null;
		
		try
		{
			// Initialize an XML DOMBuilder.
			// Parse the workflow node configuration data. 
			builder = DOMBuilder.getInstance();
			
			// Process a collection of <WorkflowProcessor /> child elements. 
			Element wfpFactory = builder.build(reader).getRootElement(
					"http://www.ibm.com/websphere/valredor/2002/Workflow", "WorkflowProcessorFactory");
			// Child lookups use the root element's namespace, so WorkflowProcessor elements in any
			// other namespace are ignored.
			Namespace ns = wfpFactory.getNamespace();
			Iterator i = wfpFactory.getChildren("WorkflowProcessor", ns).iterator();
			while (i.hasNext())
			{
				Element wfpNode = (Element) i.next();
				addWorkflowProcessor(wfpNode, ns);
			}
		}
		catch (NullPointerException ex)
		{
			// A NullPointerException raised while walking the document, such as a missing root
			// element, is reported as a DOMException so callers see one parse failure type.
			throw new DOMException(ex.toString());
		}
		finally
		{
			// The builder is released on every path, including parse failures, once getInstance
			// has returned it.
			if (builder != null)
			{
				builder.release();
			}
		}
	}
	
	
	/**
	 * Starts all WorkflowProcessors.
	 */
	public void start()
	{
		Iterator i = m_processors.values().iterator();
			
		while (i.hasNext())
		{
			WorkflowProcessor processor = (WorkflowProcessor) i.next();
			processor.start();
		} 
	}
	
	
	/**
	 * Shutdown all WorkflowProcessors.
	 * This call does not return until all work has been 
	 * performed.
	 * 
	 * @param graceful Whether to perform a graceful shutdown.
	 */
	public void shutdown(boolean graceful)
	{
		Iterator i = m_processors.values().iterator();
		while (i.hasNext())
		{
			WorkflowProcessor processor = (WorkflowProcessor) i.next();
			processor.shutdown(graceful);
			// Counts are added only after each processor's shutdown returns, so getMsgCount
			// reflects processors that have been shut down; calling shutdown twice adds their
			// counts again.
			m_count += processor.getMsgCount();
		} 
	}
	
	
	/**
	 * Add a <code>WorkflowProcessor</code> to the factory.
	 * 
	 * @param wfProcessor The <code>WorkflowProcessor</code> object.
	 */
	public void addWorkflowProcessor(WorkflowProcessor wfProcessor)
	{
		// The processor's name is the key in both maps, so a later processor with the same name
		// replaces the earlier one, and the name itself also works as a node key in the registry.
		String key = wfProcessor.getName();
		m_processors.put(key, wfProcessor);
		m_nodeMap.put(key, wfProcessor);
	}
	
	
	/**
	 * Add a <code>WorkflowProcessor</code> to the factory.
	 * 
	 * @param wfpNode The <code>WorkflowProcessor</code> DOM element to add.
	 * @param ns The <code>Namespace</code> object.
	 */
	private void addWorkflowProcessor(Element wfpNode, Namespace ns)
	{
		// Get the WorkflowProcessor attributes.
		String name = wfpNode.getAttributeValue("name");
		String depth = wfpNode.getAttributeValue("maxQueueDepth");
		String count = wfpNode.getAttributeValue("maxThreadCount");
		
		// A WorkflowProcessor element without a name is skipped, together with all of its
		// WorkflowNode children.
		if (name == null)
		{
			return;
		}
		
		// Create the WorkflowProcessor object.
		WorkflowProcessor processor = (WorkflowProcessor) m_processors.get(name);
		// A name seen again reuses the existing processor, so its WorkflowNode children are added
		// to it and the later depth and thread count attributes are ignored.
		if (processor == null)
		{
			processor = new WorkflowProcessor(name, count, depth);
			m_processors.put(name, processor);
		}
		
		// Process the child <WorkflowNode /> elements of the <WorkflowProcessor /> parent.
		Iterator i = wfpNode.getChildren("WorkflowNode", ns).iterator();
		while (i.hasNext())
		{
			Element wfNode = (Element) i.next();
			String key = WorkflowNode.getNodeKey(wfNode.getAttributeValue("type"), wfNode.getAttributeValue("name"));
			// A node whose key comes back null is not registered; a key that is already present is
			// remapped to this processor.
			if (key != null)
			{
				// Add the node mapping to the registry.
				m_nodeMap.put(key, processor);
			}
		}
	}
	
	
	/**
	 * Get the WorkflowProcessor registered for the node key of the 
	 * specified WorkflowNode.
	 * 
	 * @param wfNode The WorkflowNode.
	 * @return WorkflowProcessor registered for the key of the WorkflowNode 
	 */
	public WorkflowProcessor getWorkflowProcessor(WorkflowNode wfNode)
	{
		// Returns null when no processor is registered for the node's key.
		return (WorkflowProcessor) m_nodeMap.get(wfNode.getNodeKey());
	}
	
	
	/**
	 * Returns a String representation of the <code>WorkflowProcessorFactory</code> object.
	 * 
	 * @return A String representation of the configured WorkflowProcessors.
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		// Output order follows HashMap iteration and is not stable across runs.
		Iterator i = m_nodeMap.keySet().iterator();
		
		while (i.hasNext())
		{
			String key = (String) i.next();
			WorkflowProcessor wfp = (WorkflowProcessor) m_nodeMap.get(key); 
			buff.append("(" + key + ", " + wfp + ") ");
		}

		return buff.toString();
	}
}
