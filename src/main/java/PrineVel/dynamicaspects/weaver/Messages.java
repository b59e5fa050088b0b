/*
 * Numeric ids of the externalized messages that InvocationInterceptor logs when it cannot suppress
 * reflective access checks.
 */
package PrineVel.dynamicaspects.weaver;

import PrineVel.common.ExternalizedMessage;

interface Messages extends ExternalizedMessage
{
	static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	static final int WEAVER_NEEDS_PERMISSION$1 = 16106;
	static final int $1_REQUIRES_ReflectPermission_suppressAccessChecks = 16107;

}
