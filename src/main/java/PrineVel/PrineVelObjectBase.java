package PrineVel;

import PrineVel.Exceptions.SerializationVersionFormatException;

/**
 *
 * Implements common methods for most class definitions in the Common subfolder.
 *
 */
public abstract class PrineVelObjectBase implements CxStringifiable
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Constant used for creating the dump() string.
	 */
	protected static String DUMP_FORMAT_HEADER = "PrineVelObjectBase Dump";


	/**
	 * Constant used for creating the dump() string.
	 */
	protected static String DUMP_FORMAT_ATTRHDR = "Attributes: (Name, Type, Value)";


	/**
	 * Constant used for creating the dump() string.
	 */
	protected static String DUMP_FORMAT_NEWLINE = "\n";


	/**
	 * Constant used for creating the dump() string.
	 */
	protected static String DUMP_FORMAT_NAME = "Name: ";


	/**
	 * Constant used for creating the dump() string.
	 */
	protected static String DUMP_FORMAT_VERB = "Verb: ";


	/**
	 * Constant used for creating the dump() string.
	 */
	protected static String DUMP_FORMAT_NULL = "CxIgnore";


	/**
	 * Constant used for creating the dump() string.
	 */
	protected static String DUMP_FORMAT_BLANK = "CxBlank";


	/**
	 * Constant used for creating the dump() string.
	 */
	protected static String DUMP_FORMAT_COMMA = ", ";


	/**
	 * Constant used for creating the dump() string.
	 */
	protected static String DUMP_FORMAT_TYPE = "Type: ";


	/**
	 * Constant used for creating the dump() string.
	 */
	protected static String DUMP_FORMAT_DELTA = "Delta";


	/**
	 * Constant used for creating the dump() string.
	 */
	protected static String DUMP_FORMAT_AFTERIMAGE = "AfterImage";


	/**
	 * Initial size of the dump buffer.  Default used in absence of subclass override.
	 */
	protected static int DUMP_SIZE_ESTIMATE = 1024;


	/**
	 * Marker string for a PrineVelObjectBase header.
	 */
	protected static String HEADER_MARKER = "PrineVelObjectBase";


	/**
	 * Marker string for a null pointer reference.
	 */
	protected static String NULL_MARKER = "null";


	/**
	 * Marker string for an empty object.
	 */
	protected static String CXNULL_MARKER = "CxNull";


	/**
	 * Marker string for a ONE-element count.
	 */
	protected static String ONE_COUNT_MARKER = "1";


	/**
	 * Marker string for a ZERO-element count.
	 */
	protected static String ZERO_COUNT_MARKER = "0";

	/**
	 * Safety margin of extra space for stringification buffers.
	 */
	protected static int SAFETY_MARGIN = 56;

	/**
	 * Default constructor.
	 */
	public PrineVelObjectBase()
	{
	}

	/**
	 * The corresponding "constructor" used during de-serialization.
	 */
	public PrineVelObjectBase(StringMessage sm) throws SerializationVersionFormatException
	{
		// The length consumed from the message is measured around the subclass parse, so it
		// matches the stringified form of the object that was read.
		int bef = sm.getCurrentPosition();
		processFromStringMessage(sm);
		int aft = sm.getCurrentPosition();
		int len = aft - bef;

		// Caching the parsed length lets a later getStringifiedLength() skip a full serialization
		// pass.
		setStringifiedLength(len);	// Side Effect.
	}

	/**
	 * Concrete class (or base class thereof) responsibility to process the input String
	 * Message.
	 */
	protected abstract void processFromStringMessage(StringMessage sm) throws SerializationVersionFormatException;

	/**
	 * Return a human-readable string dump of this object.
	 */
	public String dump()
	{
		// The estimate only sets the initial buffer size; subclasses override estimateDumpSize()
		// for large objects.
		int size = estimateDumpSize();
		CxStringBuffer sb = new CxStringBuffer(size);
		dump(sb);

		return sb.toString();
	}

	/**
	 * Write a human-readable dump of this object to the buffer.
	 */
	public void dump(CxStringBuffer sb)
	{
		// The header, attributes and tail are written in this order, and subclasses fill in the
		// attributes and optionally the tail.
		processDumpHeader(sb);
		processDumpAttributes(sb);
		processDumpTail(sb);
	}

	/**
	 * Dump the header to the buffer
	 */
	protected void processDumpHeader(CxStringBuffer sb)
	{
		sb.append(DUMP_FORMAT_NEWLINE);		
		sb.append(DUMP_FORMAT_HEADER);		
	}

	/**
	 * Concrete class responsibility to dump their attributes into the buffer.
	 */
	protected abstract void processDumpAttributes(CxStringBuffer sb);

	/**
	 * Dump the tail to the buffer.  This is a no-op by default.
	 */
	protected void processDumpTail(CxStringBuffer sb)
	{
	}

	/**
	 * Return a serialized string representation of this object.
	 */
	public StringMessage toStringMessage()
	{
		// The length is used to size the new message before the object is written into it.
		int length = getStringifiedLength();
		StringMessage sm = new StringMessage(length);
		toStringMessage(sm);

		return sm;
	}

	/**
	 * Serialize this object to the input String Message.
	 */
	public void toStringMessage(StringMessage sm)
	{
		// Mode -2 is measured by the string buffer length, other modes by the message length.
		int befLen = sm.getMode() == StringMessage.MESSAGE_BUILD_MODE ? sm.getStringBufferLength() : sm.getMessageLength();
		// The length is taken as a before/after difference, so serializing into a message that
		// already holds data still records only this object's share.
		processToStringMessage(sm);
		int aftLen = sm.getMode() == StringMessage.MESSAGE_BUILD_MODE ? sm.getStringBufferLength() : sm.getMessageLength();

		int len = aftLen - befLen;

		// Every serialization refreshes the cached length, including the length-only pass made by
		// calculateAndSetStringifiedLength().
		if (len != stringifiedLength)
			setStringifiedLength(len);	
	}

	/**
	 * Concrete class responsibility to process their attributes into the output String
	 * Message.
	 */
	protected abstract void processToStringMessage(StringMessage sm);

	/**
	 * Default estimated dump() size.
	 */
	protected int estimateDumpSize()
	{
		return DUMP_SIZE_ESTIMATE;
	}


	/** 
	 * Calculates the actual length, in "bytes", of the CxStringifiable.  Sets the stringifiedLength
	 * variable as a side-effect.
	 */
	private void calculateAndSetStringifiedLength()
	{
		// Serialize into a length-only message; toStringMessage() records the length.
		StringMessage sm = new StringMessage(-1);
		// A message of size -1 is used only to measure; the length is recorded as a side effect of
		// toStringMessage().
		toStringMessage(sm);	
	}

	/** 
	 * Retrieves the "length", in "bytes", of the CxStringifiable.
	 */
	public int getStringifiedLength()
	{
		// A cached length of zero counts as not yet computed, so an object that truly serializes
		// to zero length is measured again on every call.
		if ((stringifiedLength == 0) || (getStringifiedDirtyFlag()))
		{
			calculateAndSetStringifiedLength();		// Side effect.
			// The flag is cleared only after the length has been recomputed; a subclass that
			// changes its contents must set it again.
			setStringifiedDirtyFlag(false);
		}

		return stringifiedLength;
	}

	/** 
	 * Set the "length", in "bytes" of the CxStringifiable.
	 */
	public void setStringifiedLength(int stringifiedLength)
	{
		this.stringifiedLength = stringifiedLength;
	}

	/** 
	 * Retrieve the value of the "dirty" flag used for StringMessage stringification size cacheing.
	 */
	public boolean getStringifiedDirtyFlag()
	{
		return stringifiedDirtyFlag;
	}


	/** 
	 * Set the value of the "dirty" flag used for StringMessage stringification size cacheing.
	 */
	public void setStringifiedDirtyFlag(boolean dirty)
	{
		stringifiedDirtyFlag = dirty;
	}


	/**
	 * Cache's the "length", in "bytes" of the CxStringifiable.
	 */
	protected int stringifiedLength = 0;


	/**
	 * "Dirty" flag, signifies the stringifiedLength attribute is no longer correct.
	 */
	private boolean stringifiedDirtyFlag = false;

}
