package Collaboration.LLBP;

import Collaboration.BusObj;
import Collaboration.CollaborationContext;
import Collaboration.CollaborationLoopContext;
import Collaboration.ContinuationContext;

import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.QueueLL;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Element;
import PrineVel.io.MultipartHandler;

import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * This class represents reader for the collaboration context content in LLBP SWA persisted context.
 */
public class SWACollabCtxHandler implements MultipartHandler, LLBPConstants
{
	// Copyright
	private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

	// LLBP SWA persisted context reader
	private final LLBPContextReader m_ctxr;
	// Deserializer of the context events
	private final SWAEventReader m_eventReader;
	
	// Date formatter
    public final SimpleDateFormat m_df = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy");
    
	/*
	 * The following variables represent the collaboration context
	 */
	private String m_collaborationName;
	private String m_runningScenario;
	private Date m_startTime;
	private QueueLL m_contextQueue;
	private ContinuationContext m_currCC;
	private boolean m_bc[];
	private int[] m_bcNext;
	private String[] m_exp;
	private int[] m_expHdl;
	private int m_scenarioState;
	private int m_executionPathCount;

	private DeliveryItem m_startEvent;
	private DeliveryItem m_prevEvent;
    private boolean m_inTransitStateAlreadyPersisted;
    private String  m_instanceId;

    private String m_scenarioInstanceName;
    private int m_transLevel;
    private int m_sequenceNumber;
    private boolean m_inTranStep;
    private int m_numOfGoodTranSteps;

    private int m_currLoopIndex;
	private Map m_innerPorts;
	private Map m_attrIterators;
    private Map m_childObjIterators;
    private Map m_loopIterators;
	private Map m_userData;

	/**
	 * This constructor sets up this handler to read the collaboration context from LLBP SWA persisted context.
	 * 
	 * @param ctxr LLBP SWA persisted context reader
	 */
	public SWACollabCtxHandler(LLBPContextReader ctxr)
	{
		m_ctxr = ctxr;
		m_eventReader = new SWAEventReader(ctxr);
	}

	/**
	 * Initializes variables and reads collabContext element from the specified reader.
	 */
    public void readMultipartBlock(String userCollabName, Reader r, DOMBuilder builder)
        throws InterchangeExceptions
	{
		try
		{
			// Resetting the fields keeps values from a block read earlier by this handler from
			// leaking into this one when elements are missing.
			init();
			// read collabContext element from reader
			readCollabContext(builder.build(r).getRootElement(
				"http://www.vendor.example/2002/llbp/workflow", "collabContext"));

			// save collaboration context to context reader
			CollaborationContext ctx = new CollaborationContext(
				m_collaborationName, m_runningScenario, m_startTime,
				m_contextQueue, m_currCC, m_bc, m_bcNext, m_exp, m_expHdl,
				m_scenarioState, m_executionPathCount, m_startEvent, m_prevEvent,
				m_inTransitStateAlreadyPersisted, m_instanceId,
                m_scenarioInstanceName, m_transLevel, m_sequenceNumber, m_inTranStep, 
                m_numOfGoodTranSteps, m_currLoopIndex, m_innerPorts, m_attrIterators,
                m_childObjIterators, m_loopIterators, m_userData);
			// The context is built only after the whole document has been read, so a failure
			// leaves the reader without an entry for userCollabName.
			m_ctxr.putUserCollab(userCollabName, ctx);
		}
		catch(NullPointerException ne)
		{
			throw new DOMException("Invalid SWACollabCtxHandler document");
		}
		catch(Exception e)
		{
			// All other failures, such as a ParseException on startTime, are wrapped as a
			// DOMException carrying only the message text.
			throw new DOMException(e.toString());
		}
	}

	/**
	 * Initializes all the collaboration context variables.
	 */
	private void init()
	{
		m_collaborationName = null;
		m_runningScenario = null;
		m_startTime = null;
		m_contextQueue = null;
		m_currCC = null;
		m_bc = null;
		m_bcNext = null;
		m_exp = null;
		m_expHdl = null;
		m_scenarioState = 0;
		m_executionPathCount = 0;

		m_startEvent = null;
		m_prevEvent = null;
        m_inTransitStateAlreadyPersisted = false;
        m_instanceId = null;
        m_scenarioInstanceName = null;
        m_transLevel = 0;
        m_sequenceNumber = 0;
        m_inTranStep = false;
        m_numOfGoodTranSteps = 0;
		m_currLoopIndex = 0;
        m_innerPorts = null;
		m_attrIterators = null;
        m_childObjIterators = null;
        m_loopIterators = null;
		m_userData = null;
	}

	/**
	 * Reads the collaboration context information from the specified CollaborationContext element.
	 * 
	 * @param e collaboration context element
	 * @throw DOMException if there is an error accessing the specified element or 
	 * DeliveryItemException if there is an error accessing the DeliveryItems or 
	 * ParseException if the string cannot be parsed into a Date.
	 */
	private void readCollabContext(Element e)
		throws ParseException
	{
		m_collaborationName = e.getAttributeValue("name");
		m_runningScenario = e.getAttributeValue("scenario");
        m_instanceId = e.getAttributeValue("instanceId");
        m_currLoopIndex = e.getAttributeIntValue("currLoopIndex");
		// The pattern must match the writer's m_df. A missing startTime attribute ends in the
		// NullPointerException handler above.
		m_startTime = m_df.parse(e.getAttributeValue("startTime"));
        m_inTransitStateAlreadyPersisted = e.getAttributeBooleanValue("intransitStateAlreadyPersisted");

		// read collabVM element from SWACollabCtxHandler document
		readCollabVM(e.getChild("collabVM", m_ns));
        // read globalVariables from SWACollabCtxHandler document
		readCollabGlobalVars(e.getChild("globalVariables", m_ns));
		// read startEvent from SWACollabCtxHandler document
		m_startEvent = m_eventReader.readCollabEvent(e.getChild("startEvent", m_ns));
		// read prevEvent from SWACollabCtxHandler document
		m_prevEvent = m_eventReader.readCollabEvent(e.getChild("prevEvent", m_ns));

		// Read collab inner ports
		readCollabInnerPorts(e.getChildren("innertPort", m_ns));
		// Read collab attribute iterators
		readCollabAttrIterators(e.getChildren("attrIterator", m_ns));
		// Read collab child object iterators
		readCollabChildObjIterators(e.getChildren("childObjIterator", m_ns));
		// Read collab loop iterators
		readCollabLoopIterators(e.getChildren("loopIterator", m_ns));
        
        // Read collab transaction
        readCollabTransaction(e.getChild("collabTransaction", m_ns));
	}

	/**
	 * Reads the raw collaboration execution VM state information from the specified collabVM element.
	 * 
	 * @param e collabVM element 
	 * @throw DOMException if there is an error accessing the specified element or 
	 * DeliveryItemException if there is an error accessing the DeliveryItems.
	 */
	private void readCollabVM(Element e)
	{
		// Without a collabVM element the VM fields keep their init() values: zero counts, and a
		// null queue, branches and handlers.
		if(e == null) return;

		m_executionPathCount = e.getAttributeIntValue("executionPathCount");
		m_scenarioState = e.getAttributeIntValue("scenarioState");
		// read current continuation context from collabVM document element
		m_currCC = m_eventReader.readContinuationContext(e.getChild("continuationContext", m_ns));
		// read the context queue
		m_contextQueue = readContextQueue(e.getChildren("contextQueue", m_ns));
		// read the collab code branches
		readCodeBranches(e.getChildren("codeBranches", m_ns));
		// read the collab exception handlers
		readExceptionHandlers(e.getChildren("exceptionHandlers", m_ns));
	}

	/**
	 * Reads the context queue from contextQeue element.
	 * 
	 * @param list of the continuation context elements
	 * @throw DOMException if there is an error accessing the specified element or 
	 * DeliveryItemException if there is an error accessing the DeliveryItems.
	 */
	private QueueLL readContextQueue(List list)
	{
		// An absent element gives a null queue, matching the writer, which leaves out an empty
		// queue.
		if(list == null || list.size() == 0) return null;

		// The writer emits a single contextQueue element holding all entries. Each
		// continuationContext element inside it is read as one entry, so the entry count maps
		// directly to array slots.
		list = ((Element)list.get(0)).getChildren("continuationContext", m_ns);
		int len = list.size();
		ContinuationContext[] cc = new ContinuationContext[len];
		for(int i=0; i<len; i++)
			cc[i] = m_eventReader.readContinuationContext((Element)list.get(i));

		// Queue order follows the document order of the elements.
		return new QueueLL(cc);
	}

	/**
	 * Reads the code branches from codeBranches elements.
	 * 
	 * @param list of the codeBranches element in collabVM
	 */
	private void readCodeBranches(List list)
	{
		// The writer nests branch elements inside a single codeBranches element. Here each
		// branch element inside it fills one slot, so len counts branches.
		if(list == null || list.size() == 0) return;

		list = ((Element)list.get(0)).getChildren("branch", m_ns);
		int len = list.size();
		// The arrays hold exactly as many slots as elements read. No trailing zero marks the end
		// the way it does when writing.
		m_bc = new boolean[len];
		m_bcNext = new int[len];
		Element codeBranches;
		for(int i=0; i<len; i++)
		{
			codeBranches = (Element)list.get(i);
			m_bc[i] = codeBranches.getAttributeBooleanValue("condition");
			m_bcNext[i] = codeBranches.getAttributeIntValue("nextStep");
		}
	}

	/**
	 * Reads the exception handlers from exceptionHandlers elements.
	 * 
	 * @param list of the exceptionHandlers element in collabVM
	 */
	private void readExceptionHandlers(List list)
	{
		// The same nesting applies as for code branches: one slot is filled per exception element
		// inside the exceptionHandlers element.
		if(list == null || list.size() == 0) return;

		list = ((Element)list.get(0)).getChildren("exception", m_ns);
		int len = list.size();
		m_exp = new String[len];
		m_expHdl = new int[len];
		Element exceptionHandlers;
		for(int i=0; i<len; i++)
		{
			exceptionHandlers = (Element)list.get(i);
			m_exp[i] = exceptionHandlers.getAttributeValue("name");
			m_expHdl[i] = exceptionHandlers.getAttributeIntValue("handler");
		}
	}

	/**
	 * Reads the collaboration global variables from globalVariables element.
	 * 
	 * @param e globalVariables element
	 * @throw DOMException if there is an error accessing the specified element.
	 */
	private void readCollabGlobalVars(Element e)
	{
		if(e == null) return;

		String xlinkControlId = e.getAttributeValue("href", m_xlink);
		// The href is passed on unchanged, with the "cid:" prefix the writer added.
		m_userData = m_ctxr.getUserData(xlinkControlId);
	}

	/** 
	 * Reads the collaboration inner ports.
	 * 
	 * @param list the list of innerPort elements
	 * @throw DOMException if there is an error accessing the specified element 
	 * or DeliveryItemException if there is an error accessing the DeliveryItems.
	 */
	private void readCollabInnerPorts(List list)
	{
		if(list == null || list.isEmpty()) return;

		m_innerPorts = new HashMap();
		for(Iterator it=list.iterator(); it.hasNext(); )
		{
			Element port = (Element)it.next();
			String portName = port.getAttributeValue("name");
			String portType = port.getAttributeValue("type");

			SWAEventBusObjConsumer consumer = m_eventReader.readBusObjConsumer(port);
			SWAEventConnectedPort conport = new SWAEventConnectedPort(consumer, portType);
			// A port name that appears twice keeps only the last port read.
			m_innerPorts.put(portName, conport);
		}
	}

	/** 
	 * Reads the collaboration attribute iterators.
	 * 
	 * @param list the list of attrIterator elements
	 * @throw DOMException if there is an error accessing the specified element 
	 * or DeliveryItemException if there is an error accessing the DeliveryItems.
	 */
	private void readCollabAttrIterators(List list)
	{
		if(list == null || list.isEmpty()) return;

		m_attrIterators = new HashMap();
		for(Iterator it=list.iterator(); it.hasNext(); )
		{
			Element ai = (Element)it.next();
			String iterName = ai.getAttributeValue("name");

			Enumeration enums = readCollabItems(ai.getChildren("value", m_ns));
			// An element with no value children still stores an empty enumeration, because
			// readCollabItems returns null only for a null list.
			if(enums != null) m_attrIterators.put(iterName, enums);
		}
	}

	/**
	 * Reads the collaboration items.
	 * 
	 * @param list the list of value elements
	 * @throw DOMException if there is an error accessing the specified element.
	 */
	private Enumeration readCollabItems(List list)
	{
		if(list == null) return null;

		CxVector v = new CxVector();
		for(Iterator it=list.iterator(); it.hasNext(); )
		{
			Element value = (Element)it.next();
			// The text of each value is kept in document order. The values are plain strings,
			// matching the strings the writer emits.
			v.add(value.getText());
		}

		return v.elements();
	}

	/** 
	 * Reads the collaboration child object iterators.
	 * 
	 * @param list the list of childObjIterator elements
	 * @throw DOMException if there is an error accessing the specified element 
	 * or DeliveryItemException if there is an error accessing the DeliveryItems.
	 */
	private void readCollabChildObjIterators(List list)
	{
		if(list == null || list.isEmpty()) return;

		m_childObjIterators = new HashMap();
		for(Iterator it=list.iterator(); it.hasNext(); )
		{
			Element coi = (Element)it.next();
			String iterName = coi.getAttributeValue("name");

			// Each href is looked up in the context reader. Objects the reader cannot resolve are
			// silently dropped from the iterator.
			Enumeration enums = readCollabBusObjs(coi.getChildren("BusObj", m_ns));
			if(enums != null) m_childObjIterators.put(iterName, enums);
		}
	}

	/** 
     * Reads the collaboration loop iterators.
     * 
     * @param list the list of loopIterator elements
     * @throw DOMException if there is an error accessing the specified element 
     * or DeliveryItemException if there is an error accessing the DeliveryItems.
     */
	private void readCollabLoopIterators(List list)
	{
		if(list == null || list.isEmpty()) return;

		m_loopIterators = new HashMap();
		for(Iterator it=list.iterator(); it.hasNext(); )
		{
			Element value = (Element)it.next();
			String iterName = value.getAttributeValue("name");
            // Only the two indexes the writer saved are restored.
            CollaborationLoopContext lc = new CollaborationLoopContext(
                value.getAttributeIntValue("loopIndex"),
                value.getAttributeIntValue("parentIndex"));
			m_loopIterators.put(iterName, lc);
		}
    }
    
	/**
	 * Reads business objects from the specified list of BusObj elements.
	 * 
	 * @param list list of BusObj elements in collab child object iterator
	 * @throws DOMException if there is an error creating/accessing the element
	 */
	private Enumeration readCollabBusObjs(List list)
	{
		if(list == null) return null;

		CxVector v = new CxVector();
		for(Iterator it=list.iterator(); it.hasNext(); )
		{
			Element value = (Element)it.next();
			String busObjId = value.getAttributeValue("href", m_xlink);
			BusObj bo = m_ctxr.getCollabBusObj(busObjId);
			if(bo != null) v.add(bo);
		}

		return v.elements();
	}
    
    /**
     * Reads collab transaction information from the specified collabTransaction element.
     * 
     * @param e collabTransaction element    
     */
    private void readCollabTransaction(Element e)
    {
        // Without this element the transaction fields keep their init() values: zero, false and
        // null.
        if(e == null) return;

        m_transLevel = e.getAttributeIntValue("level");
        m_sequenceNumber = e.getAttributeIntValue("sequenceNumber");
        m_scenarioInstanceName = e.getAttributeValue("scenarioInstanceName");
        m_inTranStep = e.getAttributeBooleanValue("inTranStep");
        m_numOfGoodTranSteps = e.getAttributeIntValue("numOfGoodTranSteps");
    }
}
