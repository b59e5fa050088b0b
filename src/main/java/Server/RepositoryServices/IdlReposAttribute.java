/*
 * Serves a repository attribute over CORBA. Reads and writes of name, value, type and description
 * are forwarded to a ReposAttribute, which is set in the constructor or later through
 * setReposAttribute.
 */
package Server.RepositoryServices;

import PrideTia.IReposAttributePOA;

public class IdlReposAttribute extends IReposAttributePOA
{
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private ReposAttribute reposAttribute;

  /**
   * Leaves the attribute null, so setReposAttribute must be called before any I-prefixed accessor,
   * or that call throws NullPointerException.
   */
  public IdlReposAttribute ()
  {
  }

  public IdlReposAttribute (ReposAttribute newAttr)
  {
    reposAttribute = newAttr;
  }

  public final String Iname ()
  {
    return reposAttribute.getEntityName ();
  }

  public final String Ivalue ()
  {
    return reposAttribute.getAttributeValue ();
  }

  /**
   * Reads through getAttributeValue with false instead of the no-argument form that Ivalue uses.
   */
  public final String IvalueEncrypt ()
  {
    return reposAttribute.getAttributeValue (false);

  }

  public final void Ivalue (String newValue)
  {
    reposAttribute.setAttributeValue (newValue);
  }

  public final int IattrType ()
  {
    return reposAttribute.getAttrType ();
  }

  public final void IattrType (int attrType)
  {
    reposAttribute.setAttrType (attrType);
  }

  public final String Idescription ()
  {
    return reposAttribute.getDescription ();
  }

  public final void Idescription (String whatItIs)
  {
    reposAttribute.setDescription (whatItIs);
  }

  public ReposAttribute getReposAttribute ()
  {
    return reposAttribute;
  }

  /**
   * Replaces the attribute that every I-prefixed accessor reads and writes from then on.
   */
  public void setReposAttribute (ReposAttribute newAttr)
  {
    reposAttribute = newAttr;
  }
}
