/*
 * Converts between a BaseCollaboration and its TETrace reference through one Weaver, fetched for
 * TETrace at class load and shared by all instances.
 */
package Collaboration;

import PrineVel.dynamicaspects.weaver.Weaver;

class BaseCollaborationHome implements TETrace.Home
{
    private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    private static Weaver weaver = Weaver.home.get(TETrace.class);

    public TETrace getReference(BaseCollaboration otherSide)
    {
        return (TETrace)weaver.getReference(otherSide);
    }

    public BaseCollaboration getImplementer(TETrace oppositeSide)
    {
        // Reverses getReference by returning the object behind a TETrace reference, cast back to
        // BaseCollaboration.
        return (BaseCollaboration)weaver.unwrap(oppositeSide);
    }
}
