package PrineVel.metadata.client;

import java.util.List;

/**

 * Return result of a method execution
 * 
 */
public interface ServiceRunReport {


    /**
     * Implementations are sent through ServiceRunReportHelper by Java serialization, so they and
     * their results must be Serializable.
     */
    public final static String copyright = "(C) Copyright Example Vendor 1997, 2003.";


    /**

     * Get report severity
     * @return int,  
     */
    public int getSeverity();

    /**

     * Return error message
     * @return String  
     */
    public String getErrorMessage();

    /**

     * Return message key
     * @return int  
     */
    public int getMessageKey();

    /**

     * Get method result (if one exists)
     * @return List
     */
    public List getResults();

    /**

     * True if this is successfull report
     * @return boolean 
     */
    public boolean isSuccess();

}
