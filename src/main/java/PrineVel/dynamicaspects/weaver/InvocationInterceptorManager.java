/*
 * Keeps one InvocationInterceptor per ordered list of interfaces: get creates it on first request
 * and returns the same instance afterwards, while lookup only reads the registry. Interfaces given
 * by name are resolved with Class.forName first, and every path builds its key by joining the
 * interface names with semicolons.
 */
package PrineVel.dynamicaspects.weaver;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

class InvocationInterceptorManager implements Weaver.Manager
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	/**
	 * Guarded by synchronized get and lookup paths.
	 */
	private Map weavers = new HashMap();
	/**
	 * Created when the class loads; Weaver.home exposes this instance.
	 */
	private static InvocationInterceptorManager current = new InvocationInterceptorManager(); 

	static InvocationInterceptorManager current()
	{
		return current;
	}

	public synchronized Weaver get( Class[] proxiedInterfaces )
	{
		return (Weaver)getInvocationInterceptor( proxiedInterfaces );
	}
	
	public Weaver get( Class proxiedInterface )
	{
		return get(new Class[] { proxiedInterface });
	}
	
	private synchronized InvocationInterceptor getInvocationInterceptor( Class[] interfaces )
	{
		// Example: {java.lang.Runnable, java.io.Serializable} gives the key
		// "java.lang.Runnable;java.io.Serializable;". The reverse order gives a different key and
		// a separate interceptor.
		String key = constructKey(interfaces);
		return getOrCreateAndRegisterWeaver(key, interfaces);		
	}
	
	public Object getTarget( Object wrappedObject )
	{
		// Assumes a proxy made by InvocationInterceptor; a proxy with another handler fails with
		// ClassCastException.
		return ((InvocationInterceptor.MyInvocationHandler)Proxy.getInvocationHandler( wrappedObject )).getTarget();
	}
	
	public Weaver get( String[] proxiedInterfaceNames ) throws ClassNotFoundException
	{
		Class[] interfaces = (Class[])Array.newInstance(classClass == null ? (classClass = classForName("java.lang.Class")) : classClass, proxiedInterfaceNames.length);
		
		for( int i=0; i<proxiedInterfaceNames.length; ++i )
		{
			// An unknown name aborts with ClassNotFoundException before the registry is touched.
			Class interfaze = Class.forName(proxiedInterfaceNames[i]);
			interfaces[i] = interfaze;
		}
		
		return get(interfaces);
	}
	
	public Weaver get( String proxiedInterfaceName ) throws ClassNotFoundException
	{
		return get( new String[] { proxiedInterfaceName } );
	}
	
	public Weaver lookup( String proxiedInterfaceName )
	{
		return lookup( new String[] { proxiedInterfaceName } );
	}
	
	public synchronized Weaver lookup( String[] proxiedInterfaceNames )
	{
		String key = constructKey(proxiedInterfaceNames);
		// Returns null when no get has registered this list, and never creates an interceptor.
		return (Weaver)weavers.get( key );
	}	

	
	/**
	 * Must produce the same text as the Class[] variant, so that lookup by name finds the
	 * interceptors created by get.
	 */
	private String constructKey( String[] proxiedInterfaceNames )
	{
		StringBuffer keyBuf = new StringBuffer( 30 );
		
		for( int i=0; i<proxiedInterfaceNames.length; ++i )
		{
			keyBuf.append( proxiedInterfaceNames[i] );
			keyBuf.append( ';' );
		}
		
		return keyBuf.toString();
	}
	
	private String constructKey( Class[] proxiedInterfaces )
	{
		StringBuffer keyBuf = new StringBuffer( 30 );
		
		for( int i=0; i<proxiedInterfaces.length; ++i )
		{
			keyBuf.append( proxiedInterfaces[i].getName() );
			keyBuf.append( ';' );
		}
		
		return keyBuf.toString();
	}	
	
	private InvocationInterceptor getOrCreateAndRegisterWeaver( String key, Class[] interfaces )
	{
		InvocationInterceptor invocationInterceptor = (InvocationInterceptor)(weavers.get(key));
		
		if( invocationInterceptor == null )
		{
			invocationInterceptor = new InvocationInterceptor( interfaces );
			weavers.put( key, invocationInterceptor );
		}
		
		return invocationInterceptor;
	}
	
	static Class classClass;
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
