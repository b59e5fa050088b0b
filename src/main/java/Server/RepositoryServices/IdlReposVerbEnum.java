package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposBusObjSpecVerb;
import PrideTia.IReposVerbEnumPOA;

import java.util.Enumeration;

/**
 * This IDL enumeration is used to hold an enumeration of
 * <code>IReposBusObjSpecVerb</code> objects for the IReposVerbEnum CORBA interface.
 *
 */
public class IdlReposVerbEnum extends IReposVerbEnumPOA {
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private Enumeration enum1;

  /**
   * Create a new <code>IdlReposVerbEnum</code> based on the specified
   * <code>Enumeration</code>.
   *
   * @param newEnum The <code>Enumeration</code> used to create the
   * <code>IdlReposVerbEnum</code>.
   */
  public IdlReposVerbEnum(Enumeration newEnum) {
    this.enum1 = newEnum;
  }

  /**
   * Tests if the underlying <code>Enumeration</code> has more elements.
   *
   * @return true if the <code>Enumeration</code> has more elements; false
   * otherwise.
   */
  public final boolean IhasMoreElements() {
    // Position is held in the wrapped enumeration; a second client sees only what remains.
    return(enum1.hasMoreElements());
  }

  /**
   * Returns the next element in the underlying <code>Enumeration</code>.
   *
   * @return the next element in the underlying <code>Enumeration</code>.
   * @exception PrideTia.ICxServerError thrown ...
   */
  public final IReposBusObjSpecVerb InextElement() throws ICxServerError {
    try{
      // The cast fails for any element that is not an IReposBusObjSpecVerb; that, and reading past
      // the end, both surface as ICxServerError.
      return((IReposBusObjSpecVerb)enum1.nextElement());
    }catch(Exception e){
      throw new ICxServerError(e.toString(), 0);
    }
  }

  /**
   * Gets the <code>Enumeration</code> from the <code>IdlReposVerbEnum</code>
   * object.
   *
   * @return the <code>Enumeration</code> from the <code>IdlReposVerbEnum</code>
   * object.
   */
  public Enumeration getEnum(){
    return(this.enum1);
  }

  /**
   * Sets the <code>Enumeration</code> in the <code>IdlReposVerbEnum</code>
   * object.
   *
   * @param newEnum The <code>Enumeration</code> to be set.
   */
  public void setEnum(Enumeration newEnum){
    this.enum1 = newEnum;
  }
}
