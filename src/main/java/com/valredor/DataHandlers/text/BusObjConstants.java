/*
 * Collects the shared constants for reading and writing business objects as XML: namespace and SAX
 * feature identifiers, the prefixes and prefixed XML Schema type names built from them, XML Schema
 * and business-object tag names, escape entities for output, and sentinel replacement strings. Any
 * class that implements the interface can use these names without qualifying them. Every field is
 * implicitly public, static and final, including those written without "public". Most are
 * compile-time constants, but LINE_SEPARATOR, ENTITY_CR, ENTITY_NL and the replacement strings are
 * computed when the interface is initialized.
 */
package com.valredor.DataHandlers.text;

/**
 * This constants interface contains data types, xml schema identifiers, element identifiers  
 * and defaults for BusObjects
 *
 */
public interface BusObjConstants {

  public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  // xml parser names and utils
  static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
  /**
   * Namespace URI for the business-object schema vocabulary, kept apart from the W3C XML, Schema
   * and instance namespaces below.
   */
  public static final String URI_VALREDOR = "http://www.ibm.com/websphere/valredor/2002/BOSchema";
  public static final String URI_W3_XML = "http://www.w3.org/XML/1998/namespace";
  public static final String URI_W3_SCHEMA = "http://www.w3.org/2001/XMLSchema";
  public static final String URI_W3_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";
  /**
   * These three are the standard SAX2 feature identifiers passed to XMLReader.setFeature:
   * validation turns on validation, namespaces turns on namespace processing, and
   * namespace-prefixes reports xmlns declarations as attributes.
   */
  public static final String URI_SAX_VALIDATION = "http://xml.org/sax/features/validation";
  public static final String URI_SAX_NAMESPACES = "http://xml.org/sax/features/namespaces";
  public static final String URI_SAX_NS_PREFIXES = "http://xml.org/sax/features/namespace-prefixes";
  public static final String DEFAULT_ENCODING = "UTF-8";
  public static final String DEFAULT_SCHEMA_EXT = ".xsd";
  /**
   * This is null, so concatenating it yields the text "null" and calling a method on it throws
   * NullPointerException; check for null before use.
   */
  public static final String DEFAULT_SCHEMA_ID = null;

  // document qualifiers
  static final String PREFIX_BO = "bo";
  static final String PREFIX_BX = "bx";
  static final String PREFIX_XS = "xs";
  static final String PREFIX_XML = "xml";
  /**
   * Each qualifier is its prefix plus a colon; for example PREFIX_XS "xs" gives "xs:", which the
   * XS_TYPE_ values below are built from.
   */
  static final String QUALIFIER_BO = PREFIX_BO + ":";
  static final String QUALIFIER_BX = PREFIX_BX + ":";
  static final String QUALIFIER_XS = PREFIX_XS + ":";
  static final String QUALIFIER_XML = PREFIX_XML + ":";

  // system text values
  public static final String TXT_ZERO = "0";
  public static final String TXT_ONE = "1";
  public static final String TXT_TRUE = "true";
  public static final String TXT_FALSE = "false";
  public static final String TXT_VERSION = "version";
  public static final String TXT_VERSION_ZERO = "0.0.0";

  // service data types
  static final String TYPE_BOOLEAN = "boolean";
  /**
   * Unprefixed XML Schema built-in type names; the XS_TYPE_ constants add the "xs:" qualifier to
   * them.
   */
  static final String TYPE_DATE = "date";
  static final String TYPE_DOUBLE = "double";
  static final String TYPE_FLOAT = "float";
  static final String TYPE_INTEGER = "int";
  static final String TYPE_NMTOKEN = "NMTOKEN";
  static final String TYPE_STRING = "string";
  static final String TYPE_TOKEN = "token";
  static final String TYPE_POSITIVE_INT = "positiveInteger";
  static final String TYPE_UNSIGNED = "unsignedInt";

  // xml schema data types
  public static final String XS_TYPE_BOOLEAN = QUALIFIER_XS + TYPE_BOOLEAN;
  public static final String XS_TYPE_DATE = QUALIFIER_XS + TYPE_DATE;
  public static final String XS_TYPE_DOUBLE = QUALIFIER_XS + TYPE_DOUBLE;
  public static final String XS_TYPE_FLOAT = QUALIFIER_XS + TYPE_FLOAT;
  /**
   * TYPE_INTEGER is "int", so this gives "xs:int", the 32-bit schema type, not "xs:integer".
   */
  public static final String XS_TYPE_INTEGER = QUALIFIER_XS + TYPE_INTEGER;
  public static final String XS_TYPE_NMTOKEN = QUALIFIER_XS + TYPE_NMTOKEN;
  public static final String XS_TYPE_STRING = QUALIFIER_XS + TYPE_STRING;
  public static final String XS_TYPE_TOKEN = QUALIFIER_XS + TYPE_TOKEN;
  /**
   * Gives "xs:positiveInteger"; XS_TYPE_UNSIGNED gives "xs:unsignedInt".
   */
  public static final String XS_TYPE_POSITIVE_INT = QUALIFIER_XS + TYPE_POSITIVE_INT;
  public static final String XS_TYPE_UNSIGNED = QUALIFIER_XS + TYPE_UNSIGNED;

  // xml schema tag names

  public static final String XS_SCHEMA = "schema";
  /**
   * XML Schema element and attribute names are kept unprefixed; prefix them with QUALIFIER_XS to
   * get names such as "xs:element".
   */
  public static final String XS_IMPORT = "import";

  public static final String XS_NAMESPACE = "namespace";
  public static final String XS_SCHEMA_LOCATION = "schemaLocation";
  public static final String XS_TARGET_NAMESPACE = "targetNamespace";
  public static final String XS_FORM_DEFAULT = "elementFormDefault";
  public static final String XS_QUALIFIED = "qualified";
  public static final String XS_UNQUALIFIED = "unqualified";
  public static final String XS_ELEMENT = "element";

  public static final String XS_NAME = "name";
  public static final String XS_TYPE = "type";
  public static final String XS_REF = "ref";
  public static final String XS_MIN_OCCURS = "minOccurs";
  /**
   * XS_UNBOUNDED further down is the maxOccurs value that means no upper limit.
   */
  public static final String XS_MAX_OCCURS = "maxOccurs";
  public static final String XS_SEQUENCE = "sequence";

  public static final String XS_COMPLEX_TYPE = "complexType";
  public static final String XS_SIMPLE_TYPE = "simpleType";
  public static final String XS_RESTRICTION = "restriction";
  public static final String XS_BASE = "base";
  public static final String XS_ENUMERATION = "enumeration";
  public static final String XS_VALUE = "value";
  public static final String XS_MAX_LENGTH = "maxLength";

  public static final String XS_ANNOTATION = "annotation";
  public static final String XS_DOCUMENTATION = "documentation";
  public static final String XS_APPINFO = "appinfo";
  public static final String XS_ATTRIBUTE = "attribute";
  public static final String XS_ATTRIBUTE_GROUP = "attributeGroup";
  /**
   * The "use" attribute takes values such as XS_REQUIRED below.
   */
  public static final String XS_USE = "use";
  public static final String XS_DEFAULT = "default";
  public static final String XS_REQUIRED = "required";
  public static final String XS_UNBOUNDED = "unbounded";

  /**
   * These are the schema identity-constraint names: unique holds a selector and fields, and each
   * of those carries an xpath attribute.
   */
  public static final String XS_UNIQUE = "unique";
  public static final String XS_SELECTOR = "selector";
  public static final String XS_FIELD = "field";
  public static final String XS_XPATH = "xpath";

  // xml tag names for bo schema and bo instance

  public static final String BX_COMMON_ATTRIBUTES = "commonAttributes";
  /**
   * Unprefixed tag names for the business-object vocabulary, used both in schemas and in object
   * instances.
   */
  public static final String BX_OBJECT_EVENT_ID = "objectEventId";

  public static final String BX_BO_SCHEMA = "boSchema";
  public static final String BX_BO_DEFINITION = "boDefinition";
  public static final String BX_BO_VERB = "boVerb";
  public static final String BX_BO_ATTRIBUTE = "boAttribute";

  public static final String BX_APP_SPECIFIC_INFO = "appSpecificInfo";
  public static final String BX_ATTRIBUTE_INFO = "attributeInfo";
  public static final String BX_CHILD_OBJECT_INFO = "childObjectInfo";

  public static final String BX_RELATIONSHIP = "relationship";

  public static final String BX_TEXT_TYPE = "textType";
  public static final String BX_IS_KEY = "isKey";

  public static final String BX_IS_FOREIGN_KEY = "isForeignKey";
  public static final String BX_IS_REQ_SERVER_BOUND = "isRequiredServerBound";
  /**
   * The constant name differs from its text: the tag written is "size".
   */
  public static final String BX_GROUP_SIZE = "size";
  public static final String BX_DELTA = "delta";
  public static final String BX_INDEX = "index";
  public static final String BX_LOCALE = "locale";
  public static final String BX_VERB = "verb";

  // misc parser definitions

  public static final int DEFAULTBUFFERSIZE = 2 * 1048576; // 2 MB

  /**
   * Read once from the system property when the interface is initialized, so it is "\n" or "\r\n"
   * depending on the platform.
   */
  static final String LINE_SEPARATOR = System.getProperty("line.separator");
  public static final String TRACE_PREFIX = "cwxml: ";
  public static final String indent = "  ";

  // defined chars
  public static final char CHAR_LT = '<';
  public static final char CHAR_GT = '>';
  public static final char CHAR_AMP = '&';
  public static final char CHAR_QUOTE = '"';

  public static final char CHAR_SINGLE_QUOTE = '\'';
  /**
   * Character codes 13 (carriage return) and 10 (line feed), stored as char values.
   */
  public static final char CHAR_CR = 13;
  public static final char CHAR_NL = 10;

  // defined entities for writing out
  public static final String ENTITY_LT = "&lt;";
  public static final String ENTITY_GT = "&gt;";
  public static final String ENTITY_AMP = "&amp;";
  /**
   * The name is spelled with a zero digit, so references must use exactly ENTITY_QU0TE.
   */
  public static final String ENTITY_QU0TE = "&quot;";
  public static final String ENTITY_SINGLE_QUOTE = "&apos;";

  /**
   * Built from the char codes, so this yields the numeric character reference "&#13;" and
   * ENTITY_NL yields "&#10;". Writing the escape this way keeps it in step with CHAR_CR and
   * CHAR_NL.
   */
  public static final String ENTITY_CR = "&#" + Integer.toString(CHAR_CR) + ';';
  public static final String ENTITY_NL = "&#" + Integer.toString(CHAR_NL) + ';';

  // for default replacement string
  public static final String intCxIgnoreReplace = new Integer(Integer.MIN_VALUE)
      .toString();
  /**
   * Integer.MIN_VALUE gives "-2147483648" for the ignore marker, and Integer.MAX_VALUE gives
   * "2147483647" for the blank marker.
   */
  public static final String intCxBlankReplace = new Integer(Integer.MAX_VALUE)
      .toString();
  /**
   * Float.MIN_VALUE is the smallest positive float, not the most negative, so this string is
   * "1.4E-45".
   */
  public static final String floatCxIgnoreReplace = new Float(Float.MIN_VALUE)
      .toString();
  /**
   * Gives "3.4028235E38".
   */
  public static final String floatCxBlankReplace = new Float(Float.MAX_VALUE)
      .toString();
  /**
   * Double.MIN_VALUE is likewise the smallest positive double, so this string is "4.9E-324".
   */
  public static final String doubleCxIgnoreReplace = new Double(
      Double.MIN_VALUE).toString();
  /**
   * Gives "1.7976931348623157E308".
   */
  public static final String doubleCxBlankReplace = new Double(Double.MAX_VALUE)
      .toString();
}
