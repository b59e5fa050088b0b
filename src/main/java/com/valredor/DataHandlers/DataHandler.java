package com.valredor.DataHandlers;

import JalvoDor.JavaConnectorUtil;

import PrineVel.BusinessObjectInterface;
import PrineVel.CxContext;
import PrineVel.CxObjectAttr;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Tracing.Trace;
import PrineVel.Tracing.TraceObject;

import com.valredor.DataHandlers.Exceptions.ConfigurationException;
import com.valredor.DataHandlers.Exceptions.MalformedDataException;
import com.valredor.DataHandlers.Exceptions.NotImplementedException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Abstract Data Handler for IBM Java Connectors.
 * <p>
 * <b>Summary of the method functions for this object</b>
 * <ol>
 * <li><b><tt>getBO</tt></b> are functions where 
 *     a business object data structure (BO) is constructed using 
 *     serialized data as the source of the data. (Accepts different types of data for
 *     input parameters.)</li>
 * <li><b><tt>getStringFromBO</tt>, <tt>getStreamFromBO</tt> and <tt>getByteArrayFromBO</tt></b>
 *     are functions where serialized data is constructed using a business object data 
 *     structure (BO) as the source of the data.</li>
 * </ol>
 */
public abstract class DataHandler {

	/**
	 * Assigned with a standard copyright comment
	 */
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    // The following fields are common across all Data Handlers

    /**
	 * Locale information
	 */
    private Locale locale = null;
    
    /**
	 * Encoding override.
	 * The encoding used by the existing methods that take streams or byte arrays
	 * as arguments to convert them to a Reader before calling the corresponding 
	 * method that accepts a Reader as an argument.
	 */
    private String encoding = null;

    /**
	 * Configuration MO used to determine the setup of the Data Handlers.
	 * The MO is created in the setConfigMOName method.  Its attributes
	 * are used by the Data Handler classes to establish the setup of the
	 * data handlers.
	 */
    private static BusinessObjectInterface mimeConfig = null;

    /**
	 * This is the package where the Java code for the Data Handlers reside.
	 * This variable is used when trying to dynamically load the specific
	 * Data Handler.
	 */
    private static String packagePath = "com.valredor.DataHandlers";

    /** 
	 * A Data Handler can have configurable attributes.  These attributes
	 * are stored as name/value pairs in a Hashtable.  The options for the
	 * Data Handler classes are setup using Attributes defined for the 
	 * MO that is passed in by calling the setConfigMOName method.
	 */
    protected Hashtable options;
    
    private static String myTrace = null;
    private static String version = "Unknown";
    
    /**
     * The createHandler methods can accept the name of the broker
     * that invoked them.  It is set during the creation of the DataHandler.
     */
    protected String brokerName = null;

    /**
     * Constructor
     */
    protected DataHandler() {
        options = new Hashtable();
    }

    /**
	 * This method accepts an input name of an MO.  The MO contains data
	 * that is used to determine the setup of the Data Handlers.  All of
	 * the Data Handlers will refer to the MO for setup.
	 * @param moName Name of the Configuration MO
	 * @throws Exception If setup fails
	 */
    public static void setConfigMOName(String moName) throws Exception {
        // The static configuration is cleared before the null check, so a failed call leaves no
        // configuration MO from an earlier call; later lookups in getConfigBO then throw
        // ConfigurationException.
        mimeConfig = null;
        if(moName == null) {
            throw new ConfigurationException("setConfigMOName: No MO name specified");
        }
        mimeConfig = JavaConnectorUtil.createBusinessObject(moName);
    }

    /**
	 * Gets configuration BO
	 * @param _mimeType the key -- contains alias or mimeType
	 * @param _objectName name of business object
	 * @return BusinessObjectInterface, or null if no matching attribute exists
	 * @throws Exception
	 */
    protected static BusinessObjectInterface getConfigBO(String _mimeType, String _objectName) throws Exception {
        int attrIndex;
        // The attribute name is the MIME key, then "_" and the object name, when both are given.
        // For example "text_xml" and "Order" give "text_xml_Order", and the object name alone
        // gives "_Order".
        String attrName = "";
        if(_mimeType == null && _objectName == null) {
            throw new ConfigurationException("setupOptions: No MIME or BOPrefix specified");
        }
        if(_mimeType != null) {
            attrName += _mimeType;
        }
        if(_objectName != null) {
            attrName += "_" + _objectName;
        }
        BusinessObjectInterface mimeBOI = null;
        CxObjectAttr aAttr = null;
        if(mimeConfig == null) {
            throw new ConfigurationException("No configuration MO specified");
        }
        try {
            attrIndex = mimeConfig.getAttributeIndex(attrName);
        } catch (CxObjectNoSuchAttributeException e) {
            // With only an object name there is no MIME-only key to fall back on, so the
            // missing-attribute exception goes to the caller.
            if(_objectName != null && _mimeType == null) {
                throw e;
            }
            // retry with the MIME type alone
            attrName = _mimeType;
            try {
                attrIndex = mimeConfig.getAttributeIndex(attrName);
            } catch (CxObjectNoSuchAttributeException ex) {
                return null;
            }
        }
        aAttr = mimeConfig.getAttrDesc(attrIndex);
        if(aAttr.isObjectType()) {
            mimeBOI = (BusinessObjectInterface) mimeConfig.getAttrValue(attrIndex);
            // An object attribute with no value set is replaced by a new instance of its declared
            // type, so callers always get a BO whose default attribute values can be read.
            if(mimeBOI == null) // no values are set, use Java Connector defaults 
            {
                mimeBOI = JavaConnectorUtil.createBusinessObject(aAttr.getTypeName());
            }
            return mimeBOI;
        }
        // Reached only when the matched attribute is not an object type. A simple attribute cannot
        // hold handler settings.
        throw new ConfigurationException("Invalid Configuration for " + attrName + ".");
    }

    /**
	 * Sets up Data Handler options based passed in business object
	 * interface
	 * @param _boi BusinessObjectInterface to setup from
	 * @throws Exception
	 */
    protected void setupOptions(BusinessObjectInterface _boi) throws Exception {
        int attrIndex;
        BusinessObjectInterface mimeBOI = null;
        CxObjectAttr aAttr = null;
        if(_boi == null) {
            return; // nothing to setup from
        }
        mimeBOI = _boi;
        // Defaults are applied first, so attributes without a value still give an option through
        // getAttrValue below.
        mimeBOI.setDefaultAttrValues();
        // The loop stops one short of getAttrCount, so the last attribute of the BO never becomes
        // an option.
        for(attrIndex = 0; attrIndex < mimeBOI.getAttrCount() - 1; attrIndex++) {
            aAttr = mimeBOI.getAttrDesc(attrIndex);
            // The cast assumes every attribute before the last is a String. setOption ignores null
            // values, so unset attributes add no entry.
            setOption(aAttr.getName(), (String) mimeBOI.getAttrValue(attrIndex));
        } // for attrIndex
        return;
    }

    /**
	 * Send a message to the IBM Java Connector tracing system.
	 * @param _message the message to send
	 * @param _level the message severity to include.  See JalvoDor.JavaConnectorUtil
	 * 				 trace level constants.
	 */
	public void traceWrite(String _message, int _level)
	{
        if (_message == null)
            return;
		// The local is always null at this point, so the subsystem always comes from the
		// "TracingSubSystem" option.
		String traceSubSystem = null;
		if (traceSubSystem == null || traceSubSystem.length() == 0)
		{
			traceSubSystem = getOption("TracingSubSystem");
		}
		// Only the exact value "DATAHANDLERS" sends trace output to the CxContext subsystem trace.
		// Any other value, including the empty default, goes to the connector trace.
		if (traceSubSystem != null && traceSubSystem.compareTo("DATAHANDLERS") == 0)
		{
			if (Trace.globalTraceOff)
				return;

			TraceObject myT = CxContext.trace.getMyTraceObject(traceSubSystem);
			if (myT.isEnabled(_level))
			{
				CxContext.trace.write(traceSubSystem, "", this.getClass() + " :" + _message);
			}
		} else
		{
			if (JavaConnectorUtil.isTraceEnabled(_level))
				JavaConnectorUtil.traceWrite(_level, this.getClass() + " :" + _message);
		}
	}

    /**
	 * Sets a name/value pair for a Data Handler option.  The options
	 * are stored as name/value pairs in a Hashtable.  The options
	 * for the Data Handler classes are set using Attributes defined
	 * for the MO that is passed into the setConfigMOName method.
	 * @param _name   String Name of the attribute
	 * @param _value  String Value of the attribute
	 */
    public void setOption(String _name, String _value) {
        // Hashtable rejects null keys and values, so null pairs are dropped silently instead of
        // throwing.
        if(_name == null || _value == null) {
            return;
        }
        String message = "Setting option '" + _name + "' to '" + _value + "'.";
        // Tracing runs before the option is stored. Setting "TracingSubSystem" therefore affects
        // the trace path only from the next call on.
        traceWrite(message, 5);
        options.put(_name, _value);
    }

    /**
	 * Gets the value of a name/value pair for a Data Handler option.  The options
	 * are stored as name/value pairs in a Hashtable.  The options
	 * for the Data Handler classes are set using Attributes defined
	 * for the MO that is passed into the setConfigMOName method.
	 * @param _name   String Name of the attribute
	 * @return String Value of the attribute, or an empty string if not set
	 */
    public String getOption(String _name) {
        String result = (String) options.get(_name);
        if(result == null) {
            // An unset option reads as "", never null. Callers can test length() without a null
            // check.
            result = "";
        }
        return result;
    }

    /**
	 * Gets the boolean value of a name/value pair for a Data Handler option.
	 * The options are stored as name/value pairs in a Hashtable.
	 * Boolean options are stored as string values so this method
	 * will do its best to determine if the value is true or false
	 * @param _name   String Name of the attribute
	 * @return boolean Value of the attribute
	 */
    public boolean getBooleanOption(String _name) {
        boolean result = true;
        try {
            String strResult = getOption(_name);
            // Boolean.valueOf is true only for "true" in any case. Unset options and any other
            // text are false.
            result = Boolean.valueOf(strResult).booleanValue();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
	 * This function passes in a string that will be used to dynamically load 
	 * a Data Handler class.
	 * @param _typeName	Fully qualified class name of the Data Handler, may be empty.
	 * @param _mimeType MIME type used to look up the configuration MO.
	 * @param _boPrefix Value for the 'BOPrefix' option.
	 * @return          A new instance of DataHandler.
	 */
    public static DataHandler createHandler(String _typeName, String _mimeType, String _boPrefix) throws Exception {
        return createHandler(_typeName, _mimeType, _boPrefix, null); 
    }
    
    /**
	 * This function passes in a string that will be used to dynamically load 
	 * a Data Handler class.
	 * @param _typeName	Fully qualified class name of the Data Handler, may be empty.
	 * @param _mimeType MIME type used to look up the configuration MO.
	 * @param _boPrefix Value for the 'BOPrefix' option.
     * @param _brokerName Name of the broker that invoked the create handler call 
	 * @return          A new instance of DataHandler.
	 */
    public static DataHandler createHandler(String _typeName, String _mimeType, String _boPrefix, String _brokerName) throws Exception  {
        Class DataHandlerClass = null;
        DataHandler result = null;
        String className = null;

        // If the typeName is specified, try that first
        try {
            if(_typeName != null && _typeName.length() > 0) {
                DataHandlerClass = Class.forName(_typeName);
                // The class must have a public no-argument constructor and extend DataHandler. Any
                // failure here, including a ClassCastException, is rethrown below as a general
                // Exception.
                result = (DataHandler) DataHandlerClass.newInstance();
                if (_boPrefix != null && _boPrefix.length() > 0)
                	result.setOption("BOPrefix", _boPrefix);
                // When a MIME type is also given, the explicit class is kept and only its options
                // are loaded from the configuration MO further down.
                if(_mimeType != null && _mimeType.length() != 0)
                	// continue with setup from the config MO
                	;
                else
                {
                	result.brokerName = _brokerName;
                	return result;
                }
            }
        } catch (Exception e) {
            // The provided type, if not empty, is meant to be complete
            throw new Exception("Invalid class name passed to createHandler: " + _typeName + "\nError: " + e.toString());
        }

        // If no handler was created by the name specified, then use the MIME type
        if (result == null && (_mimeType == null || _mimeType.length() == 0))
        {
            throw new ClassNotFoundException("MIME type is NULL. Class not found!");
        } 

        // The MIME type becomes a package-style name. '/' turns into '.', ASCII letters and digits
        // stay, and every other character turns into '_'. For example "text/x-xml" becomes
        // "text.x_xml".
        int length = _mimeType.length();
        char[] charArray = new char[length];
        int           priorI = 0;

        _mimeType.getChars(0, length, charArray, 0);
        for(int i = 0; i < length; i++) {
            char character = charArray[i];
            if(character == '/') {
                charArray[i] = '.';
            } else if((('A' <= character) && (character <= 'Z')) || (('a' <= character) && (character <= 'z')) || (('0' <= character) && (character <= '9'))) {
                continue;
            } else {
            	charArray[i] = '_';		// replace invalid characters
            	// priorI records the position after the first replaced character, plus one. It is
            	// not read again in this method.
            	if (0 == priorI)		// first invalid char encountered?
            		priorI = i + 1;		// save position of char
            }
        }
        String mo = new String(charArray);
        String tClassName = "";
        BusinessObjectInterface mimeBO = null;
        try {
            mimeBO = getConfigBO(mo, _boPrefix);
            if (mimeBO == null) {
	            // The second lookup uses '_' in place of '.', so "text.x_xml" is tried as
	            // "text_x_xml", a form that is valid as an attribute name.
	            String keyName = mo.replace('.','_');
        	    mimeBO = getConfigBO(keyName, _boPrefix);
	            if (mimeBO == null) {
    	            throw new ConfigurationException("MO Configuration Error: No such attribute : " + keyName);
        	    }
            }
            tClassName = mimeBO.getDefaultAttrValue("ClassName");
            if (tClassName != null)
            	className = tClassName;
        } catch (CxObjectNoSuchAttributeException | ConfigurationException e) {
            // no usable configuration; continue without it
        }
        if (result != null)
        {
            // The handler named by _typeName takes options from the configuration but ignores its
            // ClassName value.
            result.setupOptions(mimeBO);
            if (_boPrefix != null && _boPrefix.length() > 0)
            	result.setOption("BOPrefix", _boPrefix);
            result.brokerName = _brokerName;
            return result;
        }
        if (className == null || className.length() == 0)
        	className = packagePath + "." + mo;
        try {
            DataHandlerClass = Class.forName(className);
            result = (DataHandler) DataHandlerClass.newInstance();

            result.setupOptions(mimeBO);
            if (_boPrefix != null && _boPrefix.length() > 0)
            	result.setOption("BOPrefix", _boPrefix);
            result.brokerName = _brokerName;
            return result;
        } catch (Exception e) {
            // Any load, cast or setup failure is reported as ClassNotFoundException, with the
            // original message kept in its text.
            throw new ClassNotFoundException("could not load data handler for mime type " + _mimeType + ": " + e.getMessage());
        }
    }

    /**
	 * Constructs a business object of the type gotten from
	 * a serialized data object based on the current object
	 * instance.  The serialized data may be of different types
	 * depending upon the sub class instance.
	 * @param s The serialized data structure (String, Reader, 
	 *               InputStream).
	 * @param context Java Connector context, can be null.
	 * @return BusinessObjectInterface  Business Object populated
	 * 				 	 with the data from the serialized data based
	 *               on the mime type.
	 * @exception Exception Any exceptions generated by the function.  
	 * @exception NotImplementedException If the serialized data structure
	 *               			is not supported.
	 */
   public BusinessObjectInterface getBO(Object s, Object context) throws Exception, NotImplementedException {
        BusinessObjectInterface o;
        if (s instanceof String)
        {
            o = getBO(((String) s), context);
        }
        else if (s instanceof Reader)
        {
            o = getBO(((Reader) s), context);
        }
        else if (s instanceof InputStream)
        {
            // Without a set encoding, the platform default charset decodes the stream. The byte[]
            // overload uses UTF8 instead.
            o = getBO(((InputStream) s), context);    // Throws UnsupportedEncodingException
        }
        else
        {
            throw new NotImplementedException("The instance of serializedData is not supported!");
        }
        // The locale is applied again after the typed overloads have already set it. This keeps
        // the result correct when a subclass overrides those overloads.
        if (locale != null && o != null)
        {
            o.setLocale(locale);
        }
        return o;
    }

    /**
	 * Constructs a business object from a Reader.
	 *
	 * @param _reader the reader from which the underlaying business object is constructed.
	 * @param _context Java Connector context but can be null
	 * <p>
	 * A <code>reader</code> can be comprised of multiple messages, but only a single message from the reader is
	 * retrieved by a call to <code>getBO</code>.
	 *
	 * @return a business object constructed from the reader data.
	 * @exception Exception any runtime exception generated.
	 */
    public abstract BusinessObjectInterface getBO(Reader _reader, Object _context) throws Exception;

    /**
	 * Constructs a business object from a String.
	 *
	 * @param _s the string from which the underlaying business object is constructed.
	 * @param _context Java Connector context but can be null
	 *
	 * @return a business object constructed from the string data.
	 * @exception Exception any runtime exception generated.
	 */
    public BusinessObjectInterface getBO(String _s, Object _context) throws Exception {
        BusinessObjectInterface o = getBO(new StringReader(_s), _context);
        if (locale != null && o != null) {
            o.setLocale(locale);
        }
        return o;
    }

    /**
	 * Constructs a business object from am InputStream.
	 *
	 * @param _stream the stream from which the underlaying business object is constructed.
	 * @param _context Java Connector context but can be null
	 * <p>
	 * The InputStream can be comprised of multiple messages, but only a single message from 
	 * the stream is retrieved by a call to <code>getBO</code>.
	 *
	 * @return a business object constructed from the InputStream data.
	 * @exception Exception any runtime exception generated.
	 */
    public BusinessObjectInterface getBO(InputStream _stream, Object _context) throws Exception {
        InputStreamReader spotReader = null;
        if(encoding == null) {
            spotReader = new InputStreamReader(_stream);
        } else {
            spotReader = new InputStreamReader(_stream, encoding);
        }
        BusinessObjectInterface o = getBO(spotReader, _context);
        if (locale != null && o != null) {
            o.setLocale(locale);
        }
        return o;
    }

    /**
	 * Populates a business object instance from serialized data.
	 * The serialized data may be of different types depending upon
	 * the sub class instance.
	 * @param _s The serialized data structure (String, Reader, 
	 *               InputStream)
	 * @param _bo A business object instance that is
	 *             populated with data from the source.
	 * @param _context Java Connector context but can be null
	 * @exception Exception Any exceptions generated by the function.  
	 * @exception NotImplementedException If the serialized data structure
	 *               			is not supported.
	 */
    public void getBO(Object _s, BusinessObjectInterface _bo, Object _context) throws Exception, NotImplementedException {
        if (_s instanceof String)
        {
            getBO(new StringReader(((String) _s)), _bo, _context);
        }
        else if (_s instanceof Reader)
        {
            getBO(((Reader) _s), _bo, _context);
        }
        else if (_s instanceof InputStream)
        {
            // Byte input is decoded with the set encoding, or the platform default when none is
            // set.
            InputStreamReader spotReader = null;
            if(encoding == null) {
                spotReader = new InputStreamReader((InputStream)_s);
            } else {
                spotReader = new InputStreamReader((InputStream)_s, encoding);
            }

            getBO(spotReader, _bo, _context);
        }
        else
        {
            throw new NotImplementedException("The instance of serializedData is not supported!");
        }
        if (locale != null && _bo != null)
        {
            _bo.setLocale(locale);
        }
        
        return;
    }

    /**
	 * Populates a business object from a Reader.
	 *
	 * @param _reader the reader from which the underlaying business object is populated.
	 * @param _bo A business object instance that is
	 *             populated with data from the source.
	 * @param _context Java Connector context but can be null
	 * <p>
	 * A <code>reader</code> can be comprised of multiple messages, but only a single message from the reader is
	 * retrieved by a call to <code>getBO</code>.
	 *
	 * @exception Exception any runtime exception generated.
	 */
    public abstract void getBO(Reader _reader, BusinessObjectInterface _bo, Object _context) throws Exception;

    /**
	 * This function returns the string representation of the business object 
	 * according to the MIME type.
	 */
    public abstract String getStringFromBO(BusinessObjectInterface _bo, Object _context) throws Exception;

    /**
	 * This function returns the stream representation of the business object 
	 * according to the MIME type.
	 * @param _bo  The business object data structure.
	 * @param _context Java Connector context
	 * @return InputStream  A standard Java input stream structure.
	 * @exception Exception Any exceptions generated by the function.  
	 */
    public abstract InputStream getStreamFromBO(BusinessObjectInterface _bo, Object _context) throws Exception;

    /**
	 * Gets the name defining the business object that encapsulates the data in
	 * the reader.  If name resolution is supported, it will be based on the 'BOPrefix'
	 * option and the Name Handler given by the 'NameHandlerClass' option,
	 * in addition to the data in the reader itself.
	 *  
	 * @param _reader Data in MIME type
	 * @return String Business Object name, or null if no BOPrefix or Name Handler is set
	 */
    public String getBOName(Reader _reader) throws NotImplementedException, MalformedDataException
    {
    	traceWrite("Entering DataHandler.getBOName()", 4);
        String boPrefix = getOption("BOPrefix");
        // Without a BOPrefix no name is resolved, and null is returned instead of an exception.
        if (boPrefix.length() == 0) {
            return null;
        }

        String nameHandlerClass = getOption("NameHandlerClass");
        if(nameHandlerClass == null || nameHandlerClass.length() == 0) {
            return null;
        }
        
        traceWrite("DataHandler.getBOName(): Using '" + nameHandlerClass + "' as the NameHandler for boPrefix '" + boPrefix + ".", 5);

        NameHandler nh = null;
        try {
            // A new NameHandler is created on every call. Load or cast failures are reported as
            // NotImplementedException.
            nh = (NameHandler) Class.forName(nameHandlerClass).newInstance();
            nh.setDataHandler(this);
        } catch (Exception e) {
            traceWrite("DataHandler.getBOName(): Error on newInstance of '" + nameHandlerClass + "'. Error message: " + e.getMessage(), 5);
            throw new NotImplementedException(e.getMessage());
        }

        String boName = nh.getBOName(_reader, boPrefix);
        if (boName == null)
        {
            // A handler that cannot find a name is treated as bad input, not as "no name".
            throw new MalformedDataException("Unable to determine the name");
        }

        return boName;
    }
    
    /**
	 * Gets the name defining the business object that encapsulates the data.
	 * If name resolution is supported, it will be based on the 'BOPrefix'
	 * option in addition to the data provided.
	 *  
	 * @param s Data in MIME type
	 * @return String Business Object name
	 */
    public String getBOName(String s) throws NotImplementedException, MalformedDataException {
        return getBOName(new StringReader(s));
    }
    
    /**
	 * Gets the name defining the business object that encapsulates the data in
	 * the stream.  If name resolution is supported, it will be based on the 'BOPrefix'
	 * option in addition to the data provided.
	 *  
	 * @param _stream Data in MIME type
	 * @return String Business Object name
	 */
    public String getBOName(InputStream _stream) throws NotImplementedException, MalformedDataException {
        
        InputStreamReader sr = null;
        try {
            if(encoding == null) {
                sr = new InputStreamReader(_stream);
            } else {
                sr = new InputStreamReader(_stream, encoding);
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name is reported as bad data, because this method's signature
            // has no Exception to throw.
            throw new MalformedDataException(e.getMessage());
        }
        return getBOName(sr);
    }
    
    /**
     * Gets the locale associated with the data format. If no locale is established 
     * for the data calling methods should take no action in regards to locale.
     * @return Returns the locale.
     */
    public final Locale getLocale() {
        return locale;
    }
    
    /**
     * Sets the locale associated with the data format.
     * @param _locale The locale to set.
     */
    public final void setLocale(Locale _locale) {
        locale = _locale;
    }
    
    /**
     * Gets the encoding used by the existing methods that take streams or byte
     * arrays as arguments to convert them to a Reader before calling the
     * corresponding method that accepts a Reader as an argument.
     * 
     * @return the encoding used to decode Streams.
     */
    public final String getEncoding() {
        return encoding;
    }
    
    /**
     * Sets the encoding used by the existing methods that take streams or byte
     * arrays as arguments to convert them to a Reader before calling the
     * corresponding method that accepts a Reader as an argument.
     * 
     * @param encoding The encoding to set.
     */
    public final void setEncoding(String encoding) {
         this.encoding = encoding;
    }
    
    /**
     * Constructs a business object structure of the type
     * specified based on the current object instance from 
     * data in a byte array.
     * @param data The serialized data, decoded as UTF8 unless an encoding is set.
     * @param _context Java Connector context but can be null
     * @return   BusinessObjectInterface  Business Object populated
     * 																with the data based on the settings of 
     * 															the current object.
     * @exception Exception Any exceptions generated by the function.  
     */    
    public BusinessObjectInterface getBO(byte[] data, Object _context) throws Exception {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        InputStreamReader reader;
        
        if(encoding == null) {
            // Byte arrays fall back to UTF8, not the platform default used by the InputStream
            // overloads, so the same bytes can decode differently on each path.
            reader = new InputStreamReader(stream, "UTF8");
        } else {
            reader = new InputStreamReader(stream, encoding);
        }
        BusinessObjectInterface o = getBO(reader, _context);
        if (locale != null && o != null) {
            o.setLocale(locale);
        }
        return o;
    }
    
    /**
     * This function returns the byte[] object representation of 
     * the business object according to the MIME type.
     * 		
     * @param  _bo  The business object data structure.
     * @param  _context Java Connector context but can be null
     * @return byte[]  The string representation of the business object,
     * 						encoded as UTF8 unless an encoding is set.
     * @exception NotImplementedException If the conversion fails.
     */
    public byte[] getByteArrayFromBO(BusinessObjectInterface _bo, Object _context) throws NotImplementedException{
        byte[] result = null;
        String tmpString = null;
        try {
            tmpString = getStringFromBO(_bo, _context);
            if(encoding != null) {                
                result = tmpString.getBytes(encoding);
            } else {
                // UTF8 is the default here too, matching getBO(byte[], Object) so that a round
                // trip through bytes keeps the text.
                result = tmpString.getBytes("UTF8");
            }
        } catch(Exception ex) {
            // Every failure, including an unknown encoding or a null string from getStringFromBO,
            // turns into NotImplementedException, and the original message is lost.
            throw new NotImplementedException("The instance of serializedData is not supported!");
        }
    	return result;
    }

}
