package UserCollaborations;

import Collaboration.BaseCollaboration;
import Collaboration.BusObj;
import Collaboration.CollaborationException;
import Collaboration.ContinuationContext;

/**
 * The class of the example collaboration template FlowTemplate (the server looks a template's
 * class up as UserCollaborations.TEMPLATE): every event that comes in at the port From is sent on
 * through the port To with its own verb; when the destination refuses it, the event fails.
 */
public class FlowTemplate extends BaseCollaboration {

    public BusObj executeScenario(String scenarioName, BusObj busObj) throws CollaborationException {
        // The destination's answer arrives in the continuation context that _dequeueCC returns
        // after this send.
        send("To", busObj, busObj.getVerb(), new ContinuationContext(1, 0, 0));
        ContinuationContext done = _dequeueCC();
        // A nonzero status, such as EchoConnector's refusal of Delete, fails the event.
        if (done.requestStatus != 0) {
            raiseException(done.exceptionType, done.exceptionMsg);
        }
        // The incoming object is returned as it came in.
        return busObj;
    }
}
