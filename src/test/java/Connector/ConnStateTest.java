package Connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import PrineVel.CxContext;
import PrineVel.CxMsgFormat;
import PrineVel.Exceptions.IllegalTransitionException;
import Server.RepositoryServices.ReposConnector;

/**
 * A connector controller goes from active to paused to inactive and back to
 * active through its state objects, and refuses a transition its state does
 * not allow.
 */
class ConnStateTest {

    /** The repository record of the connector: keeps the state last persisted. */
    static class Repos extends ReposConnector {
        /**
         * -1 means nothing has been persisted.
         */
        int persisted = -1;
        public void persistStateChange(int status) { persisted = status; }
    }

    /** A controller that records what the states ask of its agent. */
    static class Bom extends BusObjManager {
        Repos repos;
        String agent = "";
        Bom() { super(null); }
        protected ReposConnector getReposConfig() { return repos; }
        protected boolean getBootStatus() { return false; }
        public int getDeliveryTransportType() { return 4; }
        public String getName() { return "TestConnector"; }
        protected void waitForPendingConsumes() { }
        public void suspendConnectorAgent() { agent += "suspend "; }
        public void deactivateConnectorAgent() { agent += "deactivate "; }
        public void activateConnectorAgent() { agent += "activate "; }
        protected void rebuildConnectorConfig() { }
        protected void rebuildAgentConfigProp() { }
    }

    // the controller and its record are made without their constructors (and field initialisers),
    // which need a running server
    @SuppressWarnings("unchecked")
    static <T> T allocate(Class<T> c) throws Exception {
        // The instance is built through Object's constructor only, so no constructor or field
        // initialiser of Bom, BusObjManager or Repos runs.
        Constructor<Object> base = Object.class.getDeclaredConstructor();
        Constructor<?> ctor = sun.reflect.ReflectionFactory.getReflectionFactory()
            .newConstructorForSerialization(c, base);
        return (T)ctor.newInstance();
    }

    static Bom newBom() throws Exception {
        Bom bom = allocate(Bom.class);
        // Set by hand because the initialisers did not run; with a null agent the first += would
        // give "nullsuspend ".
        bom.agent = "";
        bom.repos = allocate(Repos.class);
        bom.repos.persisted = -1;
        return bom;
    }

    @BeforeAll
    static void messages() {
        // Set only if no earlier test in the same JVM has set it already.
        if (CxContext.msgs == null)
            CxContext.msgs = new CxMsgFormat("no-such-messages.txt", "");
    }

    @Test
    void activePausedInactiveActive() throws Exception {
        Bom bom = newBom();
        bom.setNewState(new ActiveState(bom));

        // From Active, 8 leads to a PausedState and persists 8 through the repository record.
        bom.getBOMState().transition(8);
        assertTrue(bom.getBOMState() instanceof PausedState);
        assertEquals(8, bom.repos.persisted);

        bom.getBOMState().transition(6);
        assertTrue(bom.getBOMState() instanceof InactiveState);
        assertEquals(6, bom.repos.persisted);

        bom.getBOMState().transition(4);
        assertTrue(bom.getBOMState() instanceof ActiveState);
        assertEquals(4, bom.repos.persisted);
        // Exactly one agent call per transition, in order.
        assertEquals("suspend deactivate activate ", bom.agent);
    }

    @Test
    void illegalTransitionLeavesTheState() throws Exception {
        Bom bom = newBom();
        InactiveState inactive = new InactiveState(bom);
        bom.setNewState(inactive);

        assertThrows(IllegalTransitionException.class, () -> inactive.transition(8));
        // The refused transition leaves the very same state object in place and persists nothing.
        assertTrue(bom.getBOMState() == inactive);
        assertEquals(-1, bom.repos.persisted);
    }
}
