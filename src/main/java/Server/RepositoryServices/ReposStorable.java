/*
 * Declares what a repository entity type must provide: create its table schema, set up and
 * register its query accessors on a persistent session, delete all its stored rows, upgrade
 * itself, and report its table name.
 */
package Server.RepositoryServices;

import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;

public interface ReposStorable {
	static final String copyright =
    "(C) Copyright Acme Software 1997, 2003.";

	public void createSchema(PersistentSession session) throws RepositoryException;
	public void initAccessors();
	public void initSpecialAccessors();
	public void registerAccessors(PersistentSession session) throws RepositoryException;
	public void registerSpecialAccessors(PersistentSession session)	throws RepositoryException;
	public void deleteAll(PersistentSession session) throws RepositoryException;
	public void upgrade() throws RepositoryException;
	public String getMyTableName();
}
