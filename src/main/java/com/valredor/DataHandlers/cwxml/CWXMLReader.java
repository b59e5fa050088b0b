package com.valredor.DataHandlers.cwxml;

import PrineVel.BusinessObject;
import PrineVel.BusinessObjectInterface;
import PrineVel.CxObjectAttr;
import PrineVel.CxObjectBase;
import PrineVel.CxObjectContainer;
import PrineVel.CxObjectSpec;
import PrineVel.CxStringBuffer;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.ReturnStatusDescriptor;

import com.valredor.DataHandlers.text.BusObjConstants;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The CWXMLReader is the class that does the first step in transforming a ValreDor XML 
 * document into a BusinessObject.  It extends org.xml.sax.helpers.DefaultHandler
 */
public class CWXMLReader extends DefaultHandler implements BusObjConstants {

	private static final String copyright =
		"(C) Copyright Sample Corporation 1997, 2003.";

	private BusinessObject topBO;
	private BusinessObject currBO;
	private Stack contextStack;
	private Context currentContext;
	private String currentTag;
	private CxStringBuffer buf;
	
	// holds the return status descriptor
	public Object rsd;
	
	// broker name; "WAS" enables the ignore/blank replacement handling of attribute values
	private String brokerName = null;

	/**
	 * Constructor method
	 * 
	 * @param bfi BusinessObjectInterface ->cast to BusinessObject
	 * @param expectDelta boolean
	 * @param opName String
	 * @param rsd Object
	 * @param brokerName String
	 */
	public CWXMLReader(
		// the BO to use.
		BusinessObjectInterface bfi,
		boolean expectDelta,
		String opName,
		// holds the return status descriptor
		Object rsd,
		String brokerName)
		{
		// The first parsed element replaces this, so getBO returns the passed object only if no
		// element was seen.
		topBO = (BusinessObject)bfi;
		contextStack = new Stack();
		buf = new CxStringBuffer();
		this.rsd = rsd;
		this.brokerName=brokerName;
	}

	//Receive notification of the beginning of the document.

	/**
     * Set things to be reset in the beginning of a document
	 * 
	 * @throws org.xml.sax.SAXException
	 */
	public void startDocument() throws org.xml.sax.SAXException {
		// Resets parse state so one reader can be reused for another document. topBO itself is
		// reset at the first element.
		contextStack.clear();
		currentContext = null;
		currentTag = null;
	}

	//Receive notification of the start of an element.

	/**
     * Called when the parser encounters a start tag of the xml
	 * 
	 * @param uri String
	 * @param localName String
	 * @param qName String
	 * @param attrs Attributes
	 * @throws org.xml.sax.SAXException
	 */
	public void startElement(
		String uri,
		String localName,
		String qName,
		Attributes attrs)
		throws org.xml.sax.SAXException {

		// The first element of the document is the top-level BO, and its local name becomes the BO
		// type name.
		if (currentContext == null) {
			try {
				beginBusObj(uri, localName, attrs, true);
			} catch (Exception e) {
				throw new SAXException(e);
			}
			return;
		}
		// A position below zero means a child group is open but no BO element has started, so this
		// element opens the next instance of that group.
		if (currentContext.getPosition() < 0) {
			try {
				beginBusObj(uri, localName, attrs, false);
			} catch (Exception e) {
				throw new SAXException(e);
			}
			return;
		}

		BusObjContext boc = currentContext.getBusObjContext();
		CxObjectSpec bos = boc.getSpec();

		try {
			// An element name the spec does not know leaves through the catch below as a
			// SAXException.
			CxObjectAttr coa = bos.getAttribute(localName);
			// Attributes skipped in the XML are filled up to the named one. For example, with
			// position 2 and the element naming attribute 5, attributes 2, 3 and 4 are set null,
			// or left untouched if object-typed (group size 0 creates nothing).
			for (int i = currentContext.getPosition(); i < bos.getAttributeIndex(localName); i++) {
				if (bos.getAttribute(i).isObjectType()) {
					try {
						onBusObjChildDefinitionBegin(boc, i, null, 0);
						onBusObjChildDefinitionEnd(boc, null);
					} catch (Exception e) {
						throw new SAXException(e);
					}
				} else {
					try {
						onBusObjAttribute(i, null);
					} catch (Exception e) {
						throw new SAXException(e);
					}
				}
				currentContext.incPosition();
			}
			if (coa.isObjectType()) {
				Context previousContext = currentContext;
				// Pushed before beginChildContext, which still reads currentContext as the parent
				// for position and spec.
				contextStack.push(currentContext);
				String bon = coa.getTypeName();
				// Child elements must use this namespace. endElement compares URIs to tell the
				// group wrapper's end from an inner end.
				String nsURI = "http://www.ibm.com/websphere/valredor/2002/BOSchema/" + bon;
				try {
					currentContext =
						beginChildContext(
							nsURI,
							localName,
							bon,
							attrs.getValue("size"));
					if (currentContext == null) {
						currentContext = previousContext;
						contextStack.pop();
					}
				} catch (Exception e) {
					throw new SAXException(e);
				}
			} else {
				// A set currentTag marks a simple attribute, and characters only collects text
				// while it is set.
				currentTag = localName;
			}
		} catch (CxObjectNoSuchAttributeException e) {
			throw new SAXException(e);
		}
	}

	/**
     * Called when the start of a busobj definition is being parsed
	 * 
	 * @param parentBOC BusObjContext
	 * @param position int
	 * @param boc BusObjContext
	 * @param groupSize int
	 * @throws Exception
	 */
	private void onBusObjChildDefinitionBegin(
		BusObjContext parentBOC,
		int position,
		BusObjContext boc,
		int groupSize)
		throws Exception {
		// A size of zero or less creates no child and leaves currBO unchanged.
		if (groupSize <= 0) {
			return;
		}
		if (boc == null) {
			return;
		} else {
			String bon = boc.getName();
			CxObjectAttr coa = parentBOC.getSpec().getAttribute(position);
			// All groupSize instances are created up front in one container. currBO moves to the
			// first, and later BO elements pick theirs by count in onBusObjChildObjectBegin.
			if (coa.isMultipleCard()) {
				CxObjectContainer coc = new CxObjectContainer((CxObjectSpec)null);
				// Records the parent BO so onBusObjChildDefinitionEnd can make it current again.
				boc.setBO(currBO);
				boc.setContainer(coc);
				for (int i = 0; i < groupSize; i++) {
					BusinessObject bo = new BusinessObject(bon);
					if (i == 0) {
						// The spec is taken once from the first instance, since every instance has
						// the same type name.
						boc.setSpec(bo.getSpecFor());
					}
					bo.setParent(currBO);
					coc.setTheSpec(bo.getSpecFor());
					coc.insertObject(bo);
				}
				currBO.setAttrValue(position, coc);
				currBO = (BusinessObject) coc.getBusinessObject(0);
			} else {
				boc.setBO(currBO);
				BusinessObject bo = new BusinessObject(bon);
				boc.setSpec(bo.getSpecFor());
				bo.setParent(currBO);
				currBO.setAttrValue(position, bo);
				currBO = bo;
			}
		}
	}

	/**
     * Called when a busobj definiton was found in the xml
	 * 
	 * @param uri String
	 * @param localName String
	 * @param attrs Attributes
	 * @param isTopLevel boolean
	 * @throws Exception
	 */
	private void beginBusObj(
		String uri,
		String localName,
		Attributes attrs,
		boolean isTopLevel)
		throws Exception {

		String vers = attrs.getValue("version");
		if (vers == null) {
			// A missing version defaults to "0.0.0".
			vers = "0.0.0";
		}
		String locale = attrs.getValue("locale");
		String verb = attrs.getValue("verb");
		String delta = attrs.getValue("delta");
		// Only the exact lower-case "true" marks a delta.
		boolean metaObject = "true".equals(delta);

		if (isTopLevel) {
			onBusObjDefinitionBegin(uri, localName, vers, verb, locale, metaObject);
		} else {
			onBusObjChildObjectBegin(
				currentContext.getBusObjContext(),
				currentContext.getCount(),
				vers,
				verb,
				metaObject);
		}
		// Position 0 means the following elements are read as attributes of this BO.
		currentContext.begin();
	}

	/**
     * Create the current context using the current busobj definition
	 * 
	 * @param uri String
	 * @param localName String
	 * @param vers String
	 * @param verb String
	 * @param locale String
	 * @param delta boolean
	 * @throws Exception
	 */
	private void onBusObjDefinitionBegin(
		String uri,
		String localName,
		String vers,
		String verb,
		String locale,
		boolean delta)
		throws Exception {

		topBO = new BusinessObject(localName);
		currBO = topBO;

		BusObjContext boc =
			new BusObjContext(topBO.getSpecFor(), localName, -1);
		currentContext = new Context(uri, boc, 1);

		// An empty or missing verb or locale leaves the BO's own value untouched.
		if (verb != null && !"".equals(verb)) {
			topBO.setVerb(verb);
		}
		if (locale != null && !"".equals(locale)) {
			topBO.setLocale(locale);
		}
	}

	/**
     * Collects the character data of the current attribute element
	 * 
	 * @param ch char[]
	 * @param start int
	 * @param length int
	 * @throws org.xml.sax.SAXException
	 */
	public void characters(char[] ch, int start, int length)
		throws org.xml.sax.SAXException {
		// Text outside a simple attribute element, such as whitespace between tags, is dropped.
		if (currentTag == null) {
			return;
		}
		// SAX may split one value across several calls, so chunks are concatenated until
		// endElement.
		buf.append(ch, start, length);
	}

	//Receive notification of the end of an element.

	/**
     * Triggered by the SAX parser when the end of a xml element is reached
	 * 
	 * @param uri String
	 * @param localName String
	 * @param qName String
	 * @throws org.xml.sax.SAXException
	 */
	public void endElement(String uri, String localName, String qName)
		throws org.xml.sax.SAXException {

		if (currentContext == null) {
			return;
		}

		try {
			BusObjContext prevBOC = currentContext.getBusObjContext();
			// A matching URI means a BO element or attribute element of this context ended. Any
			// other URI means the enclosing group wrapper closed.
			if (currentContext.getURI().equals(uri)) {
				if (currentTag == null
						&& prevBOC.getName().equals(localName)) {
					onBusObjChildObjectEnd(prevBOC);
					prevBOC = null;
					// Returns to "between BO elements" and advances the count, so the next BO
					// element in a group takes the next container entry.
					currentContext.end();
				} else if (
					currentTag != null && currentTag.equals(localName)) {
					onBusObjAttribute(
						currentContext.getPosition(),
						buf.toString());
					currentContext.incPosition();
					// Each attribute gets a fresh buffer so values never run together.
					buf = null;
					buf = new CxStringBuffer();
					currentTag = null;
					prevBOC = null;
				}
			} else {
				if (!contextStack.isEmpty()) {
					// If nothing was recorded for the child, the parent's slot for this child
					// attribute is reset to null.
					if (currentContext.isBOEmpty()) {
						((BusinessObject) currBO.getParent())
							.setAttrValue(
								prevBOC.getPositionInParent(),
								null);
					}
					currentContext = null;
					currentContext = (Context) contextStack.pop();
					// Makes the parent BO current again before the parent moves past the child
					// attribute.
					onBusObjChildDefinitionEnd(
						currentContext.getBusObjContext(),
						prevBOC);
					prevBOC = null;
					currentContext.incPosition();
				} else {
					onBusObjDefinitionEnd(prevBOC);
					prevBOC = null;
					currentContext = null;
				}
			}
		} catch (Exception e) {
			throw new SAXException(e);
		}
	}

	/**
     * Makes the busobj that was current before the finished child the current busobj again
	 * 
	 * @param parentBOC BusObjContext
	 * @param childBOC BusObjContext
	 */
	private void onBusObjChildDefinitionEnd(
		BusObjContext parentBOC,
		BusObjContext childBOC) {
		if (childBOC == null) {
			return;
		}
		currBO = childBOC.getBO();
	}

	/**
     * Performs no operation
	 * 
	 * @param boc BusObjContext
	 */
	private void onBusObjDefinitionEnd(BusObjContext boc) {

	}

	/**
     * Called when a busobjs tag is reached (but not its definition)
	 * 
	 * @param boc BusObjContext
	 */
	private void onBusObjChildObjectEnd(BusObjContext boc) {

	}

	/**
     * Sets an attribute value of the current busobj. For the WAS broker the ignore
     * replacement values of ints, floats and doubles are skipped and the blank
     * replacement values are set as blank.
	 * 
	 * @param attr int
	 * @param value String
	 */
	private void onBusObjAttribute(int attr, String value) throws Exception {

		if (null != currBO) {
			if (!contextStack.empty()) {
				if (currentContext.isBOEmpty()) {
					currentContext.setBOAsNotEmpty();
				}
			}
			// For WAS only: the ignore placeholders and "CxIgnore" in any case leave the attribute
			// unset, the blank placeholders become the BLANK value, and null is set as null.
			if(brokerName!=null && brokerName.equals("WAS")){
				if(value==null || (!(value.equals(intCxIgnoreReplace)) && 
				   !(value.equals(floatCxIgnoreReplace)) && 
				   !(value.equals(doubleCxIgnoreReplace)) &&
				   !(value.equalsIgnoreCase("CxIgnore"))))
					if(value!=null &&(value.equals(intCxBlankReplace) ||
					   value.equals(floatCxBlankReplace) ||
					   value.equals(doubleCxBlankReplace)))
						currBO.setAttrValue(attr, CxObjectBase.getBLANK_VALUE());
					else
						currBO.setAttrValue(attr, value);
			}
			else
				currBO.setAttrValue(attr, value);
		}
	}

	/**
     * Create a context of the busobjs using value of size, in the tag
	 * 
	 * @param uri String
	 * @param localName String
	 * @param boName String
	 * @param sizeString String
	 * @return Context
	 * @throws Exception
	 */
	private Context beginChildContext(
		String uri,
		String localName,
		String boName,
		String sizeString)
		throws Exception {
		// A missing or non-numeric size falls back to 1. "0" or a negative size creates no
		// children.
		int size = 1;
		if (sizeString != null) {
			try {
				size = Integer.parseInt(sizeString);
			} catch (NumberFormatException e) {
			}
		}
		BusObjContext boc =
			new BusObjContext(null, boName, currentContext.getPosition());
		Context c = new Context(uri, boc, size);
		onBusObjChildDefinitionBegin(
			currentContext.getBusObjContext(),
			currentContext.getPosition(),
			c.getBusObjContext(),
			size);
		return c;
	}

	/**
     * Called when the child busobj object begins being parsed
	 * 
	 * @param boc BusObjContext
	 * @param position int
	 * @param vers String
	 * @param verb String
	 * @param delta boolean
	 * @throws Exception
	 */
	private void onBusObjChildObjectBegin(
		BusObjContext boc,
		int position,
		String vers,
		String verb,
		boolean delta)
		throws Exception {

		if (!contextStack.empty()) {
			if (currentContext.isBOEmpty()) {
				currentContext.setBOAsNotEmpty();
			}
		}
		// Only multiple-cardinality children have a container. The count picks the instance, so
		// the third BO element in a group takes getObject(2).
		if (boc.getContainer() != null) {
			CxObjectContainer coc = boc.getContainer();
			if (coc != null) {
				currBO = (BusinessObject) coc.getObject(position);
			}
		}
		// Unlike the top-level BO, verb and delta are always applied here, even when verb is null.
		if (null != currBO) {
			currBO.setVerb(verb);
			currBO.setDelta(delta);
		}
	}

	/**
     * Returns the BusinobjectInterface identified by topBO
	 * 
	 * @return BusinessObjectInterface
	 */
	public BusinessObjectInterface getBO() {
		return topBO;
	}

	/**
	 * The Context class encapsulates the Busobjcontext, the busobj uri, busobj name, groupsize and
	 * the count of number of xml entries that have been processed for the Busobj
	 */
	public class Context {
		/**
		 * -1 means between BO elements. Otherwise it is the index of the next attribute expected.
		 */
		private int m_position = -1;
		private BusObjContext m_boContext;
		private int m_count;
		private String m_uri;
		// basically the local name of the BO to reference back
		private String m_boName;
		// when the Odd occurs, we can group the odd container
		private int m_groupSize;
		private boolean m_isBOEmpty = true;

		/**
         * Constructor method
		 * 
		 * @param uri
		 * @param bo
		 * @param groupSize
		 */
		Context(String uri, BusObjContext bo, int groupSize) {
			m_boContext = bo;
			m_groupSize = groupSize;
			m_uri = uri;
			m_boName = bo.name;
		}

		String getURI() {
			return m_uri;
		}

		int getGroupSize() {
			return m_groupSize;
		}

		BusObjContext getBusObjContext() {
			return m_boContext;
		}

		void setBusObjContext(BusObjContext bo) {
			m_boContext = bo;
		}

		String getBusObjName() {
			return m_boName;
		}

		int getPosition() {
			return m_position;
		}

		void incPosition() {
			m_position++;
		}

		void begin() {
			m_position = 0;
		}

		void end() {
			m_position = -1;
			m_count++;
		}

		int getCount() {
			return m_count;
		}

		boolean isBOEmpty() {
			return m_isBOEmpty;
		}

		void setBOAsNotEmpty() {
			m_isBOEmpty = false;
		}
	}

//Start of Inner Class
	/**
	 * The BusObjContext Inner class encapsulates the busobjspec, busobjname, the business,
	 * and the bus object container 
	 */
	public class BusObjContext {
		private CxObjectSpec spec;
		private String name;
		private BusinessObject bo;
		private CxObjectContainer container;
		private int posInParent;

		/**
         * Constructor method
		 * 
		 * @param bos
		 * @param bon
		 * @param p
		 */
		BusObjContext(CxObjectSpec bos, String bon, int p) {
			this.spec = bos;
			this.name = bon;
			this.bo = null;
			this.container = null;
			this.posInParent = p;
		}

		/**
         * Sets the specified busobj
		 * 
		 * @param _bo
		 */
		public void setBO(BusinessObject _bo) {
			bo = _bo;
		}

		/**
         * Returns the busobject
		 * 
		 * @return
		 */
		public BusinessObject getBO() {
			return bo;
		}

		/**
         * Any function than needs for an object container to be set, includes
         * this -- when the busobj context is begun from the child callback
		 * 
		 * @param _container
		 */
		public void setContainer(CxObjectContainer _container) {
			container = _container;
		}

		/**
         * Returns the container set by setContainer
		 * 
		 * @return
		 */
		public CxObjectContainer getContainer() {
			return container;
		}

		/**
         * Returns the busobject spec that handles this name
		 * 
		 * @return CxObjectSpec
		 */
		public CxObjectSpec getSpec() {
			return spec;
		}

		/**
         * Sets the object spec for the name
		 * 
		 * @param spec CxObjectSpec
		 */
		public void setSpec(CxObjectSpec spec) {
			this.spec = spec;
		}

		/**
         * Returns the object name
		 * 
		 * @return String
		 */
		public String getName() {
			return name;
		}

		/**
         * returns position in parent
		 * 
		 * @return int
		 */
		public int getPositionInParent() {
			return posInParent;
		}

	}
//End of Inner Class

	/**
 	 * This method will handle processing instructions
	 * specifically the CW Specific Return Status Descriptor
	 */
    public void processingInstruction( String target,
                                       String data )
		throws SAXException
	{
		//<?CWRSD status="<value>" description="<error desc>"?>
		if ( target.equals("CWRSD"))
		{
			int indexTmp1 = -1;

		    indexTmp1 = data.indexOf("status=");
		    if ( indexTmp1!= -1)
		    {
		        // "status=" is 7 characters, so +8 also skips the opening quote. In status="0" the
		        // value starts at offset 8.
		        int indexTmp2 = indexTmp1 + 8; // pointing to first char past quotes
		        int indexTmp3 = data.indexOf("\"", indexTmp2);
		        if ( indexTmp3 != -1)
		        {
		            String statusStr = data.substring(indexTmp2, indexTmp3);
		    	    indexTmp1 = data.indexOf("description=");
		    	    if ( indexTmp1 != -1){
		    		    // "description=" is 12 characters, so +13 also skips its opening quote.
		    		    indexTmp2 = indexTmp1 + 13; // pointing to first char past quotes
		    		    indexTmp3 = data.indexOf("\"", indexTmp2);
		    		    
		    		    if ( indexTmp3 != -1)
		    			{
			                String errorStr = data.substring(indexTmp2, indexTmp3);
			                // A non-numeric status throws NumberFormatException here rather than
			                // SAXException. If rsd is not a ReturnStatusDescriptor, the parsed
			                // values are discarded.
			                if ( rsd != null && (rsd instanceof ReturnStatusDescriptor))
			                {
			                    ((ReturnStatusDescriptor)rsd).setStatus(new Integer(statusStr));
			                    ((ReturnStatusDescriptor)rsd).setErrorString(errorStr);
			                }
			            }
			             else
			            throw new SAXException("Incorrect format of " +
			              		"Processing instruction CWRSD in XML instance");
			        }
			        else
			            throw new SAXException("Incorrect format of " +
			              		"Processing instruction CWRSD in XML instance");
			    }
		        else
		            throw new SAXException("Incorrect format of " +
	              		"Processing instruction CWRSD in XML instance");
		    }
		    else
		        throw new SAXException("Incorrect format of " +
	              		"Processing instruction CWRSD in XML instance");
		}
	} //end processingInstruction
} // end CWXMLReader
