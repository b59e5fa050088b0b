/*
 * Handles remote save and load calls for business-object formats. Each call goes to a new
 * NameFormatHandler, and that handler's checked exceptions are rethrown as ICxServerError with
 * code 0.
 */
package PrineVel;

import PrineVel.Exceptions.BusObjSpecNameNotFoundException;

import PrideTia.IBOFormatterPOA;
import PrideTia.ICxServerError;

public class IdlBOFormatter extends IBOFormatterPOA
{
  private static final String copyright =
    "(C) Copyright IBM Corporation 1997, 2003.";

  private NameFormatHandler boFormatHandler;


  public String Isave(String dataHandlerName) throws ICxServerError
  {


  // A new handler replaces the field on every call, so no handler state carries over from one call
  // to the next.
  boFormatHandler = new NameFormatHandler(); 
  try
  {
    return boFormatHandler.saveBO(dataHandlerName);
  }
  catch (BOFormatException e)
  {
    throw new ICxServerError(e.getMessage(), 0);
  }
  catch (BusObjSpecNameNotFoundException e)
  {
    throw new ICxServerError(e.getMessage(), 0);
  }
 
		
	
  }
 
  public String Iload(String dataHandlerName) throws ICxServerError
  {

   // Only BOFormatException is mapped here. The save path also maps the spec-name-not-found
   // exception.
   boFormatHandler = new NameFormatHandler(); 
 
  
	try
	 { 

		return boFormatHandler.loadBO(dataHandlerName);
	 }
	 catch(BOFormatException e)
	 {
		throw new ICxServerError(e.getMessage(), 0);
	 }
 
	 
	
  }
 
}
