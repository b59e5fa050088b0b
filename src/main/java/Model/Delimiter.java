package Model;

/**
 * This class represents the basic element and information of the equivalent
 * WSFL delimiter entry.
 * <p>
 * It contains the property element of the WSFL delimiter entry.  It is
 * used during WSFL import and export.
 */
public class Delimiter {
	/**
	 * Holds one delimiter character and its position, with no checks on either value.
	 */
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";


	public Delimiter() {
	}


	public void setCharacter(String delimChar) {
		strCharacter = delimChar;
	}


	public void setPosition(int position) {
		iPosition = position;
	}


	public String getCharacter() {
		return strCharacter;
	}


	public int getPosition() {
		return iPosition;
	}

	/**
	 * Holds the type of character for the delimeter.  Usual values could be "comma" or "semicolon".
	 */
	private String strCharacter;
	/**
	 * Holds the numeric type of the position of the delimeter in the message.
	 */
	private int iPosition;

}
