/*
 * Callbacks after a proxied call, given either its result or the target's unwrapped exception;
 * anything they throw is printed and ignored.
 */
package PrineVel.dynamicaspects.weaver;

import java.lang.reflect.Method;

public interface PostAdvice
{
	public static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
		
	public void aboutToReturn( Object proxy, Method method, Object[] args, Object retVal ) throws Throwable;
	public void aboutToThrowException( Object proxy, Method method, Object[] args, Throwable t ) throws Throwable;
}
