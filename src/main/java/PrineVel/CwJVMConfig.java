package PrineVel;

import PrineVel.Exceptions.CxUpgradeFailureException;

/**	
 * This class uses getJavaLibraryPathParmStr() to return a string in the format: 
 *<P><DD><code>-Djava.library.path=<i>Java_library_path</i></code></DD><BR>
 *
 *<P>...where <i>Java_library_path</i> contains the current Java library path.
 *
 *This class also uses get<parameter>ParmStr() to return a string in the format: 
 *<P><DD><code>-<i>parameter Configuration_Settings</i></code></DD><BR>
 *
 *<P>...where <i>parameter</i> can be: ms, mx, ss, or oss; and where
 *<i>Configuration_Settings</i> is the corresponding value from the
 *configuration (see below).
 *
 *<Table BORDER>
 *<TR><TH>Flag</TH><TH>Used to set</TH><TH>JVMConfig Attribute (method)</TH><TH>
 *Stanza:Attribute</TH></TR>
 *<TR><TD><code>-ms</code></TD><TD>Minimum Heap allocation</TD><TD><code>MIN_HEAP_SIZE</code>
 *(<code>getMinHeapSizeParmStr()</code>)</TD>
 *<TD><code>std_properties.JvmMinHeapSize</code></TD></TR>
 *<TR><TD><code>-mx</code></TD><TD>Maximum Heap allocation</TD><TD><code>MAX_HEAP_SIZE</code>
 *(<code>getMaxHeapSizeParmStr()</code>)</TD>
 *<TD><code>std_properties.JvmMaxHeapSize</code></TD></TR>
 *<TR><TD><code>-ss</code></TD><TD>Maximum Native stack allocation</TD><TD><code>MAX_NATIVE_STACK_SIZE</code>
 *(<code>getMaxNativeStackSizeParmStr()</code>)</TD>
 *<TD><code>std_properties.JvmMaxNativeStackSize</code></TD></TR>
 *<TR><TD><code>-oss</code></TD><TD>Maximum Java stack allocation</TD><TD><code>MAX_JAVA_STACK_SIZE</code>
 *(<code>getMaxJavaStackSizeParmStr()</code>)</TD>
 *<TD><code>std_properties.JvmMaxStackSize</code></TD></TR>
 *</TABLE>
 */

public class CwJVMConfig implements Configurable
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * The new attribute names are looked up in the std_properties stanza.
     */
    public static final String MIN_HEAP_SIZE = "JvmMinHeapSize";
    public static final String MAX_HEAP_SIZE = "JvmMaxHeapSize";
    public static final String MAX_JAVA_STACK_SIZE = "JvmMaxStackSize";
    public static final String MAX_NATIVE_STACK_SIZE = "JvmMaxNativeStackSize";

	/**
	 * Old stanza and attribute names, used as a fallback when the new ones are not configured.
	 */
	public static final String SUBSYSTEM_NAME_OLD = "JVM";

	/**
	 * Each old attribute name is looked up in the JVM stanza, paired with the matching new name
	 * above.
	 */
	public static final String MIN_HEAP_SIZE_OLD = "MIN_HEAP_SIZE";
	public static final String MAX_HEAP_SIZE_OLD = "MAX_HEAP_SIZE";
	public static final String MAX_JAVA_STACK_SIZE_OLD = "MAX_JAVA_STACK_SIZE";
	public static final String MAX_NATIVE_STACK_SIZE_OLD = "MAX_NATIVE_STACK_SIZE";

    /**
    * Invoked when the subsystem version changes.  Nothing needs to be migrated,
    * so this does nothing.
    */
    public final void upgradeConfig( CxVersion oldVersion, CxVersion newVersion ) throws CxUpgradeFailureException
    {
    }

    /**
     * -Djava.library.path=<i>Java_library_path			
     *
     * @return	This function returns the Java library path (<i>Java_library_path</i>)
     *			specified from the current virtual machine environment.
     */
    public static final String getJavaLibraryPathParmStr()
    {
        // If the property is unset the result is "-Djava.library.path=null", since string
        // concatenation renders null as "null".
        String retval = System.getProperty("java.library.path");
        retval = "-Djava.library.path=" + retval;
        return retval;
    }

    /**
     * -ms<i>minimumHeapSize</i>			
     *
     * @return	This function returns the "minimum heap size" (<i>minimumHeapSize</i>)
     *			specified from the config file, or an empty string if not set.
     */
    public static final String getMinHeapSizeParmStr(String maxDefinedLevel)
    {
		// The maxDefinedLevel argument is not read by this method.
		String retval = null;
        try 
		{
			// The std_properties attribute is tried first; the old JVM stanza is read only when
			// this lookup throws.
			retval = CxContext.config.getAttrValue("std_properties", MIN_HEAP_SIZE);
		} 
		catch(CxConfigException ex) 
		{ 
			try
			{
				retval = CxContext.config.getAttrValue(SUBSYSTEM_NAME_OLD, MIN_HEAP_SIZE_OLD);
			} 
			catch(CxConfigException ex2) 
			{ 
				// Both lookups failed, so no -ms flag is produced and the caller receives an empty
				// string.
				retval = "";
			}
		}

        // The prefix is added only to a configured value, so an unset size never yields a bare
        // "-ms".
        if (!retval.equals("")) // If not empty...
        {
            retval = "-ms" + retval;
        }

        return retval;
    }

    /**
     * -mx<i>maximumHeapSize</i>			
     *
     * @return	This function returns the "maximum heap size" (<i>maximumHeapSize</i>)
     *			specified from the config file, defaulting to 128m.
     */
    public static final String getMaxHeapSizeParmStr(String maxDefinedLevel)
    {
        String retval = null;

		try 
		{
			// The std_properties attribute is tried first; the old JVM stanza is read only when
			// this lookup throws.
			retval = CxContext.config.getAttrValue("std_properties", MAX_HEAP_SIZE);
		} 
		catch(CxConfigException ex) 
		{ 
			try
			{
				retval = CxContext.config.getAttrValue(SUBSYSTEM_NAME_OLD, MAX_HEAP_SIZE_OLD);
			} 
			catch(CxConfigException ex2) 
			{ 
				// Unlike the other sizes, the maximum heap always has a value, so the result is
				// never empty: with nothing configured it is "-mx128m".
				retval = "128m";
			}
		}

        // The prefix is always applied, including to a configured empty string, which gives a bare
        // "-mx".
        retval = "-mx" + retval;	
        return retval;
    }

    /**
     * -oss<i>maximumJavaStackSize</i>			
     *
     * @return	This function returns the "maximum Java stack size" (<i>maximumJavaStackSize</i>)
     *			specified from the config file, or an empty string if not set.
     */
    public static final String getMaxJavaStackSizeParmStr(String maxDefinedLevel)
    {
		String retval = null;

		try 
		{
			// The std_properties attribute is tried first; the old JVM stanza is read only when
			// this lookup throws.
			retval = CxContext.config.getAttrValue("std_properties", MAX_JAVA_STACK_SIZE);
		} 
		catch(CxConfigException ex) 
		{ 
			try
			{
				retval = CxContext.config.getAttrValue(SUBSYSTEM_NAME_OLD, MAX_JAVA_STACK_SIZE_OLD);
			} 
			catch(CxConfigException ex2) 
			{ 
				retval = ""; 
			}
		}

        // The Java stack size uses the -oss flag; an unset value yields an empty string rather
        // than a bare prefix.
        if (!retval.equals("")) // If not empty...
        {
            retval = "-oss" + retval;
        }

        return retval;
    }

    /**
     * -ss<i>maximumNativeStackSize</i>			
     *
     * @return	This function returns the "maximum native stack size" (<i>maximumNativeStackSize</i>)
     *			specified from the config file, or an empty string if not set.
     */
    public static final String getMaxNativeStackSizeParmStr(String maxDefinedLevel)
    {
		String retval = null;

		try 
		{
			// The std_properties attribute is tried first; the old JVM stanza is read only when
			// this lookup throws.
			retval = CxContext.config.getAttrValue("std_properties", MAX_NATIVE_STACK_SIZE);
		} 
		catch(CxConfigException ex) 
		{ 
			try
			{
				retval = CxContext.config.getAttrValue(SUBSYSTEM_NAME_OLD, MAX_NATIVE_STACK_SIZE_OLD);
			} 
			catch(CxConfigException ex2) 
			{ 
				retval = ""; 
			}
		}

        // The native stack size uses the -ss flag; an unset value yields an empty string rather
        // than a bare prefix.
        if (!retval.equals("")) // If not empty...
        {
            retval = "-ss" + retval;
        }

        return retval;
    }

}
