/*
 * Relationship data access exception that also records an integer instance id. Both constructors
 * first let the parent chain store the message, then set the id through setInstanceId, which
 * callers may also use later to replace it.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class RelationshipRuntimeDuplicateIdentityEntryException extends RelationshipRuntimeDataAccessException {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	/**
	 * No range or uniqueness check is made; any int, negative included, is kept as given.
	 */
	int instanceId;

	/**
	 ***************************************************************************
	 * constructor
	 ***************************************************************************
	 */
  public RelationshipRuntimeDuplicateIdentityEntryException(String message, int id)
  {
	super(message);
	// Goes through the public setter, so a subclass overriding setInstanceId changes what is
	// stored.
	setInstanceId(id);
  }
  
	/**
	 ***************************************************************************
	 * constructor
	 ***************************************************************************
	 */
  public RelationshipRuntimeDuplicateIdentityEntryException(CxExceptionObject m, int id)
  {
	super(m);
	setInstanceId(id);
  }
  
	/**
	 ***************************************************************************
	 * set instance id
	 ***************************************************************************
	 */
  public void setInstanceId(int id)
  {
	instanceId = id;
  }
	/**
	 ***************************************************************************
	 * get instance id
	 ***************************************************************************
	 */
  public int getInstanceId()
  {
	return instanceId;
  }
}
