package PrineVel;

/**
 *  This class represents the version of the Connector Framework.
 *  It is used to verify that a config file version
 *  is compatible with the current version of the Connector Framework.
 */
public class ConnectorFrameworkVersion
{
    static private final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    /**
     * Framework version 4.2.1, used by compatibleVersion.
     */
    private static CxVersion version = new CxVersion(4,2,1);
    
    public static CxVersion getVersion()
    {
    	return version;
    }
    
    /**
     *  Returns true if version parameter is compatible with this version
     *  @param verToCompare  Version to compare with this version of the framework
     *  @return true if compatible, false if not
     */
    public static boolean compatibleVersion(CxVersion verToCompare)
    {
        boolean result = false;
        // if the major version doesn't match, then return false.
        if (version.compareMajor(verToCompare) == 0)
        {
            // if this minor version is greater than the one being compared, return false;
            // otherwise it's compatible, return true.
            if (version.compareMinor(verToCompare) > 0)
                result = false;
            else
                result = true;
        }
        else
            result = false;
        
        return result;
    }

}
