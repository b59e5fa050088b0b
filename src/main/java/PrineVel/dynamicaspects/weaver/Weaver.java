/*
 * Manager hands out one Weaver per interface list, and a Weaver wraps objects in proxies whose
 * calls run through its pre, around and post advices while wrapping is enabled.
 */
package PrineVel.dynamicaspects.weaver;

import java.lang.reflect.Method;

public interface Weaver
{
	public static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	public static interface Manager
	{
		public Weaver get( Class[] proxiedInterfaces );
		public Weaver get( String[] proxiedInterfaceNames ) throws ClassNotFoundException;
		public Weaver lookup( String[] proxiedInterfaceNames );	
		public Weaver get( Class proxiedInterface );
		public Weaver get( String proxiedInterfaceName ) throws ClassNotFoundException;
		public Weaver lookup( String proxiedInterfaceName );	
		public Object getTarget(Object wrappedObject);
	}

	/**
	 * A single shared registry, so every caller sees the weavers that any other caller has
	 * created.
	 */
	public static final Manager home = InvocationInterceptorManager.current();
	
	public Object wrap(Object instance);
	public Object unwrap(Object instance);
	public boolean isWrapped( Object instance );
	/**
	 * Returns the instance wrapped or unwrapped to match isEnabled.
	 */
	public Object getReference( Object instance );
	
	public boolean isEnabled();
	public void enableWrapping();
	public void disableWrapping();
	
	public void addAdvice(PreAdvice adv);
	public void removeAdvice(PreAdvice adv);
	
	public void addAdvice(PostAdvice adv);
	public void removeAdvice(PostAdvice adv);
	
	public void addAdvice(AroundAdvice adv);
	public void removeAdvice(AroundAdvice adv);
	
	public Object delegate(Object target, Object proxy, Method method, Object[] args) throws Throwable;
}
