package PrineVel;

import PrineVel.Exceptions.InterchangeExceptions;

import java.util.Enumeration;

/** 
   A proxy for the object set.
  */
   public class CxObjectContainer implements Cloneable, PrineVel.CxObjectContainerInterface {
  /**
   * The container holds objects of one spec only; insertObject and setObject reject any non-null
   * object whose spec does not equal theSpec, and a null element is allowed.
   */
  private static final String copyright =
        "(C) Copyright Acme Works 1997, 2003.";

  /** Specification of objects in our container */
   private CxObjectSpec theSpec;
   private CxVector objListSet = null;

   /**
    * Marks whether this container carries deltas rather than full after-images; clone copies the
    * flag to the new container.
    */
   protected boolean isContainerDelta = false;
   
   private static String UPDATE_VERB = "Update";
   private static String DELETE_VERB = "Delete";
   private static String CREATE_VERB = "Create";
  /** 
      Constructs a CxObjectContainer of a given type of object (BOB or BusinessObject).
      @param theObjSpec An object spec that describes the type of object the container can hold.
     */
   public CxObjectContainer(CxObjectSpec theObjSpec) {
	theSpec = theObjSpec;
	objListSet = new CxVector();
        setDelta(false);
   }
  /** 
      Constructs a CxObjectContainer of a given type of object (BOB or BusinessObject).
      @param objSpecName An object spec name that describes the type of object the container can hold.
       @exception PrineVel.Exceptions.BusObjSpecNameNotFoundException if the specified object spec name cannot be retrieved.
     */
   public CxObjectContainer(String objSpecName) throws PrineVel.Exceptions.BusObjSpecNameNotFoundException {
      // The name is looked up in the shared spec directory; a name it does not know leaves no
      // container and throws instead.
      PrineVel.BusObjSpec objSpec = CxContext.theSpecDir.find(objSpecName);
      if (objSpec != null) {
         theSpec = objSpec;
         /* Note: the object list is an unbounded list instance */
         objListSet = new CxVector();
         setDelta(false);
      } else {
         /* Failed to get the object spec */
	 throw new PrineVel.Exceptions.BusObjSpecNameNotFoundException(
            CxContext.msgs.generateMsg(30004, CxMsgFormat.XRD_ERROR, objSpecName));
      }
   }

  /** 
      Obtains an enumeration for the container.
      @return An enumeration of the set of objects in the container.
     */
   public Enumeration getObjectList() {
      return ( objListSet.elements() );
   }

  /** 
      Inserts a CxObject instance in the container.
      @param  theObject CxObject instance to be added into the container.
      @exception PrineVel.Exceptions.CxObjectInvalidAttrException if the argument is invalid.
     */
   public void insertObject(CxObject theObject) throws PrineVel.Exceptions.CxObjectInvalidAttrException {
      // Null is let through and stored as a null slot; any other object must have a spec equal to
      // theSpec.
      if (theObject != null 
          && !theSpec.equals(theObject.getSpecFor())) {
         /* Barf */
         CxVector message = new CxVector(1);
	 message.addElement(theObject.getName());
	 throw new PrineVel.Exceptions.CxObjectInvalidAttrException(
            CxContext.msgs.generateMsg(61, CxMsgFormat.XRD_ERROR));
      }
      objListSet.addElement(theObject);
   }

   /** 
       Inserts a BusinessObjectInterface instance in the container.
       @param  theObject BusinessObjectInterface instance to be added into the container.
       @exception PrineVel.Exceptions.CxObjectInvalidAttrException if the argument is invalid.
       */
    public void insertBusinessObject(BusinessObjectInterface theObject) throws PrineVel.Exceptions.CxObjectInvalidAttrException {
       // Only BusinessObject instances are accepted, because insertObject works on CxObject; any
       // other implementation of the interface is refused.
       if (theObject instanceof BusinessObject) {
          insertObject((CxObject) theObject);
       } else {
          /* Barf */
          throw new PrineVel.Exceptions.CxObjectInvalidAttrException(
             CxContext.msgs.generateMsg(172, CxMsgFormat.XRD_ERROR));
       }
    }

  /** 
      Sets the object element (instance) at a specified position in the container to the
      specified CxObject instance.
      If the specified index is larger than the current size of the underlying storage,
      the storage facilities will be adjusted to accomodate the size. In addition, all
      the intermediary elements will be filled with BusinessObjects of proper specification.
      @param  index The index where the element is to be placed.
      @param  theObject CxObject instance to be placed at the index.
      @return The element (instance) previously at the index position, if it exists. Null otherwise.
      @exception PrineVel.Exceptions.CxObjectInvalidAttrException if the argument is invalid.
     */
   public CxObject setObject(int index, CxObject theObject) throws PrineVel.Exceptions.CxObjectInvalidAttrException {
      CxObject theObj;

      // Same spec rule as insertObject: a null object is stored, a foreign spec is refused before
      // the list changes.
      if (theObject != null 
          && !theSpec.equals(theObject.getSpecFor())) {
         /* Barf */
         CxVector message = new CxVector(1);
	 message.addElement(theObject.getName());
	 throw new PrineVel.Exceptions.CxObjectInvalidAttrException(
            CxContext.msgs.generateMsg(61, CxMsgFormat.XRD_ERROR));
      }
      // An index at or past the end grows the list. For example, a size of 2 and an index of 5
      // appends fresh BusinessObjects at 2, 3 and 4, then the argument at 5, and returns null
      // because nothing was replaced.
      if (index >= objListSet.size()) {
         /* Need to pad the list */
         for (int i = objListSet.size(); i < index; i++) {
            try {
               // Padding objects are built from this container's own spec name and version, so
               // they pass the same spec rule as inserted objects.
               objListSet.addElement(new BusinessObject(
                 theSpec.getName(), theSpec.getVersion()));
            } catch (PrineVel.Exceptions.BusObjSpecNameNotFoundException eBOSNF) {
               /* No punishment here, should not get here since the name and version 
                  should already be valid */
            }
         }
         /* Insert our object */
         objListSet.addElement(theObject);
         theObj = null;
      } else {
         /* Just overwrite */
         theObj = (CxObject) objListSet.elementAt(index);
         // Inside the current range the slot is overwritten in place, and the old element is
         // returned to the caller.
         objListSet.setElementAt(theObject, index);
      }
      return theObj;
   }

   /** 
       Sets the object element (instance) at a specified position in the container to the
       specified BusinessObjectInterface instance.
       @param  index The index where the element is to be placed.
       @param  theObject BusinessObjectInterface instance to be placed at the index.
       @return The element (instance) previously at the index position, if it exists. Null otherwise.
       @exception PrineVel.Exceptions.CxObjectInvalidAttrException if the argument is invalid.
       */
    public BusinessObjectInterface setBusinessObject(int index, BusinessObjectInterface theObject) throws PrineVel.Exceptions.CxObjectInvalidAttrException {
       if (theObject instanceof BusinessObject) {
          // The old element must also be a BusinessObject to be returned through the interface;
          // any other kind throws, even though the replacement has already been stored.
          CxObject rO = setObject (index, (CxObject)theObject);
          if (rO != null && rO instanceof BusinessObject) {
             return (BusinessObjectInterface) rO;
          } else if (rO != null) {
             throw new PrineVel.Exceptions.CxObjectInvalidAttrException(
                CxContext.msgs.generateMsg(173, CxMsgFormat.XRD_INT_ERROR));
          }
          return null;
       } else {
          /* Barf */
          throw new PrineVel.Exceptions.CxObjectInvalidAttrException(
             CxContext.msgs.generateMsg(172, CxMsgFormat.XRD_ERROR));
       }
    }

  /** 
      Removes a CxObject instance from the container.
      @param  theObject CxObject instance to be removed from the container.
      @exception PrineVel.Exceptions.CxObjectInvalidAttrException if the argument is invalid.
     */
   public void removeObject(CxObject theObject) throws PrineVel.Exceptions.CxObjectInvalidAttrException {
      // A null argument is silently ignored; an object of another spec throws, and the list is
      // left unchanged.
      if (theObject == null) {
         /* do nothing */
      } else if (theSpec.equals(theObject.getSpecFor())) {
         /* Remove our object */
	 objListSet.removeElement(theObject);
      } else {
         /* Barf */
	 throw new PrineVel.Exceptions.CxObjectInvalidAttrException(
            CxContext.msgs.generateMsg(61, CxMsgFormat.XRD_ERROR,
                                                theObject.getName()));
      }
   }

  /** 
      Removes a BusinessObjectInterface instance from the container.
      @param  index The index where the element (BusinessObjectInterface) is to be obtained.
      @exception PrineVel.Exceptions.CxObjectNoSuchAttributeException if the argument is invalid.
     */
   public void removeBusinessObjectAt(int index) throws PrineVel.Exceptions.CxObjectNoSuchAttributeException {
       try {
          // The invalid-attribute exception is translated to the no-such-attribute type that the
          // interface method declares.
          removeObjectAt(index);
       } catch (PrineVel.Exceptions.CxObjectInvalidAttrException eE1) {
          throw new PrineVel.Exceptions.CxObjectNoSuchAttributeException(eE1.getExceptionObject());
       }
    }

  /** 
      Removes a CxObject instance from the container.
      @param  index The index where the element is to be obtained.
      @exception PrineVel.Exceptions.CxObjectInvalidAttrException if the argument is invalid.
     */
   public void removeObjectAt(int index) throws PrineVel.Exceptions.CxObjectInvalidAttrException {
      // Both bounds are checked here, so an index that is negative or past the end throws instead
      // of changing the list.
      if (index >= 0 && index < objListSet.size()) {
         /* do the remove */
	 objListSet.removeElementAt(index);
      } else {
         /* Barf */
	 throw new PrineVel.Exceptions.CxObjectInvalidAttrException(
            CxContext.msgs.generateMsg(103, CxMsgFormat.XRD_ERROR,
                                                new Integer(index).toString()));
      }
   }

  /** 
      Clears the entire container.
     */
   public void removeAllObjects() {
      objListSet.removeAllElements();
   }

  /** 
      Gets the indexed object in the container.
      @param  index The index that is queried for the object.
      @return If the index is out-of-bounds, or if there is no objects available at the index position, nulls will be returned.
      Otherwise, the result is a valid object instance.
     */
   public CxObject getObject(int index) {
      CxObject theObject;
      // An index past the end yields null instead of an exception.
      if (index < objListSet.size()) {
         /* Do the work */
         theObject = (CxObject) objListSet.elementAt(index);
      } else {
         theObject = null;
      }
      return theObject;
   }

  /** 
      Gets the indexed object in the container.
      @param  index The index that is queried for the object.
      @return If the index is out-of-bounds, or if there is no objects available at the index position, nulls will be returned.
      Otherwise, the result is a valid object instance.
     */
   public BusinessObjectInterface getBusinessObject(int index) {
      // The element is cast straight to the interface; a null slot returns null.
      return (BusinessObjectInterface)getObject(index);
   }

  /** 
      Gets the count of objects in the container.
      @return The count of objects in the container.
     */
   public int getObjectCount() {
      return ( objListSet.size() );
   }

  /** 
      Checks the equality between this CxObjectContainer and the specified object.
      @param  obj  The object to compare with.
      @param  ignoreNulls  Ignore null attributes (equivalence).
      @param  ignoreDeletes  Ignore computed deletes (special case).
      @return true if the parameter is CxObjectContainer instance with equivalent properties, otherwise returns false.
     */
   public boolean equals(Object obj, boolean ignoreNulls, boolean ignoreDeletes) {
      // A null argument equals this container only when ignoreNulls is set. Without ignoreNulls it
      // falls through to the instanceof test below, which fails, so the result is false even for
      // an empty container.
      if (obj == null) {
         if (ignoreNulls) {
            return true;
         } else if (objListSet.size() > 0) {
            return false;
         }
      }
      if (obj instanceof CxObjectContainer) {
         CxObjectContainer targetObj = (CxObjectContainer)obj;
         int targetObjSize = targetObj.getObjectCount();
         if (targetObjSize != objListSet.size()) {
            /* mismatch in sizes -- can't be equal */
            return false;
         } else {
            BusinessObject myBO;
            BusinessObject targetBO;
            for (int i = 0; i < objListSet.size(); i++) {
               myBO = (BusinessObject) objListSet.elementAt(i);
               targetBO = (BusinessObject) targetObj.getObject(i);
               // With ignoreNulls a null local slot is skipped, and a non-null local slot is
               // compared against the other slot even if that one is null.
               if (!ignoreNulls && (myBO == null || targetBO == null)) {
                  return false;
               } else if (myBO != null) {
                  if (!myBO.equals(targetBO, ignoreNulls, ignoreDeletes)) {
                     return false;
                  }
               }
            }
            return true;
         }
      } else {
         return false;
      }
   }

  /** 
      Checks the equality between this CxObjectContainer and the specified object.
      @param  obj  The object to compare with.
      @return true if the parameter is CxObjectContainer instance with equivalent properties, otherwise returns false.
     */
   public boolean equals(Object obj) {
      // Plain equals ignores null attributes and computed deletes.
      return (equals(obj, true, true));
   }

  /** 
     Clones this CxObjectContainer into a new instance that uses the same object spec.
     Each contained object is cloned as well.
  @return A cloned CxObjectContainer instance.
     */

   public Object clone() {
      // The copy shares the same spec object; only the contained objects are cloned.
      CxObjectContainer newContainer = new CxObjectContainer(theSpec);
      newContainer.setDelta(this.isDelta());
		
      for (int i = 0; i < objListSet.size(); i++) {
	 try {
            CxObject obj = (CxObject) objListSet.elementAt(i);
            if ( obj != null) {
	       newContainer.insertObject((CxObject) obj.clone());
            } else {
               // Null slots are kept as null so that indexes in the copy line up with the
               // original.
               newContainer.insertObject(null);
            }
         } catch (PrineVel.Exceptions.CxObjectInvalidAttrException eOIA) {
            /* No punishment here, the clones share our spec */
         }
      }
      return newContainer;
   }

   /*
      Determines if an object with the same key values as the parameter exists within this container.
      Returns the index of the existing object having the same keys as the parameter,
      or -1 if it does not exist.
   */
   int objectExists (BusinessObject object) {
      if (object == null) {
	 return -1;
      }
      for (int i = 0; i < objListSet.size (); i++) {
	 CxObjectBase item = (BusinessObject) objListSet.elementAt (i);
	 if (item != null) {
	    if (item.equalKeys (object, false)) {
	       return i;
	    }
	 }
      }
      return -1;
   }

   public void setParent(CxObject parent) {
      // The loop visits every slot from 0 to size minus 1; an empty list gives -1, so the loop
      // body never runs.
      int lastIndex = getLastIndex();
      for (int i = 0; i <= lastIndex; i++) {
	 BusinessObject curObj = (BusinessObject) objListSet.elementAt(i);
         if (curObj != null) {
	    curObj.setParent(parent);
         }
      }
   }

   public int getLastIndex() {
      int lastIndex  = -1;
      if (objListSet != null) {
	 if (objListSet.size() != 0 ) {
	    // Searching for the last element from the end finds it at the final position, so this is
	    // size minus 1.
	    lastIndex = objListSet.lastIndexOf(objListSet.lastElement());
         }
      }
      return lastIndex;
   }

   /**
    * We may have to create it, update it or delete it. 
    * @param container
    * @param parent
    * @exception InterchangeExceptions if an object cannot be processed
    */
   public void actualCmpDeltaAndAfterImage(CxObjectContainer container, BusinessObject parent) throws InterchangeExceptions {
      BusinessObject incomingItem;
      BusinessObject boChild; // the current object extracted from this container
      BusinessObject outgoingItem;
      int objectIdx = 0;

      int objectCount = container.getObjectCount();
      for (int count = 0; count < objectCount; count++) {
	 incomingItem = (BusinessObject) container.getObject(count);
         if (incomingItem == null) {
            continue;
         }
	 int childIdx = objectExists(incomingItem);
         String verb = incomingItem.getVerb();
         if (childIdx == -1) { // Create (because the object doesn't exist in the 'this' container)
            // Together with the next test, any verb other than Create, or no verb at all, becomes
            // Create. The verb is set on the incoming item itself, so the argument container is
            // changed too.
            if (verb != null && !verb.equalsIgnoreCase(CREATE_VERB)) {
               incomingItem.setVerb(CREATE_VERB);
            }
            if (verb == null) {
               // If there isn't an operation, it should default to create
               incomingItem.setVerb(CREATE_VERB);
            }
            // A clone is inserted so that the incoming container keeps its own instances; its
            // parent is reset to the caller's parent.
            outgoingItem = (BusinessObject) incomingItem.clone();
            outgoingItem.setParent(parent);
            insertObject(outgoingItem);
	 } else { // The item does exist
            if (verb != null && verb.equalsIgnoreCase(DELETE_VERB)) {
               outgoingItem = (BusinessObject) incomingItem.clone();
               outgoingItem.setParent(parent);
               setObject(childIdx, outgoingItem);
            } else if (incomingItem.isDelta()) { // Delta
	       // If the BO/Container is a Delta
               boChild = (BusinessObject) getObject(childIdx);
               // Applied to the existing local object; setObject then stores the same object back
               // in its slot.
               boChild.createActionObjectFromDelta(incomingItem);
               setObject(childIdx, boChild);
            } else if (!incomingItem.isDelta()) { // After Image
               boChild = (BusinessObject) getObject(childIdx);
               outgoingItem = (BusinessObject) incomingItem.clone();
               // The action object is derived by comparing the incoming clone with the current
               // local object, before that object is overwritten.
               outgoingItem.createActionObject(boChild);
               outgoingItem.setParent(parent);
               setObject(childIdx, outgoingItem);
            }
         }
      }
   }
   
   // Compares this container with the incoming one and sets the verbs of the objects accordingly
   public void cmpToFigureOutDeletes(CxObjectContainer container, BusinessObject parent, boolean isDelta) throws InterchangeExceptions {
      BusinessObject incomingItem;
      BusinessObject outgoingItem;
      BusinessObject localItem;
      int incomingContCount = container.getObjectCount();
      int localContCount = getObjectCount();
      // Both maps are sized from the counts taken before any insertion, so items appended by the
      // second loop are never visited by the third.
      int[] isInCont = new int[incomingContCount];
      String verb;
      int count;
      int objectIdx;
      int[] existingIdx = new int[localContCount];

      // preset each index to a -1
      for (count = 0; count < incomingContCount; count++) {
	 isInCont[count] = -1;
      }
      for (count = 0; count < localContCount; count++) {
	 existingIdx[count] = -1;
      }

      // loop through 'localContainer
      for (count = 0; count < localContCount; count++) {
	 localItem = (BusinessObject) getObject(count);
         if (localItem == null) {
            continue;
         }
	 objectIdx = container.objectExists(localItem);
	 if (objectIdx == -1) { // Delete
	    // A local item missing from the incoming container becomes Delete in delta mode and Create
	    // otherwise.
	    if (isDelta) {
               localItem.setVerb(DELETE_VERB);
            } else {
               localItem.setVerb(CREATE_VERB);
            }
         } else { // Update
	    isInCont[objectIdx] = count;
            existingIdx[count] = objectIdx;
            verb = localItem.getVerb();
            // A matched item becomes Update unless it is already marked Delete.
            if (verb == null) {
               localItem.setVerb(UPDATE_VERB);
            } else if (!verb.equals(DELETE_VERB)) {
	       localItem.setVerb(UPDATE_VERB);
            }
            // apply incoming to localItem
            if (isDelta) {
               // In delta mode the matched local slot is replaced by a clone of the incoming item
               // before the third loop runs.
               outgoingItem = (BusinessObject) ((BusinessObject) container.getObject(objectIdx)).clone();
               outgoingItem.setParent(parent);
	       setObject(count, outgoingItem);
            }
         }
      }

      // loop through 'isInCont' and go to the container in those slots that don't have a -1
      for (count = 0; count < incomingContCount; count++) {
	 if (isInCont[count] == -1 && container.getObject(count) != null) {
            // Incoming items with no local match are cloned and appended: as Create in delta mode,
            // as Delete otherwise.
            incomingItem = (BusinessObject) ((BusinessObject) container.getObject(count)).clone();
            if (isDelta) {
               incomingItem.setVerb(CREATE_VERB);
            } else {
               incomingItem.setVerb(DELETE_VERB);
            }
            incomingItem.setParent(parent);
	    insertObject(incomingItem);
         }
      }

      // pick up the fieldlevel operations
      for (count = 0; count < localContCount; count++) {
         // This runs after all replacements, so createActionObject works on whatever now sits in
         // the slot, which in delta mode is the incoming clone.
         objectIdx = existingIdx[count];
         if (objectIdx != -1) {
            // apply incoming to localItem
            localItem = (BusinessObject) getObject(count);
            localItem.createActionObject((BusinessObject)container.getObject(objectIdx));
         }
      }
   }

   /**
    * Apply deltas to this container
    * @param container the incoming object container to be applied (the deltas)
    * @param parent the parent (BO to which this container belongs)
    * @exception InterchangeExceptions if an object cannot be processed
    */
   public void makeDeltaIntoAfterImage(CxObjectContainer container, BusinessObject parent) throws InterchangeExceptions {
      BusinessObject incomingItem;
      BusinessObject boChild; // the current object extracted from this container
      BusinessObject outgoingItem;
      int objectIdx = 0;

      int objectCount = container.getObjectCount();
      for (int count = 0; count < objectCount; count++) {
	 incomingItem = (BusinessObject) container.getObject(count);
         if (incomingItem == null) {
            continue;
         }
	 int childIdx = objectExists(incomingItem);
         String verb = incomingItem.getVerb();
         if (childIdx == -1) { // Create (because the object doesn't exist in the 'this' container)
            if (verb != null && !verb.equalsIgnoreCase(CREATE_VERB)) {
               incomingItem.setVerb(CREATE_VERB);
            }
            if (verb == null) {
               // If there isn't an operation, it should default to create
               incomingItem.setVerb(CREATE_VERB);
            } 
            outgoingItem = (BusinessObject) incomingItem.clone();
            outgoingItem.setParent(parent);
            insertObject(outgoingItem);
	 } else { // The item does exist
            if (verb != null && verb.equalsIgnoreCase(DELETE_VERB)) {
               // The removal shifts later slots down; this is harmless because each later incoming
               // item looks up its index again through objectExists.
               removeObjectAt(childIdx);
            } else if (incomingItem.isDelta()) { // Delta
	       // If the BO/Container is a Delta
               boChild = (BusinessObject) getObject(childIdx);
               // The local object is updated in place from the delta and then stored back in the
               // same slot.
               boChild.createAfterImageFromDelta(incomingItem);
               setObject(childIdx, boChild);
            } else if (!incomingItem.isDelta()) { // After Image
               outgoingItem = (BusinessObject) incomingItem.clone();
               outgoingItem.setParent(parent);
               setObject(childIdx, outgoingItem);
            }
         }
      }
   }

    public boolean isDelta() {
        return isContainerDelta;
    }

    public void setDelta(boolean deltaState) {
        isContainerDelta = deltaState;
    }

   public CxObjectSpec getTheSpec() {
      return theSpec;
   }

   public void setTheSpec(CxObjectSpec newSpec) {
      theSpec = newSpec;
   }
}
