/*
 * Starts two ORBs in one JVM, activates a servant on the server ORB's root POA and gives the
 * client a reference parsed from the stringified object reference, so each call goes through the
 * stub, over IIOP, into the skeleton and back. The engine test uses a subclass of IEnginePOA; the
 * agent test wraps a dynamic proxy in IConnAgentPOATie so a lambda can answer by operation name.
 * Both check return values, holder parameters and user exceptions as the caller receives them.
 */
package PrideTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * Calls the engine's and the agent's interfaces through their stubs, over IIOP between two ORBs of
 * this JVM, so the stub's marshalling meets the skeleton's.
 */
class StubSkeletonOverOrbTest
{
    /**
     * Shared by all tests: created once before any of them and destroyed once after the last.
     */
    static ORB serverOrb;
    static ORB clientOrb;
    static POA poa;

    @BeforeAll
    static void startOrbs() throws Exception
    {
        Properties props = new Properties();
        // These properties choose the ORB implementation class; both ORBs are built from the same
        // set.
        props.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
        props.put("org.omg.CORBA.ORBSingletonClass", "com.sun.corba.ee.impl.orb.ORBSingleton");
        serverOrb = ORB.init(new String[0], props);
        poa = POAHelper.narrow(serverOrb.resolve_initial_references("RootPOA"));
        // A POA manager starts out holding requests, so without this activation calls to the
        // servant would not be answered.
        poa.the_POAManager().activate();
        // A second ORB is used so the client holds a reference that must travel over the wire
        // instead of reaching the servant in the same ORB.
        clientOrb = ORB.init(new String[0], props);
    }

    @AfterAll
    static void stopOrbs()
    {
        clientOrb.destroy();
        serverOrb.destroy();
    }

    static org.omg.CORBA.Object remote(Servant servant) throws Exception
    {
        // The servant is registered with the root POA, turned into a string by the server ORB and
        // parsed by the client ORB, so the client gets its own stub for the remote object.
        return clientOrb.string_to_object(serverOrb.object_to_string(poa.servant_to_reference(servant)));
    }

    @Test
    void engineCallsReachTheServant() throws Exception
    {
        IEngine engine = IEngineHelper.narrow(remote(new Engine()));
        // A false _is_local shows calls take the remote path rather than being short-cut to the
        // servant.
        assertFalse(((org.omg.CORBA.portable.ObjectImpl) engine)._is_local());
        engine.testAlive();
        assertEquals("4.2.2", engine.IgetServerVersion());
        // 5,000,000,000 does not fit in an int, so this checks that the full 64-bit long survives
        // marshalling.
        assertEquals(5_000_000_000L, engine.IfreeMemory());
        assertEquals(true, engine.IserverUp());
        // The servant throws ICxServerError with "no " plus the type name, so Iload("Orders") must
        // arrive as that type carrying "no Orders".
        ICxServerError error = assertThrows(ICxServerError.class, () -> engine.Iload("Orders"));
        assertEquals("no Orders", error.IerrorMessage);
    }

    @Test
    void agentCallsReachTheServant() throws Exception
    {
        // The proxy answers each IConnAgentOperations call by method name, with a holding the
        // call's arguments in order.
        IConnAgentOperations agent = (IConnAgentOperations) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] { IConnAgentOperations.class }, (p, m, a) -> {
                switch (m.getName()) {
                case "IgetConfigProp": return "value of " + a[0];
                // Fills both IntHolder out parameters; null stands for the void return.
                case "IgetStatus": ((IntHolder) a[0]).value = 3; ((IntHolder) a[1]).value = 7; return null;
                case "IpostBusObj":
                    // Upper-cases the bytes in the holder and writes verb and id into the
                    // StringHolder: "order", "Create", "id1" give "ORDER", "Create/id1" and a
                    // return of 5.
                    byteArrayHolder bo = (byteArrayHolder) a[0];
                    bo.value = new String(bo.value).toUpperCase().getBytes();
                    ((StringHolder) a[4]).value = a[1] + "/" + a[3];
                    return bo.value.length;
                // The exception thrown here must reach the client as ICwServerException with its
                // message intact.
                case "Iterminate": throw new ICwServerException("agent busy", 2, 0, 0);
                // Operations the test does not call answer null.
                default: return null;
                }
            });
        // The tie is the skeleton and hands each incoming call to the proxy.
        IConnAgent stub = IConnAgentHelper.narrow(remote(new IConnAgentPOATie(agent)));
        assertEquals("value of Port", stub.IgetConfigProp("Port"));
        IntHolder conn = new IntHolder(), app = new IntHolder();
        stub.IgetStatus(conn, app);
        assertEquals(3, conn.value);
        assertEquals(7, app.value);
        byteArrayHolder bo = new byteArrayHolder("order".getBytes());
        StringHolder out = new StringHolder("");
        // 5 is the length of "ORDER", the upper-cased "order" sent in the holder.
        assertEquals(5, stub.IpostBusObj(bo, "Create", false, "id1", out));
        assertEquals("ORDER", new String(bo.value));
        assertEquals("Create/id1", out.value);
        assertEquals("agent busy", assertThrows(ICwServerException.class, stub::Iterminate).IerrorMessage);
    }

    /** An engine servant that answers a few operations. */
    static class Engine extends IEnginePOA
    {
        public void testAlive() {}
        /**
         * These five operations give the values the test checks: a version, a long beyond int
         * range, true, and an error.
         */
        public String IgetServerVersion() { return "4.2.2"; }
        public long IfreeMemory() { return 5_000_000_000L; }
        public boolean IserverUp() { return true; }
        /**
         * The code 1 travels with the message but only the message is checked.
         */
        public void Iload(String type) throws ICxServerError { throw new ICxServerError("no " + type, 1); }
        /**
         * The remaining operations are never called here; they return null, zero, false or empty
         * strings only so the servant has a body for each IEnginePOA operation.
         */
        public IInterchangeObject[] IfindRunningObjects() { return null; }
        public void IobjectIsUpdated(String type) {}
        public IInterchangeObject IgetInterchangeObject(String type) { return null; }
        public void Iunload(String type) {}
        public void Irelease(org.omg.CORBA.Object obj) {}
        public IReposSession IgetRepositorySession(String user, String password) { return null; }
        public IBusObjSpecSession IgetBusObjSpecSession(String user, String password) { return null; }
        public IRelationshipServices IgetRelationshipServices(String user, String password) { return null; }
        public IUtilityService IgetUtilityService() { return null; }
        public ITracingEnumeration IgetAllTraceObjects() { return null; }
        public IInterchangeTraceInfo IgetTraceObject(String type, String id) { return null; }
        public ICollaboration IloadCollaboration(String name) { return null; }
        public ICollaboration IgetCollaboration(String name) { return null; }
        public IRunTimeEntity IgetRunTimeEntity(String name) { return null; }
        public IConnector IgetConnector(String name) { return null; }
        public IDomainStateManager IgetDomainStateManager() { return null; }
        public IMonitorManager IgetMonitorManager() { return null; }
        public ITransportSession IgetSOAPSession(String user, String password) { return null; }
        public void IunloadCollaboration(ICollaboration coll, boolean force) {}
        public IStringEnumeration IgetCollaborations() { return null; }
        public ISubmission IgetSubmissionManager() { return null; }
        public ICxConfig IgetCxConfig() { return null; }
        public ICxFlowTracing IgetFlowTracing() { return null; }
        public IMapService IgetMapService() { return null; }
        public void IshutdownGraceful() {}
        public void IshutdownImmediate() {}
        public boolean IshutdownComplete() { return false; }
        public IControllerWrapper IgetConnController(String name) { return null; }
        public long ItotalMemory() { return 0; }
        public String Iuptime() { return ""; }
        public String IgetLocale() { return ""; }
        public String IgetConfiguredMessaging() { return ""; }
        public IdlTestStubs.ItIProcessTestDriver ItIgetProcessTestDriver() { return null; }
        public IdlTestStubs.IconnectionCache IgetConnectionCache() { return null; }
        public IBOFormatter IgetBOFormatter() { return null; }
        public IBenchCoordinator IgetBenchCoordinator(String name) { return null; }
    }
}
