package Connector;

import PrineVel.CxContext;
import PrineVel.CxProperty;
import PrineVel.DeliveryItem;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.ReposConnector;

/**
 * Sets up the test collaboration of a connector controller: the class,
 * named by the connector's TestCollaboration property, that takes the
 * commands of the controller's application sessions.
 *
 * @see TestCollabInterface
 * @see IdlConnControllerApplicationSession
 */
public class ConfigureTestCollab {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

  private static final String TEST_COLLAB_PROPERTY = "TestCollaboration";

  // the test collaboration of this process
  private static TestCollabInterface theTestCollab;

  private BusObjManager owningBom;

  public ConfigureTestCollab(BusObjManager bom) {
    owningBom = bom;
  }

  /**
   * Returns true if the connector names a test collaboration.
   */
  public static boolean checkForCollabConfiguredProperty(ReposConnector config) {
    return getTestCollabClassName(config) != null;
  }

  private static String getTestCollabClassName(ReposConnector config) {
    CxPropertyXMLDocHandler props = config.getConfigInfo();
    if (props == null)
      return null;
    CxProperty prop = props.getProp(TEST_COLLAB_PROPERTY);
    if (prop == null)
      return null;
    String className = prop.getFirstValue();
    // A blank value counts as not configured; surrounding spaces are trimmed, so " MyCollab "
    // gives "MyCollab".
    return (className == null || className.trim().length() == 0) ? null : className.trim();
  }

  /**
   * Loads and creates the test collaboration.
   */
  public void startTestCollab() {
    String className = getTestCollabClassName(owningBom.getReposConfig());
    // Any failure to load, including a missing name, which makes Class.forName throw, is logged
    // with message 17015 and leaves theTestCollab unchanged.
    try {
      // The class needs a public no-argument constructor.
      theTestCollab = (TestCollabInterface)Class.forName(className).newInstance();
    }
    catch (Exception e) {
      CxContext.log.logMsg(CxContext.msgs.generateMsg(17015, CxMsgFormat.XRD_ERROR, className, e.toString()));
    }
  }

  /**
   * Hands a business object consumed by the controller to the test collaboration.
   */
  public void sendConsumeToTestCollab(DeliveryItem item, ReturnStatusDescriptor status) {
    // While no test collaboration is loaded, consumes are dropped without notice.
    if (theTestCollab != null)
      theTestCollab.consumeSync(item, status);
  }

  public static TestCollabInterface getTestCollab() {
    return theTestCollab;
  }
}
