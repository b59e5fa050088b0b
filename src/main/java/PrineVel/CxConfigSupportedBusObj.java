/*
 * Holds one supported business object entry: its type name, the message id tied to it, and two
 * flags for mapping and delta support. An entry can be read from a boDetails element, written back
 * under a parent element with appendTo using the same tag names, or built in bulk from a
 * semicolon-separated text list with createSupportedBOs. Either flag becomes true only when its
 * text equals "true" in any letter case; any other text, or a missing child, leaves it false.
 */
package PrineVel;

import PrineVel.dom.Element;
import PrineVel.dom.Namespace;

import java.util.StringTokenizer;

/**
 * It represents the supported business object and esp. the mapping & delta
 * support requirement of the object.
 *
 *
 */


public class CxConfigSupportedBusObj {
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	/**
	 * The Element constructor and appendTo both use these tag names, so reading and writing stay
	 * in step; the fields are public and not final, so changing one at runtime changes both
	 * directions.
	 */
	public static	String	SUPP_BO		= "boDetails";
	public static   String 	BO_NAME 	= "name";
	public static	String	MSG_ID		= "msgId";
	public static   String 	MAPPING_REQD = "isMappingRequired";
	public static   String  DELTA_SUPPORT = "hasDeltaSupport";

	/**
	 * 	BusObj Type Name
	 */
		protected	String mBoName	= null;
	/**
	 * 	MsgID associated with the Business Object in this data handler
	 */
		protected	String mMsgId	= null;
	/**
	 * 	flag indicating if mapping is required or not
	 */
		protected	boolean	mIsMappingRequired	= false;

	/**
	 * 	flag indication if the supported object has delta support or not
	 */
		protected	boolean mHasDeltaSupport	= false;


	public CxConfigSupportedBusObj () {
	}

	public CxConfigSupportedBusObj (String pBOName) {
		this ();
		mBoName = pBOName;
	}

	public CxConfigSupportedBusObj (String pBOName, String pMsgId) {
		this (pBOName);
		mMsgId	= pMsgId;
	}

	public CxConfigSupportedBusObj (String pBOName, boolean isMappingRequired,
									boolean hasDeltaSupport) {
		this (pBOName);
		mIsMappingRequired = isMappingRequired;
		mHasDeltaSupport = hasDeltaSupport;
	}

	/**
	 * Every child is looked up in the namespace of the boDetails element itself, and each is
	 * optional: a missing child leaves its field at null or false.
	 */
	public CxConfigSupportedBusObj (Element pBOElement) {

		Namespace pNamespace = pBOElement.getNamespace();
		Element boName = pBOElement.getChild(BO_NAME, pNamespace);

		if (boName != null)
			mBoName = boName.getText();

		Element boMsgId = pBOElement.getChild(MSG_ID, pNamespace);
		if (boMsgId != null)
			mMsgId = boMsgId.getText();

		Element boIsMappingRequired = pBOElement.getChild(MAPPING_REQD, pNamespace);
		if (boIsMappingRequired != null) {
			String val = boIsMappingRequired.getText();
			val.equalsIgnoreCase("true");
			if (val != null && val.equalsIgnoreCase("true") ) {
				mIsMappingRequired = true;
			}
		}
		Element boHasDeltaSupport = pBOElement.getChild(DELTA_SUPPORT, pNamespace);

		if (boHasDeltaSupport != null) {
			String val = boHasDeltaSupport.getText();

			if (val != null && val.equalsIgnoreCase("true"))
				mHasDeltaSupport = true;
		}

	}	//CxConfigSupportedBusObj (Element)


	public String getName() {
		return mBoName;
	}

	public String getMsgId() {
		return mMsgId;
	}

	public boolean isMappingRequired() {
		return mIsMappingRequired;
	}

	public boolean isDeltaSupport() {
		return mHasDeltaSupport;
	}

	public void setBoName(String pName) {
		mBoName = pName;
	}

	public void setMsgId(String pMsgId) {
		mMsgId = pMsgId;
	}

	public void setMappingRequired(boolean pIsMappingReqd) {
		mIsMappingRequired = pIsMappingReqd;
	}

	public void setDeltaSupport(boolean pHasDeltaSupport) {
		mHasDeltaSupport = pHasDeltaSupport;
	}

	/**
	 * Returns only the type name, which may be null; debug shows all four fields.
	 */
	public String toString() {
		return mBoName;
	}

	public String debug() {
		return ( new String(" CxConfigSupportedBusObj = [ mBoName = [" + mBoName + "]"
								+ ", mMsgId = [" + mMsgId + "]"
								+ ", mIsMappingRequired = [" + mIsMappingRequired + "]"
								+ ", mHasDeltaSupport = [" + mHasDeltaSupport + "]"
								+ " ] "));
	}

	/**
	 * Always adds all four children, even when name or msgId is null, and writes the flags as
	 * "true" or "false". The new element is already attached to the parent when it is returned, so
	 * the caller must not add it again.
	 */
	public Element appendTo ( Element pParentCxElement) {

		Element pThisElement = null;

	    Namespace pNamespace = pParentCxElement.getNamespace();
		pThisElement = pParentCxElement.createElement(SUPP_BO, pNamespace);

		Element boName = pParentCxElement.createElement(BO_NAME, pNamespace);
		boName.setText(mBoName);
		pThisElement.addContent(boName);

		Element boMsgId = pParentCxElement.createElement(MSG_ID, pNamespace);
		boMsgId.setText(mMsgId);
		pThisElement.addContent(boMsgId);

		Element boIsMappingRequired = pParentCxElement.createElement(MAPPING_REQD, pNamespace);
		boIsMappingRequired.setText (	mIsMappingRequired == true ? "true" : "false");
		pThisElement.addContent(boIsMappingRequired);

		Element boHasDeltaSupport = pParentCxElement.createElement(DELTA_SUPPORT, pNamespace);
		boHasDeltaSupport.setText (mHasDeltaSupport == true ? "true" : "false");
		pThisElement.addContent(boHasDeltaSupport);

		pParentCxElement.addContent(pThisElement);

		return pThisElement;
	}	//appendTo (Element)


	/**
	 * This method returns an array of CxConfigSupportedBusObj objects
	 * given a formatted propList. It only extracts the name & msgId.
	 *
	 * @param propList 			expects the format to be boName0=msgId0;boName1=msgId1;....
	 * @return CxConfigSupportedBusObj[]
	 */
	public static CxConfigSupportedBusObj[] createSupportedBOs(String propList) {

		CxConfigSupportedBusObj[] cxsupportedBOs = null;

		StringTokenizer st = new StringTokenizer(propList, ";");

		// The array is sized from the token count before the loop runs, and StringTokenizer skips
		// empty tokens, so "A=1;;B=2" yields exactly two entries.
		cxsupportedBOs = new CxConfigSupportedBusObj[st.countTokens()];
		int i = 0;
		while (st.hasMoreTokens()){

			String nameValuePair = st.nextToken();
			// Splits at the first '=': "Order=12" gives name "Order" and msgId "12", and "A=b=c"
			// gives "A" and "b=c". A token with no '=' makes indexOf return -1, so substring
			// throws StringIndexOutOfBoundsException.
			String name = nameValuePair.substring(0, nameValuePair.indexOf('='));
			String value = nameValuePair.substring(nameValuePair.indexOf('=') + 1,
												   nameValuePair.length());
			cxsupportedBOs[i] = new CxConfigSupportedBusObj(name,value);
			i++;
		}

		return cxsupportedBOs;
	}

}	// class CxConfigSupportedBusObj
