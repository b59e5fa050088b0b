/*
 * Static marshalling and lookup support for references of IDL type PrideTia/IConnBOStatistics.
 * narrow turns a generic CORBA reference into a typed one, wrapping foreign references in a
 * _IConnBOStatisticsStub that shares their delegate. bind asks a com.inprise.vbroker ORB to locate
 * a server object and narrows the result. read, write, insert and extract move references through
 * streams and Any values. type builds the interface TypeCode once on first use, and the instance
 * methods forward to these static ones.
 */
package PrideTia;

public final class IConnBOStatisticsHelper
{
    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean _initializing;
 
    public IConnBOStatisticsHelper()
    {
    }

    public static PrideTia.IConnBOStatistics narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }

    public static PrideTia.IConnBOStatistics unchecked_narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, true);
    }

    /**
     * Null returns null, and an object already implementing the interface is returned as is. With
     * is_a false, a remote _is_a check runs first, and a negative answer throws BAD_PARAM.
     * Otherwise a new stub sharing obj's delegate is returned. unchecked_narrow, read and both
     * bind paths pass true, skipping the remote check.
     */
    private static PrideTia.IConnBOStatistics narrow(org.omg.CORBA.Object obj, boolean is_a)
    {
        if(obj == null)
            return null;
        if(obj instanceof PrideTia.IConnBOStatistics)
            return (PrideTia.IConnBOStatistics)obj;
        if(!is_a && !obj._is_a(id()))
        {
            throw new org.omg.CORBA.BAD_PARAM();
        } else
        {
            org.omg.CORBA.portable.ObjectImpl objimpl;
            PrideTia._IConnBOStatisticsStub stub;
            // The cast assumes obj is an ObjectImpl; a reference of another class would fail with
            // ClassCastException.
            objimpl = (org.omg.CORBA.portable.ObjectImpl)obj;
            stub = new PrideTia._IConnBOStatisticsStub();
            stub._set_delegate(objimpl._get_delegate());
            return stub;
        }
    }

    public static PrideTia.IConnBOStatistics bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }

    public static PrideTia.IConnBOStatistics bind(org.omg.CORBA.ORB orb, java.lang.String objectName)
    {
        return bind(orb, objectName, null, null);
    }

    public static PrideTia.IConnBOStatistics bind(org.omg.CORBA.ORB orb, java.lang.String objectName, java.lang.String hostName, com.inprise.vbroker.CORBA.BindOptions bindoptions)
    {
        // Rejects with BAD_PARAM any ORB that is not the com.inprise.vbroker ORB. Null name, host
        // and options are passed straight to its bind.
        if(!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        else
            return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), objectName, hostName, bindoptions), true);
    }

    public static PrideTia.IConnBOStatistics bind(org.omg.CORBA.ORB orb, java.lang.String poaName, byte objectId[])
    {
        return bind(orb, poaName, objectId, null, null);
    }

    public static PrideTia.IConnBOStatistics bind(org.omg.CORBA.ORB orb, java.lang.String poaName, byte objectId[], java.lang.String hostName, com.inprise.vbroker.CORBA.BindOptions bindoptions)
    {
        // Same as the name-based bind, but locates the object by POA name and object id.
        if(!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        else
            return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(poaName, objectId, hostName, bindoptions), true);
    }

    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream istream)
    {
        return read(istream);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream ostream, java.lang.Object obj)
    {
        if(!(obj instanceof PrideTia.IConnBOStatistics))
        {
            throw new org.omg.CORBA.BAD_PARAM();
        } else
        {
            write(ostream, (PrideTia.IConnBOStatistics)obj);
            return;
        }
    }

    public java.lang.String get_id()
    {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type()
    {
        return type();
    }

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static PrideTia.IConnBOStatistics read(org.omg.CORBA.portable.InputStream istream)
    {
        // Reads a reference, asking the stream for the stub class, then narrows without the remote
        // _is_a check. The stub Class is looked up on first use and cached in a static field.
        return narrow(istream.read_Object(class$PrideTia$_IConnBOStatisticsStub != null ? class$PrideTia$_IConnBOStatisticsStub : (class$PrideTia$_IConnBOStatisticsStub = class$("PrideTia._IConnBOStatisticsStub"))), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, PrideTia.IConnBOStatistics statistics)
    {
        // Requires a CORBA_2_3 output stream. A non-null value must be an ObjectImpl, otherwise
        // BAD_PARAM is thrown; null passes the check and goes to write_Object as is.
        if(!(ostream instanceof org.omg.CORBA_2_3.portable.OutputStream))
        {
            throw new org.omg.CORBA.BAD_PARAM();
        } else
        {
            if(statistics != null && !(statistics instanceof org.omg.CORBA.portable.ObjectImpl))
                throw new org.omg.CORBA.BAD_PARAM();
            ostream.write_Object(statistics);
            return;
        }
    }

    public static void insert(org.omg.CORBA.Any any, PrideTia.IConnBOStatistics statistics)
    {
        any.insert_Object(statistics, type());
    }

    public static PrideTia.IConnBOStatistics extract(org.omg.CORBA.Any any)
    {
        // Uses the checked narrow, so a remote _is_a call may happen during extraction.
        return narrow(any.extract_Object());
    }

    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null)
        {
            // The first caller creates the TypeCode. Re-checking inside the lock stops a thread
            // that was waiting from creating a second one.
            synchronized(class$org$omg$CORBA$TypeCode != null ? class$org$omg$CORBA$TypeCode : (class$org$omg$CORBA$TypeCode = class$("org.omg.CORBA.TypeCode")))
            {
                if(_type == null)
                    _type = _orb().create_interface_tc(id(), "IConnBOStatistics");
            }
        }
        return _type;
    }

    public static java.lang.String id()
    {
        return "IDL:PrideTia/IConnBOStatistics:1.0";
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, so a missing class surfaces as an
     * Error on first use by read or type.
     */
    static java.lang.Class class$(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Per-class caches filled on first use by read and type respectively.
     */
    static java.lang.Class class$PrideTia$_IConnBOStatisticsStub;
    static java.lang.Class class$org$omg$CORBA$TypeCode;

}
