package PrineVel.xbom.bx;

/**
 * Shared string constants for reading and writing business object schemas: namespace URIs,
 * prefixes, XML Schema type names and element and attribute names. Implementing classes use these
 * names unqualified.
 */
public interface BusObjSpecConstants {

   public static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

   /**
    * Valredor XML namespace
    */
   public static final String URI_VALREDOR    = "http://www.ibm.com/websphere/valredor/2002/BOSchema";
   
   /** 
    * The W3C xml namespace that is implicitly bound to the xml prefix
    */
   public static final String URI_W3_XML         = "http://www.w3.org/XML/1998/namespace";
   
   /**
    * The URI namespace for XML Schema as specified by the W3C
    */
   public static final String URI_W3_SCHEMA      = "http://www.w3.org/2001/XMLSchema";
   
   /**
    * The namespace for XSD instance XML Schema as specified by the W3C (ex. XSI)
    */
   public static final String URI_W3_INSTANCE    = "http://www.w3.org/2001/XMLSchema-instance";

   /**
    * SAX feature identifiers, passed as names to a parser's feature settings rather than used as
    * namespaces.
    */
   public static final String URI_SAX_VALIDATION    = "http://xml.org/sax/features/validation";

   public static final String URI_SAX_NAMESPACES    = "http://xml.org/sax/features/namespaces";

   public static final String URI_SAX_NS_PREFIXES    = "http://xml.org/sax/features/namespace-prefixes";


   /**
    * Character encoding used when no other is given; the spec stream reader decodes its tokens
    * with it.
    */
   public static final String DEFAULT_ENCODING = "UTF-8";

   public static final String DEFAULT_SCHEMA_EXT = ".xsd";

   /**
    * Null means no schema id is set by default; callers must handle a null id.
    */
   public static final String DEFAULT_SCHEMA_ID = null;

   /**
    * Prefix bound to the business object namespace, kept apart from the "bx" prefix below.
    */
   public static final String PREFIX_BO   = "bo";
   /** the prefix to the Business Object namespace */
   public static final String PREFIX_BX   = "bx";
   /** the prefix to the XMLSchema namespace */  
   public static final String PREFIX_XS   = "xs";
   /** the reserved prefix to the built-in xml namespace */  
   public static final String PREFIX_XML  = "xml";

   /**
    * Qualifiers are the prefix plus a colon, so prepending one to a local name yields a qualified
    * name, e.g. "xs:" + "int" gives "xs:int".
    */
   public static final String QUALIFIER_BO = PREFIX_BO+":";

   public static final String QUALIFIER_BX = PREFIX_BX+":";
   /** the namespace qualifier prefix for the XMLSchema namespace */  
   public static final String QUALIFIER_XS = PREFIX_XS+":";

   public static final String QUALIFIER_XML = PREFIX_XML+":";

   /**
    * Text forms of zero and one, matching how minOccurs and maxOccurs values are written in schema
    * text.
    */
   public static final String TXT_ZERO = "0";
   public static final String TXT_ONE = "1";

   public static final String TXT_TRUE = "true";
   public static final String TXT_FALSE = "false";

   /**
    * Attribute name for a definition's version; the zero version is the three-part text "0.0.0".
    */
   public static final String TXT_VERSION = "version";
   public static final String TXT_VERSION_ZERO = "0.0.0";

   /**
    * Unqualified XML Schema type names; the xs-prefixed forms below are built from them, so
    * renaming one changes both.
    */
   public static final String TYPE_BOOLEAN  = "boolean";
   public static final String TYPE_DATE     = "date";
   public static final String TYPE_DOUBLE   = "double";
   public static final String TYPE_FLOAT    = "float";
   /**
    * The XML Schema name is "int", not "integer", despite the constant's name.
    */
   public static final String TYPE_INTEGER  = "int";
   public static final String TYPE_NMTOKEN  = "NMTOKEN";
   public static final String TYPE_STRING   = "string";
   public static final String TYPE_TOKEN    = "token";
   public static final String TYPE_POSITIVE_INT = "positiveInteger" ;
   public static final String TYPE_UNSIGNED = "unsignedInt";

   /** the string xs:boolean */
   public static final String XS_TYPE_BOOLEAN  = QUALIFIER_XS+TYPE_BOOLEAN;
   /** the string xs:date */
   public static final String XS_TYPE_DATE     = QUALIFIER_XS+TYPE_DATE;
   /** the string xs:double */   
   public static final String XS_TYPE_DOUBLE   = QUALIFIER_XS+TYPE_DOUBLE;
   /** the string xs:float */
   public static final String XS_TYPE_FLOAT    = QUALIFIER_XS+TYPE_FLOAT;
   /** the string xs:int */   
   public static final String XS_TYPE_INTEGER  = QUALIFIER_XS+TYPE_INTEGER;
   /** the string xs:NMTOKEN */   
   public static final String XS_TYPE_NMTOKEN  = QUALIFIER_XS+TYPE_NMTOKEN;
   /** the string xs:string */   
   public static final String XS_TYPE_STRING   = QUALIFIER_XS+TYPE_STRING;
   /** the string xs:token */
   public static final String XS_TYPE_TOKEN    = QUALIFIER_XS+TYPE_TOKEN;
   /** the string xs:positiveInteger */
   public static final String XS_TYPE_POSITIVE_INT = QUALIFIER_XS + TYPE_POSITIVE_INT ;
   /** the string xs:unsignedInt */
   public static final String XS_TYPE_UNSIGNED = QUALIFIER_XS + TYPE_UNSIGNED;

   /** the string schema */
   public static final String XS_SCHEMA  = "schema";

   /** the string import */
   public static final String XS_IMPORT  = "import";

   /** the string namespace */
   public static final String XS_NAMESPACE = "namespace";

   
   /**
    * The schemaLocation attribute of an import, which pairs with the namespace attribute above.
    */
   public static final String XS_SCHEMA_LOCATION = "schemaLocation";
   
   /** the string targetNamespace */   
   public static final String XS_TARGET_NAMESPACE = "targetNamespace";

   /** the string elementFormDefault */   
   public static final String XS_FORM_DEFAULT = "elementFormDefault";

   /** the string qualified */   
   public static final String XS_QUALIFIED = "qualified";

   /** the string unqualified */   
   public static final String XS_UNQUALIFIED = "unqualified";

   /** the string element */   
   public static final String XS_ELEMENT = "element";
   
   /** the string name */
   public static final String XS_NAME = "name";

   /** the string type */
   public static final String XS_TYPE    = "type";

   /** the string ref */
   public static final String XS_REF = "ref";

   /** the string minOccurs */   
   public static final String XS_MIN_OCCURS = "minOccurs";
   /** the string maxOccurs */   
   public static final String XS_MAX_OCCURS = "maxOccurs";

   /** the string sequence */   
   public static final String XS_SEQUENCE = "sequence";

   /** the string complexType */   
   public static final String XS_COMPLEX_TYPE = "complexType";

   /** the string simpleType */
   public static final String XS_SIMPLE_TYPE  = "simpleType";

   /** the string restriction */   
   public static final String XS_RESTRICTION = "restriction";

   /** the string base */   
   public static final String XS_BASE = "base";

   /** the string enumeration */
   public static final String XS_ENUMERATION = "enumeration";

   /** the string value */
   public static final String XS_VALUE = "value";   

   /** the string maxLength */
   public static final String XS_MAX_LENGTH = "maxLength";

   /** the string annotation */   
   public static final String XS_ANNOTATION = "annotation";

   /** the string documentation */   
   public static final String XS_DOCUMENTATION = "documentation";
   /** the string appinfo */   
   public static final String XS_APPINFO = "appinfo";

   /** the string attribute */   
   public static final String XS_ATTRIBUTE = "attribute";

   /**
    * Element name for an attribute group reference or definition.
    */
   public static final String XS_ATTRIBUTE_GROUP = "attributeGroup";

   /** the string use */   
   public static final String XS_USE = "use";

   /** the string default */
   public static final String XS_DEFAULT = "default";

   /** the string required */
   public static final String XS_REQUIRED = "required";

   /**
    * The maxOccurs value that marks no upper limit.
    */
   public static final String XS_UNBOUNDED = "unbounded";
   
   /** the string unique */
   public static final String XS_UNIQUE = "unique";
   
   /** the string selector */   
   public static final String XS_SELECTOR = "selector";

   /** the string field */
   public static final String XS_FIELD = "field";

   /** the string xpath */
   public static final String XS_XPATH = "xpath";   

   /** the string commonAttributes */
   public static final String BX_COMMON_ATTRIBUTES = "commonAttributes";   

   /** the string objectEventId */
   public static final String BX_OBJECT_EVENT_ID = "objectEventId";

   /** the string boSchema */   
   public static final String BX_BO_SCHEMA = "boSchema";

   /** the string boDefinition */   
   public static final String BX_BO_DEFINITION = "boDefinition";

   /** the string boVerb */   
   public static final String BX_BO_VERB = "boVerb";

   /** the string boAttribute */   
   public static final String BX_BO_ATTRIBUTE = "boAttribute";

   /** the string appSpecificInfo */   
   public static final String BX_APP_SPECIFIC_INFO = "appSpecificInfo";

   /** the string attributeInfo */   
   public static final String BX_ATTRIBUTE_INFO = "attributeInfo";

   /** the string childObjectInfo */   
   public static final String BX_CHILD_OBJECT_INFO = "childObjectInfo";

   /** the string relationship */
   public static final String BX_RELATIONSHIP = "relationship";   

   /** the string textType */   
   public static final String BX_TEXT_TYPE = "textType";

   /** the string isKey */
   public static final String BX_IS_KEY = "isKey";

   /** the string isForeignKey */
   public static final String BX_IS_FOREIGN_KEY = "isForeignKey";

   /** the string isRequiredServerBound */
   public static final String BX_IS_REQ_SERVER_BOUND = "isRequiredServerBound";

   /**
    * These short attribute names are written as plain text, so their values must stay stable for
    * existing documents to read back.
    */
   public static final String BX_GROUP_SIZE = "size";

   public static final String BX_DELTA = "delta";

   public static final String BX_INDEX = "index";

   public static final String BX_LOCALE = "locale";   
   

   public static final String BX_VERB   = "verb";      

}
