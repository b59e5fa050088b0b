package PrineVel;

import java.io.File;

/**
 * CxFileArchive is a class that contains static methods used to archive log files.
 *
 */
public class CxFileArchive
{
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	// Methods

	/**
	 * This method "archives" a file using the archiveFileNames array.  Each time it is called
	 * the existing archives are shifted up by one.
	 *
	 * @param	maxArchives		The maximum number of archive files to keep.
	 * @param	origFileName	The file to be "archived"
	 * @param	archiveFileNames	The array of archive files used to archive the log.
	 * @param	chunkSize	The size at which a file should be archived.
	 */
	public static void archiveOldFiles(int maxArchives, String origFileName, String[] archiveFileNames, long chunkSize)
	{
		File isFile = null;
		File osFile = null;

		// If we aren't keeping archives, then return.
		if (maxArchives <= 0)
			return;

		// Check the size of the file.
		osFile = new File(origFileName);
		// Archiving happens only once the file reaches chunkSize. A missing file has length 0.
		if (osFile.length() < chunkSize)
			return;

		// This shifts archiveFileNames[0] to [1] and upward, up to index maxArchives-1, so the
		// array needs at least maxArchives entries. A failed shift is tried once more, and the
		// result is ignored.
		if (!renameArchiveFiles(1, maxArchives - 1, archiveFileNames))
		{
			// If this worked, continue, otherwise just try again and don't worry about it.
			renameArchiveFiles(1, maxArchives - 1, archiveFileNames);
		}

		osFile = new File(origFileName);
		isFile = new File(archiveFileNames[0]);
		if (osFile.exists())
		{
			// The old slot 0 is deleted first because renameTo may fail when the target exists.
			if (isFile.exists() && !isFile.delete())
				System.out.println("Delete of " + archiveFileNames[0] + " failed.");

			if (!osFile.renameTo(isFile))
			{
				System.out.println("Rename of " + origFileName + " to " + archiveFileNames[0] + " failed.");
			}
		}
		isFile = null;
		osFile = null;

		return;
	}


	/**
	 * This method renumbers the archive files, moving each one to the next index.
	 *
	 * @param	index		Index of the archive being processed.
	 * @param	maxIndex	The total number of archive files.
	 * @param	fileNames		The array of the names of the archive files.
	 */
	private static boolean renameArchiveFiles(int index, int maxIndex, String[] fileNames)
	{
		File osFile = null;
		File isFile = null;
		boolean deleteError = false;
		boolean renameError = false;

		// This moves fileNames[index-1] to fileNames[index]. It first pushes any file already at
		// [index] further up, or deletes it when index is maxIndex. With maxIndex 2, [1] goes to
		// [2] after the old [2] is deleted, then [0] goes to [1]. The chain stops at the first
		// free slot, and a missing source counts as success.
		if (index > maxIndex || index < 0)
			return false;

		osFile = new File(fileNames[index - 1]);
		isFile = new File(fileNames[index]);

		if (osFile.exists())
		{
			// See if the archive log exists.  If it does, then we have reached the
			// highest archive number and we want to delete the old one.
			if (isFile.exists())
			{
				if (index >= maxIndex)
				{
					// This is the highest archive, so delete it to make room.
					if (!isFile.delete())
					{
						System.out.println("Delete of " + fileNames[index] + " failed.");
						deleteError = true;
					}
				}
				else
				{
					// Shift the higher archives first to make room.
					if (!renameArchiveFiles(index + 1, maxIndex, fileNames))
					{
						System.out.println("Rename of " + fileNames[index - 1] + " to " + fileNames[index] + " failed.");
						renameError = true;
					}
				}
			}

			if (!deleteError && !renameError)
			{
				if (!osFile.renameTo(isFile))
				{
					System.out.println("Rename of " + fileNames[index - 1] + " to " + fileNames[index] + " failed.");
					renameError = true;
				}
			}

			osFile = null;
			isFile = null;
			if (deleteError || renameError)
				return false;
			else
				return true;
		}
		osFile = null;
		isFile = null;
		return true;
	}
}
