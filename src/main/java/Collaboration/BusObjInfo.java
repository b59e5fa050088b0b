/*
 * Holds five string fields that describe a business object; they stay null until code in the
 * package assigns them.
 */
package Collaboration;

class BusObjInfo
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    public BusObjInfo()
    {
    }

    String  name;
    String  baseTypeName;
    String  actualName;
    String	connectorName;
    String	bindingRule;
}
