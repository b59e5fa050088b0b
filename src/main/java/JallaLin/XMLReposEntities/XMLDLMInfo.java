/*
 * Creates the DLM description of a native map and fills it from one element's attributes and
 * property elements. The Name and Version attributes must be set before open, which calls
 * createDLMInfo on the enclosing native map definition; the other values are collected as strings
 * and applied in close. Property children go to XMLEntityProperty and DLMMethod children to
 * XMLDLMMethod, which adds its method to the DLM exposed through the overridden getDelegate. close
 * also copies the first method's name back onto the native map definition, and removeDelegate
 * drops the DLM reference.
 */
package JallaLin.XMLReposEntities;

import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposDLM;
import Server.RepositoryServices.ReposDLMMethod;
import Server.RepositoryServices.ReposNativeMapDefinition;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

import java.util.Enumeration;

public class XMLDLMInfo extends XMLBaseProcessor
{
	private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

	// Element (node) tag names - relative to the element where we were called.
	private static final String[] CHILD_TAG_NAMES = new String[] {
		"Property",
		"DLMMethod"
	};

	private static final String[] HANDLER_CLASS_NAMES = new String[] {
		"XMLEntityProperty",
		"XMLDLMMethod"
	};

	private static final XMLProcessorFactory m_processorFactory = 
		new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	// Attribute tag names - relative to the element we were called from
	private static final String ATTRIBUTE_NAME = new String("Name");
	private static final String ATTRIBUTE_VERSION = new String("Version");

	// Element property tag names - relative to the element (node)_name stored in
	// the node tag name array.
	private static final String PROPERTY_DESC = new String("Desc");
	private static final String PROPERTY_CREATION_DATE = new String("CreationDate");
	private static final String PROPERTY_LAST_MODIFIED = new String("LastModified");
	private static final String PROPERTY_OWNER_TYPE = new String("OwnerType");
	private static final String PROPERTY_TRACE_LEVEL = new String("TraceLevel");
	private static final String PROPERTY_DLM_CLASSPATH = new String("DLMClassPath");
	private static final String PROPERTY_PARENT_NAME = new String("ParentName");
	private static final String PROPERTY_PARENT_VERSION = new String("ParentVersion");
	private static final String PROPERTY_ATTRIBUTE_IS_FROZEN = new String("IsFrozen");

	/**
	 * Text elements accepted as properties; IsFrozen is passed separately in
	 * PROPERTY_ATTRIBUTE_TAG_NAMES, but setProperty handles it like the others.
	 */
	private static final String[] PROPERTY_TAG_NAMES = new String[] {
		PROPERTY_DESC,
		PROPERTY_CREATION_DATE,
		PROPERTY_LAST_MODIFIED,
		PROPERTY_OWNER_TYPE,
		PROPERTY_TRACE_LEVEL,
		PROPERTY_DLM_CLASSPATH,
		PROPERTY_PARENT_NAME,
		PROPERTY_PARENT_VERSION,
	};
    private static final String[] PROPERTY_ATTRIBUTE_TAG_NAMES = new String[]
                                               {
                                                   PROPERTY_ATTRIBUTE_IS_FROZEN
                                               };


	private String m_name;
	private String m_version;
	private String m_desc;
	private String m_creationDate;
	private String m_lastModified;
	private String m_ownerType;
	private String m_traceLevel;
	private String m_dlmClassPath;
	private String m_parentName;
	private String m_parentVersion;
    private String m_isForzen;

	/**
	 * Created in open and used by close, so close assumes open ran for the same element.
	 */
	private ReposDLM m_reposDLM;

	public XMLDLMInfo()
	{
		super(m_processorFactory, PROPERTY_TAG_NAMES,PROPERTY_ATTRIBUTE_TAG_NAMES);
	}

	public void reset()
	{
		m_name = null;
		m_version = null;
		m_desc = null;
		m_creationDate = null;
		m_lastModified = null;
		m_ownerType = null;
		m_traceLevel = null;
		m_dlmClassPath = null;
		m_parentName = null;
		m_parentVersion = null;
        m_isForzen =null;
	}

	public void setAttribute(String name, String value)
		throws InterchangeExceptions
	{
		if (ATTRIBUTE_NAME.equals(name)) m_name = value;
		else if (ATTRIBUTE_VERSION.equals(name)) m_version = value;
	}

	public void setProperty(String propName, String propValue)
		throws InterchangeExceptions
	{
		// Each branch hands the current field value to append together with the new text rather
		// than assigning it; names not listed here are ignored.
		if(PROPERTY_DESC.equals(propName))
			m_desc = append(m_desc, propValue);
		else if(PROPERTY_CREATION_DATE.equals(propName))
			m_creationDate = append(m_creationDate, propValue);
		else if(PROPERTY_LAST_MODIFIED.equals(propName))
			m_lastModified = append(m_lastModified, propValue);
		else if(PROPERTY_OWNER_TYPE.equals(propName))
			m_ownerType = append(m_ownerType, propValue);
		else if(PROPERTY_TRACE_LEVEL.equals(propName))
			m_traceLevel = append(m_traceLevel, propValue);
		else if(PROPERTY_DLM_CLASSPATH.equals(propName))
			m_dlmClassPath = append(m_dlmClassPath, propValue);
		else if(PROPERTY_PARENT_NAME.equals(propName))
			m_parentName = append(m_parentName, propValue);
		else if(PROPERTY_PARENT_VERSION.equals(propName))
			m_parentVersion = append(m_parentVersion, propValue);
        else if(PROPERTY_ATTRIBUTE_IS_FROZEN.equals(propName))
            m_isForzen = append(m_isForzen, propValue);
	}

	public void open() throws InterchangeExceptions 
	{
		ReposNativeMapDefinition natMap = (ReposNativeMapDefinition) super.getDelegate();
		m_reposDLM = natMap.createDLMInfo(m_name, m_version);
	}

	public void close() throws InterchangeExceptions 
	{
		// Only properties that appeared are written, so absent ones leave whatever createDLMInfo
		// set on the DLM.
		if(m_desc != null) m_reposDLM.setDescription(m_desc);
		if(m_creationDate != null) m_reposDLM.setCreationDate(m_creationDate);
		if(m_lastModified != null) m_reposDLM.setLastModified(m_lastModified);
		// OwnerType and TraceLevel arrive as text and are converted with parseSafeInt before being
		// stored.
		if(m_ownerType != null)
			m_reposDLM.setOwnerType(parseSafeInt(m_ownerType));
		if(m_traceLevel != null)
			m_reposDLM.setTraceLevel(parseSafeInt(m_traceLevel));
		// Unlike the other properties, a missing DLMClassPath is not skipped: the class path falls
		// back to "NativeMaps".
		if(m_dlmClassPath != null)
			m_reposDLM.setClassPath(m_dlmClassPath);
		else m_reposDLM.setClassPath(new String("NativeMaps"));
		if(m_parentName != null)
			m_reposDLM.setParentName(m_parentName);
		// ParentVersion text is wrapped in a CxVersion rather than stored as a plain string.
		if(m_parentVersion != null)
			m_reposDLM.setParentVersion(new CxVersion(m_parentVersion));
        // Only the exact text "Yes" freezes the DLM; any other present value, such as "yes", marks
        // it unfrozen.
        if(m_isForzen != null)
            m_reposDLM.setIsFrozen("Yes".equals(m_isForzen) ? true : false);

		// set the DLM method for the NativeMapDefinition from the first DLM method.
		Enumeration e = m_reposDLM.getAllDLMMethods();
		// Only the first element of getAllDLMMethods is used, so with methods A and B the native
		// map gets A's entity name; with no methods the native map's method name is left
		// unchanged.
		if(e.hasMoreElements())
		{
			ReposDLMMethod reposDLMMethod = (ReposDLMMethod)e.nextElement();
			if(reposDLMMethod != null)
			{
				// super.getDelegate is the inherited native map definition, not the DLM returned
				// by this class's getDelegate override.
				ReposNativeMapDefinition nat = (ReposNativeMapDefinition) super.getDelegate();
				nat.setDLMMethodName(reposDLMMethod.getEntityName());
			}
		}
	}

	public Object getDelegate()
	{
		return m_reposDLM;
	}

	public void removeDelegate()
	{
		m_reposDLM = null;
		super.removeDelegate();
	}
}
