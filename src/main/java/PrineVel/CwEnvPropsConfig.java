package PrineVel;

import PrineVel.Exceptions.CxUpgradeFailureException;

import java.util.Enumeration;

public class CwEnvPropsConfig implements Configurable
{
    static private final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    public static final String SUBSYSTEM_NAME = "ENVIRONMENT_PROPERTIES";
    
    /**
     *  Does nothing; there is no configuration to upgrade.
     */
    public final void upgradeConfig(CxVersion fromVer, CxVersion targetVer)
        throws CxUpgradeFailureException 
    {
    }

    /**
     *  This modfies the Java Environment Properties with the attributes supplied in the
     *  config under the subsystem 'ENVIRONMENT_PROPERTIES'.
     *  Properties that are already set are left unchanged.
     */
    public static final void setEnvProps() 
    {
        String nextTagName = null;
        String nextTagValue = null;

        try 
        { 
            Enumeration envPropAttrEnum = CxContext.config.getAttrs(SUBSYSTEM_NAME); 

            while (envPropAttrEnum.hasMoreElements())
            {
                nextTagName = (String) envPropAttrEnum.nextElement();
                try 
                {
                    nextTagValue = CxContext.config.getAttrValue(SUBSYSTEM_NAME, nextTagName);
                } 
                catch (CxConfigException cce) 
                {
                    // continue to the next tag name even if something is wrong with this one
                    continue;
                }
                if (System.getProperty(nextTagName) == null)
                {
                    System.setProperty(nextTagName, nextTagValue);
                }
            }
        } catch (CxConfigException cce) {}
    }
}
