package JallaLin;

/**
 * The processor of an element whose content is not kept: it claims the
 * element and its nested content and does nothing with them.
 */
public class XMLEmptyProcessor extends XMLBaseProcessor
{
	/* Class Variables */
	private static final	String				copyright = "(C) Copyright Example Software 1997, 2003.";

	/**
	 * The one shared instance; the private constructor stops any other from being made.
	 */
	private static final	XMLEmptyProcessor	theInstance = new XMLEmptyProcessor();

	private XMLEmptyProcessor()
	{
		super();
	}

	public static XMLEmptyProcessor getInstance()
	{
		return theInstance;
	}
}
