/*
 * Builds dynamic proxies for a fixed list of interfaces and routes every call on them through
 * registered pre, around and post advices. wrap gives each proxy a MyInvocationHandler that
 * forwards calls to delegate, which runs the pre advices, then either the around chain or the
 * target method, then the post advices, or their failure callbacks when the target throws. The
 * synchronized add and remove methods replace the advice arrays wholesale, while delegate reads
 * them without locking into locals. The isEnabled flag gates the advice and decides whether
 * getReference wraps or unwraps.
 */
package PrineVel.dynamicaspects.weaver;

import PrineVel.common.ExtendedObject;
import PrineVel.common.Severity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.ReflectPermission;
import java.security.AccessControlContext;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.Permission;
import java.security.PrivilegedAction;

final class InvocationInterceptor extends ExtendedObject implements Weaver, Messages, Severity
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	/**
	 * Starts false, so a new interceptor runs no advice and getReference unwraps until
	 * enableWrapping is called.
	 */
	private boolean isEnabled = false;
	
	/**
	 * Each advice array is either null or non-empty, because ArrayUtil returns null after the last
	 * removal; delegate tests only for null.
	 */
	private PreAdvice[]    preAdvices;
	private PostAdvice[]   postAdvices;
	private AroundAdvice[] aroundAdvices;
	
	private Class[] interfaces;
	
	private static final Class[] constructorParams;
	
	static {
		// Checks whether the current context holds ReflectPermission suppressAccessChecks and only
		// logs a message if it does not; class initialization continues either way.
		AccessController.doPrivileged( new PrivilegedAction() 
		{
			static Class invocationInterceptorClass;

			public Object run()
			{
				AccessControlContext accessControlContext = AccessController.getContext();
				Permission reflectPermissionSuppressAccessChecks = new ReflectPermission( "suppressAccessChecks" );
		
				try
				{
					accessControlContext.checkPermission( reflectPermissionSuppressAccessChecks );
				}
				catch( java.security.AccessControlException e )
				{
					log( invocationInterceptorClass == null ?
						 (invocationInterceptorClass = classForName("PrineVel.dynamicaspects.weaver.InvocationInterceptor")) :
							invocationInterceptorClass,
						 WEAVER_NEEDS_PERMISSION$1,
						 1, new String[] { reflectPermissionSuppressAccessChecks.getName() } );
				}
		
				return null;
			}
			private static Class classForName(String cname) 
			{
				try
				{
					return Class.forName(cname);
				}
				catch( ClassNotFoundException cnfe )
				{
					throw new NoClassDefFoundError( cnfe.getMessage() );
				}
			}
		});
		
		constructorParams = 
			new Class[] { InvocationInterceptor.invocationHandlerClass == null ? (InvocationInterceptor.invocationHandlerClass = classForName("java.lang.reflect.InvocationHandler")) : InvocationInterceptor.invocationHandlerClass };
	}

	InvocationInterceptor( Class[] theInterfaces )
	{
		interfaces = theInterfaces;
	}
	
	/**
	 * A NullPointerException or a handler of another class both become IllegalArgumentException,
	 * so callers see one exception type for anything that is not one of these proxies.
	 */
	public Object unwrap( Object wrappedObject )
	{
		InvocationHandler invocationHandler = Proxy.getInvocationHandler( wrappedObject );
		
		try
		{
			return ((MyInvocationHandler)invocationHandler).getTarget();
		}
		catch( NullPointerException e )
		{
			throw new IllegalArgumentException();
		}
		catch( ClassCastException e )
		{
			throw new IllegalArgumentException();
		}
	}
	
	public boolean isWrapped( Object objectReference )
	{
		// Throws NullPointerException for a null reference. Any proxy whose handler class is
		// exactly MyInvocationHandler counts, including one made by a different
		// InvocationInterceptor.
		if( !Proxy.isProxyClass(objectReference.getClass()) )
			return false;
		
		return (myInvocationHandlerClass == null ? (myInvocationHandlerClass = classForName("PrineVel.dynamicaspects.weaver.InvocationInterceptor$MyInvocationHandler")) : myInvocationHandlerClass)
        == Proxy.getInvocationHandler( objectReference ).getClass(); 
	}
	

	public Object getReference( Object objectReference )
	{
		// Makes the reference match the enabled flag: when enabled, plain objects are wrapped and
		// proxies are passed through; when disabled, proxies are unwrapped and plain objects are
		// returned as they are. Example: disabled and given a proxy P around T, it returns T.
		boolean wrapped = isWrapped( objectReference );
		
		if( isEnabled )
		{
			return wrapped ? objectReference :
				             wrap( objectReference );
		}
		else
		{
			return wrapped ? unwrap(objectReference) :
				             objectReference;
		}	
	}
	
	public boolean isEnabled() { return isEnabled; }
	
	public void enableWrapping() { isEnabled = true; }
	
	public void disableWrapping() { isEnabled = false; }

	public Object wrap( Object object )
	{
		// The proxy class is defined in the wrapped object's class loader, so every interface in
		// interfaces must be visible to that loader.
		Class invocationHandlerClass = Proxy.getProxyClass( object.getClass().getClassLoader(), 
		                                                    interfaces);
		
		InvocationHandler invocationHandler = createInvocationHandler( object );
		
		try
		{
		    Constructor constructor = invocationHandlerClass.getConstructor( constructorParams );
			// Each call builds a new handler and proxy, even when object is already a proxy;
			// getReference is the path that avoids double wrapping.
			return constructor.newInstance( new Object[] { invocationHandler } );
		}
		catch(InstantiationException ie)
		{
			ie.printStackTrace();
			throw new IllegalStateException();
		}
		catch(NoSuchMethodException nsme)
		{
			nsme.printStackTrace();
			throw new IllegalStateException();
		}	
		catch(IllegalAccessException iae)
		{
			iae.printStackTrace();
			throw new IllegalStateException();
		}
		catch(InvocationTargetException ite)
		{
			ite.printStackTrace();
			throw new IllegalStateException();
		}
	}
	
	/**
	 * Runs one proxied call. Each advice field is copied to a local before use, so an add or
	 * remove that replaces the array cannot change the list mid-loop; the post-advice array is
	 * read after the target returns and may differ from the pre-advice one.
	 */
	public Object delegate( Object target,
							Object proxy,
							Method method,
	                        Object[] args ) throws Throwable
	{
		// The flag is read once, so pre, around and post advice all see the same value for this
		// call.
		boolean _isEnabled = isEnabled;
		PreAdvice[] _preAdvices = preAdvices;
		
		if( (_preAdvices != null) && _isEnabled )
			notifyPreInvocation( _preAdvices, proxy, method, args );
		
		try
		{
			Object result = null;
			AroundAdvice[] _aroundAdvices = aroundAdvices;
			
			if( (_aroundAdvices != null) && _isEnabled )
			{
				result = new AroundAdviceContinuation(_aroundAdvices, proxy, target, args, method).process();
			}
			else
			{
				try
				{
					// With no around advice the target is called directly; an
					// IllegalAccessException leads to one retry after makeMethodAccessible.
					result = method.invoke( target, args );
				}
				catch( IllegalAccessException e )
				{
					makeMethodAccessible( method );
					result = method.invoke( target, args );
				}
			}
	
			PostAdvice[] _postAdvices = postAdvices;
			if( (_postAdvices != null && _isEnabled) )
				notifyPostInvocation( _postAdvices, proxy, method, args, result );
			
			return result;
		}
		catch( IllegalAccessException e )
		{
			// Covers IllegalAccessException from the retry and IllegalArgumentException from
			// invoke or the around chain, both turned into IllegalStateException.
			e.printStackTrace();
			throw new IllegalStateException( "Programm should never get here");
		}
		catch( IllegalArgumentException e )
		{
			e.printStackTrace();
			throw new IllegalStateException( "Programm should never get here");
		}
		catch( InvocationTargetException e )
		{
			// The target's own exception is unwrapped and rethrown, so the proxy's caller sees it
			// instead of InvocationTargetException. Failure callbacks run whenever post advices
			// exist, without checking the enabled flag, and exceptions thrown directly by an
			// around advice skip this block.
			Throwable thrownException = e.getTargetException();
			PostAdvice[] _postAdvices = postAdvices;

			if( _postAdvices != null )
				notifyFailedInvocation( _postAdvices, proxy, method, args, thrownException );

			throw thrownException;
		}
	}
	/////////////////////////////////////////////////////
	// Add / Remove Advices
	/////////////////////////////////////////////////////
	
	public synchronized void addAdvice(PreAdvice advice)
	{
		// The method is synchronized so concurrent adds and removes don't lose updates; the array
		// is replaced, never modified, so delegate can loop over its local copy without locking.
		// Adding the same instance twice has no effect.
		preAdvices = 
			(PreAdvice[])(new ArrayUtil().appendIfAbsent( preAdvices,
														  preAdviceClass == null ?
														  	(preAdviceClass = classForName( "PrineVel.dynamicaspects.weaver.PreAdvice" )) :
														  		preAdviceClass,
			                                    		  advice ));
	}
	
	public synchronized void removeAdvice(PreAdvice advice)
	{
		preAdvices = 
			(PreAdvice[])(new ArrayUtil().removeIfPresent( preAdvices,
														   preAdviceClass == null ?
														   	(preAdviceClass = classForName( "PrineVel.dynamicaspects.weaver.PreAdvice" )) :
														   		preAdviceClass, 
			                                     		   advice ));
	}

	public synchronized void addAdvice(PostAdvice advice)
	{
		postAdvices = 
			(PostAdvice[])(new ArrayUtil().appendIfAbsent( postAdvices,
													       postAdviceClass == null ?
													       	(postAdviceClass = classForName( "PrineVel.dynamicaspects.weaver.PostAdvice" )) :
													       		postAdviceClass, 
			                                     		   advice ));	
	}
	
	public synchronized void removeAdvice(PostAdvice advice)
	{
		postAdvices = 
			(PostAdvice[])(new ArrayUtil().removeIfPresent( postAdvices,
														    postAdviceClass == null ?
														    	(postAdviceClass = classForName( "PrineVel.dynamicaspects.weaver.PostAdvice" )) :
														    		postAdviceClass, 
			                                     			advice ));	
	}
	
	public synchronized void addAdvice(AroundAdvice advice)
	{
		// Around advices run in registration order, so the first one added is the outermost.
		aroundAdvices = 
			(AroundAdvice[])(new ArrayUtil().appendIfAbsent( aroundAdvices,
														     aroundAdviceClass == null ?
														     	(aroundAdviceClass = classForName( "PrineVel.dynamicaspects.weaver.AroundAdvice" )) :
														     		aroundAdviceClass, 
			                                     			 advice ));	
	}
	
	public synchronized void removeAdvice(AroundAdvice advice)
	{
		aroundAdvices = 
			(AroundAdvice[])(new ArrayUtil().removeIfPresent( aroundAdvices,
														      aroundAdviceClass == null ?
														      	(aroundAdviceClass = classForName( "PrineVel.dynamicaspects.weaver.AroundAdvice" )) :
														      		aroundAdviceClass, 
			                                     			  advice ));	
	}
	
	/////////////////////////////////////////////
	// My implementation
	/////////////////////////////////////////////
	
	private InvocationHandler createInvocationHandler( Object object )
	{
		return new MyInvocationHandler( object );
	}
	
	/**
	 * Every Throwable from a pre advice is printed and swallowed, so a pre advice cannot stop the
	 * call or the pre advices after it.
	 */
	private void notifyPreInvocation( PreAdvice[] preAdvices, Object proxy, Method method, Object[] args )
	{
		for( int i=0; i<preAdvices.length; ++i )
		{
			try{ preAdvices[i].aboutToInvoke( proxy, method, args ); }
			catch( Throwable t ) { t.printStackTrace(); }
		}	
	}
	
	/**
	 * Exceptions from post advice are printed and swallowed, so the caller still receives result.
	 */
	private void notifyPostInvocation( PostAdvice[] postAdvices, Object proxy, Method method, Object[] args, Object retVal )
	{
		for( int i=0; i<postAdvices.length; ++i )
		{
			try{ postAdvices[i].aboutToReturn( proxy, method, args, retVal ); }
			catch( Throwable t ) { t.printStackTrace(); }
		}	
	}
	
	private void notifyFailedInvocation( PostAdvice[] postAdvices, Object proxy, Method method, Object[] args, Throwable exception )
	{
		for( int i=0; i<postAdvices.length; ++i )
		{
			try{ postAdvices[i].aboutToThrowException( proxy, method, args, exception ); }
			catch( Throwable t ) { t.printStackTrace(); }
		}		
	}
	
	// Also used by AroundAdviceContinuation.process()
	static void makeMethodAccessible( final Method method )
	{
		// setAccessible runs inside doPrivileged. On SecurityException a message is logged and
		// nothing is thrown, so the caller's retried invoke throws IllegalAccessException again.
		AccessController.doPrivileged( new PrivilegedAction()
		{
			static Class invocationInterceptorClass;
			
			public Object run()
			{
				try
				{
					method.setAccessible(true);
				}
				catch( SecurityException se )
				{
					log( invocationInterceptorClass == null ?
					     	(invocationInterceptorClass = classForName("PrineVel.dynamicaspects.weaver.InvocationInterceptor")) :
					     	invocationInterceptorClass,
					     $1_REQUIRES_ReflectPermission_suppressAccessChecks, 
					     2, 
					     getClass().getPackage().getName() );
				}
				
				return null;
			}
		});	
	}
	
	////////////////////////////////////////////////////
	
	public final class MyInvocationHandler implements InvocationHandler
	{
		/**
		 * The real object, passed with every proxy call to the enclosing interceptor's delegate.
		 */
		private Object target;
		
		private MyInvocationHandler( Object target )
		{
			this.target = target;
		}
		
		Object getTarget()
		{
			return target;
		}
		
		public Object invoke( Object proxy, Method method, Object[] args ) throws Throwable
		{
			// Because this is an inner class, calls reach the interceptor that created the proxy,
			// so later changes to its advice or enabled flag apply to proxies already handed out.
			return delegate( target, proxy, method, args );
		}
	}
	/////////////////////////////////////////////////////
	// cached classes
	/////////////////////////////////////////////////////
	
	static Class invocationHandlerClass;
	static Class myInvocationHandlerClass;
	static Class preAdviceClass;
	static Class postAdviceClass;
	static Class aroundAdviceClass;
	/**
	 * Resolves a class by name for the lazily filled static caches and turns
	 * ClassNotFoundException into NoClassDefFoundError.
	 */
	static Class classForName(String cname)
	{
		try
		{
			return Class.forName(cname);
		}
		catch( ClassNotFoundException cnfe )
		{
			throw new NoClassDefFoundError( cnfe.getMessage() );
		}
	}
}
