/*
 * Exposes a BusObjSpecSession to remote callers. The constructor opens one session for a single
 * spec name. The fetch method then passes arrays of spec names to that session, and any
 * BusObjSpecSessionException is rethrown as ICwServerException with its message and message
 * number.
 */
package PrineVel;

import PrineVel.Exceptions.BusObjSpecSessionException;

import PrideTia.IBusObjSpecSessionPOA;
import PrideTia.ICwServerException;

public class IdlBusObjSpecSession extends IBusObjSpecSessionPOA
{
  private static final String copyright =
    "(C) Copyright IBM Corporation 1997, 2003.";

  private BusObjSpecSession  theSession = null;
  
  public IdlBusObjSpecSession(String sessionName, String busObjSpecName)
    throws ICwServerException
  {
    try {
      theSession = new BusObjSpecSession( sessionName, busObjSpecName );
    } catch( BusObjSpecSessionException e ) {
      // The third argument is 2 here and 10 in the fetch method, which keeps the two failure sites
      // distinct.
      throw new ICwServerException( e.getMessage(), e.getExceptionObject().getMsgNumber(),
        2, 0 );
    }
  }

  public String[] IgetSerialisedBusObjSpec(String[] busObjSpecNames)
    throws ICwServerException
  {
    try {
      return theSession.getSerialisedBusObjSpec(busObjSpecNames);
    } catch( BusObjSpecSessionException e ) {
      throw new ICwServerException( e.getMessage(), e.getExceptionObject().getMsgNumber(),
        10, 0 );
    }
  }
}
