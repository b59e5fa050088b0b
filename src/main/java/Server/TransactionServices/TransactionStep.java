package Server.TransactionServices;

  /**
   * TransactionStep in the engine
   */
  public class TransactionStep {
  	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	/**
	 * Orders this step within its transaction.
	 */
	public long sequenceNumber;
	public String name;
    /**
     * Object name for which update method needs to be called for
     * this step.
     */
	public String connectorName;
    public String collabName;
}
