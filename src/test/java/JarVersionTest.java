/*
 * Checks what JarVersion prints by calling its main with a jar path while System.out is swapped
 * for an in-memory stream, then comparing the trimmed text: once for a jar written here that holds
 * only a manifest, and once for a path that names no file.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JarVersionTest
{
    private static String run(String jar)
    {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on so every println reaches the buffer, and the old stream is put back in
        // finally even when main throws.
        System.setOut(new PrintStream(out, true));
        try {
            JarVersion.main(new String[] { jar });
        } finally {
            System.setOut(old);
        }
        return out.toString().trim();
    }

    @Test
    void printsTheImplementationVersionOfAJar(@TempDir Path dir) throws Exception
    {
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        mf.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "4.2.2");
        String jar = dir.resolve("some.jar").toString();
        // Closing at once leaves a jar with nothing but the manifest and its
        // Implementation-Version of 4.2.2.
        new JarOutputStream(new FileOutputStream(jar), mf).close();
        assertEquals("Implementation Version: 4.2.2", run(jar));
    }

    @Test
    void reportsAFileThatIsNoJar(@TempDir Path dir)
    {
        String missing = dir.resolve("none.jar").toString();
        // Only the prefix is compared; the reason text that follows it is not pinned down.
        assertEquals(true, run(missing).startsWith("Error reading file: " + missing + ". Reason: "));
    }
}
