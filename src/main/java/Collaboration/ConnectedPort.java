package Collaboration;

import PrineVel.BusObjConsumer;

/**
 * Binds a port name to the consumer that receives its business objects.
 */
public class ConnectedPort
{

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	BusObjConsumer consumer;

	String name;

	/**
	 * Constructor for ConnectedPort.
	 */
	public ConnectedPort( BusObjConsumer conn, String pName )
	{
		consumer = conn;
		name = pName;
	}

	/**
	 * Returns the connection.
	 * 
	 * @return BusObjConsumer
	 */
	public BusObjConsumer getConsumer()
	{
		return consumer;
	}

	/**
	 * Sets the busObjConsumer.
	 * 
	 * Note that actual connections are not fixed, so the connected ports are
	 * really only proxies. Reset the value only if the connection hasnt been
	 * set.
	 * 
	 * @param conn
	 *            The connection that this connP uses
	 */
	public void setBusObjConsumer( BusObjConsumer conn )
	{
		// The consumer can be set only once. Later calls are ignored while a consumer is already
		// present, so the first non-null value is kept.
		if(consumer == null)
			consumer = conn;
	}

	/**
	 * Returns the name.
	 * 
	 * @return String
	 */
	public String getName()
	{
		return name;
	}

}
