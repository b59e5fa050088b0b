/*
 * Chooses and constructs the email provider from the EMAIL_SEND_TYPE setting in the EMAIL config
 * section, compared without regard to case: JAVAMAIL yields a new CxJavaMail and CONNECTORMAIL a
 * new CxAgentMail.
 */
package PrineVel.Email;

import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

public class CxEmailFactory 
{
    private static final String copyright =
        "(C) Copyright Acme Inc. 1997, 2003.";

    private static final String JAVAMAIL = "JAVAMAIL";
      private static final String CONNECTORMAIL = "CONNECTORMAIL";

    private static final String EMAIL_SEND_TYPE = "EMAIL_SEND_TYPE";

  /**
   * Keeps the provider from the latest call. A setting that matches neither name leaves it
   * unchanged, so the earlier instance, or null, is returned.
   */
  private static CxBaseEmail email;

  public static CxBaseEmail getEmailProvider()
  {                   
      try
      {
        String currentEmailProvider = CxContext.config.getAttrValue("EMAIL", EMAIL_SEND_TYPE);
        
        if (currentEmailProvider.compareToIgnoreCase(JAVAMAIL) == 0)
        email = new CxJavaMail();
        else if (currentEmailProvider.compareToIgnoreCase(CONNECTORMAIL) == 0)
                      email = new CxAgentMail();
      }
      
      catch(CxConfigException e)
      {
              // A failed config read clears the cached provider, so the caller gets null and must
              // check for it.
              email = null;             
        CxContext.log.logMsg(CxContext.msgs.generateMsg(194, CxMsgFormat.XRD_WARNING));
                  System.out.println (e.getMessage());
      }
      
      return email;
  }
}
