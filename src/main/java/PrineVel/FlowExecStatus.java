package PrineVel;

/**
 * One entry in a flow's status stack: the component's name, its type, its start time in
 * milliseconds, the initiator, and an optional participant name.
 */
public class FlowExecStatus implements Cloneable 
{
  //Fields
  
  private static final String copyright =
    "(C) Copyright IBM Corporation 1997, 2003.";

  public long componentStartExecDateTime; /*component flow status start time in milliseconds*/
  public String componentType; /*type of the component*/
  public String componentName; /*typically connector name (connName)*/
  public String initiator; /*initiator of the component call*/
  public String relParticipantName;
  
  
  // Methods

  public FlowExecStatus()
  {
     componentStartExecDateTime = 0; /*component flow status start time in milliseconds*/
     componentType = null; /*type of the component*/
     componentName  = null; /*typically connector name (connName)*/
     initiator = null; 
     relParticipantName = null;  
  }

  public FlowExecStatus(String componentName, String componentType, long componentStartExecDateTime)
  {
      this.componentType = componentType; /*type of the component*/
      this.componentName  = componentName; /*typically connector name (connName)*/
      this.componentStartExecDateTime = componentStartExecDateTime; /*component flow status start time in milliseconds*/
      this.initiator = null;
      this.relParticipantName = null;
  }
  
  public FlowExecStatus(String componentName, String componentType, long componentStartExecDateTime, String initiator)
  {
      this.componentType = componentType; /*type of the component*/
      this.componentName  = componentName; /*typically connector name (connName)*/
      this.componentStartExecDateTime = componentStartExecDateTime; /*component flow status start time in milliseconds*/
      this.initiator = initiator;
      this.relParticipantName = null;
  }

  public void setParticipantName(String participantName)
  {
    this.relParticipantName = participantName;
  }
  
  /**
   * Shallow copy. The fields are Strings and a long, so the copy is fully independent. Returns
   * null only if cloning is unsupported.
   */
  public Object clone() 
  {
    Object newObj = null;
    
    try 
    {
      newObj = super.clone();
    }
    catch (CloneNotSupportedException e) 
    {
    
    }
    return newObj;
  }
  

}
