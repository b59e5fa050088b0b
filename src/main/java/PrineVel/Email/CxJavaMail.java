package PrineVel.Email;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxMsgFormat;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * This class contains methods for sending Email notifications using the JavaMail API.
 */
public class CxJavaMail extends CxBaseEmail        
{
    private static final String copyright = "(C) Copyright Acme Inc. 1997, 2003.";

    /**
     * Stays null when no SMTP host is configured. Every send path checks emailflag first, so it is
     * never used in that state.
     */
    Session mSMTPSession ;
    private String mSMTPHostName = null;
    private String mPriorityLevel = null;
    private String mFromAddress = null;

    /**
     * True only when an SMTP host was found. This flag is separate from the base class email flag,
     * and sending needs both.
     */
    private boolean emailflag = false;
  
    private final String HIGH_PRIORITY    = "1";
    private final String NORMAL_PRIORITY  = "3";
    private final String LOW_PRIORITY     = "5";
    private final String DEFAULT_PRIORITY = NORMAL_PRIORITY ;
    private static final String SMTP_MAILHOST = "SMTP_MAILHOST";

  /**
   * CxJavaMail constructor.
   */
  public CxJavaMail()
    {
      //	get the SMTP mailhost
      getSMTPMailHost();
      //	get the FROM address
      getFromAddress();	
    }

    /**
     * Gets the configured SMTP mailhost name
     */
  public void getSMTPMailHost()
  {
      mSMTPHostName = getConfiguredSMTPHost();
    
      if(mSMTPHostName == null)
      {
		  emailflag = false;
      }
      else
      {
        Properties props = new Properties();
        props.put("mail.transport.protocol", "smtp");
        props.put("mail.smtp.host", mSMTPHostName);    
        // Session.getDefaultInstance returns the JVM-wide shared session; once it exists,
        // properties passed in later calls are ignored, including a different host.
        mSMTPSession = Session.getDefaultInstance(props, null);
		emailflag = true;
      }
    }

    /**
     * Gets the configured FROM email address
     */
  public void getFromAddress()
    {
	 mFromAddress = getConfiguredFromAddress();
    }

    /**
     * Sends email notifications based on the information specified in the exception object passed as argument.
     * This method creates the list of recipients based on the type of exception object passed in as argument
     * @param exception Exception object of type CxExceptionObject
     * @param msg The message to be formatted into the main body of the email
     */
  public void sendEmailNotification(CxExceptionObject exception, String msg) {
    String emailCategory = createEmailSubject(exception) ;
    boolean send = false ;
    Vector vecList = new Vector();
      
      if (emailCategory != null)
      {
	send = createEmailRecipientList (emailCategory, vecList) ;  
      }
      // Both conditions are needed: send covers a resolved recipient list, emailflag covers a
      // configured SMTP host.
      if ( send && emailflag)
      {
        sendEmail (msg, emailCategory, vecList) ;
      }      
  }

    /**
     * Sends email notifications based on the information specified in the exception object passed as argument.
     * This method uses the specified recipient list.
     * @param exception The exception object of type CxExceptionObject
     * @param msg The message to be formatted into the main body of the email
     * @param recp A semicolon-delimited string with a list of recipient email IDs
     */
    public void sendEmailNotification(CxExceptionObject exception, String msg, String recp) {
	String subject = createEmailSubject(exception) ;
	Vector vecList = createVector (recp);
      if ( emailflag)
	sendEmail (msg, subject, vecList) ;      
    }

    /**
     * Sends email notifications to the specified recipient list using the default subject
     * @param msg The message to be formatted into the main body of the email
     * @param recp A semicolon-delimited string with a list of recipient email IDs
     */
    public void sendEmailNotification(String msg, String recp) {
	String emailSubject = createDefaultEmailSubject() ;
	Vector vecList = createVector(recp);
      
      if (emailflag)      
	sendEmail (msg, emailSubject, vecList);
  }

    /**
     * Sends email notifications using the default subject
     * and the default error recipient list
     * @param msg The message to be formatted into the main body of the email
     */
  public void sendEmailNotification(String msg) {
        String emailCategory;
        Vector vecList = new Vector();
    emailCategory = createDefaultEmailSubject() ;
        boolean send=false;
        
      if (emailCategory != null) 
      {
      send = createEmailRecipientList(emailCategory,vecList);  
      }      
      if (send && emailflag)
      {
          sendEmail(msg, emailCategory, vecList);
      }
  }

  /** 
  * Sends an email notification when an exception object is not passed
  * @param msg The message to be formatted into the main body of the email
  * @param subject The subject line for the email
  * @param toAddress The toAddress for where the email is sent 
  */
  public void sendEmailNotification(String msg, String subject, String toAddress) {
      Vector vecList = createVector(toAddress);
    
    if (emailflag)
    {
          sendEmail (msg, subject, vecList);
    }
  }
  
  private void setMessagePriority(Message mailMessage){
    // With no priority set, no X-Priority header is added; unrecognised levels are skipped in the
    // same way.
    if (mPriorityLevel == null) return;

    try 
    {
    
      // The X-Priority values map High to 1, Normal to 3 and Low to 5.
      if (mPriorityLevel.equalsIgnoreCase("High"))
        mailMessage.addHeader("X-Priority",HIGH_PRIORITY);
            
      else if (mPriorityLevel.equalsIgnoreCase("Normal"))
        mailMessage.addHeader("X-Priority",NORMAL_PRIORITY);
            
      else if (mPriorityLevel.equalsIgnoreCase("Low"))
        mailMessage.addHeader("X-Priority",LOW_PRIORITY);
    } 
          
    catch (MessagingException me) 
    {
        CxContext.log.logMsg(CxContext.msgs.generateMsg(198, CxMsgFormat.XRD_ERROR, me.getMessage()), true);
    }
  }
  
    /** Method to send mail to multiple recipients.
     * @param msg The message to be formatted into the main body of the email
     * @param subj The subject line of the email
     * @param vecList The Vector list containing the recipients
     */
    public void sendEmailNotification(String msg, String subj, Vector vecList) 
    {
    if (emailflag)
    sendEmail(msg,subj, vecList);
    }
    /**
     * Composes a Java Mail message using the contents of the email body
     */
  private void composeMessage(Message mailMessage, String subject, String msg){
    
    try
    {
      if (subject != null) mailMessage.setSubject(subject);
      Date timeStamp = new Date();
      mailMessage.setSentDate(timeStamp);
    
      // Null or whitespace-only bodies add no part, so the message carries an empty multipart.
      if (msg != null) {
            if (msg.trim().length() != 0) {
            // This relies on sendEmail having already set a MimeMultipart as the content; the body
            // part is added to that same object.
            Multipart mp  = (Multipart) mailMessage.getContent();
            MimeBodyPart bp = new MimeBodyPart();
        bp.setText(msg);
        mp.addBodyPart(bp);
        }
      }
    }
    
    catch(MessagingException e)
    {
        CxContext.log.logMsg(CxContext.msgs.generateMsg(197, CxMsgFormat.XRD_ERROR, e.getMessage()), true);
        return;
      }
    catch(IOException f){}
  }


 
    /** This method parses the recepients
    * @param vecList - Vector list of recpients; the first element holds a semicolon-delimited string
    */
  private InternetAddress [] parseRecipients(Vector vecList) {
    String recp1;
    String token;
    int index = 0;
    int prvindex = 0;
    int i=0;
    Vector recp = new Vector();

    recp1 = (String) vecList.elementAt(i);
    while (index >= 0) 
    {
        // When no ';' is left, index becomes -1; the rest of the string is taken as the last token
        // and the loop ends.
        index = recp1.indexOf(';', prvindex);
          if (index >= 0) {
            token = new String(recp1.substring(prvindex, index));
            }
        else {
                token = new String(recp1.substring(prvindex));
          }
        
        token = token.trim();

          if (token.length() > 0) {
            recp.add(token);
        }

          prvindex = index + 1;
    }
    
    InternetAddress[] recpArr = new InternetAddress [recp.size()];
    
      for (i=0; i<recp.size(); i++) {
        recpArr[i] = new InternetAddress();
        // setAddress stores the text as given, so malformed addresses surface only when the
        // message is sent.
        recpArr[i].setAddress((String) recp.elementAt(i));
    }

    return recpArr ;
  }

  
    /** This method is an internal method that sends a msg using JavaMail API
    *	@param msg - The message to be formatted into the main body of the email
    */

   private void sendEmail (String msg, String subject, Vector vecList)
   {
    MimeMessage mailMessage = null;
    InternetAddress [] recp;
    
    recp = parseRecipients (vecList);
    try
    {
      mailMessage = new MimeMessage(mSMTPSession); // Create Message
      Multipart mp = new MimeMultipart();
      // The content must be the multipart before composeMessage runs, because composeMessage reads
      // it back through getContent.
      mailMessage.setContent(mp);
      
      composeMessage(mailMessage,subject,msg);
      mailMessage.setRecipients (Message.RecipientType.TO, recp);
          
      setMessagePriority(mailMessage);

      //set the From field in the Email address
      if(mFromAddress != null)
      {
          InternetAddress ia = new InternetAddress();
                  ia.setAddress(mFromAddress);
          mailMessage.setFrom(ia);
      }
      
      // saveChanges updates the MIME headers from the content before sending.
      mailMessage.saveChanges(); //Save changes and send mail
      
      mSMTPSession.getTransport();
       
      // Transport.send opens its own connection through the message's session; the transport
      // fetched on the line above is not used.
      Transport.send(mailMessage);
      
    }
    
    catch (SendFailedException sfe) 
    {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(196, CxMsgFormat.XRD_ERROR, sfe.getMessage()), true);
        return ;
      }
    
    catch (MessagingException me) 
    {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(196, CxMsgFormat.XRD_ERROR, me.getMessage()), true);
        return ;
      }
  }

  //create a vector structure
   private Vector createVector(String recp) {
    // setSize(1) runs before the insert, so the result has recp at index 0 followed by one null.
    // Only index 0 is read by parseRecipients.
    Vector vecList = new Vector();
    vecList.setSize(1);
    vecList.add(0, recp);
    return vecList;
  }    
  //Set the priority level to use for the email
  public void setEmailPriority(String pLvl){
        mPriorityLevel = pLvl;
    } 
}
