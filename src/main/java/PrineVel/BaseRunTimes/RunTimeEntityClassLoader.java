package PrineVel.BaseRunTimes;

import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * RunTimeEntityClassLoader is a utility for a run time entity class loader.  It
 * allows classes to be dynamically reloaded.
 */
public class RunTimeEntityClassLoader extends ClassLoader
{
	private static final String copyright = 
		"(C) Copyright IBM Corporation 1997, 2003.";

    private Hashtable classes = new Hashtable();
    String classLoc;

    /**
     * Construct a RunTimeEntityClassLoader.
     *
     * @param rtename name of run time entity
     */
    public RunTimeEntityClassLoader(String rtename)
    {
		// For example, user.home "/home/u" and rtename "Coll" give "/home/u/Colls/classes/", with
		// an "s" appended to the name.
		classLoc = System.getProperty("user.home") + File.separatorChar + rtename + 
			       "s" + File.separatorChar + "classes" + File.separatorChar;
    }

    /**
     * Construct a RunTimeEntityClassLoader.
     *
     * @param rtename name of run time entity
     */
    public RunTimeEntityClassLoader(String rtename, String classLocation)
    {
		classLoc = classLocation;
		// Adds a trailing separator so class paths can be appended directly. An empty
		// classLocation throws StringIndexOutOfBoundsException here.
		if(classLoc.charAt(classLoc.length() - 1) != File.separatorChar)
		{
			classLoc = classLoc.concat(File.separator);
		}
    }


	/**
	 * Loads a new instance of the class and resolves it.
	 *
	 * @exception ClassNotFoundException class cannot be found (in the class path)
	 */
	public synchronized Class loadClassSynchronized(String cname)
	  throws ClassNotFoundException
	{
		// Holds this loader's lock for the whole load, whereas loadClass itself is not
		// synchronized.
		return(loadClass(cname, true));
	}

	/**
	 * Loads a new instance of the class. If the resolve flag is true then only resolve 
	 * the class.
	 *
	 * @exception ClassNotFoundException class cannot be found (in the class path)
	 */
	public synchronized Class loadClassSynchronized(String cname, boolean resolve)
	  throws ClassNotFoundException
	{
		return(loadClass(cname, resolve));
	}

	/**
	 * Loads a new instance of the class and resolves it.
	 *
	 * @exception ClassNotFoundException class cannot be found (in the class path)
	 */
	public Class loadClass(String cname) throws ClassNotFoundException
	{
		return(loadClass(cname, true));
	}

	/**
	 * Loads a new instance of the class. If the resolve flag is true then only resolve 
	 * the class.
	 *
	 * @exception ClassNotFoundException class cannot be found (in the class path)
	 */
	public Class loadClass(String cname, boolean resolve)
	  throws ClassNotFoundException
	{
		// Has the class been previously loaded?
		Class c = (Class) classes.get(cname);
		// A class defined here before unloadClass can't be defined twice by this loader.
		if(c == null)
			c = findLoadedClass(cname);

		// Once a name is cached, the same Class is returned until unloadClass removes it.
		if(c == null)
		{
			// This class doesn't exist.  Create a new one.
			try
			{
				// First look for system classes
				c = findSystemClass(cname);
				// check to see if the class exist in our dir..
				String fullname = classLoc + cname.replace('.', File.separatorChar) + ".class";
				File f = new File(fullname);
				// The system class path takes precedence: a copy under classLoc is only reported
				// with message 12518 and is not loaded.
				if(f.exists())
				{
					CxContext.log.logMsg(CxContext.msgs.generateMsg(12518, 
						CxMsgFormat.XRD_WARNING, cname, classLoc).getMsg());
				}
			}
			catch(ClassNotFoundException e)
			{
				// Can't load system libraries from this classloader
				// or still need to load it
			    if(cname.startsWith("java."))
					throw new ClassNotFoundException(cname);

				try
				{
					// Read in a class array of bytes
					byte[] data = readClassFile(cname);
					// Create a new class
					c = defineClass(cname, data, 0, data.length);
				}
				catch(IOException ioex)
				{
					// Read, format and bounds failures all surface as ClassNotFoundException with
					// just the class name; the original cause is dropped.
					throw new ClassNotFoundException(cname);
				}
				catch(ClassFormatError cfe)
				{
					throw new ClassNotFoundException(cname);
				}
				catch(IndexOutOfBoundsException ioex)
				{
					throw new ClassNotFoundException(cname);
				}
			}

			// Save the class object
			classes.put(cname, c);
		}

		// Load the actual class
		if(resolve)
			resolveClass(c);

		return(c);
	}

	/**
	 * Remove the class from the cache. A class this loader defined stays defined, so loading it
	 * again returns the same class; a changed class file needs a new loader.
	 *
	 */
	public void unloadClass(String className)
	{
		classes.remove(className);
	}

	/**
	 * Reads in a class array of bytes from the system.
	 *
	 * @exception IOException unable to find file or read class array of bytes
	 */
	private byte[] readClassFile(String name) throws IOException
	{
	    String fullname = classLoc + name.replace('.', File.separatorChar) + ".class";
	    File f = new File(fullname);
	    FileInputStream in = new FileInputStream(f);
	    DataInputStream din = new DataInputStream(in);
	    // The buffer is sized from the file length at this moment; readFully throws EOFException
	    // if fewer bytes are available.
	    byte[] classData = new byte[(int) f.length()];

	    din.readFully(classData);

	    in.close();

	    return(classData);
	}
}
