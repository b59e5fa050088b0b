package Model;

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

        // A fresh empty method receives the bytes, so every node and link checked below came
        // through serialization.
        ModelDLMMethod back = dlm.createEmptyDLMMethod("transform");
        back.deserializeFromByteArray(method.serializeToByteArray());
        assertTrue(back.getNode(2) instanceof Action);
        // This compares identity: the read-back link must point at the very node that was read
        // back.
        assertTrue(back.getLink(3).getTarget() == back.getNode(2));
    }
}
