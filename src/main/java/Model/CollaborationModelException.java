/*
 * Wraps either a ModelExceptionObject or a plain message string, handing each straight to the
 * matching ModelException constructor.
 */
package Model;

public class CollaborationModelException extends ModelException {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";


	public CollaborationModelException(ModelExceptionObject moe) {
		super(moe);
	}


	public CollaborationModelException(String m) {
		super(m);
	}


}
