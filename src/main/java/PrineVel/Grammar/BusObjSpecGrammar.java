package PrineVel.Grammar;

import PrineVel.BusObjVerb;
import PrineVel.CxObjectAttr;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Translators.TranslatableAttribute;
import PrineVel.Translators.TranslatableBusObjSpec;

import java.util.HashSet;

/**
 * The business object specification grammar.
 *
 * The grammar used for business object specifications. This grammar offers
 * tags for specifying object meta-data. The grammar is intended to facilitate
 * translation of business object data.
 * <p>
 * A business object definition consists of a sequence of attributes followed
 * by a sequence of verbs.
 * Each attribute contains a list of field/value pairs.
 *
 * <p>
 * A business object must initially be declared with the
 * BusinessObjectDefinition tag. Following the tag are field/value pairs
 * for Name and Version. The Version is parsed as a CxVersion. An optional
 * AppSpecificInfo field/value pair can follow. Following these,
 * one or more attribute definitions are contained within pairs of
 * Attribute/End tags. Then, one or more verb definitions are contained
 * within pairs of Verb/End tags. Finally, the business object definition is
 * terminated with another End tag.
 * <p>
 * Attributes require Name and Type field/value pairs and contain optional
 * field/value pairs, which may appear in any order. Only the first occurrence
 * of each known field is kept; unknown fields are skipped.
 *<p>
 * Field names are case insensitive. Parsing of the corresponding field values
 * is left to the reader or renderer of the specification.
 * <p>
 * Verbs contain a Name field/value pair followed by an optional
 * AppSpecificInfo field/value pair.
 */
public class BusObjSpecGrammar extends Grammar
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	private TranslatableBusObjSpec boSpec =
		new TranslatableBusObjSpec();
	public TranslatableBusObjSpec getParsedBoSpec()
	{
		// The same instance is filled by Parse, so calling this before Parse returns an empty
		// spec, and parsing twice appends to it.
		return boSpec;
	}

	// on-time create and use to hold valid field names for the attributes.
	private HashSet validAttrFields = null;

	private final String END_TAG = "End";
	private final String BODEF_TAG = "BusinessObjectDefinition";
	private final String ATTRIB_TAG = "Attribute";
	private final String VERB_TAG = "Verb";

	public BusObjSpecGrammar()
	{
		init();
	}
	private void init()
	{
		
		// Entries are lower case because UniqueAttribSequence lowercases each field name before
		// the lookup.
		validAttrFields = new HashSet();

		validAttrFields.add(new String("type"));
		validAttrFields.add(new String("cardinality"));
		validAttrFields.add(new String("maxlength"));
		validAttrFields.add(new String("iskey"));
		validAttrFields.add(new String("isforeignkey"));
		validAttrFields.add(new String("isrequired"));
		validAttrFields.add(new String("appspecificinfo"));
		validAttrFields.add(new String("defaultvalue"));
		validAttrFields.add(new String("containedobjectversion"));
		validAttrFields.add(new String("relationship"));
		validAttrFields.add(new String("isrequiredserverbound"));
		validAttrFields.add(new String("comments"));
	}
	/**
	 * Create the grammar using the input stream provided.
	 * @param stream the stream to read business object specification
	 *        text from.
	 */
	public BusObjSpecGrammar(SymbolLineReader stream)
	{
		super(stream);
		init();
	}

	/**
	 * Parse the input stream using this grammar.
	 */
	public void Parse()
	throws GrammarException
	{
		try
		{
			BODHeader();
			BOBody();
			ParseTag(END_TAG);
		}
		catch( GrammarRuntimeException e )
		{
			// Grammar errors are runtime exceptions internally and are turned into one checked
			// exception here.
			throw new GrammarException(e);
		}
	}

	protected void BODHeader()
	{
		BasicHeader();

		if( nextIsNameValue() )
		{
			boSpec.setAppText( AppInfo() );
		}
	}

	protected void BasicHeader()
	{
		ParseTag(BODEF_TAG);
		boSpec.setName( Name() );
		boSpec.setVersion( Version() );
	}

	protected void BOBody()
	{
		AttribList();
		VerbList();
	}

	protected void AttribList()
	{
		CxObjectAttr newAttr = AttribDef();
		boSpec.appendAttribute(newAttr);
		// An object event id attribute ends the attribute list; anything after it is left for
		// VerbList to parse.
		if (newAttr.isObjectEventIdAttr()) ExpectEndOfAttribList();
		else if( NextIsAttribute() )
		{
			AttribList();
		}
	}

	protected void ExpectEndOfAttribList()
	{
		// only peeks at the next symbol; a following attribute is not rejected
		if (NextIsAttribute()) { }
	}
	
	protected void VerbList()
	{
		BusObjVerb newVerb = VerbDef();
		boSpec.appendVerb(newVerb);
		if( NextIsVerb() )
		{
			VerbList();
		}
	}

	protected TranslatableAttribute AttribDef()
	{
		ParseTag(ATTRIB_TAG);
		TranslatableAttribute newAttr = AttribBody();
		ParseTag(END_TAG);
		return newAttr;
	}

	protected TranslatableAttribute AttribBody()
	{
		TranslatableAttribute newAttr = null;

		try
		{
			// Name must come before Type; either one out of order throws
			// IncorrectIdentifierException from readAndGetValueForName.
			newAttr = new TranslatableAttribute( Name(), Type() );
		}
		catch( CxObjectInvalidAttrException e )
		{
			// intention here is to expose all errors to
			// caller in one uniform way.
			// a rejected name or type ends the parse here.
			throw new GrammarRuntimeException(e.getMessage());
		}

		// The constructor succeeded, so newAttr is set here.
		AttribFields(newAttr);

		return newAttr;
	}

	protected void AttribFields(TranslatableAttribute curAttr)
	{
		// Cloned per attribute so that removing a field only consumes it for this attribute,
		// leaving the master set intact.
		UniqueAttribSequence(curAttr, (HashSet)validAttrFields.clone());
	}

	protected void UniqueAttribSequence(TranslatableAttribute curAttr,
			HashSet validFields)
	{
		// allow a sequence of uniquely named valid fields of unordered type

		while ( nextSymbol().symbolType == NAMEVALUE_PAIR_SYMBOL )
		{
			// The pair is consumed before the checks, so an unknown or repeated field is skipped
			// rather than left in the stream.
			NameValuePair leftOver = getNextSymbol().getNameValuePair();

			// Once all twelve fields are used, the loop stops after consuming one more pair, and
			// that pair is dropped.
			if( validFields.isEmpty() )
			{
				break;
			}

			String thisFS = leftOver.name.toLowerCase();
			if( validFields.contains(thisFS) )
			{
				// Removing the name makes a second occurrence of the same field fail the contains
				// test, so the first one wins.
				validFields.remove( thisFS );
				curAttr.addField( leftOver );
			}
		}
	}

	protected BusObjVerb VerbDef()
	{
		ParseTag(VERB_TAG);
		BusObjVerb newVerb = VerbDefBody();
		ParseTag(END_TAG);
		return newVerb;
	}

	protected BusObjVerb VerbDefBody()
	{
		String verbName = Name();

		String verbApp = "";

		// Any name-value pair is taken as AppSpecificInfo; a pair with another name throws rather
		// than being skipped.
		if( nextIsNameValue() )
		{
			// attempt to get AppSpecificInfo field. default to ""
			verbApp = AppInfo();
		}

		return new BusObjVerb(verbName, verbApp);
	}

	protected String AppInfo()
	{
		return readAndGetValueForName("AppSpecificInfo");
	}

	protected String Name()
	{
		return readAndGetValueForName("Name");
	}

	protected String Type()
	{
		return readAndGetValueForName("Type");
	}

	protected CxVersion Version()
	{
		try
		{
			return new CxVersion(readAndGetValueForName("Version"));
		}
		catch( CxVersionFormatException e )
		{
			// A malformed version gives a null version, not a parse error.
			return null;
		}
	}

	protected boolean NextIsAttribute()
	{
		return nextIsTag(ATTRIB_TAG);
	}

	protected boolean NextIsVerb()
	{
		return nextIsTag(VERB_TAG);
	}
}
