/*
 * Runs repository servant wrappers over real CORBA calls: a server ORB with an active root POA
 * serves requests on a daemon thread, and a second client ORB turns each servant's stringified
 * reference into a proxy. Each test wraps a plain repository object or an enumeration in its Idl
 * servant, narrows the proxy with the generated helper and calls through it. Results are checked
 * through the proxy and, for setters, on the wrapped object itself. Both ORBs are shared by all
 * tests, made once before them and shut down after them.
 */
package Server.RepositoryServices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrideTia.ICxServerError;
import PrideTia.IReposCollaborationTemplate;
import PrideTia.IReposCollaborationTemplateHelper;
import PrideTia.IReposConnector;
import PrideTia.IReposConnectorHelper;
import PrideTia.IReposProject;
import PrideTia.IReposProjectHelper;
import PrideTia.IReposStringEnum;
import PrideTia.IReposStringEnumHelper;

import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * Calls repository servants through their stubs from a second ORB, so that every request is
 * marshalled by the stub and unmarshalled by the skeleton.
 */
class IdlReposRemoteCallTest {

    private static ORB serverOrb;
    private static ORB clientOrb;
    private static POA rootPoa;

    @BeforeAll
    static void startOrbs() throws Exception {
        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
        props.put("org.omg.CORBA.ORBSingletonClass", "com.sun.corba.ee.impl.orb.ORBSingleton");
        // Keeps the host written into published references on localhost, so the client ORB reaches
        // the server on the same machine.
        props.put("com.sun.CORBA.ORBServerHost", "localhost");
        serverOrb = ORB.init(new String[0], props);
        rootPoa = POAHelper.narrow(serverOrb.resolve_initial_references("RootPOA"));
        // A POA manager starts out holding requests; until it is activated, calls from the client
        // would not be dispatched to the servants.
        rootPoa.the_POAManager().activate();
        // ORB.run blocks until shutdown, so it gets its own thread, and as a daemon it cannot keep
        // the JVM alive after the tests.
        Thread orbThread = new Thread(serverOrb::run);
        orbThread.setDaemon(true);
        orbThread.start();
        clientOrb = ORB.init(new String[0], props);
    }

    @AfterAll
    static void stopOrbs() {
        clientOrb.destroy();
        // False means shutdown does not wait for requests in progress to finish; run then returns
        // and the daemon thread ends.
        serverOrb.shutdown(false);
    }

    private static org.omg.CORBA.Object remote(Servant servant) throws Exception {
        // servant_to_reference activates the servant implicitly on the root POA, so each call
        // registers a new object and yields a fresh reference.
        String ior = serverOrb.object_to_string(rootPoa.servant_to_reference(servant));
        return clientOrb.string_to_object(ior);
    }

    @Test
    void stringEnumHandsOutEachElementThenServerError() throws Exception {
        Vector names = new Vector();
        names.addElement("first");
        names.addElement("second");
        // The servant walks this two-element enumeration, so the third InextElement call below
        // runs past its end.
        IReposStringEnum strings = IReposStringEnumHelper.narrow(remote(new IdlReposStringEnum(names.elements())));

        assertTrue(strings.IhasMoreElements());
        assertEquals("first", strings.InextElement());
        assertEquals("second", strings.InextElement());
        assertFalse(strings.IhasMoreElements());
        assertThrows(ICxServerError.class, strings::InextElement);
    }

    @Test
    void projectAnswersWithItsName() throws Exception {
        IReposProject project = IReposProjectHelper.narrow(remote(new IdlReposProject(new ReposProject("Orders"))));

        assertEquals("Orders", project.IgetName());
    }

    @Test
    void templateAttributesSetThroughTheStubReachTheTemplate() throws Exception {
        ReposCollaborationTemplate template = new ReposCollaborationTemplate("OrderSync");
        IReposCollaborationTemplate remoteTemplate =
            IReposCollaborationTemplateHelper.narrow(remote(new IdlReposCollaborationTemplate(template)));

        remoteTemplate.ImaxTranLevel(3);
        remoteTemplate.Idescription("sync orders");

        assertEquals("OrderSync", remoteTemplate.Iname());
        // Read from the wrapped template rather than the stub, to show that the setter called
        // through the stub changed the object itself.
        assertEquals(3, template.getMaxTranLevel());
        assertEquals("sync orders", remoteTemplate.Idescription());
    }

    @Test
    void connectorQueuesSetThroughTheStubReachTheConnector() throws Exception {
        ReposConnector connector = new ReposConnector("SAP");
        IReposConnector remoteConnector = IReposConnectorHelper.narrow(remote(new IdlReposConnector(connector)));

        remoteConnector.IlistenQueue("AP/SAP/S");
        remoteConnector.ImaxTranLevelSupported(2);

        assertEquals("SAP", remoteConnector.Iname());
        // Checked on the wrapped connector, since the stub's setter must have reached it.
        assertEquals("AP/SAP/S", connector.getListenQueue());
        assertEquals(2, remoteConnector.ImaxTranLevelSupported());
    }
}
