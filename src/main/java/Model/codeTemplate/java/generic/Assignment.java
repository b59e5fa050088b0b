package Model.codeTemplate.java.generic;

import Model.ModelConstant;
import Model.codeTemplate.Code;
import Model.codeTemplate.CodeException;

/**
 * A code template holding a Java assignment statement: the source value,
 * converted from its type to the target's type (the type codes of
 * ModelConstant), is assigned to the target.
 */
public class Assignment extends Code {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Initializes the assignment.
     *
     * @param sourceObject   the variable that holds the source, or <code>null</code>.
     * @param sourceType     the type code of the source.
     * @param source         the source expression (a member of sourceObject, if given).
     * @param targetObject   the variable that holds the target, or <code>null</code>.
     * @param targetType     the type code of the target.
     * @param target         the target variable (a member of targetObject, if given).
     * @param sourceTypeName the Java type name of the source, or <code>null</code>.
     * @param targetTypeName the Java type name of the target, cast to when given.
     * @param indent         the indentation of the statement.
     */
    public Assignment(String sourceObject, int sourceType, String source,
                      String targetObject, int targetType, String target,
                      String sourceTypeName, String targetTypeName, String indent)
            throws CodeException {
        super(toAssignmentString(sourceObject, sourceType, source, targetObject,
                                 targetType, target, sourceTypeName, targetTypeName, indent));
    }

    private static String toAssignmentString(String sourceObject, int sourceType, String source,
                                             String targetObject, int targetType, String target,
                                             String sourceTypeName, String targetTypeName,
                                             String indent) {
        // Qualifies the member with its variable: sourceObject "bo" and source "id" give "bo.id".
        String from = (sourceObject == null) ? source : sourceObject + "." + source;
        String to = (targetObject == null) ? target : targetObject + "." + target;
        String value;
        // A target type name that differs from the source's, or is given with no source name,
        // forces a plain cast, and the type codes are then ignored. For example, target "Long" and
        // source "Integer" give "(Long)bo.id".
        if (targetTypeName != null && !targetTypeName.equals(sourceTypeName))
            value = "(" + targetTypeName + ")" + from;
        else
            value = convert(from, sourceType, targetType);
        // A null indent means none. For example, with indent "  ", target "x", source "s", string
        // to integer, the result is "  x = Integer.parseInt(s);".
        return ((indent == null) ? "" : indent) + to + " = " + value + ";";
    }

    /**
     * Converts the expression from one type code to another.
     */
    private static String convert(String from, int sourceType, int targetType) {
        if (sourceType == targetType)
            return from;
        // A text source is parsed into the target's type. Any other target takes the expression
        // unchanged.
        if (sourceType == ModelConstant.STRING_TYPE || sourceType == ModelConstant.LONGTEXT_TYPE) {
            switch (targetType) {
                case ModelConstant.INTEGER_TYPE: return "Integer.parseInt(" + from + ")";
                case ModelConstant.FLOAT_TYPE:   return "Float.parseFloat(" + from + ")";
                case ModelConstant.DOUBLE_TYPE:  return "Double.parseDouble(" + from + ")";
                case ModelConstant.BOOL_TYPE:    return "Boolean.valueOf(" + from + ").booleanValue()";
                default:                         return from;
            }
        }
        // Any non-text source becomes text through String.valueOf.
        if (targetType == ModelConstant.STRING_TYPE || targetType == ModelConstant.LONGTEXT_TYPE)
            return "String.valueOf(" + from + ")";
        // The parentheses make the cast apply to the whole expression: "(int)(a + b)". Other
        // targets, such as boolean, take the expression unchanged.
        switch (targetType) {
            case ModelConstant.INTEGER_TYPE: return "(int)(" + from + ")";
            case ModelConstant.FLOAT_TYPE:   return "(float)(" + from + ")";
            case ModelConstant.DOUBLE_TYPE:  return "(double)(" + from + ")";
            default:                         return from;
        }
    }
}
