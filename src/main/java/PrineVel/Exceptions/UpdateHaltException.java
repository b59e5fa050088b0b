package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;
import PrineVel.metadata.client.ErrorMessages;
import PrineVel.metadata.model.Artifact;

import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;
import com.ibm.btools.entity.RepositoryAPI.deployException;

import java.util.Iterator;
import java.util.List;

/**
 * This carries an error code and the list of artifacts handled before the halt, so the outcome can
 * be reported.
 */
public class UpdateHaltException extends InterchangeExceptions
{
	private static final String copyright = "(C) Copyright Examplesoft 1997, 2003.";
   /**
    * The value 2812 means success in toXmlDeployException; any other code is reported as a
    * failure.
    */
   private int m_errorCode;
   private List m_results;

	/**
	 * @param cxExceptionObj A CxExceptionObject object.
	 */
	public UpdateHaltException(CxExceptionObject cxExceptionObj, int errorCode, List results)
	{
		super (cxExceptionObj);
      m_errorCode = errorCode;
      m_results = results;
	}
   
   /**
    * No exception object is set here, so toXmlDeployException with a code other than 2812 calls
    * getExceptionObject on whatever the parent default is.
    */
   public UpdateHaltException(int errorCode, List results)
   {
      m_errorCode = errorCode;
      m_results = results;
	}
   
   /**
    * Gets the error code of this exception.
    * 
    * @return The error code of this exception
    */
   
   public int getErrorCode()
   {
      return m_errorCode;
   }
   
   /**
    * Gets the succesfully loaded/deleted artifacts of this exception.  The 
    * artifacts are a list of artifacts that were succesfully loaded or deleted.
    * 
    * @return A list of succesfully loaded/deleted artifacts.
    */
   
   public List getResults()
   {
      // This returns the stored list itself, so a caller's changes show through here.
      return m_results;
   }
   
   /**
    * Sets the error code of this exception.
    * 
    * @param errorCode - The error code to use for this exception
    */
   
   public void setErrorCode(int errorCode)
   {
      m_errorCode = errorCode;
   }
   
   /**
    * Sets the succesfully loaded/deleted artifacts of this exception.  The 
    * artifacts are a list of artifacts that were succesfully loaded or deleted.
    * 
    * @param  results A list of succesfully loaded/deleted artifacts
    */
   public void setResults(List results)
   {
      m_results = results;
   }
   
   /**
    * Gets the deployException version of this class.
    * 
    * @return The deployException version of this class
    * @see deployException
    */
   
   public deployException toXmlDeployException()
   {
      // The error code is copied first, whatever its value.
      deployException update = new deployException();
      update.setErrorCode(m_errorCode);
      
      // 2812 is the error code of an operation that succeeded
      if (m_errorCode == ErrorMessages.ERR_NONE)
      {
         update.setErrorMessage("No error");
         update.setDeploySucceeded(true);
      }
      else
      {
         // This branch relies on an exception object being present to supply the message.
         update.setErrorMessage(this.getExceptionObject().getMsg());
         update.setDeploySucceeded(false);
      }
      
      // A null results list yields a report with no artifacts; an empty list gives the same
      // outcome.
      if (m_results != null)
      {
         Artifact artifact;

         for (Iterator i = m_results.iterator(); i.hasNext();)
         {
            // Every element must be an Artifact, or the cast throws ClassCastException.
            artifact = (Artifact)i.next();
            ((RepositorySummary)update).addArtifact(artifact.toXmlArtifact());
         }
      }
      
      return update;
   }
}
