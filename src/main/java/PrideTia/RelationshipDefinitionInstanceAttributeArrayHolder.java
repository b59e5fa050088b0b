/*
 * Wraps a RelationshipDefinitionInstanceAttributes array in a mutable value field so it can be
 * passed as an out or inout argument or carried in an Any. Reading, writing and TypeCode lookup
 * all go to RelationshipDefinitionInstanceAttributeArrayHelper.
 */
package PrideTia;

/**
 * Holder used to pass RelationshipDefinitionInstanceAttributeArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class RelationshipDefinitionInstanceAttributeArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * May hold null. Writing a null value fails in the helper's write.
     */
    public PrideTia.RelationshipDefinitionInstanceAttributes[] value;
    
    public RelationshipDefinitionInstanceAttributeArrayHolder() {}
    
    public RelationshipDefinitionInstanceAttributeArrayHolder(
            final PrideTia.RelationshipDefinitionInstanceAttributes[] initialValue) {
        value = initialValue;
    }
    
    /**
     * Replaces value with a newly decoded array.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = RelationshipDefinitionInstanceAttributeArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        RelationshipDefinitionInstanceAttributeArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return RelationshipDefinitionInstanceAttributeArrayHelper.type();
    }
}
