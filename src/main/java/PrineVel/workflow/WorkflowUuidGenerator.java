package PrineVel.workflow;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

/**
 * WorkflowUuidGenerator is a convenience class 
 * using Pseudo-random number generators (PRNGs) 
 * from the java.util.Random class, which is suitable 
 * for non-cryptographic uses.
 */
public class WorkflowUuidGenerator
{
	private static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";
	
	/** The static instance of the WorkflowUuidGenerator. */
	private static WorkflowUuidGenerator m_instance;
	
	/** The max domain name length. 32 characters. */
	public static final int MAX_DOMAIN_LENGTH = 32;
	
	/** The leading zeros to prefix, indexed by the number of zeros needed (0..11). */
	private static final String[] ZERO_PREFIX = 
	{
		"",             // (no leading zeros)
		"0",            // 1 leading zero
		"00",           // 2 leading zeros
		"000",          // 3 leading zeros
		"0000",         // 4 leading zeros
		"00000",        // 5 leading zeros
		"000000",       // 6 leading zeros
		"0000000",      // 7 leading zeros
		"00000000",     // 8 leading zeros
		"000000000",    // 9 leading zeros
		"0000000000",   // 10 leading zeros
		"00000000000",  // 11 leading zeros
	};
	
	/** The Random Number Generator. */
	private final Random m_rng;
	
	/** The domain. */
	private final String m_domain;

	/** The UUID prefix. */
	private final String m_prefix;
	
	
	/**
	 * Constructs a new WorkflowUuidGenerator.
	 *
	 * @param domain The domain. 
	 *
	 * @see WorkflowTask
	 */
	private WorkflowUuidGenerator(String domain)
	{
		m_rng = new Random();
		// The domain can be provided at startup or using the localhost name.
		m_domain = domain;
		// The prefix is an underscore, the domain, then another underscore, for example "_host_".
		m_prefix = new StringBuffer().append("_").append(m_domain).append("_").toString();
	}
	
	
	/**
	 * Returns the default generator instance for this JVM, a new
	 * instance is created by calling this method with the localhost
	 * name as the domain.
	 */
	public static WorkflowUuidGenerator getInstance()
	{
		return getInstance(null);
	}
	
	/**
	 * Returns the default generator instance for this JVM, a new
	 * instance is created with the given domain name, or the localhost
	 * name if none is given, falling back to the system property
	 * "DEFAULT_WORKFLOW_DOMAIN" if the localhost name is unavailable.
	 * 
	 * @param domain The domain for UUID generation.
	 */
	public static synchronized WorkflowUuidGenerator getInstance(String domain)
	{
		// Only the first call decides the domain; any domain passed on later calls is ignored.
		if (m_instance == null)
		{
			if (domain == null)
			{
				try
				{
					domain = InetAddress.getLocalHost().getHostName();
				}
				catch (UnknownHostException ex)
				{
					domain = System.getProperty("DEFAULT_WORKFLOW_DOMAIN", "EXAMPLEWORKS");
				}
			}
			
			// Domains are cut to 32 characters so that the UUID length stays bounded.
			if (domain.length() > MAX_DOMAIN_LENGTH)
			{
				domain = domain.substring(0, MAX_DOMAIN_LENGTH);
			}
			
			m_instance = new WorkflowUuidGenerator(domain);
		}
		
		return m_instance;
	}
	

	/**
	 * Returns the domain.
	 *
	 * @return The domain used for UUID generation.
	 */
	public String getDomain()
	{
		return m_domain;
	}


	/**
	 * Generates the Next UUID using the current time in milliseconds 
	 * from midnight, January 1, 1970 UTC and a random number.
	 *
	 * @return String The next WorkflowProcessor UUID.
	 */
	public String nextUuid()
	{
		StringBuffer buff = new StringBuffer();
		buff.append(m_prefix)
		    .append(format(System.currentTimeMillis(), 10))
		    .append("_")
		    .append(format(Math.round(m_rng.nextDouble() * 100000000d), 8));
		return buff.toString();
	}


	/*
	 * Format the specified number by converting it to a string
	 * in the base 16 radix, which is often referred to as 
	 * hexadecimal (or "hex").  This string is then truncated to
	 * the correct length and "zero-filled" to that length.
	 *
	 * @return Zero-filled string of proper length.
	 */
	private String format(long n, int length)
	{
		// Convert the number to a hexadecimal string in uppercase.
		String s = Long.toHexString(n).toUpperCase();
		
		// Truncate the string to the correct size if the length 
		// of the string is larger than the number of characters
		// specified.
		if (s.length() > length)
		{
			// Truncation keeps the leading, most significant hex digits and drops the trailing
			// ones.
			s = s.substring(0, length);
		}
		
		int prefixLen = length - s.length();
		// A needed padding of 12 or more falls outside the table, and then the string is returned
		// unpadded.
		if (0 < prefixLen && prefixLen < ZERO_PREFIX.length)
		{
			// prepend the appropriate number of zeros to compose a string 
			// of the given length (using a table lookup).
			return new StringBuffer().append(ZERO_PREFIX[prefixLen]).append(s).toString();
		}
		
		return s;
	}
}
