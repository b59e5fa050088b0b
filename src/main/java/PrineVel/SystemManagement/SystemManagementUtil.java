/*
 * Maps between numeric ids and display strings for actions, statuses and component types by
 * indexing arrays held in CommonSystemManagement. getComponentType does the reverse lookup for
 * component names.
 */
package PrineVel.SystemManagement;

/**
 * This class defines various helper methods for the System Management module.
 */

public class SystemManagementUtil {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * The id is used directly as an array index, so an out-of-range id throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getActionString(int actionId) {
        return CommonSystemManagement.ACTION_STRINGS[actionId];
    }

    public static String getStatusString(int statusId) {
        return CommonSystemManagement.STATUS_STRINGS[statusId];
    }

    public static String getComponentString(int componentType) {
        return CommonSystemManagement.COMPONENT_STRINGS[componentType];
    }

	/**
	 * Linear search that returns the first matching index. A name that matches nothing, including
	 * null, gives 0, the same as the name at index 0.
	 */
	public static int getComponentType(String component)
	{
		int type = 0;
		String[] componentStrings = CommonSystemManagement.COMPONENT_STRINGS;
		for (int i=0; i < componentStrings.length; i++)
		{
			if (componentStrings[i].equals(component))
			{
				type = i;
				break;
			}
		}
		
		return type;	// Default to 0
	}

}
