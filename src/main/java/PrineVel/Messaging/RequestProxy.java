/*
 * Extends the proxy session lifecycle with three ways to post a business object: as an object, as
 * a serialized string, or as a bucket of entries.
 */
package PrineVel.Messaging;

import JalvoDor.StringBucket;

import PrineVel.BusinessObject;
import PrineVel.Exceptions.TransportException;

public interface RequestProxy extends ProxySession 
{
	static final String  copyright = "(C) Copyright Northwind Systems 1997, 2003.";

	////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	////////////////////////////////////////////////////////////////////////
	public abstract void postBusObj(BusinessObject busobj, String collabName, String scenarioName, int scenarioState) throws TransportException;

	/**
	 * This overload takes the business object already serialized, plus an app domain and version
	 * instead of scenario data.
	 */
	public abstract void postBusObj(String busObjStr, String collabName, String appDomain, int version) throws TransportException;

	/**
	 * Only this overload returns a value, as an int.
	 */
	public abstract int postBusObj(StringBucket bucket, String type, boolean isDependent, String collabName, int version) throws TransportException;
}
