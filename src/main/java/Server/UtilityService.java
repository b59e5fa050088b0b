package Server;

import PrideTia.ICxServerError;
import PrideTia.ITranslator;
import PrideTia.IUtilityServicePOA;

/**
 * Title:        UtilityService
 * Description:  Internal Utility for shared Utilities.
 *               PrideTia.IUtilityServicePOA class is implemented here. 
 *
 */
public class UtilityService extends IUtilityServicePOA {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /**
   * This always returns null because no translator is provided here, so callers must handle a null
   * result.
   */
  public final ITranslator IgetTranslator() throws ICxServerError {
      return null;
  }
}
