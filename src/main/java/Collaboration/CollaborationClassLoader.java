package Collaboration;

import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Loads collaboration classes from a classes directory under the user's home. Classes are cached
 * by name until unloadClass removes them.
 */
public class CollaborationClassLoader extends ClassLoader
{
    /************************************************************************************************
     * C L A S S   D A T A   S E C T I O N                                                          *
     *                                                                                              *
     * Put all the class data fields in this section.  This should include any static and/or final  *
     * class data (methods, classes, and primitives).                                               *
     ************************************************************************************************/
    

    private static final String copyright = "(C) Copyright Example Corp 1997, 2003.";

    /************************************************************************************************
     * I N S T A N C E   M E M B E R   D A T A   S E C T I O N                                      *
     *                                                                                              *
     * Put all the member data fields in this section.  This should include any non-static and/or   *
     * non-final class data (methods, classes, and primitives).                                     *
     ************************************************************************************************/
    
    /** A table of previously loaded classes */
    private Hashtable classes = new Hashtable();

    /** the directory to look for class files */
    String classDir = System.getProperty("user.home") + File.separatorChar + "collaborations" + File.separatorChar + "classes" + File.separatorChar;

    /************************************************************************************************
     * P U B L I C   M E T H O D   S E C T I O N                                                    *
     *                                                                                              *
     * Put all the class public and protected methods in this section.  This should include         *
     * utility methods.                                                                             *
     ************************************************************************************************/
    


    //This will load the file and return the class data
    private byte [] readClassFile(String className) throws java.io.IOException {

	String fileName = classDir + className.replace('.', File.separatorChar) + ".class";
	File file = new File(fileName);

	FileInputStream fis = new FileInputStream(file);
	DataInputStream dis = new DataInputStream(fis);

	// The buffer size comes from the file length at this moment; readFully fails if the file is
	// shorter than that.
	byte[] buffer = new byte[(int) file.length()];
	dis.readFully(buffer);
	fis.close();

	return buffer;
    }

    public Class loadClass(String name) throws ClassNotFoundException {
 	return loadClass( name, true );
    }

    /**
     * System classes always take priority. Only when the system can't find a class is it read from
     * classDir and defined here. Every failure, whether a read error, an empty file or a define
     * error, is reported as ClassNotFoundException.
     */
    public synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
	byte [] buffer;
	Class returnClass = (Class)classes.get(name);
	// A class defined here before unloadClass can't be defined twice by this loader.
	if(returnClass == null )
	    returnClass = findLoadedClass(name);
	if(returnClass == null ) {
	    try {
		returnClass = findSystemClass(name);
		
		// A system class shadows a collaboration class file of the same name
		String fileName = classDir + name.replace('.', File.separatorChar) + ".class";
		File file = new File(fileName);
		// Logs that a file in the classes directory is being ignored because a system class has
		// the same name.
		if(file.exists())
		    CxContext.log.logMsg(CxContext.msgs.generateMsg(11128,CxMsgFormat.XRD_WARNING,name,classDir));
	    }
	    catch(ClassNotFoundException cnfe) {
		// Classes in java.* can never come from the collaboration directory.
		if (name.startsWith("java.")) {
		    throw new ClassNotFoundException(name);
		}
		
		try {
		    buffer = readClassFile(name);	
		}
		catch (java.io.IOException ccnf) {
		    throw new ClassNotFoundException(name);
		}
		
		if ( buffer.length == 0) {
		    throw new ClassNotFoundException(name);
		}
		returnClass = defineClass(name, buffer, 0, buffer.length);
	    }
	    catch(Throwable e) {
	      throw new ClassNotFoundException(name);
	    }
	    
	    // Both system and defined classes are cached, so later calls skip the lookup.
	    classes.put(name, returnClass);
    	}
	   
	if ( resolve ) {
	    resolveClass(returnClass);
	}
	return returnClass;
    }

    //Remove the class from the cache. A class this loader defined stays defined, so loading it
    //again returns the same class; a changed class file needs a new loader.
    public void unloadClass(String name) {
	classes.remove(name);
    }
}
