/*
 * Callback interface for an object that is handed a MultipartWriter to write a multipart block,
 * failing with InterchangeExceptions or IOException.
 */
package PrineVel.io;

import PrineVel.Exceptions.InterchangeExceptions;

import java.io.IOException;

public interface MultipartContent
{
    public static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    public void writeMultipartBlock(MultipartWriter mimeWriter)
        throws InterchangeExceptions, IOException;
}
