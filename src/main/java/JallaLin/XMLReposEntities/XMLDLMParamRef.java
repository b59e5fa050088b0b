/*
 * Builds one parameter reference for the DLM method exposed by the enclosing XMLDLMMethod
 * processor. The parameter name attribute and several property texts are collected into string
 * fields, and reset clears them. close creates the reference, fills it, and files it as an input
 * or output parameter of that method. The constructor passes no processor factory, so child
 * elements are not handed on.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposDLMMethod;
import Server.RepositoryServices.ReposDLMParmReference;

import JallaLin.XMLBaseProcessor;

public class XMLDLMParamRef extends XMLBaseProcessor
{
	private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

	// Attribute tag names - relative to the element (node) name stored in 
	// the m_nodeTagName field.
	private static final String ATTRIBUTE_METHOD_NAME = new String("MethodName");
	private static final String ATTRIBUTE_DLM_PARM_NAME = new String("DLMParmName");

	// Element property tag names - relative to the element (node)_name stored in
	// the node tag name array.
	private static final String PROPERTY_SEQ_NO = new String("SeqNo");
	private static final String PROPERTY_PARM_USAGE = new String("ParmUsage");
	private static final String PROPERTY_PARM_OBJ_TYPE = new String("ParmObjType");
	private static final String PROPERTY_PARM_VERSION_REQ = new String("ParmVersionReq");
	private static final String PROPERTY_PARM_STATUS = new String("ParmStatus");

    private static final String PROPERTY_ATTRIBUTE_IS_BO_ARRAY = new String("IsBOArray");

	private static final String[] PROPERTY_TAG_NAMES = new String[] {
		PROPERTY_SEQ_NO,
		PROPERTY_PARM_USAGE,
		PROPERTY_PARM_OBJ_TYPE,
		PROPERTY_PARM_VERSION_REQ,
		PROPERTY_PARM_STATUS
	};

    /**
     * IsBOArray is registered separately from PROPERTY_TAG_NAMES but is handled in setProperty
     * alongside them.
     */
    private static final String[] PROPERTY_ATTRIBUTE_TAG_NAMES = new String[]
                                               {
                                                   PROPERTY_ATTRIBUTE_IS_BO_ARRAY
                                               };
    private String m_methodName;
	private String m_dlmParmName;
	private String m_seqNo;
	private String m_parmUsage;
	private String m_parmObjType;
	private String m_parmVersionReq;
	private String m_parmStatus;
    private String m_isBOArray;

	public XMLDLMParamRef()
	{
		super(null, PROPERTY_TAG_NAMES,PROPERTY_ATTRIBUTE_TAG_NAMES);
	}

	public void reset()
	{
		m_methodName = null;
		m_dlmParmName = null;
		m_seqNo = null;
		m_parmUsage = null;
		m_parmObjType = null;
		m_parmVersionReq = null;
		m_parmStatus = null;
        m_isBOArray = null;
	}

	public void setAttribute(String name, String value)
		throws InterchangeExceptions
	{
		if (ATTRIBUTE_METHOD_NAME.equals(name)) m_methodName = value;
		else if (ATTRIBUTE_DLM_PARM_NAME.equals(name)) m_dlmParmName = value;
	}

	public void setProperty(String propName, String propValue)
		throws InterchangeExceptions
	{
		// Every branch hands the current value to append together with the new text; unrecognised
		// property names are ignored.
		if(PROPERTY_SEQ_NO.equals(propName))
			m_seqNo = append(m_seqNo, propValue);
		else if(PROPERTY_PARM_USAGE.equals(propName))
			m_parmUsage = append(m_parmUsage, propValue);
		else if(PROPERTY_PARM_OBJ_TYPE.equals(propName))
			m_parmObjType = append(m_parmObjType, propValue);
		else if(PROPERTY_PARM_VERSION_REQ.equals(propName))
			m_parmVersionReq = append(m_parmVersionReq, propValue);
		else if(PROPERTY_PARM_STATUS.equals(propName))
			m_parmStatus = append(m_parmStatus, propValue);
        else if(PROPERTY_ATTRIBUTE_IS_BO_ARRAY.equals(propName))
            m_isBOArray = append(m_isBOArray, propValue);
	}

	public void close() throws InterchangeExceptions
	{
		ReposDLMMethod dlmMethod = (ReposDLMMethod) super.getDelegate();
		// The delegate is null when the enclosing method had no DLMMethodName, and then no
		// reference is built.
		if (dlmMethod != null) {
			// Usage is parsed once and reused both for createEmptyParmRef and for the input or
			// output choice below.
			int parmUsage = parseSafeInt(m_parmUsage);
			ReposDLMParmReference parmRef = dlmMethod.createEmptyParmRef(
								m_dlmParmName, parseSafeInt(m_seqNo), parmUsage);
            // Only the exact text "Yes" marks a business object array; a missing IsBOArray yields
            // false.
            parmRef.setIsBOArray("Yes".equals(m_isBOArray) ? true : false);
			parmRef.setParmObjType(m_parmObjType);
			// ParmObjType and ParmVersionReq are passed as strings even when null, while SeqNo and
			// ParmStatus go through parseSafeInt.
			parmRef.setVersionReq(m_parmVersionReq);
			parmRef.setParmStatus(parseSafeInt(m_parmStatus));
			// usage 1 marks an input parameter
			if(parmUsage == ReposDLMParmReference.PARM_USAGE_INPUT) {
				dlmMethod.addInParmReference(parmRef);
			}
			else {
				dlmMethod.addOutParmReference(parmRef);
			}
		}
	}
}
