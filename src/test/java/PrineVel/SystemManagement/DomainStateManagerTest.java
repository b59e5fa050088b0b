/*
 * Registers two connector agents and looks them up by name, version and type, by name and type,
 * and by type alone. It then adds a listener that waits for agent Conn to become ACTIVE. A status
 * change is made by setting the member's status and calling notifyListener. The callback puts each
 * status it hears into a blocking queue, and -1 for a deletion, so the test can wait for it with a
 * timeout.
 */
package PrineVel.SystemManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrineVel.CxExceptionObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Members registered with the domain state manager, and a listener that waits for an agent to
 * become active, as a collaboration registers it for its auto resume.
 */
class DomainStateManagerTest {

    @Test
    void listenerHearsOnlyTheStateItWaitsFor() throws Exception {
        DomainStateManager dsm = new DomainStateManager();
        DomainMember agent = new DomainMember("Conn", "1.0.0", CommonSystemManagement.CONNECTOR_AGENT);
        DomainMember other = new DomainMember("Other", "1.0.0", CommonSystemManagement.CONNECTOR_AGENT);
        dsm.addMember(agent);
        dsm.addMember(other);
        // Both forms of lookup, with and without a version, find the same object.
        assertSame(agent, dsm.getMember("Conn", "1.0.0", CommonSystemManagement.CONNECTOR_AGENT));
        assertSame(agent, dsm.getMember("Conn", CommonSystemManagement.CONNECTOR_AGENT));
        assertEquals(2, dsm.getMembers(CommonSystemManagement.CONNECTOR_AGENT).length);

        // A blocking queue with timed polls lets the test wait for callbacks without depending on
        // which thread makes them.
        BlockingQueue<Integer> heard = new LinkedBlockingQueue<>();
        DomainStateCallback callback = new DomainStateCallback() {
            public void notify(DomainMember m) { heard.add(m.getStatus()); }
            public void notifyDelete(DomainMember m) { heard.add(-1); }
        };
        DomainStateListenerEvent active = new DomainStateListenerEvent("Conn", "1.0.0",
            CommonSystemManagement.CONNECTOR_AGENT, CommonSystemManagement.ACTIVE);
        // The listener is tied to the name Conn, the agent type and the event that carries the
        // ACTIVE status.
        dsm.addListener(new DomainStateListener("Conn", CommonSystemManagement.CONNECTOR_AGENT, callback, active));

        CxExceptionObject cause = new CxExceptionObject("", 0, 0, "");
        // Another member becoming ACTIVE does not match the listener's name.
        setStatus(dsm, other, CommonSystemManagement.ACTIVE, cause);
        // A change for Conn to PAUSED does not match the awaited state.
        setStatus(dsm, agent, CommonSystemManagement.PAUSED, cause);
        setStatus(dsm, agent, CommonSystemManagement.ACTIVE, cause);
        // Of the three changes, just the matching one reaches the callback; the 200 ms poll below
        // confirms nothing else arrived.
        assertEquals(CommonSystemManagement.ACTIVE, heard.poll(5, TimeUnit.SECONDS));
        assertNull(heard.poll(200, TimeUnit.MILLISECONDS));

        // Removing the member calls notifyDelete even though the listener waits for ACTIVE, which
        // the -1 in the queue shows.
        dsm.removeMember(agent);
        assertEquals(-1, heard.poll(5, TimeUnit.SECONDS));
        assertNull(dsm.getMember("Conn", "1.0.0", CommonSystemManagement.CONNECTOR_AGENT));
        // Both members were agents, so a lookup by the SERVER type finds none.
        assertTrue(dsm.getMembers(CommonSystemManagement.SERVER).length == 0);
    }

    // A new status and the notification, as ReposConnector hands it to the manager.
    private static void setStatus(DomainStateManager dsm, DomainMember m, int status, CxExceptionObject cause) {
        // The status is written straight into the member's status object; notifyListener then
        // reads it from the member.
        m.getMemberStatus().status = status;
        dsm.notifyListener(m);
    }
}
