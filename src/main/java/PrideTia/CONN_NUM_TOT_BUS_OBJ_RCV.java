/*
 * Holds one string constant in the public static field value of this interface.
 */
package PrideTia;

public interface CONN_NUM_TOT_BUS_OBJ_RCV {

    public static final String value = "TotalBusObjRcvdStat";

}
