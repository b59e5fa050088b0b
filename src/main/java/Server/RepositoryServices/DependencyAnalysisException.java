package Server.RepositoryServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * Thrown when dependency analysis fails; it carries either a message object or plain text.
 */
public class DependencyAnalysisException extends InterchangeExceptions
{
  private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  /**
   * Creates a new exception using a exception object.
   *
   * @param msgObj The exception object.
   */
  public DependencyAnalysisException(CxExceptionObject msgObj)
  {
    super(msgObj);
  }

  /**
   * Creates a new exception using an error message.
   *
   * @param error The exception message.
   */
  public DependencyAnalysisException(String error)
  {
    super(error);
  }
}
