/*
 * Holds the settings of a service call step in a process model: business object names, verbs and
 * reference names under reg and comp prefixes, a role name, a verb, an argument vector, and an
 * optional timeout and correlation set. Plain get/set pairs fill these fields, and setGraphicsId
 * also derives the step's uid. The custom writeObject and readObject write a version number first,
 * then use a fall-through switch so that a version 4 stream carries the timeout and correlation
 * set ahead of the fields that versions 1 and 3 share.
 */
package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class ModelService extends ProcessStep
  /**
   *  represents a Service Call activity element
   */
  {
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003."; 


    private String regBusObjName;

    private String regBusObjVerb;

    private String compBusObjName;

    private String compBusObjVerb;

    private String regBusObjRefName;

    private String compBusObjRefName;

    private String roleName;

    private String verb;

    private Vector  args;

    /**
     * Public and with no setter here, so it is assigned directly; writeObject does not write it.
     */
    public Message messageOfSource;

    public ModelTimeout timeout;

    private CorrelationSet coRelSet;

    static final long serialVersionUID           = 1234554321L;

    //  The layout this class writes; version 4 added the timeout and the correlation set.
    private static int currentClassVersion       = 4;

    /**
     * Starts at the newest layout, so a newly built object always serializes as version 4.
     */
    private int       objectVersion              = currentClassVersion;


    public ModelService(ModelProcess parent)
    //  Constructor
    {
      super(parent);
      // Stays null until createEmptySet or setCorrelationSet is called; writeObject then writes
      // null in its slot.
      coRelSet = null;
    }


    public CorrelationSet createEmptySet()
    {
      // Replaces any existing set and returns that same instance, so callers fill in the set this
      // step keeps.
      coRelSet = new CorrelationSet();
      return coRelSet;
    }


    public CorrelationSet getCorrelationSet()
    {
      return coRelSet;
    }
    public void setCorrelationSet(CorrelationSet  correlationSet)
    {
      coRelSet = correlationSet;
    }


    public String getRegBusObjName()
    {
      return regBusObjName;
    }
    public void setRegBusObjName(String busObjName)
    {
      regBusObjName = busObjName;
    }


    public String getCompBusObjName()
    {
      return compBusObjName;
    }
    public void setCompBusObjName(String busObjName)
    {
      compBusObjName = busObjName;
    }


    public String getRegBusObjRefName()
    {
      return regBusObjRefName;
    }
    public void setRegBusObjRefName(String regBusObjRefName)
    {
      this.regBusObjRefName= regBusObjRefName;
    }


    public String getCompBusObjRefName()
    {
      return compBusObjRefName;
    }
    public void setCompBusObjRefName(String compBusObjRefName)
    {
      this.compBusObjRefName= compBusObjRefName;
    }


    public String getRegBusObjVerb()
    {
      return regBusObjVerb;
    }
    public void setRegBusObjVerb(String busObjVerb)
    {
      regBusObjVerb = busObjVerb;
    }


    public String getCompBusObjVerb()
    {
      return compBusObjVerb;
    }
    public void setCompBusObjVerb(String busObjVerb)
    {
      compBusObjVerb = busObjVerb;
    }

    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }

    /**
     *  Accessor
     */
    public String getVerb()
    {
      return verb;
    }

    /**
     *  Mutator
     */
    public void setVerb(String code)
    {
      verb = code;
    }

    /**
     *  Accessor
     */
    public Vector getArgs()
    {
      // Returns the stored Vector itself, so a caller's changes to it change this step's
      // arguments.
      return args;
    }

    /**
     *  Mutator
     */
    public void setArgs(Vector parms)
    {
      this.args = parms;
    }

    /**
     *  Mutator
     */
    public void setTimeout(ModelTimeout timeout)
    {
      this.timeout= timeout;

    }

    public ModelTimeout getTimeout()
    {
      return this.timeout;
    }

    /**
     *  Accessor
     */
    public Message getMessageOfSource()
    {
      return messageOfSource;
    }


    public void setGraphicsId(int graphicsId)
    {
      this.graphicsId = graphicsId;

      // For example, a graphicsId of 7 gives the uid "ServiceCall_7"; uid and graphicsId are
      // inherited from ProcessStep.
      String prefix = "ServiceCall" + "_";
      Integer integer = new Integer(this.graphicsId);
      this.uid = prefix + integer.toString();
      return;
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
      // The version goes first so readObject can choose the layout before it reads any field.
      out.writeInt(objectVersion);
      switch (objectVersion)
      {
        case 4:
          // version 4 writes the timeout and the correlation set ahead of the version 3 fields
          out.writeObject(this.timeout);
          out.writeObject(this.coRelSet);
        // Version 4 has no break and falls through into these shared fields; their order must
        // match readObject exactly.
        case 1:
        case 3:
          out
              .writeObject(this.regBusObjName);
          out
              .writeObject(this.regBusObjVerb);
          out
              .writeObject(this.compBusObjName);
          out
              .writeObject(this.compBusObjVerb);
          out
              .writeObject(this.regBusObjRefName);
          out
              .writeObject(this.compBusObjRefName);
          out
              .writeObject(this.roleName);
          out
              .writeObject(this.verb);
          out
              .writeObject(this.args);
          break;

        default:
          // Only 1, 3 and 4 are handled; any other value fails here.
          throw new IOException("Unknown version in serializing object.");
      }
    }


    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
      objectVersion = in.readInt();
      switch (objectVersion)
      {
        case 4:
          this.timeout = (ModelTimeout) in.readObject();
          // The casts throw ClassCastException if the stream's order differs from writeObject's.
          this.coRelSet = (CorrelationSet) in.readObject();
        // A version 1 or 3 stream starts here, which leaves timeout and coRelSet null.
        case 1:
        case 3:
          this.regBusObjName = (String) in.readObject();
          this.regBusObjVerb = (String) in.readObject();
          this.compBusObjName = (String) in.readObject();
          this.compBusObjVerb = (String) in.readObject();
          this.regBusObjRefName = (String) in.readObject();
          this.compBusObjRefName = (String) in.readObject();
          this.roleName = (String) in.readObject();
          this.verb = (String) in.readObject();
          this.args = (Vector) in.readObject();
          // Raising the version to 4 means a later writeObject writes an old object in the new
          // layout, with null timeout and correlation set.
          objectVersion = currentClassVersion;
          break;
          
        default:
          // For example, a stream written as version 5 is rejected rather than read with the wrong
          // field order.
          throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
      }
    }

  }
// ModelService - end of file
