package PrineVel;

import PrineVel.Exceptions.EncryptionException;
import PrineVel.XMLServices.CxConfigXMLDocHandler;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;
import PrineVel.dom.Element;

import java.util.Enumeration;
import java.util.List;

/**
 * Holds the key value pairs (<attr, value>) of a config object.
 * This is a helper class to the CxConfig.java which will help more easier operations on the config
 * objects and their attributes.
 *
 */

public class CxConfigObject {
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	private String name = null;

	private CxHashMap attrDir = null;

	private boolean encryptionRequired = false;

	private CxProperty mProperty = null;

	private CxConfig mParentConfig = null;
	public CxConfigObject(String n) {
		name = n;
		attrDir = new CxHashMap(); //<attr,value> pair

	}
	public CxConfigObject(Element e, CxConfig parentConfig) {
		mParentConfig = parentConfig;
		name = e.getName();
		attrDir = new CxHashMap(); //<attr,value> pair
		populateHashMap (e);
	}
	public CxConfigObject(Element e, CxConfig parentConfig, boolean avoidCiphering) {
		mParentConfig = parentConfig;
		name = e.getName();
		attrDir = new CxHashMap(); //<attr,value> pair
		if (true == avoidCiphering)	populateHashMap (e, true);
		else populateHashMap (e);
	}
	/**
	 * Stores the raw DOM element under the element's own name without parsing its children.
	 * getPropertyElement and getCxProperty are the readers that handle this kind of entry.
	 */
	public CxConfigObject (Element e) {
		name = e.getName();
		attrDir = new CxHashMap(); //<attr,value> pair
		attrDir.put(e.getName(), e.getDOMElement());
	}


	/**
	 * Only the name and the property are kept. The property is not put into attrDir, so
	 * getAttrValue on this object will not find it.
	 */
	public CxConfigObject(CxProperty prop, CxConfig parentConfig) {
		mParentConfig = parentConfig;
		name = prop.getName();
		attrDir = new CxHashMap(); //<attr,value> pair
		mProperty = prop;
	}

	/**
	 * Holds one attribute value together with a flag that says whether the stored text is
	 * ciphertext. The flag travels with the value, so readers know whether to decrypt.
	 */
	class CxValueAndEncryptedFlag {
		private String value = null;
		private boolean encrypted = false;

		public CxValueAndEncryptedFlag () {
			value = null;
			encrypted = false;
		}
		public CxValueAndEncryptedFlag (String value, boolean encrypted) {
			this.value = value;
			this.encrypted = encrypted;
		}

		/**
		 * Set ValueEncrypt object value
		 * @param v  value
		 * @param enc  if v is encrypted or not
		 */
		private void setValueAndEncryptedFlag (String v, boolean enc) {
			value = v;
			encrypted = enc;
		}

		/**
		 * Returns the value
		 * @return the value
		 */
		private String getValue () {
			return value;
		}
		/**
		 * Set the value
		 * @param v  value
		 */
		private void setValue (String v) {
			value = v;
		}

		/**
		 * Returns if value is encrypted
		 * @return if value is encrypted
		 */
		private boolean getEncryptedFlag() {
			return encrypted;
		}
		/**
		 * Sets value is encrypted flag
		 * @param  enc    if value is encrypted or not
		 */
		private void setEncryptedFlag (boolean enc) {
			encrypted = enc;
		}


		/**
		 * Compares value and encrypted flag with another instance.
		 *
		 * @param otherValue
		 * @return true if both value and encrypted flag are equal
		 */
		private boolean equals (CxValueAndEncryptedFlag otherValue) {
			if (getValue().equals(otherValue.getValue()) &&
			(getEncryptedFlag() == otherValue.getEncryptedFlag())) {
				return true;
			}
			else {
				return false;
			}
		}	// equals ()

	}	// class CxValueAndEncryptedFlag


	/**
	 * Returns the value of the attribute, decrypted unless Raw is set.
	 * @param name
	 * @param Raw   if true, an encrypted value is returned as stored
	 * @return the attribute value
	 */
	public String getAttrValue(String name, boolean Raw) throws CxConfigException{
		String attr = null;
		boolean isEncrypted = false;
		CxValueAndEncryptedFlag attrVal = new CxValueAndEncryptedFlag ();
         Object namevalue = null;
		try {
			// A NullPointerException here, for example from a null name if CxHashMap rejects it,
			// is caught below. attr then stays null and the missing-attribute exception is raised.
			namevalue  = attrDir.get(name);
			if (namevalue instanceof CxProperty) {
				CxProperty prop = (CxProperty)namevalue;
				attr = prop.getFirstValue();
				isEncrypted = prop.getEncryptionFlag();
			}
			else if (namevalue instanceof CxConfigSupportedBusObj) {
				attr = ((CxConfigSupportedBusObj)namevalue).getMsgId();
				isEncrypted = false;
			}
			else if (namevalue instanceof CxValueAndEncryptedFlag) {
				// Reads the map a second time. The result is the same entry that the instanceof
				// check above tested.
				CxValueAndEncryptedFlag vaFlag = ((CxValueAndEncryptedFlag) attrDir.get(name));
				attr = vaFlag.getValue();
				isEncrypted = vaFlag.getEncryptedFlag();
			}
		}
		catch (NullPointerException npe) {
			attr = null;
		}
		// attr is not defined in config file
		if (null == attr && !(namevalue instanceof CxProperty)) {
			throw (new CxConfigException (CxContext.msgs.generateMsg(13, CxMsgFormat.XRD_ERROR, name, getName())));
		}

		//attribute is encrypted
		if (isEncrypted) {
			if (Raw) {
				return attr;
			}
			else {
				String inText = attr;
				if(inText.startsWith("*= ")) {
					inText = inText.substring(3);
				}

				String installID = null;

				try {
					// Decryption uses the global config's installID, not this object's parent
					// config. If installID cannot be read, the stored ciphertext is returned
					// unchanged rather than failing.
					installID = CxContext.config.getAttrValue(CxConfig.CONFIG_INFO, "installID");
				}

				catch (CxConfigException cce) {
					return attr;
				}

				CxEncryptJavaInterface encr = new CxEncryptJavaInterface ();
				try {
						return encr.decrypt (inText, installID);
				}
				catch (EncryptionException ece) {
					throw (new CxConfigDecryptionFailureException (CxContext.msgs.generateMsg(ece.getMessage(), CxMsgFormat.XRD_FATAL)));
				}
			}
		}
		else {
			return attr;
		}
	}	// getAttrValue (name, raw)

	/**
	 * Wraps a plain or business object value in a new CxProperty, and the encryption flag is not
	 * copied. Returns null without throwing when the name is absent, because instanceof on null
	 * matches none of the branches.
	 */
	public CxProperty getAttrValueAsCxProperty(String name) throws CxConfigException {
		CxProperty prop = null;
         Object namevalue = null;
		try {
			namevalue = attrDir.get(name);
			if (namevalue instanceof CxProperty) {
				prop = (CxProperty)namevalue;
			}
			else if (namevalue instanceof CxConfigSupportedBusObj) {
				String value = ((CxConfigSupportedBusObj)namevalue).getMsgId();
				prop = new CxProperty(name, value);
			}
			else if (namevalue instanceof CxValueAndEncryptedFlag) {
				String value = ((CxValueAndEncryptedFlag) attrDir.get(name)).getValue();
				prop = new CxProperty(name, value);
			}
		}
		catch (NullPointerException npe) {
			prop = null;
			throw (new CxConfigException (CxContext.msgs.generateMsg(13, CxMsgFormat.XRD_ERROR, name, getName())));
		}

		return prop;

	}	// getAttrValueAsCxProperty (name)

	/**
	 *
	 * @param name
	 * @return the decrypted attribute value
	 */
	public String getAttrValue(String name) throws CxConfigException{
		return getAttrValue(name, false);
	}

	/**
	 *
	 * @param name
	 * @return if the attribute value is encrypted
	 */
	public boolean isEncrypted(String name) throws CxConfigException{
		boolean enc = false;
		CxValueAndEncryptedFlag attrVal = new CxValueAndEncryptedFlag ();
		Object val = null;
		try {
			val = attrDir.get(name);

			if (val instanceof CxValueAndEncryptedFlag) {
				enc = ((CxValueAndEncryptedFlag) attrDir.get(name)).getEncryptedFlag();
			}
			else if (val instanceof CxProperty) {
				enc = ((CxProperty) val).getEncryptionFlag();
			}
		}
		catch (NullPointerException npe) {
			enc = false;
		}

		return enc;

	}	// isEncrypted (name)


	/**
	 *
	 * @param name
	 * @param value
	 */
	public void setAttrNameValue(String name, String value )
		{
			setEncryptAttrNameValue (name ,value, false);
		}

	/**
	 * Set attribute value, encrypt if needed
	 * @param name     Attribute Name
	 * @param value    Value
	 * @param encrypt  If needs encryption or not
	 */
	public void setEncryptAttrNameValue(String name, String value, boolean encrypt)
	{
		CxValueAndEncryptedFlag attrVal = new CxValueAndEncryptedFlag ();
		try {
			// The cast throws ClassCastException when the name is currently held by a CxProperty
			// or a business object. Only NullPointerException is caught.
			attrVal = (CxValueAndEncryptedFlag) attrDir.get(name);
			if (attrVal == null) {
				attrVal = new CxValueAndEncryptedFlag ();
			}
		}
		catch (NullPointerException npe) {
			attrVal = new CxValueAndEncryptedFlag ();
		}

		// remove the attr & value
		if (attrVal != null)  {
		    attrDir.remove (name);
		}

		String eval = null;
		if (encrypt) {
			String oValue = value; // temp value to be reused
			try {
				String key = null;
				// The global config's file key takes precedence. The parent config is used only
				// when no global config exists.
				if (CxContext.config != null) {
					key = CxContext.config.getFileKey(true);
				} else {
					key = mParentConfig.getFileKey(true);
				}

			    CxEncryptJavaInterface si = new CxEncryptJavaInterface ();
			    try {
					eval = si.encrypt (oValue, key);
			    }
			    catch (EncryptionException ece) {
					CxContext.log.logMsg(ece.getMessage());
			    }
			}
		    catch (Exception ex) {
			   eval = value;
		    }
		}
		else {
			eval = value;
		}

		attrVal.setValueAndEncryptedFlag (eval, encrypt);
		attrDir.put(name, attrVal);
	}

	/**
	 * Set attribute value, encrypt if needed
	 * @param name     Attribute Name
	 * @param value    Value
	 * @param encrypt  If needs encryption or not
	 * @param newkey   New key to be used for encryption
	 */
	public void setEncryptAttrNameValueWithNewKey(String name, String value, boolean encrypt, String newkey)
	{
		CxValueAndEncryptedFlag attrVal = new CxValueAndEncryptedFlag ();
		try {
			attrVal = (CxValueAndEncryptedFlag) attrDir.get(name);
			if (attrVal == null) {
				attrVal = new CxValueAndEncryptedFlag ();
			}
		}
		catch (NullPointerException npe) {
			attrVal = new CxValueAndEncryptedFlag ();
		}

		// remove the attr & value
		if (attrVal != null)  {
		    attrDir.remove (name);
		}

		String eval = null;
		if (encrypt && newkey != null) {
			String oValue = value; // temp value to be reused
		    CxEncryptJavaInterface si = new CxEncryptJavaInterface ();
		    try {
				eval = si.encrypt (oValue, newkey);
		    }
		    catch (EncryptionException ece) {
				CxContext.log.logMsg(ece.getMessage());
		    }
		}
		else {
			eval = value;
		}

		attrVal.setValueAndEncryptedFlag (eval, encrypt);
		attrDir.put(name, attrVal);
	}

	/**
	 * Set attribute value that is already encrypted, or plain
	 * @param name     Attribute Name
	 * @param value    Value
	 * @param encrypt  If the value is encrypted or not
	 */
	public void setEncryptedAttrNameValue(String name, String value, boolean encrypt)
	{
		CxValueAndEncryptedFlag attrVal = new CxValueAndEncryptedFlag ();
		try {
			attrVal = (CxValueAndEncryptedFlag) attrDir.get(name);
			if (attrVal == null) {
				attrVal = new CxValueAndEncryptedFlag ();
			}
		}
		catch (NullPointerException npe) {
			attrVal = new CxValueAndEncryptedFlag ();
		}

		if (attrVal != null)  {
		    attrDir.remove (name);
		}

		String eval;
		eval = value;

		attrVal.setValueAndEncryptedFlag (eval, encrypt);
		attrDir.put(name, attrVal);
	}

	/**
	 * Set attribute value that is already encrypted, or plain
	 * @param name     Attribute Name
	 * @param value    Value
	 * @param encrypt  If the value is encrypted or not
	 * @param newkey   New key to be used for the value, which has to be encrypted already
	 */
	public void setEncryptedAttrNameValueWithNewKey(String name, String value, boolean encrypt, String newkey)
	{
		CxValueAndEncryptedFlag attrVal = new CxValueAndEncryptedFlag ();
		try {
			attrVal = (CxValueAndEncryptedFlag) attrDir.get(name);
			if (attrVal == null) {
				attrVal = new CxValueAndEncryptedFlag ();
			}
		}
		catch (NullPointerException npe) {
			attrVal = new CxValueAndEncryptedFlag ();
		}

		if (attrVal != null)  {
		    attrDir.remove (name);
		}

		String eval;
		eval = value;

		attrVal.setValueAndEncryptedFlag (eval, encrypt);
		attrDir.put(name, attrVal);
	}

	/**
	 *
	 * @param attrName
	 */
	public void removeAttrNameValue(String attrName)
		{
			attrDir.remove(attrName);
		}
	/**
	 *
	 * @return the attribute names
	 */
	public Enumeration getAttrs()
		{
			return attrDir.keys();
		}

	/**
	 *
	 * @return the number of attributes
	 */
	public int getSize()
		{
			return attrDir.size();
		}
	/**
	 *
	 * @return the name of this config object
	 */
	public String getName()
		{
			return name;
		}
	/**
	 *
	 * @param n
	 */
	public void setName(String n)
		{
			name = n;
		}

	/**
	 * Populates the Hashmap with all the values corresponding to each attribute for this
	 * CxConfig object.
	 * @param configElement
	 */
	protected void populateHashMap (Element configElement) {

		List attrList;

		if (getName().equals(CxConfig.DATA_HANDLER)) {
			attrList = configElement.getChildren (CxConfigXMLDocHandler.m_tns);
		}
		else {
			attrList =  configElement.getChildren (CxConfigXMLDocHandler.m_c);
		}
		for (int i = 0; i < attrList.size(); i++) {
			Element childElement = (Element)attrList.get(i);
			if (getName().equals(CxConfig.DATA_HANDLER)) {
				CxPropertyXMLDocHandler hndlr = new CxPropertyXMLDocHandler();
				// A new handler and key lookup are made for each child. Without a parent config
				// this needs CxContext.config to be non-null.
				hndlr.setKey((mParentConfig != null ? mParentConfig.getFileKey(true) : CxContext.config.getFileKey(true)));
				// Children not named "property" are skipped without being stored.
				if (true == ((Element)attrList.get(i)).getName().equals("property")) {
					CxProperty aProperty =
						hndlr.Element2Property(((Element)attrList.get(i)).getDOMElement() , false);
					attrDir.put(aProperty.getName(), aProperty);
				}
			}
			else {
				CxConfigObject.this.populateAttribute(childElement);
			}
		}	// for loop
	}	// populateHashMap (Element)


	/**
	 * Populates the Hashmap with all the values corresponding to each attribute for this
	 * CxConfig object.
	 * @param configElement
	 * @param avoidCiphering
	 */
	protected void populateHashMap (Element configElement, boolean avoidCiphering) {
		List attrList;

		if (getName().equals(CxConfig.DATA_HANDLER)) {
			attrList = configElement.getChildren (CxConfigXMLDocHandler.m_tns);
		}
		else {
			attrList =  configElement.getChildren (CxConfigXMLDocHandler.m_c);
		}

		for (int i = 0; i < attrList.size(); i++) {
			Element childElement = (Element)attrList.get(i);
			if (getName().equals(CxConfig.DATA_HANDLER)) {
				CxPropertyXMLDocHandler hndlr = new CxPropertyXMLDocHandler();
				hndlr.setKey((mParentConfig != null ? mParentConfig.getFileKey(true) : CxContext.config.getFileKey(true)));

				if (true == ((Element)attrList.get(i)).getName().equals("property")) {
					CxProperty aProperty =
						hndlr.Element2Property(((Element)attrList.get(i)).getDOMElement() , false);

					attrDir.put(aProperty.getName(), aProperty);
				}
			}
			else {
				if (true == avoidCiphering) {
					CxConfigObject.this.populateAttribute(childElement, true);
				}
				else {
					CxConfigObject.this.populateAttribute(childElement);
				}
			}
		}	// for loop
	}	// populateHashMap (Element, avoidCiphering)


	/**
	 * Populates the Attribute in the HashMap with value corresponding to it for this
	 * CxConfig object.
	 * @param configElement
	 */
	protected void populateAttribute (Element configElement) {

		List attrList = null;
		if (getName().equals(CxConfig.DATA_HANDLER)) {
			attrList = configElement.getChildren (CxConfigXMLDocHandler.m_tns);
		}
		else {
			attrList =  configElement.getChildren (CxConfigXMLDocHandler.m_c);
		}
			CxPropertyXMLDocHandler hndlr = new CxPropertyXMLDocHandler();
			hndlr.setKey((mParentConfig != null ? mParentConfig.getFileKey(true) : CxContext.config.getFileKey(true)));

		String val, key;

		//dataHandler
		if (configElement.getName().equals(CxConfig.DATA_HANDLER)) {
			for (int i = 0; i < attrList.size(); i++) {
				if (true == ((Element)attrList.get(i)).getName().equals("property")) {
					CxProperty aProperty =
						hndlr.Element2Property(((Element)attrList.get(i)).getDOMElement() , false);

					attrDir.put(aProperty.getName(), aProperty);
				}
			}
		return;
		}

		//supported_bo_msgid tag handler
		if (configElement.getName().equalsIgnoreCase(CxConfigSupportedBusObj.SUPP_BO)) {
			setSupportedBO(new CxConfigSupportedBusObj(configElement));
			return;
		}

		key = configElement.getName().trim();
		// Elements with no text are stored as the empty string, never null.
		val = (configElement.getText() != null ? configElement.getText().trim() : "");

		String rval = val;
		boolean isEnc = false;

		int result = -1;

		if (val.startsWith("*= ")){
			isEnc = true;

			// strip the "*= " prefix
			rval = val.substring(3);

		}
		// Multiple Encryption implementation, to indicate if the CxConfig
		// file is to be updated when all the items are processed
		else if ((val.startsWith("%= ")) || (val.startsWith("&= "))) {
		    encryptionRequired = true;
		}

		//encrypted
		if (isEnc == true) {
			setEncryptedAttrNameValue (key, rval, isEnc);
		}
		else {
			setAttrNameValue(key, val);
		}
	}

	/**
	 * Populates the Attribute in the HashMap with value corresponding to it for this
	 * CxConfig object.
	 * @param configElement
	 * @param avoidCiphering   Local parameter, avoid ciphering
	 */
	protected void populateAttribute (Element configElement, boolean avoidCiphering) {

		List attrList;
		if (getName().equals(CxConfig.DATA_HANDLER)) {
			attrList = configElement.getChildren (CxConfigXMLDocHandler.m_tns);
		}
		else {
			attrList =  configElement.getChildren (CxConfigXMLDocHandler.m_c);
		}
			CxPropertyXMLDocHandler hndlr = new CxPropertyXMLDocHandler();
			hndlr.setKey((mParentConfig != null ? mParentConfig.getFileKey(false) : CxContext.config.getFileKey(false)));

		String val, key;

		key = configElement.getName().trim();
		val = (configElement.getText() != null ? configElement.getText().trim() : "");

		String rval = val;
		boolean isEnc = false;

		int result = -1;

		if (val.startsWith("*= ")){
			isEnc = true;

			rval = val.substring(3);

		}
		// Multiple Encryption implementation, to indicate if the CxConfig
		// file is to be updated when all the items are processed
		else if ((val.startsWith("%= ")) || (val.startsWith("&= "))) {
		    encryptionRequired = true;
		}

		//encrypted
		if (isEnc == true) {
			setEncryptedAttrNameValue (key, rval, isEnc);
		}
		else {
			setAttrNameValue(key, val);
		}
	}	// populateAttribute (Element, avoidCiphering)




	/**
	 *
	 * @return if some attribute still has to be encrypted
	 */
	public boolean isEncriptionRequired() {
		return encryptionRequired;

	}

	/**
	 *
	 * @param prop
	 */
	public void setAttrNameValueFromProperty (CxProperty prop) {

		CxProperty[] complexProperties = null;
		boolean isEnc = false;

		complexProperties = prop.getAllChildProps();

		if (complexProperties != null && complexProperties.length > 1) {
			attrDir.put (prop.getName(), prop);
		} else {
			String rval = prop.getFirstValue();
			String val = rval;

			// getFirstValue must not be null for a single-valued property, or this throws
			// NullPointerException.
			if (val.startsWith("*= ")){
				isEnc = true;
				rval = val.substring(3);
				setEncryptedAttrNameValue(prop.getName(), rval, isEnc);
			}
			//Multiple Encryption implementation, to indicate if the CxConfig
			//file is to be updated when all the items are processed
			else if ((val.startsWith("%= ")) || (val.startsWith("&= "))) {
				rval = val.substring(3);
				setEncryptAttrNameValue(prop.getName(), rval, true);
				if (mParentConfig != null)	mParentConfig.updateConfigFile = true;
			}
			else if (prop.getEncryptionFlag() == true) {
				isEnc = true;
				rval = val;
				setEncryptedAttrNameValue(prop.getName(), rval, isEnc);
			}
			else {
				setAttrNameValue(prop.getName(), prop.getFirstValue());
			}
		}

	}	// setAttrNameValueFromProperty (prop)


	/**
	 *
	 * @param prop
	 * @param key
	 */
	public void setAttrNameValueFromPropertyWitNewKey (CxProperty prop, String key) {

		CxProperty[] complexProperties = null;
		boolean isEnc = false;

		complexProperties = prop.getAllChildProps();

		if (complexProperties != null && complexProperties.length > 1) {
			attrDir.put (prop.getName(), prop);
		} else {
			String rval = prop.getFirstValue();
			String val = rval;

			if (val.startsWith("*= ")){
				isEnc = true;
				rval = val.substring(3);
				setEncryptedAttrNameValueWithNewKey(prop.getName(), rval, isEnc, key);
			}
			//Multiple Encryption implementation, to indicate if the CxConfig
			//file is to be updated when all the items are processed
			else if ((val.startsWith("%= ")) || (val.startsWith("&= "))) {
				rval = val.substring(3);
				setEncryptAttrNameValueWithNewKey(prop.getName(), rval, true, key);
				if (mParentConfig != null)	mParentConfig.updateConfigFile = true;
			}
			else if (prop.getEncryptionFlag() == true) {
				isEnc = true;
				rval = val;
				setEncryptedAttrNameValueWithNewKey(prop.getName(), rval, isEnc, key);
			}
			else {
				setAttrNameValue(prop.getName(), prop.getFirstValue());
			}
		}

	}	// setAttrNameValueFromPropertyWitNewKey (prop, key)

	/**
	 *	returns the property associated with the specified attribute
	 */
	public CxProperty getCxProperty(String name) {
		Object val = attrDir.get(name);
		if (val instanceof CxProperty) {
			return (CxProperty)val;
		}
		else {
			CxProperty prop = null;
			// attrDir is not shown to hold bare Strings here. Values stored as
			// CxValueAndEncryptedFlag are converted in the last branch, and a business object
			// entry yields null.
			if (val instanceof String) {
				prop = new CxProperty(name, (String)val);

				try {
					prop.setEncryptionFlag(isEncrypted(name));
				}
				catch (CxConfigException cce) {}
			}
			else if (val instanceof org.w3c.dom.Element) {
			    CxPropertyXMLDocHandler hndlr = new CxPropertyXMLDocHandler();

			    // The DOM element is converted with the file key so that any ciphered property
			    // values can be handled.
			    hndlr.setKey((mParentConfig != null ? mParentConfig.getFileKey(true) : CxContext.config.getFileKey(true)));
				prop =
					hndlr.Element2Property(((org.w3c.dom.Element)val) , false);
			}
			else if (val instanceof CxValueAndEncryptedFlag) {
				CxValueAndEncryptedFlag vaFlag = ((CxValueAndEncryptedFlag) val);
				prop = new CxProperty(name, vaFlag.getValue());
				prop.setEncryptionFlag(vaFlag.getEncryptedFlag());
			}
			return prop;
		}
	}	//getCxProperty (name)


	/**
	 * This method obtains the supported business object from the
	 * CxConfig Object. For now the supported BO is represented individually from
	 * other regular attributes.
	 *
	 * @return  The supported BusinessObject
	 */

	public CxConfigSupportedBusObj getSupportedBO(String pName) {

		CxConfigSupportedBusObj sup_bo = null;
		Object test = attrDir.get (pName);

		if ((test != null) && (test instanceof CxConfigSupportedBusObj)) {
			sup_bo = (CxConfigSupportedBusObj) test;
		}

		return sup_bo;

	}

	/**
	 * This method obtains all the supported business objects from the
	 * CxConfig Object. For now the supported BO is represented individually from
	 * other regular attributes.
	 *
	 *
	 * @return  The list of supported BusinessObject.
	 * 			If none was found, it is empty.
	 */
	public CxConfigSupportedBusObj[] getAllSupportedBOs () {

		// Makes two passes over the keys: the first sizes the array and the second fills it. This
		// gives an array of exactly the right length with no trailing nulls. The map must not
		// change between the passes.
		CxConfigSupportedBusObj [] boList = null;

		Enumeration e = attrDir.keys();

		int sizeOfList = 0;
		while (e.hasMoreElements()) {
			Object test = attrDir.get(e.nextElement());
			if (test instanceof CxConfigSupportedBusObj) {
				sizeOfList++;
			}
		}

		e = attrDir.keys();
		boList = new CxConfigSupportedBusObj [sizeOfList];
		int i = 0;
		while (e.hasMoreElements()) {

			Object test = attrDir.get(e.nextElement());
			if (test instanceof CxConfigSupportedBusObj) {
				boList[i++] = (CxConfigSupportedBusObj) test;
			}
		}
		return boList;
	}


	/**
	 * Returns null when the name is absent. A non-element entry causes a ClassCastException.
	 */
	public org.w3c.dom.Element getPropertyElement(String pName) {

		Object test = attrDir.get(pName);

		if (test instanceof org.w3c.dom.Element) {
			return (org.w3c.dom.Element) test;
		}
		return (org.w3c.dom.Element) test;
	}

	/**
	 *	set the value of the specified property
	 */
	public void setCxProperty(CxProperty prop){
		attrDir.put(prop.getName(), prop);
	}

	/**
	 * This method sets the supported Business object in the CxConfigObject.
	 *
	 * @param  pSupportedBO
	 */

	public void setSupportedBO (CxConfigSupportedBusObj pSupportedBO) {
		attrDir.put(pSupportedBO.getName(), pSupportedBO);
	}

	/**
	 * This method sets the supported Business object in the CxConfigObject.
	 *
	 * @param  pBOName
	 * 		Expects name=msgid format.
	 * 		if more than one, delimited with ';'
	 */

	public void setSupportedBOs (String pBOName) {

		CxConfigSupportedBusObj[] cxsupportedBOs =
				CxConfigSupportedBusObj.createSupportedBOs(pBOName);

		for (int j = 0; j < cxsupportedBOs.length; j++) {
			setSupportedBO (cxsupportedBOs[j]);
		}

		return;
	}



	/**
	 * Check for equality.
	 * Returns false if the input and output formats differ.
	 *
	 *@param obja     CxConfigObject (ie; "routes")
	 *
	 *@param strInFormat	input format of the attribute name, value
	 * @param strOutFormat	output format of the attribute name, value
	 * @return boolean      true if this CxConfigObject contains the same
	 *						objects as the obja.
	 */

	public boolean compare(CxConfigObject obja, String strInFormat, String strOutFormat) {

        if (false == getName().equals(obja.getName()))
			return false;
		if (attrDir.size() != obja.attrDir.size())
			return false;

		Enumeration attrList = getAttrs();
		Enumeration attrListobja = obja.getAttrs();

		if (false == strInFormat.equals(strOutFormat))
			return false;

		String strAttrname;
		while (attrList.hasMoreElements()) {
			Object strKey = attrList.nextElement();

			strAttrname = (String) (strKey);

			if (false == obja.attrDir.containsKey(strAttrname))
				return false;

			Object objOricinal, objNew;
			objOricinal = attrDir.get(strAttrname);
			objNew = obja.attrDir.get(strAttrname);

			if (objOricinal instanceof CxValueAndEncryptedFlag && objNew instanceof CxValueAndEncryptedFlag) {
				if (false == ((CxValueAndEncryptedFlag) objOricinal).equals((CxValueAndEncryptedFlag) objNew))
					return false;
			}
			else if (false == objOricinal.equals(objNew))
				return false;
		}
		return true;
	}	// compare (obja, strInFormat, strOutFormat)
}
