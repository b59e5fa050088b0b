package com.inprise.vbroker.CORBA.portable;

import org.omg.CORBA.portable.ServantObject;

/**
 * Stand-in for the VisiBroker stub base (com.inprise.vbroker.CORBA.portable.ObjectImpl): the
 * portable stub base of the served ORB. A stub whose object lives in this process but has no
 * active servant any more makes its call through the ORB, as a remote one: the served ORB keeps
 * calling such a reference local, so the stubs' local branch would otherwise retry for ever.
 */
public abstract class ObjectImpl extends org.omg.CORBA.portable.ObjectImpl
    implements com.inprise.vbroker.CORBA.Object
{
    private static final ThreadLocal<Boolean> noServant = new ThreadLocal<Boolean>();

    public boolean _is_local()
    {
        if (noServant.get() != null) {
            noServant.remove();
            return false;
        }
        return super._is_local();
    }

    public ServantObject _servant_preinvoke(String operation, Class expectedType)
    {
        ServantObject so = super._servant_preinvoke(operation, expectedType);
        if (so == null) {
            noServant.set(Boolean.TRUE);
        }
        return so;
    }
}
