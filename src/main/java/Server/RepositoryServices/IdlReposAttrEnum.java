/*
 * Lets CORBA clients walk a java.util.Enumeration of repository attributes. IhasMoreElements and
 * InextElement forward to the held enumeration, and getEnum and setEnum swap it on the server
 * side.
 */
package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposAttrEnumPOA;
import PrideTia.IReposAttribute;

import java.util.Enumeration;

/**
 * This is a forwarding enumeration. It does not manage the deletion of enumeration objects!
 */
public class IdlReposAttrEnum extends IReposAttrEnumPOA
{
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private Enumeration enumeration;

  public IdlReposAttrEnum (Enumeration newEnum)
  {
    enumeration = newEnum;
  }

  public final boolean IhasMoreElements ()
  {
    return enumeration.hasMoreElements ();
  }

  /**
   * Any failure becomes ICxServerError with the exception's toString text and code 0. Examples are
   * an element that is not an IReposAttribute, or a call past the end of the enumeration.
   */
  public final IReposAttribute InextElement () throws ICxServerError
  {
    try
    {
      return (IReposAttribute) enumeration.nextElement ();
    }
    catch (Exception e)
    {
      throw new ICxServerError (e.toString (), 0);
    }
  }

  public Enumeration getEnum ()
  {
    return enumeration;
  }

  public void setEnum (Enumeration newEnum)
  {
    this.enumeration = newEnum;
  }
}
