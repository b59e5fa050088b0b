package PrineVel.Messaging;

import java.util.StringTokenizer;

/**
 * Holds the four fields of a message cookie context: uuid, calling collaboration name, calling
 * scenario name and calling scenario state.
 */
public class MsgCookieContext
{
	private static final String copyright = "(C) Copyright Northwind Systems 1997, 2003.";

	private String m_uuid = null;
	private String m_callingCollabName = null;
	private String m_callingScenarioName = null;
	private int m_callingScenarioState;
	
    /**
     * private constants
     */
    private final String LC_DELIMITER = ":"; //Local Collaboration GUID Delimiters
    /**
     * A cookie is parsed only when it begins with this prefix; toString never writes it, so
     * toString output does not parse back through this class.
     */
    private final String LLBP_PREFIX = "ConsumeAsyncRequest"; //Cookie prefix

    /**
     * Fields stay null, or 0 for the state, when the string is null, lacks the prefix or has fewer
     * than four tokens.
     */
    public MsgCookieContext(String msgCookieContext)
    {
        parseCookie(msgCookieContext);
    }

    public MsgCookieContext(String uuid, String callingCollabName, String callingScenarioName, int callingScenarioState)
    {
        setLLBPCookie(uuid, callingCollabName, callingScenarioName, callingScenarioState);
    }

    /**
     * MsgCookieContext.setUUID method:
     * This method is used as to set the universal unique id.
     * @param uuid
     *						The universal unique id.
     */
    public void setUUID(String uuid)
    {
            this.m_uuid = uuid;
    }

    /**
     * This method is used as to get the universal unique id.
     * @return
     *						The universal unique id.
     */
    public String getUUID()
    {
            return (this.m_uuid);
    }

    /**
     * MsgCookieContext.setLLBPCookie method:
     * This method is used as to set the Local Collaboration GUID.
     * @param uuid
     *						The universal unique id.
     * @param callingCollabName
     *						The calling collaboration name.
     * @param callingScenarioName
     *						The calling scenario name.
     * @param callingScenarioState
     *						The calling scenario state.
     */
    public void setLLBPCookie(String uuid, String callingCollabName, String callingScenarioName, int callingScenarioState)
    {
            this.m_uuid = uuid ;
            this.m_callingCollabName = callingCollabName;
            this.m_callingScenarioName = callingScenarioName;
            this.m_callingScenarioState = callingScenarioState;
    }

    /**
     * MsgCookieContext.getCollabName method:
     * This method is used as to get the calling collaboration name.
     * @return
     *						The calling collaboration name.
     */
    public String getCollabName()
    {
        return (this.m_callingCollabName);
    }

    /**
     * MsgCookieContext.getScenarioName method:
     * This method is used as to get calling Scenario name.
     * @return
     *						The calling scenario name.
     */
    public String getScenarioName()
    {
        return (this.m_callingScenarioName);
    }

    /**
     * MsgCookieContext.getScenarioState method:
     * This method is used as to get the calling scenario state.
     * @return
     *						The calling scenario state.
     */
    public int getScenarioState()
    {
        return (this.m_callingScenarioState);
    }

    /**
     * MsgCookieContext.toString method:
     * This method is used as to get the Local Collaboration GUID.
     * @return
     *						The Local Collaboration GUID.
     */
    public String toString()
    {
        // Null fields are written as "null", so a cookie with no collaboration name comes out as
        // "id:null:scen:2".
        StringBuffer msgCookieContextBuf = null;

        msgCookieContextBuf = new StringBuffer();
        msgCookieContextBuf.append(this.m_uuid);
        msgCookieContextBuf.append(this.LC_DELIMITER);
        msgCookieContextBuf.append(this.m_callingCollabName);
        msgCookieContextBuf.append(this.LC_DELIMITER);
        msgCookieContextBuf.append(this.m_callingScenarioName);
        msgCookieContextBuf.append(this.LC_DELIMITER);
        msgCookieContextBuf.append(this.m_callingScenarioState);

        return (msgCookieContextBuf.toString());
    }

    /**
     * MsgCookieContext.parseCookie method:
     * This method is used as to parse msg cookie context.
     */
    private void parseCookie(String cookie)
    {
        String token = null;
        StringTokenizer st = null;

        // A null or unprefixed cookie leaves every field at its default rather than throwing.
        if ((cookie == null) || (cookie.startsWith(LLBP_PREFIX) == false))
        {
            /**
             * invalid local link browser cookie.
             */
            return;
        }

        cookie = cookie.substring(this.LLBP_PREFIX.length());
        // StringTokenizer skips empty tokens, so "a::b:3" yields only three tokens and later
        // fields shift left; the scenario name would get "3" and the state would stay 0.
        st = new StringTokenizer(cookie, this.LC_DELIMITER);

        /**
         * get uuid
         */
        if (st.hasMoreTokens() == true)
        {
            this.m_uuid = st.nextToken();
        }

        /**
         * get calling collaboration name.
         */
        if (st.hasMoreTokens() == true)
        {
            this.m_callingCollabName = st.nextToken();
        }

        /**
         * get calling scenario name.
         */
        if (st.hasMoreTokens() == true)
        {
            this.m_callingScenarioName = st.nextToken();
        }

        /**
         * get calling scenario state.
         */
        if (st.hasMoreTokens() == true)
        {
            token = st.nextToken();

            try
            {
                // A non-numeric state is ignored and the state keeps its previous value, 0 for a
                // new object.
                this.m_callingScenarioState = Integer.parseInt(token);
            }
            catch (NumberFormatException ignore)
            {
                //ignore me
            }
        }
    }
}
