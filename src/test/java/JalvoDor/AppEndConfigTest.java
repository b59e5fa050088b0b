/*
 * Exercises AppEndConfig against connector configuration files written to a temporary directory.
 * Each file-based test points global messaging and the global config at the file before calling
 * updateConfigProperties. It then checks which values won: the file's over ones set earlier, and a
 * newer file's over an older one, while properties a later file omits stay. Other tests cover a
 * repository update of a setting not set before, and rewriting a file to XML while keeping its
 * CORBA section.
 */
package JalvoDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import PrineVel.CxConfig;
import PrineVel.CxContext;
import PrineVel.CxProperty;

/**
 * The agent takes its settings from the connector's configuration file: the
 * file's values override the defaults, and they decide the agent's role and
 * whether it runs stand-alone.
 */
class AppEndConfigTest {

    @TempDir
    File dir;

    @Test
    void readsTheConnectorsSettings() throws Exception {
        File cfg = new File(dir, "EchoConnector.cfg");
        Files.write(cfg.toPath(), String.join("\n",
            "[ConnectorAgent EchoConnector]",
            "PollFrequency = 5000",
            "AgentRole = Master",
            "RepositoryDirectory = " + dir.getPath(),
            "").getBytes());

        AppEndConfig config = AppEndConfig.getConfig();
        // These values are set before any file is read, so the checks below can tell whether the
        // file's 5000 and Master replace them.
        config.setConfigProp("PollFrequency", "10000");
        config.setConfigProp("AgentRole", "PollingSlave");
        assertFalse(config.isStandAlone());

        CxContext.setGlobalMessaging(new File(dir, "messages.txt").getPath(), "");
        CxContext.setGlobalConfig(cfg.getPath());
        // The read comes after messaging and the global config point at the file, and it fills in
        // the values from the ConnectorAgent section.
        config.updateConfigProperties(cfg.getPath());

        assertEquals("5000", config.getConfigProp("PollFrequency"));
        assertTrue(config.isAMaster());
        assertFalse(config.isThisASlave());
        assertTrue(config.isStandAlone());
        assertTrue(config.isThisAMasterWithoutSlaves());
    }

    @Test
    void reloadingAShorterConfigFileKeepsThePropertiesReadBefore() throws Exception {
        File cfg = new File(dir, "ECHO.cfg");
        Files.write(cfg.toPath(), "[ConnectorAgent ECHO]\nPollQuantity = 4\nPollFrequency = 7000\nColor = red\nShape = round\n".getBytes());
        CxContext.setGlobalMessaging(new File(dir, "messages.txt").getPath(), "");
        CxContext.setGlobalConfig(cfg.getPath());
        AppEndConfig config = AppEndConfig.getConfig();
        config.updateConfigProperties(cfg.getPath());

        // The second version drops PollFrequency and Shape and changes PollQuantity and Color, so
        // the expected list mixes updated values with retained ones.
        Files.write(cfg.toPath(), "[ConnectorAgent ECHO]\nPollQuantity = 5\nColor = blue\n".getBytes());
        CxContext.setGlobalConfig(cfg.getPath());
        config.updateConfigProperties(cfg.getPath());

        String names = "";
        // Each entry ends in a space, so a check such as PollQuantity=5 cannot match a longer
        // value that begins with 5; null slots in the returned properties are skipped.
        for (CxProperty p : config.getAllConfigProperties())
            if (p != null) names += p.getName() + "=" + p.getFirstValue() + " ";
        for (String p : new String[] {"PollQuantity=5 ", "PollFrequency=7000 ", "Color=blue ", "Shape=round "})
            assertTrue(names.contains(p), names);
    }

    @Test
    void takesARepositoryUpdateOfASettingNotSetBefore() {
        AppEndConfig config = AppEndConfig.getConfig();
        config.setConfigProp("AgentRole", "Master");
        config.updateConfigProp("ArchiveQueue", new CxProperty("ArchiveQueue", "ARCHIVE"));
        assertEquals("ARCHIVE", config.getConfigProp("ArchiveQueue"));
    }

    @Test
    void theRewrittenSettingsKeepTheirCorbaSection() throws Exception {
        File cfg = new File(dir, "ECHO.cfg");
        Files.write(cfg.toPath(), String.join("\n",
            "[CORBA]",
            "ORBNamingProvider = CosNaming",
            "org.omg.CORBA.ORBInitialPort = 14500",
            "[ConnectorAgent ECHO]",
            "DeliveryTransport = IDL",
            "").getBytes());

        CxContext.setGlobalMessaging(new File(dir, "messages.txt").getPath(), "");
        // updateConfigFile rewrites the file, which then starts with an XML declaration, and
        // loading it again must still yield both CORBA attributes.
        CxContext.setGlobalConfig(cfg.getPath()).updateConfigFile(CxContext.getInfrastructureVersion());
        assertTrue(new String(Files.readAllBytes(cfg.toPath())).startsWith("<?xml"));

        CxConfig again = CxContext.setGlobalConfig(cfg.getPath());
        assertEquals("CosNaming", again.getAttrValue("CORBA", "ORBNamingProvider"));
        assertEquals("14500", again.getAttrValue("CORBA", "org.omg.CORBA.ORBInitialPort"));
    }
}
