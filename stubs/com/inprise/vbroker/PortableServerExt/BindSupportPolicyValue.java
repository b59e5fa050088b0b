package com.inprise.vbroker.PortableServerExt;

/**
 * Stand-in for the VisiBroker bind support policy value (an IDL enum,
 * com.inprise.vbroker.PortableServerExt.BindSupportPolicyValue).
 */
public final class BindSupportPolicyValue implements org.omg.CORBA.portable.IDLEntity
{
    /** The policy type that the value is created with. */
    public static final int POLICY_TYPE = 1447645953;

    public static final int _BY_INSTANCE = 0;
    public static final BindSupportPolicyValue BY_INSTANCE = new BindSupportPolicyValue(_BY_INSTANCE);

    private final int _value;

    private BindSupportPolicyValue(int value)
    {
        _value = value;
    }

    public int value()
    {
        return _value;
    }
}
