package Model.codeTemplate;

import Model.ModelException;
import Model.ModelExceptionObject;

/**
 * This class is thrown when there are problems generating code.
 */
public class CodeException extends ModelException
{
  /**
   * Carries code-generation failures as a ModelException. Its two constructors pass their argument
   * straight to the superclass.
   */
  private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  /**
   * Creates a <code>CodeException</code> from a String.
   * 
   * @param e The string error message
   */
  public CodeException(String e)
  {
    // Both constructors delegate to ModelException, which handles the message or wrapped error
    // object.
    super(e);
  }

  /**
   * Creates a <code>CodeException</code> from an exception object.
   * 
   * @param e The exception object
   */
  public CodeException(ModelExceptionObject e)
  {
    super(e);
  }
}
