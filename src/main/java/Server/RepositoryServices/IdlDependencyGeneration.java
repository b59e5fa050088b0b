/*
 * Serves dependency-XML requests that arrive through the IDL servant base class. Each request
 * selects a DependencyGeneration delegate from the parent type, NativeMap or BusinessObject, and
 * forwards the name, key and level to it. Any other type, or null, fails with a repository error.
 * Every checked failure is converted into ICwServerException. The chosen delegate and the type
 * that chose it stay in instance fields between calls, so successive requests to one servant share
 * them.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.XMLException;
import PrineVel.CxMsgFormat;

import PrideTia.ICwServerException;
import PrideTia.IDependencyGenerationPOA;

import java.io.IOException;

/**
 * IdlDependencyGeneration - the IDL implementation of dependency generation
 *
 */
public class IdlDependencyGeneration extends IDependencyGenerationPOA
{
  private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
  /**
   * Message number passed to generateMsg when the parent type is null or not one of the two
   * supported values.
   */
  private static final int NO_PARENT_TYPE = 2241;

  //--------------------------------------------------------------------------
  // Private Fields
  //--------------------------------------------------------------------------
  private DependencyGeneration delegate;
  /**
   * Parent type that chose the current delegate; it lets a NativeMap request decide whether the
   * existing delegate can be reused.
   */
  private String previousParentType;

  /**
   * Constructor for IdlDependencyGeneration.
   */
  public IdlDependencyGeneration()
  {
    super();

    // Initialize fields
    delegate = null;
    previousParentType = null;
  }

  /**
   * Creates the XML for the dependencies.
   *
   * @throws ICwServerException
   */
  public String IgetDependency(String parentType, String name, int key, int level) throws ICwServerException
  {
    String dependencyInfo = null;

    //--------------------------------------------------------------------------
    // Find the dependency
    //--------------------------------------------------------------------------
    try
    {
      // throwParentTypeException always throws, so an unsupported type never reaches the delegate
      // call; its RepositoryException is caught below.
      if (parentType == null)
      {
        // unknown parent type
        throwParentTypeException("null");
      }
      else if (parentType.equals("NativeMap"))
      {
        // Reuse the map delegate only when the previous request was also for a map.
        if (delegate == null || !"NativeMap".equals(previousParentType))
        {
          // Created only when no delegate exists yet or the previous request was not NativeMap.
          // For example, NativeMap then NativeMap reuses one map delegate, while BusinessObject
          // then NativeMap builds a new one.
          delegate = new MapDependencyGeneration();
          previousParentType = "NativeMap";
        }
      }
      else if (parentType.equals("BusinessObject"))
      {
        // Unlike the map branch, every business-object request gets a fresh delegate.
        delegate = new BODependencyGeneration();
        previousParentType = "BusinessObject";
      }
      else
      {
        // unknown parent type
        throwParentTypeException(parentType);
      }

      // The int key and level widen to the long parameters of getDependency.
      dependencyInfo = delegate.getDependency(parentType, name, key, level);
    }

    //--------------------------------------------------------------------------
    // Process any exception that could be thrown
    //--------------------------------------------------------------------------
    catch (RepositoryException e)
    {
      // Covers both delegate failures and the unsupported-parent-type error raised above.
      throwWarningException(e);
    }
    catch (XMLException e)
    {
      ICwServerException s = new ICwServerException(e.getMessage(),
                                                    e.getExceptionObject().getMsgNumber(),
                                                    2, 0);
      throw s;
    }
    catch (IOException e)
    {
      // Message number 0 is used because an IOException carries no exception object to take one
      // from.
      ICwServerException s = new ICwServerException(e.getMessage(),
                                                    0,
                                                    2, 0);
      throw s;
    }
    return dependencyInfo;
  }

  private void throwWarningException(RepositoryException e) throws ICwServerException
  {
    ICwServerException s = new ICwServerException(e.getMessage(),
                                                  e.getExceptionObject().getMsgNumber(),
                                                  2, 0);
    throw s;
  }

  private void throwParentTypeException(String parentType) throws RepositoryException
  {
    // The message is built from the NO_PARENT_TYPE number with the offending type filled in, or
    // the text null when no type was given.
    throw new RepositoryException(CxContext.msgs.generateMsg(NO_PARENT_TYPE, CxMsgFormat.XRD_ERROR, parentType));
  }
}
