/*
 * Starts a name server and one server once for all tests, and stops both afterwards. Each test
 * runs the main of a nested class in a separate JVM through programs.run and expects exit code 0.
 * When the code is not 0, the assertion message is that program's log. Each nested main binds to
 * the engine "ICS" over CORBA and opens a SOAP session as admin, or tries to. It prints the stack
 * trace of any Throwable, failed assertions included, and exits 1. The tests share the server and
 * its repository, so what one test deploys may be seen by another.
 */
package Server.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrideTia.ICwServerException;
import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposSession;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.SOAPServices.SOAPRequestDocument;
import Server.Programs;
import PrineVel.metadata.DeployException;
import PrineVel.metadata.MetadataTransportException;
import PrineVel.metadata.client.ProcessingInstructions;
import PrineVel.metadata.client.ReposQueryClient;
import PrineVel.metadata.client.SOAPPacketWriter;
import PrineVel.metadata.model.Artifact;
import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;


import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Clients of the server's SOAP session, each in a JVM of its own, deploy packages of a business
 * object definition and a connector, query, summarize, delete and export them, and ask for the
 * server's mode and locale.
 */
class SOAPSessionTest {

    /**
     * Static so that the static start and stop methods can reach it; the server and all child
     * programs use this one home.
     */
    @TempDir
    static Path home;

    /**
     * Shared between startServer and stopServer; each stays null if startup failed before it was
     * assigned.
     */
    private static Programs programs;
    private static Process names;
    private static Process server;

    @BeforeAll
    static void startServer() throws Exception {
        programs = new Programs(home);
        names = programs.startNameServer();
        server = programs.start("ServerWrapper", "-sICS");
        // No test starts until the server reports that it is ready.
        assertEquals(0, programs.run("WaitForServerToBeReady", "-sICS"), () -> programs.log("ServerWrapper"));
    }

    @AfterAll
    static void stopServer() throws Exception {
        // The null checks cover a startup that failed partway. StopServer is asked first, and
        // destroyForcibly with waitFor makes sure the process is gone either way.
        if (server != null) {
            programs.run("StopServer", "-sICS");
            server.destroyForcibly().waitFor();
        }
        if (names != null) names.destroyForcibly();
    }

    @Test
    void deployedComponentsAreStoredListedAndDeleted() throws Exception {
        // The example connector's XML path reaches the child program as args[0].
        String connectorXml = Programs.REPO.resolve("examples/ECHO.xml").toString();
        assertEquals(0, programs.run(DeployQueryDelete.class.getName(), connectorXml), () -> programs.log(DeployQueryDelete.class.getName()));
    }

    @Test
    void exportReturnsTheComponentsAndReportsMissingOnes() throws Exception {
        String connectorXml = Programs.REPO.resolve("examples/ECHO.xml").toString();
        assertEquals(0, programs.run(Export.class.getName(), connectorXml), () -> programs.log(Export.class.getName()));
    }

    @Test
    void queryAndSummaryWithNoArtifactFail() throws Exception {
        assertEquals(0, programs.run(NoArtifact.class.getName()), () -> programs.log(NoArtifact.class.getName()));
    }

    @Test
    void aWrongPasswordGetsNoSession() throws Exception {
        assertEquals(0, programs.run(WrongPassword.class.getName()), () -> programs.log(WrongPassword.class.getName()));
    }

    /**
     * Runs only inside the child JVMs. The ORB is set up before the bind, and the client is
     * identified to the server by the name SOAPSessionTest and version 1.0.
     */
    private static ReposQueryClient client() throws Exception {
        CxCorbaConfig.setOrb(null, null);
        IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
        return new ReposQueryClient("SOAPSessionTest", "1.0", engine.IgetSOAPSession("admin", "null"));
    }

    /**
     * A package of the definition BO and the connector CONNECTOR (the example's ECHO renamed), led
     * by the list of what it holds.
     */
    private static File deployPackage(String bo, String connector, String connectorXml) throws Exception {
        // The definition has no attributes of its own beyond the generated ones and only the verb
        // Create. Every occurrence of ECHO in the connector XML text becomes the new connector
        // name.
        return Programs.deployPackage("BusinessObject", bo, Programs.definition(bo, new String[0], "Create"),
                                      "Connector", connector, Files.readString(Path.of(connectorXml)).replace("ECHO", connector));
    }

    /**
     * Reduces each artifact to "name/type", for example "SOAPCONN/Connector", so that the lists
     * can be compared as strings.
     */
    private static List<String> names(List artifacts) {
        List<String> result = new ArrayList<>();
        for (Object a : artifacts) result.add(((Artifact) a).getName() + "/" + ((Artifact) a).getType());
        return result;
    }

    /** Deploys, finds the components through the repository session, the query and the summary, then deletes one. */
    public static class DeployQueryDelete {
        public static void main(String[] args) {
            try {
                ReposQueryClient client = client();
                assertEquals("Production", client.getServerMode());
                assertEquals("en", client.getServerLocale());
                File pkg = deployPackage("SoapCustomer", "SOAPCONN", args[0]);
                client.deploy(pkg, new ProcessingInstructions());
                // A repository session is bound separately to confirm that the deploy reached the
                // repository itself, not only the SOAP view.
                IReposSession repos = ((IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class)).IgetRepositorySession("admin", "null");
                assertEquals("SOAPCONN", repos.IgetConnector("SOAPCONN").Iname());
                assertTrue(repos.IgetBusObjSpec("SoapCustomer") != null);
                // The two patterns together must match both deployed components; naming SOAPCONN
                // must still find the connector.
                assertTrue(names(client.query("*n", "*t")).containsAll(Arrays.asList("SoapCustomer/BusinessObject", "SOAPCONN/Connector")));
                assertTrue(names(client.query("SOAPCONN", "*t")).contains("SOAPCONN/Connector"));
                // At least two, not exactly two, because other tests may have deployed into the
                // same shared server.
                assertTrue(client.summary().getArtifacts().size() >= 2);
                // the same package again holds duplicates, which the deploy refuses one by one
                DeployException dup = assertThrows(DeployException.class, () -> client.deploy(pkg, new ProcessingInstructions()));
                // The refusal must carry error code 2765; the exception text is the message when
                // it does not.
                assertEquals(2765, dup.getErrorCode(), dup.toString());
                // a map implementation without its map definition is refused
                Files.createDirectories(Path.of(System.getProperty("user.home"), "DLMs", "classes", "NativeMaps"));
                // The jar holds a dependency list built from an empty summary and one NativeMap
                // source entry, with no map definition. The deploy must refuse it with code 2791.
                File orphan = File.createTempFile("orphan", ".jar");
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(orphan))) {
                    zip.putNextEntry(new ZipEntry("META-INF/ReposDependency.xml"));
                    zip.write(Programs.xml(new RepositorySummary()).getBytes(StandardCharsets.UTF_8));
                    zip.putNextEntry(new ZipEntry("NativeMap/OrphanMap.java"));
                    zip.write("class OrphanMap {}".getBytes(StandardCharsets.UTF_8));
                }
                DeployException noMap = assertThrows(DeployException.class, () -> client.deploy(orphan, new ProcessingInstructions()));
                assertEquals(2791, noMap.getErrorCode(), noMap.toString());
                // Only the connector is deleted; the query that follows must still list the
                // business object and no longer list the connector.
                client.delete(Arrays.asList(new Artifact("SOAPCONN", "Connector", "1.0.0", "")), false, false, false);
                List<String> left = names(client.query("*n", "*t"));
                assertTrue(left.contains("SoapCustomer/BusinessObject") && !left.contains("SOAPCONN/Connector"), left.toString());
                // deleting what is not there comes back as an error of the request
                assertThrows(DeployException.class,
                    () -> client.delete(Arrays.asList(new Artifact("SOAPCONN", "Connector", "1.0.0", "")), false, false, false));
            } catch (Throwable t) {
                // Any failure ends the process with exit code 1, which fails the calling test's
                // assertEquals(0) and shows this program's log.
                t.printStackTrace();
                System.exit(1);
            }
            // Reached only when nothing above threw.
            System.exit(0);
        }
    }

    /** A query or summary request that names no artifact comes back as an error, not as no matches. */
    public static class NoArtifact {
        public static void main(String[] args) {
            try {
                CxCorbaConfig.setOrb(null, null);
                IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
                SOAPPacketWriter writer = new SOAPPacketWriter(engine.IgetSOAPSession("admin", "null"));
                for (String operation : new String[] { "query", "summary" }) {
                    // The request passes null where the artifact would go; both query and summary
                    // must throw rather than return an empty result, with the operation name as
                    // the assertion message.
                    assertThrows(MetadataTransportException.class,
                        () -> writer.write(new SOAPRequestDocument("ReposQuery", operation, null, "SOAPSessionTest", "1.0")), operation);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                System.exit(1);
            }
            System.exit(0);
        }
    }

    /** The SOAP session is refused to a user whose password is wrong. */
    public static class WrongPassword {
        public static void main(String[] args) {
            try {
                CxCorbaConfig.setOrb(null, null);
                IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
                // The password "wrong" must be refused with error number 82 instead of yielding a
                // session.
                ICwServerException refused = assertThrows(ICwServerException.class, () -> engine.IgetSOAPSession("admin", "wrong"));
                assertEquals(82, refused.IerrorNumber);
            } catch (Throwable t) {
                t.printStackTrace();
                System.exit(1);
            }
            System.exit(0);
        }
    }

    /** Exports deployed components as a package that holds them, and a missing one as a failed report. */
    public static class Export {
        public static void main(String[] args) {
            try {
                ReposQueryClient client = client();
                // Deploys its own components under names the other test does not use, so that both
                // tests can run against the same server.
                client.deploy(deployPackage("ExportOrder", "EXPORTCONN", args[0]), new ProcessingInstructions());
                JarInputStream jar = client.export(Arrays.asList(new Artifact("ExportOrder", "BusinessObject", "1.0.0", ""),
                                                                 new Artifact("EXPORTCONN", "Connector", "1.0.0", "")), false);
                Map<String, String> entries = new HashMap<>();
                // getNextJarEntry moves to the next entry and readAllBytes reads to the end of
                // that entry only, so each map value is one entry's full text.
                for (JarEntry e; (e = jar.getNextJarEntry()) != null; ) {
                    entries.put(e.getName(), new String(jar.readAllBytes(), StandardCharsets.UTF_8));
                }
                // The export must hold the dependency list, the definition as an XSD under
                // BusinessObject/ and the connector's XML under Connector/.
                assertTrue(entries.get("META-INF/ReposDependency.xml").contains("<name>EXPORTCONN</name>"), entries.toString());
                assertTrue(entries.get("BusinessObject/ExportOrder.xsd").contains("name=\"ExportOrder\""), entries.toString());
                assertTrue(entries.get("Connector/EXPORTCONN.xml").contains("<name>EXPORTCONN</name>"), entries.toString());
                DeployException missing = assertThrows(DeployException.class,
                    () -> client.export(Arrays.asList(new Artifact("NOSUCH", "Connector", "1.0.0", "")), false));
                // A missing component must raise DeployException with a non-empty list of
                // artifacts.
                assertFalse(missing.getArtifacts().isEmpty(), missing.toString());
            } catch (Throwable t) {
                t.printStackTrace();
                System.exit(1);
            }
            System.exit(0);
        }
    }
}
