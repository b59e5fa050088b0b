/*
 * Ties a collaboration port, described by a repository reference, to the maps registered for it,
 * and converts business objects entering and leaving the port through DtpMapService. Construction
 * registers the reference's maps under the owner and port name, and both mapping methods later
 * find a map by that same pair plus the source object's name and a direction code. Every
 * subscription and consume query answers false or null and the delivery callbacks do nothing, so
 * the class acts only as a mapping bridge. The static clearMapEntriesForCollab removes the
 * registered entries for an owner and port.
 */
package Collaboration;

import PrineVel.BusObjPublisher;
import PrineVel.BusObjSpec;
import PrineVel.BusObjSubscriber;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.DeliveryItem;
import PrineVel.Dtp.DtpMapService;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MetaDataNotFoundException;
import PrineVel.SubscriptionItem;
import PrineVel.CxMsgFormat;

import PrideTia.MapsAssociated;

import Server.MapMetaData;
import Server.RepositoryServices.ReposBusinessObjectReference;

import java.util.Enumeration;
import java.util.Hashtable;

public class CollaborationPortPublisher implements BusObjPublisher
{

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /*
     * Name of the owner of the port object
     */
    private String ownerName = null;

    /*
     * Name of the port object
     */
    private String name = null;

    /*
     * The name of the business object this port deals with.
     */
    private String busObjName = null;

    private Hashtable inBoundMaps = null;

    private Hashtable outBoundMaps = null;

    /**
     * The reference's key becomes the owner name, its business object name becomes the port name,
     * and its type becomes the business object the port handles. Maps are registered last because
     * associateMaps reads the owner and port fields.
     */
    public CollaborationPortPublisher(ReposBusinessObjectReference portRef)
	    throws CollaborationException
    {

	ownerName = portRef.getKey();
	name = portRef.getBusObjName();
	busObjName = portRef.getBusObjType();
	associateMaps(portRef);
    }

    private void associateMaps(ReposBusinessObjectReference portRef)
	    throws CollaborationException
    {
	try
	{
	    // Any InterchangeExceptions from reading or registering the maps becomes a
	    // CollaborationException of type SystemException with message 30014 naming the owner, so
	    // the constructor fails and no port is returned.
	    MapsAssociated[] maps = portRef.getMaps();
	    DtpMapService.registerMapsForCollabPort(ownerName, name, maps);
	}
	catch (InterchangeExceptions e)
	{
	    throw new CollaborationException(
		    "SystemException", CxContext.msgs
			    .generateMsg(
				    30014, CxMsgFormat.XRD_ERROR,
				    ownerName, e.getMessage()));
	}
    }

    /**
     * Method Subscribe.
     * 
     * @param item
     * @return boolean
     */
    public boolean Subscribe(SubscriptionItem item)
	    throws InterchangeExceptions
    {
	// Always declines, so no subscription is ever taken through this port.
	return false;
    }

    /**
     * Method canSubscribe.
     * 
     * @param item
     * @return boolean
     */
    public boolean canSubscribe(SubscriptionItem item)
    {
	return false;
    }

    /**
     * Method canSubscribe.
     * 
     * @param busObjName
     * @return boolean
     */
    public boolean canSubscribe(String busObjName)
    {
	return false;
    }

    /**
     * Method isSubscribed.
     * 
     * @param item
     * @return boolean
     */
    public boolean isSubscribed(SubscriptionItem item)
    {
	return false;
    }

    /**
     * Method isSubscribed.
     * 
     * @param sub
     * @param busObjName
     * @return boolean
     */
    public boolean isSubscribed(BusObjSubscriber sub, String busObjName)
    {
	return false;
    }

    /**
     * Method getSubscribableSpecs.
     * 
     * @return Enumeration
     */
    public Enumeration getSubscribableSpecs()
    {
	// Returns null rather than an empty enumeration.
	return null;
    }

    /**
     * Method SubscriberDying.
     * 
     * @param subscriber
     */
    public void SubscriberDying(BusObjSubscriber subscriber)
    {
    }

    /**
     * Method updateSubscription.
     * 
     * @param sItem
     * @param reason
     */
    public void updateSubscription(SubscriptionItem sItem, int reason)
	    throws InterchangeExceptions
    {
    }

    /**
     * Method canConsume.
     * 
     * @param busObjSpec
     * @return boolean
     */
    public boolean canConsume(BusObjSpec busObjSpec)
    {
	return false;
    }

    /**
     * Method canConsume.
     * 
     * @param busObjName
     * @return boolean
     */
    public boolean canConsume(String busObjName)
    {
	return false;
    }

    /**
     * Method Consume.
     * 
     * @param deliveryItem
     */
    public void Consume(DeliveryItem deliveryItem) throws InterchangeExceptions
    {
    }

    /**
     * Method ConsumeSync.
     * 
     * @param deliveryItem
     */
    public void ConsumeSync(DeliveryItem deliveryItem)
	    throws InterchangeExceptions
    {
    }

    /**
     * Method receiveAcknowledge.
     * 
     * @param deliveryItem
     */
    public void receiveAcknowledge(DeliveryItem deliveryItem)
    {
    }

    /**
     * Method getConsumableSpecs.
     * 
     * @return Enumeration
     */
    public Enumeration getConsumableSpecs()
    {
	return null;
    }

    public String getName()
    {
	return name;
    }

    public String getOwnerName()
    {
	return ownerName;
    }

    /**
     * Method mapInBoundBusinessObject.
     * 
     * @param srcObj
     * @param destObj
     * @return BusinessObject
     */
    public BusinessObject mapInBoundBusinessObject(BusinessObject srcObj,
	    BusinessObject destObj) throws CollaborationException
    {

	// A source that is already of the port's business object type passes through unmapped. For
	// example, with port type Customer, a Customer object is returned as the same instance and
	// destObj is ignored.
	if (srcObj.getName().equals(busObjName))
	{
	    return srcObj;
	}
	else
	{

	    MapMetaData map = null;
	    try
	    {
		// Inbound lookups pass code 1, while outbound lookups pass 2. A lookup failure becomes
		// message 30017, naming the owner and port.
		map = DtpMapService.getMapForCollabPort(this.ownerName,
			this.name, srcObj.getName(),
			1);
	    }
	    catch (MetaDataNotFoundException mdEx)
	    {
		// not found map
		throw new CollaborationException(
			"SystemException", CxContext.msgs
				.generateMsg(
					30017,
					CxMsgFormat.XRD_ERROR, this.ownerName, this.name, mdEx
						.getMessage()));

	    }
	    // Unlike the outbound path, a missing inbound map is an error. Message 30005 reports the
	    // source name and verb, the port, and the business object type the port expects.
	    if (map == null)
	    {
		throw new CollaborationException(
			"SystemException",
			CxContext.msgs.generateMsg(
				30005, CxMsgFormat.XRD_ERROR, srcObj
					.getName(), srcObj.getVerb(), this.name,
				srcObj.getName(), busObjName));
	    }
	    // The conversion runs with transaction type SUBSCRIPTION_DELIVERY and destObj as the
	    // target argument. A conversion failure becomes message 30015, naming the source object
	    // and the map.
	    String transtype = "SUBSCRIPTION_DELIVERY";
	    try
	    {
		// mapped object
		BusinessObject mappedObject = DtpMapService.mapBO(
			this.ownerName, map, destObj, srcObj, transtype);
		return mappedObject;
	    }
	    catch (InterchangeExceptions ex)
	    {
		// conversion error
		throw new CollaborationException(
			"SystemException", CxContext.msgs
				.generateMsg(
					30015, CxMsgFormat.XRD_ERROR,
					srcObj.getName(), map.getMapName(), ex
						.getMessage()));

	    }

	}

    }

    /**
     * Method mapOutBoundBusinessObject.
     * 
     * @param srcObj
     * @param destObj
     * @return BusinessObject
     */
    public BusinessObject mapOutBoundBusinessObject(BusinessObject srcObj,
	    BusinessObject destObj) throws CollaborationException
    {

	MapMetaData map = null;
	try
	{
	    // Outbound maps are found under the same owner and port, keyed by the source object's name
	    // with direction code 2.
	    map = DtpMapService.getMapForCollabPort(this.ownerName, this.name,
		    srcObj.getName(),
		    2);
	}
	catch (MetaDataNotFoundException mdEx)
	{
	    // not found map
	    throw new CollaborationException(
		    "SystemException", CxContext.msgs
			    .generateMsg(
				    30017,
				    CxMsgFormat.XRD_ERROR, this.ownerName, this.name, mdEx
					    .getMessage()));

	}
	// When there is no outbound map, the source object is returned unchanged instead of raising an
	// error.
	if (map == null)
	{
	    return srcObj;
	}

	// Outbound conversions run as ACCESS_RETURN_REQUEST, and failures are reported with the same
	// message 30015 as inbound ones.
	String transType = "ACCESS_RETURN_REQUEST";
	try
	{
	    // mappedObject
	    BusinessObject mappedObject = DtpMapService.mapBO(this.ownerName,
		    map, destObj, srcObj, transType);
	    return mappedObject;
	}
	catch (InterchangeExceptions ex)
	{
	    // conversion error
	    throw new CollaborationException(
		    "SystemException", CxContext.msgs
			    .generateMsg(30015,
				    CxMsgFormat.XRD_ERROR, srcObj.getName(), map.getMapName(), ex
					    .getMessage()));

	}
    }

    /**
     * Being static, it lets registrations for an owner and port be removed without a port
     * instance, and it only delegates to DtpMapService.
     */
    public static final void clearMapEntriesForCollab(String ownerName,
	    String collabPortName)
    {
	DtpMapService.clearMapEntriesForCollab(ownerName, collabPortName);
    }

}
