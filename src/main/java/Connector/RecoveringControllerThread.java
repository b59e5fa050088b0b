package Connector;

import PrineVel.CxContext;
import PrineVel.Exceptions.CxEngineDelObjNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.CxMsgFormat;

import Server.RegistryEntry;
import Server.RegistryService;

/**
 * Runs BusObjManager's initDone on its own thread when a connector
 * needs to be recovered. If initDone fails with an InterchangeExceptions,
 * the registry entry is deleted.
 *
 */

public class RecoveringControllerThread implements Runnable
{

	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	private BusObjManager boMan;
	private RegistryService engineObjRegistry;
	private RegistryEntry registryObject;

	public RecoveringControllerThread(BusObjManager bom, RegistryService engObjReg, RegistryEntry reg)
	{
		boMan = bom;
		engineObjRegistry = engObjReg;
		registryObject = reg;
	}

	public void run()
	{
		try
		{
			// Runs on its own thread so that recovering one connector does not block the caller.
			boMan.initDone();
		}
		catch (InterchangeExceptions e)
		{
			// The registry entry is removed only for InterchangeExceptions; an entry that is
			// already gone is ignored.
			try
			{
				engineObjRegistry.delete(registryObject.getObjName());
			}
			catch(CxEngineDelObjNotFound f)
			{
			}

			CxContext.log.logMsg(e.getExceptionObject());
		}
		catch (Exception e)
		{
			CxContext.log.logMsg(CxContext.msgs.generateMsg(191, CxMsgFormat.XRD_ERROR, e.getMessage()));
		}
	}
}
