/*
 * Callback that MultipartReader obtains per Content-ID for text/xml parts; it receives the part's
 * ID, a Reader that ends at the part boundary, and a shared DOMBuilder.
 */
package PrineVel.io;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.dom.DOMBuilder;

import java.io.Reader;

public interface MultipartHandler
{
    public static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    public void readMultipartBlock(String cid, Reader reader, DOMBuilder builder)
        throws InterchangeExceptions;
}
