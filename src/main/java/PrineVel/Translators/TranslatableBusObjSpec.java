package PrineVel.Translators;

import PrineVel.BusObjSpec;
import PrineVel.BusObjVerb;
import PrineVel.CxHashMap;
import PrineVel.CxObjectAttr;
import PrineVel.CxObjectAttrEnumerator;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Grammar.GrammarException;
import PrineVel.Grammar.SymbolLineReader;
import PrineVel.xbom.bx.BusObjSpecXMLReader;
import PrineVel.xbom.bx.BusObjSpecXMLWriter;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.Set;
import java.util.StringTokenizer;

public class TranslatableBusObjSpec extends PrineVel.BusObjSpec
{
    private static final String copyright = "(C) Copyright Acme Software 1997, 2003.";

    /**
     * Output line endings follow the platform running the writer, so files differ between
     * platforms.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final String NULL_STRING = "";

    public boolean parsingComplete = false;

    public TranslatableBusObjSpec()
    {
	// Empty arrays and map let appendAttribute, appendVerb and the writers run on a fresh spec
	// without null checks.
	attrList = new CxObjectAttr[0];
	attrList_in_HashMap = new CxHashMap();
	SupportedVerbs = new BusObjVerb[0];
    }
    
    public void setName(String name)
    {
	this.name = name;
    }
    
    public void setAppText(String text)
    {
	this.AppSpecificText = text;
    }

    public void setSupportedVerbs(BusObjVerb[] verbs)
    {
	this.SupportedVerbs = verbs;
    }

    public void setVersion(CxVersion v)
    {
	myVer = v;
    }

    public TranslatableBusObjSpec(BusObjSpecDefinition boSpecDefn)
    {
	super(boSpecDefn);
    }
    
    /**
       Create a shallow copy of this spec.
     */
    public BusObjSpec toBusObjSpec()
    {
	TranslatableBusObjSpec copy = new TranslatableBusObjSpec();
	copy.shallowCopy(this);
	return copy;
    }

    public void shallowCopy(TranslatableBusObjSpec from)
    {
	AppSpecificText = from.AppSpecificText;
	baseSpec = from.baseSpec;
	myKey = from.myKey;
	parentBusObjSpecName = from.parentBusObjSpecName;
	parentKey = from.parentKey;
	parentSpec = from.parentSpec;
	SupportedVerbs = from.SupportedVerbs;
	super.setVerbHandler(from.getVerbHandler());
	
	attrList = from.attrList;
	// The name-to-index map is copied, like the array that appendAttribute replaces, so an
	// attribute appended to either object does not show in the other's map.
	attrList_in_HashMap = new CxHashMap(from.attrList_in_HashMap);
	myVer = from.myVer;

	name = from.name;
	
	setStringifiedLength(getStringifiedLength());
	setStringifiedDirtyFlag(getStringifiedDirtyFlag());
    }
    
    public void appendAttribute(CxObjectAttr toAdd)
    {
	int oldLength = attrList.length;
	// Copying into a new array rather than growing in place matters because shallow copies share
	// the old array; those copies keep seeing the old contents.
	CxObjectAttr[] oldList = attrList.clone();
	attrList = new CxObjectAttr[oldLength + 1];
	
	for (int i = 0; i < oldLength; ++i)
	{
	    attrList[i] = oldList[i];
	}
	attrList[oldLength] = toAdd;
	
	// The map gives the attribute's position in attrList; with 3 attributes the new one is stored
	// under its name as 3. A duplicate name gets a second array slot, and the map then points only
	// at the newer one.
	attrList_in_HashMap.put(toAdd.getName(), new Integer(oldLength));
    }

    /**
       Get a set of type components for which this business object has 
       attributes. In other words, get a set of type components on which 
       this business object depends. Note that the components are identified
       by their type name.
       @see TranslatableBusObjSpec#dependentChildrenAfterIntersectionWith for
       a variation on this theme.
     */
    public java.util.Set dependentChildren()
    {
	// A TreeSet keeps the names sorted, and several attributes of one type yield that type once.
	java.util.Set source = new java.util.TreeSet();
	if (null == attrList)
	{
	    // nothing contained within us
	    return source;
	}
	for (int i = 0; i < attrList.length; ++i)
	{
	    if (attrList[i].isObjectType())
	    {
		source.add(attrList[i].getTypeName());
	    }
	}
	return source;
    }

    /**
       Get the names of those attributes of ours that are:

       a) object types
       b) not among the business object names of the workspace in question
    */
    public Set dependentChildrenAfterIntersectionWith(TransBusObjWorkspace space)
    {
	java.util.Set source = new java.util.TreeSet();
	Set boSpecNames = space.getBoSpecNames();
	boSpecNames.toArray();
	// Unlike dependentChildren, this assumes attrList is non-null. It checks the attribute name,
	// not the type name, against the workspace.
	for (int i = 0; i < attrList.length; ++i)
	{
	    if (attrList[i].isObjectType() && false == boSpecNames.contains(attrList[i].getName()))
	    {
		source.add(attrList[i].getName());
	    }
	}
	return source;
    }

    public void appendVerb(BusObjVerb toAdd)
    {
	int oldLength = SupportedVerbs.length;
	// The loop copies SupportedVerbs.length entries from getVerbList(), so that list must be at
	// least as long as SupportedVerbs.
	BusObjVerb[] oldList = getVerbList().clone();
	SupportedVerbs = new BusObjVerb[oldLength + 1];
	
	for (int i = 0; i < oldLength; ++i)
	{
	    SupportedVerbs[i] = oldList[i];
	}
	SupportedVerbs[oldLength] = toAdd;
    }

    /*=============================================================================
                        Translation methods
    =============================================================================*/
    
    
    /**
       Read this spec from an XSD.
     */
    public void fromXSD(java.io.Reader reader) throws BusObjTranslationException
    {
	try
	{
	    BusObjSpecXMLReader xmlReader = new BusObjSpecXMLReader();
	    xmlReader.read(reader);
	    // Only the first definition the iterator yields is imported and any others are ignored. An
	    // empty name set throws here, and the catch below wraps that.
	    String busObjName = (String)xmlReader.getBusObjSpecDefinitionNames().iterator().next();
	    BusObjSpecDefinition definition = xmlReader.getBusObjSpecDefinition(busObjName);
	    TranslatableBusObjSpec defnCopy = new TranslatableBusObjSpec(definition);
	    // This object takes on the parsed spec's arrays and map rather than copies of them.
	    this.shallowCopy(defnCopy);
	}
	catch (Exception exception)
	{
	    throw new BusObjTranslationException("Failed to import from XSD reader", exception);
	}
    }


    /**
       Write the business object as an xsd schema; no specified context.
     */
    public void toXSD(Writer writer) throws BusObjTranslationException
    {
	this.toXSD(writer,(BusObjSchema)null);
    }

    /**
     * Write a business object as an xsd schema; optionally include xsd
     * schema for business object referenced by this business object.
     * The context tells us whether we need to reference business objects
     * that are "in scope" and how their schema components are [supposed
     * to have been] named.
     *
     * Only we don't really know how the business object components were
     * named.
     */
    public void toXSD(Writer writer, TransBusObjWorkspace context) throws BusObjTranslationException
    {
	this.toXSD(writer, context == null ? null : context.toBusObjSchema());
    }

    /**
       Write the business object as an xsd schema, using the supplied
       schema as context; the definition of this business object is added
       to the schema if it doesn't contain one yet.
     */
    public void toXSD(Writer writer, BusObjSchema context) throws BusObjTranslationException
    {
	try
	{
	    BusObjSpecDefinition definition = toBusObjSpecDefinition();
	    BusObjSchema schema;

	    if (context == null)
	    {
		/* no internal supporting busobjs; the default preamble
		 * as produced by the BusObjSpecXMLWriter will provide the
		 * name space for the target business object.
		 */
		schema = new BusObjSchema();
		schema.addBusObjSpecDefinition(definition);
	    }
	    else if (false == context.hasBusObjSpecDefinition(this.getName()))
	    {
		/* expectation is that this is the first instance
		 * of a 'top busobj'
		 */
		schema = context;
		// This changes the caller's schema, so a later call with the same context takes the branch
		// below and does not add the definition twice.
		schema.addBusObjSpecDefinition(definition);
	    }
	    else
	    {
		/* schema already contains a definition for the business object */
		schema = context;
	    }
	    
	    BusObjSpecXMLWriter xmlWriter = new BusObjSpecXMLWriter(schema);
	    xmlWriter.write(this.getName(), writer, true);
	}
	catch (Exception exception)
	{
	    // A BusObjTranslationException is rethrown as it is so it is not wrapped a second time.
	    if (exception instanceof BusObjTranslationException)
	    {
		throw (BusObjTranslationException)exception;
	    }
	    throw new BusObjTranslationException("Failed to write business object definition '" + this.getName() + "' in XSD format", exception);
	}
    }

    /** 
	Construct a BusObjSpecDefinition based on the content of this
	TranslatableBusObjSpec.
     */
    BusObjSpecDefinition toBusObjSpecDefinition() throws CxObjectInvalidAttrException
    {
	BusObjSpecDefinition definition = new BusObjSpecDefinition(getName(), getVersion().toString(), getAppText());

	for (int i = 0; i < attrList.length; ++i)
	{
	    /* Enumerate the attributes of this spec, produce a BusObjSpecAttribute
	     * for each and add it to the BusObjSpecDefinition instance.
	     */
	    TranslatableAttribute temp = new TranslatableAttribute(attrList[i]);
	    definition.add(temp.toBoSpecAttribute());
	}
		
	for (int i = 0; i < SupportedVerbs.length; ++i)
	{
	    definition.add(new BusObjSpecVerb(SupportedVerbs[i].getVerb(), SupportedVerbs[i].getAppSpecificText()));
	}
	return definition;
    }

    /* read the busobj from a stream in the Repository Copy format */
    public void fromRC(SymbolLineReader reader) throws BusObjTranslationException
    {
	PrineVel.Grammar.BusObjSpecGrammar grammar = new PrineVel.Grammar.BusObjSpecGrammar(reader);
	    
	try
	{
	    // Only GrammarException is wrapped; other exceptions from the parser pass through
	    // unchanged.
	    grammar.Parse();
	}
	catch (GrammarException exception)
	{
	    throw new BusObjTranslationException("Failed to read a business object definition from the repository copy stream", exception);
	}
	
	// State is copied only after a successful parse, so on failure this spec keeps its previous
	// contents.
	TranslatableBusObjSpec definition = grammar.getParsedBoSpec();
	this.shallowCopy(definition);
    }

    /**
       Write this business object spec to the writer provided
       as the parameter in the RC, repository copy format.
     */
    public void toRC(Writer out) throws java.io.IOException
    {
	writeBusObjSpec(out);
    }

    private void writeBusObjSpecAttrs(Writer writer) throws java.io.IOException
    {
	PrineVel.CxObjectAttrEnumerator l = (CxObjectAttrEnumerator)getAttributeList();
	String temp;
	while (l.hasMoreElements())
	{
	    writer.write("\t[Attribute]"+LINE_SEPARATOR);
	    CxObjectAttr oa = (CxObjectAttr) l.nextElement();
	    
	    writer.write("\tName = "+ oa.getName() +LINE_SEPARATOR);
	    writer.write("\tType = "+ oa.getTypeName() +LINE_SEPARATOR);
	    // Contained-object version and relationship are written only for object-typed attributes.
	    if (oa.isObjectType())
	    {
		writer.write("\tContainedObjectVersion = "+ oa.getBOVersion()+LINE_SEPARATOR);
		writer.write("\tRelationship = "+ oa.getRelationType()+LINE_SEPARATOR);
	    }

	    temp = oa.getCardinality();
	    if (!isNull(temp))
		writer.write("\tCardinality = "+ temp+LINE_SEPARATOR);
	    writer.write("\tMaxLength = "+ oa.getMaxLength() +LINE_SEPARATOR);
	    writer.write("\tIsKey = "+ oa.isKeyAttr() +LINE_SEPARATOR);
	    writer.write("\tIsForeignKey = "+ oa.isForeignKeyAttr() +LINE_SEPARATOR);
	    writer.write("\tIsRequired = "+ oa.isRequiredAttr() +LINE_SEPARATOR);

	    temp = oa.getAppText();
	    if (!isNull(temp))
		writer.write("\tAppSpecificInfo = "+ temp +LINE_SEPARATOR);

	    temp = oa.getDefault();

	    // The DefaultValue key is always written, with an empty value when blank. The other
	    // optional keys are left out entirely when blank.
	    writer.write("\tDefaultValue = ");
	    if (!isNull(temp))
		writer.write(temp);
	    writer.write(LINE_SEPARATOR);

	    writer.write("\tIsRequiredServerBound = "+ oa.isRequiredServerBound() +LINE_SEPARATOR);
	    
	    temp = oa.getComments();
	    if (!isNull(temp))
		writer.write("\tComments = "+ temp +LINE_SEPARATOR);

	    writer.write("\t[End]"+LINE_SEPARATOR+LINE_SEPARATOR);
	}
    }

    private void writeBusObjSpec(Writer writer) throws java.io.IOException
    {
	BusObjVerb[] v = null;
	int i = 0;
	String temp;
	
	writer.write("[BusinessObjectDefinition]"+LINE_SEPARATOR);
	writer.write("Name = " + getName()+LINE_SEPARATOR);
	writer.write("Version = " + getVersion()+LINE_SEPARATOR);

	temp = getAppText();
	if (!isNull(temp))
	    writer.write("AppSpecificInfo = "+ temp +LINE_SEPARATOR);

	writer.write(LINE_SEPARATOR);

	writeBusObjSpecAttrs(writer);

	v = getVerbList();
	for (i = 0; i < v.length; ++i)
	{
	    // Each verb block is preceded by a blank line, and the closing [End] follows the last
	    // verb.
	    writer.write(LINE_SEPARATOR);
	    writer.write("\t[Verb]"+LINE_SEPARATOR);
	    writer.write("\tName = "+ v[i].getVerb()+LINE_SEPARATOR);
	    temp = v[i].getAppSpecificText();
	    if (!isNull(temp))
		writer.write("\tAppSpecificInfo = "+ temp +LINE_SEPARATOR);
	    writer.write("\t[End]"+LINE_SEPARATOR);
	}
	writer.write("[End]"+LINE_SEPARATOR);
    }
    
    private int currentLineNumber = 0;

    // Skips lines without tokens and returns the value tokens of the next non-empty line.
    private StringTokenizer readLine(BufferedReader br)
    {
	try {
	    StringTokenizer parameterTokens;
	    StringTokenizer valueTokens;
	    
	    String line = br.readLine();
	    if (line == null)
		return null;
	    
	    parameterTokens = new StringTokenizer(line," ",false);
	    valueTokens = new StringTokenizer(line,"\t\n\r=",false);
	    // A line is skipped when it has no space-separated token or no token after splitting on
	    // tab, newline, CR and '='. This covers blank lines and lines made only of spaces, or only
	    // of tabs and '='.
	    while (!valueTokens.hasMoreElements() || !parameterTokens.hasMoreElements())
	    {
		line = br.readLine();
		currentLineNumber++;
		if (line == null)
		    return null;
		parameterTokens = new StringTokenizer(line," ",false);
		valueTokens = new StringTokenizer(line,"\t\n\r=",false);
	    }
	    
	    // Spaces are not delimiters here, so "\tName = Foo" yields "Name " and " Foo".
	    return valueTokens;
	} catch (IOException ioe) {
	    // A read failure is printed and then reported as null, the same as end of stream.
	    System.out.println(ioe);
	}
	return null;
    }

    private boolean isNull(String value)
    {
	if (value == null)
	    return true;
	
	// A value made only of whitespace, such as "  ", counts as null, so the writers leave out its
	// key.
	value = value.trim();
	
	if (value.equals(NULL_STRING))
	    return true;
	
	return false;
    }
}
