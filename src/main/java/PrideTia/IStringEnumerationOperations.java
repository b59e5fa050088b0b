package PrideTia;

/**
 * Operations of IStringEnumeration that the servant implements and the dispatcher in IStringEnumerationPOA calls by index.
 */
public interface IStringEnumerationOperations
{
  boolean IhasMoreElements ();
  /**
   * The skeleton sends ICxServerError back as a user exception reply.
   */
  String InextElement () throws PrideTia.ICxServerError;
} // interface IStringEnumerationOperations
