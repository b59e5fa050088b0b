/*
 * Wraps calls to the ORB's object activation daemon (OAD). oadActivate starts a registered object
 * by binding to its name as an IOadTrigger and calling start on it. oadRegister records a
 * shared-server implementation from a map holding the object name, arguments and environment.
 * oadUnregister removes a registration by the trigger repository id and the object name. Each call
 * to the OAD or the trigger is made while holding the instance's activationSemaphore. No reply
 * from the trigger, a duplicate registration and removing an unknown name are treated as success,
 * and other failures surface as ActivationException.
 */
package PrineVel.Activation;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CorbaServices.CxORBVisiBroker;
import PrineVel.CxHashMap;

import PrideTia.IOadTrigger;
import PrideTia.IOadTriggerHelper;

import com.inprise.vbroker.Activation.DuplicateEntry;
import com.inprise.vbroker.Activation.InvalidPath;
import com.inprise.vbroker.Activation.NotRegistered;
import com.inprise.vbroker.Activation.OADOperations;
import com.inprise.vbroker.extension.CreationImplDef;

/**
* A base class for ActivationServices
*
*
*/
public class ActivationBase {


    private static final String copyright =
        "(C) Copyright Example Systems 1997, 2003.";
    // serializes the calls made to the OAD
    private Object activationSemaphore = new Object();
    /**
     * Path name given to every implementation registered through oadRegister.
     */
    private static final String ACT_PATH_NAME = "vbj";
    /**
     * Keys of the map read by oadRegister: ACT_ARGS maps to a String[] of command arguments,
     * ACT_ENV to a String[] of environment entries, and ACT_OBJ_NAME to the object name String.
     */
    protected static final String ACT_ARGS = "act_args";
    protected static final String ACT_ENV  = "act_env";
    protected static final String ACT_OBJ_NAME = "object_name";


    public void oadActivate(String corbaName) throws ActivationException {

        synchronized(activationSemaphore) {
        try {
                // On first use the helper class is loaded by name and cached in the static field,
                // and later calls reuse it.
                IOadTrigger trigger =
                      (IOadTrigger)CxCorbaConfig.cxBind(corbaName,
                      ((ioadTriggerHelperClass == null)?
                       (ioadTriggerHelperClass =
                        loadClass("PrideTia.IOadTriggerHelper")):
                       ioadTriggerHelperClass)
                     );
                trigger.start();
             } catch ( org.omg.CORBA.NO_RESPONSE nrEx ) {
                // no reply from the trigger is not an error
                ;
            } catch(org.omg.CORBA.SystemException sEx) {
                // Only the message of the CORBA system exception is carried into the
                // ActivationException.
                throw new ActivationException(sEx.getMessage());
            }
        }

    }

    /**
     * The map must hold a non-null object name, because its bytes become the implementation id;
     * the repository id is the IOadTrigger one, so oadActivate and oadUnregister can address the
     * same entry.
     */
    public void oadRegister(CxHashMap p)
    throws ActivationException
    {
        OADOperations oad =null;
        // A null OAD is reported at the final else as an ActivationException rather than being
        // used.
        oad = CxORBVisiBroker.getOAD(CxCorbaConfig.getOrb());
        String objName = (String) p.get(ACT_OBJ_NAME);


        if (oad != null)
        {
            String[] cmd = (String[]) p.get(ACT_ARGS);
            String[] env = (String[]) p.get(ACT_ENV);

            try
            {

               CreationImplDef creationImplDef = 
	       oad.create_CreationImplDef();

                creationImplDef.repository_id =
                          IOadTriggerHelper.id();
                creationImplDef.object_name = objName;
                // The id is the object name encoded in the platform default charset.
                creationImplDef.id    = objName.getBytes();
                creationImplDef.path_name = ACT_PATH_NAME;
                creationImplDef.activation_policy
                       = com.inprise.vbroker.extension.Policy.SHARED_SERVER;
                creationImplDef.args = cmd;
                creationImplDef.env = env;
                // Only the registration call itself is locked; building the definition touches no
                // shared state.
                synchronized ( activationSemaphore ) {
                       oad.reg_implementation( creationImplDef );
                }
            }
            catch (InvalidPath e)
               {
                  throw new ActivationException("Could not register agent object " + objName
                        + " to OAD, reason: invalid path ");
               }
            catch (DuplicateEntry d)
            {
               // already registered, nothing to do
            }
        }
        else {

               throw new ActivationException("Could not register connector agent object " + objName
                     + " to OAD, reason: oad = null ");
             }

    }

    public void oadUnregister(String objName)
    throws ActivationException
    {
        OADOperations oad = null;
        oad = CxORBVisiBroker.getOAD(CxCorbaConfig.getOrb());

        if (oad != null)
        {
            try
            {
                 synchronized ( activationSemaphore ) {
                        oad.unreg_implementation(
                                                 IOadTriggerHelper.id(),
                                                 objName
                                                );
                 }

            }
            catch (NotRegistered d)
            {
               // not registered, nothing to remove
            }
            catch (Exception d)
            {
               // Any other exception, runtime ones included, is wrapped using its toString.
               throw new ActivationException("Could not unregister the service " + objName
                    + " from OAD. reason: " + d.toString());
            }
        }
        else
            {

               throw new ActivationException("Could unregister the service " + objName
                    + " from OAD, reason: oad = null ");
            }
    }


    static Class ioadTriggerHelperClass;

    /**
     * Utility method that we use to wrap the Class.forName()
     * call to load this class.
     * @param className fully qualified name of class to be loaded
     */
    static Class loadClass(String className) {
       // A missing class becomes NoClassDefFoundError, an Error, so callers need no throws clause.
       Class loadedClass = null;
       try {
          loadedClass = Class.forName( className );
       } catch ( ClassNotFoundException ex ) {
          throw new NoClassDefFoundError( ex.getMessage() );
       }
       return loadedClass;
    }

}
