/*
 * Writes properties to XML with CxPropertyXMLDocHandler under a key given by setKey. An encrypted
 * property is refused with XMLException when the key cannot encrypt its value. A property written
 * under a key from genkey reads back to its plain value through a second handler given the same
 * key.
 */
package PrineVel.XMLServices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import PrineVel.CxContext;
import PrineVel.CxEncryptJavaInterface;
import PrineVel.CxProperty;
import PrineVel.Exceptions.XMLException;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Properties written to their XML form, with the values of an encrypted property encrypted under
 * the handler's key.
 */
class PropertyXmlTest {

    @TempDir
    Path dir;

    @Test
    void anEncryptedPropertyWhoseValuesCannotBeEncryptedIsNotWritten() throws Exception {
        CxContext.setGlobalMessaging("no-such-messages.txt", "");
        CxContext.setGlobalConfig(Files.write(dir.resolve("InterchangeSystem.cfg"), "[LOGGING]\nLOG_FILE = STDOUT\n".getBytes()).toString());
        CxContext.setGlobalLogging("STDOUT");
        CxPropertyXMLDocHandler handler = new CxPropertyXMLDocHandler();
        // five bytes, too short for a key
        handler.setKey("c2hvcnQ=");
        CxProperty password = new CxProperty("Password", "secret");
        // The encryption flag makes the handler encrypt the values instead of writing them as they
        // are.
        password.setEncryptionFlag(true);

        assertThrows(XMLException.class, () -> handler.prop2element(password));
    }

    @Test
    void anEncryptedPropertyReadsBackUnderTheSameKey() throws Exception {
        String key = new CxEncryptJavaInterface().genkey();
        CxPropertyXMLDocHandler writer = new CxPropertyXMLDocHandler();
        writer.setKey(key);
        CxProperty password = new CxProperty("Password", "secret");
        password.setEncryptionFlag(true);
        String xml = writer.prop2XMLstring(password, true);

        CxPropertyXMLDocHandler reader = new CxPropertyXMLDocHandler();
        // The reader is a separate handler and shares only the key string with the writer.
        reader.setKey(key);
        assertEquals("secret", reader.xmlString2Property(xml).getFirstValue());
    }
}
