package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import java.util.HashSet;
import java.util.Set;

/**
 * Stores and deletes the dependencies of native maps in the Repository.
 */


public class ReposMapDependency extends ReposDependency {

	private static final String copyright = "(C) Copyright Example Ltd. 1997, 2003."; //$NON-NLS-1$

	/**
	 * Replaces the dependencies of the named map in the Repository
	 * with the given set of child names
	 *
	 * @param	PersistentSession conn for method call
	 */
	public void storeDependencies(String parentName,
										Set deps,
							   			PersistentSession conn)
							   throws RepositoryException {
		String pType = "NativeMap";   //$NON-NLS-1$
		// A null name, a null set or an empty set leaves the stored dependencies untouched, so an
		// empty set never clears them.
		if(parentName == null || deps == null || deps.size() < 1)
			return;

		// Existing rows for this parent are removed first, so the stored set replaces the old one
		// rather than merging with it.
		delete(pType, parentName, conn);
		// One row is written per child, reusing this object as the row holder: parent and child
		// are set again before every write.
		for (String childName : (Set<String>) deps) {
			setParent(pType, parentName);
			setChild(pType, childName);
			write(conn);
		}
	}

	public void storeDependencies(String parentName,
										HashSet deps)
							   throws RepositoryException {
		if (parentName == null || deps == null || deps.size() < 1)
			return;

		PersistentSession conn = null;
		// Stays true until work has begun, then is set back to true just before release; it is
		// passed to the handler, which releases by checking the connection itself.
		boolean conn_released = true;
		try {
			conn = getConnection();
			conn.beginWork();
			conn_released = false;

			storeDependencies(parentName, deps, conn);

			conn.commit();
			conn_released = true;
			conn.release();
		} catch (Exception e) {
			// Any failure after the connection is obtained is rolled back if a transaction is
			// open, the connection is released, and the error is rethrown as a
			// RepositoryException.
			exceptionHandler(conn_released, conn, e);
		}
	}

	private void exceptionHandler(boolean conn_released, PersistentSession conn, Exception e)
			throws RepositoryException {

		// Rollback and release errors are swallowed so that the original exception is the one
		// reported.
		if(conn != null && conn.inTransaction()) {
			try {
				conn.rollback();
			} catch (Exception e1) {
			}
		}
		if(conn != null) {
			try {
				conn.release();
			} catch (Exception e1) {
			}
		}

		// A RepositoryException passes through unchanged, a PersistentSessionException is wrapped
		// with its inner object, and anything else becomes message 2236 naming the parent.
		if(e instanceof RepositoryException)
			throw(RepositoryException)e;
		else if (e instanceof PersistentSessionException) {
			throw new RepositoryException(((PersistentSessionException)e).getExceptionObject());
		} else {
			throw new RepositoryException(
			        CxContext.msgs.generateMsg(2236,CxMsgFormat.XRD_INT_ERROR,getParentType(),getParentName(),e.getMessage()));
		}
	}

    /**
     * Delete the dependencies of the named map from the Repository
     *
	 */
	public void deleteDependencies(String name)
							   		throws RepositoryException {
		// Uses the same "NativeMap" parent type that storeDependencies writes, so a delete finds
		// the rows it stored.
		delete("NativeMap", name);
	}

    /**
     * Delete the dependencies of the named map from the Repository
     *
	 * @param	PersistentSession conn for method call
     */
	public void deleteDependencies(String name,
							   			PersistentSession conn)
							   		throws RepositoryException {
		delete("NativeMap", name, conn);
	}

}
