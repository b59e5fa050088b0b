package Server.RepositoryServices;

import PrineVel.CxVector;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.XMLException;
import PrineVel.XMLServices.BODependencyWriter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds dependency XML for a business object, either its direct users or its sub-object tree.
 */
public class BODependencyGeneration implements DependencyGeneration
{
  private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  public BODependencyGeneration() { }

  /**
   * getDependency - create the dependency XML message
   */
  public String getDependency(String parentType, String name, long key, long level) throws RepositoryException,
                                                                                           XMLException,
                                                                                           IOException
  {
    BODependencyWriter writer = new BODependencyWriter();

    writer.setDescription(name, parentType, key, level);

    // A key of zero asks for everything that uses this object; any other key asks for its
    // sub-objects down to the given level.
    if (key == 0)
    {
      // Find the relationship role owners for this object.
      writer.convertToXml(new ReposRelnRole().retrieveOwnerForBusObj(name), 7);

      // Find the DLMs that use this object (listed as a parm).
      writer.convertToXml(new ReposDLMParmReference().retrieveDLMsForParmObj(name), 6);

      // Find the super business objects of this object.
      writer.convertToXml(new ReposBusObjSpecAttr().retrieveSuperBOs(name), 12);

      // The second argument to convertToXml tags each list with its kind of dependent; each call
      // appends its own section to the same writer.
      writer.convertToXml(new ReposConnector().getAllConnsForBusObj(name).elements(), 4);

      // first, find collaborations this object is directly related to
      Vector collaborationNames = new ReposCollaboration().getAllCollabsForBusObj(name);
      writer.convertToXml(collaborationNames.elements(), 1);

      // now, find collaboration templates using object - but don't resend same ones that were colabs
      CxVector collabTemps = new ReposBusinessObjectReference().retrieveCollabTemps(name);
      // A name listed as both a collaboration and a template is dropped from the templates, so
      // each name is written once. indexOf finds only the first match, so a name repeated among
      // the templates keeps its later copies.
      for (int i=0; i < collaborationNames.size(); i++)
      {
        Object collName = collaborationNames.get(i);
        int index = collabTemps.indexOf(collName);
        if (index != -1)
        {
          collabTemps.remove(index);
        }
      }
      writer.convertToXml(collabTemps.elements(), 10);
    }
    else
    {
      // Records the object names already written, so the sub-object walk does not visit one twice.
      Hashtable processed = new Hashtable();
      ReposBusObjSpecAttr reposBOAttr = new ReposBusObjSpecAttr();
      Enumeration subBONames = reposBOAttr.retrieveSubBOs(name);
      // The writer reads through the same attribute lookup that produced the sub-object names.
      writer.setParams(reposBOAttr);
      // Seeds the root name so a sub-object that refers back to it is not written again.
      processed.put(name, name);
      writer.writeOutBODependencies(subBONames, null, level, processed);
    }

    // Serializes every section added above into a single string.
    String xmlString = writer.convertDOMtoString();
    return xmlString;
  }
}
