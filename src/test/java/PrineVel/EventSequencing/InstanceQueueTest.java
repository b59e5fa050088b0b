/*
 * Registers a Customer spec with one key attribute, derives an event sequence key from a
 * customer's key string, and feeds events to one InstanceQueue. sequenceRequest returns false for
 * the first event. It returns true both for a recovering message and for a second normal event
 * that carry the same key.
 */
package PrineVel.EventSequencing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrineVel.BusObjSpec;
import PrineVel.BusObjSpecDirectory;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxObjectAttr;
import PrineVel.CxVersion;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.RecoveringBusObjMsgObject;
import PrineVel.WIPServices.WIPKey;
import org.junit.jupiter.api.Test;

/**
 * Events for one business object wait in the instance queue behind the one being dispatched.
 */
class InstanceQueueTest {

    /**
     * Each event gets a WIPKey with the given sequence key and its own clone of the business
     * object as lock object, so events never share one object.
     */
    private static BusObjMsgObject event(BusinessObject bo, int seqKey) {
        WIPKey key = new WIPKey();
        key.setEventSeqKey(seqKey);
        BusObjMsgObject msg = new BusObjMsgObject(key);
        msg.setLockObject((BusinessObject) bo.clone());
        return msg;
    }

    @Test
    void laterEventsForTheSameObjectWaitBehindTheFirst() throws Exception {
        CxContext.setGlobalMessaging("no-such-messages.txt", "TEST");
        BusObjSpecDirectory dir = new BusObjSpecDirectory();
        dir.insert(new BusObjSpec("Customer", new CxVersion(1, 0, 0), new CxObjectAttr[] {
                new CxObjectAttr("Id", "String", true, false, false, null, Integer.MAX_VALUE,
                    null, null, CxObjectAttr.CARD_SINGLE, null, false, null),
                new CxObjectAttr("ObjectEventId", "String") },
                new String[] { "Create" }, ""));
        CxContext.setSpecDir(dir);
        BusinessObject customer = new BusinessObject("Customer", new CxVersion(1, 0, 0));
        customer.setVerb("Create");
        customer.setAttrValue("Id", "42");
        // The hash of the key string serves as the sequence key for every event here, so all of
        // them refer to the same customer.
        int seqKey = customer.getKeyStr().hashCode();

        InstanceQueue queue = new InstanceQueue("Customers");
        assertFalse(queue.sequenceRequest(event(customer, seqKey), false));
        // one replayed in recovery with the customer's key, and a second event for the customer
        WIPKey recovered = new WIPKey();
        recovered.setEventSeqKey(seqKey);
        // The recovering message is built from the key alone, with no lock object, and it still
        // has to wait.
        assertTrue(queue.sequenceRequest(new RecoveringBusObjMsgObject(recovered), false));
        assertTrue(queue.sequenceRequest(event(customer, seqKey), false));
    }
}
