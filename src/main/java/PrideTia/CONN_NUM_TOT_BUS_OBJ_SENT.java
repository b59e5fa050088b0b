/*
 * Holds one string constant in value, fixed when the code compiles.
 */
package PrideTia;

public interface CONN_NUM_TOT_BUS_OBJ_SENT {

    public static final String value = "TotalBusObjSentStat";

}
