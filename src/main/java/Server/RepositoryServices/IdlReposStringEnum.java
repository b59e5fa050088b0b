package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposStringEnumPOA;

import java.util.Enumeration;

/**
 * This IDL enumeration is used to hold an enumeration of
 * <code>String</code> objects for the IReposStringEnum CORBA interface.
 *
 */
public class IdlReposStringEnum extends IReposStringEnumPOA {
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * The enumeration
   */
  private Enumeration enum1;

  /**
   * Create a new <code>IdlReposStringEnum</code> based on the specified
   * <code>Enumeration</code>.
   *
   * @param newEnum The <code>Enumeration</code> used to create the
   * <code>IdlReposStringEnum</code>.
   */
  public IdlReposStringEnum(Enumeration newEnum) {
    this.enum1 = newEnum;
  }

  /**
   * Tests if the underlying <code>Enumeration</code> has more elements.
   *
   * @return true if the <code>Enumeration</code> has more elements; false
   * otherwise.
   */
  public final boolean IhasMoreElements() {
    // Shares one cursor with InextElement, so calls from different clients interleave on the same
    // sequence.
    return(enum1.hasMoreElements());
  }

  /**
   * Returns the next element in the underlying <code>Enumeration</code>.
   *
   * @return the next element in the underlying <code>Enumeration</code>.
   * @exception PrideTia.ICxServerError thrown ...
   */
  public final String InextElement() throws ICxServerError {
    try{
      // A non-String element or a call after the last element is reported as ICxServerError, not
      // NoSuchElementException.
      return((String)enum1.nextElement());
    }catch(Exception e){
      throw new ICxServerError(e.toString(), 0);
    }
  }

  /**
   * Gets the <code>Enumeration</code> from the <code>IdlReposStringEnum</code>
   * object.
   *
   * @return the <code>Enumeration</code> from the <code>IdlReposStringEnum
   * </code> object.
   */
  public Enumeration getEnum(){
    return(this.enum1);
  }

  /**
   * Sets the <code>Enumeration</code> in the <code>IdlReposStringEnum</code>
   * object.
   *
   * @param newEnum The <code>Enumeration</code> to be set.
   */
  public void setEnum(Enumeration newEnum){
    this.enum1 = newEnum;
  }
}
