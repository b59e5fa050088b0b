/*
 * Turns incoming CORBA requests for a business-object servant into calls on abstract Java methods,
 * and turns the results back into replies. A static table maps each operation name from the wire
 * to a pair of interface group and operation index. The instance _invoke looks the name up and
 * hands the index to the static _invoke. That method reads the arguments from the request stream
 * in IDL order, calls the operation, and writes either the result into a normal reply or a
 * declared user exception into an exception reply. Subclasses supply the behaviour by implementing
 * the abstract operations; the name table and repository id array are static and shared by every
 * instance.
 */
package SydeFen;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * This abstract class is the CORBA skeleton class for
 * the servant of IBusinessObject Interface.
 */
public abstract class IBusinessObjectPOA extends Servant implements InvokeHandler, IBusinessObjectOperations {
    /**
     * Narrows the generic reference returned by Servant._this_object to the typed interface, so
     * callers get a reference they can invoke operations on without casting.
     */
    public IBusinessObject _this() {
        return IBusinessObjectHelper.narrow(super._this_object());
    }

    /**
     * Same as the no-argument form, but uses the overload of _this_object that takes an ORB, which
     * associates the servant with that ORB before obtaining its reference.
     */
    public IBusinessObject _this(ORB orb) {
        return IBusinessObjectHelper.narrow(super._this_object(orb));
    }

    /**
     * Ignores both the POA and the object id and returns the same repository id list for any
     * object this servant incarnates. The ORB consults this list when checking whether the servant
     * supports a requested interface.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return __ids;
    }

    /**
     * Holds exactly one repository id, so the servant reports this single interface and no base
     * interfaces. The string must match the id the interface has in IDL, or type checks on
     * references to this servant fail.
     */
    private static String[] __ids = {"IDL:SydeFen/IBusinessObject:1.0"};

    // operation name -> {interface group, operation index}
    private static Dictionary _methods = new Hashtable<>();

    static {
        // Each key must equal, case-sensitively, the operation name the client stub puts in the
        // request. Each index must equal a case label in the static _invoke. For example, a
        // request named "IgetVerb" maps to {0, 1} and runs case 1. Adding an operation therefore
        // needs both a table entry here and a matching case. Reusing a key would make put replace
        // the earlier entry, leaving that earlier operation unreachable.
        _methods.put("IgetName", new int[]{0, 0});
        _methods.put("IgetVerb", new int[]{0, 1});
        _methods.put("IsetVerb", new int[]{0, 2});
        _methods.put("IgetIntAttribute", new int[]{0, 3});
        _methods.put("IgetFloatAttribute", new int[]{0, 4});
        _methods.put("IgetDoubleAttribute", new int[]{0, 5});
        _methods.put("IgetStringAttribute", new int[]{0, 6});
        _methods.put("IgetLongTextAttribute", new int[]{0, 7});
        _methods.put("IgetDateAttribute", new int[]{0, 8});
        _methods.put("IgetBooleanAttribute", new int[]{0, 9});
        _methods.put("IgetBusinessObjectAttribute", new int[]{0, 10});
        _methods.put("IgetBusinessObjectArrayAttribute", new int[]{0, 11});
        // The setter indices do not follow the getter order. Float is 12 and int is 13 here, while
        // the getters put int at 3 and float at 4. Only agreement with the case labels matters,
        // not any ordering between the two groups.
        _methods.put("IsetFloatAttribute", new int[]{0, 12});
        _methods.put("IsetIntAttribute", new int[]{0, 13});
        _methods.put("IsetStringAttribute", new int[]{0, 14});
        _methods.put("IsetLongTextAttribute", new int[]{0, 15});
        _methods.put("IsetDateAttribute", new int[]{0, 16});
        _methods.put("IsetDoubleAttribute", new int[]{0, 17});
        _methods.put("IsetBooleanAttribute", new int[]{0, 18});
        _methods.put("IsetBusinessObjectAttribute", new int[]{0, 19});
        _methods.put("IsetBusinessObjectArrayAttribute", new int[]{0, 20});
        // Indices 21 to 41 cover the non-attribute-accessor operations. Each one is dispatched by
        // the case with the same number.
        _methods.put("Iduplicate", new int[]{0, 21});
        _methods.put("IgetAppSpecificInfo", new int[]{0, 22});
        _methods.put("IgetBOAppSpecificInfo", new int[]{0, 23});
        _methods.put("IgetDefaultValue", new int[]{0, 24});
        _methods.put("IisIgnoreValue", new int[]{0, 25});
        _methods.put("IisBlankValue", new int[]{0, 26});
        _methods.put("IsetAttributeToBlank", new int[]{0, 27});
        _methods.put("IsetAttributeToIgnore", new int[]{0, 28});
        _methods.put("ItoString", new int[]{0, 29});
        _methods.put("IisKey", new int[]{0, 30});
        _methods.put("IisRequired", new int[]{0, 31});
        _methods.put("Iequals", new int[]{0, 32});
        _methods.put("IequalsKeys", new int[]{0, 33});
        _methods.put("IgetAttributeType", new int[]{0, 34});
        _methods.put("IgetAttributeTypeAtIndex", new int[]{0, 35});
        _methods.put("IisAttributeMultipleCardinality", new int[]{0, 36});
        _methods.put("IsetAttributes", new int[]{0, 37});
        _methods.put("ItoExternalForm", new int[]{0, 38});
        _methods.put("Iserialize", new int[]{0, 39});
        _methods.put("IgetAttributeCount", new int[]{0, 40});
        // This is the highest index in the table. The static dispatcher's default branch therefore
        // only sees indices outside 0 to 41 when it is called directly rather than through this
        // table.
        _methods.put("IgetAttributeName", new int[]{0, 41});
    }

    /**
     * The ORB calls this for every request addressed to the servant. For example, "IsetVerb"
     * yields {0, 2}; group 0 then routes to the static _invoke with index 2, which reads one
     * string argument and sends an empty reply.
     */
    public OutputStream _invoke(String $method, org.omg.CORBA.portable.InputStream in, ResponseHandler $rh) {
        OutputStream out;
        // The raw Dictionary returns Object. The cast holds because the static block stores only
        // int arrays.
        int[] __method = (int[]) _methods.get($method);
        // A null lookup means the name is not in the table. This covers a misspelling or a
        // different letter case, such as "igetname". The request is then rejected with the
        // BAD_OPERATION system exception instead of reaching any operation.
        if (__method == null)
            throw new BAD_OPERATION();

        // Group 0 is the only group the table uses. The default branch guards against an entry
        // that names some other group.
        switch (__method[0]) {
            case 0: // operations of SydeFen/IBusinessObject
                // Passes this servant as the operations object, so the static dispatcher calls the
                // subclass's implementations of the abstract methods.
                out = _invoke(this, __method[1], in, $rh);
                break;
            default:
                throw new BAD_OPERATION();
        }
        return out;
    }

    /**
     * Takes any IBusinessObjectOperations rather than this class, so the same marshalling can
     * drive an object that implements the operations without extending this skeleton. Every case
     * follows one pattern: read the arguments in IDL order, call the operation, then create the
     * reply and write the result. The reply is created only after the call returns, so a declared
     * user exception never leaves a half-written normal reply. Exceptions that are not caught
     * here, such as runtime exceptions, propagate out of this method to the ORB.
     */
    public static OutputStream _invoke(IBusinessObjectOperations obj, int __method, org.omg.CORBA.portable.InputStream in,
                                       ResponseHandler $rh) {
        // Every case assigns out in its try or catch path, or lets an exception escape, and the
        // default branch throws. So a recognised index never returns the null initial value.
        OutputStream out = null;

        switch (__method) {
            case 0: // SydeFen/IBusinessObject/IgetName
            {

                // Takes no arguments and declares no user exceptions, so there is no try block.
                // The name goes back as a narrow IDL string.
                String __result = obj.IgetName();
                out = $rh.createReply();
                out.write_string(__result);
                break;
            }
            case 1: // SydeFen/IBusinessObject/IgetVerb
            {

                try {
                    // If no verb is set, the implementation can throw IVerbNotSetException. The
                    // catch below turns it into an exception reply that the client stub can
                    // rethrow as the same type.
                    String __result = obj.IgetVerb();
                    out = $rh.createReply();
                    out.write_string(__result);
                } catch (IVerbNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IVerbNotSetExceptionHelper.write(out, ex);
                }
                break;
            }
            case 2: // SydeFen/IBusinessObject/IsetVerb
            {
                try {
                    // The verb travels as a narrow string. It must be read before the call,
                    // because the request stream is consumed in argument order.
                    String _val = in.read_string();
                    obj.IsetVerb(_val);
                    // The operation is void, so the normal reply carries no body; only the absence
                    // of an exception signals success.
                    out = $rh.createReply();

                } catch (IInvalidVerbException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidVerbExceptionHelper.write(out, ex);
                }
                break;
            }
            case 3: // SydeFen/IBusinessObject/IgetIntAttribute
            {
                try {
                    // Attribute names are always read as narrow strings, even where the
                    // attribute's value travels as a wide string.
                    String _val = in.read_string();
                    int __result = obj.IgetIntAttribute(_val);
                    out = $rh.createReply();
                    // IDL long is 32 bits and corresponds to Java int, so write_long is the
                    // matching call rather than write_longlong.
                    out.write_long(__result);
                } catch (IAttributeNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeNotSetExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IAttributeBlankException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeBlankExceptionHelper.write(out, ex);
                }
                break;
            }
            case 4: // SydeFen/IBusinessObject/IgetFloatAttribute
            {
                try {
                    String _val = in.read_string();
                    float __result = obj.IgetFloatAttribute(_val);
                    out = $rh.createReply();
                    // The float result is written in IDL float form, matching the float return
                    // type of the operation.
                    out.write_float(__result);
                } catch (IAttributeNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeNotSetExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IAttributeBlankException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeBlankExceptionHelper.write(out, ex);
                }
                break;
            }
            case 5: // SydeFen/IBusinessObject/IgetDoubleAttribute
            {
                try {
                    String _val = in.read_string();
                    // Same pattern as the int and float getters, with the value written as an IDL
                    // double.
                    double __result = obj.IgetDoubleAttribute(_val);
                    out = $rh.createReply();
                    out.write_double(__result);
                } catch (IAttributeNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeNotSetExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IAttributeBlankException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeBlankExceptionHelper.write(out, ex);
                }
                break;
            }
            case 6: // SydeFen/IBusinessObject/IgetStringAttribute
            {
                try {
                    String _val = in.read_string();
                    String __result = obj.IgetStringAttribute(_val);
                    out = $rh.createReply();
                    // String attribute values are written as IDL wstring, not string. The client
                    // must read them with read_wstring, or the reply stream is misread from this
                    // point on.
                    out.write_wstring(__result);
                } catch (IAttributeNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeNotSetExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IAttributeBlankException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeBlankExceptionHelper.write(out, ex);
                }
                break;
            }
            case 7: // SydeFen/IBusinessObject/IgetLongTextAttribute
            {
                try {
                    String _val = in.read_string();
                    String __result = obj.IgetLongTextAttribute(_val);
                    out = $rh.createReply();
                    // Long text values also travel as wide strings, the same as ordinary string
                    // attributes.
                    out.write_wstring(__result);
                } catch (IAttributeNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeNotSetExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IAttributeBlankException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeBlankExceptionHelper.write(out, ex);
                }
                break;
            }
            case 8: // SydeFen/IBusinessObject/IgetDateAttribute
            {
                try {
                    String _val = in.read_string();
                    String __result = obj.IgetDateAttribute(_val);
                    out = $rh.createReply();
                    // Date values travel as narrow strings, unlike string and long-text values.
                    // The text format of a date is left to the implementation.
                    out.write_string(__result);
                } catch (IAttributeNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeNotSetExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IAttributeBlankException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeBlankExceptionHelper.write(out, ex);
                }
                break;
            }
            case 9: // SydeFen/IBusinessObject/IgetBooleanAttribute
            {
                try {
                    String _val = in.read_string();
                    boolean __result = obj.IgetBooleanAttribute(_val);
                    out = $rh.createReply();
                    // Booleans are written as a single IDL boolean.
                    out.write_boolean(__result);
                } catch (IAttributeNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeNotSetExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IAttributeBlankException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeBlankExceptionHelper.write(out, ex);
                }
                break;
            }
            case 10: // SydeFen/IBusinessObject/IgetBusinessObjectAttribute
            {
                try {
                    String _val = in.read_string();
                    IBusinessObject __result = obj.IgetBusinessObjectAttribute(_val);
                    out = $rh.createReply();
                    // The nested business object goes back through its helper, which writes it in
                    // the interface type's wire form.
                    IBusinessObjectHelper.write(out, __result);
                } catch (IAttributeNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeNotSetExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IAttributeBlankException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeBlankExceptionHelper.write(out, ex);
                }
                break;
            }
            case 11: // SydeFen/IBusinessObject/IgetBusinessObjectArrayAttribute
            {
                try {
                    String _val = in.read_string();
                    IBusinessObjectArray __result = obj.IgetBusinessObjectArrayAttribute(_val);
                    out = $rh.createReply();
                    // The array result is written by its own helper, which owns the element
                    // encoding.
                    IBusinessObjectArrayHelper.write(out, __result);
                } catch (IAttributeNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeNotSetExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IAttributeBlankException ex) {
                    out = $rh.createExceptionReply();
                    IAttributeBlankExceptionHelper.write(out, ex);
                }
                break;
            }
            case 12: // SydeFen/IBusinessObject/IsetFloatAttribute
            {
                try {
                    // Setters read the attribute name first and the value second. The client must
                    // write them in that same order, or the value is decoded from the wrong bytes.
                    String _attribute = in.read_string();
                    float _value = in.read_float();
                    obj.IsetFloatAttribute(_attribute, _value);
                    // Setters declare only the type and name exceptions. Unset or blank conditions
                    // are never reported as distinct replies for a write.
                    out = $rh.createReply();
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 13: // SydeFen/IBusinessObject/IsetIntAttribute
            {
                try {
                    String _attribute = in.read_string();
                    // The int value arrives as an IDL long, mirroring write_long in the int
                    // getter.
                    int _value = in.read_long();
                    obj.IsetIntAttribute(_attribute, _value);
                    out = $rh.createReply();
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 14: // SydeFen/IBusinessObject/IsetStringAttribute
            {
                try {
                    String _attribute = in.read_string();
                    // The value is read as a wide string, matching how the string getter writes
                    // it.
                    String _value = in.read_wstring();
                    obj.IsetStringAttribute(_attribute, _value);
                    out = $rh.createReply();
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 15: // SydeFen/IBusinessObject/IsetLongTextAttribute
            {
                try {
                    String _attribute = in.read_string();
                    // Long text is read as a wide string, the same as ordinary string values.
                    String _value = in.read_wstring();
                    obj.IsetLongTextAttribute(_attribute, _value);
                    out = $rh.createReply();
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 16: // SydeFen/IBusinessObject/IsetDateAttribute
            {
                try {
                    String _attribute = in.read_string();
                    // The date value is read as a narrow string, matching the date getter's
                    // write_string.
                    String _value = in.read_string();
                    obj.IsetDateAttribute(_attribute, _value);
                    out = $rh.createReply();
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 17: // SydeFen/IBusinessObject/IsetDoubleAttribute
            {
                try {
                    String _attribute = in.read_string();
                    // The double value is read with read_double and passed straight through to the
                    // operation.
                    double _value = in.read_double();
                    obj.IsetDoubleAttribute(_attribute, _value);
                    out = $rh.createReply();
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 18: // SydeFen/IBusinessObject/IsetBooleanAttribute
            {
                try {
                    String _attribute = in.read_string();
                    // A single IDL boolean is read for the value.
                    boolean _value = in.read_boolean();
                    obj.IsetBooleanAttribute(_attribute, _value);
                    out = $rh.createReply();
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 19: // SydeFen/IBusinessObject/IsetBusinessObjectAttribute
            {
                try {
                    String _attribute = in.read_string();
                    // The nested business object is unmarshalled through the interface helper
                    // before the call, in the same argument position the client wrote it.
                    IBusinessObject _value = IBusinessObjectHelper.read(in);
                    obj.IsetBusinessObjectAttribute(_attribute, _value);
                    out = $rh.createReply();
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 20: // SydeFen/IBusinessObject/IsetBusinessObjectArrayAttribute
            {
                try {
                    String _attribute = in.read_string();
                    // The array argument is read by its helper. The helper has to consume the
                    // whole array before the setter runs.
                    IBusinessObjectArray _value = IBusinessObjectArrayHelper.read(in);
                    obj.IsetBusinessObjectArrayAttribute(_attribute, _value);
                    out = $rh.createReply();
                } catch (IInvalidAttributeTypeException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeTypeExceptionHelper.write(out, ex);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 21: // SydeFen/IBusinessObject/Iduplicate
            {
                try {
                    // Iduplicate is the only operation here that declares ICxAccessError, so this
                    // case catches nothing else.
                    IBusinessObject __result = obj.Iduplicate();
                    out = $rh.createReply();
                    IBusinessObjectHelper.write(out, __result);
                } catch (ICxAccessError ex) {
                    out = $rh.createExceptionReply();
                    ICxAccessErrorHelper.write(out, ex);
                }
                break;
            }
            case 22: // SydeFen/IBusinessObject/IgetAppSpecificInfo
            {
                try {
                    String _attribute = in.read_string();
                    // Per-attribute application information goes back as a wide string.
                    // IValueNotSetException distinguishes a missing value from an unknown
                    // attribute name.
                    String __result = obj.IgetAppSpecificInfo(_attribute);
                    out = $rh.createReply();
                    out.write_wstring(__result);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IValueNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IValueNotSetExceptionHelper.write(out, ex);
                }
                break;
            }
            case 23: // SydeFen/IBusinessObject/IgetBOAppSpecificInfo
            {
                try {
                    // This is object-level information, so it takes no attribute argument; only
                    // the value-not-set exception is declared.
                    String __result = obj.IgetBOAppSpecificInfo();
                    out = $rh.createReply();
                    out.write_wstring(__result);
                } catch (IValueNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IValueNotSetExceptionHelper.write(out, ex);
                }
                break;
            }
            case 24: // SydeFen/IBusinessObject/IgetDefaultValue
            {
                try {
                    String _attribute = in.read_string();
                    // The default value is returned as a wide string whatever the attribute's
                    // type. A missing default is reported through IValueNotSetException.
                    String __result = obj.IgetDefaultValue(_attribute);
                    out = $rh.createReply();
                    out.write_wstring(__result);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IValueNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IValueNotSetExceptionHelper.write(out, ex);
                }
                break;
            }
            case 25: // SydeFen/IBusinessObject/IisIgnoreValue
            {
                try {
                    String _attribute = in.read_string();
                    // Unlike the blank check below, the ignore check also declares
                    // IValueNotSetException, so it has two possible exception replies.
                    boolean __result = obj.IisIgnoreValue(_attribute);
                    out = $rh.createReply();
                    out.write_boolean(__result);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                } catch (IValueNotSetException ex) {
                    out = $rh.createExceptionReply();
                    IValueNotSetExceptionHelper.write(out, ex);
                }
                break;
            }
            case 26: // SydeFen/IBusinessObject/IisBlankValue
            {
                try {
                    String _attribute = in.read_string();
                    // The blank check declares only the invalid-name exception.
                    boolean __result = obj.IisBlankValue(_attribute);
                    out = $rh.createReply();
                    out.write_boolean(__result);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 27: // SydeFen/IBusinessObject/IsetAttributeToBlank
            {
                try {
                    String _attribute = in.read_string();
                    // Marks the attribute blank. The reply is empty on success.
                    obj.IsetAttributeToBlank(_attribute);
                    out = $rh.createReply();
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 28: // SydeFen/IBusinessObject/IsetAttributeToIgnore
            {
                try {
                    String _attribute = in.read_string();
                    // Marks the attribute to be ignored. Like the blank setter, it reports only an
                    // invalid name.
                    obj.IsetAttributeToIgnore(_attribute);
                    out = $rh.createReply();
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 29: // SydeFen/IBusinessObject/ItoString
            {
                // No arguments and no declared exceptions. The text goes back as a wide string.
                String __result = obj.ItoString();
                out = $rh.createReply();
                out.write_wstring(__result);
                break;
            }
            case 30: // SydeFen/IBusinessObject/IisKey
            {
                try {
                    String _attributeName = in.read_string();
                    // Reports whether the named attribute is a key; an unknown name becomes an
                    // exception reply.
                    boolean __result = obj.IisKey(_attributeName);
                    out = $rh.createReply();
                    out.write_boolean(__result);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 31: // SydeFen/IBusinessObject/IisRequired
            {
                try {
                    String _attributeName = in.read_string();
                    // Same shape as IisKey, returning whether the attribute is required.
                    boolean __result = obj.IisRequired(_attributeName);
                    out = $rh.createReply();
                    out.write_boolean(__result);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 32: // SydeFen/IBusinessObject/Iequals
            {
                // There are no declared exceptions, so there is no try. The other object is
                // unmarshalled first and then compared by the implementation.
                IBusinessObject _object = IBusinessObjectHelper.read(in);
                boolean __result = obj.Iequals(_object);
                out = $rh.createReply();
                out.write_boolean(__result);
                break;
            }
            case 33: // SydeFen/IBusinessObject/IequalsKeys
            {
                IBusinessObject _object = IBusinessObjectHelper.read(in);
                // Like Iequals, but the comparison is delegated to IequalsKeys.
                boolean __result = obj.IequalsKeys(_object);
                out = $rh.createReply();
                out.write_boolean(__result);
                break;
            }
            case 34: // SydeFen/IBusinessObject/IgetAttributeType
            {
                try {
                    String _attribute = in.read_string();
                    // The attribute type goes back as a 32-bit integer code. The meaning of each
                    // code is defined by the implementation.
                    int __result = obj.IgetAttributeType(_attribute);
                    out = $rh.createReply();
                    out.write_long(__result);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 35: // SydeFen/IBusinessObject/IgetAttributeTypeAtIndex
            {
                try {
                    // The index arrives as an IDL long. An index the implementation rejects comes
                    // back as IInvalidIndexException instead of a value.
                    int _i = in.read_long();
                    int __result = obj.IgetAttributeTypeAtIndex(_i);
                    out = $rh.createReply();
                    out.write_long(__result);
                } catch (IInvalidIndexException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidIndexExceptionHelper.write(out, ex);
                }
                break;
            }
            case 36: // SydeFen/IBusinessObject/IisAttributeMultipleCardinality
            {
                try {
                    String _attribute = in.read_string();
                    boolean __result = obj.IisAttributeMultipleCardinality(_attribute);
                    out = $rh.createReply();
                    out.write_boolean(__result);
                } catch (IInvalidAttributeNameException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidAttributeNameExceptionHelper.write(out, ex);
                }
                break;
            }
            case 37: // SydeFen/IBusinessObject/IsetAttributes
            {
                try {
                    // The first argument is read as a wide string and the second as a narrow
                    // string. The client must write them with the same widths and in this order.
                    String _attributes = in.read_wstring();
                    String _attributeData = in.read_string();
                    obj.IsetAttributes(_attributes, _attributeData);
                    out = $rh.createReply();
                } catch (IMalFormedDataException ex) {
                    out = $rh.createExceptionReply();
                    IMalFormedDataExceptionHelper.write(out, ex);
                }
                break;
            }
            case 38: // SydeFen/IBusinessObject/ItoExternalForm
            {
                try {
                    // The external form is always present on the wire as a string; which values
                    // are accepted is up to the implementation.
                    String _externalForm = in.read_string();
                    String __result = obj.ItoExternalForm(_externalForm);
                    out = $rh.createReply();
                    // The converted form goes back as a narrow string. Any rejection comes back as
                    // IMalFormedDataException.
                    out.write_string(__result);
                } catch (IMalFormedDataException ex) {
                    out = $rh.createExceptionReply();
                    IMalFormedDataExceptionHelper.write(out, ex);
                }
                break;
            }
            case 39: // SydeFen/IBusinessObject/Iserialize
            {
                // Serialization declares no user exceptions, and the result is written as a wide
                // string.
                String __result = obj.Iserialize();
                out = $rh.createReply();
                out.write_wstring(__result);
                break;
            }
            case 40: // SydeFen/IBusinessObject/IgetAttributeCount
            {
                // Returns the attribute count as an IDL long with no arguments and no exception
                // reply.
                int __result = obj.IgetAttributeCount();
                out = $rh.createReply();
                out.write_long(__result);
                break;
            }
            case 41: // SydeFen/IBusinessObject/IgetAttributeName
            {
                try {
                    // As in case 35, the index is read as an IDL long, and a rejected index
                    // produces an IInvalidIndexException reply.
                    int _i = in.read_long();
                    String __result = obj.IgetAttributeName(_i);
                    out = $rh.createReply();
                    // Attribute names go back as narrow strings, consistent with how names are
                    // read as arguments in the other cases.
                    out.write_string(__result);
                } catch (IInvalidIndexException ex) {
                    out = $rh.createExceptionReply();
                    IInvalidIndexExceptionHelper.write(out, ex);
                }
                break;
            }
            default:
                // This is reached only when a caller passes an index outside 0 to 41 directly,
                // because the name table holds no other values.
                throw new BAD_OPERATION();
        }
        // Returns whichever reply stream the case created, normal or exception, for the ORB to
        // send.
        return out;
    }

    /**
     * Dispatched by case 0. Since that case has no try block, any exception thrown here goes
     * straight to the ORB.
     */
    public abstract String IgetName();

    /**
     * The declared exception is the only one the skeleton turns into a typed exception reply for
     * this operation.
     */
    public abstract String IgetVerb() throws IVerbNotSetException;

    public abstract void IsetVerb(String verb) throws IInvalidVerbException;

    /**
     * An implementation may throw only the four listed checked exceptions, and the int getter case
     * catches each one. The same contract holds for every typed getter that follows.
     */
    public abstract int IgetIntAttribute(String attributeName) throws IAttributeNotSetException,
            IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException;

    public abstract float IgetFloatAttribute(String attributeName) throws IAttributeNotSetException,
            IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException;

    public abstract double IgetDoubleAttribute(String attributeName) throws IAttributeNotSetException,
            IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException;

    public abstract String IgetStringAttribute(String attributeName) throws IAttributeNotSetException,
            IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException;

    public abstract String IgetLongTextAttribute(String attributeName) throws IAttributeNotSetException,
            IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException;

    public abstract String IgetDateAttribute(String attributeName) throws IAttributeNotSetException,
            IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException;

    public abstract boolean IgetBooleanAttribute(String attributeName) throws IAttributeNotSetException,
            IInvalidAttributeNameException, IInvalidAttributeTypeException,
            IAttributeBlankException;

    public abstract IBusinessObject IgetBusinessObjectAttribute(String attributeName) throws IAttributeNotSetException,
            IInvalidAttributeNameException, IInvalidAttributeTypeException,
            IAttributeBlankException;

    public abstract IBusinessObjectArray IgetBusinessObjectArrayAttribute(String attributeName)
            throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException,
            IAttributeBlankException;

    /**
     * Setter implementations may signal only a bad type or a bad name; the setter cases catch
     * exactly these two.
     */
    public abstract void IsetFloatAttribute(String attributeName, float value)
            throws IInvalidAttributeTypeException, IInvalidAttributeNameException;

    public abstract void IsetIntAttribute(String attributeName, int value)
            throws IInvalidAttributeTypeException, IInvalidAttributeNameException;

    public abstract void IsetStringAttribute(String attributeName, String value)
            throws IInvalidAttributeTypeException, IInvalidAttributeNameException;

    public abstract void IsetLongTextAttribute(String attributeName, String value)
            throws IInvalidAttributeTypeException, IInvalidAttributeNameException;

    public abstract void IsetDateAttribute(String attributeName, String value)
            throws IInvalidAttributeTypeException, IInvalidAttributeNameException;

    public abstract void IsetDoubleAttribute(String attributeName, double value)
            throws IInvalidAttributeTypeException, IInvalidAttributeNameException;

    public abstract void IsetBooleanAttribute(String attributeName, boolean value)
            throws IInvalidAttributeTypeException, IInvalidAttributeNameException;

    public abstract void IsetBusinessObjectAttribute(String attributeName, IBusinessObject value)
            throws IInvalidAttributeTypeException, IInvalidAttributeNameException;

    public abstract void IsetBusinessObjectArrayAttribute(String attributeName, IBusinessObjectArray value)
            throws IInvalidAttributeTypeException, IInvalidAttributeNameException;

    /**
     * Any ICxAccessError thrown here becomes an exception reply written by its helper in case 21.
     */
    public abstract IBusinessObject Iduplicate() throws ICxAccessError;

    public abstract String IgetAppSpecificInfo(String attributeName) throws IInvalidAttributeNameException,
            IValueNotSetException;

    public abstract String IgetBOAppSpecificInfo() throws IValueNotSetException;

    /**
     * The result must be a String for every attribute type, because case 24 writes it as a wide
     * string.
     */
    public abstract String IgetDefaultValue(String attributeName) throws IInvalidAttributeNameException,
            IValueNotSetException;

    public abstract boolean IisIgnoreValue(String attributeName) throws IInvalidAttributeNameException,
            IValueNotSetException;

    public abstract boolean IisBlankValue(String attributeName) throws IInvalidAttributeNameException;

    public abstract void IsetAttributeToBlank(String attributeName) throws IInvalidAttributeNameException;

    public abstract void IsetAttributeToIgnore(String attributeName) throws IInvalidAttributeNameException;

    /**
     * Must not throw checked exceptions, since case 29 has no exception reply path.
     */
    public abstract String ItoString();

    public abstract boolean IisKey(String attributeName) throws IInvalidAttributeNameException;

    public abstract boolean IisRequired(String attributeName) throws IInvalidAttributeNameException;

    /**
     * Receives the unmarshalled argument from case 32 and returns the boolean written back to the
     * client.
     */
    public abstract boolean Iequals(IBusinessObject object);

    public abstract boolean IequalsKeys(IBusinessObject object);

    public abstract int IgetAttributeType(String attributeName) throws IInvalidAttributeNameException;

    public abstract int IgetAttributeTypeAtIndex(int i) throws IInvalidIndexException;

    public abstract boolean IisAttributeMultipleCardinality(String attributeName)
            throws IInvalidAttributeNameException;

    /**
     * The first parameter arrives from the wire as a wide string and the second as a narrow
     * string.
     */
    public abstract void IsetAttributes(String attributes, String newAttributeData)
            throws IMalFormedDataException;

    /**
     * The returned text is written as a narrow string in case 38.
     */
    public abstract String ItoExternalForm(String externalForm) throws IMalFormedDataException;

    public abstract String Iserialize();

    public abstract int IgetAttributeCount();

    /**
     * Dispatched by case 41. A rejected index must be signalled with IInvalidIndexException to
     * reach the client as a typed exception.
     */
    public abstract String IgetAttributeName(int i) throws IInvalidIndexException;
}
