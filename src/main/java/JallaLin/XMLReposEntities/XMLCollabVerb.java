/*
 * Builds a verb on the enclosing business object reference from one element's attributes and its
 * ScenarioName property. Attributes and the property are gathered into fields during parsing, and
 * reset clears them. close creates and adds the verb only when the element marks a subscribed
 * event and both a name and a scenario are present. The constructor passes no processor factory,
 * so no child elements are handed on.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposBusinessObjectReference;
import Server.RepositoryServices.ReposVerb;

import JallaLin.XMLBaseProcessor;

public class XMLCollabVerb extends XMLBaseProcessor
{
	private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";


	private static final String ATTRIBUTE_NAME = new String("Name");
	private static final String ATTRIBUTE_ISSUBSCRIBEEVENT = new String("IsSubscribeEvent");

	private static final String PROPERTY_SCENARIONAME = new String("ScenarioName");
	private static final String[] PROPERTY_TAG_NAMES = new String[]
	{
		PROPERTY_SCENARIONAME
	};

	private String m_name;
	private String m_isSubscribeEvent;
	private String m_scenarioName;

	public XMLCollabVerb() 
	{
		super(null, PROPERTY_TAG_NAMES);
	}

	public void reset()
	{
		m_name = null;
		m_isSubscribeEvent = null;
		m_scenarioName = null;

	}
	
	public void setAttribute(String name, String value) throws InterchangeExceptions
	{
		if (ATTRIBUTE_NAME.equals(name))
		{
			m_name = value;
		}
		else if (ATTRIBUTE_ISSUBSCRIBEEVENT.equals(name))
		{
			m_isSubscribeEvent = value;
		}
	}
	
	public void setProperty(String propName, String strValue)
	throws InterchangeExceptions
	{
		if (PROPERTY_SCENARIONAME.equals(propName))
		{
			m_scenarioName = append(m_scenarioName, strValue);
		}
	}
	
	public void close() throws InterchangeExceptions
	{
		// The comparison is exact and case-sensitive: "Yes" creates a verb, while "yes", "true" or
		// a missing attribute skips it without any error.
		if("Yes".equals(m_isSubscribeEvent) && null != m_scenarioName && null != m_name)
		{
			ReposBusinessObjectReference bo = (ReposBusinessObjectReference)super.getDelegate();
			ReposVerb newVerb = bo.createVerb(m_name);
			newVerb.setIsNewObject(true);
			newVerb.setSubscribesEvents(true);
			newVerb.setScenarioName(m_scenarioName);
			bo.addVerb(newVerb);
		}
	}
	
}
