/*
 * Turns a collaboration template model into the Java source of a collaboration class. It writes
 * the source line by line to the inherited output stream and collects error and warning strings
 * rather than throwing. compile drives the run: header, imports, a static scenario-name-to-index
 * table, reference fields, constructor and executeScenario, then one method per scenario. Each
 * scenario method is a loop around a switch on the continuation context's next node, and
 * genScenarioNode walks the diagram depth first, emitting one case per node keyed by graphics id.
 * Generated regions sit between begin and end marker comments, which handleCompileErrorString
 * reads back to map compiler errors onto model elements.
 */
package Model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
    This class is used to provide common functionality for the collaboration
    code generators.  Functionalities that are not common are
    implemented in the specific generator subclasses.
    <p>
*/
public class CodeGenerator extends BaseGenerator
{
    // constants
    private static final String copyright =    "(C) Copyright Sample Works 1997, 2003.";
    /**
     * Used as the label passed to genHeader and as the category written by printTrace.
     */
    private static final String strDisplayName= "Collaboration";

    /**
     * Source of everything generated: ports, scenarios, user imports, declarations,
     * initializations and the maximum transaction level read by compile.
     */
    private ModelCollaborationTemplate        modelTmpl;
    /**
     * The scenario currently being generated, assigned at the start of genScenario. buildMarkerUId
     * and getParentNode read it in every node generator and in both message builders, so those
     * must run only after genScenario has set it.
     */
    private ModelScenario                     modelScenario;
    /**
     * Replaced in compile by the template's scenario list. Its element order fixes the integer
     * each scenario gets in the dispatch table and the matching case label in executeScenario.
     */
    private Vector                            modelScenarios = new Vector();
    /**
     * Error strings built by addReturnMessage. They accumulate over every call made on this
     * instance and are exposed through getErrors.
     */
    private Vector                            errors         = new Vector();
    /**
     * Warning strings built by addWarningMessage, currently only the missing-compensation warning
     * from genServicePort.
     */
    private Vector                            warnings       = new Vector();
    /**
     * Starts true and is cleared by each code path that reports an error. addReturnMessage does
     * not clear it itself, so callers set it before reporting. compile returns it.
     */
    private boolean                           isCompilationSucceed = true;
    private Trace                             trace = null;

    /**
     * Copied from the template at the start of compile. When it is above zero, a send without a
     * compensation verb produces a warning unless the request verb is Retrieve.
     */
    private int    transactionLevel;       //the level of transaction
    /**
     * Reset to false by compile and set to true alongside each missing-compensation warning.
     */
    private boolean    isCompensationMissing;  //if any compensation missing

    private   Vector                          actionNodes = new Vector();
    private   Hashtable                       scenarioInterfaces = new Hashtable();
    
	/**
	 * Upper bounds enforced while generating: transition links per action node, exception links
	 * per activity or iterator node, and outgoing links per split node. A diagram above a limit is
	 * reported as an error and that node gets no case.
	 */
	public static final int MAX_NUM_TRANSITION_LINKS = 24;
	public static final int MAX_NUM_EXCEPTION_LINKS = 24;
	public static final int MAX_NUM_SPLIT_LINKS = 24;

	/**
	 * Set once a correlation set has been emitted in the current scenario. compile clears it after
	 * each scenario, and genSetCorrelationId uses it to reject a second initializing correlation
	 * set in the same scenario.
	 */
	private boolean isInit = false;
	/**
	 * Written only by separateBusObjFromDeclaration. It holds one "name= null;" line per BusObj
	 * declaration found.
	 */
	private StringBuffer m_codeFragment = null;
	/**
	 * Written only by separateBusObjFromDeclaration. It holds the declaration text with the
	 * recorded BusObj type words deleted.
	 */
	private StringBuffer buffer = null;

    /**
     * Only stores the template. All other state is filled in when compile runs.
     */
    public CodeGenerator(ModelCollaborationTemplate tmpl)
    {
        modelTmpl = tmpl;
    }

    // ***** Used for logging
    private final void printTrace(String msg, String msgNum)
    {
        // Writes one trace record under the display name with an empty third argument. trace
        // starts as null in this class and is not assigned anywhere in it.
        trace.write(strDisplayName, msg, "", msgNum);
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    compile
    // Purpose:   This method will guide the generator to generate code for the
    //            business object.
    // Inputs:    isDebug - whether the test hooks are generated
    // Outputs:   true if code generation is successful, false if failed
    //~~~~~~~~~~~~~~~~~~
    public boolean compile(boolean isDebug)
    {
        // Kept empty for class-level output. Members of the generated class are indented by
        // appending four spaces at each call below.
        String indentLevel = "";      //level current indent level
        // Stored in the inherited field so genScenario and genServicePort can emit test hooks and
        // suppress real service calls in debug builds.
        this.isDebug = isDebug;
        transactionLevel = modelTmpl.getMaxTranLevel();
        isCompensationMissing = false;
        try
        {
            // Runs before any output is written. If it throws, compile returns false without
            // writing anything else.
            genJavaFileName(modelTmpl, "UserCollaborations", "collaborations");
        }
        catch(Exception e)
        {
            return false;
        }
        // Must be loaded before genDispatchTable and genExecuteScenario, because both iterate this
        // vector to number the scenarios.
        modelScenarios = modelTmpl.getAllDLMMethods();

        genHeader(strDisplayName);

        genImports(indentLevel);
        os.println(NEWLINE + NEWLINE);
        // The generated class extends BaseCollaboration, whose methods the generated scenario code
        // calls (_enqueueCC, _codeNext, _codeBranch and so on).
        os.println("public class " + entityName + " extends BaseCollaboration"
                   + " " + "{");
        genDispatchTable(indentLevel + "    ");

        os.println(NEWLINE + NEWLINE);
        // Counter the generated scenario methods post-increment to give each new continuation
        // context its own sequence number.
        os.println("    protected int _executionPathSeqNum = 0;");
        genBusObjReference(indentLevel + "    ");
        os.println(NEWLINE + NEWLINE);
        genUserDeclarations(indentLevel + "    ", modelTmpl);
        os.println(NEWLINE + NEWLINE);
        // Debug builds also get test variables and methods. genScenario then records each visited
        // node in nodeIndices.
        if(isDebug)
        {
        	genTestVariables();
        	genTestMethods();
        	os.println(NEWLINE + NEWLINE);
        }
        genConstructor(indentLevel + "    ", entityName);
        os.println(NEWLINE + NEWLINE);
        genDummyException(indentLevel + "    ", "CollaborationException");
        os.println(NEWLINE + NEWLINE);
        genExecuteScenario(indentLevel + "    ");
        os.println(NEWLINE + NEWLINE);

        // Generates the scenarios in the same order used for the dispatch indices. strMethodName
        // is the inherited field holding the scenario name.
        for(int i=0;i<modelScenarios.size();i++)
        {
            strMethodName = ((ModelScenario)modelScenarios.elementAt(i))
                                               .getEntityName();
            genScenario(indentLevel + "    ", strMethodName);
            os.println(NEWLINE + NEWLINE);
	        // Cleared after every scenario, so each scenario may initialize one correlation set of
	        // its own.
	        isInit = false;

        }
        os.println("}");
        // Closes the generated region after the class body. The output stream is closed next, so
        // nothing may be written after this method returns.
        os.println("//**+**+** gencode marker: end " + "GENERATED-CODE");
        os.println(NEWLINE + NEWLINE);
        os.close();

        // The file is written and closed even when errors were recorded. A false result means the
        // caller should read getErrors rather than use the file.
        return isCompilationSucceed;
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genImports
    // Purpose:   Generate the package and import statements.
    //~~~~~~~~~~~~~~~~~~
    protected void genImports(String indentLevel)
    {
        // The package clause comes first because Java requires it before any import.
        os.println("package " + pkgName + ";" + NEWLINE + NEWLINE);

        // gen imports clause
        os.println("import java.util.*;");
        os.println("import PrineVel.CwDBConnection.*;");
        os.println("import Collaboration.BaseCollaboration;");
        os.println("import Collaboration.CollaborationException;");
        os.println("import Collaboration.ContinuationContext;");
        os.println("import Collaboration.RequestCallback;");
        os.println("import Collaboration.BusObj;");
        os.println("import Collaboration.BusObjArray;");
        os.println("import Collaboration.AbstractActivity;");

        os.println(NEWLINE + NEWLINE);

        // User imports from the template follow the fixed imports, so they can add types but
        // cannot precede the package clause.
        genUserImports(indentLevel, modelTmpl);
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genDispatchTable
    // Purpose:   Generate the static scenario dispatch table.
    //~~~~~~~~~~~~~~~~~~
    protected void genDispatchTable(String indentLevel)
    {
        os.println(indentLevel + "// The scenario dispatch table.");
        // The emitted table is a static Hashtable filled in a static initializer, so it is built
        // once per generated class.
        os.println(indentLevel + "private static Hashtable    _dispatchTable = "
                   + "new Hashtable();");
        os.println(indentLevel + "static");
        os.println(indentLevel + "{");
        // Maps each scenario name to its position in modelScenarios. For example, scenarios Create
        // and Update give put("Create", new Integer(0)) and put("Update", new Integer(1)), which
        // executeScenario later switches on.
        for(int i=0;i<modelScenarios.size();i++)
        {
            os.println(indentLevel + "    _dispatchTable.put(\""
                       + ((ModelScenario)modelScenarios.elementAt(i)).getEntityName()
                       + "\", new Integer(" + i + "));");
        }
        os.println(indentLevel + "}");
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genBusObjReference
    // Purpose:   Generate the business object reference member variables.
    //~~~~~~~~~~~~~~~~~~
    protected void genBusObjReference(String indentLevel)
    {
        os.println(indentLevel + "// Business Object Reference Variables");

        // Each port becomes one protected BusObj field named after the port with "BusObj"
        // appended. genConstructor builds the same name, so the two must stay in step.
        Vector    allPorts = modelTmpl.getAllPorts();
        String    busObjName;

        for(int i=0; i<allPorts.size(); i++)
        {
            String    name = ((ModelPort)allPorts.elementAt(i)).getName();
            // We will disallow spaces in reference names.
            if(name.indexOf(" ") > -1)
            {
                isCompilationSucceed = false;
                addReturnMessage("BusObjReference Error", -1, "The business object reference name '" + name + "' is invalid." + "  It cannot has spaces.", null);
            }
            else 
            {
				// For a port named Source this writes "protected BusObj\t\tSourceBusObj;".
				busObjName = name + "BusObj";
				os.println(indentLevel + "protected BusObj\t\t" + busObjName + ";");
            }
        }
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genConstructor
    // Purpose:   Generate the constructor code.
    //~~~~~~~~~~~~~~~~~~
    protected void genConstructor(String indentLevel, String className)
    {
        ModelPort    port;
        Vector       allPorts = modelTmpl.getAllPorts();

        // declare Initialization method
        os.println(indentLevel + "// Constructor");
        os.println(indentLevel + "public " + className
                   + "(" + ")");
        os.println(indentLevel + "            "
                   + "throws CollaborationException");
        os.println(indentLevel + "{");
        os.println(indentLevel + "    " + "try");
        os.println(indentLevel + "    " + "{");
        // Calling _dummyException keeps the try body able to throw CollaborationException. Java
        // rejects a catch of a checked exception the try block cannot throw, so this call keeps
        // the catch legal when there are no ports and no user initialization.
        os.println(indentLevel + "        " + "_dummyException();");
        os.println("");
        os.println(indentLevel + "        // Create the BusObjs for the "
                   + "business object references");
        // For each port, creates its BusObj from the port type and registers it by name. For
        // example, port Source of type Order yields SourceBusObj = new BusObj("Order"); followed
        // by _addVariable("SourceBusObj", SourceBusObj);.
        for(int i=0; i<allPorts.size(); i++)
        {
            port = (ModelPort)allPorts.elementAt(i);
            os.println(indentLevel + "        "
                       + port.getName() + "BusObj"
                       + " = new BusObj(\"" + port.getType() + "\");");
            os.println(indentLevel
                       + "        _addVariable(\""
                       + port.getName() + "BusObj"
                       + "\", "
                       + port.getName() + "BusObj"
                       + ");");
        }

        os.println("");
        // User initialization is placed after the reference objects are created, inside the same
        // try, so it can use them and any CollaborationException it throws is rethrown from the
        // constructor.
        genUserInitialization(indentLevel, modelTmpl);
        os.println(indentLevel + "    " + "}");
        os.println(indentLevel + "    " + "catch (CollaborationException e)");
        os.println(indentLevel + "    " + "{");
        os.println(indentLevel + "         " + "throw e;");
        os.println(indentLevel + "    " + "}");
        os.println(indentLevel + "}");
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genUserInitialization
    // Purpose:   Generate the user variable initialization code.
    //~~~~~~~~~~~~~~~~~~
    protected void genUserInitialization(String indentLevel, ModelEntity entity)
    {
        // declare user initialization
        os.println(indentLevel + "// User-defined variables initialization");
        os.println(indentLevel + "//**+**+** gencode marker: begin "
                   + "USER-INITIALIZATION");
        // A null list emits only the begin and end markers. Each entry is written as one line at
        // the current indent.
        Vector      uservars = entity.getInitializations();
        if(uservars != null)
        {
            for(int i=0;i<uservars.size();i++)
            {
                os.println(indentLevel + uservars.elementAt(i));
            }
        }
        // Every begin marker is paired with an end marker so the stack kept in
        // handleCompileErrorString stays balanced for later regions.
        os.println(indentLevel + "//**+**+** gencode marker: " + "end "
                   + "USER-INITIALIZATION" + NEWLINE);
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genExecuteScenario
    // Purpose:   Generate the executeScenario method.
    //~~~~~~~~~~~~~~~~~~
    protected void genExecuteScenario(String indentLevel)
    {
        modelTmpl.getAllPorts();
        // declare executeCollaboration method
        os.println(indentLevel + "public BusObj executeScenario(String scenarioName, BusObj triggeringBusObj)");
        os.println(indentLevel + "\t\t\t\tthrows CollaborationException");
        os.println(indentLevel + "{");
        os.println(indentLevel + "    // lookup scenario by name.");
        // The emitted lookup returns null for a name absent from this class's table. That case is
        // delegated to the superclass below.
        os.println(indentLevel + "    "
                   + "Integer    scenarioID = "
                   + "(Integer)_dispatchTable.get(scenarioName);");
        os.println("");
        os.println(indentLevel + "    " + "if (scenarioID == null)");
        os.println(indentLevel + "    " + "{");
        os.println(indentLevel + "        "
                   + "// If we can't find the scenario here, delegate it to the super class.");
        os.println(indentLevel + "        "
                   + "// Inheritance of collaboration class will be done this way.  The derived");
        os.println(indentLevel + "        "
                   + "// collaboration would overload the scenarios with the same names in the parent");
        os.println(indentLevel + "        "
                   + "// collaboration.  Any unhandled scenario in the current collaboration is");
        os.println(indentLevel + "        "
                   + "// delegated to the parent.");
        os.println(indentLevel + "        "
                   + "return (super.executeScenario(scenarioName, triggeringBusObj));");
        os.println(indentLevel + "    " + "}");
        os.println("");
        os.println(indentLevel + "    " + "// dispatch scenario.");
        os.println(indentLevel + "    " + "switch(scenarioID.intValue())");
        os.println(indentLevel + "    " + "{");
        String    entityName, methodName;
        // Case i returns scenario_<name> for the scenario at index i, which is the same index
        // genDispatchTable stored for that name, so lookup and switch agree.
        for(int i=0;i<modelScenarios.size();i++)
        {
            entityName = ((ModelScenario)modelScenarios.elementAt(i)).getEntityName();
            methodName = "scenario_" + entityName;
            os.println(indentLevel + "    " + "    " + "case " + i + ":");
            os.println(indentLevel + "    " + "    " + "{");
            os.println(indentLevel + "            " + "return "
                       + methodName + "(triggeringBusObj);");
            os.println(indentLevel + "    " + "    " + "    " + "}");
        }
        // The default case can only be reached if the table and the switch disagree. It prints an
        // assertion message and returns null.
        os.println(indentLevel + "    " + "default:");
        os.println(indentLevel + "    " + "    "
                   + "System.out.println(\"ASSERT: Incorrect generated code"
                   + ".\");");
        os.println(indentLevel + "    " + "    " + "return null;");
        os.println(indentLevel + "    " + "}");
        os.println(indentLevel + "}");
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioUserDeclaration
    // Purpose:   Generate the scenario user variable declaration code.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioUserDeclaration(String indentLevel,
                                              ModelDiagram diagram)
    {
        // declare user variable initialization
        os.println(indentLevel
                   + "// User-defined variables and constants at the method level");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " begin USER-DECLARATION-METHOD");
        // A null block is treated as empty so the marker pair is still written.
        String    varblock = diagram.getDeclarationBlock();
        if(varblock == null)
        {
            varblock =  "";
        }
        os.println(indentLevel + varblock);
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end USER-DECLARATION-METHOD" + "\n");
        os.println("");
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioInitialization
    // Purpose:   Generate the scenario user initialization code.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioInitialization(String indentLevel,
                                             ModelDiagram diagram)
    {
        // declare user variable initialization
        os.println(indentLevel
                   + "// User-defined variables and constants at the method level");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " begin USER-INTIALIZATION-METHOD");
        // Same null handling as the declaration block. The initialization block is placed after
        // the declarations and before the scenario's dispatch loop starts.
        String    initblock = diagram.getInitializationBlock();
        if(initblock == null)
        {
            initblock = "";
        }
        os.println(indentLevel + initblock);
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end USER-INITIALIZATION-METHOD" + "\n");
        os.println("");
    }

    //Separates out the business object declarations from Scenario
    //declaration block
    private void separateBusObjFromDeclaration(String declStr)
    {
    	// Scans a declaration block for BusObj variables assigned with new or null and records
    	// each one's start and end offsets in vStart and vStartEnd, which are read pairwise by
    	// index afterwards.
    	Vector vStartEnd = new Vector();
    	Vector vStart = new Vector();
    	boolean comment = false;
    	boolean busObjDecl = false;
    	boolean assignmt = false;
    	boolean assgnNull = false;
    	int busObjDeclStartIdx = 0;
    	int busObjDeclEndIdx = 0;
    	boolean complete = false;

    	// The block is split at semicolons and each piece is scanned character by character with a
    	// set of state flags.
    	StringTokenizer declToken = new StringTokenizer(declStr, ";");
    	while(declToken.hasMoreElements())
    	{
    		String stmt = declToken.nextToken();
			int i = 0;
			// complete is never reset once set, so scanning stops after the first recorded
			// declaration, including for all later pieces.
			while((i < stmt.length()) && (complete == false))
			{
				String temp = stmt.substring( i, i + 7);
				// A type word preceded and followed by a tab or space starts a declaration. The
				// start offset is taken at the leading whitespace character and the scan jumps
				// past the eight matched characters.
				if((comment == false) && (busObjDecl == false) &&
					(stmt.substring( i, i + 8).equals("\tBusObj ")||
					stmt.substring( i, i + 8).equals(" BusObj ")||
					stmt.substring( i, i + 8).equals(" BusObj\t")||
					stmt.substring( i, i + 8).equals("\tBusObj\t")))
				{
					busObjDecl = true;
					busObjDeclStartIdx = i;       // Start of bus obj variable.
					i = i + 8;
					continue;
				}
				else if((comment == false) && (busObjDecl == false) &&
							(temp.equals("BusObj ")))
				{
					busObjDecl = true;
					busObjDeclStartIdx = i;       // Start of bus obj variable.
					i = i + 8;
					continue;
				}
				else if((stmt.substring( i, i + 2).equals("//")) ||
							(stmt.substring( i, i + 2).equals("/*")))
				{
					comment = true;
					i = i + 2;
					continue;
				}
				else if((comment == true) && (stmt.substring( i).equals(NEWLINE)))
				{
					comment = false;
					i++;
					continue;
				}
				else if((comment == true) && (stmt.substring( i, i + 2).equals("*\\")))
				{
					comment = false;
					i = i + 2;
					continue;
				}
				else if((busObjDecl == true) && (stmt.charAt( i) == '='))
				{
					assignmt = true;
					busObjDeclEndIdx = i - 1;    // End of bus obj variable.
					i++;
					continue;
				}
				else if((assignmt == true) && (stmt.substring( i, i + 3).equals("new")))
				{
					busObjDecl = false;
					assignmt = false;
					i = i + 3;
					vStart.add(new Integer(busObjDeclStartIdx));
					vStartEnd.add(new Integer(busObjDeclEndIdx));
					complete = true;
					continue;
				}
				else if((assignmt == true) && (stmt.substring( i, i + 4).equals("null")))
				{
					assgnNull = true;
					i = i + 4;
					continue;
				}
				else if((assgnNull == true) && (stmt.charAt( i) == ';'))
				{
					busObjDeclEndIdx = i;
					i++;
					assignmt = false;
	    			busObjDecl = false;
					vStart.add(new Integer(busObjDeclStartIdx));
					vStartEnd.add(new Integer(busObjDeclEndIdx));
					complete = true;
					continue;
				}
				else if((busObjDecl == true) && (stmt.charAt( i) == '('))
				{
					busObjDecl = false;
					assignmt = false;
					i++;
					continue;
				}
				else
				{
					i++;
					continue;
				}
			}
		}

		buffer = new StringBuffer(declStr);
		m_codeFragment = new StringBuffer();

		// Walks the recorded positions from last to first, so deleting text for one entry leaves
		// the offsets of earlier entries unchanged.
		for(int index = vStartEnd.size() - 1; index > -1 ; index--)
		{
			int temp1 = ((Integer)vStart.get(index)).intValue();
			int temp2 = ((Integer)vStartEnd.get(index)).intValue();

			//temp1 has the starting index and temp2 has the end index of BusObj declaration
			m_codeFragment.append(buffer.substring(temp1, temp2)); //Get the variable name
			// Each recorded variable text is turned into an assignment to null on its own line.
			m_codeFragment.append("= null;");
			m_codeFragment.append(NEWLINE);
			// Removes six characters at the recorded start offset, the length of the type word.
			buffer.delete(temp1, temp1 + 6); //Delete the "BusObj" substring
		}
	}

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenario
    // Purpose:   Generate the scenario code.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenario(String indentLevel, String methodName)
    {
        // Looks up the scenario by name and makes it current for every node generator and message
        // call that follows.
        modelScenario = (ModelScenario)modelTmpl.getDLMMethod(methodName);
        ModelNode       startNode = modelScenario.getImplementation()
                                                 .getInitialNode();
        // Without a start node the scenario method is not written at all, so its dispatch case
        // would call a method that is absent from the generated class. The run is marked failed.
        if(startNode == null)
        {
            isCompilationSucceed = false;
            addReturnMessage("Scenario Error", -1, "Scenario '" + methodName
                             + "' does not have a Start node.", null);
            return ;
        }
        int             startID = startNode.getGraphicsId();

        // local method variable declarations
        os.println(indentLevel + "// User-defined scenarios.");
        os.println(indentLevel
                   + "public BusObj scenario_"
                   + methodName
                   + "(BusObj triggeringBusObj)");
        os.println(indentLevel + "                throws CollaborationException");
        os.println(indentLevel + "{");

        genScenarioUserDeclaration(indentLevel + "    ", modelScenario);

        // local method variable initialization
        genScenarioInitialization(indentLevel + "    ", modelScenario);

        if(isDebug)
        {
        	os.println(indentLevel + "    " + "//**+**+** gencode marker:"
                   + " begin TEST_VARIABLE");
        	os.println(indentLevel + "        nodeIndices = new Vector();");
        	os.println(indentLevel + "    " + "//**+**+** gencode marker:"
                   + " end TEST_VARIABLE");
        }

        // The emitted method counts one live execution path and queues a first continuation
        // context that points at the start node, with -1 for the previous and enclosing ids.
        os.println(indentLevel
                   + "    _executionPathCount++;");
        os.println(indentLevel + "    _enqueueCC(new ContinuationContext("
                   + "_executionPathSeqNum++, "
                   + startID + ", " + "-1, -1));" + "\n");
        // Each pass of the emitted loop dequeues one context and runs the case for its nextNode.
        // Cases queue further contexts through the base class helpers, and paths end through
        // return or throw.
        os.println(indentLevel + "    " + "while (true)");
        os.println(indentLevel + "    " + "{");
        os.println(indentLevel + "        _currCC = _dequeueCC();" + "\n");
        
        if(isDebug)
        {
        	os.println(indentLevel + "    " + "//**+**+** gencode marker:"
                   + " begin TEST-HOOK");
        	os.println(indentLevel + "        nodeIndices.add(new Integer(_currCC.nextNode));");
        	os.println(indentLevel + "    " + "//**+**+** gencode marker:"
                   + " end TEST-HOOK");
        }
        os.println(indentLevel + "        "
                   + "// Someone wants us to exit now.  So do so.");
        // Lets the base class stop the scenario between steps. The triggering object is returned
        // as it stands.
        os.println(indentLevel + "        "
                   + "if (_getExitStatus())");
        os.println(indentLevel + "        " + "{");
        os.println(indentLevel
                   + "            " + "return triggeringBusObj;");
        os.println(indentLevel + "        " + "}" + NEWLINE);
        os.println(indentLevel + "        "
                   + "// Jump to the next state for execution.");
        os.println(indentLevel + "        "
                   + "switch(_currCC.nextNode)");
        os.println(indentLevel + "        " + "{");
        // Case 0 is reserved for raising the exception type and message stored in the current
        // context.
        os.println(indentLevel + "            " + "case 0:");
        os.println(indentLevel + "                "
                   + "throw new CollaborationException"
                   + "(_currCC.exceptionType, _currCC.exceptionMsg);"
                   + "\n");

        // genScenarioNode skips nodes whose flag is set. Clearing the flags first means every node
        // reached from this start node gets its case, whatever earlier traversals marked.
        modelScenario.resetTraversalFlagsOnAllNodes();
        if(startNode != null)
        {
            // Node cases are written inside the switch at a deeper indent. Their bodies are
            // emitted by the recursive walk from the start node.
            genScenarioNode(indentLevel + "            ", startNode, null);
        }
        os.println(indentLevel + "       " + "}");
        os.println(indentLevel + "   " + "}");
        os.println(indentLevel + "}" + NEWLINE);
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioNode
    // Purpose:   Generate the code for the the scenario nodes.
    // Inputs:    The indent level, the node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioNode(String indentLevel, ModelNode    node,
                                   ModelNode enclosingNode)
    {
        // flag the object as traversed before we do anything with it.

        if(node.getTraversedFlag() == true)
        {
            // Marking the node before dispatching stops a node reached over several links from
            // getting duplicate case labels, and stops recursion around cycles in the diagram.
            return ;
        }
        node.setTraversedFlag(true);
        if(node instanceof Initial)
        {
            genScenarioInitialNode(indentLevel, node, enclosingNode);
        }
        else if(node instanceof Action)
        {
            genActionNode(indentLevel, (Action)node, enclosingNode);
        }
        else if(node instanceof BreakNode)
        {
            genBreakNode(indentLevel, (BreakNode)node, enclosingNode);
        }
        else if(node instanceof SuccessEnd)
        {
            genScenarioSuccessEndNode(indentLevel, node, enclosingNode);
        }
        else if(node instanceof FailureEnd)
        {
            genScenarioFailEndNode(indentLevel, node, enclosingNode);
        }
        else if(node instanceof ModelService
                || node instanceof ProcessCall)
        {
            // do nothing!.
        }
        else if(node instanceof Fork)
        {
            genScenarioSplitNode(indentLevel, node, enclosingNode);
        }
        else if(node instanceof Join)
        {
            genScenarioJoinNode(indentLevel, node, enclosingNode);
        }
        else if(node instanceof Activity)
        {
            genScenarioActivityNode(indentLevel, node, enclosingNode);
        }
        else if(node instanceof RepeatedActivity)
        {
            genScenarioRepeatedNode(indentLevel, node, enclosingNode);
        }
        else
        {
            // Any other node type fails the run. No case is written for it, and its successors are
            // not visited from here.
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", node.getGraphicsId(),
							 "Unknown node type.", node);
        }
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioInitialNode
    // Purpose:   Generate the code for the initial node.
    // Inputs:    The indent level, the node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioInitialNode(String indentLevel, ModelNode node,
                                          ModelNode enclosingNode)
    {
        int             id = node.getGraphicsId();
        int             nclosgID = (enclosingNode == null) ? -1
                                   : enclosingNode.getGraphicsId();
        // Only the first outgoing link is followed. Any further links from the start node are
        // ignored.
        Vector          oSet = node.getOutgoingSet();
        if(oSet.size() < 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Start node has no outgoing "
							 +  "link.", node);
            return ;
        }
        int             outNodeID;
        ModelNode outNode = ((ModelLink)oSet.elementAt(0)).getTarget();
        outNodeID = outNode.getGraphicsId();

        os.println(indentLevel + "// Start Node");
        // The marker identifier is built from the target node rather than the start node itself.
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " begin STATE " + buildMarkerUId(modelScenario, outNode)
                   + ".");
        os.println(indentLevel + "case " + id + ":");
        os.println(indentLevel + "{");
        // A correlation set on the start node is applied to the triggering business object before
        // the first step.
        genSetCorrelationId(node, "triggeringBusObj",
                            indentLevel);
        os.println(indentLevel + "\t" + "// Starting node always branchs to "
                   + "the next node.");
        // _codeNext directs the current path to the first real node, whose case is written by the
        // recursive call below.
        os.println(indentLevel + "\t" + "_codeNext(" + outNodeID
                   + ", _currCC);");
        os.println(indentLevel + "}");
        os.println(indentLevel + "break;");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end STATE " + buildMarkerUId(modelScenario, outNode)
                   + "." + "\n");


        genScenarioNode(indentLevel, outNode, enclosingNode);
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioSplitNode
    // Purpose:   Generate the code for the split node.
    // Inputs:    The indent level, the node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioSplitNode(String indentLevel,
                                        ModelNode node,
                                        ModelNode enclosingNode)
    {
        int             id = node.getGraphicsId();
        int             nclosgID = (enclosingNode == null) ? -1
                                   : enclosingNode.getGraphicsId();

        Vector          oSet = node.getOutgoingSet();
        if(oSet.size() < 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Split node has no outgoing"
							 + " link.", node);
            return ;
        }

        // At most MAX_NUM_SPLIT_LINKS outgoing links are accepted. Both the empty and the
        // over-limit cases return before any case is written.
        if(oSet.size() > MAX_NUM_SPLIT_LINKS)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Split node has too many"
							 + " outgoing links.  A maximum of "
							 + MAX_NUM_SPLIT_LINKS + " is allowed.", node);
            return;
        }

        os.println(indentLevel + "// Split node");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " begin STATE " + buildMarkerUId(modelScenario, node)
                   + ".");
        os.println(indentLevel + "case " + id + ":");
        os.println(indentLevel + "{");

        // One path becomes n paths. For three outgoing links the emitted code adds 3 - 1, so the
        // live path count grows by two.
        os.println(indentLevel + "    _executionPathCount += "
                   + oSet.size() + " - 1;");

        int             i;
        int             first = 1;
        int             nxtID;
        // One _codeNext per outgoing link, in link order, so every branch target receives the
        // current context.
        for(i=0;i<oSet.size();i++)
        {
            nxtID = ((ModelLink)oSet.elementAt(i)).getTarget()
                    .getGraphicsId();
            os.println(indentLevel + "\t" + "_codeNext(" + nxtID
                       + ", _currCC);");
        }

        os.println(indentLevel + "}");
        os.println(indentLevel + "break;");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end STATE " + buildMarkerUId(modelScenario, node) + "."
                   + "\n");


        // generate the target states
        for(i=0; i<oSet.size(); i++)
        {
            genScenarioNode(indentLevel, ((ModelLink)oSet.elementAt(i))
                            .getTarget(), enclosingNode);
        }
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioJoinNode
    // Purpose:   Generate the code for the join node.
    // Inputs:    The indent level, the node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioJoinNode(String indentLevel,
                                       ModelNode node,
                                       ModelNode enclosingNode)
    {
        int             id = node.getGraphicsId();
        int             nclosgID = (enclosingNode == null) ? -1
                                   : enclosingNode.getGraphicsId();

	// The number of incoming links is the number of arrivals the emitted code waits for before
	// continuing.
	Vector         iSet = node.getIncomingSet();
        Vector          oSet = node.getOutgoingSet();
        // A join must have exactly one outgoing link. Zero or several is reported and no case is
        // written.
        if(oSet.size() < 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Join node has no outgoing "
							 +  "link.", node);
            return ;
        }
        else if(oSet.size() > 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Join node has too many "
							 + "outgoing links.", node);
            return ;
        }

        int             outNodeID;
        ModelNode outNode = ((ModelLink)oSet.elementAt(0)).getTarget();
        outNodeID = outNode.getGraphicsId();

        os.println(indentLevel + "// Join Node");        
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " begin STATE "
                   + buildMarkerUId(modelScenario, node) + ".");
        os.println(indentLevel + "case " + id + ":");
        os.println(indentLevel + "{");

        os.println(indentLevel + "    // Lookup the joinCount of this state, "
                   + id);
        // The emitted code counts arrivals per join in joinSemaphores, keyed by the node id. With
        // three incoming links, the first two arrivals store 1 and 2 and stop; the third reaches
        // 3, removes the key and continues.
        os.println(indentLevel + "    Integer\t_key = new Integer("
                   + id + ");");
        os.println(indentLevel + "    Integer\t_joinCounter = "
                   + "(Integer)joinSemaphores.get(_key);");
        os.println(indentLevel + "    if (_joinCounter == null)");
        os.println(indentLevel + "        _joinCounter = new Integer(0);");
        os.println(indentLevel + "    _joinCounter = "
                   + "new Integer(_joinCounter.intValue() + 1);");
        os.println(indentLevel + "    if (_joinCounter.intValue() == "
                   + iSet.size() + ")");
        os.println(indentLevel + "    " + "{");
        os.println(indentLevel + "        "
                   + "joinSemaphores.remove(_key);");
        os.println(indentLevel + "        "
                   + "_codeNext(" + outNodeID + ", _currCC);");
        // On the last arrival the next context carries the current node as its previous node and
        // the enclosing node's id, or -1 at top level.
        os.println(indentLevel + "        "
                   + "_enqueueCC(new ContinuationContext(_currCC.executionPathId"
                   + ", " + outNodeID + ", _currCC.nextNode, " + nclosgID
                   + "));");
        os.println(indentLevel + "    " + "}");
        os.println(indentLevel + "    " + "else");
        os.println(indentLevel + "    " + "{");
        os.println(indentLevel + "        "
                   + "// Otherwise we just save the _joinCounter and wait for the next path");
        os.println(indentLevel + "        "
                   + "// of execution to reach here.");
        // An arrival that is not the last stores the count and ends its own path, so the live path
        // count drops by one.
        os.println(indentLevel + "        "
                   + "joinSemaphores.put(_key, _joinCounter);");
        os.println(indentLevel + "        "
                   + "_executionPathCount--;");
        os.println(indentLevel + "    " + "}");
        os.println(indentLevel + "}");
        os.println(indentLevel + "break;");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end STATE "
                   + buildMarkerUId(modelScenario, node) + "." + "\n");


        genScenarioNode(indentLevel, outNode, enclosingNode);
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioSuccessEndNode
    // Purpose:   Generate the code for the successEnd node.
    // Inputs:    The indent level, the node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioSuccessEndNode(String indentLevel,
                                             ModelNode node,
                                             ModelNode enclosingNode)
    {
        int             nclosgID = (enclosingNode == null) ? -1
                                   : enclosingNode.getGraphicsId();
        int             id = node.getGraphicsId();

        os.println(indentLevel + "// End Node ("
                   + ((enclosingNode == null) ? "Top Level" : "Nested") + ")");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " begin STATE " + buildMarkerUId(modelScenario, node)
                   + ".");
        os.println(indentLevel + "case " + id + ":");
        os.println(indentLevel + "{");

        // At top level each end decrements the live path count and the scenario returns once none
        // remain. After a split into three, the third end to run triggers the return.
        if(enclosingNode == null)
        {
            os.println(indentLevel + "        "
                       + "if (--_executionPathCount < 1)");
            os.println(indentLevel + "            "
                       + "return triggeringBusObj;");
        }
        else
        {
            // Inside an activity or iterator, the end hands control back through _codeEndNested,
            // with the parent the model gives for the enclosing node, or -1 when there is none.
            // True marks success.
            ModelActivityElement  superNode = getParentNode(enclosingNode,
                                                            modelScenario);
            int                   superNodeID =
                    (superNode == null) ? -1 : superNode.getGraphicsId();
            os.println(indentLevel + "    "
                       + "_codeEndNested(_currCC, " + superNodeID + ", "
                       + "true);");
        }

        os.println(indentLevel + "}");
        os.println(indentLevel + "break;");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end STATE "
                   + buildMarkerUId(modelScenario, node) + "." + "\n");

    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioFailEndNode
    // Purpose:   Generate the code for the failEnd node.
    // Inputs:    The indent level, the node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioFailEndNode(String indentLevel, ModelNode node,
                                          ModelNode enclosingNode)
    {
        int             nclosgID = (enclosingNode == null) ? -1
                                   : enclosingNode.getGraphicsId();
        int             id = node.getGraphicsId();

        os.println(indentLevel + "// For Fail Node ("
                   + ((enclosingNode == null) ? "Top Level" : "Nested") + ")");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " begin STATE " + buildMarkerUId(modelScenario, node)
                   + ".");
        os.println(indentLevel + "case " + id + ":");
        os.println(indentLevel + "{");

        // subtract the number of active paths.
        os.println(indentLevel + "    "
                   + "_executionPathCount -= "
                   + "_killAllCCOfSameParent(" + nclosgID + ");");
        // At top level a failure throws. The break is left out because Java rejects a statement
        // after a block that always ends in throw as unreachable.
        if(enclosingNode == null)
        {
            os.println(indentLevel + "    "
                       + "throw new CollaborationException"
                       + "(ConsumerException, " + "\"Scenario failed.\");");
            os.println(indentLevel + "}");
        }
        else
        {
            ModelActivityElement    superNode = getParentNode(enclosingNode,
                                                              modelScenario);
            int                  superNodeID =
                    (superNode == null) ? -1 : superNode.getGraphicsId();
            // A nested failure reports false to the parent instead of throwing, so the enclosing
            // activity or iterator decides what happens next.
            os.println(indentLevel + "    " + "_codeEndNested(_currCC, "
                       + superNodeID + ", " + "false);");
            os.println(indentLevel + "}");
            os.println(indentLevel + "break;");
        }
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end STATE " + buildMarkerUId(modelScenario, node)
                   + "." + "\n");

    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioActivityNode
    // Purpose:   Generate the code for the activity node.
    // Inputs:    The indent level, the node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioActivityNode(String indentLevel,
                                           ModelNode node,
                                           ModelNode enclosingNode)
    {
        ModelProcess    child = ((Activity)node).getChild();

        int             id = node.getGraphicsId();
        int             nclosgID = (enclosingNode == null) ? -1
                                   : enclosingNode.getGraphicsId();
        Vector          oSet = node.getOutgoingSet();

        ModelLink    outLink = null;
        int             numNodes = 0;
        // Counts only transition-type Transition links. Exception links and other links are
        // handled separately below.
        for(int i=0; i<oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if(outLink instanceof Transition)
            {
                if(outLink.getLinkType() == ModelLink.LinkTransitionType)
                {
                    numNodes++;
                }
            }
        }

        // Exactly one normal transition is required. That link's target is where control goes
        // after the subdiagram completes.
        if(numNodes > 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Activity subdiagram node"
			     + " can have only one outgoing transition link.", node);
            return ;
        }
        else if(numNodes < 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Activity subdiagram node"
			     + " has no outgoing transition link.", node);
            return ;
        }

        // Stops at the single transition link, so outLink holds it when the loop exits.
        for(int i=0; i<oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if(outLink instanceof Transition)
            {
                if(outLink.getLinkType() == ModelLink.LinkTransitionType)
                {
                    break;
                }
            }
        }
        int             afterCallNodeID;
        ModelNode afterCallNode = outLink.getTarget();
        afterCallNodeID = afterCallNode.getGraphicsId();

        // A subdiagram without a start node passes -1 as the start id and has no child cases
        // generated.
        ModelNode    childNode = child.getInitialNode();
        int             startID = (childNode != null)
                                  ? childNode.getGraphicsId() : -1;
        ModelActivityElement    superNode = getParentNode(enclosingNode,
                                                          modelScenario);
        int                  superNodeID =
                (superNode == null) ? -1 : superNode.getGraphicsId();

        os.println(indentLevel + "// Activity Node");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " begin STATE "
                   + buildMarkerUId(modelScenario, node) + ".");
        os.println(indentLevel + "case " + id + ":");
        os.println(indentLevel + "{");
        int             exceptionCount;

        exceptionCount = 0;
        // Each exception link fills one slot of the emitted handler arrays: _exp gets the
        // exception name and _expHdl the target node id, at the same index.
        for(int i=0;i<oSet.size();i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if(outLink instanceof Transition
                    && outLink.getLinkType() == ModelLink.LinkExceptionType)
            {
                String           exceptionName = outLink.getExceptionName();
                String           afterExpNode = ((ModelLink)oSet.elementAt(i))
                        .getTarget().getGraphicsId() + "";
                os.println(indentLevel + "    "
                           + "_exp[" + (exceptionCount) + "] = "
                           + exceptionName + ";");
                os.println(indentLevel + "    "
                           + "_expHdl[" + (exceptionCount) + "] = "
                           + afterExpNode + ";");
                exceptionCount++;
            }
        }
        // The handler entries are written before this count check. An over-limit node is reported
        // and its case is left without its closing call.
        if(exceptionCount > MAX_NUM_EXCEPTION_LINKS)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id,
			 "Activity subdiagram node has too many exception links.  "
			 + "A maximum of " +  MAX_NUM_EXCEPTION_LINKS + " is allowed.", node);
            return;
        }
        // _codeActivity receives the child's start id, the node to continue with afterwards, the
        // parent id, the handler arrays and how many entries are filled.
        os.println(indentLevel + "    "
                   + "_codeActivity(_currCC, " + startID + ", "
                   + afterCallNodeID + ", " + superNodeID + ", " + "_exp, "
                   + "_expHdl, " + exceptionCount + ");");
        os.println(indentLevel + "}");
        os.println(indentLevel + "break;");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end STATE "
                   + buildMarkerUId(modelScenario, node) + "." + "\n");


        // Successors stay in the same enclosing context as this node.
        for(int i=0; i<oSet.size(); i++)
        {
            genScenarioNode(indentLevel, ((ModelLink)oSet.elementAt(i))
                            .getTarget(), enclosingNode);
        }

        // The child diagram is generated with this node as its enclosing node, so its end nodes
        // emit _codeEndNested and its break nodes use this node's outgoing link.
        if(childNode != null)
        {
            genScenarioNode(indentLevel, childNode, node);
        }
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioRepeatedNode
    // Purpose:   Generate the code for the iterator node.
    // Inputs:    The indent level, the node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioRepeatedNode(String indentLevel, ModelNode node,
                                           ModelNode enclosingNode)
    {
        RepeatedActivity    repeatNode = (RepeatedActivity)node;
        os.println(indentLevel + "// Iterator Node");
        // The iterator type selects one of three generators. An unknown type fails the run and no
        // case is written.
        switch(repeatNode.getIteratorType())
        {
            case RepeatedActivity.IteratorAttributeType:
                genScenarioAttributeIteratorNode(indentLevel, repeatNode,
                                                 enclosingNode);
                break;
            case RepeatedActivity.IteratorObjectType:
                genScenarioSubChildIteratorNode(indentLevel, repeatNode,
                                                enclosingNode);
                break;
            case RepeatedActivity.IteratorLoopType:
                genScenarioLoopIteratorNode(indentLevel, repeatNode,
                                            enclosingNode);
                break;
            default:
                isCompilationSucceed = false;
                addReturnMessage("Internal Error", node.getGraphicsId(),
								 "Unknow link type of a Iterator node.", node);
        }

    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioSubChildIteratorNode
    // Purpose:   Generate the code for the SubChild Iterator node.
    // Inputs:    The indent level, the iterator node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioSubChildIteratorNode(String indentLevel,
							RepeatedActivity repeatedCall, ModelNode enclosingNode)
    {
        ModelProcess	child = repeatedCall.getChild();

        int    id = repeatedCall.getGraphicsId();                      // Graphics ID of repeated call node

        int    nclosgID = (enclosingNode == null) ? -1
                          : enclosingNode.getGraphicsId();

        // Element id of Iterator node. It will be used as key to store the
        // current index of the iteration
        String eleIndex = "\"Iterator".concat(id + "\"");
        // Expected in the form object.attribute. For example, "Order.Lines" yields object Order
        // and attribute Lines.
        String busObjName = repeatedCall.getIteratorBusinessObj();
        String varName=  repeatedCall.getIteratorVariable();

        Vector oSet = repeatedCall.getOutgoingSet();
        ModelLink outLink = null;
        int numNodes = 0;

        int index = busObjName.indexOf(".");

        // Rejects a value with no dot or ending in a dot. Only this check among the validations
        // here reports without clearing isCompilationSucceed.
        if((index == -1) || (index >= (busObjName.length() - 1)))
        {
            addReturnMessage("Diagram Error", id, "Missing attribute name in" 
			     + " the sub-object iterator.", repeatedCall);
            return;
        }

        String objName = busObjName.substring(0, index);
        String attrName = busObjName.substring(index + 1);

        // Counts the normal transition links. Exactly one is required, as for an activity node.
        for(int i = 0; i < oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if((outLink instanceof Transition) &&
                (outLink.getLinkType() == ModelLink.LinkTransitionType))
            {
                numNodes++;
            }
        }
        if(numNodes > 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node can have"
			     + " only one outgoing transition link.", repeatedCall);
            return;
        }
        else if(numNodes < 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node has no"
							 + " outgoing transition link.", repeatedCall);
            return;
        }

        if((objName == null) || (objName.trim().length() == 0))
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node doesn't have"
							 + " a BusObj specified.", repeatedCall);
            return;
        }

        if((varName == null) || (varName.trim().length() == 0))
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node doesn't have"
							 + " an iterator variable specified.", repeatedCall);
            return;
        }

        if((attrName == null) || (attrName.trim().length() == 0))
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node doesn't have"
							 + " an attribute name specified.", repeatedCall);
            return;
        }

        int    inodeID; //target graphics ID of repeated call node
        // Stops at the single transition link, whose target becomes the node reached when the
        // iteration ends.
        for(int i = 0; i < oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if((outLink instanceof Transition) &&
                (outLink.getLinkType() == ModelLink.LinkTransitionType))
            {
                break;
            }
        }
        inodeID = outLink.getTarget().getGraphicsId();

        ModelNode childNode = child.getInitialNode();
        int initialID = (childNode != null) ? childNode.getGraphicsId() : -1;

        ModelActivityElement superNode = getParentNode(enclosingNode, modelScenario);
        int superNodeID = (superNode == null) ? -1 : superNode.getGraphicsId();

        os.println(indentLevel + "//**+**+** gencode marker:"
				   + " begin STATE "
				   + buildMarkerUId(modelScenario, repeatedCall) + ".");
        os.println(indentLevel + "case " + id + ":");
        os.println(indentLevel + "{");

        // Builds the same exception handler table as an activity node, indexed in link order.
        int exceptionCount = 0;

        for(int i=0; i<oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if(outLink instanceof Transition
                    && outLink.getLinkType() == ModelLink.LinkExceptionType)
            {
                String exceptionName = outLink.getExceptionName();
                String afterExpNode = ((ModelLink)oSet.elementAt(i))
					  							.getTarget().getGraphicsId() + "";
                os.println(indentLevel + "    "
					       + "_exp[" + (exceptionCount) + "] = "
					       + exceptionName + ";");
                os.println(indentLevel + "    "
					       + "_expHdl[" + (exceptionCount) + "] = "
					       + afterExpNode + ";");
                exceptionCount++;
            }
        }

        if(exceptionCount > MAX_NUM_EXCEPTION_LINKS)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id,"Iterator node has too many"
							+ " exception links.  A maximum of "
							+ MAX_NUM_EXCEPTION_LINKS + " is allowed.",
							repeatedCall);
            return;
        }
        // The iterator variable receives the next child object. The object name is written as a
        // Java expression, the attribute name as a string literal, and the element key such as
        // "Iterator42" (for id 42) stores the iteration position.
        os.println(indentLevel + "    " +
					varName + " = _codeChildObjIterator(_currCC, "
					+ initialID + ", " + inodeID + ", " +
					superNodeID + ", _exp, _expHdl, " + exceptionCount +
					", " + eleIndex + ", " + objName + ", \"" +
					attrName + "\");");
        os.println(indentLevel + "}");
        os.println(indentLevel + "break;");
        os.println(indentLevel + "//**+**+** gencode marker:"
				   + " end STATE "
				   + buildMarkerUId(modelScenario, repeatedCall) +
				   "." + "\n");

        // Successors stay in the enclosing context. The child body is generated with this iterator
        // as its enclosing node, which is how its breaks and ends find it.
        for(int i=0; i<oSet.size(); i++)
        {
            genScenarioNode(indentLevel, ((ModelLink)oSet.elementAt(i)).
							getTarget(), enclosingNode);
        }

        if(childNode != null)
        {
            genScenarioNode(indentLevel, childNode, repeatedCall);
        }
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioAttributeIteratorNode
    // Purpose:   Generate the code for the Attribute Iterator node.
    // Inputs:    The indent level, the iterator node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genScenarioAttributeIteratorNode(String indentLevel, RepeatedActivity repeatedCall, ModelNode enclosingNode)
    {
        ModelProcess child = repeatedCall.getChild();

        int id = repeatedCall.getGraphicsId();                       //Graphics ID of repeated call node

        int nclosgID = (enclosingNode == null) ? -1 : enclosingNode.getGraphicsId();

        // Element id of Iterator node. It will be used as key to store the
        // current index of the iteration
        String eleIndex = "\"Iterator".concat(id + "\"");

        // The whole value is written into the generated call as a Java expression, so it must be
        // valid source at that point.
        String busObjAttrName = repeatedCall.getIteratorBusinessObj();
        String varName=  repeatedCall.getIteratorVariable();

        Vector oSet = repeatedCall.getOutgoingSet();
        ModelLink outLink = null;
        int numNodes = 0;
        for(int i = 0; i < oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if((outLink instanceof Transition) &&
                (outLink.getLinkType() == ModelLink.LinkTransitionType))
            {
                numNodes++;
            }
        }

        if(numNodes > 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node can have "
							 + "only one outgoing transition link.", repeatedCall);
            return;
        }
        else if(numNodes < 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node has no "
							 + "outgoing transition link.", repeatedCall);
            return;
        }

        // Rejects a missing business object value. The iterator variable is checked next.
        if((busObjAttrName == null) || (busObjAttrName.trim().length() == 0))
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node doesn't have"
							 + " a BusObj specified.", repeatedCall);
            return;
        }

        if((varName == null) || (varName.trim().length() == 0))
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node doesn't have"
							 + " an iterator variable specified.", repeatedCall);
            return;
        }

        int    inodeID; //target graphics ID of repeated call node

        for(int i = 0; i < oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if(( outLink instanceof Transition) &&
				   (outLink.getLinkType() == ModelLink.LinkTransitionType ))
            {
                break;
            }
        }

        // Target of the single transition link, where control goes when the iteration ends.
        inodeID = outLink.getTarget().getGraphicsId();

        os.println(indentLevel + "//**+**+** gencode marker:"
				   + " begin STATE "
				   + buildMarkerUId(modelScenario, repeatedCall) + ".");
        os.println(indentLevel + "case " + id + ":");
        os.println(indentLevel + "{");

        ModelNode childNode = child.getInitialNode();
        int initialID = (childNode != null) ? childNode.getGraphicsId() : -1;

        ModelActivityElement superNode = getParentNode(enclosingNode, modelScenario);
        int superNodeID = (superNode == null) ? -1 : superNode.getGraphicsId();

        int exceptionCount = 0;

        for(int i=0; i<oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if(outLink instanceof Transition
                    && outLink.getLinkType() == ModelLink.LinkExceptionType)
            {
                String exceptionName = outLink.getExceptionName();
                String afterExpNode = ((ModelLink)oSet.elementAt(i)).
                                      getTarget().getGraphicsId() + "";
                os.println(indentLevel + "    " + "_exp[" + (exceptionCount) +
                                               "] = " + exceptionName + ";");
                os.println(indentLevel + "    " + "_expHdl[" +
                                               (exceptionCount) + "] = " + afterExpNode + ";");
                exceptionCount++;
            }
        }

        if(exceptionCount > MAX_NUM_EXCEPTION_LINKS)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node has too many"
							 + " exception links.  A maximum of "
							 + MAX_NUM_EXCEPTION_LINKS + " is allowed.", repeatedCall);
            return;
        }

        // The iterator variable receives the current attribute value from _codeAttrIterator. The
        // call also gets the child start id, the exit target, the parent, the handler table and
        // the quoted element key.
        os.println(indentLevel + "    " +
                   varName +
                   " = _codeAttrIterator(_currCC, " + initialID + ", " +
                   inodeID + ", " + superNodeID + ", _exp, _expHdl, " +
                   exceptionCount + ", " + eleIndex + ", " +
                   busObjAttrName + ");");

        os.println(indentLevel + "}");
        os.println(indentLevel + "break;");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end STATE " + buildMarkerUId(modelScenario, repeatedCall) + "."
                   + "\n");

        for(int i=0; i<oSet.size(); i++)
        {
            genScenarioNode(indentLevel,
                            ((ModelLink)oSet.elementAt(i)).
                            getTarget(), enclosingNode);
        }
        if(childNode != null)
        {
            genScenarioNode(indentLevel, childNode, repeatedCall);
        }

    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genScenarioLoopIteratorNode
    // Purpose:   Generate the code for the Loop Iterator node.
    // Inputs:    The indent level, the iterator node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~

    protected void genScenarioLoopIteratorNode(String indentLevel, RepeatedActivity repeatedCall, ModelNode enclosingNode)
    {
        ModelProcess child = repeatedCall.getChild();

        int id = repeatedCall.getGraphicsId();                      //Graphics ID of repeated call node

        int nclosgID = (enclosingNode == null) ? -1 : enclosingNode.getGraphicsId();

        // Start, condition and increment are pasted into the generated code as Java fragments, so
        // each must be non-empty source text.
        String iterCond = repeatedCall.getIteratorCondition();
        String iterIncr = repeatedCall.getIteratorIncrement();
        String iterStart = repeatedCall.getIteratorStart();
        String eleIndex = "\"Iterator".concat(id + "\"");        // Element id of Iterator node

        Vector oSet = repeatedCall.getOutgoingSet();
        ModelLink outLink = null;
        int numNodes = 0;
        for(int i = 0; i < oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if((outLink instanceof Transition) &&
                (outLink.getLinkType() == ModelLink.LinkTransitionType))
            {
                numNodes++;
            }
        }
        if(numNodes > 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node can have "
							 + "only one outgoing transition link.", repeatedCall);
            return;
        }
        else if(numNodes < 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node has no "
							 + "outgoing transition link.", repeatedCall);
            return;
        }

        // All three loop fragments are required. Each is checked in turn and the first missing one
        // is reported.
        if((iterStart == null) || (iterStart.trim().length() == 0))
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node doesn't have"
							 + " a Start condition  specified.", repeatedCall);
            return;
        }

        if((iterCond == null) || (iterCond.trim().length() == 0))
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node doesn't have"
							 + " an Condition variable specified.", repeatedCall);
            return;
        }

        if((iterIncr == null) || (iterIncr.trim().length() == 0))
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node doesn't have"
							 + " an increment specified.", repeatedCall);
            return;
        }

        int    inodeID; //target graphics ID of repeated call node

        for(int i = 0; i < oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if((outLink instanceof Transition) &&
				(outLink.getLinkType() == ModelLink.LinkTransitionType))
            {
                break;
            }
        }
        inodeID = outLink.getTarget().getGraphicsId();

        ModelNode childNode = child.getInitialNode();
        int initialID = (childNode != null) ? childNode.getGraphicsId() : -1;
        ModelActivityElement superNode = getParentNode(enclosingNode, modelScenario);
        int superNodeID =    (superNode == null) ? -1 : superNode.getGraphicsId();

        os.println(indentLevel + "//**+**+** gencode marker:"
				    + " begin STATE "
				    + buildMarkerUId(modelScenario, repeatedCall) + ".");
        os.println(indentLevel + "case " + id + ":");
        os.println(indentLevel + "{");

        int exceptionCount = 0;
        for(int i=0; i<oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if(outLink instanceof Transition && 
					outLink.getLinkType() == ModelLink.LinkExceptionType)
            {
                String exceptionName = outLink.getExceptionName();
                String afterExpNode = ((ModelLink)oSet.elementAt(i)).
                                      getTarget().getGraphicsId() + "";
                os.println(indentLevel + "    " + "_exp[" + (exceptionCount) +
                                               "] = " + exceptionName + ";");
                os.println(indentLevel + "    " + "_expHdl[" +
                                               (exceptionCount) + "] = " + afterExpNode + ";");
                exceptionCount++;
            }
        }

        if(exceptionCount > MAX_NUM_EXCEPTION_LINKS)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Iterator node has too many"
							 + " exception links.  A maximum of "
							 + MAX_NUM_EXCEPTION_LINKS + " is allowed.", repeatedCall);
            return;
        }

        // When _codeNextStep returns true, the emitted code jumps straight to the next loop pass.
        os.println(indentLevel + "    " + "if(_codeNextStep( _currCC, "
                   + initialID + ", " + inodeID + "))");
        os.println(indentLevel + "    "
                   + "    " + "continue;");


        //If it is the beginning of loop
        os.println(indentLevel + "    "
                   + "if (_currCC.internalState == ContinuationContext.BEGIN){");
        os.println(indentLevel + "    "
                   + "    " + "_codeLoopIteratorCreate(\"Iterator_"
                   + id + "\" ," + repeatedCall.getIteratorStart() + ");");

        os.println(indentLevel + "    " + "}");

        // A failed request routes the stored exception through the handler table and the parent
        // id.
        os.println(indentLevel + "    " + "    "
                   + "if (_currCC.requestStatus == ContinuationContext.FAIL){");

        os.println(indentLevel + "    " + "    "
                   + "    " +
		   "_codeException(_currCC.exceptionObject, _exp, " + "_expHdl, " + exceptionCount +
		   ", " + "_currCC, " + superNodeID + ");");

        os.println(indentLevel + "    " + "    " + "}");
        os.println(indentLevel + "    " + "    " + "else"
                   + "{");

        // Otherwise the counter is read and tested against the condition fragment. For start 0,
        // condition "< 5" and increment 1, the emitted test is "if(_loopIndex < 5)" and the step
        // call advances by 1.
        os.println(indentLevel + "    " + "    " + "    " +
		   "int _loopIndex = _codeLoopIteratorValue(\"Iterator_" + id + "\");");

        os.println(indentLevel + "    " + "    " + "    "
                   + "if(_loopIndex " +
		   repeatedCall.getIteratorCondition() + ")");

        os.println(indentLevel + "    " + "    " + "    "
                   + "    " +
                   "_loopIndex = _codeNextLoopIteratorStep(\"Iterator_" + id + "\", _currCC, " +
		   initialID + ", _loopIndex, " + repeatedCall.getIteratorIncrement() + ");");

	// When the condition fails, the loop is ended and control goes to the exit target inodeID.
	os.println(indentLevel + "    " + "    " + "    " + "else");
        os.println(indentLevel + "    " + "    " + "    "
                   + "    " +
		   "_codeEndLoopIteratorStep(\"Iterator_" + id + "\", " + "_currCC, " +
                   "" + inodeID + ");");

        os.println(indentLevel + "    " + "    " + "}");
        os.println(indentLevel + "}");
        os.println(indentLevel + "break;");
        os.println(indentLevel + "//**+**+** gencode marker:"
				   + " end STATE "
				   + buildMarkerUId(modelScenario, repeatedCall) + "."
				   + "\n");

        // Successors stay in the enclosing context. The loop body is generated with this iterator
        // as its enclosing node.
        for(int i=0; i<oSet.size(); i++)
        {
            genScenarioNode(indentLevel, ((ModelLink)oSet.elementAt(i)).
							getTarget(), enclosingNode);
        }
        if(childNode != null)
        {
            genScenarioNode(indentLevel, childNode, repeatedCall);
        }
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genBreakNode
    // Purpose:   Generate the code for the break node.
    // Inputs:    The indent level, the node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genBreakNode(String indentLevel, BreakNode node,
                                ModelNode enclosingNode)
    {
        int             id = node.getGraphicsId();
        int             nclosgID = (enclosingNode == null) ? -1
                                   : enclosingNode.getGraphicsId();

        // A break node is only valid inside an iterator or activity, and its target is taken from
        // the enclosing node's single outgoing link; a break with no enclosing node is reported
        // as a diagram error.
        if(enclosingNode == null)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Break node must be inside an"
			     + " Iterator or Subdiagram node.", node);
            return ;
        }
        // The break's target is taken from the enclosing node's links, not from the break node's
        // own links.
        Vector          oSet = enclosingNode.getOutgoingSet();
        // Builds the same quoted key the attribute and sub-object iterators use for their element
        // index, for example "Iterator42" for enclosing id 42.
        String   repeatedCall = "\"Iterator" + nclosgID + "\"";

        // The enclosing node must have exactly one outgoing link. Zero or several is reported
        // against the break node.
        if(oSet.size() < 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error",id 
			     , "Iterator or Subdiagram node has no outgoing link.", node);
            return ;
        }
        else if(oSet.size() > 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error",id,
			     "Iterator or Subdiagram node has more than " + "one outgoing link.", node);
            return ;
        }
        int             outNodeID;

        ModelNode  outNode = ((ModelLink)oSet.elementAt(0)).getTarget();

        outNodeID = outNode.getGraphicsId();
        os.println(indentLevel + "// End Node ("
                   + ((enclosingNode == null) ? "Top Level" : "Nested") + ")");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " begin STATE " + buildMarkerUId(modelScenario, node)
                   + ".");
        os.println(indentLevel + "case " + id + ":");
        os.println(indentLevel + "{");

        // _codeBreak receives the exit target and the iterator key. No successors are generated
        // from a break node.
        os.println(indentLevel + "    "
                   + "_codeBreak(_currCC, " + outNodeID + ", " + repeatedCall
                   + ");");
        os.println(indentLevel + "}");
        os.println(indentLevel + "break;");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end STATE " + buildMarkerUId(modelScenario, node)
                   + "." + "\n");

    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genActionNode
    // Purpose:   Generate the code for an action node.
    // Inputs:    The indent level, the action node and its enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genActionNode(String indentLevel, Action node,
                                 ModelNode enclosingNode)
    {
        int             id = node.getGraphicsId();
        int             nclosgID = (enclosingNode == null) ? -1
                                   : enclosingNode.getGraphicsId();

        Vector          oSet = node.getOutgoingSet();

        int             numNodes = 0;
        // Counts only normal transition links. Exception and message links are not branches.
        for(int i=0;i<oSet.size();i++)
        {
            ModelLink    outLink = (ModelLink)oSet.elementAt(i);
            if(outLink instanceof Transition)
            {
                if(outLink.getLinkType() == ModelLink.LinkTransitionType)
                {
                    numNodes++;
                }
            }
        }
        // Accepts 1 to MAX_NUM_TRANSITION_LINKS branches. Outside that range nothing is written
        // for the node.
        if(numNodes < 1)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Action node has no outgoing"
							 + " transition link.", node);
            return ;
        }
        else if(numNodes > MAX_NUM_TRANSITION_LINKS)
        {
            isCompilationSucceed = false;
            addReturnMessage("Diagram Error", id, "Action node has too many"
							 + " transition links.  A maximum of "
							 + MAX_NUM_TRANSITION_LINKS + " is allowed.", node);
            return;
        }
        os.println(indentLevel + "// Action Node");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " begin STATE "
                   + buildMarkerUId(modelScenario, node) + ".");
        os.println(indentLevel + "case " + id + ":");
        os.println(indentLevel + "{");

        // Branch variables and the current-exception setup are written before the try, so both the
        // try body and the catch can use them.
        genActionBranchVariables(indentLevel + "    ", oSet);
        genActionCurrException(indentLevel + "    ",
                               node.getIncomingSet(),
                               "CollaborationException");

        os.println(indentLevel + "    " + "try");
        os.println(indentLevel + "    " + "{");
        // The user code and the service call run only while the context is in the BEGIN state.
        // Later passes through this case skip them and go on to evaluate the branches.
        os.println(indentLevel + "        "
                   + "if (_currCC.internalState == ContinuationContext.BEGIN)");
        os.println(indentLevel + "        " + "{");

        genActionCodeFragment(indentLevel + "            ", node);
        genServicePort(indentLevel + "            ", node);

        os.println(indentLevel + "        " + "}");
        os.println(indentLevel + "        "
                   + "_codeReqDone(_currCC);");

        genActionEvaluateBranches(indentLevel + "        ", oSet, node
                                  , modelScenario);
        os.println(indentLevel + "    " + "}");
        os.println(indentLevel + "    " + "catch(Exception e)");
        os.println(indentLevel + "    " + "{");
        // The catch routes any exception through this node's exception links, then continues the
        // loop so the branching below is skipped for that pass.
        genException(indentLevel + "        ", node, oSet, enclosingNode);
        os.println(indentLevel + "        " + "continue;");
        os.println(indentLevel + "    " + "}");

        // Branch count validation and branching follow the try, so they run only when it completed
        // without an exception.
        genActionValidateBranchCount(indentLevel + "    ", oSet);
        genActionBranching(indentLevel + "    ", oSet, enclosingNode);

        os.println(indentLevel + "}");

        os.println(indentLevel + "break;");
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end STATE "
                   + buildMarkerUId(modelScenario, node) + "." + "\n");

        ModelNode  targetNode;

        // Message links lead to service ports, which are written inline by genServicePort. Every
        // other outgoing link's target is generated in the same enclosing context.
        for(int i=0; i<oSet.size(); i++)
        {
            ModelLink    outLink = (ModelLink)oSet.elementAt(i);
            if(outLink instanceof Message)
            {
                // do nothing!!!!!
            }
            else
            {
                targetNode = outLink.getTarget();
                genScenarioNode(indentLevel, targetNode, enclosingNode);
            }
        }
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genActionBranchVariables
    // Purpose:   Generate the variable declarations used during transition link
    //            evaluation.
    // Inputs:    The indent level, and the collection of outgoing branches.
    //~~~~~~~~~~~~~~~~~~
    protected void genActionBranchVariables(String indentLevel, Vector oSet)
    {
        // to be implemented in the specific generators
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genActionCodeFragment
    // Purpose:   Generate the code fragment at the action node.
    // Inputs:    The action node.
    //~~~~~~~~~~~~~~~~~~
    protected void genActionCodeFragment(String indentLevel, Action node)
    {
        CodeFragment    impl = node.getImplementation();
        int             id = node.getGraphicsId();

        // With no implementation or no action sequence, only the marker pair is written.
        String          actSqnc = null;
        if(impl != null)
        {
            actSqnc = impl.getActionSequence();
        }
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " begin CODE " + buildMarkerUId(modelScenario, node)
                   + ".");
        if(actSqnc != null)
        {
            os.println(actSqnc);
        }
        os.println(indentLevel + "//**+**+** gencode marker:"
                   + " end CODE " + buildMarkerUId(modelScenario, node) + ".");
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genServicePort
    // Purpose:   Generate the code fragment for the the service port.
    // Inputs:    The action node.
    //~~~~~~~~~~~~~~~~~~
    protected void genServicePort(String indentLevel, Action node)
    {
        int             id = node.getGraphicsId();

        Vector          oSet = node.getOutgoingSet();
        int             i;
        ModelLink    outLink = null;
        // Finds the first Message link. If there is none, i ends equal to the size and nothing is
        // written.
        for(i=0; i<oSet.size(); i++)
        {
            outLink = (ModelLink)oSet.elementAt(i);
            if(outLink instanceof Message)
            {
                break;
            }
        }

        if(i < oSet.size())
        {
            // A message link's target must be a service node. Its request and compensation names,
            // verbs and reference names feed the generated calls.
            ModelService    servPort = (ModelService)(((Message)outLink)
                                      .getTarget());
            int             portID = servPort.getGraphicsId();

            String    varNameFrReqBusObj = servPort.getRegBusObjName();
            String    busObjVerb = servPort.getRegBusObjVerb();
            String    refNm1 = servPort.getRegBusObjRefName();


            String    compVarNm = servPort.getCompBusObjName();
            String    compBusObjVerb = servPort.getCompBusObjVerb();
            String    refNm2 = servPort.getCompBusObjRefName();

            os.println(indentLevel + "//**+**+** gencode marker: begin "
                       + "SERVICE-PORT "
                       + buildMarkerUId(modelScenario, servPort) + ".");
            os.println(indentLevel + "{");

            // now insert the following code.
            os.println(indentLevel + "    " + "_currCC.internalState = "
                       + "ContinuationContext.REQUEST_COMPLETED;");

            // generate timeout code.
            genTimeout(servPort, indentLevel);
            genSetCorrelationId(servPort, varNameFrReqBusObj,
                                indentLevel);

            // A receive port emits asyncReceive with the matching attributes and the timeout.
            // Every other port is treated as a send.
            if(servPort instanceof ModelReceiveCall)
            {
                os.println(indentLevel + "    "
                           + "asyncReceive(\"" + refNm1 + "\", "
                           + varNameFrReqBusObj + ", \"" + busObjVerb
                           + "\", _currMatchingAttributes, _currTimeout, _currCC);");
            }
            else
            {
                ModelSendCall    sendPort = (ModelSendCall)servPort;
                if(!sendPort.isSync())
                {
                    // An asynchronous send with a compensation reference passes both the request
                    // and the compensation to asyncSend.
                    if((refNm2 != null) && (refNm2.trim().length() != 0))
                    {
                        os.println();
						os.println(indentLevel + "asyncSend(\"" + refNm1 + "\", "
							+ varNameFrReqBusObj + ", \"" + busObjVerb + "\","
							+ "\"" + refNm2 + "\", " + compVarNm + ", \""
							+ compBusObjVerb + "\"" +", _currCC);");
                    }
                    else
                    {
                        // Without a compensation, debug builds write a marker comment instead of
                        // the call, so tests run without contacting a service.
                        if(!isDebug)
                        {
                        	os.println(indentLevel + "    "
                               + "asyncSend(\"" + refNm1 + "\", "
                               + varNameFrReqBusObj + ", \"" + busObjVerb
                               + "\", _currCC);");
                        }
                        else
                        {
                        	os.println(indentLevel + "    " + "//we do not put a service call here when testing");
                        }
                          // With a transaction level above zero, a send without a compensation
                          // whose verb is not Retrieve adds a warning, not an error.
                          if ((transactionLevel > 0) && (!(busObjVerb.equals("Retrieve"))))
                          {
                             addWarningMessage("Diagram Warning", portID, "Missing compensation operation for transactional collaboration.", servPort);
                            isCompensationMissing = true;
                          }
                    }
                }
                else
                {
                    if((refNm2 != null) && (refNm2.trim().length() != 0))
                    {
                        // The buffer name is unique per action node. For action id 15 the emitted
                        // code declares sendOutput15, stores the send result in it, then copies it
                        // back into the request business object.
                        String bufferName = "sendOutput" + id;
                        os.println(indentLevel + "    " + "BusObj "+ bufferName + " = null;");
                        os.println();

                        os.println(indentLevel + "    "+ bufferName
                                   + " = send(\""
                                   + refNm1 + "\", " + varNameFrReqBusObj + ", \""
                                   + busObjVerb  + "\"," + "\"" + refNm2 + "\", "
                                   + compVarNm  + ", " + "\"" + compBusObjVerb + "\","
                                   + "_currCC, _currTimeout);");
                        os.println(indentLevel + "    "+ varNameFrReqBusObj +
                                   ".copy(" + bufferName+ ");" );
                    }
                    else
                    {
						// The synchronous send without compensation follows the same debug and
						// warning rules as the asynchronous one.
						if(!isDebug)
						{
                        	os.println(indentLevel + "    " + "send(\"" + refNm1
                                   + "\", " + varNameFrReqBusObj + ", \"" + busObjVerb
                                   + "\", _currCC, _currTimeout);");
						}
						else
						{
							os.println(indentLevel + "    " + "//we do not put a service call here when testing");
						}
                        
                        if((transactionLevel > 0) && (!(busObjVerb.equals("Retrieve"))))
                        {
                            addWarningMessage("Diagram Warning", portID, "Missing compensation operation for transactional collaboration.", servPort);
                            isCompensationMissing = true;
                        }
                    }
                }
            }

			// Outside debug builds, continue ends this pass of the emitted loop right after the
			// request is issued. Debug builds fall through to request completion and branching in
			// the same pass.
			if(!isDebug)
			{
            	os.println(indentLevel + "    " + "continue;");
			}
            
            // end the block
            os.println(indentLevel + "}");

            os.println(indentLevel + "//**+**+** gencode marker: end "
                       + "SERVICE-PORT "
                       + buildMarkerUId(modelScenario, servPort) + "." + "\n");
        }
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genSetCorrelationId
    // Purpose:   Generate the code to set correlation ID in the correlation set
    // Inputs:    The node, the business object variable name, and the
    //            indent level
    //~~~~~~~~~~~~~~~~~~

	protected void genSetCorrelationId(ModelNode node, String busObjName,
                                       String indentLevel)
    {
        Object    obj = null;
        CorrelationSet    corrSet;

        // taking out the correlation set from the node
        if(node instanceof ModelService)
        {
            corrSet = ((ModelService)node).getCorrelationSet();
        }
        else
        {
            corrSet = ((Initial)node).getCorrelationSet();
        }

        // if this is more than once for each correlation set
        if(corrSet != null && isInit && corrSet.isInit() == true)
        {
            isCompilationSucceed = false;
            addReturnMessage("Collaboration Error", -1, "Error: Multiple initialization of correlation sets;", null);
            return;
        }

		if(corrSet != null)
		{
			isInit = true;
			Vector    allAttrNames = corrSet.getAllAttrNames();
			Vector    vars = corrSet.getAllVarNames();

			// Matching attributes are emitted only for service nodes. The generated receive call
			// uses them to select incoming objects.
			if(node instanceof ModelService)
			{
				genMatchingAttributes(corrSet, indentLevel);
			}

            // initializing bus object with correlation attribute values
            os.println(indentLevel
					   + "        //initialize the business object with the correlation attributes");

            // Attribute names and variable names are paired by index. An initializing set reads
            // attributes into variables, for example ordId =
            // (String)triggeringBusObj.get("OrderId");. Otherwise the variables are written into
            // the object with set.
            for(int i=0; i < allAttrNames.size(); i++)
            {
                if(corrSet.isInit() == true)
                {
                    os.println(indentLevel + "        " + vars.get(i) + " = " +
							   "(String)" + busObjName + ".get(\"" + allAttrNames.get(i) + "\");");
                }
                else
                {
                    os.println(indentLevel + "        " + busObjName + ".set(\"" +
							   allAttrNames.get(i) + "\", " + vars.get(i) + ");");
                }
            }
        }
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genTimeout
    // Purpose:   Generate time out values
    // Inputs:    Service ModelNode and indent level
    //~~~~~~~~~~~~~~~~~~

    protected void genTimeout(ModelService node, String indentLevel)
    {

        ModelTimeout timeout = node.getTimeout();
        if (timeout != null)
        {
			// Constant and variable timeouts are pasted as expressions. A property timeout is read
			// from configuration and parsed as an Integer. Not used gives 0. Any other type leaves
			// _currTimeout declared but unassigned.
			int tempType = timeout.getType();

            os.println(indentLevel + "    int _currTimeout;");

            switch (tempType)
            {
                case ModelTimeout.CONSTANT_TYPE:
                   os.println(indentLevel + "    _currTimeout = " + timeout.getValue() + ";");
                   break;
                case ModelTimeout.PROPERTY_TYPE:
                   os.println(indentLevel + "    Integer _tout = new Integer(getConfigProperty(\"" + timeout.getValue() + "\"));");
                   os.println(indentLevel + "    _currTimeout = _tout.intValue();");

                   break;
                case ModelTimeout.VAR_TYPE:
                   os.println(indentLevel + "    _currTimeout = " + timeout.getValue() + ";");
                   break;
                case ModelTimeout.NOTUSED_TYPE:
                   os.println(indentLevel + "    _currTimeout = 0;");
                   break;
            }
        }
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genMatchingAttributes
    // Purpose:   Generate attributes to be used in retrieving the received bus objects
    // Inputs:    The correlation set and indent level
    //~~~~~~~~~~~~~~~~~~

    protected void genMatchingAttributes(CorrelationSet corrSet, String indentLevel)
    {

    	Vector allAttrNames = corrSet.getAllAttrNames();
	    int matchingAttrNum = allAttrNames.size();

		// Two attributes, for example, emit an array of length 2 filled at indices 0 and 1 with
		// the quoted names. A set with no attributes emits null.
		if(matchingAttrNum != 0)
		{
		    os.println(indentLevel + "    String[] _currMatchingAttributes = new String[" +  matchingAttrNum + "];");
	        for (int i = 0; i < matchingAttrNum; i++)
    	    {
		        os.println(indentLevel + "    _currMatchingAttributes[" + i +  "] = " + "\"" + allAttrNames.get(i) + "\"" + ";");
		    }
		}
		else
		{
			os.println(indentLevel + "    String[] _currMatchingAttributes = null;");
		}
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genActionValidateBranchCount
    // Purpose:   Generate the validation code to insure that only one branch is
    //            selected.
    // Inputs:    The indent level, and the collection of outgoing branches.
    //~~~~~~~~~~~~~~~~~~
    protected void genActionValidateBranchCount(String indentLevel, Vector oSet)
    {
        // to be implemented in the specific generators
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genActionBranching
    // Purpose:   Generate the branching code.
    // Inputs:    The indent level, the collection of outgoing branches, and
    //            the enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genActionBranching(String indentLevel, Vector oSet,
                                      ModelNode enclosingNode)
    {
        int             numLnks = 0;
        int             nxtID;

        // Only normal transitions fill _bcNext, in link order, so the indices are dense. Targets
        // 21 and 34 give _bcNext[0] = 21; _bcNext[1] = 34; and _codeBranch(_bc, _bcNext, 2,
        // _currCC).
        for(int i=0; i<oSet.size(); i++)
        {
            ModelLink    outLink = (ModelLink)oSet.elementAt(i);
            if(outLink instanceof Transition)
            {
                if(outLink.getLinkType() == ModelLink.LinkTransitionType)
                {
                    nxtID = outLink.getTarget().getGraphicsId();
                    os.println(indentLevel + "_bcNext[" + (numLnks) + "] = "
                               + nxtID + ";");
                    numLnks++;
                }
            }
        }

        os.println(indentLevel + "_codeBranch(_bc, _bcNext, "
                   + numLnks + ", _currCC);");
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genException
    // Purpose:   Generate the code to setup the exception handler.
    // Inputs:    The indent level, the node, return link nodes
    //            (used to get exception return link information), and the
    //            enclosing node.
    //~~~~~~~~~~~~~~~~~~
    protected void genException(String indentLevel, ModelNode node,
                                Vector returnBranches, ModelNode enclosingNode)
    {
        int             nclosgID = (enclosingNode == null) ? -1
                                   : enclosingNode.getGraphicsId();

        int             exceptionCount = 0;
        // Exception links from the given set fill _exp and _expHdl at matching indices. Other
        // links are skipped.
        for(int i=0;i<returnBranches.size();i++)
        {
            ModelLink    retLnk = (ModelLink)returnBranches.elementAt(i);
            if(retLnk instanceof Transition)
            {
                if(retLnk.getLinkType() == ModelLink.LinkExceptionType)
                {
                    String           exceptionName = retLnk.getExceptionName();
                    String           afterExpNode = retLnk.getTarget()
                            .getGraphicsId() + "";
                    os.println(indentLevel + "_exp[" + exceptionCount + "] = "
                               + exceptionName + ";");
                    os.println(indentLevel + "_expHdl[" + exceptionCount
                               + "] = " + afterExpNode + ";");
                    exceptionCount++;
                }
            }
        }

        // The parent of the enclosing node tells _codeException where to report the failure when
        // no handler matches. It is -1 at top level.
        ModelActivityElement    superNode = getParentNode(enclosingNode,
                                                          modelScenario);

        int                  superNodeID =
                (superNode == null) ? -1 : superNode.getGraphicsId();


        os.println(indentLevel + "_codeException(e, _exp, _expHdl, "
                   + exceptionCount + ", " + "_currCC, " + superNodeID + ");");

    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    genActionGeneralException
    // Purpose:   For code that has the ability to handle other types of
    //            exceptions, generate the code to setup the exception handler.
    //~~~~~~~~~~~~~~~~~~
    protected void genActionGeneralException(String indentLevel,
            ModelNode node, Vector oSet, ModelNode enclosingNode)
    {
        // do nothing!!!!
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    handleCompileErrorString
    // Purpose:   This method is passed the compile error returned from
    //            the compilation process, together with the name of the
    //            generated file, so that it can figure out the compile
    //            error and put the appropriate error information on the
    //            returnMessages.
    // Inputs:    - the name of the generated file.
    //            - the line number of the error.
    //            - the compile error message.
    // Assumptions: The output file is being accessed by reading it line by
    //              line and counting the lines before the error string is
    //              returned since the error message is given in the line
    //              number.
    //~~~~~~~~~~~~~~~~~~
    protected void handleCompileErrorString(String fileName,
                                            String lineNumber, String errorMsg)
    {
        String          nodeUId = "";

        // lineNumber must be a decimal integer string. Otherwise Integer.valueOf throws
        // NumberFormatException out of this method.
        int             lineNum = Integer.valueOf(lineNumber).intValue();
        int             genLineNum = 0;
        int             lineProcessed = 0;
        InputStreamReader in;
        BufferedReader brd;
        File    inFile;
        Stack           beginMarkers = new Stack();
        Stack           beginMarkerLineNumbers = new Stack();
        String          nextMarker = null;

        // Open inFileName for reading and count the lines being read.  If it is
        // in the beginMarker lines, push them on a stack (with their line
        // number).  When an endMarker line is found, pop the corresponding
        // beginMarker line off the stack.  Continue this operation until line
        // number of the inFileName is lineNum.  Then read the first beginMarker
        // line off the stack, then compute the offset line number.  With the
        // UId and the offset line number, the addReturnMessage method may then
        // be called.

        try
        {
            // If the generated file cannot be opened, nothing is reported and the method returns.
            inFile = new File(fileName);
            in = new InputStreamReader(
					new FileInputStream(inFile));
            brd = new BufferedReader(in);
        }
        catch(IOException e)
        {
            return ;
        }

        try
        {
            String           inputLine;
            // Reads lines up to the error line, keeping a stack of open begin markers and their
            // line numbers. The error line itself is read but not scanned for markers.
            while((inputLine = brd.readLine()) != null)
            {
                nextMarker = inputLine;
                lineProcessed++;
                if(lineProcessed >= lineNum)
                {
                    break;
                }

                int             index = 0;
                index = inputLine.indexOf("//**+**+** gencode marker: begin");
                if(index > -1)
                {
                    // A begin marker and its line number are pushed together, so the two stacks
                    // always have the same height.
                    beginMarkers.push(inputLine);
                    beginMarkerLineNumbers.push(new Integer(lineProcessed));
                }

                // Each end marker closes the innermost open region. An end with nothing open is
                // ignored.
                index = inputLine.indexOf("//**+**+** gencode marker: end");
                if(index > -1)
                {
                    try
                    {
                        beginMarkers.pop();
                        beginMarkerLineNumbers.pop();
                    }
                    catch(EmptyStackException e)
                    {
                        // do nothing
                    }

                }
            } // end while loop
            brd.close();
            in.close();
        }
        catch(IOException e)
        {
            return ;
        }
        try
        {
            // No open region means the error lies outside any generated marker. Two messages are
            // added, and isCompilationSucceed is left as it is.
            if(beginMarkers.empty())
            {
                addReturnMessage("Compilation", NO_NODE_ID, "Error at indeterminate " 
							 + "location, " + errorMsg, null);
                addReturnMessage("\tadditional", NO_NODE_ID, "Indeterminate location is "
							 + "often due to a missing scope terminator (e.g. \")\" or \"}\" ) in "
							 + "USER code or declaration", null);

                return ;
            }
            // The innermost open region encloses the error. The offset is counted from its begin
            // line: begin at 120 and error at 125 give 5.
            nextMarker = (String)beginMarkers.pop();
            genLineNum = lineNum - ((Integer)beginMarkerLineNumbers.pop())
                         .intValue();
        }
        catch(EmptyStackException e)
        {
            isCompilationSucceed = false;
            addReturnMessage("Compilation", NO_NODE_ID, "Internal error at line " +
							 lineNumber + ", " + errorMsg, null);
        }

        nextMarker = nextMarker.trim();

        // The first four tokens are the marker words and the begin keyword. The fifth is the
        // region type that selects the message below.
        StringTokenizer    nextTokens = new StringTokenizer(nextMarker, " ");
        String             token = nextTokens.nextToken();     // //**+**+**
        token = nextTokens.nextToken();       // gencode
        token = nextTokens.nextToken();       // marker:
        token = nextTokens.nextToken();       // begin OR end
        String             tknString = nextTokens.nextToken(); // <Type String>
        if(tknString.equals("CODE"))
        {
            // Passing "." switches the delimiter, so the rest of the marker up to the next dot
            // becomes the node identifier.
            nodeUId = nextTokens.nextToken(".");
            isCompilationSucceed = false;
            addReturnMessage("Action Node", NO_NODE_ID, nodeUId + ":" + genLineNum +
							 "; line " + genLineNum + ", " + errorMsg, null);
        }
        else if(tknString.equals("USER-IMPORTS"))
        {
            isCompilationSucceed = false;
            addReturnMessage("User Import", NO_NODE_ID, "line " + genLineNum + ", " +
							 errorMsg, null);
        }
        else if(tknString.equals("USER-DECLARATION-COLLABORATION"))
        {
            isCompilationSucceed = false;
            addReturnMessage("Collaboration Declaration", NO_NODE_ID, "line " +
							 genLineNum + ", " + errorMsg, null);
        }
        else if(tknString.equals("USER-DECLARATION-SCENARIO"))
        {
            isCompilationSucceed = false;
            addReturnMessage("Scenario Declaration", NO_NODE_ID, errorMsg, null);
        }
        else if(tknString.equals("SERVICE-PORT"))
        {
            nodeUId = nextTokens.nextToken(".");
            isCompilationSucceed = false;
            addReturnMessage("Service Node", NO_NODE_ID, nodeUId + "; " +
							 errorMsg, null);
        }
        else if(tknString.equals("BRANCH"))
        {
            nodeUId = nextTokens.nextToken(".");
            isCompilationSucceed = false;
            addReturnMessage("Transition Evaluation", NO_NODE_ID, nodeUId +
							 "; " + errorMsg, null);
        }

        else
        {
            isCompilationSucceed = false;
            addReturnMessage("Compilation", NO_NODE_ID, "Internal error near line " +
							 lineNumber + ", " + errorMsg, null);
            return ;
        }

    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    addReturnMessage
    // Purpose:   This method append a message in the message array used
    //            to store the return messages.
    // Inputs:    the message.
    // Outputs:   none
    //~~~~~~~~~~~~~~~~~~
    protected void addReturnMessage(String category, int graphicsId,
                                    String msg, ModelActivityElement node)
    {
        String          message;
        // With NO_NODE_ID the message is just category and text. Otherwise the node's marker
        // identifier within the current scenario is inserted between them.
        if(graphicsId == NO_NODE_ID)
        {
            message = category + ": " + msg;
        }
        else
        {
            message = category + ": " + buildMarkerUId(modelScenario, node) +
				      "; " + msg;
        }
        errors.addElement(message);
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    getErrors
    // Purpose:   This method returns an enumeration of compilation error
    //            messages
    // Inputs:    none
    //~~~~~~~~~~~~~~~~~~
    public Enumeration getErrors()
    {
        // Enumerates the error vector itself, so it reflects messages added by calls made on this
        // instance.
        return errors.elements();
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    addWarningMessage
    // Purpose:   This method append a message in the message array used
    //            to store the warning messages.
    // Inputs:    the message.
    //~~~~~~~~~~~~~~~~~~
    protected void addWarningMessage(String category, int graphicsId, String msg, ModelActivityElement node)
    {
       String          message;
       // Formats exactly like addReturnMessage but stores the result in the warnings vector.
       if (graphicsId == NO_NODE_ID)
         message = category + ": " + msg;
       else
         message = category + ": " + buildMarkerUId(modelScenario, node) + "; " + msg;
       warnings.addElement(message);
    }

    //~~~~~~~~~~~~~~~~~~
    // Method:    getWarnings
    // Purpose:   This method returns an enumeration of compilation warning
    //            messages
    //~~~~~~~~~~~~~~~~~~
    public Enumeration getWarnings()
    {
        // Enumerates the warning vector itself, including warnings from earlier compile calls on
        // this instance.
        return warnings.elements();
    }
}
