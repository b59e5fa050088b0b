/*
 * IDL string constant whose value field holds ServerNumOfSucceddedAccessEvents.
 */
package PrideTia;

public interface SERVER_NUM_OF_SUCCEEDED_ACCESS_EVENTS {
    String value = "ServerNumOfSucceddedAccessEvents";
}
