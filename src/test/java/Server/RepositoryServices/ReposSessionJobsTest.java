package Server.RepositoryServices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrideTia.ICwServerException;
import PrideTia.ICxServerError;
import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposBusObjSpec;
import PrideTia.IReposCollaboration;
import PrideTia.IReposCollaborationTemplate;
import PrideTia.IReposSession;
import PrideTia.NativeMapId;
import PrineVel.CorbaServices.CxCorbaConfig;
import Server.Programs;
import PrineVel.xbom.bx.BusObjSpecXMLReader;
import PrineVel.xbom.bx.BusObjSpecXMLWriter;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Repository jobs as a user runs them: through the server's repository session a created user logs
 * in, a changed definition is stored and read back, a refused change leaves it as it was, a definition
 * is added, a definition's sub-object tree leaves out the definition that its sub-objects name back,
 * a template's messages are read from its unlocalized message file, a template and a map are
 * deleted; the server starts again after DropRepos, with its pools
 * sharing two connections, and runs the same jobs; DropRepos says why it stops on a missing
 * configuration file.
 */
class ReposSessionJobsTest {

    @TempDir
    Path home;

    @Test
    void sessionJobsRunAndServerStartsAgainAfterDropRepos() throws Exception {
        Programs programs = new Programs(home);
        Process names = programs.startNameServer();
        Process server = null;
        try {
            server = programs.start("ServerWrapper", "-sICS");
            assertEquals(0, programs.run("WaitForServerToBeReady", "-sICS"), () -> programs.log("ServerWrapper"));
            assertEquals(0, programs.run(SessionJobs.class.getName()), () -> programs.log(SessionJobs.class.getName()));
            assertEquals(0, programs.run("StopServer", "-sICS"), () -> programs.log("StopServer"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS), () -> programs.log("ServerWrapper"));

            // the tables that DropRepos leaves in place don't keep the server from its next start;
            // with two connections for all pools, the pools take free sessions from each other,
            // and the same jobs give the same answers
            assertEquals(0, programs.run("DropRepos", "-f"), () -> programs.log("DropRepos"));
            Path cfg = home.resolve("InterchangeSystem.cfg");
            Files.writeString(cfg, Files.readString(cfg).replace("MAX_CONNECTIONS = 20", "MAX_CONNECTIONS = 2\nSCAVENGE_RATE = 100"));
            server = programs.start("ServerWrapper", "-sICS");
            assertEquals(0, programs.run("WaitForServerToBeReady", "-sICS"), () -> programs.log("ServerWrapper"));
            assertEquals(0, programs.run(SessionJobs.class.getName()), () -> programs.log(SessionJobs.class.getName()));
            assertEquals(0, programs.run("StopServer", "-sICS"), () -> programs.log("StopServer"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS), () -> programs.log("ServerWrapper"));
        } finally {
            if (server != null) server.destroyForcibly().waitFor();
            names.destroyForcibly();
        }
    }

    @Test
    void dropReposSaysWhyItStopsOnMissingConfigFile() throws Exception {
        Programs programs = new Programs(home);
        assertNotEquals(0, programs.run("DropRepos", "-f", "-c" + home.resolve("MISSING.cfg")));
        assertTrue(programs.log("DropRepos").contains("from file " + home.resolve("MISSING.cfg")), () -> programs.log("DropRepos"));
        assertFalse(programs.log("DropRepos").contains("NullPointerException"), () -> programs.log("DropRepos"));
    }

    /** A client that runs the repository session's jobs and exits 0 when each does what it says. */
    public static class SessionJobs {
        static IReposSession session;

        /** The stored definition's attribute names and verbs, as the session gives them back. */
        static String stored() throws Exception {
            BusObjSpecXMLReader reader = new BusObjSpecXMLReader();
            reader.read(new StringReader(session.IgetBusinessObjectSchema("TestCustomer", false).InextElement()));
            BusObjSpecDefinition spec = reader.getBusObjSpecDefinition("TestCustomer");
            List<String> names = new ArrayList<>();
            for (Object a : spec.getAttributes()) names.add(((BusObjSpecAttribute) a).getName());
            for (Object v : spec.getVerbs()) names.add(((BusObjSpecVerb) v).getName());
            return names.toString();
        }

        static void check(boolean ok, String what) {
            if (!ok) throw new AssertionError(what);
        }

        public static void main(String[] args) {
            try {
                jobs(args);
                System.exit(0);
            } catch (Throwable t) {
                t.printStackTrace();
                System.exit(1);
            }
        }

        static void jobs(String[] args) throws Exception {
            CxCorbaConfig.setOrb(null, args);
            IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
            session = engine.IgetRepositorySession("admin", "null");

            // a created user logs in, and changes its password
            session.IcreateUser("tester", "secret");
            engine.IgetRepositorySession("tester", "secret");
            session.IchangePassword("tester", "secret", "other");
            engine.IgetRepositorySession("tester", "other");

            // a stored definition with an attribute renamed, one added and a verb removed
            session.IsaveBusinessObjectSchema(Programs.definition("TestCustomer", new String[] {"Name"}, new String[] {"Create", "Delete"}), false);
            session.IsaveBusinessObjectSchema(Programs.definition("TestCustomer", new String[] {"FullName", "Extra"}, new String[] {"Create"}), false);
            String changed = "[Id, FullName, Extra, ObjectEventId, Create]";
            check(stored().equals(changed), "stored: " + stored());

            // a version without a key attribute is refused, and the stored definition stays as it was
            try {
                session.IsaveBusinessObjectSchema(Programs.definition("TestCustomer", new String[] {"Other"}, "Create")
                    .replace("isKey=\"true\"", "isKey=\"false\""), false);
                check(false, "saved without a key");
            } catch (ICwServerException e) {
                check(e.IerrorNumber == 2146, e.IerrorMessage);
            }
            check(stored().equals(changed), "refused: " + stored());

            // a definition read, then deleted, is added again
            IReposBusObjSpec spec = session.IgetBusObjSpec("TestCustomer");
            session.IdeleteBusObjSpec("TestCustomer");
            session.IaddBusObjSpec(spec);
            check(stored().equals(changed), "added: " + stored());

            // a sub-object that names the definition on its path back lists it no more
            String[][] parts = {{"DepRoot", "DepA"}, {"DepA", "DepRoot", "DepB"}, {"DepB", "DepRoot"}};
            BusObjSchema schema = new BusObjSchema();
            for (String[] part : parts) {
                BusObjSpecDefinition def = new BusObjSpecDefinition(part[0], "1.0.0", "");
                def.add(new BusObjSpecAttribute("Id", "String", true, false, true, "", 20, "", null, "1", null, false, ""));
                for (int i = 1; i < part.length; i++) {
                    def.add(new BusObjSpecAttribute("To" + part[i], part[i], false, false, false, "", 0, "", "1.0.0", "1", "Containment", false, ""));
                }
                def.add(new BusObjSpecAttribute("ObjectEventId", "String", false, false, false, "", 255, "", null, "1", null, false, ""));
                def.add(new BusObjSpecVerb("Create", ""));
                schema.addBusObjSpecDefinition(def);
            }
            for (String[] part : parts) {
                StringWriter xml = new StringWriter();
                new BusObjSpecXMLWriter(schema).write(part[0], xml);
                session.IsaveBusinessObjectSchema(xml.toString(), false);
            }
            String tree = session.IcreateDependencyGeneration().IgetDependency("BusinessObject", "DepRoot", 1, 10);
            check(!tree.contains("<Object name=\"DepRoot\""), tree);

            // a template, a collaboration and a map, saved without XML, are deleted
            IReposCollaborationTemplate template = session.IcreateCollaborationTemplate("TestTemplate");
            template.Iversion("1.0.0");
            session.IsaveTemplate(template);
            // the template's messages, kept in its unlocalized message file alone, are read
            Path messages = Path.of(System.getProperty("user.home"), "collaborations", "messages");
            Files.createDirectories(messages);
            Files.writeString(messages.resolve("TestTemplate.txt"), "1\nOrder received\n");
            check(template.IgetMessageFile().startsWith("1\nOrder received"), "messages");
            IReposCollaboration collaboration = session.IcreateCollaboration("TestCollab", "TestTemplate");
            collaboration.Iversion("1.0.0");
            session.IsaveCollab(collaboration);
            // a port that the collaboration lacks, and a definition that the connector lacks, are named in a sentence
            try {
                collaboration.IupdateConnectorNames("NoSuchPort", "ECHO");
                check(false, "port found");
            } catch (ICxServerError e) {
                check(e.IerrorMessage.equals("Collaboration: The business object reference NoSuchPort is not found in the collaboration TestCollab."), e.IerrorMessage);
            }
            try {
                session.IcreateConnector("TestConn").IisMapped("NoSuchItem");
                check(false, "definition found");
            } catch (ICxServerError e) {
                check(e.IerrorMessage.equals("Connector: The supported business object definition NoSuchItem is not found in the connector TestConn."), e.IerrorMessage);
            }
            session.IdeleteCollaboration("TestCollab");
            try {
                session.IgetCollaboration("TestCollab");
                check(false, "collaboration not deleted");
            } catch (ICxServerError e) {
                check(e.IerrorNumber == 2102, e.IerrorMessage);
            }
            session.IdeleteCollaborationTemplate("TestTemplate");
            try {
                session.IgetCollaborationTemplate("TestTemplate");
                check(false, "template not deleted");
            } catch (ICwServerException e) {
                check(e.IerrorNumber == 2102, e.IerrorMessage);
            }
            NativeMapId map = new NativeMapId("TestMap", "1.0.0", "");
            session.IsaveMap(session.IcreateEmptyNativeMapDefinition(map.name, map.version));
            session.IdeleteNativeMap(map);
            try {
                session.IgetNativeMapDefinition(map);
                check(false, "map not deleted");
            } catch (ICwServerException e) {
                check(e.IerrorNumber == 2102, e.IerrorMessage);
            }

            // a project saved again under its name replaces the stored one
            session.IsavePrj(session.IcreateProject("TestProject"));
            session.IsavePrj(session.IcreateProject("TestProject"));
            check(session.IgetAllProjectNames().length == 1, "projects");
        }
    }
}
