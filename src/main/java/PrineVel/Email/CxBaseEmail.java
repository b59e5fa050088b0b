/*
 * Shared base for the email providers: it reads EMAIL section settings from CxContext.config, maps
 * an exception's message number to a category subject, and maps that category to a configured
 * recipient string. The private email flag gates recipient lookup. getConfiguredSMTPHost and
 * setEmailFlag set it, and createRecipientVector refuses to fill the list while it is false.
 * Subclasses implement the send overloads and call createEmailSubject, then
 * createEmailRecipientList, before sending. A recipient list comes back as a Vector whose single
 * element is the raw configured string.
 */
package PrineVel.Email;

import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxMsgFormat;

import java.util.Vector;

abstract public class CxBaseEmail implements CxEmail {
    private static final String copyright =
        "(C) Copyright Acme Inc. 1997, 2003.";										 

  //Email Category Names
  private static final String REPOSITORYERROR = "Repository Error";
  private static final String PERSISTENTSESSIONERROR = "Persistent Services, Session Pool Error";
  private static final String DBACCESSERROR = "DB Access Error";
  private static final String MQSERIESERROR = "MQ Series Error";
  private static final String COLLABERROR = "Collaboration Error";
  private static final String CONNECTORERROR = "Connector Controller Error";
  private static final String DTPERROR = "DTP Error";
  private static final String CONNECTORAGENTERROR = "Connector Agent Error";
  private static final String CORBAERROR = "CORBA Error";
  /**
   * Produced by createEmailSubject but given no branch in createEmailRecipientList, so it falls
   * through to DEFAULT_EMAIL_RECIP.
   */
  private static final String SERVICEERROR = "Service Error";

  //Recipient List Names
  public static final String MQ_SERIES_ERRORS_RECIP = "MQ_SERIES_ERRORS_RECIP";
  public static final String REPOSITORY_ERRORS_RECIP =  "REPOSITORY_ERRORS_RECIP";
  public static final String DATABASEPERSIST_ERRORS_RECIP = "DATABASEPERSIST_ERRORS_RECIP";
  public static final String DATABASEACCESS_ERRORS_RECIP = "DATABASEACCESS_ERRORS_RECIP";
  public static final String TRANSACTIONS_ERRORS_RECIP = "TRANSACTIONS_ERRORS_RECIP";
  public static final String COLLAB_ERRORS_RECIP = "COLLAB_ERRORS_RECIP";
  public static final String MAP_ERRORS_RECIP = "MAP_ERRORS_RECIP";
  public static final String SECURITY_ERRORS_RECIP = "SECURITY_ERRORS_RECIP" ;
  public static final String CONNECTORCONTROLLER_ERRORS_RECIP = "CONNECTORCONTROLLER_ERRORS_RECIP";
  public static final String DTP_ERRORS_RECIP = "DTP_ERRORS_RECIP";
  public static final String CONNECTORAGENT_ERRORS_RECIP = "CONNECTORAGENT_ERRORS_RECIP";
  public static final String CORBA_ERRORS_RECIP = "CORBA_ERRORS_RECIP";
  public static final String ACTIVATION_ERRORS_RECIP = "ACTIVATION_ERRORS_RECIP";
  public static final String SUBMISSIONMGR_ERRORS_RECIP = "SUBMISSIONMGR_ERRORS_RECIP";
  public static final String DEADLOCK_ERRORS_RECIP =  "DEADLOCK_ERRORS_RECIP";
  public static final String DEFAULT_EMAIL_RECIP   = "DEFAULT_EMAIL_RECIP" ;
  public static final String DEFAULT_ERROR_SUBJECT = "Acme WebSphere InterChange Server Error Notification" ;

  /**
   * Names all sixteen recipient keys; the transactions, map, security, activation, submission
   * manager and deadlock keys are never reached by createEmailRecipientList.
   */
  public static final String[] EMAIL_RECIPIENTS_DEFAULT_TABLE = {MQ_SERIES_ERRORS_RECIP,
								 REPOSITORY_ERRORS_RECIP,
								 DATABASEPERSIST_ERRORS_RECIP,
								 DATABASEACCESS_ERRORS_RECIP,
								 TRANSACTIONS_ERRORS_RECIP,
								 COLLAB_ERRORS_RECIP,
								 MAP_ERRORS_RECIP,
								 SECURITY_ERRORS_RECIP,
								 CONNECTORCONTROLLER_ERRORS_RECIP,
								 DTP_ERRORS_RECIP,
								 CONNECTORAGENT_ERRORS_RECIP,
								 CORBA_ERRORS_RECIP,
								 ACTIVATION_ERRORS_RECIP,
								 SUBMISSIONMGR_ERRORS_RECIP,
								 DEADLOCK_ERRORS_RECIP,
								 DEFAULT_EMAIL_RECIP} ;
  /**
   * Same key string that CxEmailFactory reads to choose the provider.
   */
  public static final String EMAIL_SEND_TYPE = "EMAIL_SEND_TYPE";

  public static final String SMTP_MAILHOST = "SMTP_MAILHOST";
  public static final String FROM_ADDRESS = "FROM_ADDRESS";

  public static final String CONNECTORMAIL = "CONNECTORMAIL";

   /**
    * Gate for recipient lookup: false until a successful SMTP host read or a call to
    * setEmailFlag(true).
    */
   private boolean email = false;
 
  public abstract void sendEmailNotification(String msg, String subj, Vector vecList);
    
  public abstract void sendEmailNotification(String msg, String subj, String recp);
    
  public abstract void sendEmailNotification(String msg) ;
    
  public abstract void sendEmailNotification(String msg, String recp) ;
    
  public abstract void sendEmailNotification(CxExceptionObject exceptionObject, String msg);
    
  public abstract void sendEmailNotification(CxExceptionObject exceptionObject, String msg, String recp);
 
  public abstract void setEmailPriority(String pLvl);
  
    /**
     * Besides returning the host, records whether it could be read. The email flag becomes true on
     * success. A CxConfigException sets it false, is logged with message 195, and yields null.
     */
    public String getConfiguredSMTPHost(){
      String smtpHost = null;
      
      try
      {
        smtpHost = CxContext.config.getAttrValue("EMAIL", SMTP_MAILHOST);
		email = true;
      }
      
      catch(CxConfigException e)
      {
          CxContext.log.logMsg(CxContext.msgs.generateMsg(195, CxMsgFormat.XRD_ERROR, "SMTP_MailHost", e.toString()), true);
		  smtpHost = null;
	  email = false;
      }
      
      return smtpHost;
    } 

  /**
   * Returns null after logging message 203 when FROM_ADDRESS cannot be read; the email flag is
   * left untouched.
   */
  public String getConfiguredFromAddress(){
    String fromAddress = null;
    
    try 
    {
        fromAddress = CxContext.config.getAttrValue("EMAIL", FROM_ADDRESS);
    }
    
    catch(CxConfigException e) 
    {
        CxContext.log.logMsg(CxContext.msgs.generateMsg(203, CxMsgFormat.XRD_ERROR, "FROM_ADDRESS", e.getMessage()), true);
    }
    
    return fromAddress;
  }    
 
  public String createEmailSubject(CxExceptionObject exceptionObject) {

    int msgNum = exceptionObject.getMsgNumber();
      String subject = null;
    
    // Ranges are tested in order and the first match wins. Bounds are inclusive except the low end
    // of the repository range, so 2000 falls to the default. Numbers from 24180 to 24250 lie in
    // both the CORBA and service ranges and yield CORBA Error. Numbers in the gaps, such as 5500,
    // 7000 or 13000, yield DEFAULT_ERROR_SUBJECT, so the result is never null.
    if((msgNum>2000) && (msgNum<=4999)) subject = REPOSITORYERROR;
      else if((msgNum>=5000) && (msgNum<=5499)) subject = PERSISTENTSESSIONERROR;
    else if((msgNum>=5501) && (msgNum<=6500)) subject = DBACCESSERROR;
    else if((msgNum>=9000) && (msgNum<=10999)) subject = MQSERIESERROR;
    else if((msgNum>=11000) && (msgNum<=12499)) subject = COLLABERROR;
    else if((msgNum>=14000) && (msgNum<=14999)) subject = CONNECTORERROR;
    else if((msgNum>=16000) && (msgNum<=16999)) subject = DTPERROR;
    else if((msgNum>=17000) && (msgNum<=20999)) subject = CONNECTORAGENTERROR;
    else if((msgNum>=24000) && (msgNum<=24250)) subject = CORBAERROR;
    else if((msgNum>=24180) && (msgNum<=25199)) subject = SERVICEERROR;
    else
      subject = DEFAULT_ERROR_SUBJECT;
  
    return(subject);
  }

  public void setEmailFlag(boolean flag)
 {
   email = flag;
 }

 public boolean getEmailFlag()
 {
   return email;
 }

  public String createDefaultEmailSubject() { return (DEFAULT_ERROR_SUBJECT) ; }
      
  /**
   * Fills vecList with the recipients for a subject from createEmailSubject and returns true only
   * when some were found. Matching is exact and case-sensitive, and an unmatched category uses
   * DEFAULT_EMAIL_RECIP. A null category returns false.
   */
  public boolean createEmailRecipientList(String emailCategory, Vector vecList) {
    boolean status = false;
    
    if(emailCategory == null )
        return status ;  

    if (emailCategory.compareTo(REPOSITORYERROR) == 0) 
        status = createRecipientVector (REPOSITORY_ERRORS_RECIP, vecList);
      else if (emailCategory.compareTo(PERSISTENTSESSIONERROR) == 0) 
                   status = createRecipientVector (DATABASEPERSIST_ERRORS_RECIP, vecList);
    else if (emailCategory.compareTo(DBACCESSERROR) == 0) 
                   status = createRecipientVector(DATABASEACCESS_ERRORS_RECIP, vecList);                
    else if (emailCategory.compareTo(MQSERIESERROR) == 0)
                   status = createRecipientVector (MQ_SERIES_ERRORS_RECIP, vecList);
    else if (emailCategory.compareTo(COLLABERROR) == 0)
                   status = createRecipientVector (COLLAB_ERRORS_RECIP, vecList);
    else if (emailCategory.compareTo(CONNECTORERROR) == 0)
          status = createRecipientVector(CONNECTORCONTROLLER_ERRORS_RECIP, vecList);
    else if (emailCategory.compareTo(DTPERROR) == 0)
          status = createRecipientVector(DTP_ERRORS_RECIP,vecList);
    else if (emailCategory.compareTo(CONNECTORAGENTERROR) == 0)
          status = createRecipientVector(CONNECTORAGENT_ERRORS_RECIP,vecList);
      else if (emailCategory.compareTo(CORBAERROR) == 0)
          status = createRecipientVector(CORBA_ERRORS_RECIP,vecList);
      else if (emailCategory.compareTo(DEFAULT_ERROR_SUBJECT) == 0)
          status = createRecipientVector(DEFAULT_EMAIL_RECIP,vecList);
      else
                    status = createRecipientVector (DEFAULT_EMAIL_RECIP, vecList);
              
              
      return status;
  }

    /**
     * Returns false and leaves vecList as it was when the email flag is off. Otherwise it clears
     * vecList, tries the category key, then falls back to DEFAULT_EMAIL_RECIP. If neither can be
     * read, the list stays empty and the result is false.
     */
    private boolean createRecipientVector(String recipient, Vector vecList)
    {
      String targetRecipient = null ;
      boolean status = false ;

      if(!email)
		 return status;
	  
      clearRecipientVector(vecList) ;
      targetRecipient = getRecipientsString(recipient) ;

      if ( targetRecipient == null ) {
        targetRecipient = getRecipientsString (DEFAULT_EMAIL_RECIP) ;
        if ( targetRecipient == null )
          status = false ;
        else {
          addRecipientsToVector(targetRecipient, vecList) ;status = true ;
        }
      }
      else {
        addRecipientsToVector(targetRecipient, vecList) ;
        status = true ;
      }          

      return status ;
    }

    /**
     * Yields null when the config read throws. Warning 199 is logged only for the default key, so
     * a missing category key falls back silently.
     */
    private String getRecipientsString(String recipient)
    {
      String targetRecipient = null ;

      try
      {
        targetRecipient = CxContext.config.getAttrValue("EMAIL", recipient) ;
      }
      catch(CxConfigException e)
      {
        targetRecipient = null ;
        if ( recipient.compareTo (DEFAULT_EMAIL_RECIP) == 0 ) {
          CxContext.log.logMsg(CxContext.msgs.generateMsg(199, CxMsgFormat.XRD_WARNING,
                               e.toString()), true);
        }
      }
      return targetRecipient ;
    }

    private void addRecipientsToVector(String recipient, Vector vecList)
    {
      // Stores the configured string as the sole element, semicolons included;
      // CxJavaMail.parseRecipients splits it later. setSize(1) trims anything that followed it.
      vecList.add(0, recipient);

      vecList.setSize(1) ;
    }

    private void clearRecipientVector(Vector vecList)
    {
      if ( vecList.size() != 0 ) {
        vecList.clear() ;
      }
    }

}
