/*
 * Builds three fixed tables that pair repository type names with integer type codes, each a
 * ConstantDispenser made from a name array and a code array of equal length. In each table a name
 * sits at the same index as its code. Codes line up between tables: ServerConfig and "Server
 * Configuration" both take 13, and ObjectProperties takes 23 in all three. Codes 3, 4 and 20 to 22
 * appear in none of them. The tables differ only in which entries they hold and how the names are
 * spelled.
 */
package PrineVel.metadata.client;

import PrineVel.ConstantDispenser;

public class ConstantMaps implements ReposAPIConstants {

    private static final String copyright =
        "(C) Copyright Example Software 1997, 2003.";

    // deployment type names paired with their repository type codes
    public static final ConstantDispenser deployTypeDispenser =
        new ConstantDispenser(
            new String[] {
                "BusinessObject",
                "Connector",
                "NativeMap",
                "Relationship",
                "Collaboration",
                "DBConnection",
                "CollaborationTemplate",
                "Benchmark",
                "Schedule",
                "SystemRelationshipDefault",
                "ReposDependency",
                "ServerConfig",
                "META-INF",
                "repos",
                "Map Implementation",
                "Map Message Text",
                "Collaboration Template Implementation",
                "Collaboration Template Message Text",
                "ObjectProperties"},
            new int[] {
                0,
                1,
                2,
                5,
                6,
                7,
                8,
                9,
                10,
                11,
                12,
                13,
                14,
                15,
                16,
                17,
                18,
                19,
                23});

    /**
     * Display texts for the codes of deployTypeDispenser, minus META-INF and its code 14, so both
     * arrays hold 18 entries. The texts differ from the dispenser names; for example, index 0
     * gives "Business Object Definition" for 0 and index 5 gives "DB Connection" for 7.
     */
    public static final ConstantDispenser deployTypeDescriptions =
        new ConstantDispenser(

            new String[] {
                "Business Object Definition",
                "Connector",
                "NativeMap",
                "Relationship",
                "Collaboration",
                "DB Connection",
                "Collaboration Template",
                "BenchMark",
                "Schedule",
                "System Default Relationship",
                "ReposDependency",
                "Server Configuration",
                "repos",
                "Map Implementation",
                "Map Message Text",
                "Collaboration Template Implementation",
                "Collaboration Template Message Text",
                "ObjectProperties"},
            new int[] {
                0,
                1,
                2,
                5,
                6,
                7,
                8,
                9,
                10,
                11,
                12,
                13,
                15,
                16,
                17,
                18,
                19,
                23});

    /**
     * A 12-entry subset of the deployment names. ServerConfig comes before Benchmark here, so its
     * code 13 sits at index 7 and the code array is not in rising order. Each name keeps the code
     * it has in deployTypeDispenser, and codes 12 and 14 to 19 are absent.
     */
    public static final ConstantDispenser cwTypeDispenser =
        new ConstantDispenser(
            new String[] {
                "BusinessObject",
                "Connector",
                "NativeMap",
                "Relationship",
                "Collaboration",
                "DBConnection",
                "CollaborationTemplate",
                "ServerConfig",
                "Benchmark",
                "Schedule",
                "SystemRelationshipDefault",
                "ObjectProperties"},
            new int[] {
                0,
                1,
                2,
                5,
                6,
                7,
                8,
                13,
                9,
                10,
                11,
                23});
}
