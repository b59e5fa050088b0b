package Model.codeTemplate.java.generic;

import Model.codeTemplate.Code;
import Model.codeTemplate.CodeException;

/**
 * A code template holding a Java comment block, one comment line for each
 * string given.
 */
public class Comments extends Code {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Initializes the comment block.
     *
     * @param comment the lines of the comment.
     */
    public Comments(String[] comment) throws CodeException {
        super(toCommentString(comment));
    }

    private static String toCommentString(String[] comment) {
        StringBuffer sb = new StringBuffer("/**");
        for (int i = 0; comment != null && i < comment.length; i++)
            sb.append(NEWLINE).append(" * ").append(comment[i]);
        sb.append(NEWLINE).append(" */");
        return sb.toString();
    }
}
