/*
 * Declares the operations every email provider offers: six sendEmailNotification overloads, which
 * differ in whether subject and recipients are given or derived from an exception object, plus the
 * subject and recipient-list helpers and a priority setter.
 */
package PrineVel.Email;

import PrineVel.CxExceptionObject;

import java.util.Vector;

public interface CxEmail
{
    static final public String copyright =
        "(C) Copyright Acme Inc. 1997, 2003.";


  public void sendEmailNotification(String msg, String subj, Vector vecList); 
    
  public void sendEmailNotification(String msg, String subj, String recp); 

  public void sendEmailNotification(String msg);

  public void sendEmailNotification(String msg, String recp);

    public String createEmailSubject(CxExceptionObject exceptionObject) ;
    
    public boolean createEmailRecipientList(String emailCategory, Vector vecList) ;
    
    public void sendEmailNotification(CxExceptionObject exceptionObject, String msg);
    
    public void sendEmailNotification(CxExceptionObject exceptionObject, String msg, String recp);
    
  public void setEmailPriority(String pLvl);
}
