/*
 * Maps the Level attribute to a number and stores it on the ReposCollaborationTemplate delegate:
 * Minimum is 1, Best 2 and Stringent 3. Any other text, e.g. "best" in a different case, gives 0.
 * Without a Level attribute nothing is set. The class keeps no state, so the empty base reset,
 * open and close are enough.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposCollaborationTemplate;

import JallaLin.XMLBaseProcessor;

public class XMLCollabMinTransactionLevel extends XMLBaseProcessor
{
	/* Class Variables */
	private	static	final	String			copyright = "(C) Copyright Example Software 1997, 2003.";

	/* Attributes */
	private	static	final	String		ATTRIBUTE_LEVEL = "Level";
	private	static	final	String		ATTRIBUTE_LEVEL_MINIMUM = "Minimum";
	private	static	final	String		ATTRIBUTE_LEVEL_BEST = "Best";
	private	static	final	String		ATTRIBUTE_LEVEL_STRINGENT = "Stringent";
	
	public XMLCollabMinTransactionLevel()
	{
		super();
	}
	
	public void setAttribute(String name, String value)
	throws InterchangeExceptions
	{
		if (ATTRIBUTE_LEVEL.equals(name))
		{
			int level = 0;
			if (ATTRIBUTE_LEVEL_MINIMUM.equals(value))
				level = 1;
			else if (ATTRIBUTE_LEVEL_BEST.equals(value))
				level = 2;
			else if (ATTRIBUTE_LEVEL_STRINGENT.equals(value))
				level = 3;
			((ReposCollaborationTemplate)super.getDelegate()).setMaxTranLevel(level);
		}
	}
}
