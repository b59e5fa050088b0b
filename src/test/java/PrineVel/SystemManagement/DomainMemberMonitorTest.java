/*
 * Builds a server domain member that holds an int monitor, a long monitor, an indirect getter
 * monitor and a group monitor, and checks what getValue returns for each one. A second test
 * registers such a member with a DomainStateManager and polls two of its monitors through an XML
 * request to IdlMonitorManager, expecting both names in the reply.
 */
package PrineVel.SystemManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrineVel.CxContext;

import PrineVel.Exceptions.MonitorNotFoundException;

import org.junit.jupiter.api.Test;

/**
 * The monitors a component keeps on its domain member, read back as the monitor manager reads them.
 */
class DomainMemberMonitorTest {

    /**
     * The subclass supplies getUpTime, which the indirect monitor named UpTime reaches by its
     * method name.
     */
    public static class Member extends DomainMember {
        public Member() {
            super("Srv", "1.0.0", CommonSystemManagement.SERVER);
        }

        public String getUpTime() {
            return "42";
        }
    }

    @Test
    void monitorValuesAreReadThroughTheMember() throws Exception {
        Member member = new Member();
        IntMonitor conns = (IntMonitor) member.addMonitor("Conns", true, MonitorConstants.MONITOR_VALUE_INT);
        // addMonitor returns the monitor object itself, so raising its public value changes what
        // getValue reports: 5 comes back as the text "5".
        conns.value += 5;
        // 7000000000 is beyond the int range, so reading it back unchanged shows that the full
        // long is kept.
        member.addLongMonitor("Events", 7000000000L);
        // getValue for this monitor calls getUpTime on the member, which gives "42".
        member.addIndirectGetMonitor("UpTime", "getUpTime");
        GroupMonitor pools = (GroupMonitor) member.addMonitor("Pools", true, MonitorConstants.MONITOR_VALUE_ITEM);
        pools.value.put("Max", new IntMonitor("Max", 3));

        assertEquals("5", member.getValue("Conns"));
        assertEquals("7000000000", member.getValue("Events"));
        assertEquals("42", member.getValue("UpTime"));
        // A group monitor comes back as the monitor object itself, not as text, and its entries
        // stay reachable through its value map.
        assertSame(pools, member.getValue("Pools"));
        assertEquals(3, ((IntMonitor) ((GroupMonitor) member.getValue("Pools")).value.get("Max")).value);
        // A name with no monitor behind it throws rather than returning null.
        assertThrows(MonitorNotFoundException.class, () -> member.getValue("NoSuch"));
    }

    @Test
    void pollMonitorsOverXmlAnswersEveryRequestedMonitor() throws Exception {
        Member member = new Member();
        ((IntMonitor) member.addMonitor("Conns", true, MonitorConstants.MONITOR_VALUE_INT)).value = 5;
        member.addLongMonitor("Events", 7L);
        DomainStateManager dsm = new DomainStateManager();
        dsm.addMember(member);
        // The manager is also put in the static CxContext field as well as passed to
        // IdlMonitorManager.
        CxContext.domainStateManager = dsm;

        // Each requiredNames element names one monitor; the component is selected by its name Srv
        // and a type code.
        String response = new IdlMonitorManager(dsm).IsysMonProcessXMLRequest(
            "<request><apiName><pollMonitors><componentName>Srv</componentName>"
            + "<componentType>0</componentType>"
            + "<requiredNames><monitorname>Conns</monitorname></requiredNames>"
            + "<requiredNames><monitorname>Events</monitorname></requiredNames>"
            + "</pollMonitors></apiName></request>");

        assertTrue(response.contains("<name>Conns</name>"), response);
        assertTrue(response.contains("<name>Events</name>"), response);
    }
}
