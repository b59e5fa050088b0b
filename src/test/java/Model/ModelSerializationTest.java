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
        method.addLink(ModelDiagram.TRANSITION, 3, -1, 1, 2);

        ModelDLMMethod back = dlm.createEmptyDLMMethod("transform");
        back.deserializeFromByteArray(method.serializeToByteArray());
        assertTrue(back.getNode(2) instanceof Action);
        assertTrue(back.getLink(3).getTarget() == back.getNode(2));
    }

    @Test
    void userModifiedFlagIsReadBack() throws Exception {
        ModelDLM dlm = new ModelDLM("Customer Map", new ModelVersion(1, 0, 0), "", 0);
        ModelDLMMethod method = dlm.createEmptyDLMMethod("transform");
        method.addNode(ModelDiagram.ACTION, 2, "transform.CopyName");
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
        assertEquals("OrderId", ((Initial) back.getNode(1)).getCorrelationSet().getAllAttrNames().get(0));
    }

    @Test
    void serviceTimeoutAndCorrelationSetAreReadBack() throws Exception {
        ModelDLM dlm = new ModelDLM("Customer Map", new ModelVersion(1, 0, 0), "", 0);
        ModelDLMMethod method = dlm.createEmptyDLMMethod("transform");
        method.addNode(ModelDiagram.SERVICE, 4);
        ModelTimeout timeout = new ModelTimeout();
        timeout.setType(ModelTimeout.CONSTANT_TYPE);
        timeout.setValue("30");
        ((ModelService) method.getNode(4)).setTimeout(timeout);
        ((ModelService) method.getNode(4)).createEmptySet().addEntry("OrderId", "orderId");

        ModelDLMMethod back = dlm.createEmptyDLMMethod("transform");
        back.deserializeFromByteArray(method.serializeToByteArray());
        assertEquals("30", ((ModelService) back.getNode(4)).getTimeout().getValue());
        assertEquals("orderId", ((ModelService) back.getNode(4)).getCorrelationSet().getAllVarNames().get(0));
    }
}
