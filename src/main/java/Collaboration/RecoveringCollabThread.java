/*
 * Recovers one collaboration's events at engine boot on its own thread, then activates it unless
 * it is suspended. A grouped collaboration does not activate itself: it decrements the in-recovery
 * count held by its head-of-chain manager, and only the head activates the whole group. Any
 * failure is logged, and running out of memory ends the process.
 */
package Collaboration;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxMsgFormat;

import Server.RegistryService;

public class RecoveringCollabThread implements Runnable
{   
	private static final String copyright =
	        "(C) Copyright Acme Software 1997, 2003.";

  private CollaborationManager collaborationMan;
  private RegistryService engineObjRegistry;
  private String name;
  
  public RecoveringCollabThread(CollaborationManager collabMan, 
  								RegistryService registryService)
  {
    collaborationMan = collabMan;
    name = collaborationMan.getName();
    engineObjRegistry = registryService;
  }
  
  public void run()
  {   	
    try
    {
      collaborationMan.recoverEventsDuringBootup();

      if (collaborationMan.isSuspended() == false)
      {
        if (CollaborationGroup.identifyGroupCollaboration(collaborationMan.getName()))
        {
          CollaborationManager colabGroupManager = null;
          CxVector vect = new CxVector();
          // The head's manager is looked up by name in the registry. If it is absent, the count is
          // not decremented, and for the head itself an error is logged.
          String headOfChainCollabName = CollaborationGroup.identifyAHeadOfChain(vect, collaborationMan.getName());
          colabGroupManager = (CollaborationManager)engineObjRegistry.find(headOfChainCollabName);
          if (colabGroupManager!=null)         
            colabGroupManager.decCollabGroupElemsInRecoveryCount();		
				
          if (headOfChainCollabName.equals(collaborationMan.getName()))
          { //it's the head of chain, activate group
            if (colabGroupManager!=null)  
            {
              colabGroupManager.activateCollabGroup();
            }
            else 
            { //this shouldn't happen, but let's print a message
              CxContext.log.logMsg(CxContext.msgs.generateMsg(11148, 
                                                              CxMsgFormat.XRD_ERROR, 
                                                              headOfChainCollabName));
            }
          }
          colabGroupManager = null;
        }
        else
        {
          collaborationMan.activateWithUndo(true);
        }
      } 
    }
    catch (OutOfMemoryError ooe)
    {
      // Logging may itself fail for lack of memory, so that error is swallowed and the process
      // exits with -1.
      try
      {
        CxContext.log.logMsg(ooe);
      }
      catch (OutOfMemoryError ooe2)   	{ 
      }
      while (true) 
      {
        System.exit(-1);
      }
    }
    catch (Throwable th)
    {
      CxContext.log.logMsg(th);	
    }
    	
  } //Run    
}
