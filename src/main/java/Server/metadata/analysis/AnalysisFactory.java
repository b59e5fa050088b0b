/*
 * Builds Analysis objects and serves as the shared Home exposed through
 * ReferentialIntegrityAnalysis.manager. The repository variants load the reference set from the
 * stored component descriptors, which can raise RepositoryException; the general variants wrap
 * caller-supplied collections or take ready-made sets.
 */
package Server.metadata.analysis;

import PrineVel.Exceptions.RepositoryException;

import Server.metadata.components.ComponentSet;

import java.util.Collection;
import java.util.HashSet;

class AnalysisFactory implements ReferentialIntegrityAnalysis.Home {
  
  private static final String copyright = "(C) Copyright Example Software 1997, 2003.";

  /** new ReferentialIntegrityAnalysis for components to be added
      to repositoryReferredSet
   */
  public ReferentialIntegrityAnalysis newRepositoryReferedDependencyAnalysis(Collection addedComponents) throws RepositoryException {
    ComponentSet referenceSet = ComponentSet.home.newRepositoryComponentSet();
    ComponentSet incrementSet = ComponentSet.home.newComponentSet(addedComponents);
    return new Analysis(referenceSet,incrementSet);
  }

  /** new ReferentialIntegrityAnalysis for validating the repository
   */
  public ReferentialIntegrityAnalysis newRepositoryReferedDependencyAnalysis() throws RepositoryException {
    ComponentSet referenceSet = ComponentSet.home.newRepositoryComponentSet();
    // An empty increment gives the increment-based queries nothing to walk, so gaps in the
    // repository show up through getAllMissingPrerequisitesOfMergedSet.
    ComponentSet incrementSet = ComponentSet.home.newComponentSet(new HashSet());
    return new Analysis(referenceSet,incrementSet);
  }

  /** new general ReferentialIntegrityAnalysis
   */
  public ReferentialIntegrityAnalysis newAnalysis(Collection referenceSet, Collection incrementSet) throws RepositoryException {
    ComponentSet r = ComponentSet.home.newComponentSet(referenceSet);
    ComponentSet i = ComponentSet.home.newComponentSet(incrementSet);
    return new Analysis(r,i);
  }

  /** new general ReferentialIntegrityAnalysis
   */
  public ReferentialIntegrityAnalysis newAnalysis(ComponentSet referenceSet, ComponentSet incrementSet) {
    // Nothing is loaded or wrapped here, so no RepositoryException is declared.
    return new Analysis(referenceSet,incrementSet);
  }

}
