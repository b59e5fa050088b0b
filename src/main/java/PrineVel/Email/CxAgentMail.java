/*
 * Sends notifications by handing EmailNotification business objects to the engine's
 * EmailCollaboration, instead of contacting a mail server itself. Every public overload reduces
 * its arguments to a subject and a Vector of recipient strings, then calls the private sendEmail,
 * which delivers one DeliveryItem per recipient. The overloads without an explicit recipient take
 * a category subject from CxBaseEmail and switch on the inherited email flag. They send only if
 * the configured recipient list for that category, or the default list, can be read.
 */
package PrineVel.Email;

import Collaboration.CollaborationManager;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.EngineInterface;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.CxMsgFormat;

import Server.InterchangeServerMain;

import java.util.Vector;

/**
 * The DeliveryItem object is formed with the content and recipients set appropriately and
 * the object is passed to receiveDelivery of the Email Collaboration to deliver the email to appropriate recipient.
 */

public class CxAgentMail extends CxBaseEmail {
    private static final String copyright =
        "(C) Copyright Acme Inc. 1997, 2003.";

    private String mPriorityLevel = null;
  
  /**
   * Looks the collaboration up on every call, so a missing EmailCollaboration costs only a logged
   * warning and a silent return. The subject gets the server name appended: "DTP Error" on server
   * S1 becomes "DTP Error(Server:  S1) ".
   */
  private void sendEmail(String msg, String subject, Vector recipients) {
      
      EngineInterface eng = null;
      CollaborationManager email;
				
      eng = EngineGlobals.getEngine();

      try {
        email = eng.getCollaboration("EmailCollaboration");
    }
      
    catch (CxEngineObjectNotFound e)
    {
      CxContext.log.logMsg(CxContext.msgs.generateMsg(76, CxMsgFormat.XRD_WARNING), true);
      return;
  }

    try {
        String server = new String(InterchangeServerMain.getServerName());
        BusinessObject nbo = new BusinessObject("EmailNotification");
    
        nbo.setAttrValue("MessageSubject", subject + "(Server:  " + server + ") ");
        nbo.setAttrValue("MessageContent", msg);
          
        // One business object serves all recipients; each pass overwrites RecipientName and sends
        // a fresh DeliveryItem carrying it. An empty Vector sends nothing.
        for (int i=0; i<recipients.size(); i++) {
            nbo.setAttrValue("RecipientName", recipients.elementAt(i));
            nbo.setVerb("Create");
            DeliveryItem diEmail = new DeliveryItem();
            diEmail.setSource(null);
            diEmail.setContent(nbo);
                
            email.receiveDelivery(diEmail);
          }
         }
          
      catch (InterchangeExceptions e) {
        // An InterchangeExceptions from any delivery ends the loop, so recipients after the
        // failing one get nothing; the failure is logged with the collaboration's name.
        CxContext.log.logMsg(CxContext.msgs.generateMsg(77, CxMsgFormat.XRD_ERROR, email.getName(), e.getMessage()), true);
      }
      return ;
    }
    
    public void sendEmailNotification(String msg, String subj, Vector vecList)
    {
    sendEmail(msg, subj, vecList);
  }

   public void sendEmailNotification(String msg, String subj, String recp) {
    // The recipient string goes through whole as a single element, without splitting on
    // semicolons.
    Vector vecList = createVector(recp);
    
    sendEmail(msg, subj, vecList);
        }
	  
	  public void sendEmailNotification(String msg, String recp) {
    Vector vecList = createVector(recp);
    
		  sendEmail(msg, createDefaultEmailSubject(), vecList);
	  }
	  
	  public void sendEmailNotification(CxExceptionObject exceptionObject, String msg, String recp)
	  {
    Vector vecList = createVector(recp);
    
	     sendEmail(msg, createEmailSubject(exceptionObject), vecList);  
	  }

    public void sendEmailNotification(CxExceptionObject exceptionObject, String msg) {

    Vector vecList = new Vector();
    String emailCategory = createEmailSubject(exceptionObject);
    boolean send=false;
    
    if (emailCategory != null) {
          // The flag must be true here because createRecipientVector returns false without any
          // lookup while it is off.
          setEmailFlag(true);
      send = createEmailRecipientList(emailCategory, vecList);
      
      // False when neither the category's recipient key nor DEFAULT_EMAIL_RECIP can be read from
      // config; then nothing is sent.
      if (send) {
      sendEmail(msg, emailCategory, vecList);
    }
    }
	  }
	  
	  public void sendEmailNotification(String msg) {
    String emailCategory = createDefaultEmailSubject();
    boolean send=false;
    Vector vecList = new Vector();
    
    if (emailCategory != null) {
      // Same flag requirement as above; the default subject maps to the DEFAULT_EMAIL_RECIP key.
      setEmailFlag(true);
      send = createEmailRecipientList(emailCategory, vecList);
      
      if (send) {
    sendEmail(msg, emailCategory, vecList);
	}
  }
  }

  public void setEmailPriority(String pLvl){
    mPriorityLevel = pLvl;
  }  

   /**
    * Builds a Vector whose one element is recp; setSize(1) after the insert keeps the size at
    * exactly one.
    */
   private Vector createVector(String recp){
    Vector vecList = new Vector();
    vecList.add(0, recp);
    vecList.setSize(1);
    return vecList;
  }
}
