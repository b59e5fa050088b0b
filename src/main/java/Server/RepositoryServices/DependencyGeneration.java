/*
 * Defines the one operation that builds dependency XML for a named component;
 * IdlDependencyGeneration picks an implementation from the parent type and calls this method with
 * the request arguments.
 */
package Server.RepositoryServices;

import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.XMLException;

import java.io.IOException;

public interface DependencyGeneration
{
  static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  public String getDependency(String parentType, String name, long key, long level) throws RepositoryException,
                                                                                           XMLException,
                                                                                           IOException;
}
