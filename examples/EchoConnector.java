import JalvoDor.BOHandlerBase;
import JalvoDor.ConnectorBase;
import PrineVel.BusinessObjectInterface;
import PrineVel.ReturnStatusDescriptor;

/**
 * A short connector for the connector agent: every request it gets is
 * answered with the same business object, except a Delete, which it
 * refuses, and polling finds no event.
 * Start the agent with -lEchoConnector.
 */
public class EchoConnector extends ConnectorBase {

    public String getVersion() {
        return "1.0.0";
    }

    public int init() {
        logMsg("EchoConnector is ready");
        return 0;
    }

    /**
     * Every business object name gets a new handler that behaves the same; boName is not looked
     * at.
     */
    public BOHandlerBase getBOHandlerForBO(String boName) {
        return new BOHandlerBase() {
            public int doVerbFor(BusinessObjectInterface bo, ReturnStatusDescriptor status) {
                logMsg("EchoConnector: " + bo.getName() + "." + bo.getVerb());
                // A Delete is refused with status -1; FlowTemplate turns that refusal into an
                // exception, so the Delete event of the flow fails.
                if ("Delete".equals(bo.getVerb())) {
                    status.setStatus(-1);
                    return -1;
                }
                status.setStatus(1);
                return 1;
            }
        };
    }

    /**
     * Always reports no event, so this connector never sends anything.
     */
    public int pollForEvents() {
        return 0;
    }

    public int terminate() {
        return 0;
    }
}
