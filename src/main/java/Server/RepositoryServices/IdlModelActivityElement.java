/*
 * Exposes a model activity element to CORBA clients by forwarding each servant call to the wrapped
 * element. Through this interface the type and id are read-only, while the label and description
 * can be both read and written.
 */
package Server.RepositoryServices;

import PrideTia.IModelActivityElementPOA;

import Model.ModelActivityElement;

public class IdlModelActivityElement extends IModelActivityElementPOA
{
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private ModelActivityElement element;

  public IdlModelActivityElement (ModelActivityElement _element)
  {
    element = _element;
  }

  public int IgetType ()
  {
    return element.getType ();
  }

  public int IgetId ()
  {
    return element.getId ();
  }

  public void IsetLabel (String _label)
  {
    element.setLabel (_label);
  }

  public String IgetLabel ()
  {
    return element.getLabel ();
  }

  public void IsetDescription (String _description)
  {
    element.setDescription (_description);
  }

  public String IgetDescription ()
  {
    return element.getDescription ();
  }
}
