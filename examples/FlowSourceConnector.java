import JalvoDor.BOHandlerBase;
import JalvoDor.ConnectorBase;
import JalvoDor.JavaConnectorUtil;
import PrineVel.BusinessObjectInterface;

/**
 * The source connector of the example flow: its first three polls each send one FlowCustomer
 * event, a Create, a Delete and an Update, and log the server's answer. It takes no requests.
 * Start the agent with -lFlowSourceConnector.
 */
public class FlowSourceConnector extends ConnectorBase {

    /**
     * The order fixes the Ids: Create gets Id 1, Delete Id 2 and Update Id 3.
     */
    private static final String[] VERBS = {"Create", "Delete", "Update"};

    /**
     * Counts the events handed over and indexes VERBS.
     */
    private int sent = 0;

    public String getVersion() {
        return "1.0.0";
    }

    public int init() {
        logMsg("FlowSourceConnector is ready");
        return 0;
    }

    public BOHandlerBase getBOHandlerForBO(String boName) {
        return null;
    }

    public int pollForEvents() {
        // After three polls nothing more is sent.
        if (sent == VERBS.length) {
            return 0;
        }
        try {
            BusinessObjectInterface bo = JavaConnectorUtil.createBusinessObject("FlowCustomer");
            bo.setVerb(VERBS[sent]);
            bo.setAttrValue("Id", String.valueOf(sent + 1));
            // VERBS[sent++] is evaluated before gotApplEvent, so the count advances even when
            // delivery throws and that verb is not sent again.
            logMsg("FlowSourceConnector: FlowCustomer." + VERBS[sent++] + " sent, answer " + gotApplEvent(bo));
        } catch (Exception e) {
            logMsg("FlowSourceConnector: " + e);
            // A failure in createBusinessObject or setVerb leaves the count unchanged, so the next
            // poll tries the same verb again.
            return -1;
        }
        return 0;
    }

    public int terminate() {
        return 0;
    }
}
