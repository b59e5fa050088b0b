package Model;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Turns backslash-separated paths into paths using this platform's separator.
 */
public class FormatFileName {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	// Replaces every backslash in the given name with the local file separator.
	public static String getLocalFileName(String FileName) {
		String localFileName = new String();

		// Delimiters are returned as tokens (third argument true), so each backslash can be
		// swapped while the text around it is kept.
		StringTokenizer st = new StringTokenizer(FileName, "\\", true);

		while (st.hasMoreTokens()) {
			String strToken = st.nextToken();

			// Only single backslashes are replaced; a name with none comes back unchanged.
			if (strToken.equals("\\")) {
				strToken = File.separatorChar + "";
			}

			localFileName = localFileName.concat(strToken);
		}

		return localFileName;
	}
}
