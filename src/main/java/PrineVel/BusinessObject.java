/*
 * Models a record whose attributes follow a spec, looked up by name and version in the context's
 * spec directory, plus a verb, a delta flag, a locale and a flow execution context. An object is
 * built either from a spec directly or by parsing a tokenized message. The readers take the header
 * tokens in a fixed order and then one token per attribute, recursing on the same message cursor
 * for child objects and containers. processToStringMessage writes the layout those readers expect.
 * The flow context starts as an unknown sentinel, is replaced by the global context when first
 * read, and setFlowContext also pushes it down to child objects. The createAction and
 * createAfterImageFromDelta methods merge another object into this one attribute by attribute,
 * using key equality, the child verb and the delta flag to choose between cloning, recursing and
 * container comparison.
 */
package PrineVel;

import PrineVel.Exceptions.BusObjInvalidVerbException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.FlowExecContextException;
import PrineVel.Exceptions.IllegalLocaleException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.SerializationVersionFormatException;

import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Attribute values live in the inherited Values array, indexed like the spec's attributes. The
 * inherited theSpec must be set before any verb, attribute, comparison or serialization method is
 * used, because all of them read it.
 */
public class BusinessObject extends CxObjectBase implements BusinessObjectInterface {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /////////////////////////////
    //  Private variables
    //////////////////////////////
    protected String verb;
    /**
     * Marks a delta rather than an after image. It decides which equals variants can match and
     * whether doVerbFor runs the delta check for an Update. processToStringMessage writes it as
     * the first flag after the spec version.
     */
    protected boolean isDelta;
    /**
     * Starts as the unknown sentinel. getFlowContext replaces the sentinel with the global context
     * on first read, and setFlowContext replaces it together with the children's copies.
     */
    private FlowExecContext flowExecCtx = CxContext.UNKNOWN_FLOW_CONTEXT;
    /**
     * Name of the attribute that carries the event id. The methods that read or write it log or
     * swallow a missing attribute instead of throwing.
     */
    private static final String OBJECT_EVENT_ID = "ObjectEventId";
    /**
     * Text that processDumpHeader appends after a newline at the start of a dump.
     */
    protected static String DUMP_FORMAT_HEADER = "Business Object Dump";
    //the following is used for multiplier in estimateDumpSize()
    private static final int DUMP_SIZE_MULTIPLIER_HEURISTIC = 3;

    //////////////////////////////
    // Protected & Private constants
    //////////////////////////////
    protected static String HEADER_MARKER = "BusinessObject";
    /**
     * Computed from HEADER_MARKER once, when the class loads. Reassigning the non-final marker
     * later does not change this length.
     */
    protected static int HEADER_MARKER_LENGTH = HEADER_MARKER.length();
    /**
     * Compared ignoring case in doVerbFor, and set as the verb by the three merge methods; it must
     * be a verb the spec supports, or setVerb throws.
     */
    private static String UPDATE_VERB = "Update";
    /**
     * Compared with equals, so case-sensitively, against child verbs in the two merge-from-delta
     * methods.
     */
    private static String DELETE_VERB = "Delete";

    // locale support
    protected Locale locale = CxContext.getLocale();

    public static final String OLD_SERIALIZATION_FORMAT = "OldSerFormat";

    public static final String NEW_SERIALIZATION_FORMAT = "NewSerFormat";

    //////////////////////////////
    // Constructors
    //////////////////////////////
    public BusinessObject() {}

    /**
     * Loads the latest spec version, then applies the given locale. setLocale ignores null, so a
     * null argument keeps the context locale taken when the fields were initialized.
     */
    public BusinessObject(String name,
                          Locale locale)
        throws BusObjSpecNameNotFoundException {

        // passed in locale takes precedence over CxContext.getLocale
        this(name, CxVersion.LATESTVERSION);
        this.setDelta(false);
        this.setLocale(locale);
    }

    /**
     * Same as the Locale overload, except that a string matching none of the accepted locale
     * shapes makes the constructor throw IllegalLocaleException after the spec lookup has already
     * succeeded.
     */
    public BusinessObject(String name,
                          String locale)
        throws BusObjSpecNameNotFoundException,
               IllegalLocaleException {

        // passed in locale takes precedence over CxContext.getLocale
        this(name, CxVersion.LATESTVERSION);
        this.setDelta(false);
        this.setLocale(locale);
    }

    /**
     * Shortcut for the latest spec version with no locale override.
     */
    public BusinessObject(String name) throws BusObjSpecNameNotFoundException {

        this(name, CxVersion.LATESTVERSION);
        this.setDelta(false);
    }

    public BusinessObject(String name, CxVersion version)
        throws BusObjSpecNameNotFoundException {

        // find returns null when no spec matches the name and version. That case becomes
        // BusObjSpecNameNotFoundException, whose message carries the version and the name.
        theSpec = CxContext.getSpecDir().find(name, version);

        if (theSpec == null) {
            throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64, CxMsgFormat.XRD_ERROR, version.toString(), name));
        }

        // One slot per spec attribute, all null at first, so attribute index i from the spec maps
        // directly to Values[i].
        Values = new Object[theSpec.getAttributeCount()];
        setDelta(false);

        // Use the global context
        setFlowContext(getGlobalFlowContext());
    }


    public BusinessObject(String name, CxVersion version, boolean exactMatchOnly)
        throws BusObjSpecNameNotFoundException {

        // exactMatchOnly is passed straight to the spec directory lookup. Otherwise this behaves
        // like the name-and-version constructor.
        theSpec = CxContext.getSpecDir().find(name, version, exactMatchOnly);

        if (theSpec == null) {
            throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64, CxMsgFormat.XRD_ERROR, version.toString(), name));
        }

        Values = new Object[theSpec.getAttributeCount()];
        setDelta(false);

        // Use the global context
        setFlowContext(getGlobalFlowContext());
    }

    public BusinessObject(String name, Object[] attrValues)
        throws BusObjSpecNameNotFoundException, CxObjectInvalidAttrException {

        // The spec must be found before setAttrValues runs, because that call validates the given
        // values against theSpec.
        theSpec = CxContext.getSpecDir().find(name, CxVersion.LATESTVERSION);

        if (theSpec == null) {
            throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64, CxMsgFormat.XRD_ERROR, CxVersion.LATESTVERSION.toString
                                                                                  (), name));
        }

        setAttrValues(attrValues);  // this validates attrValue array
        setDelta(false);

        // Use the global context
        setFlowContext(getGlobalFlowContext());
    }


    /**
     * Same as the previous constructor, but with an explicit spec version.
     */
    public BusinessObject(String name, CxVersion vers, Object[] attrValues)
        throws BusObjSpecNameNotFoundException, CxObjectInvalidAttrException {

        theSpec = CxContext.getSpecDir().find(name, vers);

        if (theSpec == null) {
            throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64, CxMsgFormat.XRD_ERROR, vers.toString(), name));
        }

        setAttrValues(attrValues);  // this validates attrValue array
        setDelta(false);

        // Use the global context
        setFlowContext(getGlobalFlowContext());
    }

    public BusinessObject(CxObjectSpec spec, Object[] attrValues, String verb)
        throws CxObjectInvalidAttrException, BusObjInvalidVerbException {

        super(spec, attrValues);
        // setVerb checks the verb against theSpec, so it can only run after the base constructor
        // has stored the spec. An unsupported verb throws BusObjInvalidVerbException.
        setVerb(verb);
        setDelta(false);
        // Use the global context
        setFlowContext(getGlobalFlowContext());
    }

    /**
     * Reads one child object from the shared message cursor. When it returns, the cursor sits just
     * past the child's last token and the parent carries on with its next attribute. Tokens come
     * in this order: header marker, serialization format, spec name, spec version, optional delta
     * flag, verb, locale, attribute count, then one token per attribute. The format token is read
     * and not checked.
     */
    private BusinessObject(StringMessage msg, boolean objectAsChild)
        throws BusObjSpecNameNotFoundException,
               CxObjectInvalidAttrException,
               SerializationVersionFormatException {

        String tmpSpecName;
        CxVersion tmpSpecVer;
        int tmptag, tmplen, tmpStringifiedLength, startingPosition;
        // true when the verb follows directly, without a delta flag before it
        boolean deltaFlagMissing = false;

        // The start position is kept so that the number of characters consumed can be stored as
        // the stringified length at the end.
        startingPosition = msg.getCurrentPosition();

        if (!msg.nextToken().equals(HEADER_MARKER)) {
            // unexpected - could throw exception here
        }

        // Consume and disregard serialization format for now
        msg.nextToken();

        // The spec name is read now but resolved only after the verb and locale tokens have been
        // consumed.
        tmpSpecName = msg.nextToken();

        try {
            // A version token that CxVersion cannot parse is logged and thrown again as
            // CxObjectInvalidAttrException, carrying the whole message text.
            tmpSpecVer = new CxVersion(msg.nextToken());
        } catch (CxVersionFormatException vfe) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));

            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));
        }

        String tmpvrb = msg.nextToken();

        // The delta flag is optional. A literal true or false, in any case, is the flag and the
        // verb follows it; any other token is already the verb. Example: tokens false then Update
        // give an after image with verb Update, while a lone Create token sets the verb and marks
        // the flag as missing.
        if ((tmpvrb.equalsIgnoreCase("true")) || (tmpvrb.equalsIgnoreCase("false"))) {
            if (tmpvrb.equalsIgnoreCase("true")) {
                isDelta = true;
            } else {
                isDelta = false;
            }
        } else {
            verb = tmpvrb;

            // NULL_MARKER in the verb position stands for no verb, which getVerb later reports as
            // nullStr.
            if (tmpvrb.equals(PrineVelObjectBase.NULL_MARKER)) {
                verb = null;
            }

            // When the header has no delta flag, containers below carry none either, so this also
            // controls whether a flag token is read per container.
            deltaFlagMissing = true;
        }

        if (!deltaFlagMissing) {
            verb = msg.nextToken();

            if (verb.equals(PrineVelObjectBase.NULL_MARKER)) {
                verb = null;
            }
        }

        // retrieve the locale name and set it
        String tmplocale = msg.nextToken();

        try {
            // A malformed locale is only logged. The object keeps the locale it got when its
            // fields were initialized, and parsing goes on.
            this.setLocale(tmplocale);
        } catch (IllegalLocaleException ile) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80015, CxMsgFormat.XRD_ERROR));
        }

        // The lookup happens after the header has been read, so a missing spec fails with all
        // header tokens already consumed from msg.
        theSpec = CxContext.getSpecDir().find(tmpSpecName, tmpSpecVer);

        if (theSpec == null) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64, CxMsgFormat.XRD_ERROR, tmpSpecVer.toString(),
                                                                                  tmpSpecName));
        }

        // A fresh array leaves every slot null, so an attribute sent as CxIgnore below stays null.
        Values = new Object[theSpec.getAttributeCount()];

        // This parse sits outside the try below, so a non-numeric count leaves as a
        // NumberFormatException. A count that differs from the spec's attribute count is logged
        // and rejected before any attribute token is read.
        tmplen = Integer.parseInt(msg.nextToken());

        // Validate that the datamember count is correct
        if (tmplen != theSpec.getAttributeCount()) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(57, CxMsgFormat.XRD_ERROR, tmpSpecName));
        }

        try {
            int i = 0;

            // Attributes are read in spec order. The token at position i is interpreted with
            // attribute i's type, so the message must list values in exactly that order.
            while (i < tmplen) {
                CxObjectAttr attr = theSpec.getAttribute(i);
                tmptag = attr.getTypeNum();
                String tmpToken = msg.nextToken();

                // CxIgnore leaves the slot as allocated, CxBlank stores the shared blank value,
                // and any other token is interpreted by attribute type.
                if (!tmpToken.equals("CxIgnore")) {
                    try {
                        if (tmpToken.equals("CxBlank")) {
                            this.setAttrValue(i, getBLANK_VALUE());
                        } else {
                            // Type number 0 is an object attribute whose token is a child count.
                            // Types 1 through 7 store the token text. Any other type number leaves
                            // the slot untouched, although its token has already been consumed.
                            switch (tmptag) {
                                case 0: // if it is a BusinessObject
                                    int objectLen = Integer.parseInt(tmpToken);

                                    // A multi-cardinality attribute collects its children in a
                                    // container. A count of zero or below stores nothing and reads
                                    // no flag, which matches the writer: it puts no delta flag
                                    // after a zero count.
                                    if (objectLen > 0 && attr.isMultipleCard()) {
                                        // Created without a spec; the spec of each child is set on
                                        // it as that child is read.
                                        CxObjectContainer objectCont = new CxObjectContainer((CxObjectSpec) null);

                                        if ( ! deltaFlagMissing) {
                                            String isDeltaStr = msg.nextToken();
                                            // Boolean(String) is true only for the text true in
                                            // any case, so any other flag text makes the container
                                            // an after image. This local shadows the isDelta
                                            // field.
                                            Boolean isDelta = new Boolean(isDeltaStr);
                                            objectCont.setDelta(isDelta);
                                        }

                                        // The container is stored before its children are parsed,
                                        // so children are added to the object already in the slot.
                                        Values[i] = objectCont;

                                        // Each child consumes its own tokens from msg. Example: a
                                        // count of 3 requires three complete child messages, one
                                        // after another, before the next attribute token.
                                        for (int objectLenCounter = 0; objectLenCounter < objectLen; objectLenCounter++) {
                                            // Children go back through this private reader, which
                                            // passes over the format token without checking it.
                                            CxObjectBase staticObjAttr = new BusinessObject(msg, true);
                                            staticObjAttr.setParent(this);

                                            // set the spec in the container.
                                            objectCont.setTheSpec((BusObjSpec) staticObjAttr.getSpecFor());
                                            objectCont.insertObject(staticObjAttr);
                                        }
                                    } else if (objectLen > 0) {
                                        // Single cardinality: any positive count reads exactly one
                                        // child, whatever the number.
                                        Values[i] = new BusinessObject(msg, true);
                                        ((BusinessObject) Values[i]).setParent(this);
                                    }

                                    break;

                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7: //if it is a simple value

                                    // The raw token text is handed to setAttrValue as a String for
                                    // every simple type.
                                    this.setAttrValue(i, tmpToken);
                            }
                        }
                    } catch (CxObjectNoSuchAttributeException nsa) {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                        // Converted, so that every bad attribute reaches the catch below as a
                        // CxObjectInvalidAttrException.
                        throw new CxObjectInvalidAttrException(nsa.getExceptionObject());
                    }
                }

                i++;
            }  // while
        } catch (CxObjectInvalidAttrException ia) {
            // Logged with the spec name and a fatal entry naming the spec, then thrown again
            // unchanged.
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            CxContext.log.logMsg(CxContext.msgs.generateMsg(53, CxMsgFormat.XRD_FATAL, theSpec.getName()));
            throw ia;
        } catch (Exception otherException) {
            // Any other failure, such as a non-numeric child count, is logged together with its
            // text and replaced by a CxObjectInvalidAttrException with no message.
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            CxContext.log.logMsg(CxContext.msgs.generateMsg(81, CxMsgFormat.XRD_ERROR, otherException.toString()));
            throw new CxObjectInvalidAttrException(null);
        }

        // Characters consumed from the header marker to the last attribute token. Example: reading
        // from position 120 to 420 stores 300. toStringMessageParentAndKeys and estimateDumpSize
        // use this value to size their buffers.
        tmpStringifiedLength = msg.getCurrentPosition() - startingPosition;
        this.setStringifiedLength(tmpStringifiedLength);
    }  // constructor




/**
 * Child reader for delimiter-based messages. It takes the same token order as the StringMessage
 * reader but has no serialization format token, so the spec name directly follows the header
 * marker.
 */
private BusinessObject(DelimBasedStringMessage msg, boolean objectAsChild)
        throws BusObjSpecNameNotFoundException,
               CxObjectInvalidAttrException {

        CxObjectAttr attr;
        String tmpSpecName;
        CxVersion tmpSpecVer;
        int tmptag, tmplen, tmpStringifiedLength, startingPosition;
        // true when the verb follows directly, without a delta flag before it
        boolean deltaFlagMissing = false;

        // Kept for the stringified length computed at the end, as in the other readers.
        startingPosition = msg.getCurrentPosition();

        if (!msg.nextToken(false).equals(HEADER_MARKER)) {
            // unexpected - could throw exception here
        }

        tmpSpecName = msg.nextToken(false);

        try {
            tmpSpecVer = new CxVersion(msg.nextToken(false));
        } catch (CxVersionFormatException vfe) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));

            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));
        }

        // Same optional delta-flag rule as in the StringMessage reader: true or false is the flag,
        // anything else is the verb.
        String tmpvrb = msg.nextToken(false);

        if ((tmpvrb.equalsIgnoreCase("true")) || (tmpvrb.equalsIgnoreCase("false"))) {
            if (tmpvrb.equalsIgnoreCase("true")) {
                isDelta = true;
            } else {
                isDelta = false;
            }
        } else {
            verb = tmpvrb;

            if (tmpvrb.equals(PrineVelObjectBase.NULL_MARKER)) {
                verb = null;
            }

            deltaFlagMissing = true;
        }

        // A second verb token is read only when a delta flag came first.
        if (! deltaFlagMissing) {
            verb = msg.nextToken(false);

            if (verb.equals(PrineVelObjectBase.NULL_MARKER)) {
                verb = null;
            }
        }

        // retrieve the locale name and set it
        String tmplocale = msg.nextToken(false);

        try {
            // A malformed locale is logged and ignored, so the object keeps its initial locale.
            this.setLocale(tmplocale);
        } catch (IllegalLocaleException ile) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80015, CxMsgFormat.XRD_ERROR));
        }

        // The spec is resolved after the whole header has been read, with the name and version
        // parsed above.
        theSpec = CxContext.getSpecDir().find(tmpSpecName, tmpSpecVer);

        if (theSpec == null) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64, CxMsgFormat.XRD_ERROR, tmpSpecVer.toString(),
                        tmpSpecName));
        }

        Values = new Object[theSpec.getAttributeCount()];

        // Parsed outside the try below, so a non-numeric count is not wrapped.
        tmplen = Integer.parseInt(msg.nextToken(false));

        // Validate that the datamember count is correct
        if (tmplen != theSpec.getAttributeCount()) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(57, CxMsgFormat.XRD_ERROR, tmpSpecName));
        }

        try {
            int i = 0;

            while (i < tmplen) {
                // This reader checks for remaining tokens before each attribute. A short message
                // fails with the index i of the first attribute that has no token.
                if (!msg.hasMoreTokens()) {
                    CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                    throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(56, CxMsgFormat.XRD_ERROR, Integer.toString(i),
                                tmpSpecName));
                }

                attr = theSpec.getAttribute(i);
                tmptag = attr.getTypeNum();

                String tmpToken = msg.nextToken(false);

                // CxIgnore leaves the slot null, CxBlank stores the blank value, and anything else
                // is read according to the attribute's type number.
                if (!tmpToken.equals("CxIgnore")) {
                    try {
                        if (tmpToken.equals("CxBlank")) {
                            this.setAttrValue(i, getBLANK_VALUE());
                        } else {
                            // Type 0 reads a child count; types 1 to 7 store text; other type
                            // numbers store nothing.
                            switch (tmptag) {
                                case 0: // if it is a BusinessObject
                                    int objectLen = Integer.parseInt(tmpToken);

                                    if (objectLen > 0 && attr.isMultipleCard()) {
                                        CxObjectContainer objectCont = new CxObjectContainer((CxObjectSpec) null);

                                        // The container's flag is read only when the header
                                        // carried a delta flag, so both layouts keep the token
                                        // positions aligned.
                                        if (! deltaFlagMissing) {
                                            String isDeltaStr = msg.nextToken(false);
                                            Boolean isDelta = new Boolean(isDeltaStr);
                                            objectCont.setDelta(isDelta);
                                        }
                                        
                                        Values[i] = objectCont;

                                        for (int objectLenCounter = 0; objectLenCounter < objectLen; objectLenCounter++) {
                                            // Each nested child is parsed by this same delimiter
                                            // reader and advances the shared cursor past its own
                                            // tokens.
                                            CxObjectBase staticObjAttr = new BusinessObject(msg, true);
                                            staticObjAttr.setParent(this);

                                            // set the spec in the container.
                                            objectCont.setTheSpec((BusObjSpec) staticObjAttr.getSpecFor());
                                            objectCont.insertObject(staticObjAttr);
                                        }
                                    } else if (objectLen > 0) {
                                        // A positive count on a single-cardinality attribute reads
                                        // exactly one child.
                                        Values[i] = new BusinessObject(msg, true);
                                        ((BusinessObject) Values[i]).setParent(this);
                                    }

                                    break;

                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7: //if it is a simple value

                                    this.setAttrValue(i, tmpToken);
                            }
                        }
                    } catch (CxObjectNoSuchAttributeException nsa) {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                        // Turned into CxObjectInvalidAttrException so that the catch below handles
                        // every attribute failure the same way.
                        throw new CxObjectInvalidAttrException(nsa.getExceptionObject());
                    }
                }

                i++;
            }  // while
        } catch (CxObjectInvalidAttrException ia) {
            // Both log entries are written before the original exception is thrown again.
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            CxContext.log.logMsg(CxContext.msgs.generateMsg(53, CxMsgFormat.XRD_FATAL, theSpec.getName()));
            throw ia;
        } catch (Exception otherException) {
            // Other failures, for example a bad child count, become a CxObjectInvalidAttrException
            // with no message.
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            CxContext.log.logMsg(CxContext.msgs.generateMsg(81, CxMsgFormat.XRD_ERROR, otherException.toString()));
            throw new CxObjectInvalidAttrException(null);
        }

        // Records how many characters this child took, measured from the cursor position at entry.
        tmpStringifiedLength = msg.getCurrentPosition() - startingPosition;
        this.setStringifiedLength(tmpStringifiedLength);
    }  // constructor


    /**
     * Child reader used under the checkVersion constructor. After the header marker it goes
     * straight to the spec name and reads no locale token, so the attribute count follows the
     * verb. checkVersion is only handed on to nested children.
     */
    private BusinessObject(boolean checkVersion,
                           StringMessage msg,
                           boolean objectAsChild)
        throws BusObjSpecNameNotFoundException,
               CxObjectInvalidAttrException,
               SerializationVersionFormatException {

        String tmpSpecName;
        CxVersion tmpSpecVer;
        int tmptag, tmplen, tmpStringifiedLength, startingPosition;
        // true when the verb follows directly, without a delta flag before it
        boolean deltaFlagMissing = false;

        // Cursor position at entry, used for the stringified length.
        startingPosition = msg.getCurrentPosition();

        if (!msg.nextToken().equals(HEADER_MARKER)) {
            // unexpected - could throw exception here
        }

        // The token after the header marker is taken as the spec name here, not as a format token.
        tmpSpecName = msg.nextToken();

        try {
            tmpSpecVer = new CxVersion(msg.nextToken());
        } catch (CxVersionFormatException vfe) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));

            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));
        }

        String tmpvrb = msg.nextToken();

        if ((tmpvrb.equalsIgnoreCase("true")) || (tmpvrb.equalsIgnoreCase("false"))) {
            if (tmpvrb.equalsIgnoreCase("true")) {
                isDelta = true;
            } else {
                isDelta = false;
            }
        } else {
            verb = tmpvrb;

            if (tmpvrb.equals(PrineVelObjectBase.NULL_MARKER)) {
                verb = null;
            }

            deltaFlagMissing = true;
        }

        if (! deltaFlagMissing) {
            verb = msg.nextToken();

            if (verb.equals(PrineVelObjectBase.NULL_MARKER)) {
                verb = null;
            }
        }

        // No locale token was read, so the object keeps the locale from field initialization.
        theSpec = CxContext.getSpecDir().find(tmpSpecName, tmpSpecVer);

        if (theSpec == null) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64, CxMsgFormat.XRD_ERROR, tmpSpecVer.toString(),
                        tmpSpecName));
        }

        Values = new Object[theSpec.getAttributeCount()];

        // The attribute count directly follows the verb, or the delta flag when no verb token came
        // after it.
        tmplen = Integer.parseInt(msg.nextToken());

        // Validate that the datamember count is correct
        if (tmplen != theSpec.getAttributeCount()) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(57, CxMsgFormat.XRD_ERROR, tmpSpecName));
        }

        try {
            int i = 0;

            while (i < tmplen) {
                CxObjectAttr attr = theSpec.getAttribute(i);
                tmptag = attr.getTypeNum();
                String tmpToken = msg.nextToken();

                // Same ignore, blank and typed handling as in the other readers.
                if (!tmpToken.equals("CxIgnore")) {
                    try {
                        if (tmpToken.equals("CxBlank")) {
                            this.setAttrValue(i, getBLANK_VALUE());
                        } else {
                            switch (tmptag) {
                                case 0: // if it is a BusinessObject
                                    int objectLen = Integer.parseInt(tmpToken);

                                    if (objectLen > 0 && attr.isMultipleCard()) {
                                        CxObjectContainer objectCont = new CxObjectContainer((CxObjectSpec) null);

                                        if (! deltaFlagMissing) {
                                            String isDeltaStr = msg.nextToken();
                                            Boolean isDelta = new Boolean(isDeltaStr);
                                            objectCont.setDelta(isDelta);
                                        }
                                        
                                        Values[i] = objectCont;

                                        for (int objectLenCounter = 0; objectLenCounter < objectLen; objectLenCounter++) {
                                            // Container children are read with this checkVersion
                                            // reader, so they follow the same layout with no
                                            // format or locale token.
                                            CxObjectBase staticObjAttr = new BusinessObject(checkVersion, msg, true);
                                            staticObjAttr.setParent(this);

                                            // set the spec in the container.
                                            objectCont.setTheSpec((BusObjSpec) staticObjAttr.getSpecFor());
                                            objectCont.insertObject(staticObjAttr);
                                        }
                                    } else if (objectLen > 0) {
                                        // A single child is parsed the same way and linked back to
                                        // this parent.
                                        Values[i] = new BusinessObject(checkVersion, msg, true);
                                        ((BusinessObject) Values[i]).setParent(this);
                                    }

                                    break;

                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7: //if it is a simple value

                                    this.setAttrValue(i, tmpToken);
                            }
                        }
                    } catch (CxObjectNoSuchAttributeException nsa) {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                        throw new CxObjectInvalidAttrException(nsa.getExceptionObject());
                    }
                }

                i++;
            }  // while
        } catch (CxObjectInvalidAttrException ia) {
            // Logged with the spec name and a fatal entry, then thrown again unchanged.
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            CxContext.log.logMsg(CxContext.msgs.generateMsg(53, CxMsgFormat.XRD_FATAL, theSpec.getName()));
            throw ia;
        } catch (Exception otherException) {
            // Any other failure is logged and replaced by a CxObjectInvalidAttrException with no
            // message.
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            CxContext.log.logMsg(CxContext.msgs.generateMsg(81, CxMsgFormat.XRD_ERROR, otherException.toString()));
            throw new CxObjectInvalidAttrException(null);
        }

        // Characters consumed by this child, kept as its stringified length.
        tmpStringifiedLength = msg.getCurrentPosition() - startingPosition;
        this.setStringifiedLength(tmpStringifiedLength);
    }  // constructor


    /**
     * Top-level reader for StringMessage text. The whole parse sits in one try, so every failure
     * is logged with the spec name and converted, except a serialization format mismatch, which is
     * passed on as its own type.
     */
    public BusinessObject(StringMessage msg)
        throws BusObjSpecNameNotFoundException,
               CxObjectInvalidAttrException,
               SerializationVersionFormatException {

        // Starts as null so the catch blocks can log even when the failure comes before the name
        // is read.
        String tmpSpecName = null;
        CxVersion tmpSpecVer;
        int tmptag, tmplen, tmpStringifiedLength, startingPosition;
        // true when the verb follows directly, without a delta flag before it
        boolean deltaFlagMissing = false;

        try {
            startingPosition = msg.getCurrentPosition();

            if (!msg.nextToken().equals(HEADER_MARKER)) {
                // unexpected - could throw exception here
            }

            String serVer = msg.nextToken();
            
            if ((serVer == null) || (serVer.equalsIgnoreCase("4.2.0.0") == false)) {
                throw new SerializationVersionFormatException
                              (CxContext.msgs.generateMsg(202, CxMsgFormat.XRD_ERROR));
            }

            tmpSpecName = msg.nextToken();

            try {
                tmpSpecVer = new CxVersion(msg.nextToken());
            } catch (CxVersionFormatException vfe) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));

                throw new CxObjectInvalidAttrException
                              (CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));
            }

            // Same optional delta-flag rule as in the child readers: true or false is the flag,
            // anything else is the verb.
            String tmpvrb = msg.nextToken();

            if ((tmpvrb.equalsIgnoreCase("true")) || (tmpvrb.equalsIgnoreCase("false"))) {
                if (tmpvrb.equalsIgnoreCase("true")) {
                    isDelta = true;
                } else {
                    isDelta = false;
                }
            } else {
                verb = tmpvrb;

                if (tmpvrb.equals(PrineVelObjectBase.NULL_MARKER)) {
                    verb = null;
                }

                deltaFlagMissing = true;
            }

            if (! deltaFlagMissing) {
                verb = msg.nextToken();

                if (verb.equals(PrineVelObjectBase.NULL_MARKER)) {
                    verb = null;
                }
            }

            // set locale
            this.setLocale(msg.nextToken());

            // Unlike in the child readers, a bad locale token above is not caught on the spot, so
            // it stops the whole parse through the catch blocks below.
            theSpec = CxContext.getSpecDir().find(tmpSpecName, tmpSpecVer);

            if (theSpec == null) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                throw new BusObjSpecNameNotFoundException
                              (CxContext.msgs.generateMsg(64, CxMsgFormat.XRD_ERROR, tmpSpecVer.toString(), tmpSpecName));
            }

            // Sized to the spec's attribute count; slots sent as CxIgnore stay null.
            Values = new Object[theSpec.getAttributeCount()];

            // A count that does not equal the spec's attribute count is rejected before any
            // attribute token is read.
            tmplen = Integer.parseInt(msg.nextToken());

            // Validate that the datamember count is correct
            if (tmplen != theSpec.getAttributeCount()) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(57, CxMsgFormat.XRD_ERROR, tmpSpecName));
            }

            CxObjectAttr attr;
            int numAttr = tmplen -2;

            boolean isLimited = false;
            for (int i = 0; i < tmplen; i++) {
                attr = theSpec.getAttribute(i);
                tmptag = attr.getTypeNum();
                if (tmptag == 0) 
                    isLimited = true;
                else
                    isLimited = false;
                    
                String tmpToken = msg.nextToken();

                // CxIgnore leaves the slot null, CxBlank stores the blank value, and other tokens
                // are read by attribute type.
                if (!tmpToken.equals("CxIgnore")) {
                    try {
                        if (tmpToken.equals("CxBlank")) {
                            this.setAttrValue(i, getBLANK_VALUE());
                        } else {
                            switch (tmptag) {
                                case 0: // if it is a BusinessObject
                                    int objectLen = Integer.parseInt(tmpToken);

                                    // A positive count on a multi-cardinality attribute builds a
                                    // container. Its flag token is present only when the header
                                    // had a delta flag.
                                    if (objectLen > 0 && attr.isMultipleCard()) {
                                        CxObjectContainer objectCont = new CxObjectContainer((CxObjectSpec) null);

                                        if (! deltaFlagMissing) {
                                            String isDeltaStr = msg.nextToken();
                                            Boolean isDelta = new Boolean(isDeltaStr);
                                            objectCont.setDelta(isDelta);
                                        }
                                        
                                        Values[i] = objectCont;

                                        for (int objectLenCounter = 0; objectLenCounter < objectLen; objectLenCounter++) {
                                            // Children are read with the private reader, which
                                            // passes over their format token without checking it,
                                            // so only the top level is checked against 4.2.0.0.
                                            CxObjectBase staticObjAttr = new BusinessObject(msg, true);
                                            staticObjAttr.setParent(this);

                                            // set the spec in the container.
                                            objectCont.setTheSpec((BusObjSpec) staticObjAttr.getSpecFor());
                                            objectCont.insertObject(staticObjAttr);
                                        }
                                    } else if (objectLen > 0) {
                                        // One child for any positive count on a single-cardinality
                                        // attribute; its parent is set to this object.
                                        Values[i] = new BusinessObject(msg, true);
                                        ((BusinessObject) Values[i]).setParent(this);
                                    }

                                    break;

                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7: //if it is a simple value

                                    this.setAttrValue(i, tmpToken);
                            }
                        }
                    } catch (CxObjectNoSuchAttributeException nsa) {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                        throw new CxObjectInvalidAttrException(nsa.getExceptionObject());
                    }
                }
            }
        } catch (CxObjectInvalidAttrException ia) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            CxContext.log.logMsg(CxContext.msgs.generateMsg(53, CxMsgFormat.XRD_FATAL, theSpec.getName()));
            throw ia;
        } catch (Exception otherException) {
            // The format mismatch is thrown inside the try and lands in this generic catch. It is
            // passed on as its own type, so callers can tell a wrong format apart from bad
            // content.
            if (otherException instanceof SerializationVersionFormatException) {
                throw (SerializationVersionFormatException) otherException;
            } else {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                CxContext.log.logMsg(CxContext.msgs.generateMsg(81, CxMsgFormat.XRD_ERROR, otherException.toString()));
                // Unlike the private readers, the wrapped exception here carries the text of the
                // original failure.
                throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(81, CxMsgFormat.XRD_ERROR, otherException.toString()));
            }
        }

        // Stores the characters consumed by the whole top-level parse.
        tmpStringifiedLength = msg.getCurrentPosition() - startingPosition;
        this.setStringifiedLength(tmpStringifiedLength);
    }  // constructor


    /**
     * Top-level reader for delimiter-based text. There is no serialization format token, and the
     * locale token is optional: if the token after the verb parses as an integer, it is taken as
     * the attribute count.
     */
    public BusinessObject(DelimBasedStringMessage msg)
        throws BusObjSpecNameNotFoundException,
               CxObjectInvalidAttrException {

        // Initialized so the catch blocks can log before the name has been read.
        String tmpSpecName = null;
        CxVersion tmpSpecVer;
        int tmptag, tmplen, tmpStringifiedLength, startingPosition;
        // true when the verb follows directly, without a delta flag before it
        boolean deltaFlagMissing = false;

        try {
            startingPosition = msg.getCurrentPosition();

            if (!msg.nextToken(false).equals(HEADER_MARKER)) {
                // unexpected - could throw exception here
            }

            tmpSpecName = msg.nextToken(false);

            try {
                tmpSpecVer = new CxVersion(msg.nextToken(false));
            } catch (CxVersionFormatException vfe) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));

                throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));
            }

            String tmpvrb = msg.nextToken(false);

            if ((tmpvrb.equalsIgnoreCase("true")) || (tmpvrb.equalsIgnoreCase("false"))) {
                if (tmpvrb.equalsIgnoreCase("true")) {
                    isDelta = true;
                } else {
                    isDelta = false;
                }
            } else {
                verb = tmpvrb;

                if (tmpvrb.equals(PrineVelObjectBase.NULL_MARKER)) {
                    verb = null;
                }

                deltaFlagMissing = true;
            }

            if (! deltaFlagMissing) {
                verb = msg.nextToken(false);

                if (verb.equals(PrineVelObjectBase.NULL_MARKER)) {
                    verb = null;
                }
            }

            String tmpaltv = msg.nextToken(false);
            int tmplocaleAttrLen = -1;
            try {
                // Example: marker, Customer, 1.0.0, Update, 4 gives a count of 4 and the locale
                // en_US, with no further token read for the count. If en_GB stands in that place,
                // parsing fails, the locale comes from the token, and the count is read next.
                tmplocaleAttrLen = Integer.parseInt(tmpaltv);
                // a number here is the attribute count, so no locale was sent; use US
                CxContext.getLocale();
                this.setLocale(Locale.US.toString());
            } catch (NumberFormatException nfe) {
                this.setLocale(tmpaltv);
            } // try

            theSpec = CxContext.getSpecDir().find(tmpSpecName, tmpSpecVer);

            if (theSpec == null) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(64, CxMsgFormat.XRD_ERROR, tmpSpecVer.toString(),
                            tmpSpecName));
            }

            Values = new Object[theSpec.getAttributeCount()];

            // A count of 0 or below in the locale position is not used. The next token is read as
            // the count instead, although the locale was already set to US.
            if (tmplocaleAttrLen > 0) { // token in the locale position was the count
                tmplen = tmplocaleAttrLen;
            } else { // use the next token after locale
                tmplen = Integer.parseInt(msg.nextToken(false));
            }

            // Validate that the datamember count is correct
            if (tmplen != theSpec.getAttributeCount()) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                throw new CxObjectInvalidAttrException
                        (CxContext.msgs.generateMsg(57, CxMsgFormat.XRD_ERROR, tmpSpecName));
            }

            CxObjectAttr attr;
            // With 6 attributes numAttr is 4, so only index 4 can be read with nextToken(true).
            int numAttr = tmplen - 2;
            boolean isLimited = false;
            for (int i = 0; i < tmplen; i++) {
                String tmpToken;
                if (msg.hasMoreTokens()) {
                    attr = theSpec.getAttribute(i);
                    tmptag = attr.getTypeNum();
                    if (tmptag != 0)
                        isLimited = true;
                    else
                        isLimited = false;
                    
                    // true is passed only for the attribute at index count minus 2, and only when
                    // it is not an object attribute. Every other token is read with false.
                    tmpToken = msg.nextToken(isLimited && (i == numAttr) );
                } else {
                    // A message that runs out of tokens fails with the index of the first
                    // attribute that has no token.
                    CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                    throw new CxObjectInvalidAttrException
                                  (CxContext.msgs.generateMsg(56, CxMsgFormat.XRD_ERROR, Integer.toString(i), tmpSpecName));
                }

                if (!tmpToken.equals("CxIgnore")) {
                    try {
                        if (tmpToken.equals("CxBlank")) {
                            this.setAttrValue(i, getBLANK_VALUE());
                        } else {
                            switch (tmptag) {
                                case 0: // if it is a BusinessObject
                                    int objectLen = Integer.parseInt(tmpToken);

                                    if (objectLen > 0 && attr.isMultipleCard()) {
                                        CxObjectContainer objectCont = new CxObjectContainer((CxObjectSpec) null);

                                        // The container's flag is read only when the header
                                        // carried a delta flag.
                                        if (! deltaFlagMissing) {
                                            String isDeltaStr = msg.nextToken(false);
                                            Boolean isDelta = new Boolean(isDeltaStr);
                                            objectCont.setDelta(isDelta);
                                        }
                                        
                                        Values[i] = objectCont;

                                        for (int objectLenCounter = 0; objectLenCounter < objectLen; objectLenCounter++) {
                                            // Nested children go through the private delimiter
                                            // reader, which always reads the locale token.
                                            CxObjectBase staticObjAttr = new BusinessObject(msg, true);
                                            staticObjAttr.setParent(this);

                                            // set the spec in the container.
                                            objectCont.setTheSpec((BusObjSpec) staticObjAttr.getSpecFor());
                                            objectCont.insertObject(staticObjAttr);
                                        }
                                    } else if (objectLen > 0) {
                                        Values[i] = new BusinessObject(msg, true);
                                        ((BusinessObject) Values[i]).setParent(this);
                                    }

                                    break;

                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7: //if it is a simple value

                                    this.setAttrValue(i, tmpToken);
                            }
                        }
                    } catch (CxObjectNoSuchAttributeException nsa) {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                        throw new CxObjectInvalidAttrException(nsa.getExceptionObject());
                    }
                }
            }
        } catch (CxObjectInvalidAttrException ia) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            CxContext.log.logMsg(CxContext.msgs.generateMsg(53, CxMsgFormat.XRD_FATAL, theSpec.getName()));
            throw ia;
        } catch (Exception otherException) {
            // Other failures are logged and wrapped with their text in a
            // CxObjectInvalidAttrException.
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            CxContext.log.logMsg(CxContext.msgs.generateMsg(81, CxMsgFormat.XRD_ERROR, otherException.toString()));
            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(81, CxMsgFormat.XRD_ERROR, otherException.toString()));
        }

        // Characters consumed by the whole parse, stored as the stringified length.
        tmpStringifiedLength = msg.getCurrentPosition() - startingPosition;
        this.setStringifiedLength(tmpStringifiedLength);
    }  // constructor


    /**
     * Top-level reader that consumes the serialization format token without comparing it and reads
     * no locale token. Nested children go through the private checkVersion reader.
     */
    public BusinessObject(boolean checkVersion,
                           StringMessage msg)
        throws BusObjSpecNameNotFoundException,
               CxObjectInvalidAttrException {

        String tmpSpecName = null;
        CxVersion tmpSpecVer;
        int tmptag, tmplen, tmpStringifiedLength, startingPosition;
        // true when the verb follows directly, without a delta flag before it
        boolean deltaFlagMissing = false;

        try {
            startingPosition = msg.getCurrentPosition();

            if (!msg.nextToken().equals(HEADER_MARKER)) {
                // unexpected - could throw exception here
            }

            // Consume and disregard serialization format for now
            try {
                // Any failure to read the format token is logged and thrown as
                // SerializationVersionFormatException. The catches below turn that into a
                // CxObjectInvalidAttrException for the caller.
                msg.nextToken();
            } catch (Exception objVerException) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(202, CxMsgFormat.XRD_ERROR));
                throw new SerializationVersionFormatException
                              (CxContext.msgs.generateMsg(202, CxMsgFormat.XRD_ERROR));
            }

            // The spec name follows the format token in this layout.
            tmpSpecName = msg.nextToken();

            try {
                tmpSpecVer = new CxVersion(msg.nextToken());
            } catch (CxVersionFormatException vfe) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));

                throw new CxObjectInvalidAttrException
                              (CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, msg.toString()));
            }

            // Same optional delta-flag rule as in the other readers.
            String tmpvrb = msg.nextToken();

            if ((tmpvrb.equalsIgnoreCase("true")) || (tmpvrb.equalsIgnoreCase("false"))) {
                if (tmpvrb.equalsIgnoreCase("true")) {
                    isDelta = true;
                } else {
                    isDelta = false;
                }
            } else {
                verb = tmpvrb;

                if (tmpvrb.equals(PrineVelObjectBase.NULL_MARKER)) {
                    verb = null;
                }

                deltaFlagMissing = true;
            }

            if (! deltaFlagMissing) {
                verb = msg.nextToken();

                if (verb.equals(PrineVelObjectBase.NULL_MARKER)) {
                    verb = null;
                }
            }

            // No locale token was read, so the locale stays as set when the fields were
            // initialized.
            theSpec = CxContext.getSpecDir().find(tmpSpecName, tmpSpecVer);

            if (theSpec == null) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                throw new BusObjSpecNameNotFoundException
                              (CxContext.msgs.generateMsg(64, CxMsgFormat.XRD_ERROR, tmpSpecVer.toString(), tmpSpecName));
            }

            Values = new Object[theSpec.getAttributeCount()];

            // The count follows the verb directly and must equal the spec's attribute count.
            tmplen = Integer.parseInt(msg.nextToken());

            // Validate that the datamember count is correct
            if (tmplen != theSpec.getAttributeCount()) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(57, CxMsgFormat.XRD_ERROR, tmpSpecName));
            }

            CxObjectAttr attr;
            int numAttr = tmplen -2;

            boolean isLimited = false;
            for (int i = 0; i < tmplen; i++) {
                attr = theSpec.getAttribute(i);
                tmptag = attr.getTypeNum();
                if (tmptag == 0) 
                    isLimited = true;
                else
                    isLimited = false;
                
                // One token per attribute in spec order.
                String tmpToken = msg.nextToken();

                if (!tmpToken.equals("CxIgnore")) {
                    try {
                        if (tmpToken.equals("CxBlank")) {
                            this.setAttrValue(i, getBLANK_VALUE());
                        } else {
                            switch (tmptag) {
                                case 0: // if it is a BusinessObject
                                    int objectLen = Integer.parseInt(tmpToken);

                                    if (objectLen > 0 && attr.isMultipleCard()) {
                                        CxObjectContainer objectCont = new CxObjectContainer((CxObjectSpec) null);

                                        // The container's flag is read only when the header had a
                                        // delta flag.
                                        if (! deltaFlagMissing) {
                                            String isDeltaStr = msg.nextToken();
                                            Boolean isDelta = new Boolean(isDeltaStr);
                                            objectCont.setDelta(isDelta);
                                        }
                                        
                                        Values[i] = objectCont;

                                        for (int objectLenCounter = 0; objectLenCounter < objectLen; objectLenCounter++) {
                                            // Children are parsed by the private checkVersion
                                            // reader, which expects no format token after the
                                            // marker.
                                            CxObjectBase staticObjAttr = new BusinessObject(checkVersion, msg, true);
                                            staticObjAttr.setParent(this);

                                            // set the spec in the container.
                                            objectCont.setTheSpec(
                                                             (BusObjSpec) staticObjAttr.getSpecFor());
                                            objectCont.insertObject(staticObjAttr);
                                        }
                                    } else if (objectLen > 0) {
                                        // A single child is read for any positive count and linked
                                        // to this parent.
                                        Values[i] = new BusinessObject(checkVersion, msg, true);
                                        ((BusinessObject) Values[i]).setParent(this);
                                    }

                                    break;

                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7: //if it is a simple value

                                    this.setAttrValue(i, tmpToken);
                            }
                        }
                    } catch (CxObjectNoSuchAttributeException nsa) {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
                        throw new CxObjectInvalidAttrException(nsa.getExceptionObject());
                    }
                }
            }
        } catch (CxObjectInvalidAttrException ia) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            CxContext.log.logMsg(CxContext.msgs.generateMsg(53, CxMsgFormat.XRD_FATAL, theSpec.getName()));
            throw ia;
        } catch (Exception otherException) {
            // Other failures are logged and wrapped with their text.
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80, CxMsgFormat.XRD_ERROR, tmpSpecName, msg.toString()));
            CxContext.log.logMsg(CxContext.msgs.generateMsg(81, CxMsgFormat.XRD_ERROR, otherException.toString()));
            throw new CxObjectInvalidAttrException(CxContext.msgs.generateMsg(81, CxMsgFormat.XRD_ERROR, otherException.toString()));
        }

        // Characters consumed from the marker to the last attribute token.
        tmpStringifiedLength = msg.getCurrentPosition() - startingPosition;
        this.setStringifiedLength(tmpStringifiedLength);
    }  // constructor


    ////////////////////////////////////////////
    ////  java.lang.Object / CxObjectBase methods
    ////////////////////////////////////////////

    // Clone method that performs a deep copy
    public Object clone() {
        try {
            // The copy starts from a fresh object whose spec is found by this object's name at the
            // latest version. Any of the three failures below returns null instead of throwing.
            BusinessObject newBusObj = new BusinessObject(this.getName());

            // setVerb checks the verb again against the new object's spec.
            newBusObj.setVerb(this.verb);
            newBusObj.setDelta(this.isDelta());

            // we also need to copy the execution context
            newBusObj.flowExecCtx = (FlowExecContext) this.flowExecCtx.clone();

            // copy over the locale from old to new
            newBusObj.setLocale(this.getLocale());

            CxObjectAttr attrType;

            for (int i = 0; i < this.getAttrCount(); i++) {
                attrType = this.getAttrType(i);

                // Object attributes are cloned recursively, containers through their own clone.
                // Simple values and null slots are copied by reference.
                if (attrType.isObjectType() && (this.Values[i] != null)) {
                    if (attrType.isMultipleCard()) {
                        newBusObj.Values[i] = ((CxObjectContainer) this.Values[i]).clone();
                    } else {
                        BusinessObject subBO = (BusinessObject) this.Values[i];
                        newBusObj.Values[i] = subBO.clone();
                    }
                } else {
                    // Simple values are shared by reference between the original and the copy.
                    newBusObj.Values[i] = this.Values[i];
                }
            }

            // The copy gets the same verb, delta flag, locale and attribute values, but a cloned
            // flow context.
            return newBusObj;
        } catch (BusObjSpecNameNotFoundException sne) {
            return null;
        } catch (CxObjectNoSuchAttributeException in) {
            return null;
        } catch (BusObjInvalidVerbException ve) {
            return null;
        }
    }

    // Copy that shares the attribute values with this object
    public BusinessObject cloneShallow() {
        try {
            // Reuses this spec and verb and passes this Values array to the base constructor. The
            // delta flag is not carried over, and the flow context is the global one that
            // constructor sets. A failure returns null.
            return new BusinessObject(theSpec, Values, verb);
        } catch (CxObjectInvalidAttrException in) {
            return null;
        } catch (BusObjInvalidVerbException ive) {
            return null;
        }
    }

    // Copy method that performs a deep copy
    public void copy(BusinessObject b2)
        throws CxObjectInvalidAttrException {
        // Fills b2 from this object. A rejected verb or a missing attribute ends the copy at that
        // point, with no error reported.
        try {
            b2.setVerb(this.getVerb());
            b2.setDelta(this.isDelta());

            // b2 first gets an all-null array sized to this object's attribute count. The slots
            // are filled below, so b2 must have the same number of attributes.
            Object[] attrValues = new Object[this.getAttrCount()];

            // After this, b2 shares this object's flow context instance (it is not cloned as in
            // clone) and gets this object's locale.
            b2.setAttrValues(attrValues);

            // we also need to copy the execution context
            b2.setFlowContext(this.getFlowContext());

            // copy over the locale from old to new
            b2.setLocale(this.getLocale());

            CxObjectAttr attrType;

            // Same deep-copy rule as clone: object attributes are cloned, and simple values are
            // shared.
            for (int i = 0; i < this.getAttrCount(); i++) {
                attrType = this.getAttrType(i);

                if (attrType.isObjectType() && (this.Values[i] != null)) {
                    if (attrType.isMultipleCard()) {
                        b2.Values[i] = ((CxObjectContainer) this.Values[i]).clone();
                    } else {
                        b2.Values[i] = ((BusinessObject) this.Values[i]).clone();
                    }
                } else {
                    b2.Values[i] = this.Values[i];
                }
            }
        } catch (CxObjectNoSuchAttributeException nse) {
        } catch (BusObjInvalidVerbException ve) {}
    }


    ////////////////////////////////////////////
    ////  BusinessObject specific methods
    ////////////////////////////////////////////

    // Generic Base type retrevial
    public static String getBaseType(String specName)
        throws BusObjSpecNameNotFoundException {

        // Looks up the latest version only. An unknown name returns null.
        BusObjSpec bos = CxContext.getSpecDir().find(specName, CxVersion.LATESTVERSION);

        if (bos != null) {
            return bos.getBaseType();
        } else {
            return null;
        }
    }

    // (instance version)
    public String getBaseType()
        throws BusObjSpecNameNotFoundException {

        // Reads the base type from this object's own spec, whatever version it was built with.
        return ((BusObjSpec) theSpec).getBaseType();
    }

    /**
     * Never returns null: a missing verb comes back as CxObjectBase.nullStr, which doVerbFor and
     * the three-argument equals rely on.
     */
    public String getVerb() {
        if (this.verb != null) {
            return this.verb;
        } else {
            return CxObjectBase.nullStr;
        }
    }

    /**
     * Reads the event id attribute and cleans it up as follows.
     */
    public String getObjectEventId() {
        String objId;
        try {
            objId = (String) this.getAttrValue(OBJECT_EVENT_ID);
            // A null or whitespace-only id is reported as null.
            if (objId == null || objId.trim().length() == 0) {
                objId = null;
            }
        } catch (Throwable t) {
            // Any failure, including a missing attribute or a value that is not a String, returns
            // this fixed text and logs the failure at info level.
            objId = "look up for objecteventid failed";
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80259, CxMsgFormat.XRD_INFO, t.toString()));
        }

        return objId;
    }

    // A null or nullStr verb clears the verb
    public void setVerb(String v)
        throws BusObjInvalidVerbException {

        // Both null and the nullStr constant clear the verb. Any other value must be supported by
        // the spec, or the old verb stays and an exception is thrown.
        if ((v != null) && (! v.equals(CxObjectBase.nullStr))) {
            // The verb is checked against this object's spec each time it is set.
            if ( false == ((BusObjSpec) theSpec).isVerbSupported(v)) {
                 throw new BusObjInvalidVerbException
                               (CxContext.msgs.generateMsg(62, CxMsgFormat.XRD_ERROR, v, this.getName()));

            } else {
                this.verb = v;
            }
        } else {
            // A stored null verb is what getVerb reports as nullStr.
            this.verb = null;
        }
    }

    @Override
    public boolean equals(Object b2) {
        // Only two after images can be equal here, and the verb is compared too. A null argument
        // passes the check, and the three-argument form then returns true for it.
        if (checkForAfterImageObjects(b2)) {
            return this.equals(b2, true, true);
        } else {
            return false;
        }

    }

    public boolean equalsDelta(Object b2) {
        return this.equals(b2, true, true);
    }

    // compare just the contents regardless of verb
    public boolean equalsContent(Object b2) {
        // Same after-image precondition as equals, but the verb is ignored.
        if (checkForAfterImageObjects(b2)) {
            return this.equals(b2, true, false);
        } else {
            return false;
        }

    }

    public boolean equalsDeltaContent(Object b2) {
        return this.equals(b2, true, false);
    }

    // overloaded equals method to treat blank value as empty container
    // compareVerb = true then compare objects elabels, spec and verb
    // compareVerb = false then compare objects elabels and spec only
    public boolean equals( Object b2 , boolean treatBlankAsEmpty,
                            boolean compareVerb ) {
        // Applies the after-image check again before comparing anything.
        boolean returnVal = false;
        if (checkForAfterImageObjects(b2)) {
            if (b2 != null) {
                if (b2 instanceof BusinessObject) {
                    // super.equals compares spec and attributes. The verb is looked at only after
                    // that succeeds.
                    returnVal = super.equals( b2 , false, false ,
                                              treatBlankAsEmpty, compareVerb);
                    if (returnVal) {
                        if (compareVerb) {
                            // This object has a verb, so the verbs must match exactly, case
                            // included.
                            if (this.verb != null) {
                                return (this.verb.equals
                                        (((BusinessObject) b2).getVerb()));
                            } else {
                                // getVerb returns the nullStr constant itself when b2 has no verb,
                                // so this identity test holds when neither object has a verb.
                                return ( (CxObjectBase.nullStr) ==
                                         ((BusinessObject) b2).getVerb());
                            }
                        } else {
                            return true;
                        }
                    }
                }
            } else {
                // A null argument counts as equal exactly when blanks are treated as empty.
                return treatBlankAsEmpty;
            }
        }

        return false;
    }

    /**
     * Starts the dump with a newline and the header text; processDumpAttributes adds the body.
     */
    protected void processDumpHeader(CxStringBuffer dumpStringBuffer) {
        dumpStringBuffer.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
        dumpStringBuffer.append(DUMP_FORMAT_HEADER);
    }

    // Mechanism for BusinessObject subclasses to inject their data
    // into the toStringMessage() methods internal message by proper order
    protected void processToStringMessage(StringMessage msg) {
        // Writes fields in the order the StringMessage readers take them: marker, format, spec
        // name, spec version, delta flag, verb, locale, attribute count, then one entry per
        // attribute.
        msg.appendField( HEADER_MARKER );
        msg.appendField( "4.2.0.0" );

        msg.appendField( theSpec.getName() );
        msg.appendField( theSpec.getVersion().toString() );

        // The delta flag is always written, so a reader always takes the following token as the
        // verb and reads a flag for each non-empty container.
        msg.appendField( new Boolean(this.isDelta()).toString());
        // A null verb is passed as it is; the readers map NULL_MARKER back to no verb.
        msg.appendField( this.verb );

        // get the locale and store it. if no one calls
        // setLocale, we will use the default locale from
        // CxContext
        Locale lcl = this.getLocale();

        // The locale falls back to the context locale and then to the JVM default, so a locale
        // field is always written.
        if (lcl == null) {
            lcl = CxContext.getLocale();
        }

        if (lcl == null) {
            lcl = Locale.getDefault();
        }

        msg.appendField( lcl.toString() );

        // The spec's count, not Values.length, is what readers compare against the spec.
        msg.appendField(String.valueOf(theSpec.getAttributeCount()));

        Object attrVal;
        CxObjectAttr attrType;

        // Each attribute is written in index order, matching the order the readers consume.
        for (int i = 0; i < this.Values.length; i++) {
            attrVal = this.Values[i];

            try {
                attrType =  theSpec.getAttribute(i);
            } catch (CxObjectNoSuchAttributeException nse) {
                attrType = null;
            }

            // Simple attributes write CxIgnore, CxBlank or the value's toString text, which is
            // what the readers recognize.
            if (attrType.getTypeNum() != 0) {
                if (CxObjectBase.isIgnoreValue(attrVal)) {
                    msg.appendField( "CxIgnore" );
                } else {
                    if (CxObjectBase.isBlankValue(attrVal)) {
                        msg.appendField( "CxBlank" );
                    } else {
                        msg.appendField( attrVal.toString() );
                    }
                }
            } else if (attrVal != null) {
                // Cardinality other than 1 means a container. It writes its child count, then its
                // delta flag only when that count is not zero, then each child in full. This
                // matches the readers, which read a flag only for a positive count.
                if (! attrType.getCardinality().equals("1")) {
                    CxObjectContainer cont = (CxObjectContainer) attrVal;
                    int vLength = cont.getObjectCount();
                    msg.appendField(String.valueOf(vLength));
                    // An empty container writes only its count of 0, so no flag token follows it.
                    if (vLength != 0) {
                        msg.appendField(new Boolean(cont.isDelta()).toString());
                    }

                    for (int j = 0; j < vLength; j++) {
                        ((BusinessObject) cont.getObject(j)).toStringMessage(msg);
                    }

                } else {
                    // A single child writes the one-count marker followed by the child's own full
                    // message. The readers parse that marker as an integer and read a child only
                    // when it is above zero.
                    msg.appendField( PrineVelObjectBase.ONE_COUNT_MARKER );
                    ((BusinessObject) attrVal).toStringMessage(msg);
                }
            } else {
                // A null object attribute writes the zero-count marker, and readers then leave the
                // slot null.
                msg.appendField( PrineVelObjectBase.ZERO_COUNT_MARKER );
            }
        }  // for
    }  // processToStringMessage

    // Serializes only the header and the key attributes; child objects
    // are written with a zero count
    public StringMessage toStringMessageParentAndKeys() {
        // Get estimated size of string
        int estimatedLength = getStringifiedLength();
        // The initial size comes from the stringified length recorded when this object was parsed
        // from a message.
        StringMessage msg = new StringMessage(estimatedLength);

        // The layout differs from processToStringMessage: there is no format token and no delta
        // flag. A reader therefore takes the verb token as the verb and reads no container flags.
        msg.appendField( HEADER_MARKER );

        msg.appendField( theSpec.getName() );
        msg.appendField( theSpec.getVersion().toString() );

        // A verb token directly after the version is what lets the readers treat the delta flag as
        // missing.
        msg.appendField( this.verb );

        Locale lcl = this.getLocale();

        if (lcl == null) {
            lcl = CxContext.getLocale();
        }

        if (lcl == null) {
            lcl = Locale.getDefault();
        }

        msg.appendField( lcl.toString() );

        msg.appendField(String.valueOf(theSpec.getAttributeCount()));

        Object attrVal;
        CxObjectAttr attrType;

        for (int i = 0; i < this.Values.length; i++) {
            attrVal = this.Values[i];

            try {
                attrType =  theSpec.getAttribute(i);
            } catch (CxObjectNoSuchAttributeException nse) {
                attrType = null;
            }

            // Only simple attributes can carry values in this form.
            if (attrType.getTypeNum() != 0) {
                // ...is a simple attribute
                if (CxObjectBase.isIgnoreValue(attrVal)) {
                    msg.appendField( "CxIgnore" );
                } else {
                    if (CxObjectBase.isBlankValue(attrVal)) {
                        msg.appendField( "CxBlank" );
                    } else {
                        // Only key attributes keep their value; every other simple attribute is
                        // sent as CxIgnore, so a reader leaves those slots empty.
                        if (attrType.isKeyAttr()) {
                            // Include this field because it is a key attribute
                            msg.appendField( attrVal.toString() );
                        } else {
                            // Ignore the field, because it is NOT a key attribute
                            msg.appendField( "CxIgnore" );
                        }
                    }
                }
            } else { // ...is an object attribute
                // Object attributes are always cut off with a zero count, whatever they hold.
                msg.appendField( PrineVelObjectBase.ZERO_COUNT_MARKER );
            }
        }  // for

        return(msg);
    }  // toStringMessageParentAndKeys

    protected int estimateDumpSize() {
        // Example: a stringified length of 250 gives a dump size estimate of 750.
        return getStringifiedLength() * DUMP_SIZE_MULTIPLIER_HEURISTIC;
    }

    protected void processDumpAttributes(CxStringBuffer dumpStringBuffer) {
        // add the header attributes
        dumpStringBuffer.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
        // Writes name, verb and type lines in that order, each after a newline, and then hands the
        // attribute sections to the helpers.
        dumpStringBuffer.append(PrineVelObjectBase.DUMP_FORMAT_NAME
                                + getName());

        dumpStringBuffer.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
        dumpStringBuffer.append(PrineVelObjectBase.DUMP_FORMAT_VERB);

        if (verb != null) {
            dumpStringBuffer.append(verb);
        } else {
            dumpStringBuffer.append(PrineVelObjectBase.DUMP_FORMAT_NULL);
        }

        dumpStringBuffer.append(PrineVelObjectBase.DUMP_FORMAT_NEWLINE);
        dumpStringBuffer.append(PrineVelObjectBase.DUMP_FORMAT_TYPE);

        // The type line reads as delta or after image, depending on the flag.
        if (isDelta()) {
            dumpStringBuffer.append(PrineVelObjectBase.DUMP_FORMAT_DELTA);
        } else {
            dumpStringBuffer.append(PrineVelObjectBase.DUMP_FORMAT_AFTERIMAGE);
        }

        // process all non-object attributes
        processDumpSimpleAttributes(dumpStringBuffer);

        // process all object attributes
        processDumpObjectAttributes(dumpStringBuffer);
    }

    public int doVerbFor(ReturnStatusDescriptor rsd) {
        // The handler comes from the spec, so every object built from the same spec uses the same
        // handler.
        BOHandlerInterface vh = ((BusObjSpec) theSpec).getVerbHandler();

        // Without a handler the call is logged and returns -1, and nothing runs.
        if (vh == null) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80260, CxMsgFormat.XRD_INFO, theSpec.getName()));
            return -1;
        }

        // getVerb never returns null, so this check is safe for objects without a verb. Only a
        // delta Update goes through doDeltaCheck.
        if (this.getVerb().equalsIgnoreCase(UPDATE_VERB) &&
            this.isDelta()) {
            if (vh.doDeltaCheck(this)) {
                // Example: results 9999 then 0 return 0; 9999 twice returns -1; any first result
                // other than 9999 is returned without a second call.
                int retty = -1;
                // 9999 asks for one retry
                if (9999 == (retty = vh.doVerbFor(this, rsd))) {
                    if (9999 == (retty = vh.doVerbFor(this, rsd))) {
                        return -1;
                    } else {
                        return retty;
                    }
                } else {
                    return retty;
                }
            } else {
                // When doDeltaCheck is false, the result of doDeltaWork is returned as it is, with
                // no retry.
                return vh.doDeltaWork(this, rsd);
            }
        } else {
            // Every other verb, and an Update on an after image, uses the same one-retry rule
            // without a delta check.
            int retty = -1;
            // 9999 asks for one retry
            if (9999 == (retty = vh.doVerbFor(this, rsd))) {
                if (9999 == (retty = vh.doVerbFor(this, rsd))) {
                    return -1;
                } else {
                    return retty;
                }
            } else {
                return retty;
            }
        }
    }

    /**
     * Update business object's flow execution context (FlowExecContext).
     * Note: the inner object need to be updated too
     *
     * @param stepName      Execution Step
     * @param nodeRuntime   servername/nodename/process/MethodName
     * @param runtimeState  Runtime Status
     */
    public void updateFlowExecContext(String stepName,
                                      String nodeRuntime,
                                      String runtimeState) {

        // Builds a fresh context instead of editing the current one, so earlier status entries are
        // not carried over.
        FlowExecContext ctx = new FlowExecContext();

        String objectEventId = null;
        String busObjName = null;
        String objectEventDescr;
        String messageEncodingName;
        String originLogicalId;
        String destinationLogicalId;
        String appDirection;
        String ctxName;
        String msgFieldDelimiterString;
        String odaAdapter;
        int traceLevel = 0;

        ctxName = null;
        objectEventDescr = null;
        messageEncodingName = null;
        originLogicalId = null;
        destinationLogicalId = null;
        appDirection = null;
        odaAdapter = nodeRuntime;
        msgFieldDelimiterString = null;
        objectEventId = null;

        // A failed read is logged, and the event id stays null.
        try {
            objectEventId = (String) getAttrValue(OBJECT_EVENT_ID);
        } catch (Exception excp) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(168, CxMsgFormat.XRD_ERROR, " Object Event Id ",
                                            excp.toString()));
        }

        busObjName = this.getName();
        // A failed lookup is logged, and the trace level stays 0.
        try {
            traceLevel = CxContext.flowTrace.getBusObjFlowTraceLevel(busObjName);
        } catch (Exception e) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(169,
                    CxMsgFormat.XRD_ERROR, "Business Object " + this.getName(),
                    e.toString()));
        }

        // The timestamp is the current Date's toString text, and the version is this object's spec
        // version.
        ctx.setFlowExecContext(objectEventId,
                               traceLevel,
                               busObjName,
                               this.getPrintableKeys(),
                               this.getVerb(),
                               stepName,
                               objectEventDescr,
                               (new Date()).toString(),
                               null,
                               this.getVersion().toString(),
                               messageEncodingName,
                               nodeRuntime);
        // The base status entry goes on the stack before the entry for this step.
        ctx.setBaseFlowExecStatusStackEntry();
        ctx.addFlowExecStatusEntry(stepName, nodeRuntime, runtimeState);
        // setFlowContext also passes the new context down to child objects.
        this.setFlowContext(ctx);
        // Publishing it as the global context means objects constructed later start with it, since
        // their constructors read getGlobalFlowContext.
        this.setGlobalFlowContext(this.getFlowContext());
    }  // updateFlowExecContext

    /**
     * Update all the child business object's FlowExecContext to the BusObj
     * specified by parameter.
     *     <br>
     *
     * @params flowExecCtx The FlowExecContext needs to be updated
     */
    private void setChildrenFlowExecContext(FlowExecContext flowExecCtx)
        throws CxObjectNoSuchAttributeException {

        // Skip the last attribute
        int attrCount = this.getAttrCount() - 1;
        // Example: with 5 attributes attrCount is 4, so indexes 0 to 3 are visited.
        CxObjectAttr attrType;

        try {
            // Only direct children are set here. Each child's setFlowContext repeats the walk for
            // its own children, so the context spreads down the tree.
            for (int loopCount = 0; loopCount < attrCount; loopCount++) {
                if (Values[loopCount] != null) {
                    attrType = this.getAttrType(loopCount);

                    if (attrType.isObjectType()) {
                        if (attrType.isMultipleCard()) {
                            // Object attributes with more than one value hold a container, so
                            // every object inside it is updated.
                            CxObjectContainer cont = (CxObjectContainer) Values[loopCount];
                            for (int childCnt = 0;
                                    childCnt < cont.getObjectCount(); childCnt++) {
                                BusinessObject childBO = (BusinessObject) cont.getObject(childCnt);

                                // Null entries inside a container are skipped.
                                if (childBO != null) {
                                    childBO.setFlowContext(flowExecCtx);
                                }
                            }
                        } else {
                            ((BusinessObject) Values[loopCount]).setFlowContext(flowExecCtx);
                        }
                    }
                }
            }
        } catch (CxObjectNoSuchAttributeException cnsa) {
            throw cnsa;
        }
    }

    public void getAttrValues(Object[] busObjValues)
        throws CxObjectNoSuchAttributeException {

        // The caller's array must have room for every spec attribute. Values are read one by one
        // through getAttrValue.
        for (int i = 0; i < theSpec.getAttributeCount(); i++) {
            busObjValues[i] = getAttrValue(i);
        }
    }

    public String getPrintableKeys() {
        CxStringBuffer buf = new CxStringBuffer();
        // Attributes are taken in spec order, so the key order in the output is stable.
        Enumeration attrList = theSpec.getAttributeList();

        // Adds a space, the name, an equals sign and the value for each key attribute. Example:
        // keys Id=7 and Region=EU give " Id=7 Region=EU" with a leading space; with no key
        // attributes the buffer stays empty.
        while (attrList.hasMoreElements()) {
            CxObjectAttr attrObj = (CxObjectAttr) attrList.nextElement();

            if (attrObj.isKeyAttr()) {
                buf.append(" ");
                buf.append(attrObj.getName());
                buf.append("=");
                buf.append(getKeyValueByName(attrObj.getName()));
            }
        }

        return buf.toString();
    }


    public boolean isEmptyObject() {
        // Returns true when every attribute except the last is null. The last attribute is not
        // examined.
        for (int i = 0; i < (this.getAttrCount() - 1); i++) {
            try {
                // An attribute that cannot be read is treated as empty.
                if (this.getAttrValue(i) != null) {
                    // this means that there are values filled in object
                    return false;
                }
            } catch (CxObjectNoSuchAttributeException cnsa) {}

        }

        return true;
    }

    /**
     * returns true if the object is a delta
     */
    public boolean isDelta() {
        return isDelta;
    }

    /**
     * sets whether the object is a delta
     */
    public void setDelta(boolean value) {
        this.isDelta = value;
    }

    // true if b2 is null, or if b2 is a BusinessObject and neither b2 nor
    // this object is a delta; the caller then does a regular equals.
    // Otherwise false.
    private boolean checkForAfterImageObjects(Object b2) {
        if (b2 == null) {
            return true;
        } else {
            if (b2 instanceof BusinessObject) {
                if ( !((BusinessObject) b2).isDelta() && !this.isDelta()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void createActionObject(BusinessObject b2)
        throws InterchangeExceptions {

        b2.getSpecFor();

        // Acts only when both objects have equal keys; otherwise neither object changes.
        if (this.equalKeys(b2, false)) {
            int attrno = this.theSpec.getAttributeCount();
            // This object becomes an Update. Only object attributes are visited below, so simple
            // values stay as they are.
            this.setVerb(UPDATE_VERB);

            for (int i = 0; i < attrno; i++) {
                Object attrvalue = null;
                CxObjectAttr attr = this.theSpec.getAttribute(i);

                // For containers, cmpToFigureOutDeletes is run on this object's container against
                // b2's, with this object as owner.
                if ((attr.isObjectType()) &&
                        (attr.isMultipleCard())) {
                    attrvalue = this.getAttrValue(i);
                    CxObjectContainer objcontainer1 = (CxObjectContainer) attrvalue;
                    attrvalue = b2.getAttrValue(i);
                    CxObjectContainer objcontainer2 = (CxObjectContainer) attrvalue;

                    // The comparison is skipped when either side holds the ignore value.
                    if ((!CxObjectBase.isIgnoreValue(objcontainer1)) &&
                            (!CxObjectBase.isIgnoreValue(objcontainer2))) {
                        objcontainer1.cmpToFigureOutDeletes(objcontainer2, this, false);
                    }
                } else if (attr.isObjectType()) {
                    attrvalue = this.getAttrValue(i);
                    BusinessObject bo1 = (BusinessObject) attrvalue;
                    attrvalue = b2.getAttrValue(i);
                    BusinessObject bo2 = (BusinessObject) attrvalue;

                    // A single child on both sides is turned into an action object recursively
                    // against b2's child.
                    if ((!CxObjectBase.isIgnoreValue(bo1)) && (!CxObjectBase.isIgnoreValue(bo2))) {
                        // this is busobj
                        bo1.createActionObject(bo2);
                    }
                }
            }
        }
    }

    public void createActionObjectFromDelta(BusinessObject newDOBO)
        throws InterchangeExceptions {

        // Merges an adapter object into this repository snapshot. It runs only when the keys
        // match, and the result is marked as an Update.
        if (this.equalKeys(newDOBO, false)) {
            this.setVerb(UPDATE_VERB);

            int attrno = this.theSpec.getAttributeCount();

            for (int i = 0; i < attrno; i++) {
                Object newDOAdapterVal = null;
                Object repositrySnapVal = null;
                CxObjectAttr attr = this.theSpec.getAttribute(i);

                // Simple attributes are overwritten unless the adapter sent the NULL_VALUE
                // instance.
                if (!attr.isObjectType()) {
                    newDOAdapterVal = newDOBO.getAttrValue(i);

                    // set an attribute value only if for the simple attribute we get
                    // a value in the adapter DO.
                    String newDOVal   = (String) newDOAdapterVal;

                    // The comparison is by identity, so only that exact shared instance means "no
                    // value"; any other string overwrites.
                    if (newDOVal != CxObjectBase.NULL_VALUE) {
                        this.setAttrValue(i, (String) newDOAdapterVal);
                    }
                } else if ((attr.isObjectType()) && (!attr.isMultipleCard())) {
                    newDOAdapterVal = newDOBO.getAttrValue(i);

                    BusinessObject newDOVals = (BusinessObject) newDOAdapterVal;
                    repositrySnapVal = this.getAttrValue(i);

                    BusinessObject oldDORecov = (BusinessObject) repositrySnapVal;

                    // The old child is ignored and the new one is present: a clone of the new
                    // child is adopted and linked to this parent.
                    if ((CxObjectBase.isIgnoreValue(oldDORecov)) && (!CxObjectBase.isIgnoreValue(newDOVals))) {
                        BusinessObject oldDO = (BusinessObject) newDOVals.clone();
                        oldDO.setParent(this);
                        this.setAttrValue(i, oldDO);
                    } else if (!CxObjectBase.isIgnoreValue(newDOVals)) {
                        // Children with the same keys are merged; a child with different keys is
                        // replaced by a clone of the new one.
                        if (newDOVals.equalKeys(oldDORecov, false)) {
                            String objverb = newDOVals.getVerb();

                            // A Delete child replaces the old child as a clone, so the delete
                            // travels in the result.
                            if ((objverb != null) && (objverb.equals(DELETE_VERB))) {
                                BusinessObject oldDO = (BusinessObject) newDOVals.clone();
                                oldDO.setParent(this);
                                this.setAttrValue(i, oldDO);
                            } else if (newDOVals.isDelta()) {
                                oldDORecov.createActionObjectFromDelta(newDOVals);
                                this.setAttrValue(i, oldDORecov);
                            } else {
                                // An after-image child is cloned and then turned into an action
                                // object against the old child.
                                BusinessObject polBO = (BusinessObject) newDOVals.clone();
                                polBO.createActionObject(oldDORecov);
                                polBO.setParent(this);
                                this.setAttrValue(i, polBO);
                            }
                        } else {
                            BusinessObject oldDO = (BusinessObject) newDOVals.clone();
                            oldDO.setParent(this);
                            this.setAttrValue(i, oldDO);
                        }
                    }
                } else if ((attr.isObjectType()) && (attr.isMultipleCard())) {
                    newDOAdapterVal = newDOBO.getAttrValue(i);

                    CxObjectContainer newDOConts = (CxObjectContainer) newDOAdapterVal;
                    repositrySnapVal = this.getAttrValue(i);

                    CxObjectContainer oldDORecovConts = (CxObjectContainer) repositrySnapVal;

                    // An ignored adapter container leaves the existing one untouched.
                    if (CxObjectBase.isIgnoreValue(newDOConts)) {
                        // do not do anything
                    } else if (CxObjectBase.isIgnoreValue(oldDORecovConts)) {
                        // no existing value: take over the adapter's objects
                        int polidx = newDOConts.getObjectCount();

                        // Each clone is handed to setAttrValue for the same attribute index, once
                        // per adapter object.
                        for (int i3 = 0; i3 < polidx; i3++) {
                            BusinessObject polBO = (BusinessObject) newDOConts.getObject(i3);
                            BusinessObject oldDO = (BusinessObject) polBO.clone();
                            oldDO.setParent(this);
                            this.setAttrValue(i, oldDO);
                        }
                    } else {
                        // Delta containers are merged with actualCmpDeltaAndAfterImage.
                        if (newDOConts.isDelta()) {
                            oldDORecovConts.actualCmpDeltaAndAfterImage(newDOConts, this);
                        } else {
                            // After-image containers go through cmpToFigureOutDeletes with true,
                            // where createActionObject passes false.
                            oldDORecovConts.cmpToFigureOutDeletes(newDOConts, this, true);
                        }
                    }
                }
            }
        }
    }

    public void createAfterImageFromDelta(BusinessObject newDOBO)
        throws InterchangeExceptions {

        // Same per-attribute walk as createActionObjectFromDelta, but with no key check at the
        // top; the verb becomes Update in every case.
        this.setVerb(UPDATE_VERB);

        int attrno = this.theSpec.getAttributeCount();

        // Each attribute of this object is updated from the delta in spec order.
        for (int i = 0; i < attrno; i++) {
            Object newDOAdapterVal = null;
            Object repositrySnapVal = null;
            CxObjectAttr attr = this.theSpec.getAttribute(i);

            if (!attr.isObjectType()) {
                newDOAdapterVal = newDOBO.getAttrValue(i);

                String newDOVal   = (String) newDOAdapterVal;

                // Only the shared NULL_VALUE instance keeps the old simple value.
                if (newDOVal != CxObjectBase.NULL_VALUE) {
                    this.setAttrValue(i, (String) newDOAdapterVal);
                }
            } else if ((attr.isObjectType()) &&
                        (!attr.isMultipleCard())) {
                newDOAdapterVal = newDOBO.getAttrValue(i);
                BusinessObject newDOVals = (BusinessObject) newDOAdapterVal;
                repositrySnapVal = this.getAttrValue(i);

                BusinessObject oldDORecov = (BusinessObject) repositrySnapVal;
                // If the snapshot's child is ignored, a clone of the new child takes its place.
                if ((CxObjectBase.isIgnoreValue(oldDORecov)) && (!CxObjectBase.isIgnoreValue(newDOVals))) {
                    BusinessObject oldDO  = (BusinessObject) newDOVals.clone();
                    oldDO.setParent(this);
                    this.setAttrValue(i, oldDO);
                } else if (!CxObjectBase.isIgnoreValue(newDOVals)) {
                    // Same keys: the child's verb and delta flag decide how it is merged.
                    // Different keys: the new child replaces the old one as a clone.
                    if (newDOVals.equalKeys(oldDORecov, false)) {
                        String objverb = newDOVals.getVerb();

                        // A Delete child is copied over as a clone.
                        if ((objverb != null) && (objverb.equals(DELETE_VERB))) {
                            oldDORecov = (BusinessObject) newDOVals.clone();
                            this.setAttrValue(i, oldDORecov);
                        } else if (newDOVals.isDelta()) {
                            oldDORecov.createAfterImageFromDelta(newDOVals);
                            oldDORecov.setParent(this);
                            this.setAttrValue(i, oldDORecov);
                        } else {
                            // An after-image child with the same keys replaces the old one as a
                            // clone.
                            BusinessObject oldDO = (BusinessObject) newDOVals.clone();
                            oldDO.setParent(this);
                            this.setAttrValue(i, oldDO);
                        }
                    } else {
                        BusinessObject oldDO = (BusinessObject) newDOVals.clone();
                        oldDO.setParent(this);
                        this.setAttrValue(i, oldDO);
                    }
                }
            } else if ((attr.isObjectType()) &&
                        (attr.isMultipleCard())) {
                newDOAdapterVal = newDOBO.getAttrValue(i);
                CxObjectContainer newDOConts = (CxObjectContainer) newDOAdapterVal;
                repositrySnapVal = this.getAttrValue(i);

                CxObjectContainer oldDORecovConts = (CxObjectContainer) repositrySnapVal;

                // An ignored delta container leaves the snapshot's container unchanged.
                if (CxObjectBase.isIgnoreValue(newDOConts)) {
                    // do nothing
                } else if (CxObjectBase.isIgnoreValue(oldDORecovConts)) {
                    // The snapshot had no container, so clones of the new children are handed to
                    // setAttrValue one by one.
                    int polidx = newDOConts.getObjectCount();

                    for (int i3 = 0; i3 < polidx; i3++) {
                        BusinessObject polBO = (BusinessObject) newDOConts.getObject(i3);
                        BusinessObject oldDO  = (BusinessObject) polBO.clone();
                        oldDO.setParent(this);
                        this.setAttrValue(i, oldDO);
                    }
                } else {
                    // A delta container is folded in by makeDeltaIntoAfterImage.
                    if (newDOConts.isDelta()) {
                        oldDORecovConts.makeDeltaIntoAfterImage(newDOConts, this);
                    } else {
                        // An after-image container replaces the old contents: the old container is
                        // emptied first, then clones of each new child are handed to setAttrValue.
                        oldDORecovConts.removeAllObjects();

                        int polidx = newDOConts.getObjectCount();

                        for (int i3 = 0; i3 < polidx; i3++) {
                            BusinessObject polBO = (BusinessObject) newDOConts.getObject(i3);
                            BusinessObject oldDO  = (BusinessObject) polBO.clone();
                            oldDO.setParent(this);
                            this.setAttrValue(i, oldDO);
                        }
                    }
                }
            }
        }
    }

    public String dump() {
        String dumpOut = new String();
        NameFormatHandler handler = new NameFormatHandler();

        try {
            // Formatting is done by NameFormatHandler. On BOFormatException the message is logged
            // and an empty string is returned.
            dumpOut = handler.dumpBO(this);
        } catch (BOFormatException bofe) {
            CxContext.log.logMsg(bofe.getMessage());
        }

        return dumpOut;
    }

    /**
     * Description: This method returns the specification Name from the tokenized
     * BusinessObject String. This could be used if one does not want to instantiate a Bo for
     * a particular objectEventId but wants to know just the SpecName
     *
     * @param tokText The string representation of the business object passed by the adapter
     * @return boSpecName   String representing the Business Object specification name
     */
    public static String getSpecNameFromBusObjString(String tokText) {
        // Reads the name from the serialized text without building an object.
        String thisBoSpecName;

        try {
            // Header marker
            StringMessage msg = new StringMessage(tokText, true);
            // StringMessage layout: skipping the marker and the format token leaves the spec name
            // as the next token.
            msg.skipTokens(2);
            thisBoSpecName = msg.nextToken();
        } catch (SerializationVersionFormatException serVerException) {
            // Taken when building or reading the StringMessage throws
            // SerializationVersionFormatException. The delimiter layout has no format token, so
            // one skip reaches the name.
            DelimBasedStringMessage msg = new DelimBasedStringMessage(tokText, true);
            msg.skipTokens(1);
            thisBoSpecName = msg.nextToken(false);
        }

        // Returns a new String built from the token's characters rather than the token object
        // itself.
        return new String(thisBoSpecName.toCharArray());
    }

    public static String getVersionFromBusObjString(String tokText) {
        String boSpecVersion;

        try {
            StringMessage msg = new StringMessage(tokText, true);
            // Header marker , Version of BusinessObject implementation
            // Adding the SpecVer specified in *.ddl Zero based Index 3
            msg.skipTokens(3);
            // In the delimiter layout the version is at index 2 instead, because there is no
            // format token.
            boSpecVersion = msg.nextToken();
        } catch (SerializationVersionFormatException serVerException) {
            // Fallback for text that is not in the StringMessage format.
            DelimBasedStringMessage msg = new DelimBasedStringMessage(tokText, true);
            msg.skipTokens(2);
            boSpecVersion = msg.nextToken(false);
        }

        return boSpecVersion;
    }

    public static String getIsDeltaFlagFromBusObjString(String tokText) {
        String isDeltaFlag;

        try {
            StringMessage msg = new StringMessage(tokText, true);
            // Index 4 in the StringMessage layout and 3 in the delimiter layout. If the text has
            // no delta flag, the token found there is the verb.
            msg.skipTokens(4);
            isDeltaFlag = msg.nextToken();
        } catch (SerializationVersionFormatException serVerException) {
            DelimBasedStringMessage msg = new DelimBasedStringMessage(tokText, true);
            // The delimiter layout has one fewer token before the flag.
            msg.skipTokens(3);
            isDeltaFlag = msg.nextToken(false);
        }

        return isDeltaFlag;
    }

    public static String getVerbFromBusObjString(String tokText) {
        String thisVerb;

        try {
            StringMessage msg = new StringMessage(tokText, true);
            // Index 5 in the StringMessage layout and 4 in the delimiter layout. Text without a
            // delta flag puts the locale token at this position.
            msg.skipTokens(5);
            thisVerb = msg.nextToken();
        } catch (SerializationVersionFormatException serVerException) {
            DelimBasedStringMessage msg = new DelimBasedStringMessage(tokText, true);
            // The delimiter layout has one fewer token before the verb.
            msg.skipTokens(4);
            thisVerb = msg.nextToken(false);
        }

        return new String(thisVerb.toCharArray());
    }

    public static int getAttrCountFromBusObjString(String tokText) {
        int attrCount;

        try {
            StringMessage msg = new StringMessage(tokText, true);
            // Index 7 in the StringMessage layout and 6 in the delimiter layout. A non-numeric
            // token throws NumberFormatException to the caller.
            msg.skipTokens(7);
            attrCount = Integer.parseInt(msg.nextToken());
        } catch (SerializationVersionFormatException serVerException) {
            DelimBasedStringMessage msg = new DelimBasedStringMessage(tokText, true);
            msg.skipTokens(6);
            // The delimiter layout has one fewer token before the count.
            attrCount = Integer.parseInt(msg.nextToken(false));
        }

        return attrCount;
    }

    /**
    *  This method gets the ObjectEventId set if absent
    **/
    public void setObjectEventIds() {
        try {
            // A non-String value here throws ClassCastException, which the catches below do not
            // handle.
            String currentEventId = (String) this.getAttrValue(OBJECT_EVENT_ID);
            // The id is filled only when it currently holds the ignore value, using this object's
            // toString text. A missing attribute or a rejected value is ignored silently.
            if (CxObjectBase.isIgnoreValue(currentEventId)) {
                this.setAttrValue(OBJECT_EVENT_ID, toString());
            }
        } catch (CxObjectNoSuchAttributeException cnsa) {
        } catch (CxObjectInvalidAttrException cia) {}
    }

    public void setObjectEventId(String objectEventId) {
        try {
            // Overwrites any existing id. A missing attribute or a rejected value is ignored
            // silently.
            this.setAttrValue(OBJECT_EVENT_ID, objectEventId);
        } catch (CxObjectNoSuchAttributeException cnsa) {
        } catch (CxObjectInvalidAttrException cia) {}
    }

    public String getBusinessObjectVersion() {
        return this.theSpec.getVersion().toString();
    }

    public BusinessObjectInterface getParentBusinessObject() {
        // Parent is cast without a check: a parent that is not a BusinessObjectInterface throws
        // ClassCastException, and no parent returns null.
        BusinessObjectInterface parentBO =
              (BusinessObjectInterface) this.Parent;
        return parentBO;
    }

    public String getVerbAppText(String verb) {
        // A null verb returns null without asking the spec.
        if (verb == null) {
            return null;
        }

        // Delegates to the spec this object was built with.
        return ( (BusObjSpec) this.getSpecFor()).getVerbAppText(verb);
    }

    // Checks if a verb supported by a business object definition
    public boolean isVerbSupported(String verb) {
        // A null verb is reported as unsupported without asking the spec.
        if (verb == null) {
            return false;
        }

        return ( (BusObjSpec) this.getSpecFor()).isVerbSupported(verb);
    }

    public int getAttributeType(String attributeName)
        throws CxObjectNoSuchAttributeException {

        // Looks the attribute up by name, and throws if no attribute has that name.
        return this.theSpec.getAttribute(attributeName).getTypeNum();
    }
    public int getAttributeType(int attributeNumber)
        throws CxObjectNoSuchAttributeException {
        // Looks the attribute up by index, and throws if the index is out of range.
        return this.theSpec.getAttribute(attributeNumber).getTypeNum();
    }

    public void setObjectEventIds(Object objectEventId) {
        try {
            // Same rule as the no-argument form: only an id that currently holds the ignore value
            // is replaced.
            String currentEventId = (String) this.getAttrValue(OBJECT_EVENT_ID);
            if (CxObjectBase.isIgnoreValue(currentEventId)) {
                // The new id is the argument's toString text.
                this.setAttrValue(OBJECT_EVENT_ID, objectEventId.toString());
            }
        } catch (CxObjectNoSuchAttributeException cnsa) {
        } catch (CxObjectInvalidAttrException cia) {}
    }

    public void clear() {
        // Resets every attribute to null and drops the verb. The delta flag, locale and flow
        // context are kept.
        Values = new Object[theSpec.getAttributeCount()];
        verb = null;
    }

    private FlowExecContext getGlobalFlowContext() {
        // Used by the constructors and by getFlowContext as the fallback context.
        return CxContext.getFlowContext();
    }

    private void setGlobalFlowContext(FlowExecContext ctx) {
        try {
            // A rejected context is logged as a warning with the current thread and otherwise
            // ignored.
            CxContext.setFlowContext(ctx);
        } catch (FlowExecContextException fece) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg
                (11141, CxMsgFormat.XRD_WARNING, Thread.currentThread().toString(), 
                 fece.getMessage()));
        }
    }

    /**
     * Returns the flow execution context (FlowExecContext)
     *     <br>
     *
     * @return flowExecCtx The FlowExecContext
     */
    public FlowExecContext getFlowContext() {
          // Reading can change state: an unset or unknown context is replaced by the global one.
          if (flowExecCtx == null || 
              flowExecCtx == CxContext.UNKNOWN_FLOW_CONTEXT) {
            // If the flow exec context is not known, take the global
            // flow context and set it into the business object.
            FlowExecContext globalFlowExecCtx = getGlobalFlowContext();
            // Goes through setFlowContext, so the adopted global context also reaches child
            // objects.
            setFlowContext(globalFlowExecCtx);
            return globalFlowExecCtx;
        } else {
            return flowExecCtx;
        }
    }

    /**
     * Update the object flow execution context (FlowExecContext)
     * to the BusObj
     *     <br>
     *
     * @params flowExecCtx  The FlowExecContext needs to be updated
     */
    public void setFlowContext(FlowExecContext flowExecCtx) {
        // Every set also walks the children; a missing attribute during that walk is ignored.
        this.flowExecCtx = flowExecCtx;

        try {
            // Children reached before the exception keep the new context.
            setChildrenFlowExecContext(flowExecCtx);
        } catch (CxObjectNoSuchAttributeException cnas) {}
    }

    // retrieve locale after individual
    // business objects are constructed.
    public Locale getLocale() {
        // May be null when the context locale was null at construction, which is why the writers
        // fall back to other locales.
        return this.locale;
    }

    // set the value after construction; null is ignored
    public void setLocale(Locale lcl) {
        // A null locale leaves the current one unchanged.
        if (lcl == null) {
            // no-op
            return;
        }

       this.locale = lcl;
    }

    public void setLocale(String localeString)
        throws IllegalLocaleException {

        if (localeString == null) {
            // no-op
            return;
        }

        // Which form is built depends on the string's length and the position of its underscores.
        int localeLength = localeString.length();

       //  valid formats are:
       //      xx -- he
       //     _YY -- _IL
       //   xx_YY -- he_IL

       if ( (localeLength == 5) &&
            ( localeString.indexOf('_') == 2) ) {
            // Example: en_US has length 5 with the underscore at index 2, so it becomes language
            // en and country US.
            this.locale = new Locale(localeString.substring(0,2) , 
                                     localeString.substring(3,5) );
       } else if ( (localeLength == 3) &&
                   ( localeString.startsWith("_") ) ) {
                   // Example: _US has length 3 and starts with an underscore, so it becomes an
                   // empty language with country US.
                   this.locale = new Locale( "" , localeString.substring(1) );

       } else if ((localeLength == 2) || (localeString.indexOf('_') != -1)) {
           // Any two-character string becomes the language alone. So does any other string
           // containing an underscore: en_US_POSIX becomes a language of en_US_POSIX with no
           // country.
           this.locale = new Locale( localeString, "");

       } else {
           // Example: eng has length 3 and no underscore, so it matches no form and throws.
           throw new IllegalLocaleException();
       }

    }  // setLocale
}
