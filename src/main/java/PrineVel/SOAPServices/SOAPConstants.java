/*
 * Gathers the shared literals that SOAP request and response code reads: namespace and parser
 * feature URIs, parser class names, schema element and attribute names, simple type names, error
 * numbers, and the prefixed tag names of the SOAP envelope, header, body and fault. Interface
 * fields are implicitly static and final, so implementing classes use them unqualified, and string
 * values built only from constants are inlined into callers at compile time, so callers must be
 * rebuilt when a value changes. Many tag names join a prefix constant, a colon and a local name,
 * so changing SOAP_ENV_STRING or IBMCW_NS_PREFIX renames every tag built from it.
 */
package PrineVel.SOAPServices;

/**
 * This class defines all the literals (schema Uris, element names etc.) that used by 
 * SOAP classes and subclasses
 * 
 **/
public interface SOAPConstants
{

  public static final String copyright = "(C) Copyright Acme 1997, 2003.";
  /**
   * Namespace URIs are compared as whole strings, so any trailing slash is part of the value.
   */
  public static final String URI_SOAPREQUEST = "http://www.acme.example/websphere/valredor/2002/SOAPRequest/";
  /**
   * The request, response and component-schema URIs share one base path and differ only in the
   * last segment.
   */
  public static final String URI_SOAPRESPONSE = "http://www.acme.example/websphere/valredor/2002/SOAPResponse/";
  public static final String UTI_CW = "http://www.acme.example/websphere/valredor/2002/ComponentSchemas/";
  /**
   * Fixed namespaces for the xml prefix, XML Schema itself, and schema instance attributes.
   */
  public static final String URI_W3_XML = "http://www.w3.org/XML/1998/namespace";
  public static final String URI_W3_SCHEMA = "http://www.w3.org/2001/XMLSchema";
  public static final String URI_W3_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";

  /**
   * SAX feature identifiers are passed to a parser's setFeature to switch validation, namespace
   * processing and the reporting of xmlns attributes.
   */
  public static final String URI_SAX_VALIDATION = "http://xml.org/sax/features/validation";
  public static final String URI_SAX_NAMESPACES = "http://xml.org/sax/features/namespaces";
  public static final String URI_SAX_NS_PREFIXES = "http://xml.org/sax/features/namespace-prefixes";

  /**
   * Envelope and encoding namespaces of SOAP 1.1.
   */
  public static final String URI_SOAP_ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";
  public static final String URI_SOAP_ENCODING = "http://schemas.xmlsoap.org/soap/encoding/";

  //feature http://apache.org/xml/features/validation/schema
  public static final String SCHEMA_FEATURE = "http://apache.org/xml/features/validation/schema";
  //feature http://apache.org/xml/features/validation/schema-full-checking
  public static final String SCHEMA_FULL_CHECKING_FEATURE = "http://apache.org/xml/features/validation/schema-full-checking";
  /**
   * A property name rather than a feature: it is set with setProperty and takes a schema location
   * for documents whose elements have no namespace.
   */
  public static final String SCHEMA_LOCATION_PROPERTY = "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";

  /**
   * Fully qualified parser class names, in the form Class.forName expects.
   */
  public static final String CLASS_SAX_PARSER = "org.apache.xerces.parsers.SAXParser";
  public static final String CLASS_DOM_PARSER = "org.apache.xerces.parsers.DOMParser";

  /****************** Var Names *********************/

  // XML and Servlet constants
  public static final String DEFAULT_ENCODING = "UTF-8";

  /**
   * Includes its leading dot, so it joins a base name directly.
   */
  public static final String DEFAULT_SCHEMA_EXT = ".xsd";
  // null for real world... sample world can be anything
  public static final String DEFAULT_SCHEMA_ID = null;

  /****************** Namespace prefix ***********************/
  public static final String PREFIX_BO = "bo";
  /**
   * The xml and xmlns prefixes are reserved by the XML namespaces rules; xml always maps to
   * URI_W3_XML.
   */
  public static final String PREFIX_BX = "bx";
  public static final String PREFIX_XS = "xs";
  public static final String PREFIX_XML = "xml";
  public static final String PREFIX_XMLNS = "xmlns";

  /**************************** Txt values ***********************/
  public static final String TXT_ZERO = "0";
  /**
   * Text forms of values as they appear in XML content, where boolean values are written
   * lowercase.
   */
  public static final String TXT_ONE = "1";
  public static final String TXT_TRUE = "true";
  public static final String TXT_FALSE = "false";
  public static final String TXT_VERSION = "version";
  /**
   * A three-part dotted version of all zeros.
   */
  public static final String TXT_VERSION_ZERO = "0.0.0";

  /**************************** Simple Types *********************/
  public static final String TYPE_BOOLEAN = "boolean";
  /**
   * Local names of XML Schema built-in types; TYPE_INTEGER names int, the 32-bit type, not
   * integer.
   */
  public static final String TYPE_DATE = "date";
  public static final String TYPE_DOUBLE = "double";
  public static final String TYPE_FLOAT = "float";
  public static final String TYPE_INTEGER = "int";
  public static final String TYPE_NMTOKEN = "NMTOKEN";
  public static final String TYPE_STRING = "string";
  public static final String TYPE_TOKEN = "token";
  /**
   * positiveInteger starts at 1, and unsignedInt covers 0 to 4294967295.
   */
  public static final String TYPE_POSITIVE_INT = "positiveInteger";
  public static final String TYPE_UNSIGNED = "unsignedInt";

  /******************** XML Schema related *********************/
  public static final String XS_SCHEMA = "schema";
  /**
   * Local names of XML Schema elements and attributes, which belong to the URI_W3_SCHEMA
   * namespace.
   */
  public static final String XS_IMPORT = "import";
  public static final String XS_NAMESPACE = "namespace";

  /**
   * elementFormDefault takes qualified or unqualified, which decides whether local elements carry
   * the target namespace.
   */
  public static final String XS_SCHEMA_LOCATION = "schemaLocation";
  public static final String XS_TARGET_NAMESPACE = "targetNamespace";
  public static final String XS_FORM_DEFAULT = "elementFormDefault";
  public static final String XS_QUALIFIED = "qualified";
  public static final String XS_UNQUALIFIED = "unqualified";

  public static final String XS_ELEMENT = "element";
  public static final String XS_NAME = "name";
  public static final String XS_TYPE = "type";
  public static final String XS_REF = "ref";

  /**
   * Both hold a count, and maxOccurs may also hold unbounded.
   */
  public static final String XS_MIN_OCCURS = "minOccurs";
  public static final String XS_MAX_OCCURS = "maxOccurs";

  public static final String XS_SEQUENCE = "sequence";

  public static final String XS_COMPLEX_TYPE = "complexType";
  public static final String XS_SIMPLE_TYPE = "simpleType";

  /**
   * Parts of a simpleType restriction: base names the restricted type, enumeration and maxLength
   * constrain values, and value holds each facet's argument.
   */
  public static final String XS_RESTRICTION = "restriction";
  public static final String XS_BASE = "base";
  public static final String XS_ENUMERATION = "enumeration";
  public static final String XS_VALUE = "value";
  public static final String XS_MAX_LENGTH = "maxLength";

  public static final String XS_ANNOTATION = "annotation";
  public static final String XS_DOCUMENTATION = "documentation";
  public static final String XS_APPINFO = "appinfo";

  /**
   * use takes values such as required, and default gives the value used when the attribute is
   * absent.
   */
  public static final String XS_ATTRIBUTE = "attribute";
  public static final String XS_ATTRIBUTE_GROUP = "attributeGroup";
  public static final String XS_USE = "use";
  public static final String XS_DEFAULT = "default";
  public static final String XS_REQUIRED = "required";
  public static final String XS_UNBOUNDED = "unbounded";

  /**
   * A unique constraint holds one selector and one or more field children, each with an xpath
   * attribute.
   */
  public static final String XS_UNIQUE = "unique";
  public static final String XS_SELECTOR = "selector";
  public static final String XS_FIELD = "field";
  public static final String XS_XPATH = "xpath";

  /**
   * Plain int error numbers, which fit the int constructors of CxSOAPFault.
   */
  public static final int ERR_PARSE_ERROR = 36501;
  public static final int ERR_MALFORMED_REQUEST = 36503;
  public static final int ERR_SERVER_INTERNAL_FAILURE = 36506;
  public static final int ERR_REQUEST_FAILED = 36507;

  public static final int MAXSIZEFORDOM = 20000000;

  /**
   * Default server name and version text; the version has a four-part dotted form.
   */
  public static final String DEFAULT_SERVER_NAME = "ValreDor";
  public static final String DEFAULT_SERVER_VERSION = "4.2.0.0";
  public static final String DOCUMENT_TYPE_SOAP = "SOAP";

  ///// Soap Tags
  public static final String SOAP_ENV_STRING = "SOAP-ENV";
  /**
   * Both prefixes are joined with a colon to the local names below; for example BODY_NODE_TAGNAME
   * becomes SOAP-ENV:Body and SESSION_NODE_TAGNAME becomes t:session.
   */
  public static final String IBMCW_NS_PREFIX = "t";

  ////////// SOAP Pre-Define Tag Strings
  public static final String ENVELOPE_NODE_TAGNAME = SOAP_ENV_STRING + ":envelope";
  /**
   * Header and Body are capitalised as in the SOAP envelope; encodingStyle carries no prefix while
   * mustUnderstand does.
   */
  public static final String HEADER_NODE_TAGNAME = SOAP_ENV_STRING + ":Header";
  public static final String BODY_NODE_TAGNAME = SOAP_ENV_STRING + ":Body";
  public static final String ENCODINGSTYLE = "encodingStyle";
  public static final String MUSTUNDERSTAND = SOAP_ENV_STRING + ":mustUnderstand";

  ///////// Header\Body their Children's Tag name
  public static final String AUTHENTICATIONINFORMATION_NODE_TAGNAME = IBMCW_NS_PREFIX + ":authenticationInformation";

  public static final String SESSION_NODE_TAGNAME = IBMCW_NS_PREFIX + ":session";

  /**
   * Operation information has child tags for the module, operation and sub-operation names.
   */
  public static final String OPERATIONINFO_NODE_TAGNAME = IBMCW_NS_PREFIX + ":operationInformation";
  public static final String TARGETMODULENAME_NODE_TAGNAME = IBMCW_NS_PREFIX + ":targetModuleName";
  public static final String TARGETOPERATIONNAME_NODE_TAGNAME = IBMCW_NS_PREFIX + ":targetOperationName";
  public static final String TARGETSUBOPERATIONNAME_NODE_TAGNAME = IBMCW_NS_PREFIX + ":targetSubOperationName";

  /**
   * Bookkeeping information has child tags for the completed and invoked date-times.
   */
  public static final String BOOKKEEPINGINFORMATION_NODE_TAGNAME = IBMCW_NS_PREFIX + ":bookKeepingInformation";
  public static final String COMPLETEDDATETIME_NODE_TAGNAME = IBMCW_NS_PREFIX + ":completedDateTime";
  public static final String INVOKEDATETIME_NODE_TAGNAME = IBMCW_NS_PREFIX + ":invokeDateTime";

  /**
   * Client and server information each have a name or tool tag and a version tag.
   */
  public static final String CLIENTINFORMATION_NODE_TAGNAME = IBMCW_NS_PREFIX + ":clientInformation";
  public static final String CLIENTTOOL_NODE_TAGNAME = IBMCW_NS_PREFIX + ":clientTool";
  public static final String CLIENTVERSION_NODE_TAGNAME = IBMCW_NS_PREFIX + ":clientVersion";

  public static final String SERVERINFORMATION_NODE_TAGNAME = IBMCW_NS_PREFIX + ":serverInformation";
  public static final String SERVERNAME_NODE_TAGNAME = IBMCW_NS_PREFIX + ":serverName";
  public static final String SERVERVERSION_NODE_TAGNAME = IBMCW_NS_PREFIX + ":serverVersion";

  ///////// Failure Information Tag names
  public static final String FAULT_NODE_TAGNAME = SOAP_ENV_STRING + ":Fault";
  /**
   * Fault children take the SOAP-ENV prefix, while server locale and error details take the t
   * prefix.
   */
  public static final String FAULTCODE_NODE_TAGNAME = SOAP_ENV_STRING + ":faultcode";
  public static final String FAULTSTRING_NODE_TAGNAME = SOAP_ENV_STRING + ":faultstring";
  public static final String FAULTACTOR_NODE_TAGNAME = SOAP_ENV_STRING + ":faultactor";
  public static final String FAULTDETAIL_NODE_TAGNAME = SOAP_ENV_STRING + ":faultdetail";
  public static final String SERVERLOCALE_NODE_TAGNAME = IBMCW_NS_PREFIX + ":serverLocale";
  public static final String ERRORINFORMATION_NODE_TAGNAME = IBMCW_NS_PREFIX + ":errorInformation";
  /**
   * Tags for an error's number, string and explanation.
   */
  public static final String ERRORNUMBER_NODE_TAGNAME = IBMCW_NS_PREFIX + ":errorNumber";
  public static final String ERRORSTRING_NODE_TAGNAME = IBMCW_NS_PREFIX + ":errosString";
  public static final String ERROREXPLAINATION_NODE_TAGNAME = IBMCW_NS_PREFIX + ":errorExplaination";

  /////// SOAP Standard Fault Code
  public static final String SOAP_FC_VERSIONMISMATCH = "VersionMismatch";
  /**
   * The four SOAP 1.1 fault codes; Client marks a fault in the request, Server a failure while
   * processing it.
   */
  public static final String SOAP_FC_MUSTUNDERSTAND = "MustUnderstand";
  public static final String SOAP_FC_CLIENT = "Client";
  public static final String SOAP_FC_SERVER = "Server";

  //	ReposQuery definitions
  public static final String URI_REPOS_QUERY = "http://www.acme.example/websphere/valredor/2002/ReposQuery/";
  public static final String REPOS_QUERY_PREFIX = "Q";
  /**
   * Prefix and local name are joined directly, giving QReposQuery.
   */
  public static final String REPOS_QUERY_TAGNAME = REPOS_QUERY_PREFIX + "ReposQuery";
  /**
   * Attribute and child element names of a repository query element.
   */
  public static final String RQ_ATTR_OPTIONS = "options";
  public static final String RQ_ATTR_NAME = "name";
  public static final String RQ_ATTR_TYPE = "type";
  public static final String RQ_ATTR_VERSION = "version";
  public static final String RQ_ATTR_STRUCTURE_VERSION = "structureVersion";
  public static final String RQ_ARTIFACT_TAGNAME = "artifact";
  public static final String RQ_SUMMARY_TAGNAME = "summary";

  /**
   * RQ_SOAP_MODULE has the same text as REPOS_QUERY_TAGNAME after its prefix; the operation names
   * follow it.
   */
  public static final String RQ_SOAP_MODULE = "ReposQuery";
  public static final String OP_DEPLOY = "deploy";
  public static final String OP_ZIPTEST = "ziptest";
  public static final String OP_UPDATE = "update";
}
