/*
 * Advice that surrounds a proxied call: perform reaches the next advice or the target by calling
 * continuation.process(), and its return value becomes the call's result.
 */
package PrineVel.dynamicaspects.weaver;

import java.lang.reflect.Method;

public interface AroundAdvice
{
	static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	public Object perform( Method method,
	 			           Object[] args,
	 			           Continuation continuation ) throws Throwable;

	public interface Continuation
	{
		public Object process() throws Throwable;
		public Object getTarget();
		public Object getProxy();
	}
}
