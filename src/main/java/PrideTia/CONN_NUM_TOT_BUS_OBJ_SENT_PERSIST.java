/*
 * Exposes one string constant through value; the interface declares no methods.
 */
package PrideTia;

public interface CONN_NUM_TOT_BUS_OBJ_SENT_PERSIST {

    public static final String value = "totalBusObjSent";
	
}
