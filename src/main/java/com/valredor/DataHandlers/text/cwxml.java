/*
 * Turns a business object tree into an indented XML string and parses XML back into a business
 * object through a SAX parser. Output goes in three steps that share one StringWriter, one
 * IndentLevel counter and one name-to-prefix map. First the root tag and its namespace
 * declarations are written. Then processBusObj walks the attributes recursively. Last, the root
 * end tag is written. The mode flag, set from the XMLNameSpaceFormat option, picks the tag names.
 * In short mode they are "Qn:name" prefixes. Otherwise they are "Type:name", with one declared
 * namespace per type.
 */
package com.valredor.DataHandlers.text;

import PrineVel.BusinessObjectInterface;
import PrineVel.CxHashMap;
import PrineVel.CxObjectAttr;
import PrineVel.CxObjectContainerInterface;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.ReturnStatusDescriptor;

import com.valredor.DataHandlers.DataHandler;
import com.valredor.DataHandlers.Exceptions.CW_BOFormatException;
import com.valredor.DataHandlers.Exceptions.MalformedDataException;
import com.valredor.DataHandlers.cwxml.CWXMLReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Iterator;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class converts business objects to an XML string representation and vice versa.
 */

public class cwxml extends DataHandler implements BusObjConstants {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Determine all unique business object types and add their names to the HashSet typeNames.
     */
    private void processNames(BusinessObjectInterface bo,HashSet typeNames,String topBOName) throws CW_BOFormatException {
        // A null object, such as an unset single child, contributes no type names and ends this
        // branch of the recursion.
        if (bo == null) {
          return;
        }
        try {

          int    count;
          int    i;

          count = bo.getAttrCount();
       
          for (i = 0; i < count-1; ++i) {
              
            CxObjectAttr attr = bo.getAttrDesc(i);

              // Ignored object attributes are not walked, so their types get no namespace
              // declaration or prefix.
              if (attr.isObjectType() && !bo.isIgnore(i)) {
                  String boType = attr.getTypeName();
                  // Types whose name matches the top object's name, ignoring case, are neither
                  // recorded nor descended into, because the root already gets Q1 and its own
                  // namespace. The set drops duplicate names, so a type reached by several paths
                  // is stored once.
                  if (!boType.equalsIgnoreCase(topBOName)) {
                      typeNames.add(boType);
                      if (attr.isMultipleCard()) {
                          CxObjectContainerInterface container = (CxObjectContainerInterface)bo.getAttrValue(i);
                          // The null check in the loop condition lets an unset container count as
                          // having no elements.
                          for (int count1 = 0; container != null && count1 < container.getObjectCount(); count1++) {
                              processNames(container.getBusinessObject(count1),typeNames,topBOName);
                          }
                      }
                      else {
                          // A single child is cast to BusinessObjectInterface. If the cast fails,
                          // the catch below reports it as a CW_BOFormatException.
                          processNames((BusinessObjectInterface)bo.getAttrValue(i),typeNames,topBOName);
                      }
                  }
              }

          }

        }
        catch (Exception e) {

          // Any failure during the walk, including a failed cast, is reported
          // only as a format exception carrying the original message.
          throw new CW_BOFormatException(e.getMessage());

        }
    }

    /**
     * Get the business object definition and data out of an XML string representation
     * and fill in the supplied business object.
     *
     * @param data         The reader supplying the XML.
     * @param boi          The business object interface.
     * @param returnStatus The return status of the operation.
     */
    public void getBO(Reader data, BusinessObjectInterface boi, Object returnStatus) throws Exception {

        // Parse the XML string which will load the BO.
        parseData(data, boi, returnStatus);

    }

    /**
     * Get the business object out of an XML string representation.
     *
     * @param data         The reader supplying the XML.
     * @param returnStatus The return status of the operation.
     * @return The business object built from the XML.
     */
    public BusinessObjectInterface getBO(Reader data, Object returnStatus) throws Exception {
        // Passing null for the target object means the result is whatever CWXMLReader.getBO
        // returns after the parse.
        return parseData(data, null, returnStatus);
    }

    /**
     * Get value out of business object and store it into the XML string 
     * representation. 
     *
     * @param bo The business object.
     * @param returnStatusIn The return status descriptor, or null.
     * @return The XML string representation of the business object.
     */

    public String getStringFromBO(BusinessObjectInterface bo, Object returnStatusIn) throws Exception {  
        IndentLevel indent = new IndentLevel(0);
        boolean shortNamespace = false;
        // Short mode is chosen only when the option equals "short", ignoring case. A missing or
        // different value keeps the full namespace format.
        String opt = getOption("XMLNameSpaceFormat");
        if ( opt != null && opt.equalsIgnoreCase("short")) {
        	shortNamespace = true;
        }
    	
        // Filled by onBusObjBegin with business object names mapped to prefixes, then read at
        // every level of processBusObj.
        CxHashMap map = new CxHashMap();
        if (bo == null) {
            throw new CW_BOFormatException("The top level BusinessObject is NULL!");   
        }
        try {
            // Reserves 2*1024*1024 = 2,097,152 characters up front. The writer still grows if the
            // XML is longer.
            StringWriter sw = new StringWriter(2*1024*1024);
            // The order matters: begin writes the XML declaration and the open root tag, the body
            // fills it, and end closes it with the same tag name.
            onBusObjBegin(bo, returnStatusIn, sw, indent, map, shortNamespace);
            processBusObj(bo, 0, sw, indent, map, shortNamespace);
            onBusObjEnd(bo, sw, indent, shortNamespace);
            
            return sw.toString();
        } catch (Exception xe) {
            throw xe;
        }
    	
    }
    public InputStream getStreamFromBO(BusinessObjectInterface bo, Object returnStatus) throws Exception {
    	String s = this.getStringFromBO(bo, returnStatus);
    	// Encoded as UTF8 to match the encoding="UTF-8" written in the XML declaration.
    	return new ByteArrayInputStream(s.getBytes("UTF8")); 
    }
    
    
    private void onBusObjBegin(BusinessObjectInterface bo, Object returnStatusIn, StringWriter sw, IndentLevel indent, CxHashMap map, boolean shortNamespace) 
    		throws IOException, CW_BOFormatException  {
    	String topBOName = bo.getName();
    	HashSet typeNames = null;
	    // BEG BO
	    writeln("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", sw);
	    // When a status is given, it must be a ReturnStatusDescriptor, or the cast throws. Its
	    // status code and error string go into a CWRSD processing instruction ahead of the root
	    // element.
	    if (returnStatusIn != null) {
	    	// write the RSD
	    	String rsdtag = null;
	    	String status = null;
	    	String description = null;
	    	int iStatus = ((ReturnStatusDescriptor)returnStatusIn).getStatus();
	    	status = Integer.toString(iStatus);
	    	description = ((ReturnStatusDescriptor)returnStatusIn).getErrorString();
	    	rsdtag = "<?CWRSD status=\"" + status + "\" description=\"" + description + "\"?>";
	    	writeln(rsdtag, sw);
	    }
	    typeNames = new HashSet();
	
	    // The type names are collected before any namespace is written, so every declaration can
	    // be placed on the root tag.
	    processNames(bo, typeNames, topBOName);
	    String ns = null;
	    if ( shortNamespace ) {
	        // writeln puts a line break between the root tag name and its xmlns:Q1 attribute. In
	        // short mode only the Q1 namespace is declared here; child prefixes are declared on
	        // each child element.
	        writeln("<Q1:"+topBOName, sw);
	        ns = topBOName;
	        write("xmlns:Q1=\"http://www.ibm.com/websphere/valredor/2002/BOSchema/"+topBOName+"\"", sw);
	    }
	    else {
	        // In full mode the root tag is named Type:Type, for example Order:Order, and the type
	        // name itself serves as the namespace prefix.
	        openTag(topBOName+":"+topBOName, sw, indent);
	        ns = topBOName;
	        String namespace = "http://www.ibm.com/websphere/valredor/2002/BOSchema/"+ns;
	        write(" xmlns:"+topBOName+"="+
	              "\""+namespace+"\"", sw);
	
	     }
	    // The root always gets Q1, and count starts at 1, so the first other type gets Q2. For
	    // types {Line, Addr}, one gets Q2 and the other Q3, following HashSet iteration order.
	    map.put(topBOName, "Q1");
	    int count = 1;
	    String prefixNum = null;
	    
	    for (Iterator i = typeNames.iterator(); i.hasNext();) {
	        String boType = (String)i.next();
	        if (!map.containsKey(boType)) {
	            count++;
	            prefixNum = "Q" + count;
	            map.put(boType, prefixNum);
	            // In full mode each nested type also gets an xmlns declaration on the root tag,
	            // using its own type name as the prefix.
	            if ( !shortNamespace) { 
	            	String ns2 = "http://www.ibm.com/websphere/valredor/2002/BOSchema/"+boType;
	            	write(" xmlns:"+boType+"="+
	                        "\""+ns2+"\"", sw);
	            } 
	        }
	    }
	    
	    if ( !shortNamespace) {
	    	write(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", sw); 
	    	   	
	        String outputPath = null;    	
	    	// The schema location pairs the root namespace with a file named after the root type,
	    	// for example "file:Order.xsd".
	    	outputPath = topBOName+".xsd";
	    	write(" xsi:schemaLocation=\"http://www.ibm.com/websphere/valredor/2002/BOSchema/"+topBOName+
	    	        				 " file:"+outputPath+"\"", sw);
	     
	    }
	    // Version, verb, locale and delta are written onto the root tag before it is closed.
	    onBusObjInfo(bo, sw);
	    closeTag(sw);
	    // No increment came before this, and decrement never goes below zero. The root's
	    // attributes are therefore written at the root's own indentation level.
	    indent.decrement();  
    }
    
    private void onBusObjInfo(BusinessObjectInterface bo, StringWriter sw) throws IOException {
        // Write version
        String version = bo.getBusinessObjectVersion();
        // A version of "0.0.0" is treated as unset and written as no attribute.
        if (!"0.0.0".equals(version)) {
            write(" version=\""+version+"\"", sw);
        }
        // Write verb
        String verb = bo.getVerb();
        if (verb != null) {
            write(" verb=\""+verb+"\"", sw);
        }
        // Write locale
        String locale = null;
        // The null check tests the result of toString, not getLocale itself.
        locale = bo.getLocale().toString();
        if (locale != null) {
            write(" locale=\""+locale+"\"", sw);
            }
        // Delta is always written as false
        write(" delta=\"false\"", sw);
	}
    
	private void onBusObjEnd(BusinessObjectInterface bo, StringWriter sw, IndentLevel indent, boolean shortNamespace) throws IOException{
    	// Balances the counter before the end tag; at zero it stays at zero.
    	indent.decrement();
        String topBOName = bo.getName();
        if ( shortNamespace) {
            writeEndTag("Q1:"+topBOName, sw, indent);
        }
        else {
            writeEndTag(topBOName+":"+topBOName, sw, indent);
        }
    }

    /**
     * The main processing loop of the cwxml.  Called by the 
     * public method.
     *
     * @param bo     	 The BusinessObjectInterface to be transalted into XML.
     * @param parentAttrInd  The index of the parent attribute for this BO.
     * @param sw     	 The StringWriter to contain the XML.
     * @param indent	 The current indentation level.
     * @param map	 The namespace prefixes by business object name.
     * @param shortNamespace	 Whether short namespace prefixes are written.
     */
    private void processBusObj(BusinessObjectInterface bo,
    							   int parentAttrInd,
                                   StringWriter sw,
                                   IndentLevel indent,
                                   CxHashMap map,
                                   boolean shortNamespace)
      throws CxObjectNoSuchAttributeException,
             IOException
    {
        int attrInd;
        CxObjectAttr attr;
        int count = bo.getAttrCount();        
        for (attrInd = 0; attrInd < count; ++attrInd) {
            attr = bo.getAttrDesc(attrInd);
            // The prefix is looked up from this object's name, so all of its attributes share one
            // prefix. A name missing from the map yields null, which full mode does not use.
            String prefix = (String)map.get(bo.getName());
            // Each attribute goes to one of three writers. A plain value becomes a leaf element, a
            // multiple-cardinality object becomes a container with one element per child, and a
            // single object becomes a wrapper around one child.
            if (!attr.isObjectType()) {
                onBusObjDataAttribute(bo, attrInd, sw, indent, prefix, shortNamespace);
            }
            else if (attr.isMultipleCard()) {
                onBusObjChildrenAttribute(bo, attrInd, sw, indent, prefix, map, shortNamespace);
            }
            else {
                onBusObjChildAttribute(bo, attrInd, sw, indent, prefix, map, shortNamespace);
            }
        }
    }
    
    /**
     * Processes data attribute.
     * 
     * @param bo
     * @param attrInd
     * @param sw
     * @throws CxObjectNoSuchAttributeException
     * @throws IOException
     */
    private void onBusObjDataAttribute(BusinessObjectInterface bo, int attrInd, StringWriter sw,  IndentLevel indent, String prefix, boolean shortNamespace)
        throws CxObjectNoSuchAttributeException, IOException {
        Object data     = bo.getAttrValue(attrInd);
        String dataValue = null;

        // Only when brokerName equals "WAS" are ignored or blank attributes written as replacement
        // strings. Otherwise a null value yields no element at all.
        if ( brokerName != null && brokerName.equals("WAS") ) {
        	if ( bo.isIgnore( attrInd ) || bo.isBlank(attrInd) ) {
        		int attrType = bo.getAttrDesc(attrInd).getTypeNum();
        		// For type numbers 5, 6 and 7, the value's own string is used, or "CxIgnore" when
        		// the value is null.
        		if ( attrType == 5 || attrType == 6 || attrType == 7 ) {
					dataValue = (data == null)?"CxIgnore":data.toString();
        		}
        		else if ( attrType == 2 ) {
        			// For type numbers 2, 3 and 4, the replacement string depends on whether the
        			// attribute is ignored or blank. Any other type number leaves dataValue null,
        			// so no element is written.
        			if ( bo.isIgnore(attrInd ) ) {
        				dataValue = intCxIgnoreReplace;
        			}
        			else if ( bo.isBlank(attrInd) ) {
        				dataValue = intCxBlankReplace;
        			}
        		}
        		else if ( attrType == 3 ) {
        			if ( bo.isIgnore(attrInd) ) {
        				dataValue = floatCxIgnoreReplace;
        			}
        			// Not chained with else, so an attribute that is both ignored and blank ends
        			// up with the blank replacement.
        			if ( bo.isBlank(attrInd) ) {
        				dataValue = floatCxBlankReplace;
        			}
        		}
        		else if ( attrType == 4  ) {
        			if ( bo.isIgnore(attrInd) ) {
        				dataValue = doubleCxIgnoreReplace;
        			}
        			else if ( bo.isBlank(attrInd) ) {
        				dataValue = doubleCxBlankReplace;
        			}
        		}
        	}
        	else {
        		dataValue = data.toString();
        	}
        }
        else {
        	dataValue = (data == null)?null:data.toString();
        }

        // The leaf tag is named from this object's name in full mode, or from its prefix in short
        // mode, joined with the attribute name. For example, Id = 7 gives <Order:Id>7</Order:Id>.
        writeSimpleTag(bo.getName(), bo.getAttrDesc(attrInd).getName(), dataValue, sw, indent, prefix, shortNamespace);
    }

    private void onBusObjChildAttribute(BusinessObjectInterface bo, int attrInd, StringWriter sw, IndentLevel indent, String prefix,
            CxHashMap map, boolean shortNamespace) throws CxObjectNoSuchAttributeException, IOException {
        BusinessObjectInterface childBO = (BusinessObjectInterface)bo.getAttrValue(attrInd);
        final String childType = bo.getAttrDesc(attrInd).getTypeName();
        String attrName = bo.getAttrName(attrInd);
        String parentName = bo.getName();
        // An unset child writes nothing, not even an empty wrapper element.
        if (childBO != null) {
            String childName = childBO.getName();
            String childPrefix = (String)map.get(childName);
            // Inside this branch the count passed is always 1 and childrenAttr is false, so a
            // single child's wrapper never gets a size attribute.
            onBusObjChildDefinitionBegin(attrName, parentName, childBO == null ? 0 : 1, false, sw, indent, prefix, shortNamespace);
            onBusObjChildObjectBegin(childBO, sw, indent, childPrefix, shortNamespace);
            // The recursion nests the child's attributes two levels deeper than the wrapper, one
            // level for the wrapper and one for the child element. The end calls below close them
            // in reverse order.
            processBusObj(childBO, attrInd, sw, indent, map, shortNamespace);
            onBusObjChildObjectEnd(childBO, sw, indent, childPrefix, shortNamespace);
            onBusObjChildDefinitionEnd(parentName, attrName, sw, indent, prefix, shortNamespace);
        }
    }

    private void onBusObjChildDefinitionBegin(String attrName, String parentName, int children, boolean childrenAttr,
            StringWriter sw, IndentLevel indent, String prefix, boolean shortNamespace)
            throws IOException {
        // BEG CHILD CONTAINER
        if ( shortNamespace ) {
            openTag(prefix + ":" + attrName, sw, indent);  
        }
        else {
            openTag(parentName+":"+attrName, sw, indent);        	
        }
        // A container with 3 children writes size="3", and a one-element container writes
        // size="1". A single-child wrapper, where childrenAttr is false, writes none.
        if (children > 1 || (children == 1 && childrenAttr)) {
            write(" size=\""+children+"\"", sw);
        }
        closeTag(sw);
        // Raises the indent for the child elements. onBusObjChildDefinitionEnd lowers it again
        // before the closing tag.
        indent.increment();
    }

    private void onBusObjChildrenAttribute(BusinessObjectInterface bo, int attrInd, StringWriter sw, IndentLevel indent, String prefix, CxHashMap map, boolean shortNamespace)
        throws CxObjectNoSuchAttributeException, IOException {

        CxObjectContainerInterface c = (CxObjectContainerInterface)bo.getAttrValue(attrInd);
        // A null container is treated as having zero children, and zero children skip the whole
        // attribute, so no empty container element is written.
        int children = (c == null)?0:c.getObjectCount();
        if (children > 0) {
            String attrName = bo.getAttrName(attrInd);
            String parentName = bo.getName();
            onBusObjChildDefinitionBegin(attrName, parentName, children, true, sw, indent, prefix, shortNamespace);
            BusinessObjectInterface childBO = null;
            String childName = null;
            String childPrefix = null;
            int childInd = 0;
            // All children share one container element. Each child gets its own element, opened,
            // filled recursively and closed in order.
            for (childInd = 0; childInd < children; ++childInd) {
                childBO = c.getBusinessObject(childInd);
                childName = childBO.getName();
                childPrefix = (String)map.get(childName);
                onBusObjChildObjectBegin(childBO, sw, indent, childPrefix, shortNamespace);
                processBusObj(childBO, attrInd, sw, indent, map, shortNamespace);
                onBusObjChildObjectEnd(childBO, sw, indent, childPrefix, shortNamespace);
            }
            onBusObjChildDefinitionEnd(parentName, attrName, sw, indent, prefix, shortNamespace);
        }
    }

    private void onBusObjChildObjectBegin(BusinessObjectInterface bo, StringWriter sw, IndentLevel indent, String prefix, boolean shortNamespace)
        throws IOException {
    	String topBOName = bo.getName();
        
        // In short mode each child element declares its own prefix again, bound to a namespace
        // built from the child's name. This keeps the prefix resolvable even though the root
        // declares only Q1.
        if ( shortNamespace ) {
	        // BEG ENTITY
	        openTag(prefix+":"+bo.getName(), sw, indent);
	        String namespace = "http://www.ibm.com/websphere/valredor/2002/BOSchema/"+topBOName;
	        write(" xmlns:"+prefix+"="+
	              "\""+namespace+"\"", sw);
        }
        else {
            openTag(topBOName+":"+topBOName, sw, indent);
        }

        // Children carry the same version, verb, locale and delta attributes as the root.
        onBusObjInfo(bo, sw);
        closeTag(sw);
        indent.increment();
    }
    
    private void onBusObjChildObjectEnd(BusinessObjectInterface bo, StringWriter sw, IndentLevel indent, String prefix, boolean shortNamespace)
        throws IOException {
        // END ENTITY
        indent.decrement();
        // The end tag must rebuild exactly the name used by onBusObjChildObjectBegin, from the
        // same prefix or type name.
        String topBOName = bo.getName();
        
        if (shortNamespace) {
            writeEndTag(prefix+":"+topBOName, sw, indent);
        }
        else {
            writeEndTag(topBOName+":"+topBOName, sw, indent);
        }
    }

    /**
     * The end tag name must match the one built in onBusObjChildDefinitionBegin, from the same
     * prefix, parent name and attribute name.
     */
    private void onBusObjChildDefinitionEnd(String parentName, String attrName, StringWriter sw, IndentLevel indent, String prefix, boolean shortNamespace)
      throws IOException  {
        // END CHILD CONTAINER
        indent.decrement();
        
        if (shortNamespace) {
            writeEndTag(prefix + ":" + attrName, sw, indent);
        }
        else {
            writeEndTag(parentName+":" + attrName, sw, indent);	
        }
    }
    
    // Utility methods for formatting the XML
    private void openTag(String tagName, StringWriter sw, IndentLevel indent) throws IOException {
        // Leaves the tag open so the caller can append attributes before closeTag writes ">".
        writeIndent(sw, indent);
        sw.write("<" + tagName);
    }
    
    private void closeTag(StringWriter sw) throws IOException {
      writeln(">", sw);
    }
    
    /**
     * Writes the indent first, so the end tag lines up with its open tag once the counter has been
     * lowered.
     */
    private void writeEndTag(String term, StringWriter sw, IndentLevel indent) throws IOException {
        // write end tag name
        writeIndent(sw, indent);
        writeln("</" + term + ">", sw);
    }
    
    private void writeSimpleTag(String parentName, String term, String value, StringWriter sw, IndentLevel indent, String prefix, boolean shortNamespace)
        throws IOException {
        // A null value writes no element. This is how unset data attributes are left out.
        if (value == null) {
            return;
        }
        String dataTag = null;
        if (shortNamespace) {
            dataTag = prefix + ":" + term;
        }
        else {          
            dataTag = parentName+":"+term;
        }       
        openTag(dataTag, sw, indent);
        // Only the value is escaped. The tag names are built from object and attribute names and
        // written as they are.
        value = normalize(value);
        writeln(">" + value + "</" + dataTag + ">", sw);
    }

    /**
     * Line breaks come from LINE_SEPARATOR, not the platform default.
     */
    private void writeln(String s, StringWriter sw) throws IOException {
        sw.write(s);
        sw.write(LINE_SEPARATOR);
    }    
    
    private void write(String s, StringWriter sw) throws IOException {
        sw.write(s);
    }    
    
    private static final String TAB = "  ";
    /**
     * Two spaces are written per indent level, so level 3 gives six spaces.
     */
    private void writeIndent(StringWriter sw, IndentLevel indent) throws IOException {
        if (TAB != null) {
            // Indent by constant number of tabs
            for(int i = 0; i < indent.getValue(); i++) {
                sw.write(TAB);
            }
        }
    }
    /**
     * A mutable counter passed by reference, so the recursive writers share one indentation depth.
     */
    public class IndentLevel {
        public int value;
        public IndentLevel(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        public void increment() {
            value++;
        }
        /**
         * Floors at zero, so extra decrements, such as the ones around the root, cannot make the
         * indentation negative.
         */
        public void decrement() {
            if(value > 0) {
                value--;
            }
        }
    }
    
    /**
     * Normalizes the given string by changing every '<', '>', '&', '"', ''', '\r', and '\n' to a
     * character entity reference.
     *
     * @param s The string to normalize.
     */
    private String normalize(String s) {
      
        // A null value passes through as null.
        if (s == null) return null;
      
        // The buffer is created only at the first character that needs escaping. A string needing
        // none is returned as the same instance.
        StringBuffer str = null;
        int len = s.length();
      
        int lasti = 0;
        for (int i = 0; i < len; i++) {
            String entity;
            char   ch = s.charAt(i);
            if      (ch == '<') entity = "&lt;";
            else if (ch == '>') entity = "&gt;";
            else if (ch == '&') entity = "&amp;";
            else if (ch == '"') entity = "&quot;";
            else if (ch == '\'') entity = "&apos;";
            else if (ch == '\r') entity = ENTITY_CR;
            else if (ch == '\n') entity = ENTITY_NL;
            else                {

              entity = null;

            }
            // A match copies the unescaped text since lasti, then the entity.
            if (entity != null) {
                if (str == null) {
                    str = new StringBuffer();
                }
                if (lasti < i) {
                    str.append(s.substring(lasti, i));
                }
                str.append(entity);
                // lasti marks the first character not yet copied. For "a<b", at i=1 "a" is copied,
                // then &lt;, and lasti becomes 2.
                lasti = i+1;
            }
        }
      
        // Appends the tail after the last escaped character. For "a<b", this adds "b" to give
        // "a&lt;b".
        if (str != null && lasti < len) {
            str.append(s.substring(lasti));
        }
      
        return (str != null) ? str.toString() : s;
    }
    
    
    protected BusinessObjectInterface parseData(Reader data, BusinessObjectInterface bo, Object returnStatus) throws Exception {

        // Without the standard SAX driver property, the Xerces parser class is requested by name.
        // With it, the factory uses the class the property names.
        String property = System.getProperty("org.xml.sax.driver");
        XMLReader parser  = null;
        if ( property == null ) {
            parser = org.xml.sax.helpers.XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
        }
        else {
            parser = org.xml.sax.helpers.XMLReaderFactory.createXMLReader(); 
        }
        // Keep external entities and external DTDs out of the parse
        disableFeature(parser, "http://xml.org/sax/features/external-general-entities");
        // Each feature is turned off separately. A parser that lacks one still parses, just
        // without that setting.
        disableFeature(parser, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(parser, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        // The same reader object receives both content and error events, and the parsed business
        // object is read back from it after parse returns.
        CWXMLReader cwxmlReader = new CWXMLReader(bo, false, "cwxml: ",returnStatus, brokerName);
        parser.setContentHandler(cwxmlReader);
        parser.setErrorHandler(cwxmlReader);        
        try {
            parser.parse(new InputSource(data));
            return cwxmlReader.getBO();
        }
        catch (SAXException e) {
            // A SAXException that wraps another exception is unwrapped, so callers see the
            // original failure.
            Exception target = e.getException();
            if ( target != null ) {            	
                throw target;
            }
            // A SAX error that carries only a message is rethrown as MalformedDataException. One
            // with neither a wrapped exception nor a message is rethrown unchanged.
            String msg = e.getMessage();
            if ( msg != null ) {
                throw new MalformedDataException(msg);
            }
            throw e;
        }
    }

    /**
     * Turns one parser feature off. setFeature throws a SAXException subclass when a feature is
     * unknown or unsupported, and that exception is swallowed here.
     */
    private static void disableFeature(XMLReader parser, String feature) {
        try {
            parser.setFeature(feature, false);
        }
        catch (SAXException e) {
            // The configured parser does not know this feature; go on without it
        }
    }
     
}
