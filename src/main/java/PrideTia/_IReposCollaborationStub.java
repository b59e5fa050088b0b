/*
 * Acts as the client-side proxy for a repository collaboration object: every method either
 * marshals a call into a request stream, sends it through the ORB and unmarshals the reply, or,
 * when the object lives in the same process, hands the call straight to the local servant.
 * Attribute reads and writes travel as "_get_" and "_set_" operations, while the other methods use
 * their own names as operation names. Each method loops until one path completes. Declared user
 * exceptions are rebuilt from the reply by their helpers; any other reported exception becomes a
 * CORBA UNKNOWN. All local calls share _opsClass, which the static initializer sets.
 */
package PrideTia;

public class _IReposCollaborationStub extends _IReposCollaborationTemplateStub implements IReposCollaboration
{
	/**
	 * Operations interface passed to _servant_preinvoke on each local call so the ORB can check
	 * the co-located servant against it; it is assigned once in the static initializer at the end
	 * of the class, before any instance can use it.
	 */
	public static final java.lang.Class _opsClass;
	
	/**
	 * Repository ids this stub reports, the most derived interface first and then the template
	 * interface it extends; the ORB can compare against these when checking which interfaces the
	 * object supports.
	 */
	private static String[] __ids = {"IDL:PrideTia/IReposCollaboration:1.0", "IDL:PrideTia/IReposCollaborationTemplate:1.0"};
	
	@Override
	public String[] _ids()
	{
		// The same array instance is returned on every call; no copy is made per call.
		return __ids;
	}
	
	/**
	 * Reads the IfromTemplate attribute as a string. Remotely it sends the attribute read with no
	 * arguments and takes one string from the reply; locally it calls the servant's getter
	 * directly and skips marshalling.
	 */
	@Override
	public java.lang.String IfromTemplate()
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			// _is_local is evaluated again on every loop pass, so a retry may switch between the
			// remote and the local path.
			if(!_is_local())
			{
				// Starts as null so the finally block can release it even when _request or _invoke
				// throws before a reply stream exists.
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					// The true flag asks for a reply, which _invoke then waits for; without it the
					// call would be one-way and no result could be read.
					org.omg.CORBA.portable.OutputStream $out = _request("_get_IfromTemplate", true);
					// Sends the request and blocks for the reply; a user exception from the server
					// arrives as ApplicationException and a request to resend arrives as
					// RemarshalException, both handled below.
					$in = _invoke($out);
					// The reply must be read in the order the server wrote it, here a single
					// string.
					java.lang.String $result = $in.read_string();
					
					return $result;
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					// Only the repository id is inspected; since this attribute declares no user
					// exceptions, every id falls through to UNKNOWN carrying that id in its
					// message.
					String _id = $ex.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					// The ORB asks for the request to be sent again, so the loop starts over and
					// builds a fresh request rather than reusing $out.
					continue;
				}
				finally
				{
					// Runs on every exit from the try, including the return after the result has
					// been read, handing the reply stream back to the ORB; $in may still be null
					// here.
					_releaseReply($in);
				}
			}
			else
			{
				// Asks the ORB for the co-located servant for this operation; null means it cannot
				// be used for a direct call right now.
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("_get_IfromTemplate", _opsClass);
				
				if($so == null)
				{
					// Going round again re-checks _is_local, so if the object is no longer local
					// the next pass takes the remote path instead.
					continue;
				}
				
				// The cast relies on the servant implementing the operations interface given as
				// _opsClass.
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					java.lang.String value = _servant.IfromTemplate();
					
					return value;
				}
				finally
				{
					// Every successful _servant_preinvoke is paired with this call, even when the
					// servant throws, so the ORB can release what it set up for the local call.
					_servant_postinvoke($so);
				}
			}
		}
	}
	
	/**
	 * Reads the IConfiguredStatus attribute; the overload taking a String writes it, and the two
	 * use the _get_ and _set_ forms of the same attribute name.
	 */
	@Override
	public java.lang.String IConfiguredStatus()
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("_get_IConfiguredStatus", true);
					$in = _invoke($out);
					java.lang.String $result = $in.read_string();
					
					return $result;
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("_get_IConfiguredStatus", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					java.lang.String value = _servant.IConfiguredStatus();
					
					return value;
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
		}
	}
	
	/**
	 * Writes the IConfiguredStatus attribute. Nothing is returned, so on the remote path the reply
	 * only confirms completion or carries an exception.
	 */
	@Override
	public void IConfiguredStatus(java.lang.String value)
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("_set_IConfiguredStatus", true);
					// The new value is the only argument and is marshalled after the request
					// header, where the server expects it.
					$out.write_string(value);
					// The reply carries no data and is never read; it is assigned only so the
					// finally block can release it.
					$in = _invoke($out);
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("_set_IConfiguredStatus", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					_servant.IConfiguredStatus(value);
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
			
			// Reached only after one path finished without a continue, which ends the loop for
			// this void setter.
			return;
		}
	}
	
	/**
	 * Reads the IisDelegatedTransaction attribute as a boolean through the same remote-or-local
	 * choice as the string attributes.
	 */
	@Override
	public boolean IisDelegatedTransaction()
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("_get_IisDelegatedTransaction", true);
					$in = _invoke($out);
					// CORBA boolean maps directly to Java boolean, read as one value from the
					// reply.
					boolean $result = $in.read_boolean();
					
					return $result;
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("_get_IisDelegatedTransaction", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					boolean value = _servant.IisDelegatedTransaction();
					
					return value;
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
		}
	}
	
	/**
	 * Writes the IisDelegatedTransaction attribute; like the other setters it returns only after
	 * the call completed on one path.
	 */
	@Override
	public void IisDelegatedTransaction(boolean value)
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("_set_IisDelegatedTransaction", true);
					$out.write_boolean(value);
					$in = _invoke($out);
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("_set_IisDelegatedTransaction", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					_servant.IisDelegatedTransaction(value);
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
			
			return;
		}
	}
	
	/**
	 * Sends both connector names to the IupdateConnectorNames operation, or calls the servant
	 * directly, and may raise ICxServerError.
	 */
	@Override
	public void IupdateConnectorNames(java.lang.String oldName, java.lang.String newName) throws ICxServerError
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IupdateConnectorNames", true);
					// oldName is written before newName; the server unmarshals arguments
					// positionally, so swapping these lines would swap the names it receives.
					$out.write_string(oldName);
					$out.write_string(newName);
					$in = _invoke($out);
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					// The reported repository id selects which declared exception to rebuild;
					// ICxServerError is the only user exception this operation declares, so any
					// other id becomes UNKNOWN.
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						// The helper unmarshals the exception's fields from the reply stream, and
						// the result is thrown as the declared checked exception, which the caller
						// sees instead of UNKNOWN.
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IupdateConnectorNames", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					// On the local path an ICxServerError thrown by the servant propagates
					// directly to the caller, after the finally block below runs.
					_servant.IupdateConnectorNames(oldName, newName);
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
			
			return;
		}
	}
	
	/**
	 * Sends the level as a single int argument; no range check is made here, so any int value
	 * reaches the server or servant unchanged.
	 */
	@Override
	public void IsetTranLevel(int level) throws ICxServerError
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IsetTranLevel", true);
					// write_long writes a CORBA long, which is 32 bits and so holds every Java int
					// without loss.
					$out.write_long(level);
					$in = _invoke($out);
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IsetTranLevel", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					_servant.IsetTranLevel(level);
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
			
			return;
		}
	}
	
	/**
	 * Returns the level reported by IgetTranLevel, read as a CORBA long from the reply or returned
	 * directly by the servant.
	 */
	@Override
	public int IgetTranLevel() throws ICxServerError
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					// No arguments are written, so the request stream holds only what _request put
					// in it.
					org.omg.CORBA.portable.OutputStream $out = _request("IgetTranLevel", true);
					$in = _invoke($out);
					// The 32-bit result is read back with read_long, the counterpart of the
					// write_long used by the setter.
					int $result = $in.read_long();
					
					return $result;
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IgetTranLevel", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					int value = _servant.IgetTranLevel();
					
					return value;
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
		}
	}
	
	/**
	 * Same shape as IsetTranLevel but targets the separate IsetEffectiveTranLevel operation, so
	 * the two values are set by different calls.
	 */
	@Override
	public void IsetEffectiveTranLevel(int level) throws ICxServerError
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IsetEffectiveTranLevel", true);
					$out.write_long(level);
					$in = _invoke($out);
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IsetEffectiveTranLevel", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					_servant.IsetEffectiveTranLevel(level);
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
			
			return;
		}
	}
	
	/**
	 * Sets the collaboration trace level and may raise either ICxServerError or
	 * ICwServerException, each rebuilt from its own repository id.
	 */
	@Override
	public void IsetCollaborationTraceLevel(int level) throws ICxServerError, ICwServerException
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IsetCollaborationTraceLevel", true);
					$out.write_long(level);
					$in = _invoke($out);
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else if(_id.equals(ICwServerExceptionHelper.id()))
					{
						// The second declared exception is tested only after ICxServerError did
						// not match; ids are compared exactly, so each helper only reads the
						// exception whose id it owns.
						throw ICwServerExceptionHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IsetCollaborationTraceLevel", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					_servant.IsetCollaborationTraceLevel(level);
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
			
			return;
		}
	}
	
	/**
	 * Unlike its setter, this getter declares only ICxServerError, so an ICwServerException id
	 * reported by the server would surface as UNKNOWN.
	 */
	@Override
	public int IgetCollaborationTraceLevel() throws ICxServerError
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IgetCollaborationTraceLevel", true);
					$in = _invoke($out);
					int $result = $in.read_long();
					
					return $result;
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IgetCollaborationTraceLevel", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					int value = _servant.IgetCollaborationTraceLevel();
					
					return value;
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
		}
	}
	
	/**
	 * Sets in-transit persistence as a boolean argument; only ICxServerError is rebuilt from the
	 * reply.
	 */
	@Override
	public void IsetInTransitPersistence(boolean value) throws ICxServerError
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IsetInTransitPersistence", true);
					$out.write_boolean(value);
					$in = _invoke($out);
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IsetInTransitPersistence", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					_servant.IsetInTransitPersistence(value);
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
			
			return;
		}
	}
	
	/**
	 * Returns the in-transit persistence flag, read as a boolean from the reply or taken from the
	 * servant.
	 */
	@Override
	public boolean IgetInTransitPersistence() throws ICxServerError
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IgetInTransitPersistence", true);
					$in = _invoke($out);
					boolean $result = $in.read_boolean();
					
					return $result;
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IgetInTransitPersistence", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					boolean value = _servant.IgetInTransitPersistence();
					
					return value;
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
		}
	}
	
	/**
	 * Sets the system trace level with the same exception handling as IsetCollaborationTraceLevel
	 * but under its own operation name.
	 */
	@Override
	public void IsetSystemTraceLevel(int level) throws ICxServerError, ICwServerException
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IsetSystemTraceLevel", true);
					$out.write_long(level);
					$in = _invoke($out);
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else if(_id.equals(ICwServerExceptionHelper.id()))
					{
						throw ICwServerExceptionHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IsetSystemTraceLevel", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					_servant.IsetSystemTraceLevel(level);
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
			
			return;
		}
	}
	
	/**
	 * Sets the message recipient string; both declared exceptions are rebuilt on the remote path.
	 */
	@Override
	public void IsetMessageRecipient(java.lang.String value) throws ICxServerError, ICwServerException
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IsetMessageRecipient", true);
					$out.write_string(value);
					$in = _invoke($out);
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else if(_id.equals(ICwServerExceptionHelper.id()))
					{
						throw ICwServerExceptionHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IsetMessageRecipient", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					_servant.IsetMessageRecipient(value);
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
			
			return;
		}
	}
	
	/**
	 * This is the only getter in the class that declares ICwServerException as well as
	 * ICxServerError, and its handler rebuilds both.
	 */
	@Override
	public java.lang.String IgetMessageRecipient() throws ICxServerError, ICwServerException
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IgetMessageRecipient", true);
					$in = _invoke($out);
					java.lang.String $result = $in.read_string();
					
					return $result;
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else if(_id.equals(ICwServerExceptionHelper.id()))
					{
						throw ICwServerExceptionHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IgetMessageRecipient", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					java.lang.String value = _servant.IgetMessageRecipient();
					
					return value;
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
		}
	}
	
	/**
	 * Looks up a property value by name: the name is the one argument sent, and the value comes
	 * back as a string.
	 */
	@Override
	public java.lang.String IgetPropertyValue(java.lang.String name) throws ICxServerError
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IgetPropertyValue", true);
					// The name is written before _invoke because request arguments must already be
					// in the stream when it is sent.
					$out.write_string(name);
					$in = _invoke($out);
					java.lang.String $result = $in.read_string();
					
					return $result;
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IgetPropertyValue", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					java.lang.String value = _servant.IgetPropertyValue(name);
					
					return value;
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
		}
	}
	
	/**
	 * Same lookup as IgetPropertyValue but against the IgetSystemPropertyValue operation; the two
	 * share no state in this stub.
	 */
	@Override
	public java.lang.String IgetSystemPropertyValue(java.lang.String name) throws ICxServerError
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IgetSystemPropertyValue", true);
					$out.write_string(name);
					$in = _invoke($out);
					java.lang.String $result = $in.read_string();
					
					return $result;
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IgetSystemPropertyValue", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					java.lang.String value = _servant.IgetSystemPropertyValue(name);
					
					return value;
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
		}
	}
	
	/**
	 * Sets a named property; name and value are written in that order, and the server reads them
	 * positionally.
	 */
	@Override
	public void IsetProperty(java.lang.String name, java.lang.String value) throws ICxServerError, ICwServerException
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IsetProperty", true);
					$out.write_string(name);
					$out.write_string(value);
					$in = _invoke($out);
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else if(_id.equals(ICwServerExceptionHelper.id()))
					{
						throw ICwServerExceptionHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IsetProperty", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					_servant.IsetProperty(name, value);
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
			
			return;
		}
	}
	
	/**
	 * Sets a named system property with the same argument order and exception handling as
	 * IsetProperty.
	 */
	@Override
	public void IsetSystemProperty(java.lang.String name, java.lang.String value) throws ICxServerError, ICwServerException
	{
		// retried after a remarshal or while no local servant is available
		while(true)
		{
			if(!_is_local())
			{
				org.omg.CORBA.portable.InputStream $in = null;
				
				try
				{
					org.omg.CORBA.portable.OutputStream $out = _request("IsetSystemProperty", true);
					$out.write_string(name);
					$out.write_string(value);
					$in = _invoke($out);
				}
				catch(org.omg.CORBA.portable.ApplicationException $ex)
				{
					$ex.getInputStream();
					String _id = $ex.getId();
					
					if(_id.equals(ICxServerErrorHelper.id()))
					{
						throw ICxServerErrorHelper.read($ex.getInputStream());
					}
					else if(_id.equals(ICwServerExceptionHelper.id()))
					{
						throw ICwServerExceptionHelper.read($ex.getInputStream());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
					}
				}
				catch(org.omg.CORBA.portable.RemarshalException $rm)
				{
					continue;
				}
				finally
				{
					_releaseReply($in);
				}
			}
			else
			{
				org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("IsetSystemProperty", _opsClass);
				
				if($so == null)
				{
					continue;
				}
				
				IReposCollaborationOperations _servant = (IReposCollaborationOperations)$so.servant;
				
				try
				{
					_servant.IsetSystemProperty(name, value);
				}
				finally
				{
					_servant_postinvoke($so);
				}
			}
			
			return;
		}
	}
	
	
	/**
	 * Runs once when the class is initialized, so the final static _opsClass is set before any
	 * stub method can pass it to _servant_preinvoke.
	 */
	static
	{
		_opsClass = PrideTia.IReposCollaborationOperations.class;
	}
}
