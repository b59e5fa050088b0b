package PrineVel.SystemManagement;

/**
 * All notifications to listeners of interesting domain member events are
 * to this interface. Any class implementing this interface will get the
 *  notification about the components.
 */

public interface DomainStateCallback
{
  // standard copyright header
  final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Called for each status change of a member matching the listener.
   */
  public void notify(DomainMember lMember);
  public void notifyDelete(DomainMember lMember);

}
