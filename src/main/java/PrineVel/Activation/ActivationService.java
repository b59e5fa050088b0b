package PrineVel.Activation;

/**
* Interface used to represent the ActivationService Objects and their required
* methods
*
*
*/
public interface ActivationService {

	static final String copyright = "(C) Copyright Example Systems 1997, 2003.";

	public void activate(String objName) throws ActivationException;
	public void register() throws ActivationException;
	public void unregister() throws ActivationException;
}
