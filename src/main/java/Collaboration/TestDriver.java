/*
 * Contract for a driver that runs UI tests given window and instance handles, returning an int
 * result.
 */
package Collaboration;

public interface TestDriver
{    
   public final static String copyright =
      "(C) Copyright Acme Software 1997, 2003.";

   int runUiTests(Object hWnd, Object hInstance);
}
