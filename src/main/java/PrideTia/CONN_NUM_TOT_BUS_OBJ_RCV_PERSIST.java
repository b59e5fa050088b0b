/*
 * Exposes a single string constant through the interface's field value.
 */
package PrideTia;

public interface CONN_NUM_TOT_BUS_OBJ_RCV_PERSIST {

    public static final String value = "totalBusObjRcvd";
	
}
