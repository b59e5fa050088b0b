/*
 * Converts a backslash-separated name into one that uses the local file separator, in a single
 * stateless static method.
 */
package PrineVel;

import java.io.File;
import java.util.StringTokenizer;

public class FormatFileName 
{
  private static final String copyright =
    "(C) Copyright IBM Corporation 1997, 2003.";

  // replaces each backslash in the name with the local file separator
  public static String getLocalFileName( String name )
  {
    StringBuffer  buf = null;
    String        str = new String();
    // Each backslash comes back as its own token, so every backslash becomes one separator: a\b
    // gives a/b where the separator is '/'. An empty name returns an empty string.
    StringTokenizer tok = new StringTokenizer( name, "\\",true );
    
    while( tok.hasMoreTokens() )
    {
      String item = tok.nextToken();
      if( item.equals( "\\" ) )
      {
        buf = new StringBuffer(str);
        buf.append( File.separatorChar );
        str = buf.toString();
      }
      else
        str = str.concat( item );
    }
    
    return str;
  }
  
}
