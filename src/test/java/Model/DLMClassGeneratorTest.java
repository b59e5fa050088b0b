/*
 * Builds small native maps in memory, runs DLMClassGenerator on them into a temporary home
 * directory and reads back the Java source it writes. Runs of whitespace in that source are
 * collapsed to single spaces, so each check can match a fragment across line breaks and
 * indentation. The first test follows one method from the dispatch table through the state machine
 * into its transformation method; the second gives a map two methods with disjoint node ids and
 * checks that each generated _transform holds only its own method's cases.
 */
package Model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A native map of one method (start, one action, success end) is generated into the Java class
 * that the map's runtime runs: the dispatch table, the state machine that reaches the action and
 * then the end, and the action's own code in its transformation method.
 */
class DLMClassGeneratorTest {

    /**
     * JUnit gives each test a fresh directory here, used as the generator's home so the generated
     * file lands in it.
     */
    @TempDir
    File dir;

    @Test
    void generatesTheClassOfASmallMap() throws Exception {
        // The space in "Customer Map" becomes an underscore in the class and file name checked
        // below, Customer_Map.
        ModelDLM dlm = new ModelDLM("Customer Map", new ModelVersion(1, 0, 0), "", 0);
        ModelDLMMethod method = dlm.createEmptyDLMMethod("transform");
        method.getInputParms().add(new ModelDLMParmReference("src", 0));
        method.getOutputParms().add(new ModelDLMParmReference("dest", 0));
        // Nodes 1 (start), 2 (action) and 3 (success end) are joined by transitions 4 (1 to 2) and
        // 5 (2 to 3); these ids come back below as the case labels and as the name
        // transformation2.
        method.addNode(ModelDiagram.INITIAL, 1);
        method.addNode(ModelDiagram.ACTION, 2, "transform.CopyName");
        method.addNode(ModelDiagram.SUCCESSEND, 3);
        method.addLink(ModelDiagram.TRANSITION, 4, -1, 1, 2);
        method.addLink(ModelDiagram.TRANSITION, 5, -1, 2, 3);
        ((Action) method.getNode(2)).setCodeFragment("dest.set(\"Name\", src.get(\"Name\"));");
        dlm.addDLMMethod(method);

        DLMClassGenerator generator = new DLMClassGenerator(dlm);
        generator.setHomeDir(dir.getPath());
        // compile reports success and the error enumeration must also be empty, so a warning-free
        // generation is required.
        assertTrue(generator.compile(false));
        assertTrue(!generator.getErrors().hasMoreElements());

        // Collapsing whitespace turns the generated layout into one line, which is why the
        // expected fragments below have single spaces.
        String code = new String(Files.readAllBytes(new File(dir, "Customer_Map.java").toPath()))
            .replaceAll("\\s+", " ");
        assertTrue(code.contains("package NativeMaps;"), code);
        assertTrue(code.contains("public class Customer_Map extends BaseDLM {"), code);
        assertTrue(code.contains("htMethodDispatcher.put(\"transform\", new Integer(0));"), code);
        assertTrue(code.contains("dataValidationLevel = Integer.parseInt(getConfigProperty(\"DATA_VALIDATION_LEVEL\"));"), code);
        assertTrue(code.contains("failOnInvalidData = Boolean.valueOf(getConfigProperty(\"FAIL_ON_INVALID_DATA\")).booleanValue();"), code);
        // Case 1 sets the label to the action's full name and moves to node 2; case 2 runs the
        // action on BEGIN, _bcNext[0] = 3 points past it to the end node, and case 3 returns the
        // outputs once the execution path count falls below 1.
        assertTrue(code.contains("case 1:{ // Starting node always branchs to the next node. curLabel = \"transform.CopyName\"; _codeNext(2, _currCC);"), code);
        assertTrue(code.contains("case 2: { if(_currCC.internalState == RunTimeContinuationCtx.BEGIN) { transformation2(src, dest, strInitiator, cwGenericBO, cwMapCtx); }"), code);
        assertTrue(code.contains("_bcNext[0] = 3;"), code);
        assertTrue(code.contains("case 3: { if(--_executionPathCount < 1) return rOutputObjects; }"), code);
        // The marker ahead of the action's code carries the class name, the node id 2 and the
        // action's short name CopyName.
        assertTrue(code.contains("/** * Transformation method for step 2 */ protected void transformation2 "
            + "(BusObj src, BusObj dest, String strInitiator, BusObj cwGenericBO, MapExeContext cwMapCtx) throws Exception { "
            + "//**+**+** gencode marker: begin CODE Customer_Map 2 CopyName. dest.set(\"Name\", src.get(\"Name\"));"), code);
    }

    @Test
    void eachMethodsTransformHoldsOnlyItsOwnCases() throws Exception {
        ModelDLM dlm = new ModelDLM("Two Maps", new ModelVersion(1, 0, 0), "", 0);
        // Method "there" uses ids 1 to 5 and "back" ids 11 to 15, so their action nodes are 2 and
        // 12; "back" also takes a second input.
        dlm.addDLMMethod(method(dlm, "there", 1, "src"));
        dlm.addDLMMethod(method(dlm, "back", 11, "src", "extra"));

        DLMClassGenerator generator = new DLMClassGenerator(dlm);
        generator.setHomeDir(dir.getPath());
        assertTrue(generator.compile(false));

        // Splitting on the _transform( header yields the text before the first one plus one chunk
        // per method, hence 3 for two methods.
        String[] transforms = new String(Files.readAllBytes(new File(dir, "Two_Maps.java").toPath()))
            .replaceAll("\\s+", " ").split("private String _transform\\(");
        assertEquals(3, transforms.length);
        // The != demands that each chunk hold exactly one of case 2 and case 12, never both and
        // never neither.
        for (int i = 1; i < transforms.length; i++)
            assertTrue(transforms[i].contains("case 2: {") != transforms[i].contains("case 12: {"), transforms[i]);
    }

    /**
     * Lays out start, action and success end at ids start to start+2 with transitions start+3 and
     * start+4, numbering inputs by position; the action is named name.Copy and copies Name from
     * src to dest.
     */
    private static ModelDLMMethod method(ModelDLM dlm, String name, int start, String... inputs) throws Exception {
        ModelDLMMethod method = dlm.createEmptyDLMMethod(name);
        for (int i = 0; i < inputs.length; i++)
            method.getInputParms().add(new ModelDLMParmReference(inputs[i], i));
        method.getOutputParms().add(new ModelDLMParmReference("dest", 0));
        method.addNode(ModelDiagram.INITIAL, start);
        method.addNode(ModelDiagram.ACTION, start + 1, name + ".Copy");
        method.addNode(ModelDiagram.SUCCESSEND, start + 2);
        method.addLink(ModelDiagram.TRANSITION, start + 3, -1, start, start + 1);
        method.addLink(ModelDiagram.TRANSITION, start + 4, -1, start + 1, start + 2);
        ((Action) method.getNode(start + 1)).setCodeFragment("dest.set(\"Name\", src.get(\"Name\"));");
        return method;
    }
}
