/*
 * Builds a map method diagram through ModelDLM, writes it with serializeToByteArray, and reads the
 * bytes into a fresh method made by the same ModelDLM. Each test then checks one kind of content:
 * nodes and links, the user-modified flag, correlation sets, a service timeout, method-level
 * settings, and loop iterator fields. Nodes and links are looked up again by the integer ids they
 * were given when added.
 */
package Model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * A map method's diagram, as the repository hands it to a tool, is written to bytes and read back.
 */
class ModelSerializationTest {

    @Test
    void methodDiagramIsWrittenAndReadBack() throws Exception {
        ModelDLM dlm = new ModelDLM("Customer Map", new ModelVersion(1, 0, 0), "", 0);
        ModelDLMMethod method = dlm.createEmptyDLMMethod("transform");
        method.addNode(ModelDiagram.INITIAL, 1);
        method.addNode(ModelDiagram.ACTION, 2, "transform.CopyName");
        // Link 3 is a transition between nodes 1 and 2, and the read-back check expects its target
        // to be node 2.
        method.addLink(ModelDiagram.TRANSITION, 3, -1, 1, 2);

        ModelDLMMethod back = dlm.createEmptyDLMMethod("transform");
        back.deserializeFromByteArray(method.serializeToByteArray());
        assertTrue(back.getNode(2) instanceof Action);
        // The check uses identity, so it passes only if the read link points at the very node
        // object the method holds, not at a separate copy.
        assertTrue(back.getLink(3).getTarget() == back.getNode(2));
    }

    @Test
    void userModifiedFlagIsReadBack() throws Exception {
        ModelDLM dlm = new ModelDLM("Customer Map", new ModelVersion(1, 0, 0), "", 0);
        ModelDLMMethod method = dlm.createEmptyDLMMethod("transform");
        method.addNode(ModelDiagram.ACTION, 2, "transform.CopyName");
        // The flag is set after the node is added, so the test covers a change made to a node that
        // is already in the diagram.
        method.getNode(2).setUserModified(true);

        ModelDLMMethod back = dlm.createEmptyDLMMethod("transform");
        back.deserializeFromByteArray(method.serializeToByteArray());
        assertTrue(back.getNode(2).isUserModified());
    }

    @Test
    void entryPointCorrelationSetIsReadBack() throws Exception {
        ModelDLM dlm = new ModelDLM("Customer Map", new ModelVersion(1, 0, 0), "", 0);
        ModelDLMMethod method = dlm.createEmptyDLMMethod("transform");
        method.addNode(ModelDiagram.INITIAL, 1);
        ((Initial) method.getNode(1)).createEmptySet().addEntry("OrderId", "orderId");

        ModelDLMMethod back = dlm.createEmptyDLMMethod("transform");
        back.deserializeFromByteArray(method.serializeToByteArray());
        // Correlation entries pair an attribute name with a variable name, in the order addEntry
        // takes them; this line reads the first attribute name.
        assertEquals("OrderId", ((Initial) back.getNode(1)).getCorrelationSet().getAllAttrNames().get(0));
    }

    @Test
    void serviceTimeoutAndCorrelationSetAreReadBack() throws Exception {
        ModelDLM dlm = new ModelDLM("Customer Map", new ModelVersion(1, 0, 0), "", 0);
        ModelDLMMethod method = dlm.createEmptyDLMMethod("transform");
        method.addNode(ModelDiagram.SERVICE, 4);
        ModelTimeout timeout = new ModelTimeout();
        timeout.setType(ModelTimeout.CONSTANT_TYPE);
        // The value is kept as the string 30, and that string is what gets compared after reading.
        timeout.setValue("30");
        ((ModelService) method.getNode(4)).setTimeout(timeout);
        ((ModelService) method.getNode(4)).createEmptySet().addEntry("OrderId", "orderId");

        ModelDLMMethod back = dlm.createEmptyDLMMethod("transform");
        back.deserializeFromByteArray(method.serializeToByteArray());
        assertEquals("30", ((ModelService) back.getNode(4)).getTimeout().getValue());
        assertEquals("orderId", ((ModelService) back.getNode(4)).getCorrelationSet().getAllVarNames().get(0));
    }

    @Test
    void diagramInitializationNamesAndExceptionsAreReadBack() throws Exception {
        ModelDLM dlm = new ModelDLM("Customer Map", new ModelVersion(1, 0, 0), "", 0);
        ModelDLMMethod method = dlm.createEmptyDLMMethod("transform");
        method.setInitializationBlock("int count = 0;");
        method.setDiagramName("Main");
        java.util.Vector exceptions = new java.util.Vector();
        exceptions.add("MapFailed");
        method.setExceptions(exceptions);

        // This method is made without a name, so the entity name checked below can only have come
        // from the bytes.
        ModelDLMMethod back = dlm.createEmptyDLMMethod();
        back.deserializeFromByteArray(method.serializeToByteArray());
        assertEquals("int count = 0;", back.getInitializationBlock());
        assertEquals("Main", back.getDiagramName());
        assertEquals("transform", back.getEntityName());
        // Vector equality compares elements in order, so the exception list must come back with
        // the same names in the same order.
        assertEquals(exceptions, back.getExceptions());
    }

    @Test
    void loopStartConditionAndIncrementAreReadBack() throws Exception {
        ModelDLM dlm = new ModelDLM("Customer Map", new ModelVersion(1, 0, 0), "", 0);
        ModelDLMMethod method = dlm.createEmptyDLMMethod("transform");
        method.addNode(ModelDiagram.REPEATEDACTIVITY, 5);
        RepeatedActivity loop = (RepeatedActivity) method.getNode(5);
        // With the iterator loop type set, the start, condition and increment are stored as
        // strings, and each is compared exactly as written.
        loop.setIteratorType(RepeatedActivity.IteratorLoopType);
        loop.setIteratorStart("2");
        loop.setIteratorCondition("_loopIndex < 10");
        loop.setIteratorIncrement("3");

        ModelDLMMethod back = dlm.createEmptyDLMMethod("transform");
        back.deserializeFromByteArray(method.serializeToByteArray());
        RepeatedActivity read = (RepeatedActivity) back.getNode(5);
        assertEquals("2", read.getIteratorStart());
        assertEquals("_loopIndex < 10", read.getIteratorCondition());
        assertEquals("3", read.getIteratorIncrement());
    }
}
