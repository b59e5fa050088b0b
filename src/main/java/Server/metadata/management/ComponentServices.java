/*
 * Declares services for validating a repository component set, validating a deployment analysis,
 * exporting components to a file and reporting a service run. Implementations are obtained through
 * the nested Home, whose shared instance home is a ComponentServicesFactory.
 */
package Server.metadata.management;

import PrineVel.metadata.client.ServiceRunReport;

import Server.metadata.analysis.ReferentialIntegrityAnalysis;
import Server.metadata.components.ComponentSet;

import java.io.File;
import java.util.List;
import java.util.Set;

public interface ComponentServices {
  final static String copyright =
      "(C) Copyright Example Software Ltd. 1997, 2003.";

  static public interface Home {
    ComponentServices getAccess();
  }

  /**
   * Each getAccess call on this factory returns a new ComponentManager.
   */
  static final ComponentServices.Home home = new ComponentServicesFactory();

  List validateRepository(ComponentSet repository);

  List validateDeployment(ReferentialIntegrityAnalysis analysis);

  File exportComponents(Set repositoryComponents,
                        boolean exportDependencies);

  ServiceRunReport getServiceRunReport();
}
