package Server.metadata;

import PrineVel.metadata.client.ReposAPIConstants;

import java.io.File;
import java.io.FilenameFilter;

public class MessageFileFilter implements FilenameFilter, ReposAPIConstants 
{

	private static final String copyright = 
		"(C) Copyright Acme Software 1997, 2003.";

	private String componentName;

	public MessageFileFilter(String name)
	{
		componentName = name;
	}

	/**
	 * startsWith is case-sensitive. A longer name that shares the prefix reaches isLocaleOk and is
	 * rejected there unless the leftover length is 0 or 6.
	 */
	public boolean accept(File dir, String name) 
	{
		// name = bomName_<locale>.txt

		return name.startsWith(componentName) && name.endsWith(".txt") && isLocaleOk(name);
	}

	private boolean isLocaleOk(String name) 
	{
		int begin = componentName.length();
		int end = ".txt".length();

		// Example: component "Foo" and file "Foo_en_US.txt" give 13 - 4 - 3 = 6. "Foo.txt" gives 0
		// and is accepted as the file without a locale.
		int remainder = name.length() - end - begin;

		if (remainder == 0) 
		{
			return true;
		}
		else 
		if (remainder == 6) {

			// A locale suffix of six characters is accepted only if the
			// characters at its first and fourth positions match (e.g. "_xx_XX").

			try 
			{
				char underscore1 = name.charAt(begin);
				char underscore2 = name.charAt(begin+3);

				return underscore1 == underscore2;

			}
			catch (StringIndexOutOfBoundsException e) 
			{
				// NOT ACCEPTED: so skip file.
			}
		}

		// NOT ACCEPTED: so skip file.

		return false;
	}
}
// end of MessageFileFilter
