/*
 * Checks a caller's password against the value stored in the repository under the given object
 * name, decrypting the stored value first when a "DBInstallId" seed exists. On a match it creates
 * a session servant and returns a CORBA reference to it from the root POA. IcloseSession undoes
 * this by looking up the reference's object id and deactivating it. setMetaObject passes
 * SERVER_MO_NAME to DataHandler and wraps any failure as InterchangeExceptions message 30016.
 */
package Server.AccessInterfaces;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.CxEncryptJavaInterface;
import PrineVel.Exceptions.EncryptionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.CxMsgFormat;

import SydeFen.IAccessEnginePOA;
import SydeFen.ICxAccessError;
import SydeFen.IInterchangeAccessSession;
import SydeFen.IInterchangeAccessSessionHelper;

import Server.RepositoryServices.ReposSysInfo;

import com.valredor.DataHandlers.DataHandler;

import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

public class AccessEngine extends IAccessEnginePOA {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
		private String name = null;
    /**
     * Public, static and not final, so whatever value it holds when setMetaObject runs is the one
     * passed to DataHandler.
     */
    public static String SERVER_MO_NAME = "MO_Server_DataHandler";

    public AccessEngine(String name) {
      this.name = name;
    }

  public void setMetaObject() throws InterchangeExceptions {
    try {
      DataHandler.setConfigMOName( SERVER_MO_NAME );
    } catch( NoClassDefFoundError ncfd ) {
      throw new InterchangeExceptions( CxContext.msgs.generateMsg(30016, CxMsgFormat.XRD_WARNING, ncfd.toString() ));
    } catch( Exception ex ) {
      throw new InterchangeExceptions( CxContext.msgs.generateMsg(30016, CxMsgFormat.XRD_WARNING, ex.toString() ));

    }
  }
  

    public IInterchangeAccessSession IgetInterchangeAccessSession(java.lang.String objectName, java.lang.String password) throws ICxAccessError {
    

  // Check passwords
  if (objectName == null || password == null) {
    // Message 82 is also used for a decrypt failure and a password mismatch, so callers cannot
    // tell these three cases apart.
    throw new ICxAccessError(CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR).getMsg());
  }

  IInterchangeAccessSession helper = null;
  try {
    String dbInstallIdKey = null;       // the encryption seed
    String interchangePassword = null;  // the stored password
    ReposSysInfo repos = new ReposSysInfo();

    // look up the encryption seed
    try {
      // A missing seed is swallowed and leaves dbInstallIdKey null, which makes the stored
      // password be compared as plain text.
      dbInstallIdKey = repos.retrieve("DBInstallId").getValue();
    } catch (RepositoryException nfex) {
      // If seed not found, that is ok.
      // It is set to null.
    }

    // look up interchange password
    interchangePassword = repos.retrieve(objectName).getValue();

    // An unknown objectName fails in the lookup just above with RepositoryException, which becomes
    // message 93 below rather than 82.
    if (dbInstallIdKey != null) {
      // seed exists, so decrypt the stored password
      CxEncryptJavaInterface encryptor = new CxEncryptJavaInterface();
      try {
        interchangePassword = encryptor.decrypt(interchangePassword, dbInstallIdKey);
      } catch (EncryptionException ee) {
      	String errorMessage = CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR).getMsg();
      	throw new ICxAccessError(errorMessage);
      }
    } // if no seed, then the stored password isn't encrypted

    // compare passwords
    if (!password.equals(interchangePassword)) {
    	// password is known to be non-null here, so a null stored value simply compares unequal
    	// and raises message 82.
    	String errorMessage = CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR).getMsg();
      throw new ICxAccessError(errorMessage);
    }
  } catch (RepositoryException rex) {
    throw new ICxAccessError(CxContext.msgs.generateMsg(93, CxMsgFormat.XRD_ERROR, rex.getMessage()).getMsg());
  }
  
	try {
		// create and activate a servant
		InterchangeAccessSession servant = new InterchangeAccessSession(objectName);
		// servant_to_reference gives the new servant a reference on the root POA, and narrow turns
		// it into the session interface type.
		helper = IInterchangeAccessSessionHelper.narrow( CxCorbaConfig.getRootPOA().servant_to_reference(servant));
	}
	catch (ServantNotActive s) {
		throw new ICxAccessError(s.getMessage());
	}
	catch (WrongPolicy p) {
		throw new ICxAccessError(p.getMessage());
	}
  return helper;
}

    /**
     * Any failure is swallowed, so closing a session that is already deactivated, or a foreign
     * reference, returns silently.
     */
    public void IcloseSession(IInterchangeAccessSession session) {
    	try {
	    	byte [] oid = CxCorbaConfig.getRootPOA().reference_to_id(session);
	    	CxCorbaConfig.getRootPOA().deactivate_object(oid);
      }
    	catch (Exception ex) {
	    	// nothing to do
      }
    }
}
