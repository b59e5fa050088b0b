/*
 * Moves business object definitions between the bracketed text form read by fromRcBlob and XML
 * schemas. Text holding several definitions is written out as schemas with toXsdDirectory, and a
 * single schema file is read back with fromXsdFile. One definition also goes to a schema writer
 * and back through fromXSD, after which both text forms are compared. The last test copies a spec
 * with toBusObjSpec and appends an attribute to the copy only.
 */
package PrineVel.Translators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import PrineVel.CxContext;
import PrineVel.CxObjectAttr;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A definition in the text form goes to XML schemas and back with its attributes' relationships;
 * one written as a schema on its own reads back the same; an attribute appended to a copy stays
 * out of the original.
 */
class TransBusObjWorkspaceTest {

    /**
     * JUnit supplies a new directory for each test, so schema files written by one test are not
     * seen by another.
     */
    @TempDir
    File dir;

    /** A definition with one key attribute. */
    private static final String ADDRESS = String.join("\n",
        "[BusinessObjectDefinition]", "Name = Address", "Version = 1.0.0",
        "[Attribute]", "Name = Street", "Type = String", "IsKey = true", "[End]",
        "[Verb]", "Name = Create", "[End]", "[End]", "");

    @Test
    void anAssociationSurvivesTextToSchemaToText() throws Exception {
        TransBusObjWorkspace text = new TransBusObjWorkspace();
        // Customer holds Address by association with cardinality 1, and Address is defined after
        // Customer in the same text.
        text.fromRcBlob(String.join("\n",
            "[BusinessObjectDefinition]", "Name = Customer", "Version = 1.0.0",
            "[Attribute]", "Name = Id", "Type = String", "IsKey = true", "[End]",
            "[Attribute]", "Name = Address", "Type = Address", "ContainedObjectVersion = 1.0.0",
            "Relationship = Association", "Cardinality = 1", "[End]",
            "[Verb]", "Name = Create", "[End]", "[End]",
            "[BusinessObjectDefinition]", "Name = Address", "Version = 1.0.0",
            "[Attribute]", "Name = Street", "Type = String", "IsKey = true", "[End]",
            "[Verb]", "Name = Create", "[End]", "[End]", ""));
        text.toXsdDirectory(dir.getPath());

        TransBusObjWorkspace schema = new TransBusObjWorkspace();
        schema.fromXsdFile(new File(dir, "Customer.xsd").getPath(), true);
        String back = schema.toRcBlob();
        // The expected text joins the attribute's name line and its tab-indented type line with
        // the platform's line separator; on failure, the whole text is shown as the message.
        assertTrue(back.contains("Name = Address" + System.lineSeparator() + "\tType = Address"), back);
        assertTrue(back.contains("Relationship = Association"), back);
    }

    @Test
    void aChildSharedByTwoSchemasIsNoDependencyOnceLoaded() throws Exception {
        TransBusObjWorkspace text = new TransBusObjWorkspace();
        // Customer contains both Address and Contact, and Contact contains Address too, so Address
        // is reached from Customer along two paths.
        text.fromRcBlob(String.join("\n",
            "[BusinessObjectDefinition]", "Name = Customer", "Version = 1.0.0",
            "[Attribute]", "Name = Id", "Type = String", "IsKey = true", "[End]",
            "[Attribute]", "Name = Address", "Type = Address", "ContainedObjectVersion = 1.0.0",
            "Relationship = Containment", "Cardinality = 1", "[End]",
            "[Attribute]", "Name = Contact", "Type = Contact", "ContainedObjectVersion = 1.0.0",
            "Relationship = Containment", "Cardinality = 1", "[End]",
            "[Verb]", "Name = Create", "[End]", "[End]",
            "[BusinessObjectDefinition]", "Name = Contact", "Version = 1.0.0",
            "[Attribute]", "Name = Id", "Type = String", "IsKey = true", "[End]",
            "[Attribute]", "Name = Address", "Type = Address", "ContainedObjectVersion = 1.0.0",
            "Relationship = Containment", "Cardinality = 1", "[End]",
            "[Verb]", "Name = Create", "[End]", "[End]",
            "[BusinessObjectDefinition]", "Name = Address", "Version = 1.0.0",
            "[Attribute]", "Name = Street", "Type = String", "IsKey = true", "[End]",
            "[Verb]", "Name = Create", "[End]", "[End]", ""));
        text.toXsdDirectory(dir.getPath());

        TransBusObjWorkspace schema = new TransBusObjWorkspace();
        schema.fromXsdFile(new File(dir, "Customer.xsd").getPath(), true);
        // No dependency may remain after Customer.xsd and the shared Address are loaded; on
        // failure, the remaining list is shown as the message.
        assertTrue(schema.getWorkspDependencies().isEmpty(), schema.getWorkspDependencies().toString());
    }

    @Test
    void aDefinitionWrittenAsASchemaOnItsOwnReadsBack() throws Exception {
        TransBusObjWorkspace text = new TransBusObjWorkspace();
        text.fromRcBlob(ADDRESS);
        TranslatableBusObjSpec spec = text.getBoSpec("Address");
        StringWriter xsd = new StringWriter();
        // The spec is written to an in-memory writer rather than a file, which covers the
        // single-definition path.
        spec.toXSD(xsd);

        TranslatableBusObjSpec back = new TranslatableBusObjSpec();
        back.fromXSD(new StringReader(xsd.toString()));
        StringWriter expected = new StringWriter();
        spec.toRC(expected);
        StringWriter actual = new StringWriter();
        back.toRC(actual);
        // Both specs are compared through their text form, so any attribute or verb lost in the
        // schema changes the output.
        assertEquals(expected.toString(), actual.toString());
    }

    @Test
    void anAttributeAppendedToACopyStaysOutOfTheOriginal() throws Exception {
        TransBusObjWorkspace text = new TransBusObjWorkspace();
        text.fromRcBlob(ADDRESS);
        TranslatableBusObjSpec spec = text.getBoSpec("Address");
        // Messaging is set before the copy is made and before the lookup that throws.
        CxContext.setGlobalMessaging("no-such-messages.txt", "TEST");
        TranslatableBusObjSpec copy = (TranslatableBusObjSpec) spec.toBusObjSpec();
        copy.appendAttribute(new CxObjectAttr("City", "String"));

        assertEquals("City", copy.getAttribute("City").getName());
        // The lookup on the original throws because the appended attribute exists only in the
        // copy.
        assertThrows(CxObjectNoSuchAttributeException.class, () -> spec.getAttribute("City"));
    }
}
