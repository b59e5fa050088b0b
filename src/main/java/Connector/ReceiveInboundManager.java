/*
 * Stores receive-inbound events as rows keyed by a UUID, each holding a mask of attribute indexes
 * (with -1 standing for the verb) and a filter made of the matching values, and later matches
 * incoming business objects against those rows. addRecieveInboundEvent builds the mask and filter
 * from an object and writes the row. deliverReceiveInboundEvents rebuilds a filter for each stored
 * mask from the incoming object, then turns every matching UUID into a saved WIP delivery item and
 * deletes its row. A synchronized set caches object names known to have no events so the store is
 * not queried again; writing a new event clears the name.
 */
package Connector;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.TempPersistentEntityException;
import PrineVel.Exceptions.TransportException;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentReceiveInbound;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPTran;
import PrineVel.CxMsgFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * <p>Manages the Receive Inbound Events
 *
 */
public class ReceiveInboundManager {

	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	/**
	 * Separates indexes inside a mask, for example "-1:2:5".
	 */
	private static final String EVENT_MASK_DELIMITER = ":";
	/**
	 * Separates values inside a filter, using the NUL character.
	 */
	private static final String EVENT_FILTER_DELIMITER = "\0";
	
	private final BusObjManager m_bom;
	private final String m_connectorName;
	private final PersistentReceiveInbound m_prcvHelper = new PersistentReceiveInbound();

	// Cache the name of the business object that does not have any receive inbound events.
	private final Set m_idleBoes = Collections.synchronizedSet(new HashSet());
	
	/**
	 * 
	 * @param bom
	 */
	public ReceiveInboundManager(BusObjManager bom) {
		m_bom = bom;
		m_connectorName = m_bom.getName();
	}

	/**
	 * 
	 * @throws TempPersistentEntityException
	 * @throws TransportException
	 */
	public void init() throws TempPersistentEntityException, TransportException {
		// Init the subscribed verbs
		List receiveInboundSubsList = m_prcvHelper.queryReceiveInboundSubscriptions(m_connectorName);
		// A null list adds nothing; each element supplies its first two entries as strings,
		// registered with true and 0.
		if (receiveInboundSubsList != null) {
			for (Iterator it = receiveInboundSubsList.iterator(); it.hasNext(); ) {
				CxVector subInfo = (CxVector)it.next();
				m_bom.addAgentSubscriptionInfo((String)subInfo.get(0), (String)subInfo.get(1), true, 0);
			}
		}
	}

	/**
	 * 
	 * @param uuid
	 * @param bo
	 * @param attrNames
	 * @throws InterchangeExceptions
	 */
	public void addRecieveInboundEvent(String uuid, BusinessObject bo, String[] attrNames) throws InterchangeExceptions {
		String boName = bo.getName();
		// bo may be transactional object  
		String uniqueVerb = bo.getVerb(); 
		StringBuffer maskBuf = new StringBuffer();
		StringBuffer filterBuf = new StringBuffer();
		// mask = -1:attrIndex1 [: attrIndex2...;]
		String verb = bo.getVerb();
		// Example: verb "Create" and names resolving to indexes 3 and 1 give mask "-1:1:3" and
		// filter "Create\0v1\0v3"; without a verb the mask starts directly with the first index.
		if (verb != null && verb.length() > 0) {
			maskBuf.append("-1");
			filterBuf.append(verb);
		}
		
		Set attrSet = sortMatchingAttributes(bo, attrNames);
		if (attrSet != null) {
			for (Iterator it = attrSet.iterator(); it.hasNext(); ) {
				Integer index = (Integer)it.next();
				if (maskBuf.length() > 0) {
					maskBuf.append(EVENT_MASK_DELIMITER);
				}
				maskBuf.append(index);
				//filter = attrValue1 + '\0' + attrValue2; 
				if (filterBuf.length() > 0) {
					filterBuf.append(EVENT_FILTER_DELIMITER);
				}
				filterBuf.append(bo.getAttrValue(index.intValue()));				
			}
		}
		
		PersistentReceiveInbound prcv = new PersistentReceiveInbound(uuid);
		prcv.write(m_connectorName, boName, uniqueVerb, maskBuf.toString(), filterBuf.toString()); 
		// A new event makes the cached "idle" entry for this object stale, so it is removed
		// once the event row is written.
		m_idleBoes.remove(boName);
	}
	
	private Set sortMatchingAttributes(BusinessObject bo, String[] attrNames) throws InterchangeExceptions {
		// With null names only the verb, if any, goes into the mask.
		if (attrNames == null) {
			return null;
		}
		// match attributes and sort them in ascending order 
		TreeSet attrSet = new TreeSet();
		for (int i = 0; i < attrNames.length; ++i) {
			int index = bo.getAttributeIndex(attrNames[i]);
			// The TreeSet keeps indexes ascending and drops duplicates, so a name listed twice
			// adds one entry and the mask matches the order getEventFiler rebuilds.
			attrSet.add(new Integer(index));			
		}
		
		return attrSet;
	}	

	public List deliverReceiveInboundEvents(WIPTran wipTran, PersistentSession ps, BusinessObject bo, DeliveryItem di) throws InterchangeExceptions {
		List uuidList = getReceiveInboundEvents(bo);
		// Null means no events are stored for this object name, not an empty match.
		if (uuidList == null) {
			return null;
		}
		String boName = bo.getName();
		String verb = bo.getVerb();
		List diList = new ArrayList();
		for (Iterator it = uuidList.iterator(); it.hasNext(); ) {
			String uuid = (String)it.next();
			// Each UUID gets its own clone with status 12 and a fresh WIP index; only items whose
			// workflow response update returns true are returned, the rest are logged but still
			// saved and deleted.
			DeliveryItem diNew = (DeliveryItem)di.clone();
			diNew.setUUID(uuid);
			diNew.setWIPObjectStatus(12);
			WIPKey wipKey = new WIPKey(m_connectorName, m_bom.getNextWIPIndex(), null, boName, verb);
			// set wip key
			diNew.setWIPKey(wipKey);
			// save the existing object to WIP
			wipTran.enqueue(diNew);
			wipTran.save(diNew);
			
			PersistentReceiveInbound prcv = new PersistentReceiveInbound(uuid);
			prcv.delete(ps);	
			// remove associations
			PersistentBusObjState pbos = new PersistentBusObjState();
			if (pbos.setWorkflowResponseArrival(ps, uuid, null, null, 0)) {
				diList.add(diNew);
			} else {
				CxContext.log.logMsg(CxContext.msgs.generateMsg(38004, CxMsgFormat.XRD_ERROR, uuid));
			}
		}
		return diList;
	}	

	private List getReceiveInboundEvents(BusinessObject bo) throws InterchangeExceptions {
		String boName = bo.getName();
		// This check runs outside the lock; the query and the add hold the set's own lock, which
		// the synchronized set also uses for remove, so a remove cannot interleave between them.
		if (m_idleBoes.contains(boName)) {
			return null;
		}
		List masks;
		synchronized (m_idleBoes) {
			masks = m_prcvHelper.queryReceiveInboundEventMasks(m_connectorName, boName);
			if (masks == null || masks.isEmpty()) {
				m_idleBoes.add(boName);
				return null;
			}
		}
		List uuids = new ArrayList();
		// Each stored mask yields one filter built from this object, and the UUIDs from all masks
		// are combined, possibly into an empty list.
		for (Iterator it = masks.iterator(); it.hasNext();) {
			String mask = (String)it.next();
			String filter = getEventFiler(bo, mask);
			List eachUuids = m_prcvHelper.queryReceiveInboundEvents(m_connectorName, boName, mask, filter);
			if (eachUuids != null) {
				uuids.addAll(eachUuids);
			}
		}
		return uuids;
	} 
	
	private String getEventFiler(BusinessObject bo, String mask) throws InterchangeExceptions {
		StringBuffer filterBuf = new StringBuffer();
		try {
		StringTokenizer st = new StringTokenizer(mask, EVENT_MASK_DELIMITER);
		while (st.hasMoreTokens()) {
			if (filterBuf.length() > 0) {
				filterBuf.append(EVENT_FILTER_DELIMITER);
			}
			// A non-numeric token or a failing attribute lookup is rethrown as
			// InterchangeExceptions; any negative index is read as the verb.
			int index = Integer.parseInt(st.nextToken());
			// index -1 is verb
			if (index < 0) {
				filterBuf.append(bo.getVerb());
			} else {
				filterBuf.append(bo.getAttrValue(index));
			}
		}
		} catch (Exception e) {
			throw new InterchangeExceptions(e.toString());
		}
		return filterBuf.toString();
	}	
}
