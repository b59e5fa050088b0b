/*
 * Callback before each proxied call; anything it throws is printed and does not stop the call.
 */
package PrineVel.dynamicaspects.weaver;

import java.lang.reflect.Method;

public interface PreAdvice
{
	public static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	public void aboutToInvoke(Object proxy,  Method method,  Object[] args) throws Throwable;

}
