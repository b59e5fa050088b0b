package PrineVel.Grammar;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;

/**
 * The input file reading object for the grammar. Each line from
 * the reader is trimmed of white space, and blank lines are skipped.
 */
public class SymbolLineReader extends LineNumberReader
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	/**
	 * Limits how far ready() may look ahead: a line longer than 255 characters may make reset
	 * fail.
	 */
	protected final int READ_AHEAD_LIMIT = 255;

	public SymbolLineReader(Reader r){ super(r); }
	public SymbolLineReader(Reader r, int s){ super(r, s); }

	public boolean ready() throws IOException {
	  boolean ready = super.ready();
	  
	  if (!ready) return(ready);
	
	  // ready() reads one line ahead to skip blank lines, then rewinds so the line can be read
	  // again.
	  mark();
	  ready = ((readLine()) != null);
	  // If the reset fails, the line read ahead is lost from the stream.
	  resetReader();
	
	  return(ready);
	}
	
	protected boolean mark() {
	  try {
		mark(READ_AHEAD_LIMIT);
	  } catch (IOException e) {
		return(false);
	  }
	  
	  return(true);
	}
	
	protected boolean resetReader() {
	  try {
		reset();
	  } catch (IOException e) {
		return(false);
	  }
	
	  return(true);
	}
	
	/**
	 * Returns the next non-blank line of input text, trimmed of white space.
	 */
	public String readLine() {
	  String line = null;
	  
	  try {
		line = new String("");
		//read up to the next line which is a valid symbol
		while (line.length() == 0) {
		  // The loop skips blank and whitespace-only lines, so it never returns an empty string.
		  line = super.readLine();
		
		  if(line == null){
			return(line);
		  }
		  line = line.trim();
		}
	} catch (IOException e) {return(null);}
	
	return(line);
  }
}
