/*
 * Starts a transient CosNaming name service in this JVM on a free port and points CxCorbaConfig's
 * CosNaming provider at that port. It registers a Customer spec in the global spec directory and
 * exports an InterchangeAccessSession through the root POA. A separate client ORB reaches the
 * session through its stringified reference, so every call goes through CORBA. The tests create,
 * set, read and release business objects, and check that attribute and type errors reach the
 * client as the IDL exceptions.
 */
package Server.AccessInterfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import PrineVel.BusObjSpec;
import PrineVel.BusObjSpecDirectory;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.CxObjectAttr;
import PrineVel.CxVersion;

import SydeFen.IAttributeNotSetException;
import SydeFen.IBusinessObject;
import SydeFen.ICxAccessError;
import SydeFen.IInterchangeAccessSession;
import SydeFen.IInterchangeAccessSessionHelper;
import SydeFen.IInvalidAttributeNameException;
import SydeFen.IInvalidAttributeTypeException;

import java.util.Properties;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;

/**
 * A client ORB works with business objects through a session that the server's own ORB set-up
 * (CxCorbaConfig with the CosNaming provider) serves, so every call crosses the stubs and skeletons.
 */
class InterchangeAccessSessionTest {
    /**
     * Found once when the class loads; the name server listens on it and the server ORB uses it as
     * its initial port.
     */
    private static final String PORT = freePort();
    private static ORB nameOrb;
    private static ORB clientOrb;
    private static IInterchangeAccessSession session;

    /**
     * Binding port 0 lets the operating system choose an unused port; the socket is closed again
     * at once, so the ORB can bind that port.
     */
    private static String freePort() {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return String.valueOf(s.getLocalPort());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @BeforeAll
    static void serveSession() throws Exception {
        // the name server that the CosNaming provider looks up, in this JVM
        Properties nameProps = new Properties();
        // Selects the ORB class whose implementation the TransientNameService below is cast to.
        nameProps.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
        nameProps.put("org.omg.CORBA.ORBInitialPort", PORT);
        // The persistent port equals the initial port, so the name service listens where the
        // server ORB looks for it.
        nameProps.put("com.sun.corba.ee.POA.ORBPersistentServerPort", PORT);
        nameProps.put("org.omg.CORBA.ORBServerId", "1000000");
        nameOrb = ORB.init(new String[0], nameProps);
        new TransientNameService((com.sun.corba.ee.spi.orb.ORB) nameOrb);
        // run blocks, so it runs on its own thread; a daemon thread does not keep the JVM alive
        // after the tests.
        Thread nameThread = new Thread(nameOrb::run);
        nameThread.setDaemon(true);
        nameThread.start();

        CxContext.setGlobalMessaging("no-such-messages.txt", "TEST");
        // The Customer spec, version 1.0.0, with a String Name, an Integer Orders and the verbs
        // Create and Update, is the type the tests create through the session.
        BusObjSpecDirectory dir = new BusObjSpecDirectory();
        dir.insert(new BusObjSpec("Customer", new CxVersion(1, 0, 0),
            new CxObjectAttr[] { new CxObjectAttr("Name", "String"), new CxObjectAttr("Orders", "Integer"),
                                 new CxObjectAttr("ObjectEventId", "String") },
            new String[] { "Create", "Update" }, ""));
        // Installed globally so the session on the server side can find the spec by name.
        CxContext.setSpecDir(dir);

        // Set as system properties before setOrb, directly ahead of that call, so the ORB set-up
        // can read them.
        System.setProperty("ORBNamingProvider", "CosNaming");
        System.setProperty("org.omg.CORBA.ORBInitialPort", PORT);
        CxCorbaConfig.setOrb(null, new String[0]);
        // setPOA runs after setOrb, because the root POA is taken from that ORB.
        CxCorbaConfig.setPOA();
        Thread orbThread = new Thread(CxCorbaConfig.getOrb()::run);
        orbThread.setDaemon(true);
        orbThread.start();

        // the session is exported as AccessEngine exports it
        String ior = CxCorbaConfig.getOrb().object_to_string(
            CxCorbaConfig.getRootPOA().servant_to_reference(new InterchangeAccessSession("client")));
        // A second ORB with default properties, so the session is used through its stub and not as
        // a local object.
        clientOrb = ORB.init(new String[0], new Properties());
        session = IInterchangeAccessSessionHelper.narrow(clientOrb.string_to_object(ior));
    }

    @AfterAll
    static void stop() {
        // shutdown(false) does not wait for requests still in progress.
        nameOrb.shutdown(false);
        // clientOrb stays null if the set-up failed before it was created.
        if (clientOrb != null) clientOrb.destroy();
    }

    @Test
    void businessObjectCreatedThroughTheSessionKeepsItsAttributes() throws Exception {
        // Create is one of the verbs in the Customer spec.
        IBusinessObject customer = session.IcreateBusinessObjectWithVerb("Customer", "Create");

        customer.IsetStringAttribute("Name", "Ada");
        // Orders is declared as Integer, so the int setter and getter apply to it.
        customer.IsetIntAttribute("Orders", 3);

        assertEquals("Customer", customer.IgetName());
        assertEquals("Create", customer.IgetVerb());
        assertEquals("Ada", customer.IgetStringAttribute("Name"));
        assertEquals(3, customer.IgetIntAttribute("Orders"));

        // After release the server no longer has the object, so the next call through the client's
        // reference raises OBJECT_NOT_EXIST.
        session.IreleaseBusinessObject(customer);
        assertThrows(OBJECT_NOT_EXIST.class, customer::IgetName);
    }

    @Test
    void attributeErrorsReachTheClient() throws Exception {
        // Created without a verb, and no attribute has been set.
        IBusinessObject customer = session.IcreateBusinessObject("Customer");

        // Orders has never been set, so reading it raises IAttributeNotSetException.
        assertThrows(IAttributeNotSetException.class, () -> customer.IgetIntAttribute("Orders"));
        // Name is a String, so reading it as an int raises the type exception.
        assertThrows(IInvalidAttributeTypeException.class, () -> customer.IgetIntAttribute("Name"));
        // Nope is not an attribute of the spec.
        assertThrows(IInvalidAttributeNameException.class, () -> customer.IsetStringAttribute("Nope", "x"));
        // There is no spec named NoSuchType, so creation fails with ICxAccessError.
        assertThrows(ICxAccessError.class, () -> session.IcreateBusinessObject("NoSuchType"));
    }
}
