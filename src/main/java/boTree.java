/*
 * Prints an indented text tree of the attributes of business object specs held in a server's
 * repository. main binds to the engine, logs in and picks the specs to show: every spec when
 * neither -b nor -f is given, the '+'-separated names from -b, or one name per line from the -f
 * file, which wins over -b. Each spec goes through parseBusObjSpec, which resets the shared
 * levelOfRecursion and hands off to parseBusObjSpecAttrs. With -r, that method calls itself for
 * every attribute whose type is not one of the simple types listed in embeddedObjectType. Tree
 * lines go to printStream, while progress and error messages go to standard error.
 */
import PrineVel.CorbaServices.CxCorbaConfig;

import PrideTia.ICxServerError;
import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposBusObjSpec;
import PrideTia.IReposBusObjSpecAttrEnumOperations;
import PrideTia.IReposBusObjSpecAttrOperations;
import PrideTia.IReposBusObjSpecEnumOperations;
import PrideTia.IReposSession;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

/**************************************************************************

Utility to traverse through Business Object Specifications and output a tree
of all attributes under a specific Business Object Specification.

Recursive parsing is allowed. Meaning spec attributes are traversed and 
printed into a graphical format.
**************************************************************************/
public class
boTree
{
    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Example Corp 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Pieces of each output line. leafNode marks simple attributes and nonLeafNode marks
     * attributes whose type names another spec; the brackets wrap the cardinality and the
     * parentheses wrap the type.
     */
    private static final                   String        emptyString        = "";
    private static final                   String        tab                = "\t";
    private static final                   String        nonLeafNode        = "+--- ";
    private static final                   String        leafNode           = "|--- ";
    private static final                   String        openBracket        = "[";
    private static final                   String        closeBracket       = "]";
    private static final                   String        openParan          = "(";
    private static final                   String        closeParan         = ")";
    private static final                   String        LINE_SEPARATOR     = System.getProperty("line.separator");

    /**
     * Shared by all the parse methods. session must be set by main before any of them runs, and
     * levelOfRecursion is the current tab depth.
     */
    private static       IReposSession                   session             = null;
    private static       int                             levelOfRecursion    = 0;
    private static       boolean                         recursive           = false;
    private static       boolean                         tracing             = false;
    /**
     * Set by -i. When true, server errors while reading attributes are reported and skipped
     * instead of ending the run with -1.
     */
    private static       boolean                         ignoreAnyErrors     = false;
    private static       boolean                         specFileSpecified   = false;

    /**
     * Autoflushes on each println, so partial lines built with print appear once their println
     * runs.
     */
    private static       PrintWriter                     printStream          = new PrintWriter(System.out, true);

    /**
     * Defaults used when -s, -u or -p are absent; the default password is the text null, not a
     * null reference.
     */
    private static       String                          serverName           = "VALREDOR";
    private static       String                          userName             = "admin";
    private static       String                          password             = "null";
    private static       String                          specsToParse         = null;
    private static       String                          specFileName         = null;

    private static void
    copyright()
    {
	System.err.println("boTree (business object spec Tree generator)");
        System.err.println("(c) Copyright 2001 Samplesoft Software, Inc");
    }

    private static void
    usage()
    {
	copyright();
        System.err.println(
            LINE_SEPARATOR 
          + "Usage: boTree -s<serverName> [-r(ecursive)] [-u<user>] [-p<password>] {[-b<boSpecName1>[+<boSpecName2>+...] | [-f<boSpecFileName>]} [-i(gnoreAnyErrors)]" 
          + LINE_SEPARATOR 
        );
    }

    public static void
    main(String[] args)
    {
        IEngine engine = null;

	if (args.length < 1) {
	    usage();
	    System.exit(1);
	}
          
	// Arguments not starting with '-' are ignored. Each value is the rest of the argument after
	// the letter, as in -bA+B, and an unknown letter prints usage and exits with 1.
	for (int i = 0; i < args.length; i++) {
	    if (args[i].charAt(0) != '-') {
		continue;
	    }
	    switch (args[i].charAt(1)) {
	    case 's':
		serverName = args[i].substring (2);
		break;

	    case 'r':
		recursive = true;
		break;

	    case 'u':
		userName = args[i].substring (2);
		break;

	    case 'p':
		password = args[i].substring (2);
		break;

	    case 'b':
		specsToParse = args[i].substring (2);
		break;

            // -f must carry the file name in the same argument; a bare -f prints a hint and usage
            // and exits with 1.
            case 'f':
                specFileSpecified = true;
                specFileName = args[i].substring(2);
                if (specFileName.equals(emptyString)) {
                    System.out.println("Specify spec filename with -f option ");
                    usage();
                    System.exit(1);
                }
                break;

	    case 'i':
		ignoreAnyErrors = true;
		break;

	    case 't':
		tracing = true;
		break;

	    default:
		usage();
		System.exit(1);
	    }
	}

        try {
	    // Unlike the waiters, the whole command line is handed to the ORB setup here.
	    CxCorbaConfig.setOrb(null, args);
	    engine = (IEngine)
		CxCorbaConfig.cxBind(serverName, IEngineHelper.class);
            
            if (tracing) {
                System.err.println("Connect successful");
                System.err.println("Attempting to log into repository");
            }
            
            // The session must exist before any parse call, because those methods read it from the
            // static field.
            session = engine.IgetRepositorySession(userName, password);
            
            if (tracing) {
               System.err.println("Repository login successful");           
            }
            
            copyright();
            System.err.println();

            // If -b option is used, check to see if -f option is also used 
            // If -f option is also used then give the user a warning that 
            // the -b will be ignored when the -f option is also used
            if ((specsToParse != null) && (specFileSpecified == true))
               System.err.println(
                                       "Since the -b and -f options have both been " +
                                       "specified, the -b option will be ignored." );
            
            printStream.println("----------------------------------------------");
            printStream.println("Samplesoft Business Object Specification Tree");
            printStream.println("----------------------------------------------");

            // Check if -b was not used and -f was not uses as well.
            // If both these -b and -f are not used then parse all BOD
            // in the repository.
            if ((specsToParse == null) && (!(specFileSpecified))) {
              // Without -b or -f, every spec the repository returns is printed, each preceded by a
              // blank line.
              IReposBusObjSpecEnumOperations boSpecEnum = session.IgetAllBusObjSpecs();
  
              while (boSpecEnum.IhasMoreElements()) {
	         printStream.println();
                 parseBusObjSpec(boSpecEnum.InextElement());
              }
            }
            // -b was used and -f was not, so parse the BODs 
            // listed with the -b option.
            else if (!(specFileSpecified)) {
              // Splits the -b text on '+' without returning the separators, so -bOrder+Customer
              // prints Order and then Customer. The tokenizer yields no empty names for adjacent
              // '+' signs.
              StringTokenizer tokenizer = new StringTokenizer (specsToParse, "+", false);

	      while (tokenizer.hasMoreTokens()) {
                  printStream.println();
                  parseBusObjSpec(session.IgetBusObjSpec(tokenizer.nextToken()));
              }
            }
            // -f was used, so print out the BODs listed in the file.
            else {
              try {
                 // Each line of the file, untrimmed, is taken as one spec name in file order;
                 // reading stops at end of file.
                 BufferedReader busOReader = new BufferedReader (new FileReader (specFileName));
                 String objSpecName = busOReader.readLine();
                 
                 while (objSpecName != null) {
                   printStream.println();
                   parseBusObjSpec(session.IgetBusObjSpec(objSpecName));
                   objSpecName = busOReader.readLine();
                 }
              }
              catch (FileNotFoundException e) {
                 System.err.println("Specified file " + specFileName + " was not found" );
                 System.exit(1);
              }
              catch (IOException e) {
                 System.err.println("Error reading file " + specFileName );
                 System.err.println(e.getLocalizedMessage());
                 System.exit(1);
              }
            }
	} 
        catch (SystemException se) {
	    // A CORBA SystemException from the bind or any remote call ends the run with -1. A server
	    // error does the same, and the Throwable branch also prints the stack trace for anything
	    // else.
	    System.err.println(se);
	    System.err.println("The server " + serverName + 
			       " is probably not running.");
	    System.exit(-1);
	} 
        catch (ICxServerError e) {
	    System.err.println("Server error: " + e.IerrorMessage);
	    System.exit(-1);
	}
	catch (Throwable t) {
	    System.err.println("Server error: " + t.getMessage());
	    t.printStackTrace ();
            System.exit(-1);
        }

        // Flushes any output that a println has not already flushed, then exits with 0.
        printStream.flush();
        System.exit(0);
    }

    /**
     * Specs the repository marks as special are skipped and nothing is printed for them. Otherwise
     * the name is printed at the left margin and depth is reset to 0, so each top-level tree
     * starts unindented whatever state an earlier traversal left.
     */
    private static void
    parseBusObjSpec(IReposBusObjSpec boSpec) {
        if (session.IisSpecialBusObjSpec(boSpec.Iname())) {
            return;
        }
        
        printStream.println(boSpec.Iname());
        levelOfRecursion = 0;
        parseBusObjSpecAttrs(boSpec);
    }

    /**
     * Prints one line per attribute of boSpec at the current depth and, with -r, descends into
     * child specs between an increment and a decrement of levelOfRecursion. If listing the
     * attributes fails with a server error, it prints a message and either exits with -1 or, with
     * -i, returns so the caller carries on with its next attribute or spec.
     */
    private static void
    parseBusObjSpecAttrs(IReposBusObjSpec boSpec) {
        IReposBusObjSpecAttrEnumOperations attrEnum = null;

        try {
            attrEnum = boSpec.IgetAllAttributes();
	} 
        catch (ICxServerError e) {
	    System.err.println("Server error: " + e.IerrorMessage);
	    if (!(ignoreAnyErrors))
		System.exit(-1);
            return;
        }

        while (attrEnum.IhasMoreElements()) {
            IReposBusObjSpecAttrOperations attrObj = null;

            try {
                // Indents by one tab per nesting level before the marker; these tabs are printed
                // before the next attribute is fetched.
                for (int i = 0; i < levelOfRecursion; i++) {
                  printStream.print(tab);
                }

                // The attrObj.Iname() gets the attribute name.
                // The attrObj.IattrType() gets the attribute type.
                // The attrObj.Icardinality() gets the attribute cardinality.
                attrObj = attrEnum.InextElement();
                String attrName = attrObj.Iname();
                String attrType = null;
                String attrCardinality =null;
                StringBuffer tabSpaceBuffer = null;
                String lineSeparator = leafNode;

                // Depending on length of the full string, build the 
                // corresponding number of tabs, for visual import.
                int length = attrName.length();
                int numberOfTabs = 0;
                if ( length < 3 ) {
                    numberOfTabs = 5;
                } else if ( length < 11 ) {
                    numberOfTabs = 4;
                } else if ( length < 19 ) {
                    numberOfTabs = 3;
                } else if ( length < 27 ) {
                    numberOfTabs = 2;
		} else {
                    numberOfTabs = 1;
                }

                // The constructor argument is only an initial capacity; the loop appends the tabs.
                tabSpaceBuffer = new StringBuffer (numberOfTabs);
                for ( int i = 0; i < numberOfTabs ; i++ ) {
                    tabSpaceBuffer.append(tab);
                }
                attrType = attrObj.IattrType();

                // Check if the attribute is of complex type 
                // (that is, for example is it hold child objects). 
                // If so then display the cardinality and have a 
                // different line separator to indicate a child object.
                if (embeddedObjectType(attrType)) {   
                  // A child-spec attribute ends its line with the cardinality in brackets and uses
                  // the +--- marker. A String attribute Name prints as |--- Name, four tabs, then
                  // (String), with no brackets.
                  attrCardinality = openBracket + attrObj.Icardinality() + closeBracket;
                  lineSeparator = nonLeafNode;
                } else {
                  attrCardinality = emptyString;
                }
                
                printStream.print(lineSeparator);
                printStream.println(attrName + tabSpaceBuffer.toString() + openParan + attrType + closeParan + attrCardinality);

                // If user specified recursive and this attribute has another attribute holder then
                // call this function again to parse that BO Spec. 
                if (recursive && embeddedObjectType(attrType)) {
                  // The attribute type is used as the spec name to fetch. Depth goes up for the
                  // child lines and back down afterwards, so later siblings keep their
                  // indentation.
                  levelOfRecursion++;
                  parseBusObjSpecAttrs(session.IgetBusObjSpec(attrType));
                  levelOfRecursion--;
                }
            } 
            catch (ICxServerError e) {
                // A server error on one attribute ends the run unless -i is set, in which case the
                // loop moves on to the next attribute.
                System.err.println("Server error: " + e.IerrorMessage);
                if (!(ignoreAnyErrors)) {
                    System.exit(-1);
                }
	    }
        }
    }

    private static boolean
    embeddedObjectType(String attrType) {
      // Returns true for any type other than the eight simple names listed, compared ignoring
      // case, so string or DATE also count as simple. Every other type is treated as the name of
      // another spec.
      return (   !(attrType.equalsIgnoreCase("String"))
              && !(attrType.equalsIgnoreCase("Integer"))
              && !(attrType.equalsIgnoreCase("Float"))
              && !(attrType.equalsIgnoreCase("Double"))
              && !(attrType.equalsIgnoreCase("Date"))
              && !(attrType.equalsIgnoreCase("LongText"))
              && !(attrType.equalsIgnoreCase("CipherString"))
              && !(attrType.equalsIgnoreCase("Boolean")));
    }
}
