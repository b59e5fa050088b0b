/*
 * Exposes one string constant through the interface's static final field value.
 */
package PrideTia;

public interface COLLAB_NUM_OF_ASYNC_RESPONSES {

    public static final String value = "totalAsyncResponses";

}
