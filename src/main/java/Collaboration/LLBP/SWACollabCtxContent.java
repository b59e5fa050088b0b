package Collaboration.LLBP;

import Collaboration.BusObj;
import Collaboration.CollaborationContext;
import Collaboration.CollaborationLoopContext;
import Collaboration.ConnectedPort;
import Collaboration.ContinuationContext;

import PrineVel.CxVector;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.QueueLL;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartContent;
import PrineVel.io.MultipartWriter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
 * This class represents the collaboration context to be stored in LLBP SWA
 * persisted context.
 */
public class SWACollabCtxContent implements MultipartContent, LLBPConstants
{
	// Copyright
	private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

	// The collaboration context to save
	private final CollaborationContext m_ctx;
	// Control id of the collaboration global variables
	private final String m_xlinkGlobalVars;
	// Serializer of the context events
	private SWAEventWriter m_eventWriter;
	// Date formatter
    private final SimpleDateFormat m_df = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy");

	/**
	 * This constructor sets up this writer to write the collaboraltion context
	 * to LLBP SWA persisted context.
	 * 
	 * @param ctx
	 *            the source collaboration context
	 * @param xlinkGlobalVars
	 *            control id of the collaboration global variables
	 */
	public SWACollabCtxContent(CollaborationContext ctx, String xlinkGlobalVars)
	{
		m_ctx = ctx;
		m_xlinkGlobalVars = xlinkGlobalVars;
	}

	/**
	 * Writes this writer in CxBlock structure.
	 */
	public void writeMultipartBlock(MultipartWriter writer)
		throws InterchangeExceptions, IOException
	{
		// The writer passed in must be an LLBPContextWriter, or this cast throws
		// ClassCastException before anything is written. The event writer is rebuilt on every
		// call, so each block uses the writer it is given.
		m_eventWriter = new SWAEventWriter((LLBPContextWriter)writer);
		Document doc = writer.createDocument();

		// add collabContext element
		Element collabContext = createCollabContext(doc);
		// add collabVM
		addCollabVM(collabContext);
		// add global variables
		addCollabGlobalVars(collabContext);
		// add startEvent
		m_eventWriter.addCollabEvent(collabContext, "startEvent", m_ctx.getStartEvent());
		// add prevEvent
		m_eventWriter.addCollabEvent(collabContext, "prevEvent", m_ctx.getPrevEvent());

		// add inner ports
		Map map = m_ctx.getInnerPorts();
		if(map != null)
		{
			for(Iterator it=map.keySet().iterator(); it.hasNext(); )
			{
				String name = (String)it.next();
				ConnectedPort cp = (ConnectedPort)map.get(name);
				addCollabInnerPort(collabContext, name, cp);
			}
		}

		// add attribute iterators
		Map map2 = m_ctx.getAttrIterators();
		if(map2 != null)
		{
			for(Iterator it=map2.keySet().iterator(); it.hasNext(); )
			{
				String name = (String)it.next();
				Enumeration enums = (Enumeration)map2.get(name);
                enums = addCollabAttrIterator(collabContext, name, enums);
				// The enumeration just written has been used up. It is put back under the same key
				// so the live context can still iterate it. Replacing the value of an existing key
				// does not change the map's structure, so the key iterator stays valid.
				map2.put(name, enums);
			}
		}

		// add childObject iterators
        Map map3 = m_ctx.getChildObjIterators();
        if(map3 != null)
        {
            for(Iterator it=map3.keySet().iterator(); it.hasNext(); )
            {
                String name = (String)it.next();
                Enumeration enums = (Enumeration)map3.get(name);
                enums = addCollabChildObjIterator(collabContext, name, enums);
                // Same as for attribute iterators: the used-up enumeration of child objects is
                // replaced with a fresh one over the same objects.
                map3.put(name, enums);
            }
        }
        
        // add loop iterators
        Map map4 = m_ctx.getLoopIterators();
        if(map4 != null)
        {
            for(Iterator it=map4.keySet().iterator(); it.hasNext(); )
            {
                String name = (String)it.next();
                CollaborationLoopContext lc = (CollaborationLoopContext)map4.get(name);
                addCollabLoopIterator(collabContext, name, lc);
            }
        }
        
        // add collab Transaction
        addCollabTransaction(collabContext);
        
		// write document to stream
		doc.serialize(writer, true);
	}

	/**
	 * Creates collabContext element using the content of this CollaborationContext.
	 *  
	 * @param doc the container document for the element
	 * @throw DOMException if there is an error creating the element
	 */
	private Element createCollabContext(Document doc)
	{
		// The root element carries the namespace m_ns. The handler looks up this root under a
		// fixed namespace string, so the two must stay equal for a written block to be readable.
		Element collabContext = doc.createRootElement("collabContext", m_ns);
		collabContext.addNamespaceDeclaration(m_xlink);
		collabContext.setAttribute("name", m_ctx.getCollaborationName());
		collabContext.setAttribute("scenario", m_ctx.getRunningScenario());
		// The pattern matches the handler's m_df exactly. "HH" is a 24-hour field, so 14:05 is
		// written as 14:05 and reads back as 14:05.
		// Locale-dependent day and month names must also match on both sides.
		collabContext.setAttribute("startTime", m_df.format(m_ctx.getStartTime()));
        collabContext.setAttribute("instanceId", m_ctx.getInstanceId());
        collabContext.setAttribute("currLoopIndex", m_ctx.getCurrLoopIndex());
        collabContext.setAttribute("intransitStateAlreadyPersisted", 
                                                                               m_ctx.getInTransitStateAlreadyPersisted());
		return collabContext;
	}

	/**
	 * Adds collabVM element to the specified collabContext element.
	 * 
	 * @param parent the parent element of the element to add
	 * @throw DOMException if there is an error adding the element.
	 */
	private void addCollabVM(Element parent)
	{
		Element collabVM = parent.createElement("collabVM", m_ns);
		// The element is attached before its attributes are set. The order does not matter here,
		// since attributes go onto the same element object either way.
		parent.addContent(collabVM);
		collabVM.setAttribute("executionPathCount", m_ctx.getExecutionPathCount());
		collabVM.setAttribute("scenarioState", m_ctx.getScenarioState());

		// Add current continuation context to VM
		m_eventWriter.addContinuationContext(collabVM, m_ctx.getCurrCC());

		// Add context queue to VM
		QueueLL ll = m_ctx.getContextQueue();
		// The contextQueue element is left out when the queue is empty. The handler then rebuilds
		// a null queue rather than an empty one. A null queue from getContextQueue would throw
		// here.
		if(!ll.isEmpty())
		{
			Element contextQueue = collabVM.createElement("contextQueue", m_ns);
			collabVM.addContent(contextQueue);
			Object[] o = ll.toArray();
			ContinuationContext cc;
			for(int i=0; i<o.length; i++)
			{
				cc = (ContinuationContext)o[i];
				m_eventWriter.addContinuationContext(contextQueue, cc);
			}
		}

		// add currCC.branchConditions and currCC.branches to VM
		addCodeBranches(collabVM, m_ctx.getBranchConditions(), m_ctx.getBranches());
		// add exceptions and exceptionHandlers to VM
		addExceptionHandlers(collabVM, m_ctx.getExceptions(), m_ctx.getExceptionHandlers());
	}

	/**
	 * Adds branches to the specified collabVM element.
	 * 
	 * @param parent the parent collabVM element
	 * @param bcs the branch conditions
	 * @param branches the next branch values
	 * @throw DOMException if there is an error adding the element.
	 */
	private void addCodeBranches(Element parent, boolean bcs[], int[] branches)
	{
		// return if collaboration code branches has not been set up (panic)
		if(branches == null || branches.length == 0 || branches[0] == 0)
			return;

		Element codeBranches = parent.createElement("codeBranches", m_ns);
		parent.addContent(codeBranches);

		boolean bc;
		int bcNext;
		int len = branches.length;
		// k becomes 1 at the first zero entry, and that stops the loop.
		for(int i=0,k=0; i<len && k==0; i++)
		{
			bc = bcs[i];
			bcNext = branches[i];
			if(bcNext != 0)
			{
				Element branch = codeBranches.createElement("branch", m_ns);
				codeBranches.addContent(branch);
				branch.setAttribute("condition", bc);
				branch.setAttribute("nextStep", bcNext);
			}
			else
				k = 1;
		}
	}

	/**
	 * Adds exception handlers to the specified collabVM element.
	 * 
	 * @param parent the parent collabVM element
	 * @param exs the exception names
	 * @param handlers the handlers
	 * @throw DOMException if there is an error adding the element.
	 */
	private void addExceptionHandlers(Element parent, String[] exs, int[] handlers)
	{
		// Same rule as for code branches: handlers are read up to the first zero, and exs must
		// have at least that many entries.
		if(handlers == null || handlers.length == 0 || handlers[0] == 0)
			return;

		Element exceptionHandlers = parent.createElement("exceptionHandlers", m_ns);
		parent.addContent(exceptionHandlers);

		String ex;
		int bcNext;
		int len = handlers.length;
		for(int i=0,k=0; i<len && k==0; i++)
		{
			ex = exs[i];
			bcNext = handlers[i];
			if(bcNext != 0)
			{
				Element exception = exceptionHandlers.createElement("exception", m_ns);
				exceptionHandlers.addContent(exception);
				exception.setAttribute("name", ex);
				exception.setAttribute("handler", bcNext);
			}
			else
				k = 1;
		}
	}

	/**
	 * Adds collabGlobalVariables to the specified collabContext element.
	 * 
	 * @param parent the collabContext element
	 * @throw DOMException if there is an error adding the element.
	 */
	private void addCollabGlobalVars(Element parent)
	{
		Element globalVariables = parent.createElement("globalVariables", m_ns);
		parent.addContent(globalVariables);
		// Written as "cid:" plus the control id. The handler passes the whole href, including
		// "cid:", to getUserData.
		globalVariables.setAttribute("href", new StringBuffer().append("cid:")
				.append(m_xlinkGlobalVars).toString(), m_xlink);
	}

	/**
	 * Adds collab Inner Port to the specified collabContext element.
     * 
     * @param parent the parent element
     * @param name the name of the inner port
     * @param cp the collaboration inner port
	 * @throw DOMException if there is an error adding the element.
	 */
	private void addCollabInnerPort(Element parent, String name, ConnectedPort cp)
		throws DOMException, InterchangeExceptions
	{
		// A null port writes nothing. When addBusObjConsumer returns null, the element gets no
		// name or type attributes either.
		if(cp == null) return;
		Element innertPort = m_eventWriter.addBusObjConsumer(parent, "innertPort", cp.getConsumer());
		if(innertPort != null)
		{
			innertPort.setAttribute("name", name);
			innertPort.setAttribute("type", cp.getName());
		}
	}

	/**
	 * Adds collab attribute Iterator to the specified collabContext element.
	 * 
	 * @param parent the parent element
	 * @param name the name of the attribute iterator
	 * @param iter the collaboration attribute iterator
	 * @throw DOMException if there is an error adding the element.
	 */
	private Enumeration addCollabAttrIterator(Element parent, String name, Enumeration iter)
		throws DOMException, InterchangeExceptions
	{
		// A null enumeration returns null, and the caller stores that null back into the map.
		if(iter == null) return null;

		Element attrIterator = parent.createElement("attrIterator", m_ns);
		attrIterator.setAttribute("name", name);
		parent.addContent(attrIterator);
        CxVector v = new CxVector();
		String s;
		while(iter.hasMoreElements())
		{
			s = (String)iter.nextElement();
			attrIterator.addSimpleContent("value", m_ns, s);
            // Each value is copied into v because an Enumeration cannot be restarted. The returned
            // enumeration replays the same values in the same order.
            v.add(s);
		}
		return v.elements();
	}

	/**
	 * Adds collab child object Iterator to the specified collabContext element.
	 * 
	 * @param parent the parent element
	 * @param name the name of the child object iterator
	 * @param iter the collaboration child object iterator
	 * @throw DOMException if there is an error adding the element.
	 */
	private Enumeration addCollabChildObjIterator(Element parent, String name, Enumeration iter)
		throws DOMException, InterchangeExceptions
	{
		if(iter == null) return null;

		Element childObjIterator = parent.createElement("childObjIterator", m_ns);
		childObjIterator.setAttribute("name", name);
		parent.addContent(childObjIterator);
        CxVector v = new CxVector();
        BusObj obj;
		while(iter.hasMoreElements())
		{
			obj = (BusObj)iter.nextElement();
			m_eventWriter.addCollabBusObj(childObjIterator, "BusObj", obj);
            // Objects are kept in v so the caller can replace the used-up enumeration with one
            // over the same objects.
            v.add(obj);
		}
		return v.elements();
	}

	/**
     * Adds collab loop Iterator to the specified collabContext element.
     * 
     * @param parent the parent element
     * @param name the name of the loop iterator
     * @param lc the collaboration loop context
	 * @throw DOMException if there is an error adding the element.
	 */
	private void addCollabLoopIterator(Element parent, String name, CollaborationLoopContext lc)
		throws DOMException, InterchangeExceptions
	{
		if(lc == null) return;

		Element loopIterator = parent.createElement("loopIterator", m_ns);
		loopIterator.setAttribute("name", name);
		loopIterator.setAttribute("loopIndex", lc.getLoopIndex());
        loopIterator.setAttribute("parentIndex", lc.getParentIndex());
		// Only the two indexes are stored. They are enough for the handler to rebuild a
		// CollaborationLoopContext.
		parent.addContent(loopIterator);
    }
    
	/**
     * Adds collab transaction to the specified collabContext element.
     * 
     * @param parent the parent collabContext element
	 * @throw DOMException if there is an error adding the element.
	 */
    private void addCollabTransaction(Element parent)
        throws DOMException, InterchangeExceptions
    {
        Element collabTransaction = parent.createElement("collabTransaction", m_ns);
        parent.addContent(collabTransaction);
        collabTransaction.setAttribute("level", m_ctx.getTransLevel());
        collabTransaction.setAttribute("sequenceNumber", m_ctx.getSequenceNumber());
        collabTransaction.setAttribute("scenarioInstanceName", m_ctx.getScenarioInstanceName());
        collabTransaction.setAttribute("inTranStep", m_ctx.getInTranStep());
        collabTransaction.setAttribute("numOfGoodTranSteps", m_ctx.getNumOfGoodTranSteps());
    }
        
}
