package Model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The base generation class, BaseGenerator, contains features which are common to the
 * generation of Java code.
 */

public class BaseGenerator implements ModelConstant {
    
    private static final String copyright =
    "(C) Copyright Acme Software 1997, 2003.";

    /**
     * Platform line separator; println adds its own separator too, so println(x + NEWLINE) leaves
     * a blank line after x.
     */
    protected static final String NEWLINE = System.getProperty("line.separator");
      
    /**
     * These four fields are set by genJavaFileName; os stays null until then, so any gen method
     * called earlier throws NullPointerException.
     */
    protected String        entityName;    // name of entitle, could be the diagram name or other entity name 
    protected String        pkgName;       // package name
    protected String        strDLMVersion; // dlm version information  
    protected PrintWriter   os;            // output stream to generate the Java file

	/**
	 * While null, buildMarkerUId returns just entityName for a non-null element.
	 */
	protected String		strMethodName = null;
    /**
     * Directory the generated file is written to; setHomeDir must be called before genJavaFileName
     * to have any effect.
     */
    protected String homeDir       = new String(System.getProperty("user.home"));

    // Java file and directory to be generated
    protected String javaFileName  = null;

    protected boolean isDebug = false;

	public void setHomeDir(String xhome) {
		homeDir = xhome;
	}
    /**
     * Null until genJavaFileName has built the path.
     */
    public String getJavaFileName() {
      return this.javaFileName;
    }

    /**********************************************************************************
     * Generate file headers
     **********************************************************************************/
    protected void genHeader(String strNodeType) {
        // Date uses the default locale's date format, so the header changes from day to day and
        // between locales.
        Date curr = new Date();
        DateFormat df = DateFormat.getDateInstance();
        String strDate = df.format(curr);

        os.println(NEWLINE);
        os.println( "/**" + NEWLINE);
        os.println( "    ValreDor generated file" + NEWLINE);
        os.println( "    " + strNodeType + ": " + entityName + NEWLINE +
				    "    " + "Verson:" + " " + strDLMVersion + NEWLINE);
        os.println( "    Generated: " + strDate + NEWLINE);
        os.println( "*/" + NEWLINE);
        // Opens the generated-code section; no matching end marker is written here.
        os.println( "//**+**+** gencode marker: begin GENERATED-CODE");
        os.println(NEWLINE);
    }


    /**********************************************************************************
     * Force compile to check the type of exceptions 
     **********************************************************************************/
    protected void genDummyException(String prefix, String exceptionName) {
        // Emits a method whose body throws exceptionName under if(false), so the generated class
        // only compiles if that type exists, is throwable and has a (String, String) constructor;
        // with prefix "" and name Foo it emits "void _dummyException()", "        throws Foo {",
        // and so on.
        os.println(prefix + "void _dummyException()");
        os.println(prefix + indentTabs(2) +
                    "throws " + exceptionName + " " +
                   "{");
        os.println(prefix + "    " + "if" + "(" + "false" + ")");
        os.println(prefix + indentTabs(2) + 
                    "throw new " + exceptionName + "(\"dummy\", \"dummy\");");
        os.println(prefix + "}");
    }
    /**
     * Four spaces per level with a floor of one level: level 0 or 1 gives 4 spaces, level 3 gives
     * 12, since the loop runs level-1 times.
     */
    protected String indentTabs(int level) {
        String curIndent = "    ";
        int i;
        for (i=1; i<(level); i++) {
            curIndent += "    ";
        }
        return curIndent;
    }


    /**********************************************************************************
     * Generate user imports
     **********************************************************************************/
    protected void genUserImports(String prefix, ModelEntity node) {
        int idx;
        os.println(prefix + "// User-defined imports");
        os.println(prefix + "//**+**+** gencode marker:" + " begin USER-IMPORTS");
        // A null import list still emits the begin and end markers with nothing between; each
        // element is printed by its string form on its own line.
        Vector rImportList = node.getImports();
        if (rImportList != null) {
            for (idx = 0; idx < rImportList.size(); idx++) {
                os.println(prefix + rImportList.elementAt(idx));
            }
        }
        // The literal "\n" plus println's own separator leaves a blank line after the end marker.
        os.println(prefix + "//**+**+** gencode marker:" + " end USER-IMPORTS\n");
        os.println(NEWLINE + NEWLINE);                                          
    }



    /**********************************************************************************
     * Generate the user-defined variables. Placed as a class variable
     **********************************************************************************/
    protected void genUserDeclarations(String prefix, ModelEntity node) {
        int idx;
				
        os.println(prefix + "// User-defined variables and constants at the class level");
        os.println(prefix + "//**+**+** gencode marker:" + " begin USER-DECLARATION-DLM");
                
        // Same null handling as the import list: markers are always written, entries only when the
        // list exists.
        Vector userDecList = node.getUserDeclarations();
        if (userDecList != null) {
                for (idx = 0; idx < userDecList.size(); idx++) {
                        os.println(prefix + userDecList.elementAt(idx));
                }
        }
        os.println(prefix + "//**+**+** gencode marker:" + " end USER-DECLARATION-DLM" + NEWLINE);                                          
    }

    /**********************************************************************************
     * Get the composite parent node of any given model node.
     **********************************************************************************/
    protected ModelNode getParentNode(ModelNode node, ModelDiagram diagram) {
        // Returns null for a null node and for any node whose parent process is the diagram's
        // implementation (top level); otherwise returns the composite node that owns the node's
        // process.
        if (node == null) return null;
        ModelProcess parentP = node.getParent();
        boolean isMainDiagram = (parentP == diagram.getImplementation());
        ModelCompositeNode parentCN;
        if (isMainDiagram)
            parentCN = null;
        else
            parentCN = parentP.getParent();
        return parentCN;
    }

    /**********************************************************************************
     * Generate method level user declarations
     **********************************************************************************/
    protected void genMethodUserDeclaration(String prefix, ModelDiagram diagram) {
        os.println(prefix + "// User-defined variables and constants at the method level");
        os.println(prefix + "//**+**+** gencode marker:" + " begin USER-DECLARATION-METHOD");
        String strDcl = diagram.getDeclarationBlock();
        // Keeps the text "null" out of the generated method body.
        if (strDcl == null) strDcl = "";
        os.println(prefix + strDcl);
        os.println(prefix + "//**+**+** gencode marker:" + " end USER-DECLARATION-METHOD\n");
        os.println("");
    }




    /**********************************************************************************
     * Generate test variables
     **********************************************************************************/
    protected void genTestVariables() {
        // Declares the nodeIndices field that the getter from genTestMethods returns, so the two
        // should be generated together; the generated file needs java.util.Vector imported.
        os.println("    //**+**+** gencode marker: begin TEST-VARIABLE");
        os.println("    private Vector  nodeIndices;");
        os.println("    //**+**+** gencode marker: end TEST-VARIABLE");
        os.println(NEWLINE + NEWLINE);
    }



    /**********************************************************************************
     * Generate test methods
     **********************************************************************************/
    protected void genTestMethods() {
        os.println("    //**+**+** gencode marker: begin TEST-METHOD");
        os.println("    public Vector getResults(){");
        os.println("        return nodeIndices;");
        os.println("    }");
        os.println("    //**+**+** gencode marker: end TEST-METHOD");
        os.println(NEWLINE + NEWLINE);
    }



    /**********************************************************************************
     * Generate Java Source File
     **********************************************************************************/
    protected void genJavaFileName(ModelEntity node, String frontPart,
            String suffix) throws Exception {
        
        // Name is trimmed here and its spaces replaced later, so " Order Flow " becomes
        // "Order_Flow".
        entityName = node.getEntityName().trim();
        ModelVersion verNo = node.getEntityVersion();
        strDLMVersion = verNo.toString();
        String jspHomeDir = homeDir;
        StringBuffer jspDirBuf = new StringBuffer(jspHomeDir);
        int len = jspDirBuf.length();
        // Drops one trailing separator, so "/home/u/" becomes "/home/u"; homeDir must not be empty
        // or charAt(-1) throws.
        if (jspDirBuf.charAt(len-1) == File.separatorChar) {
            jspDirBuf.deleteCharAt(len-1); 
            jspHomeDir = jspDirBuf.toString();
        }

        // Check if include file path is set, if so, append it to package name
        String strPath = node.getClassPath();
        if (strPath == null) strPath = "";
        strPath = strPath.trim();

        // Class path extends the package: frontPart "com.x" with path "util" gives "com.x.util"; a
        // null or blank path leaves frontPart alone.
        if (strPath.length() > 0) {
            pkgName = frontPart + "." + strPath;
        }else {
            pkgName = frontPart;
        }
        
        // Replace the spaces in the entity name with underscores
        entityName = entityName.replace(' ', '_');
        String dlmName = pkgName + "." + entityName;

        // Generate java file name
        String dir  = jspHomeDir;
        // File goes straight into homeDir, not into a package subdirectory, e.g.
        // "/home/u/Order_Flow.java".
        javaFileName = dir + File.separatorChar + entityName + ".java";

        //------------------------------------------------------------------------------
        // Create an output stream to write the generated code to. Charset encoding
        // is UTF8.
        //------------------------------------------------------------------------------
        try
        {
            // Make sure the directory exists
            File dirFile = new File(dir);
            // mkdirs result is not checked; a failure surfaces when FileOutputStream is opened.
            dirFile.mkdirs();

            // Delete the old java file
            File javaFile = new File(javaFileName);
            // Any earlier output of the same name is removed before the new stream is created.
            javaFile.delete();

            // Set up the java code file
            FileOutputStream fos = new FileOutputStream(javaFileName);
    
            // Set up an output stream writer with UTF8 character encoding
            OutputStreamWriter outwriter = new OutputStreamWriter(fos, "UTF8");
            // Writer is not auto-flushing, so nothing is guaranteed on disk until the caller
            // flushes or closes os.
            os = new PrintWriter(outwriter);
        }
        catch (IOException ex)
        {
            // IOException is replaced by a plain Exception with no message or cause.
            throw new Exception();
        }
    }

	/**
	 * Builds "entity:method:container:element"; a null element gives "entity:method", and a null
	 * strMethodName gives just the entity name. Links and nodes use their own parent process,
	 * anything else the diagram's implementation.
	 */
	protected String buildMarkerUId(ModelDiagram diagram, ModelActivityElement uct) {
        if (uct == null)
            return entityName + ":" + strMethodName;
        String nodeId = uct.getUid(), strNodeId="";
        if (strMethodName == null) return entityName;
		ModelProcess parentP;
        if ( uct instanceof ModelLink) {
            parentP = ((ModelLink)uct).getParent();
        } else if ( uct instanceof ModelNode) {
            parentP = ((ModelNode)uct).getParent();
        } else
            parentP = diagram.implementation;
        
        boolean isMainDiagram = (parentP == diagram.implementation);
        // Top-level elements get the fixed container "Main Diagram", e.g. "Order_Flow:run:Main
        // Diagram:Action_4", since Action builds its uid as "Action_" plus its graphics id.
        if (isMainDiagram)
            strNodeId = "Main Diagram";
        else {
            // Nested elements are labelled by the uid of their enclosing composite node, found
            // from its graphics id; a failed lookup leaves the container empty, giving
            // "Order_Flow:run::Action_4".
            ModelCompositeNode root = parentP.getParent();
            int gId = root.getGraphicsId();
            try {
                strNodeId = diagram.getUidFromGraphicsId(gId);
            } catch (Exception e) {
            }
        }
        return entityName + ":" + strMethodName+":"+strNodeId+":"+nodeId;
    }



    /**********************************************************************************
     * Generate the ActionGenerator's exception
     **********************************************************************************/
    protected void genActionCurrException(String prefix, Vector links, 
                    String exceptionName) {
        int i;
        // Only the first Transition of exception type matters; return stops after one pair of
        // declarations, and with none nothing is printed.
        for (i=0; i<links.size(); i++) {
            ModelLink link = (ModelLink)links.elementAt(i);
            if (link instanceof Transition) {
                int dfCat = link.getLinkType();
                if (dfCat==ModelLink.LinkExceptionType) {
                    os.println(prefix + "// Current exception message.");
                    os.println(prefix + "String" + "\t" + "currentExceptionMessage" + " = " +
                            "_currCC" + "." + "exceptionMsg" + ";");
                    os.println(prefix + exceptionName + " " + "currentException" + " = " +
                            "_currCC" + "." + "exceptionObject" + ";");
                    return;
                }
            }
        }
    }


   
    /**********************************************************************************
     * Generate code to evaluate each branch
     **********************************************************************************/
    protected void genActionEvaluateBranches(String prefix, Vector df,
                    ModelNode node, ModelDiagram diagram) {

        // Generate code to evaluate each branch
        int i, c = 0, curBranch = 0;
        int nodeId = node.getGraphicsId();
        os.println("");
        os.println(prefix + "// Branching evaluation variables.");
        // Each Transition of transition type, in list order, yields "_bc[k] = (guard);", with k
        // counting only those links; for [exception link, guard "x>0", no guard] the output is
        // _bc[0] = (x>0); then _bc[1] = (true);.
        for (i=0; i<df.size(); i++) {
            ModelLink l = (ModelLink)df.elementAt(i);
            if (l instanceof Transition) {
                int dfCat = l.getLinkType();
                if (dfCat==ModelLink.LinkTransitionType) {
                    ModelActivityElement t = l.getTarget();
                    nodeId = t.getGraphicsId();
                    String cd = l.getGuardCondition();
                    // A null guard becomes "true", so that branch is always taken when evaluated.
                    if (cd==null) {
                        cd = "true";
                        c++;
                    }
                    // A blank or whitespace-only guard is treated the same as a missing one.
                    if (cd.trim().length()==0) {
                        cd = "true";
                        c++;
                    }
                    int gId = l.getGraphicsId();
                    // Begin and end markers are keyed by the link's target, so each branch section
                    // carries the id of the element it leads to.
                    os.println(prefix + "//**+**+** gencode marker:" + " begin BRANCH " + buildMarkerUId(diagram, t) + ".");
                    os.println(prefix + "_bc" + "[" + curBranch + "]" + " = " +
                                 "(" + cd + ")" + ";");
                    os.println(prefix + "//**+**+** gencode marker:" + " end BRANCH " + buildMarkerUId(diagram, t) + ".");
                    
                    // increase branch counter
                    curBranch++;
                }
            }
        }
        os.println("");
    }


    
    /**********************************************************************************
     * Generate request failure
     **********************************************************************************/
    protected void genActionRequestFailure(String prefix, String cwutilName) {
        // Generated check relies on a _currCC variable in scope and on a FAIL constant in the
        // class named by cwutilName; a failed request is rethrown as CollaborationException with
        // its type and message.
        os.println(prefix + "if" + "(" + "_currCC" + "." + "requestStatus" +
                    " == " + cwutilName + "." + "FAIL" + ")" + "{");
        os.println(prefix + "    " + "throw new CollaborationException" + "(" +
                    "_currCC" + "." + "exceptionType, " +
                    "_currCC" + "." + "exceptionMsg" +
                    ")" + ";");
        os.println(prefix + "}");
    }
}
