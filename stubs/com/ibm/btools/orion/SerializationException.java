// Stands in for the outside entity library (com.ibm.btools.orion), which no registry serves.
package com.ibm.btools.orion;

/**
 * Thrown by XmlSerializer when a document cannot be written or read.
 */
public class SerializationException extends RuntimeException
{
	/** the failure that stopped the serializer */
	public Throwable innerException;

	public SerializationException(String message, Throwable innerException)
	{
		super(message, innerException);
		this.innerException = innerException;
	}
}
