import java.io.StringWriter;

import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposCollaboration;
import PrideTia.IReposCollaborationTemplate;
import PrideTia.IReposConnector;
import PrideTia.IReposSession;
import PrideTia.NativeMapInstanceAttributes;
import PrideTia.VersionRelatedInformation;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.xbom.bx.BusObjSpecXMLWriter;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;

/**
 * Deploys the example flow into the server's repository, once the connectors FLOWSRC (its source)
 * and ECHO (its destination) are deployed: DeployFlow serverName
 * It stores the definitions FlowCustomer, which FLOWSRC's agent sends, and FlowPerson, the map
 * FlowCustomerToPerson between them (FLOWSRC.xml binds it to FLOWSRC, whose controller runs it on
 * FlowSourceConnector's events), the collaboration template FlowTemplate, whose port From
 * subscribes to FlowPerson's Create and Delete, and the collaboration FLOW of that template, with
 * From bound to FLOWSRC and To bound to ECHO. The server loads the map and the collaboration when
 * it next starts.
 */
public class DeployFlow {

    /**
     * Port From subscribes only to FlowPerson's Create and Delete, both routed to the scenario
     * Forward; an Update reaching From finds no subscription in this template.
     */
    private static final String TEMPLATE_XML =
        "<CollabTemplate Name=\"FlowTemplate\" Version=\"1.0.0\" FormatVersion=\"2.0.0\">\n"
        + "  <TemplateDefinition>\n"
        + "    <BusObjRef Name=\"From\" BusObjType=\"FlowPerson\" IsRequired=\"Yes\" IsConfigured=\"Yes\">\n"
        + "      <Verb Name=\"Create\" IsSubscribeEvent=\"Yes\"><ScenarioName>Forward</ScenarioName></Verb>\n"
        + "      <Verb Name=\"Delete\" IsSubscribeEvent=\"Yes\"><ScenarioName>Forward</ScenarioName></Verb>\n"
        + "    </BusObjRef>\n"
        + "    <BusObjRef Name=\"To\" BusObjType=\"FlowPerson\" IsRequired=\"Yes\" IsConfigured=\"Yes\"/>\n"
        + "  </TemplateDefinition>\n"
        + "</CollabTemplate>\n";

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("Usage: DeployFlow serverName");
            System.exit(1);
        }
        CxCorbaConfig.setOrb(null, null);
        IEngine engine = (IEngine) CxCorbaConfig.cxBind(args[0], IEngineHelper.class);
        IReposSession session = engine.IgetRepositorySession("admin", "null");

        // The business object definitions are saved first, because the map, the connectors and the
        // template below all refer to them by name.
        saveBusObj(session, "FlowCustomer");
        saveBusObj(session, "FlowPerson");
        // The map's source list {"FlowCustomer"} fixes the order of its input objects, and "map"
        // is the method name in FlowCustomerToPerson's dispatch table.
        session.IsaveMap(session.IcreateNativeMapDefinition(new NativeMapInstanceAttributes("FlowCustomerToPerson",
            new VersionRelatedInformation("1.0.0", false), new String[] {"FlowCustomer"}, new String[] {"FlowPerson"},
            "FlowCustomerToPerson", "map")));

        // FLOWSRC's agent supports FlowCustomer, its controller maps it to FlowPerson
        for (String name : new String[] {"FLOWSRC", "ECHO"}) {
            IReposConnector connector = session.IgetConnector(name);
            connector.IaddSupportedSpec("FlowCustomer", false);
            // The flag is true only for FLOWSRC's FlowPerson; every other supported definition is
            // added with false.
            connector.IaddSupportedSpec("FlowPerson", name.equals("FLOWSRC"));
            connector.Isave();
        }

        IReposCollaborationTemplate template = session.IcreateCollaborationTemplate("FlowTemplate");
        // The template is filled from TEMPLATE_XML and populated before the collaboration below is
        // created from it by name.
        template.IinitFromXML(TEMPLATE_XML, true);
        template.Ipopulate();

        IReposCollaboration collaboration = session.IcreateCollaboration("FLOW", "FlowTemplate");
        // The port names must match the BusObjRef names From and To in TEMPLATE_XML.
        collaboration.IupdateConnectorNames("From", "FLOWSRC");
        collaboration.IupdateConnectorNames("To", "ECHO");
        collaboration.Iversion("1.0.0");
        collaboration.IConfiguredStatus("ACTIVE");
        // The collaboration is saved through the session, whereas the connectors above save
        // themselves.
        session.IsaveCollab(collaboration);
        System.out.println("Deployed the flow FLOWSRC -> FLOW -> ECHO");
        System.exit(0);
    }

    /**
     * Writes one definition: Id (max 20), then Name (max 40) only for FlowPerson, which the map
     * fills, then ObjectEventId (max 255), and the verbs Create, Update and Delete.
     */
    private static void saveBusObj(IReposSession session, String name) throws Exception {
        BusObjSchema schema = new BusObjSchema();
        BusObjSpecDefinition spec = new BusObjSpecDefinition(name, "1.0.0", "");
        spec.add(new BusObjSpecAttribute("Id", "String", true, false, true, "", 20, "", null, "1", null, false, ""));
        if (name.equals("FlowPerson")) {
            spec.add(new BusObjSpecAttribute("Name", "String", false, false, false, "", 40, "", null, "1", null, false, ""));
        }
        spec.add(new BusObjSpecAttribute("ObjectEventId", "String", false, false, false, "", 255, "", null, "1", null, false, ""));
        spec.add(new BusObjSpecVerb("Create", ""));
        spec.add(new BusObjSpecVerb("Update", ""));
        spec.add(new BusObjSpecVerb("Delete", ""));
        schema.addBusObjSpecDefinition(spec);
        StringWriter xml = new StringWriter();
        // Only the named definition in the schema is written out as XML.
        new BusObjSpecXMLWriter(schema).write(name, xml);
        session.IsaveBusinessObjectSchema(xml.toString(), false);
    }
}
