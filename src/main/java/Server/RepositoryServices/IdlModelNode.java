/*
 * Serves a model node over CORBA by forwarding each call to the wrapped ModelNode. Code fragment,
 * label, description, type and id work for any node. The iterator accessors cast the node to
 * RepeatedActivity, and the business object accessors cast it to ModelService. A client may call
 * each group only on a node of the matching kind, because otherwise the cast throws
 * ClassCastException.
 */
package Server.RepositoryServices;

import PrideTia.IModelNodePOA;

import Model.ModelNode;
import Model.ModelService;
import Model.RepeatedActivity;

public class IdlModelNode extends IModelNodePOA
{
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Model object shared with the code that created this servant; every setter writes straight into
   * it.
   */
  private ModelNode node;

  public IdlModelNode (ModelNode _node)
  {
    node = _node;
  }

  public void IsetCodeFragment (String codeFragment)
  {
    node.setCodeFragment (codeFragment);
  }

  public String IgetCodeFragment ()
  {
    return node.getCodeFragment ();
  }


  public int IgetType ()
  {
    return node.getType ();
  }

  public int IgetId ()
  {
    return node.getId ();
  }

  public void IsetLabel (String _label)
  {
    node.setLabel (_label);
  }

  public String IgetLabel ()
  {
    return node.getLabel ();
  }

  public void IsetDescription (String _description)
  {
    node.setDescription (_description);
  }

  public String IgetDescription ()
  {
    return node.getDescription ();
  }

  /**
   * Valid only when the node is a RepeatedActivity. The argument named description is stored as
   * the iterator variable.
   */
  public void IsetIteratorVariable (String description)
  {
    ((RepeatedActivity) node).setIteratorVariable (description);
  }

  public String IgetIteratorVariable ()
  {
    return ((RepeatedActivity) node).getIteratorVariable ();
  }

  public void IsetIteratorBusinessObj (String description)
  {
    ((RepeatedActivity) node).setIteratorBusinessObj (description);
  }

  public String IgetIteratorBusinessObj ()
  {
    return ((RepeatedActivity) node).getIteratorBusinessObj ();
  }

  /**
   * The iterator type is a plain int passed through unchanged, and no range is checked here.
   */
  public void IsetIteratorType (int type)
  {
    ((RepeatedActivity) node).setIteratorType (type);
  }

  public int IgetIteratorType ()
  {
    return ((RepeatedActivity) node).getIteratorType ();
  }

  /**
   * Valid only for ModelService nodes. A failed cast is not caught here, so it is not converted to
   * ICxServerError.
   */
  public void IsetRegBusObjName (String name)
  {
    ((ModelService) node).setRegBusObjName (name);
  }

  public String IgetRegBusObjName ()
  {
    return ((ModelService) node).getRegBusObjName ();
  }

  public void IsetRegBusObjVerb (String verb)
  {
    ((ModelService) node).setRegBusObjVerb (verb);
  }

  public String IgetRegBusObjVerb ()
  {
    return ((ModelService) node).getRegBusObjVerb ();
  }

  public void IsetCompBusObjName (String name)
  {
    ((ModelService) node).setCompBusObjName (name);
  }

  public String IgetCompBusObjName ()
  {
    return ((ModelService) node).getCompBusObjName ();
  }

  public void IsetCompBusObjVerb (String verb)
  {
    ((ModelService) node).setCompBusObjVerb (verb);
  }

  public String IgetCompBusObjVerb ()
  {
    return ((ModelService) node).getCompBusObjVerb ();
  }

  /**
   * Reference names are kept apart from the plain names and verbs, on both the Reg and Comp sides.
   */
  public String IgetRegBusObjRefName ()
  {
    return ((ModelService) node).getRegBusObjRefName ();
  }

  public void IsetRegBusObjRefName (String busObjRefName)
  {
    ((ModelService) node).setRegBusObjRefName (busObjRefName);
  }

  public String IgetCompBusObjRefName ()
  {
    return ((ModelService) node).getCompBusObjRefName ();
  }

  public void IsetCompBusObjRefName (String busObjRefName)
  {
    ((ModelService) node).setCompBusObjRefName (busObjRefName);
  }

}
