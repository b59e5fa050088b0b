/*
 * Named verb of a business object definition, carrying app-specific info stored exactly as given,
 * so it may be null.
 */
package PrineVel.xbom.model;

public class BusObjSpecVerb extends BusObjEntity {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    private String m_appSpecInfo;

    public BusObjSpecVerb(String name, String appSpecInfo) {
        super(name);

		m_appSpecInfo = appSpecInfo;
	}

    public String getAppSpecInfo() {
        return m_appSpecInfo;
    }
}
