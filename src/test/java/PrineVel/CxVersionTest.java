/*
 * Checks how CxVersion values compare: the framework compatibility rule accepts a version with the
 * same major number and a minor number that is not lower, version parts are ordered as numbers,
 * and the wildcard latest version survives a round trip through its text.
 */
package PrineVel;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CxVersionTest {

    @Test
    void frameworkAcceptsSameMajorAndNotOlderMinor() throws Exception {
        assertTrue(ConnectorFrameworkVersion.compatibleVersion(new CxVersion("4.2.0")));
        assertTrue(ConnectorFrameworkVersion.compatibleVersion(new CxVersion("4.3.0")));
        // 4.1.9 is refused although its patch part is high, so the minor part decides before the
        // patch part is looked at.
        assertFalse(ConnectorFrameworkVersion.compatibleVersion(new CxVersion("4.1.9")));
        // A newer major version is refused as well, so compatibility is not a plain "at least"
        // test.
        assertFalse(ConnectorFrameworkVersion.compatibleVersion(new CxVersion("5.2.1")));
    }

    @Test
    void repositoryVersionChecksCompareNumerically() throws Exception {
        CxVersion stored = new CxVersion("4.10.0");
        // 4.10.0 must rank above 4.9.9, which holds only if parts compare as numbers; as text,
        // "10" would sort before "9".
        assertTrue(stored.compareTo("4.9.9") > 0);
        assertTrue(new CxVersion("4.1.1").compareTo("4.2.0") < 0);
        assertEquals(0, new CxVersion("4.2.0").compareTo("4.2.0"));
    }

    @Test
    void latestVersionSurvivesItsText() throws Exception {
        assertEquals("*.*.*", CxVersion.LATESTVERSION.toString());
        // The wildcard text parses back to a version equal to LATESTVERSION, so it can be stored
        // as text and read again.
        assertEquals(CxVersion.LATESTVERSION, new CxVersion(CxVersion.LATESTVERSION.toString()));
    }
}
