package PrineVel;

import static org.junit.jupiter.api.Assertions.*;

import PrineVel.Messaging.UntypedMsgObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BusinessObjectMessageTest {

    @BeforeAll
    static void specs() throws Exception {
        CxContext.setGlobalMessaging("no-such-messages.txt", "TEST");
        BusObjSpecDirectory dir = new BusObjSpecDirectory();
        CxObjectAttr id = new CxObjectAttr("Id", "String", true, false, false, null,
                Integer.MAX_VALUE, null, null, CxObjectAttr.CARD_SINGLE, null, false, null);
        dir.insert(new BusObjSpec("Customer", new CxVersion(1, 0, 0),
                new CxObjectAttr[] { id, new CxObjectAttr("Name", "String"),
                                     new CxObjectAttr("ObjectEventId", "String") },
                new String[] { "Create", "Update" }, ""));
        CxContext.setSpecDir(dir);
    }

    private static BusinessObject customer() throws Exception {
        BusinessObject bo = new BusinessObject("Customer", new CxVersion(1, 0, 0));
        bo.setVerb("Create");
        bo.setAttrValue("Id", "42");
        bo.setAttrValue("Name", CxObjectBase.BLANK_VALUE);
        return bo;
    }

    @Test
    void stringMessageWrittenAndReadBack() throws Exception {
        BusinessObject bo = customer();
        String text = bo.toStringMessage().toString();

        BusinessObject back = new BusinessObject(new StringMessage(text, true));
        assertEquals("Customer", back.getName());
        assertEquals("Create", back.getVerb());
        assertEquals("42", back.getAttrValue("Id"));
        assertTrue(back.isBlank("Name"));
        assertTrue(back.isIgnore("ObjectEventId"));
        assertTrue(back.equals(bo));
        assertEquals(" Id=42", back.getPrintableKeys());
    }

    @Test
    void flowContextWrittenAndReadBack() throws Exception {
        FlowExecContext ctx = new FlowExecContext();
        ctx.setObjectEventId("E1");
        ctx.setVersion("1.0.0");
        String text = ctx.serializeFlowExecContext(new StringMessage()).toString();

        FlowExecContext back = new FlowExecContext();
        back.deserializeFlowExecContext(new StringMessage(text));
        assertEquals("E1", back.getObjectEventId());
        assertEquals("1.0.0", back.getVersion());
    }

    @Test
    void delimitedMessageIsRead() throws Exception {
        String d = "\u0003";
        String text = "BusinessObject" + d + "Customer" + d + "1.0.0" + d + "false" + d + "Update" + d
                + "en_US" + d + "3" + d + "7" + d + "CxBlank" + d + "CxIgnore" + d;

        assertEquals("Customer", BusinessObject.getSpecNameFromBusObjString(text));
        assertEquals("Update", BusinessObject.getVerbFromBusObjString(text));

        BusinessObject bo = new BusinessObject(new DelimBasedStringMessage(text));
        assertEquals("Update", bo.getVerb());
        assertEquals("7", bo.getAttrValue("Id"));
        assertTrue(bo.isBlank("Name"));
        assertTrue(bo.isIgnore("ObjectEventId"));
    }

    @Test
    void keysDecideEqualKeys() throws Exception {
        BusinessObject a = customer();
        BusinessObject b = customer();
        b.setAttrValue("Name", "other");
        assertTrue(a.equalKeys(b));
        assertFalse(a.equals(b));
        b.setAttrValue("Id", "43");
        assertFalse(a.equalKeys(b));
    }

    @Test
    void untypedMessageSerializedAndParsed() {
        String text = new UntypedMsgObject("payload", "cookie", "LogMsg").serialize();
        UntypedMsgObject back = new UntypedMsgObject(new DelimBasedStringMessage(text));
        assertEquals("payload", back.getMsg());
        assertEquals("cookie", back.getMagicId());
        assertEquals("LogMsg", back.getName());
    }

    @Test
    void defaultsFilledBesideARequiredChildObject() throws Exception {
        CxObjectAttr address = new CxObjectAttr("Address", "Address", false, false, true, null,
                Integer.MAX_VALUE, null, "1.0.0", CxObjectAttr.CARD_SINGLE, null, false, null);
        CxObjectAttr visits = new CxObjectAttr("Visits", "Integer", false, false, false, null,
                Integer.MAX_VALUE, "1", null, CxObjectAttr.CARD_SINGLE, null, false, null);
        CxObjectValsWithSpecBase values = new CxObjectValsWithSpecBase("Customer",
                new CxVersion(1, 0, 0), new CxObjectAttr[] { address, visits });
        values.setDefaultAttrValues();
        assertEquals("1", values.getAttrValue("Visits"));
    }

    @Test
    void aStringValueIsKeptBesideItsSpec() throws Exception {
        CxObjectValsWithSpecBase values = new CxObjectValsWithSpecBase("Customer",
                new CxVersion(1, 0, 0), new CxObjectAttr[] { new CxObjectAttr("Name", "String") });
        values.setAttrValue("Name", "Ann");
        assertEquals("Ann", values.getAttrValue("Name"));
    }
}
