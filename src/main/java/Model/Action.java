package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *  This class models a UML action.
 */
public class Action extends ProcessStep {

    private static final String copyright =
        "(C) Copyright Acme Software 1997, 2003.";

    /** the message that this action sends */
    public Message messageOfInvoked;

    /** the implementation of the method called by this action */
    public CodeFragment implementation = null;

  static final long serialVersionUID = 1234554321L;

    private int objectVersion = ModelElement.getCurrentVersion();

    /**
     *  Constructor.
     *
     *  @param  parent  the ModelProcess object which is the parent of this step. 
     */
    public Action(ModelProcess parent) {
        super(parent);
    }


    /**
     *  Get the message that this action is sending.
     *
     *  @return the message that this action is sending.
     */
    public Message getMessageOfInvoked() {
        return messageOfInvoked;
    }


    /**
     *  Get the action sequence of this step.
     *
     *  @return the action sequence of this step.
     */
    public String getCodeFragment() {
        // With no implementation an empty string is returned, never null.
        if( implementation==null ) {
            return "";
        }
        else {
            return implementation.getActionSequence();
        }
    }


    /**
     *  Set the action sequence of this step.
     *
     *  @param seq     the action sequence of this step.
     */
    public void setCodeFragment(String seq) {
        // The fragment is created on first use, so setting a sequence always leaves a non-null
        // implementation owned by this action.
        if( implementation==null )
            implementation = new CodeFragment(this);
        implementation.setActionSequence(seq);
    }


    /**
     *  Get the CodeFragment implementation of this step.
     *
     *  @return the CodeFragment implementation of this step.
     */
    public CodeFragment getImplementation() {
        return implementation;
    }


    /**
     *  Set the CodeFragment implementation of this step.
     *
     *  @param impl the CodeFragment implementation of this step.
     */
    public void setImplementation( CodeFragment impl ) {
        // Detaches the current fragment first so that it no longer points back to this action once
        // it is replaced or cleared.
        if( implementation != null )
            implementation.parent = null;

        if( impl != null ) {
            // Unlinks the incoming fragment from any former owner before this action claims it.
            impl.setParent(null);
            impl.parent = this;
        }

        implementation = impl;
    }


    /**
     *  Set the graphics id of this step.
     *  This method also set the step's id accordingly.
     *
     *  @param id      the new graphics id
     */
    public void setGraphicsId(int id) {
        graphicsId = id;
        String name = "Action";
        name += "_";
        // The uid is always "Action_" followed by the graphics id, for example id 7 gives
        // "Action_7", so the two must be kept in step.
        Integer i = new Integer(graphicsId);
        uid = name + i.toString();
    }

    private void writeObject( ObjectOutputStream oos ) throws IOException {
        // The version is written ahead of the fields so that readObject can pick the matching
        // layout; versions 1 and 3 share the one known layout.
        oos.writeInt( objectVersion );
        switch( objectVersion ) {
            case 1:
            case 3:
                oos.writeObject( messageOfInvoked );
                oos.writeObject(implementation);
                break;
            default:
                throw new IOException( "Unknown version in serializing object.");
        }
    }

    private void readObject( ObjectInputStream ois ) throws IOException,
                                                            ClassNotFoundException {
        objectVersion = ois.readInt();

        switch( objectVersion ) {
            case 1:
            case 3:
                messageOfInvoked = (Message)ois.readObject();
                // Goes through setImplementation rather than plain assignment so the fragment's
                // parent link points back to this action after reading.
                setImplementation((CodeFragment)ois.readObject());
                // After a successful read the object takes the current version, so a later write
                // uses the current layout.
                objectVersion = ModelElement.getCurrentVersion();
                break;
            // A stream written by a newer version is refused rather than read with the wrong
            // layout.
            default:
                throw new IOException(
                    "Unknown version in de-serializing object.  " +
       "Object's version is too advance." );
        }
    }
}
