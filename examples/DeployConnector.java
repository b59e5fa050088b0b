import java.nio.file.Files;
import java.nio.file.Paths;

import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposConnector;
import PrideTia.IReposSession;
import PrineVel.CorbaServices.CxCorbaConfig;

/**
 * Deploys a connector into the server's repository and loads it, so that its agent can start:
 * DeployConnector serverName connectorName connector.xml
 * The XML file holds the connector's definition (a ContainerConfig with its ConnectorConfig).
 */
public class DeployConnector {

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.out.println("Usage: DeployConnector serverName connectorName connectorXmlFile");
            System.exit(1);
        }
        // The connector definition is read in full and decoded as UTF-8 before any server call, so
        // an unreadable file fails before anything is created.
        String xml = new String(Files.readAllBytes(Paths.get(args[2])), "UTF8");

        // The ORB is set up before the bind, because every later call goes through the engine
        // reference obtained from the server named by the first argument.
        CxCorbaConfig.setOrb(null, null);
        IEngine engine = (IEngine) CxCorbaConfig.cxBind(args[0], IEngineHelper.class);
        IReposSession session = engine.IgetRepositorySession("admin", "null");
        IReposConnector connector = session.IcreateConnector(args[1]);
        connector.IinitFromXML(xml, true);
        connector.Iversion("1.0.0");
        connector.IConfiguredStatus("ACTIVE");
        // The connector is saved before Iload, so the load works from the stored definition that
        // has the version and status set above.
        connector.Isave();
        engine.Iload(args[1]);
        System.out.println("Deployed connector " + args[1]);
        System.exit(0);
    }
}
