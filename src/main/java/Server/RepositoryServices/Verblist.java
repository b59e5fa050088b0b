/*
 * Keeps a table of repository verbs for one owner, indexed by each verb's entity name. The table
 * is created on the first add, so until then get and delete throw not-found exceptions and
 * getEnumerator returns an empty enumeration. Every error message starts with msgPrefix, followed
 * by the word "verb" and the verb name. getVerbs and setVerbs hand the table itself in and out, so
 * changes made through either side affect the same table.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds a list of verbs, keyed by verb name.
 */

public class Verblist	
{
	///////////////////////////////////////////////////////////////////////////////////
	// constants
	///////////////////////////////////////////////////////////////////////////////////
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	///////////////////////////////////////////////////////////////////////////////////
	// attributes
	///////////////////////////////////////////////////////////////////////////////////
	private Hashtable   verbs;
	/**
	 * Put first in every error message, followed by ": ", so the message names the owner of the
	 * list; setMsgPrefix can change it later.
	 */
	private String      msgPrefix;

	public Verblist( String msgPrefix )
	{
		this.msgPrefix = msgPrefix;
	}

	public final void add( ReposVerb verb ) throws RepositoryException
	{
		// The table is created lazily, so an empty list costs no table until its first verb
		// arrives.
		if( verbs == null )
        {
			verbs = new Hashtable( RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE );
        }
		// Duplicate names are rejected rather than replaced, so the verb added first stays in the
		// table and the new one is never stored.
		if( verbs.get( verb.getEntityName() ) != null )
		{
			// The message arguments are the prefix, the entity kind and the name; only three of
			// the four reserved slots are used.
			CxVector strVector = new CxVector( 4 );  //we will add up to 4 strings
			strVector.addElement( msgPrefix + ": " );
			strVector.addElement( "verb" );
			strVector.addElement( verb.getEntityName() );

			RepositoryException e = new RepositoryException( CxContext.msgs.generateMsg( 2107, CxMsgFormat.XRD_ERROR, strVector) );
			throw e;
		}
		verbs.put( verb.getEntityName(), verb );
	}

	public final void delete( String verbName, boolean cascade ) throws RepositoryException
	{
		// A list that never had a verb added, or whose table was set to null, reports any name as
		// not found.
		if( verbs == null )
		{
			CxVector strVector = new CxVector( 4 );  //we will add up to 4 strings
			strVector.addElement( msgPrefix + ": " );
			strVector.addElement( "verb" );
			strVector.addElement( verbName );

			ReposEntityNotFoundException e = new 
							ReposEntityNotFoundException( CxContext.msgs.generateMsg( 2109, CxMsgFormat.XRD_ERROR, strVector ) );
			throw e;
		}

		// Hashtable.remove both looks up and removes the verb in one step, and returns null when
		// the name is absent.
		ReposVerb verb = (ReposVerb) verbs.remove( verbName );

		if( verb == null )
		{
			CxVector strVector = new CxVector( 4 );  //we will add up to 4 strings
			strVector.addElement( msgPrefix + ": " );
			strVector.addElement( "verb" );
			strVector.addElement( verbName );

			ReposEntityNotFoundException e = new 
							ReposEntityNotFoundException( CxContext.msgs.generateMsg( 2109, CxMsgFormat.XRD_ERROR, strVector ) );
			throw e;
		}
		else
		{ 
			// The verb is already out of the table at this point, so if verb.delete() throws, the
			// list has still lost it.
			if( cascade )
			{
				verb.delete();
			}
		}
	}

	public final ReposVerb get( String verbName ) throws RepositoryException
	{
		// Uses the same not-found path as delete, but with message 2102 instead of 2109.
		if( verbs == null )
		{
			CxVector strVector = new CxVector( 4 );  //we will add up to 4 strings
			strVector.addElement( msgPrefix + ": " );
			strVector.addElement( "verb" );
			strVector.addElement( verbName );

			ReposEntityNotFoundException e = new 
							ReposEntityNotFoundException( CxContext.msgs.generateMsg( 2102, CxMsgFormat.XRD_ERROR, strVector ) );
			throw e;
		}

		ReposVerb verb = (ReposVerb) verbs.get( verbName );
		if( verb == null )
		{
			CxVector strVector = new CxVector( 4 );
			strVector.addElement( msgPrefix + ": " );
			strVector.addElement( "verb" );
			strVector.addElement( verbName );

			ReposEntityNotFoundException e = new ReposEntityNotFoundException(
												CxContext.msgs.generateMsg( 2102, CxMsgFormat.XRD_ERROR, strVector ) );
			throw e;
		}

		return verb;
	}

	public final Enumeration getEnumerator()
	{
		// An empty vector stands in for the missing table, so callers can loop over the result
		// without a null check.
		if( verbs == null )
		{
			CxVector temp = new CxVector( 1 );
			return temp.elements();
		}
		return verbs.elements();
	}

	/**
	 * Returns the live table, or null if nothing has been added yet.
	 */
	public final Hashtable getVerbs()
	{
		return verbs;
	}

	/**
	 * Replaces the whole table; passing null returns the list to its empty, lazily created state.
	 */
	public final void setVerbs( Hashtable verbs )
	{
		this.verbs = verbs;
	}

	public final void setMsgPrefix( String msgPrefix )
	{
		this.msgPrefix = msgPrefix;
	}

}  //end class Verblist
