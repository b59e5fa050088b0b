/*
 * Runs the around-advice chain for one proxied call: each process() passes control to the next
 * advice in array order, and after the last advice the target method is invoked reflectively with
 * the same args array. Example: with advices A and B, process() calls A.perform, A's process()
 * calls B.perform, and B's process() invokes the target.
 */
package PrineVel.dynamicaspects.weaver;

import java.lang.reflect.Method;

class AroundAdviceContinuation implements AroundAdvice.Continuation
{
	private AroundAdvice[] advices;
	private Object         target;
	private Object[]       args;
	private Method         method;
	int startIndex = 0;
	private Object proxy;

	AroundAdviceContinuation( AroundAdvice[] advices,
							  Object proxy,
	 		                  Object target,
	 		                  Object[] args,
	 		                  Method method )
	{
		this.advices = advices;
		this.proxy   = proxy;
		this.target  = target;
		this.args    = args;
		this.method  = method;
	}
	
	public Object process() throws Throwable
	{
		if( startIndex < advices.length )
		{
			AroundAdvice advice = advices[startIndex];
			// The index advances before perform, so the advice's own process() call reaches the
			// next element rather than itself.
			startIndex++;
			return advice.perform( method, args, this );
		}
		else
		{
			try
			{
				return method.invoke( target, args );
			}
			catch( IllegalAccessException e )
			{
				InvocationInterceptor.makeMethodAccessible( method );
				return method.invoke( target, args );
			}
		}
	}

	public Object getTarget() { return target; }
	public Object getProxy()  { return proxy;  }
}
