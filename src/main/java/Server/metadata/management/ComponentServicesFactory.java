/*
 * Home implementation that returns a new ComponentManager from every getAccess call.
 */
package Server.metadata.management;

public class ComponentServicesFactory implements ComponentServices.Home {
  private final static String copyright =
    "(C) Copyright Example Software Ltd. 1997, 2003.";

  public ComponentServices getAccess() {
    return new ComponentManager();
  }
}
