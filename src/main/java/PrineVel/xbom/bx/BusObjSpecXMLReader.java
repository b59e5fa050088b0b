/*
 * Reads XML Schema documents that describe business objects and turns each top-level element
 * carrying a bx boDefinition annotation into a BusObjSpecDefinition with its attributes and verbs.
 * read(String) reads the named file, then walks the child business object types level by level,
 * loading each one as <type>.xsd from the same directory. read(File) detects the declared encoding
 * in a first pass and reopens the file for parsing. read(Reader) builds the DOM, resolves
 * namespaces, caches the schema's top-level simple and complex types, and hands each definition to
 * the inherited addBusObjSpecDefinition. The lookup helpers depend on namespace and type state
 * that initNamespaces and read(Reader) set first.
 */
package PrineVel.xbom.bx;

import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Element;
import PrineVel.dom.Namespace;
import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class BusObjSpecXMLReader
   extends    BusObjSchema
   implements BusObjSpecConstants
{
   private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003."; 

   /**
    * m_bo is the declared namespace whose URI equals targetNamespace, m_bx the one whose URI is
    * URI_VALREDOR, and m_xs the root element's own namespace, which must be XML Schema.
    */
   private Namespace m_bo;
   private Namespace m_bx;
   private Namespace m_xs;

   /**
    * A qualifier is its prefix plus a colon, and the offset is the qualifier's length. For
    * example, prefix "xsd" gives "xsd:" and offset 4. With an empty prefix they keep "" and 0, so
    * startsWith and substring accept unqualified names.
    */
   private String    m_boPrefix;
   private String    m_bxPrefix;
   private String    m_xsPrefix;

   private String    m_boQualifier = "";
   private String    m_bxQualifier = "";
   private String    m_xsQualifier = "";

   private int       m_boPrefixOffset;
   private int       m_bxPrefixOffset;
   private int       m_xsPrefixOffset;

   /**
    * These hold the schema root's top-level xs:simpleType and xs:complexType children, searched
    * when an element refers to a named type.
    */
   private List      m_simpleTypes;
   private List      m_complexTypes;

   private static final String INNSBRUCK_CHILD_BO_VERSION = "3.0.0";

   public BusObjSpecXMLReader() { super(); }
   public BusObjSpecXMLReader( String protoName )
   {
      super( protoName );
   }

   /**
    * Returns the union of child business object type names across all given definitions. The
    * HashSet drops duplicates, and an empty input gives an empty set.
    */
   private Set getChildrenNames( Set definitions )
   {
      Set definitionNames = new HashSet();
      for ( Iterator it = definitions.iterator(); it.hasNext(); )
         definitionNames.addAll(
            ((BusObjSpecDefinition)it.next()).getChildBusObjTypes() );
      return definitionNames;
   }

   // Given the name of a business object document, opens the
   // business object definition specified and parses it to create
   // a BusObjSpecDefinition for each definition found in the file.
   // It also opens the files for each child definition referenced
   // by the parsed BOD and listed as busObjType on elements for child BusObj.
   // e.g. InternetCustomer, InternetProduct ..
   public void read( String fileName )
      throws BusObjDocumentException, DOMException, IOException
   {
      // make a file out of the name of the first xsd
      File file = new File( fileName );
      // the absolute file always has a parent, so a bare file name resolves to the current directory.
      String path = file.getAbsoluteFile().getParent();  // get directory where xsd lives

      // read child business objects
      Set readChildren = getChildrenNames( read( file ) );

      // Holds every child name already scheduled, so each child type name is read at most once,
      // even when referenced from several parents or in a loop.
      TreeSet processedSet = new TreeSet();

      Set moreChildren;

      while ( !readChildren.isEmpty() )
      {
         // append to processed and collect the next level of children
         processedSet.addAll( readChildren );
         moreChildren = new TreeSet();
         
         for ( Iterator it = readChildren.iterator(); it.hasNext(); )
         {
            // build a file for each child
            String childName = (String)it.next() + ".xsd";
            StringBuffer childPath = new StringBuffer()
               .append( path )
               .append( File.separatorChar )
               .append( childName );

            // read child file and add its children if they haven't been processed.
            Set read = getChildrenNames(
               read( new File( childPath.toString() ) ) );            
            // Only names not yet processed go to the next level. This is what makes the while loop
            // end once a level yields no new names.
            for (Iterator it1 = read.iterator(); it1.hasNext(); )
            {
                String next = (String)it1.next();
                if ( !processedSet.contains( next ) )
                    moreChildren.add( next );
            }
                
         }
         readChildren = moreChildren;
      }
   }
   
   /**
    * Makes two passes over the file: one to find the encoding, one to parse with it.
    */
   public Set read( File specFile )
      throws BusObjDocumentException, DOMException, IOException
   {
      String tempEncode = "UTF-8";  // default to UTF-8

      BufferedReader reader = null;
      try
      {
         // open the file
         reader = new BufferedReader(
            new InputStreamReader( new FileInputStream( specFile ), tempEncode ) );
         // find the first line with a '<?xml' tag - check for "encoding=" 
         String nextLine = reader.readLine();
         while ( nextLine != null )
         {
            // Only the first line containing "<?xml" is inspected. If no such line exists, UTF-8
            // stays.
            if ( nextLine.indexOf( "<?xml" ) >= 0 )
            {
               // Trace for encoding="ISO-8859-1": loc1 finds "encoding", then the next double
               // quote, and is stepped past it. loc2 finds the closing quote, and the substring is
               // ISO-8859-1. Only double quotes are searched, so single-quoted values are not
               // picked up as such.
               int loc1 = nextLine.indexOf( "encoding" );
               if ( loc1 > 0 )
               {
                  loc1 = nextLine.indexOf( '"', (loc1+1) );
                  if ( loc1 > 0 )
                  {
                     int loc2 = nextLine.indexOf( '"', ++loc1 );
                     if ( loc2 > loc1 )
                        tempEncode = nextLine.substring( loc1, loc2 );
                  }
               }

               // verify that the encoding is supported
               tempEncode.getBytes( tempEncode );
               break;
            }

            nextLine = reader.readLine();
         }
      }
      catch ( Exception e )
      {
         // Any failure in the sniffing pass falls back to UTF-8. If the file cannot be opened at
         // all, the second open below raises the IOException to the caller.
         tempEncode = "UTF-8";  // default to UTF-8
      }
      finally { if ( reader != null ) { reader.close(); reader = null; } }

      Reader specIn = null;
      try
      {
         // Reopens from the start so the parser sees the whole document, including the declaration
         // already consumed above.
         specIn = new BufferedReader(
            new InputStreamReader( new FileInputStream( specFile ),
                                   tempEncode ) );
   
         return read( specIn );
      }
      finally { if (specIn != null ) { specIn.close(); specIn = null; } }
   }

   public Set read( Reader reader ) 
      throws BusObjDocumentException, DOMException, IOException
   {
      DOMBuilder   domBuilder = null;

      try
      {
		// The builder is obtained per call and released in the finally block, whether parsing
		// succeeds or throws.
		domBuilder = DOMBuilder.getInstance();
		Element   top      = domBuilder.build( reader ).getRootElement();

		initNamespaces( top );

		// Cached for getSimpleTypeDef, getComplexTypeDef and readBoAttribute, so they must be set
		// before any readBoSpec call.
		m_simpleTypes  = top.getChildren( "simpleType", m_xs );
		m_complexTypes = top.getChildren( "complexType", m_xs );

		// get all the busObj element children (set doesn't allow dupes)
		Set specSet = new HashSet();
		BusObjSpecDefinition busSpec;
		Element builderElement;
		Iterator iterator =
			top.getChildren( "element", m_xs ).iterator();
		// Every top-level xs:element is examined. Those without a bx boDefinition appinfo give
		// null and are skipped, and a duplicate definition is dropped by the set.
		while ( iterator.hasNext() )
		{
			builderElement = (Element)iterator.next();
			busSpec = readBoSpec( builderElement );
			if ( busSpec != null )
			{
				super.addBusObjSpecDefinition( busSpec );
				specSet.add( busSpec );
			}
		}
		
		return specSet;
      }
      catch ( NullPointerException e )
      {
         // Missing required structure, such as an element whose type has no xs:sequence, surfaces
         // as a NullPointerException. It is rethrown as BusObjDocumentException carrying the
         // exception text.
         throw new BusObjDocumentException( e.toString() );
      }
      finally
      {
         if ( domBuilder != null )
         {
            domBuilder.release();
            domBuilder = null;
         }
      }
   }

   private void initNamespaces( Element element )
      throws BusObjDocumentException, DOMException, IOException
   {
      String tns = element.getAttributeValue( "targetNamespace" );
      if ( tns == null )
         throw new BusObjDocumentException( "targetNamespace" );

      // The target namespace must begin with the prefix from the inherited
      // getTargetNamespacePrefix. Otherwise the namespace itself becomes the exception message.
      if ( ! tns.startsWith( super.getTargetNamespacePrefix() ) )
         throw new BusObjDocumentException( tns );

      // Only namespace declarations beyond the root's own are scanned, and a later matching
      // declaration replaces an earlier one.
      Iterator iterator = element.getAdditionalNamespaces().iterator();
      Namespace namespace;
      while ( iterator.hasNext() )
      {
         namespace = (Namespace)iterator.next();
         if ( namespace.getURI().equals( tns ) )
            m_bo = namespace;
         else if ( namespace.getURI().equals( BusObjSpecConstants.URI_VALREDOR ) )
            m_bx = namespace;
      }

      // The bx namespace is mandatory, while the bo namespace is optional, and its prefix fields
      // are set only when it is found.
      if ( m_bx == null )
         throw new BusObjDocumentException( "bx:" );

      if ( m_bo != null )
      {
         m_boPrefix = m_bo.getPrefix();
         if ( m_boPrefix.length() > 0 )
         {
            m_boQualifier = m_boPrefix + ":";
            m_boPrefixOffset = m_boQualifier.length();
         }
      }
      m_bxPrefix = m_bx.getPrefix();
      if ( m_bxPrefix.length() > 0 )
      {
         m_bxQualifier = m_bxPrefix + ":";
         m_bxPrefixOffset = m_bxQualifier.length();
      }

      m_xs = element.getNamespace();

      // The root must be in the XML Schema namespace. Its prefix is then used to recognize
      // built-in base types.
      if ( ! m_xs.getURI().equals( "http://www.w3.org/2001/XMLSchema" ) )
         throw new BusObjDocumentException( m_xs.getURI() );

      m_xsPrefix = m_xs.getPrefix();
      if ( m_xsPrefix.length() > 0 )
      {
         m_xsQualifier = m_xsPrefix + ":";
         m_xsPrefixOffset = m_xsQualifier.length();
      }
   }

   private BusObjSpecDefinition readBoSpec( Element entity )
      throws BusObjDocumentException, DOMException, IOException
   {
      // The type lookup runs before the boDefinition check. A type attribute whose prefix differs
      // from the bo prefix therefore throws even for an element that would be skipped.
      Element complexTypeDef = getComplexTypeDef( entity ); 
      Element boAppInfo = getBxAppInfo( entity, "boDefinition" );
      if (boAppInfo == null)
          return null;

      String boName    = entity.getAttributeValue( "name" );
      String version   = boAppInfo.getAttributeValue( "version" );
      String appSpecificInfo = getAppSpecificInfoText( boAppInfo );

      BusObjSpecDefinition busObjSpecDef;
      busObjSpecDef = new BusObjSpecDefinition(
            boName, version, appSpecificInfo );

      // Each element in the type's xs:sequence becomes one BusObjSpecAttribute, added in document
      // order.
      Iterator elementIterator =
         complexTypeDef.getChild( "sequence", m_xs )
            .getChildren( "element", m_xs ).iterator();

      while ( elementIterator.hasNext() )
      {
         busObjSpecDef.add(
            readBoAttribute( (Element)elementIterator.next() ) );
      }

      // The verb attribute is optional. When present, each enumeration value of its simple type
      // becomes a verb, with appSpecificInfo from that value's boVerb appinfo, or null if there is
      // none.
      Element verbAttribute = getNamedAttributeElement(
         complexTypeDef, "verb" );

      if ( verbAttribute != null )
      {
         elementIterator =
            getSimpleTypeDef( verbAttribute ).getChild( "restriction", m_xs )
            .getChildren( "enumeration", m_xs ).iterator();

         while ( elementIterator.hasNext() )
         {
            Element enumFacetElement = (Element)elementIterator.next();
            String nextVerb = enumFacetElement.getAttributeValue( "value" );

            appSpecificInfo = getAppSpecificInfoText(
               getBxAppInfo( enumFacetElement, "boVerb" ) );

            BusObjSpecVerb bovSpec =
               new BusObjSpecVerb( nextVerb, appSpecificInfo );

            busObjSpecDef.add( bovSpec );
         }
      }

      return busObjSpecDef;
   }

   /**
    * Returns the first xs:attribute child whose name matches, or null if none does.
    */
   private Element getNamedAttributeElement(
      Element parent,
      String name )
      throws BusObjDocumentException, DOMException, IOException
   {
      java.util.Iterator iterator =
         parent.getChildren( "attribute", m_xs ).iterator();

      Element elementAllAttributes;
      Element namedAttribute = null;
      while ( iterator.hasNext() )
      {
         elementAllAttributes = (Element)iterator.next();
         if ( name.equals(
            elementAllAttributes.getAttributeValue( "name" ) ) )
         {
            namedAttribute = elementAllAttributes;
            break;
         }
      }
      return namedAttribute;
   }

   /**
    * An element without a type attribute uses its inline xs:simpleType. Otherwise the named type
    * is looked up among the cached top-level simple types.
    */
   private Element getSimpleTypeDef( Element parent ) 
      throws BusObjDocumentException, DOMException, IOException
   {
      String type = parent.getAttributeValue( "type" );
      if ( type == null )
         return parent.getChild( "simpleType", m_xs );

      Element typeDef = null;
      typeDef = getQualifiedNamedChild( m_simpleTypes, type, m_boPrefix );

      return typeDef;
   }

   private Element getComplexTypeDef( Element parent )
      throws BusObjDocumentException, DOMException, IOException
   {
      String type = parent.getAttributeValue( "type" );
      if ( type == null )
         return parent.getChild( "complexType", m_xs );

      Element typeDef = null;
      typeDef = getQualifiedNamedChild( m_complexTypes, type, m_boPrefix );

      return typeDef;
   }

   /**
    * Trace: name "bo:Order" with prefix "bo" gives index 2 and prefix "bo", which matches, so
    * "Order" is looked up by name. A name whose prefix is absent or different raises
    * BusObjDocumentException. A null list or null prefix returns null.
    */
   private Element getQualifiedNamedChild( List list, String name, String prefix )
      throws BusObjDocumentException, DOMException, IOException
   {
      if ( list == null || prefix == null )
         return null;

      int index = -1;
      String typePrefix = null;

      if ( name != null )
         index = name.indexOf( ":" );

      if ( index != -1 )
         typePrefix = name.substring( 0, index );

      if ( prefix.equals( typePrefix ) == false )
         throw new BusObjDocumentException( typePrefix );

      // A name ending in the colon, such as "bo:", has no local part and returns null.
      if ( name.length() <= (index+1) )
         return null;

      // typePrefix is reused here to hold the local name after the colon.
      typePrefix = name.substring( index + 1 );

      Iterator iterator =  list.iterator();

      Element typeElement;
      Element typeDef = null;
      while ( iterator.hasNext() )
      {
         typeElement = (Element)iterator.next();
         if ( typePrefix.equals(
            typeElement.getAttributeValue( "name" ) ) )
         {
            typeDef = typeElement;
            break;
         }
      }
      return typeDef;
   }

   private BusObjSpecAttribute readBoAttribute( Element entity )
      throws BusObjDocumentException, DOMException, IOException
   {
      Element boAppInfo = getBxAppInfo( entity, "boAttribute" );

      Element attributeInfo = boAppInfo == null
         ? null
         : boAppInfo.getChild( "attributeInfo", m_bx );

      Element objectChildInfo = boAppInfo == null ? null :
         boAppInfo.getChild( "childObjectInfo", m_bx );

      String name    = entity.getAttributeValue( "name" );
      String type    = entity.getAttributeValue( "type" );

      String defaultValue = entity.getAttributeValue( "default" );

      String appSpecificInfo = getAppSpecificInfoText( boAppInfo );
      String appDocumentation = getAppDocumentation( entity );
      // An attribute is required unless minOccurs is exactly "0". Absent minOccurs counts as
      // required.
      boolean isRequired = ! "0".equals( entity.getAttributeValue( "minOccurs" ) );

      boolean isKey = attributeInfo == null ? false :
               "true".equals(
         attributeInfo.getAttributeValue( "isKey" ) );
      boolean isForeign = attributeInfo == null ? false :
               "true".equals(
         attributeInfo.getAttributeValue( "isForeignKey" ) );

      String shortType = null;
		String basicType = null;
		String maxLengthTxt = null;
		String version = null;
		String relationship = null;
		boolean isMultipleCardinality = false;
		boolean isRequiredServerBound = false;
		Element complexType = null;
		Element sequenceElement;


      // Without a type attribute, the element either defines an inline simple type, whose xs base
      // is mapped below, or an inline complex type, which marks a child business object.
      if ( type == null )  // child BusObj or a type has to be defined 
      {
         Element simpleType = entity.getChild( "simpleType", m_xs );
         if ( simpleType != null )
         {
            Element resultElement = simpleType.getChild( "restriction", m_xs );
            basicType = resultElement.getAttributeValue( "base" );

            // Only bases in the XML Schema namespace are stripped and mapped. Any other base keeps
            // its prefix, matches no mapping, and throws below unless the name is ObjectEventId.
            if ( basicType.startsWith( m_xsQualifier ) )
            {
               basicType = basicType.substring( m_xsPrefixOffset );

               // is string ? get text type and maxLength
               if ( "string".equals( basicType ) )
               {
                  // For string bases, the bx textType overrides the plain "String" mapping, and
                  // xs:maxLength supplies the length.
                  if ( boAppInfo != null
                        && attributeInfo != null )
                  {
                     shortType = attributeInfo.getAttributeValue(
                              "textType" );
                  }

                  Element maxLength =
                     resultElement.getChild( "maxLength", m_xs );
                  if ( maxLength != null )
                     maxLengthTxt = maxLength.getAttributeValue( "value" );
               }
            }
         }
         else
         {
            complexType = entity.getChild( "complexType", m_xs );
         }
      } // end null type
		else if ( m_bo != null && type.startsWith( m_boQualifier )
		          && ( m_boQualifier.length() > 0 || type.indexOf( ':' ) < 0 ) )
		{

		  if ( getQualifiedNamedChild( m_simpleTypes, type, m_boPrefix ) == null )
		  {
			complexType = getQualifiedNamedChild( m_complexTypes, type, m_boPrefix );
		  }
		}
		else if ( type.startsWith( m_xsQualifier ) )
		{
		  // With an empty xs qualifier, every type reaches this branch and is used whole as the
		  // base type.
		  basicType = type.substring( m_xsPrefixOffset );
		}

      // For a child business object, the first sequence element's ref, with its prefix removed,
      // becomes the type. A ref without a prefix leaves shortType unset. maxOccurs "unbounded"
      // makes the cardinality "n".
      if ( complexType != null ) // child BusObj
      {
         sequenceElement =
            complexType.getChild( "sequence", m_xs );

         Element subElement = sequenceElement.getChild( "element", m_xs );
         if (subElement!= null )
         {
            String subType = subElement.getAttributeValue( "ref" );
            if (subType != null)
            {
               int indxPfx = subType.indexOf(':') ;
               if (indxPfx > 0)
                  shortType = subType.substring(indxPfx+1);  // remove prefix
            }
			
			String maxOccurs = subElement.getAttributeValue("maxOccurs");
			isMultipleCardinality = "unbounded".equals(maxOccurs);
            
         }

         if (objectChildInfo != null) 
         {
            version =  objectChildInfo.getAttributeValue("version");

            relationship =  objectChildInfo.getAttributeValue("relationship");
            // isRequiredServerBound is read from the boAttribute element itself, not from
            // childObjectInfo.
            isRequiredServerBound = "true".equals(boAppInfo.getAttributeValue("isRequiredServerBound"));
         }

      } // end ChildBO info

      // An attribute named ObjectEventId is always typed String, whatever its schema type.
      if ( "ObjectEventId".equals(name) )
         shortType = "String";

		// map the XML schema base type to the attribute type
		if (shortType == null)
		{
			// Maps the five supported XML Schema bases. Others, such as "date", leave shortType
			// null.
			if ("boolean".equals(basicType)) 
			  shortType = "Boolean";
			else if ("int".equals(basicType)) 
			  shortType = "Integer";
			else if ("float".equals(basicType)) 
			  shortType = "Float";
			else if ("double".equals(basicType)) 
			  shortType = "Double";
			else if ("string".equals(basicType)) 
			  shortType = "String";
		}
	  
      // error if we did not find a type or an ObjectInfo info
      if ( shortType == null )
         throw new BusObjDocumentException( basicType );
         
      // Defaults when absent: maxLength 255, version "*.*.*", cardinality "1", relationship
      // "Containment". A non-numeric maxLength makes Integer.parseInt throw NumberFormatException.
      return new BusObjSpecAttribute(
                  name,
                  shortType,
                  isKey,
                  isForeign,
                  isRequired,
                  appSpecificInfo,
                  (maxLengthTxt == null) ? 255 : Integer.parseInt( maxLengthTxt ),
                  defaultValue,
                  (version == null) ? "*.*.*" : version,
			      isMultipleCardinality ? "n" : "1",
                  relationship == null ? "Containment" : relationship,
                  isRequiredServerBound, appDocumentation
      );

   }


   /**
    * Returns true when maxOccurs is not "unbounded".
    */
   private boolean getIsSingleCardinality( Element entity )
      throws BusObjDocumentException, DOMException, IOException
   {
      return !"unbounded".equals(
         entity.getAttributeValue( "maxOccurs" ) );
   }

   /**
    * Follows xs:annotation, then xs:appinfo, then the named bx child. Any missing step, or a null
    * entity, yields null.
    */
   private Element getBxAppInfo( Element entity, String subElementName )
      throws BusObjDocumentException, DOMException, IOException
   {

	  if ( entity != null )
	  {
		 Element annotation = entity.getChild( "annotation", m_xs );
		 if ( annotation != null )
		 {
			Element appInfo = annotation.getChild( "appinfo", m_xs );
			return appInfo != null ? appInfo.getChild( subElementName, m_bx ) : null;
		 }
	  }

	   return null;
   }

   /**
    * Returns the text of the bx appSpecificInfo child, or null when the appinfo element is null.
    */
   private String getAppSpecificInfoText( Element appInfoElement )
      throws BusObjDocumentException, DOMException, IOException
   {
      return appInfoElement != null
            ? appInfoElement.getChildText(
                  "appSpecificInfo", m_bx )
            : null;
   }


   /**
    * Returns the text of xs:annotation/xs:documentation, or null when either is absent.
    */
   private String getAppDocumentation( Element entity )
      throws BusObjDocumentException, DOMException, IOException
   {
      if ( entity != null )
	  {
		 Element annotation = entity.getChild( "annotation", m_xs );
		 return (annotation != null ? annotation.getChildText( "documentation", m_xs ) : null);
	  }

	  return null;
   }
}
