package PrineVel;

/** 
This interface provides for methods that deal with containers of objects.
 */
public interface CxObjectContainerInterface {
    
    /**
     * Every container exposes only BusinessObjectInterface instances through these methods;
     * implementations may add their own spec rules.
     */
    static final String copyright =
	"(C) Copyright Acme Works 1997, 2003.";


    /** 
	Gets count of BusinessObjectInterface instances in the container.
	@return The number of BusinessObjectInterface instances in the container.
    */
    public int getObjectCount();

    /** 
	Inserts a BusinessObjectInterface instance in the container.
	@param  theObject BusinessObjectInterface instance to be added into the container.
	@exception PrineVel.Exceptions.CxObjectInvalidAttrException if the argument is invalid.
    */
    public void insertBusinessObject(BusinessObjectInterface theObject) throws PrineVel.Exceptions.CxObjectInvalidAttrException;

    /**
       Removes all objects from the container
       */
    public void removeAllObjects();

    /** 
	Gets the indexed object in the container.
	@param  index The index that is queried for the object.
	@return If the index is out-of-bounds, or if there is no objects available at the index position, nulls will be returned.
	Otherwise, the result is a valid object instance.
    */
    public BusinessObjectInterface getBusinessObject(int index);

    /** 
	Removes a BusinessObjectInterface instance from the container.
	@param  index The index where the element (BusinessObjectInterface) is to be obtained.
	@exception PrineVel.Exceptions.CxObjectNoSuchAttributeException if the argument is invalid.
    */
    public void removeBusinessObjectAt(int index) throws PrineVel.Exceptions.CxObjectNoSuchAttributeException;

    /** 
	Sets the object element (instance) at a specified position in the container to the
	specified BusinessObjectInterface instance.
	@param  index The index where the element is to be placed.
	@param  theObject BusinessObjectInterface instance to be placed at the index.
	@return The element (instance) previously at the index position, if it exists. Null otherwise.
	@exception PrineVel.Exceptions.CxObjectInvalidAttrException if the argument is invalid.
    */
    BusinessObjectInterface setBusinessObject(int index, BusinessObjectInterface theObject) throws PrineVel.Exceptions.CxObjectInvalidAttrException;
}
