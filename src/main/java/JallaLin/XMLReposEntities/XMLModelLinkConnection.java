/*
 * Reads the From and To attributes of a Connect element and, on close, adds the link from
 * getDelegate to its parent's process between the two graphics ids.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelActivityElement;
import Model.ModelLink;

import JallaLin.XMLBaseProcessor;

public class XMLModelLinkConnection extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

	private static final String ATTRIBUTE_FROM = "From";
    private static final String ATTRIBUTE_TO = "To";
	private String m_fromId;
	private String m_toId;

    public XMLModelLinkConnection()
    {
        super(null, null);
    }

	public void reset()
	{
		// Reset the data
		m_fromId = null;
		m_toId = null;
	}

	/**
	 * Other attribute names are ignored, and a repeated attribute keeps its last value.
	 */
	public void setAttribute(String name, String value) throws InterchangeExceptions
	{
		// add to local data
		if( ATTRIBUTE_FROM.equals(name) )
		{
			m_fromId = value;
		}
		else if( ATTRIBUTE_TO.equals(name) )
		{
			m_toId = value;
		}
	}

	public void close()throws InterchangeExceptions
	{
		// connect the two objects together and add to the process
		int fromId = ModelActivityElement.getGraphicsIdFromUid(m_fromId);
		int toId = ModelActivityElement.getGraphicsIdFromUid(m_toId);

		// get the link added to
		ModelLink link = (ModelLink)getDelegate();


		link.getParent().getProcess().addLink(link,fromId,toId);

	}

}
