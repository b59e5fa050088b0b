/*
 * Copies RecoveryMode settings from one configuration section into the repository's
 * collaborations. Each key in the section is taken as a collaboration name, and its value must be
 * Deferred or Always in any case; other values are logged as error 11080. The collaboration is
 * written only when its stored RecoveryMode differs from the configured value or has to be added.
 */
package Server.RepositoryServices;

import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;

public class UpdateReposWithConfigFile
{

    /**
     * Copyright notice
     */
    private static final String copyright =
    "(C) Copyright Sample Vendor 1997, 2003.";


	public static void updateReposCollabProperty(String collobBean)
	{
		try{ 
		Enumeration keys = CxContext.config.getAttrs(collobBean); 
        while( keys.hasMoreElements() ) 
        { 
           ReposCollaboration refreshCollab = null; 
           ReposProperty refreshProperty    = null; 
           ReposAttribute refreshAttributes = null; 
           String refreshValue;
           String key  = (String) keys.nextElement(); 
           String value = CxContext.config.getAttrValue(collobBean,key); 
           if (value.equalsIgnoreCase("Deferred")||value.equalsIgnoreCase("Always")) 
           { 
            ReposCollaboration refresh = null; refresh = new ReposCollaboration(); 
			try{ 
				// A collaboration that cannot be retrieved is logged with 11081 and skipped, and
				// the loop moves on to the next key.
				refreshCollab = refresh.retrieve(key); 
			}catch (RepositoryException e ) { 
				CxContext.log.logMsg(1,key,CxContext.msgs.generateMsg(11081, CxMsgFormat.XRD_ERROR, key,e.getMessage()));
				continue;
			} 
			try{ 
				refreshProperty = refreshCollab.getSafeProperty("SystemProperty", ReposCollaboration.COLLABORATION_PREFIX + "\""); 
				refreshAttributes = refreshProperty.findAttributeIgnoreCase("RecoveryMode"); 
				refreshValue = refreshAttributes.getAttributeValue();
		}catch (RepositoryException e ) { 
			// A RepositoryException from the property or attribute lookup is taken to mean
			// RecoveryMode is missing, so it is added with the configured value and written.
			refreshProperty.addAttribute("RecoveryMode",1,value); 
			refreshCollab.write(); 
			continue;
		}catch (Exception e){ 
			CxContext.log.logMsg(e.toString());
			continue; 
			} 
			// Comparison ignores case, so a stored "always" matching a configured "Always" causes
			// no write.
			if( !refreshValue.equalsIgnoreCase(value)) 
			{ 
				refreshAttributes.setAttributeValue(value); 
				refreshCollab.write(); 
			} 
		} 
           else 
           { 
               CxContext.log.logMsg(1,key,CxContext.msgs.generateMsg(11080, CxMsgFormat.XRD_ERROR, key));
           }; 
        } 
	  }catch(RepositoryException rEx){ 
		  CxContext.log.logMsg(rEx.getMessage()); 
	  }catch(CxConfigException e){
	  }
	}

}
