/*
 * Serves a model link over CORBA by forwarding guard condition, label, description, exception
 * name, type and id to the wrapped ModelLink.
 */
package Server.RepositoryServices;

import PrideTia.IModelLinkPOA;

import Model.ModelLink;

public class IdlModelLink extends IModelLinkPOA
{
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Holds the model object given to the constructor, for example by IdlModelDLMMethod.IgetLink.
   * The setters write straight into that object.
   */
  private ModelLink link;

  public IdlModelLink (ModelLink _link)
  {
    link = _link;
  }


  public void IsetEvent (String _event)
  {

  }

  public String IgetEvent ()
  {
    return null;
  }

  public void IsetGuardCondition (String _guardCondition)
  {
    link.setGuardCondition (_guardCondition);
  }

  public String IgetGuardCondition ()
  {
    return link.getGuardCondition ();
  }


  public int IgetType ()
  {
    return link.getType ();
  }

  public int IgetId ()
  {
    return link.getId ();
  }

  public void IsetLabel (String _label)
  {
    link.setLabel (_label);
  }

  public String IgetLabel ()
  {
    return link.getLabel ();
  }

  public void IsetDescription (String _description)
  {
    link.setDescription (_description);
  }

  public String IgetDescription ()
  {
    return link.getDescription ();
  }

  /**
   * The value passed in is stored as the link's exception name.
   */
  public void IsetExceptionName (String _enumConst)
  {
    link.setExceptionName (_enumConst);
  }

  public String IgetExceptionName ()
  {
    return link.getExceptionName ();
  }

}
