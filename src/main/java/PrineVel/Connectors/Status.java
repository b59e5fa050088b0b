/*
 * Holds one mutable int status code that callers set and read back; it is 0 until set.
 */
package PrineVel.Connectors;

public class Status {

    private static final String copyright	= "(C) Copyright Example Vendor 1997, 2003.";

	protected int status;
	public void setStatus(int status){
		this.status = status;
	}

	public int getStatus() {
		return this.status;
	}

}
