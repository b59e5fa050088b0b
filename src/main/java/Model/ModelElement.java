package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Contains information common to all model elements.
 */

public class ModelElement	implements java.io.Serializable
{
	private static final String copyright = "(C) Copyright Sample Works 1997, 2003.";
  ////////////////////////////////////////////
  //
  //	Public & Protected Data.
  //
  ////////////////////////////////////////////

  /**
   * A unique identifier for this object
   */
  protected     String  uid;



  /**
   * Optional descriptor
   */
  protected     String  description;


  ////////////////////////////////////////////
  //
  //	Serializing Data.
  //
  ////////////////////////////////////////////
  static final long serialVersionUID   = 1234554321L ;

  // Define current version of the ModelElement.  When a field is added to
  // the object, set currentClassVersion to a new version.
  // Now add logic to writeObject and readObject to handle the situation when
  // the object being de-serialized is of a different version.
  private static int currentClassVersion = 3;


  ///////////////////////////////////////////
  //
  // Private Data.
  //
  ///////////////////////////////////////////

  // stores the actual version of object the current object represents.
  private int objectVersion = ModelElement.getCurrentVersion();


  public ModelElement()
  {
    super();
  }


  /**
   * Returns the uid, first converting an old style kind prefix
   * (Activity, Service, Message, Transition) to its current name.
   */
public String getUid()
{


		// Splits on "_" and keeps only the first two tokens, so "Service_3_x" yields kind
		// "Service" and number "3"; the rest is dropped. A null uid makes the tokenizer throw
		// NullPointerException.
		StringTokenizer  tokens = new StringTokenizer( uid ,"_");
		String theKind = new String();
		String objectNumber = new String();
		String newUid = new String();
		int i = 0;

		while ( i < 2 && tokens.hasMoreTokens() == true ) {
	    if(i== 0)
	   		theKind = tokens.nextToken();
	    else if(i == 1 )
	    		objectNumber = tokens.nextToken();

	    //  ignore all other token  
	    i++;
		}
		
		// Only these four old kind names are renamed; any other uid, including one without "_", is
		// returned unchanged.
		if( theKind.equals("Activity"))
			  newUid = "SubDiagram";
			else if( theKind.equals("Service"))
				newUid = "ServiceCall";
			else if( theKind.equals("Message"))
				newUid = "ServiceLink";
			else if( theKind.equals("Transition"))
				newUid = "TransitionLink";
			else
			  return uid;
			String tmpUid = new String();
																					
			// Example: "Activity_12" becomes "SubDiagram_12". With no second token the result ends
			// in "_", as in "Message" becoming "ServiceLink_".
			newUid = tmpUid.concat(newUid).concat("_").concat(objectNumber);
			// The getter rewrites the stored uid, so later calls see the new name and take the
			// return-unchanged path.
			setUid(newUid);
			return this.uid;
}


  ////////////////////////////////////////////
  //
  //	Public methods.
  //
  ////////////////////////////////////////////
	public void setUid(String s) 
	{
	  uid = s ;
	}
	/**
	 * Decides which layout writeObject uses; readObject overwrites it from the stream.
	 */
	public void setVersion( int version )
	{
		objectVersion = version;
	}

  /**
   * This method returns the description of this model element.
   * @return java.lang.String	The descriptor of this model element	
   */

	public String getDescription()
	{
		return this.description;  
	}


  /**
   * This method sets the description of this model element.
   * @param s	The description to be saved
   */

	public void setDescription(String s)
	{
		this.description = s;
	}

	
  /**
   * This method returns the current object version.
   * @return int	Current object version.
   */

	public static final int getCurrentVersion()
	{
	  return currentClassVersion;
	}

  /**
   * This method is called when an object of this class is serialized and
   * written to the specified ObjectOutputStream.
   * @param s ObjectOutputStream	the stream to write the object to.
   */

  private void writeObject(java.io.ObjectOutputStream s)
    throws java.io.IOException
  {
    // Write out the version number of the object
    s.writeInt( objectVersion );

    // based on implementation version write out the structure.
    switch (objectVersion)
    {
      // The stream starts with the version int, then one fixed layout for each version. readObject
      // must read the fields in the same order they are written here.
      case 1:
      case 3:
        s.writeObject( uid );
        s.writeObject( description );
        break;
        
      // Any objectVersion other than 1 or 3 fails the write rather than produce a layout that
      // readObject cannot read.
      default:
        throw new IOException( "Unknown version in serializing object." );
    }
  }


  /**
   * This method is called when an object of this class is de-serialized
   * from the specified ObjectInputStream.
   * @param s ObjectInputStream	the stream to read the object from.
   */

  private void readObject(ObjectInputStream s)
    throws IOException, ClassNotFoundException
  {

    // read in the version number
    objectVersion = s.readInt();

    // Only versions 1 and 3, which share one layout, can be read back; any other version in the stream fails with an IOException.
    switch (objectVersion)
    {
      // original version
      case 1:
      case 3:
          // Fields are read in the order writeObject writes them: uid first, then description.
          uid = (String) s.readObject();
          description = (String) s.readObject();

        // mark the object as the latest version.
        objectVersion = currentClassVersion;

        break;

      // version numbers don't match
      default:
        throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
    }
  }
}
