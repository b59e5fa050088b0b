/*
 * Declares the contract for extracting a set of dependencies from a model node.
 */
package Server.RepositoryServices;

import Model.ModelNode;

import java.util.HashSet;

public interface DependencyAnalysisParser
{
  static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  HashSet parseForDependencies(ModelNode node) throws DependencyAnalysisException;
}
