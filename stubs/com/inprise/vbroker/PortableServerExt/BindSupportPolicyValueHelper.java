/*
 * Unlike helpers generated by the IDL-to-Java mapping, this stub lacks extract, read, write and
 * id, and keeps type private.
 */
package com.inprise.vbroker.PortableServerExt;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.OutputStream;

/**
 * Stand-in for the VisiBroker helper of BindSupportPolicyValue
 * (com.inprise.vbroker.PortableServerExt.BindSupportPolicyValueHelper).
 */
public final class BindSupportPolicyValueHelper
{
    private static TypeCode _type = null;

    public static void insert(Any any, BindSupportPolicyValue value)
    {
        OutputStream os = any.create_output_stream();
        os.write_long(value.value());
        any.read_value(os.create_input_stream(), type());
    }

    private static synchronized TypeCode type()
    {
        if (_type == null) {
            _type = org.omg.CORBA.ORB.init().create_enum_tc(
                "IDL:com/inprise/vbroker/PortableServerExt/BindSupportPolicyValue:1.0",
                "BindSupportPolicyValue", new String[] {"BY_INSTANCE"});
        }
        return _type;
    }
}
