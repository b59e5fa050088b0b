package Server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrineVel.metadata.model.Artifact;
import PrineVel.xbom.bx.BusObjSpecXMLWriter;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;
import com.ibm.btools.orion.IXmlSerializable;
import com.ibm.btools.orion.XmlSerializer;

/**
 * The programs of an end-to-end test, each started in a JVM of its own as the README starts it:
 * with the ORB flag, the test's class path and a free ORB port, and with the test's folder, a copy
 * of product/, as the product folder (user.home). Each program's output goes to NAME.log there.
 */
public class Programs {
    /**
     * The working directory; product/ and examples/ are resolved against it.
     */
    public static final Path REPO = Path.of(System.getProperty("user.dir"));

    public final Path home;
    public final int port;
    private String classPath;

    public Programs(Path home) throws Exception {
        this.home = home;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Path product = REPO.resolve("product");
        try (Stream<Path> files = Files.walk(product)) {
            // Files.walk gives a directory before its contents, so each folder exists before files
            // are copied into it.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = home.resolve(product.relativize(p).toString());
                // Files.copy without REPLACE_EXISTING throws if the target exists, so home must
                // start empty.
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        // the test's class path, with what a launcher's own class loader adds to it
        StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
        // A class loader that is not a URLClassLoader adds nothing, leaving java.class.path alone.
        if (Programs.class.getClassLoader() instanceof URLClassLoader) {
            for (URL url : ((URLClassLoader) Programs.class.getClassLoader()).getURLs()) {
                // toURI and File accept only file: URLs; any other kind throws here.
                cp.append(File.pathSeparator).append(new File(url.toURI()));
            }
        }
        classPath = cp.toString();
    }

    /** Starts MAIN ARGS; its output goes to MAIN.log. */
    public Process start(String... mainAndArgs) throws Exception {
        // The main class name is also the log name.
        return startAs(mainAndArgs[0], mainAndArgs);
    }

    /** Starts MAIN ARGS; its output goes to NAME.log. */
    public Process startAs(String name, String... mainAndArgs) throws Exception {
        // Every program gets the same ORBInitialPort, which is the name server's port, and the
        // test folder as user.home.
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
            "-Dorg.omg.CORBA.ORBInitialPort=" + port,
            "-Duser.home=" + home, "-cp", classPath));
        cmd.addAll(Arrays.asList(mainAndArgs));
        // Stderr goes into the same log; each start truncates NAME.log, so a restarted program's
        // log holds only its latest run.
        return new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(home.resolve(name + ".log").toFile()).start();
    }

    /** Runs MAIN ARGS to its end, within two minutes, and gives its exit value. */
    public int run(String... mainAndArgs) throws Exception {
        Process p = start(mainAndArgs);
        boolean ended = p.waitFor(120, TimeUnit.SECONDS);
        // A program still running after 120 s is killed, and the assertion fails before exitValue
        // is read.
        if (!ended) p.destroyForcibly();
        assertTrue(ended, mainAndArgs[0] + " did not end");
        return p.exitValue();
    }

    public String log(String name) {
        try {
            return new String(Files.readAllBytes(home.resolve(name + ".log")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A missing log yields the exception text instead of throwing, so waitFor keeps
            // polling.
            return e.toString();
        }
    }

    /** Waits, up to 150 s, until NAME.log holds the text. */
    public void waitFor(String name, String text) throws Exception {
        // 1500 polls × 100 ms = 150 s; the whole log is read again on each poll.
        for (int i = 0; i < 1500 && !log(name).contains(text); i++) {
            Thread.sleep(100);
        }
        assertTrue(log(name).contains(text), () -> log(name));
    }

    /** Starts the name server on the test's port, ready for the others. */
    public Process startNameServer() throws Exception {
        String main = "com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer";
        Process names = start(main, "-ORBInitialPort", String.valueOf(port));
        // The other programs need the name server, so this returns only once its log says Ready.
        waitFor(main, "Ready.");
        return names;
    }

    /** Compiles examples/ into the folder examples, which the programs started later find first. */
    public Path compileExamples() throws Exception {
        Path classes = Files.createDirectories(home.resolve("examples"));
        List<String> javac = new ArrayList<>(Arrays.asList("-nowarn", "-proc:none", "-d", classes.toString(), "-cp", classPath));
        try (Stream<Path> sources = Files.list(REPO.resolve("examples"))) {
            sources.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString()));
        }
        // Compile errors go to System.err, since null streams are passed; 0 means success.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
        // Prepended, so these classes shadow same-named ones, but only for programs started after
        // this call.
        classPath = classes + File.pathSeparator + classPath;
        return classes;
    }

    /**
     * The XML of the business object definition NAME: the key Id, the attributes, ObjectEventId
     * last, and the verbs.
     */
    public static String definition(String name, String[] attrs, String... verbs) throws Exception {
        BusObjSchema schema = new BusObjSchema();
        BusObjSpecDefinition spec = new BusObjSpecDefinition(name, "1.0.0", "");
        // Id always comes first and ObjectEventId last, whatever attrs holds.
        spec.add(new BusObjSpecAttribute("Id", "String", true, false, true, "", 20, "", null, "1", null, false, ""));
        for (String a : attrs) {
            spec.add(new BusObjSpecAttribute(a, "String", false, false, false, "", 255, "", null, "1", null, false, ""));
        }
        spec.add(new BusObjSpecAttribute("ObjectEventId", "String", false, false, false, "", 255, "", null, "1", null, false, ""));
        for (String v : verbs) {
            spec.add(new BusObjSpecVerb(v, ""));
        }
        schema.addBusObjSpecDefinition(spec);
        StringWriter xml = new StringWriter();
        new BusObjSpecXMLWriter(schema).write(name, xml);
        return xml.toString();
    }

    /** An entity as the XML that the SOAP session reads. */
    public static String xml(IXmlSerializable entity) throws Exception {
        StringWriter xml = new StringWriter();
        new XmlSerializer().serialize(entity, xml);
        return xml.toString();
    }

    /**
     * A package to deploy through the SOAP session: for each TYPE, NAME and XML given, the entry
     * TYPE/NAME.xml, led by the list of what it holds, each of version 1.0.0.
     */
    public static File deployPackage(String... typeNameXml) throws Exception {
        RepositorySummary summary = new RepositorySummary();
        // Reads the arguments three at a time; a count that is not a multiple of three throws.
        for (int i = 0; i < typeNameXml.length; i += 3) {
            summary.addArtifact(new Artifact(typeNameXml[i + 1], typeNameXml[i], "1.0.0", "").toXmlArtifact());
        }
        // The temp file is not deleted here; the caller owns it.
        File file = File.createTempFile("deploy", ".jar");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The list of contents is the first entry, ahead of the entries it lists.
            zip.putNextEntry(new ZipEntry("META-INF/ReposDependency.xml"));
            zip.write(xml(summary).getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < typeNameXml.length; i += 3) {
                zip.putNextEntry(new ZipEntry(typeNameXml[i] + "/" + typeNameXml[i + 1] + ".xml"));
                zip.write(typeNameXml[i + 2].getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }
}
