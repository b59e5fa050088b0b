/*
 * Defines the queries on a merged component set: whether an increment fits its reference set
 * without duplicates or missing prerequisites, which prerequisites are missing, and the direct or
 * transitive prerequisites and dependents of a component. Components can be named by ComponentKey
 * or by name and type. Instances come from the Home held in manager, which can load the reference
 * set from the repository or take caller-supplied sets.
 */
package Server.metadata.analysis;

import PrineVel.Exceptions.RepositoryException;
import PrineVel.metadata.model.ComponentKey;

import Server.metadata.components.ComponentSet;

import java.util.Collection;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public interface ReferentialIntegrityAnalysis {

  public static final String copyright = "(C) Copyright Example Software 1997, 2003.";
  /**
   * The single factory instance that callers use to create analyses.
   */
  public static final ReferentialIntegrityAnalysis.Home manager = new AnalysisFactory();

  /**
   * check the increment set for missing prerequisites and duplicate
   * components
   */
  public boolean isComplete();

  /** duplicate components between the reference set and the incremental set
   */
  public Map getDuplicates();

  /** @return all missing prerequisites
   */
  public Set getAllMissingPrerequisites();

  /**
   * The name and type overloads behave like the key overloads; an unknown component raises
   * NoSuchElementException.
   */
  public Set getDirectMissingPrerequisites(String name, String type) throws NoSuchElementException;
  public Set getDirectMissingPrerequisites(ComponentKey key) throws NoSuchElementException;
  public Set getAllMissingPrerequisites(String name, String type) throws NoSuchElementException;
  public Set getAllMissingPrerequisites(ComponentKey key) throws NoSuchElementException;

  public Set getIncompleteArtifacts();

  public Set getAllDependents(ComponentKey component) throws NoSuchElementException;
  /**
   * Takes ComponentKey elements; in Analysis, unknown keys are skipped rather than raising.
   */
  public Set getAllDependents(Collection components) throws NoSuchElementException;
  public Set getAllDependents(String name, String type) throws NoSuchElementException;

  public Set getDirectDependents(ComponentKey key) throws NoSuchElementException;
  public Set getDirectDependents(String name, String type) throws NoSuchElementException;

  public Set getDirectPrerequisites(ComponentKey key) throws NoSuchElementException;
  public Set getDirectPrerequisites(String name, String type) throws NoSuchElementException;

  public Set getAllPrerequisites(ComponentKey component) throws NoSuchElementException;
  public Set getAllPrerequisites(Collection component) throws NoSuchElementException;

  public ComponentSet getMergedSet();
  public ComponentSet getReferenceSet();
  public ComponentSet getIncrementSet();

  /**
   * Factory for analyses, implemented by AnalysisFactory.
   */
  public interface Home {
    public ReferentialIntegrityAnalysis newAnalysis(Collection referenceSet, Collection incrementSet) throws RepositoryException;
    public ReferentialIntegrityAnalysis newRepositoryReferedDependencyAnalysis(Collection incrementSet) throws RepositoryException;
    public ReferentialIntegrityAnalysis newRepositoryReferedDependencyAnalysis() throws RepositoryException;
    public ReferentialIntegrityAnalysis newAnalysis(ComponentSet referenceSet, ComponentSet incrementSet);
  }

}
