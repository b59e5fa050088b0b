package Server.AccessInterfaces;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxObjectContainer;

import SydeFen.IBusinessObjectArray;
import SydeFen.IBusinessObjectArrayHelper;
import SydeFen.IBusinessObjectArrayPOA;
import SydeFen.ICxAccessError;

/**
 * Servant of SydeFen.IBusinessObjectArray: the handle of a container of business objects that a
 * client creates through its session and sets as a multiple-cardinality attribute.
 */
public class IdlBusinessObjectArray extends IBusinessObjectArrayPOA {
  private CxObjectContainer objects;

  public IdlBusinessObjectArray(CxObjectContainer objects) {
    this.objects = objects;
  }

  // activates a servant for the container on the root POA
  public static IBusinessObjectArray toReference(CxObjectContainer objects) throws ICxAccessError {
    try {
      // This class extends the POA skeleton, so it needs no tie; each call activates a new servant
      // with its own reference.
      return IBusinessObjectArrayHelper.narrow(CxCorbaConfig.getRootPOA().servant_to_reference(
        new IdlBusinessObjectArray(objects)));
    } catch (Exception ex) {
      throw new ICxAccessError(ex.toString());
    }
  }

  // the container behind a reference that this server handed out, null for any other
  public static CxObjectContainer toContainer(IBusinessObjectArray ref) {
    try {
      // A foreign or released reference, or one to a business object servant, throws here and so
      // yields null.
      return ((IdlBusinessObjectArray) CxCorbaConfig.getRootPOA().reference_to_servant(ref)).objects;
    } catch (Exception ex) {
      return null;
    }
  }
}
