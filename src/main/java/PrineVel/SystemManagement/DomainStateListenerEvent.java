package PrineVel.SystemManagement;

/**
 * The event a domain state listener waits for: a member of the given
 * name, version and component type reaching the given status.  A name or
 * version of "*" (or null) matches any, as do the ALL_TYPE and ALL_STATUS
 * codes of CommonSystemManagement.
 */

public class DomainStateListenerEvent
{
  // standard copyright header
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  public String memberName;
  public String memberVersion;
  public int memberType;
  public int memberStatus;

  public DomainStateListenerEvent(String lName, String lVersion, int lType, int lStatus)
  {
    this.memberName = lName;
    this.memberVersion = lVersion;
    this.memberType = lType;
    this.memberStatus = lStatus;
  }

  /**
   * True when the member in its present state is what this event waits for.
   */
  public boolean matches(DomainMember lMember)
  {
    // Names and versions compare exactly: version "1.0" does not match "1.00".
    if (memberName != null && !memberName.equals("*") && !memberName.equals(lMember.getName()))
    {
      return false;
    }
    if (memberVersion != null && !memberVersion.equals("*") && !memberVersion.equals(lMember.getVersion()))
    {
      return false;
    }
    // Type and status must be equal unless set to the ALL codes; all four tests must pass.
    if (memberType != CommonSystemManagement.ALL_TYPE && memberType != lMember.getType())
    {
      return false;
    }
    return memberStatus == CommonSystemManagement.ALL_STATUS || memberStatus == lMember.getStatus();
  }
}
