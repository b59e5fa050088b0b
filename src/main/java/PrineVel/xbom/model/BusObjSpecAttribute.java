/*
 * Describes one attribute of a business object definition: its declared type text, key and
 * required flags, length, default, cardinality and child version. The constructor maps the type
 * text to a numeric type id, ignoring case, and treats any text it does not recognise as the name
 * of a child business object. The string-argument constructor parses the flags and the length,
 * then delegates. Null app-specific info, default value and comments become empty strings. The
 * ordinal position starts at -1 and is set when the owning definition stores the attribute.
 */
package PrineVel.xbom.model;

public class BusObjSpecAttribute extends BusObjEntity {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public static final int TYPE_OBJECT = 0;

	public static final int TYPE_BOOLEAN = 1;

	public static final int TYPE_INTEGER = 2;

	public static final int TYPE_FLOAT = 3;

	public static final int TYPE_DOUBLE = 4;

	public static final int TYPE_STRING = 5;

	public static final int TYPE_DATE = 6;

	public static final int TYPE_LONGTEXT = 7;

	public static final int TYPE_CIPHERTEXT = 8;

	public static final String TEXT_BOOLEAN = "Boolean";

	public static final String TEXT_INTEGER = "Integer";

	public static final String TEXT_FLOAT = "Float";

	public static final String TEXT_DOUBLE = "Double";

	public static final String TEXT_STRING = "String";

	public static final String TEXT_DATE = "Date";

	public static final String TEXT_LONGTEXT = "LongText";

	public static final String TEXT_CIPHERTEXT = "CipherString";

	public static final String NAME_OBJECT_EVENT_ID = "ObjectEventId";

	public static final String NAME_VERB = "Verb";

	/**
	 * This is the four-letter text null, not a null reference; isMulitpleCardinality treats it as
	 * multiple.
	 */
	public static final String DEFAULT_CARDINALITY = "null";

	public static final String DEFAULT_RELATIONSHIP = "Containment";

	public static final String DEFAULT_VERSION = "*.*.*";

	public static final int DEFAULT_MAX_LENGTH = 255;

	public static final String CARDINALITY_SINGLE = "1";

	public static final String CARDINALITY_INDEXING = "k";

	public static final String CARDINALITY_MULTIPLE = "n";

	private int m_typeId;

	private String m_appSpecInfo;

	private String m_typeDesc;

	private boolean m_isKey;

	private boolean m_isForeignKey;

	private boolean m_isRequired;

	private int m_maxLength;

	private String m_defaultValue;

	private String m_childBOVersion;

	private String m_cardinality;

	private String m_relationship;

	private boolean m_isRequiredServerBound;

	private String m_comments;

	/**
	 * -1 marks an attribute not yet placed; BusObjSpecDefinition.put overwrites it with the stored
	 * position.
	 */
	private int m_ordinalPosition = -1;

	public BusObjSpecAttribute(String name, String typeDesc,
			boolean isPortOfKey, boolean isPartOfForeignKey,
			boolean isRequired, String appSpecInfo, int maxLength,
			String defaultValue, String childBOVersion, String cardinality,
			String relationship, boolean isRequiredServerBound, String comments) {
		super(name);

		m_typeDesc = typeDesc;
		m_isKey = isPortOfKey;
		m_isForeignKey = isPartOfForeignKey;
		m_isRequired = isRequired;
		m_appSpecInfo = appSpecInfo == null ? "" : appSpecInfo;
		m_maxLength = maxLength;
		m_defaultValue = defaultValue == null ? "" : defaultValue;
		m_childBOVersion = childBOVersion;
		m_cardinality = cardinality;
		m_relationship = relationship;
		m_isRequiredServerBound = isRequiredServerBound;
		m_comments = comments == null ? "" : comments;

		// Matching ignores case, so integer and INTEGER both give TYPE_INTEGER; a null typeDesc
		// matches nothing and falls through to TYPE_OBJECT.
		if (TEXT_BOOLEAN.equalsIgnoreCase(typeDesc)) {
			m_typeId = TYPE_BOOLEAN;
		} else if (TEXT_INTEGER.equalsIgnoreCase(typeDesc)) {
			m_typeId = TYPE_INTEGER;
		} else if (TEXT_FLOAT.equalsIgnoreCase(typeDesc)) {
			m_typeId = TYPE_FLOAT;
		} else if (TEXT_DOUBLE.equalsIgnoreCase(typeDesc)) {
			m_typeId = TYPE_DOUBLE;
		} else if (TEXT_DATE.equalsIgnoreCase(typeDesc)) {
			m_typeId = TYPE_DATE;
		} else if (TEXT_STRING.equalsIgnoreCase(typeDesc)) {
			m_typeId = TYPE_STRING;
		} else if (TEXT_LONGTEXT.equalsIgnoreCase(typeDesc)) {
			m_typeId = TYPE_LONGTEXT;
		} else if (TEXT_CIPHERTEXT.equalsIgnoreCase(typeDesc)) {
			m_typeId = TYPE_CIPHERTEXT;
		} else { // IT IS A BUSOBJECT THEN...
			m_typeId = TYPE_OBJECT;
		}
	}

	public BusObjSpecAttribute(String name, String typeDesc, String isKey,
			String isForeignKey, String isRequired, String appSpecInfo,
			String maxLength, String defaultValue, String childBOVersion,
			String cardinality, String relationship,
			String isRequiredServerBound, String comments) {
		// Boolean.valueOf is true only for the text true in any case, so yes or 1 give false;
		// Integer.parseInt throws NumberFormatException for a null, empty or non-numeric length.
		this(name, typeDesc, Boolean.valueOf(isKey).booleanValue(), Boolean
				.valueOf(isForeignKey).booleanValue(), Boolean
				.valueOf(isRequired).booleanValue(), appSpecInfo,
				Integer.parseInt(maxLength), defaultValue, childBOVersion,
				cardinality, relationship, Boolean
						.valueOf(isRequiredServerBound).booleanValue(), comments);
	}

	public String getTypeDesc() {
		return m_typeDesc;
	}

	public int getTypeId() {
		return m_typeId;
	}

	public boolean isBusObj() {
		return m_typeId == TYPE_OBJECT;
	}

	/**
	 * Covers Date, LongText and CipherString, but not plain String.
	 */
	public boolean isTextEx() {
		return (m_typeId == TYPE_DATE) || (m_typeId == TYPE_LONGTEXT)
				|| (m_typeId == TYPE_CIPHERTEXT);
	}

	public boolean isKey() {
		return m_isKey;
	}

	public boolean isForeignKey() {
		return m_isForeignKey;
	}

	public boolean isRequired() {
		return m_isRequired;
	}

	public boolean isRequiredServerBound() {
		return m_isRequiredServerBound;
	}

	public String getDefaultValue() {
		return m_defaultValue;
	}

	public String getAppSpecInfo() {
		return m_appSpecInfo;
	}

	public int getMaxLength() {
		// A stored length of 0 is reported as 255; any other value, negative ones included, is
		// returned unchanged.
		return m_maxLength == 0 ? DEFAULT_MAX_LENGTH : m_maxLength;
	}

	public String getChildBOVersion() {
		return m_childBOVersion;
	}

	public String getRelationship() {
		return m_relationship;
	}

	public String getCardinality() {
		return m_cardinality;
	}

	public boolean isMulitpleCardinality() {
		// Anything other than 1 counts as multiple, including n, k, the default text null and a
		// null reference.
		return !CARDINALITY_SINGLE.equalsIgnoreCase(this.m_cardinality);
	}

	public boolean isIndexingCardinality() {
		// Only k, in either case, counts as indexing, and such an attribute is also reported as
		// multiple.
		return CARDINALITY_INDEXING.equalsIgnoreCase(this.m_cardinality);
	}

	public String getComments() {
		return m_comments;
	}

	public int getOrdinalPosition() {
		return m_ordinalPosition;
	}

	public void setOrdinalPosition(int ordinalPosition) {
		m_ordinalPosition = ordinalPosition;
	}
}
