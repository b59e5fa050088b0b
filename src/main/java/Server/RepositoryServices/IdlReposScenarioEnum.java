package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposScenario;
import PrideTia.IReposScenarioEnumPOA;

import java.util.Enumeration;

/**
 * This IDL enumeration is used to hold an enumeration of
 * <code>IReposScenario</code> objects for the IReposScenarioEnum CORBA interface.
 *
 */
public class IdlReposScenarioEnum extends IReposScenarioEnumPOA {
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * The enumeration
   */
  private Enumeration enum1;

  /**
   * Create a new <code>IdlReposScenarioEnum</code> based on the specified
   * <code>Enumeration</code>.
   *
   * @param enum1 The <code>Enumeration</code> used to create the
   * <code>IdlReposScenarioEnum</code>.
   */
  public IdlReposScenarioEnum(Enumeration enum1) {
    super();
    this.enum1 = enum1;
  }

  /**
   * Tests if the underlying <code>Enumeration</code> has more elements.
   *
   * @return true if the <code>Enumeration</code> has more elements; false
   * otherwise.
   * @exception org.omg.CORBA.SystemException thrown ...
   */
  public boolean IhasMoreElements() throws org.omg.CORBA.SystemException {
    // The enumeration is consumed as the client pulls elements; it cannot be rewound.
    return enum1.hasMoreElements();
  }

  /**
   * Returns the next element in the underlying <code>Enumeration</code>.
   *
   * @return the next element in the underlying <code>Enumeration</code>.
   * @exception org.omg.CORBA.SystemException thrown ...
   * @exception PrideTia.ICxServerError thrown ...
   */
  public IReposScenario InextElement() throws org.omg.CORBA.SystemException, ICxServerError {
    try {
      // Elements must already be IReposScenario references; any other type, or a call past the
      // end, becomes ICxServerError carrying the exception text.
      return((IReposScenario) enum1.nextElement());
    } catch (Exception e) {
      throw new ICxServerError(e.toString(), 0);
    }
  }

  /**
   * Gets the <code>Enumeration</code> from the <code>IdlReposScenarioEnum</code>
   * object.
   *
   * @return the <code>Enumeration</code> from the <code>IdlReposScenarioEnum
   * </code> object.
   */
  public Enumeration getEnum(){
    return(this.enum1);
  }

  /**
   * Sets the <code>Enumeration</code> in the <code>IdlReposScenarioEnum</code>
   * object.
   *
   * @param newEnum The <code>Enumeration</code> to be set.
   */
  public void setEnum(Enumeration newEnum){
    // Replacing the enumeration discards any position reached in the previous one.
    this.enum1 = newEnum;
  }
}
