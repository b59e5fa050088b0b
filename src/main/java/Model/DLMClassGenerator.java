/*
 * Turns a DLM model into the Java source of a generated map class and writes it through the
 * inherited output stream os. compile sets the order of output: header, imports, a name-to-index
 * method table, fields, constructor, an executeMethod dispatcher, one state-machine method per DLM
 * method, and last a transformation method per action node. Each state-machine method walks its
 * node graph depth first from the initial node. Start and end nodes print switch cases directly,
 * while action, activity, split, join and iterator cases go into strCaseBuffer and become the body
 * of a private _transform method. Errors are collected in a key-sorted map, and
 * handleCompileErrorString uses the gencode marker comments to map compile errors back to their
 * section.
 */
package Model;

import Model.codeTemplate.Code;
import Model.codeTemplate.CodeException;
import Model.codeTemplate.java.generic.Assignment;
import Model.codeTemplate.java.generic.Comments;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Per-run state lives in fields: the method being generated, the case buffer, the transformation
 * templates and the keyed errors. The node handlers read and write these fields instead of passing
 * them along, so they depend on the order in which compile and genMethod call them.
 */
public class DLMClassGenerator extends BaseGenerator {

    /**
     * Source model passed to the constructor; supplies the owner type, the method list, the method
     * lookup by name and the user declarations and imports.
     */
    private ModelDLM              cwModelDLM;
    /**
     * Method whose graph is being generated. compile sets it before each user declaration and
     * genMethod sets it again, and the node handlers use it for marker ids and parameter lists, so
     * it must point at the method being walked.
     */
    private ModelDLMMethod        cwModelDLMMethod;
    private String                strDLMVersion;
    /**
     * List order fixes the index each method gets, both in the generated htMethodDispatcher table
     * and in the executeMethod switch.
     */
    private Vector                rModelDLMMethods = new Vector();
    /**
     * Maps a sort key to a Vector of message strings; getErrors reads keys in ascending string
     * order, so node-id keys from CODE markers (digits) come before UNSORTED_KEY "z".
     */
    private SortedMap             mKeyedErrors     = new TreeMap();
    /**
     * Cleared by the node handlers, the parameter checks and addCompileMessage when a problem is
     * recorded; compile still returns true after it is cleared unless a CodeException stops
     * generation.
     */
    private boolean               bIsCompilationSucceed = true;
    private boolean               bIsDebug;
    private Trace         		  cwTrace  = null;
    /**
     * Looked up in ModelDLM.OWNER_TYPE_NAME by the model's owner type; used for the file header,
     * the method comment and as the display part of error messages.
     */
    private String                strDisplayName;
    private String                prevLabel = null;                   // label of the last branch target, passed to _codeBranch

    private static final String   SYSCODEGENERATION             = "CLASS_GENERATION";
    /**
     * Only this value tells addSortedMessage that a message has no node; the -1 passed by several
     * callers still goes through buildMarkerUId.
     */
    private static final int      NO_NODE_ID                    = -2;
    /**
     * Tab separates the fields of error messages and of CODE markers, and handleCompileErrorString
     * splits CODE markers on it.
     */
    private static final String   UI_DELIM                      = "\t";
    /**
     * Ends every marker line, so handleCompileErrorString can read the final marker field with
     * nextToken(".").
     */
    private static final String   END_CODEMARKER                = ".";
    /**
     * Key for messages with no node order; "z" sorts after digit keys in the TreeMap, so these
     * messages are listed last by getErrors.
     */
    private static final String   UNSORTED_KEY                  = "z";
    /**
     * Package prefix handed to genJavaFileName, which decides the output file and package.
     */
    private static final String   PACKAGE_PREFIX                = "NativeMaps";

    /**
     * Names of the locals assigned in executeMethod by setupConfigVariables; they match the
     * dataValidationLevel and failOnInvalidData fields printed by compile.
     */
    private static final String   DATA_VALIDATION_LEVEL_LOCAL_VAR       = "dataValidationLevel";
    private static final String   FAIL_ON_INVALID_DATA_LOCAL_VAR        = "failOnInvalidData";

    /**
     * One Code template per action node of every method, added by createActionNodeMethodTemplate
     * during the graph walk and printed by compile after all methods.
     */
    private Vector				    transformationMethodTemplates;
    /**
     * Prefix plus the action node's graphics id gives the method name, e.g. node 5 gives
     * transformation5; the declaration and genTransformationMethodCall both build it this way.
     */
    private static final String   TRANSFORMATION_METHOD_NAME_PREFIX    = "transformation";

    //used for _transform(), _codeXXX()...
    private StringBuffer          strCaseBuffer = new StringBuffer();

    /**
     * Only stores the model and derives the display name; all output happens in compile.
     */
    public DLMClassGenerator( ModelDLM cwModelDLM )
    {
      this.cwModelDLM     = cwModelDLM;
      strDisplayName      = ModelDLM.OWNER_TYPE_NAME[ cwModelDLM.getOwnerType() ];
      transformationMethodTemplates = new Vector();
    }

    private final void printTrace(String op, String txt)
    {
         cwTrace.write ("Map", op, "", txt );
    }

    /**
     * Writes the whole class in a fixed order and returns false only when setting up the file
     * fails or a CodeException is thrown while generating a method or a template. Diagram and
     * parameter errors found on the way are recorded for getErrors and do not stop generation.
     */
    public boolean compile( boolean isDebug) {
      this.isDebug      = isDebug;
    try {
        // The inherited genJavaFileName must succeed first because all later prints go to os; any
        // exception here ends compile with false before the class is written.
        genJavaFileName( cwModelDLM, PACKAGE_PREFIX, "DLMs" );
    } catch (Exception exp) {
        return false;
    }
      // Fetched once; genMethodTable, genExecuteMethod and the method loop below all walk this
      // same Vector, which keeps their indices in step.
      rModelDLMMethods = cwModelDLM.getAllDLMMethods();

      genHeader( strDisplayName );

      genImports();

      os.println( NEWLINE + NEWLINE );
      // The generated class is named after the inherited entityName and extends BaseDLM.
      os.println( "public class" + " " + this.entityName + " " + "extends" + " " +  "BaseDLM" + " " + "{" );
      genMethodTable( "    " );
      os.println( NEWLINE    );
      // Used by the _enqueueCC call in each generated method to number the initial execution path.
      os.println("    " + "protected int _executionPathSeqNum = 0;");
      os.println( NEWLINE );
      os.println("    " + "CxExecutionContext cwExecCtx;");
      os.println( NEWLINE );
      // Default values; the assignments that setupConfigVariables adds to executeMethod set these
      // names again from configuration.
      os.println("    " + "private int dataValidationLevel = 0;");
      os.println( NEWLINE );
      os.println("    " + "boolean failOnInvalidData = false;");
      os.println( NEWLINE );
      genUserDeclarations( "    ", cwModelDLM );
      os.println( NEWLINE    );
      // Sets cwModelDLMMethod to each method in turn so that genMethodUserDeclaration emits that
      // method's declarations at class level.
      for ( int i = 0 ; i < rModelDLMMethods.size() ; i++ ) {
          String strName = ((ModelDLMMethod)rModelDLMMethods.elementAt(i)).getEntityName();
          cwModelDLMMethod = (ModelDLMMethod)rModelDLMMethods.elementAt(i);
          genMethodUserDeclaration( "    ", cwModelDLMMethod);
      }
      // Debug-only test variables and methods; genMethod adds the matching TEST markers that fill
      // nodeIndices.
      if (isDebug) {
          genTestVariables(  );
          genTestMethods();
          os.println( NEWLINE + NEWLINE );
      }

      // Constructor, dummy exception and dispatcher come before the generated methods they refer
      // to.
      genConstructor( "    " );

      os.println( NEWLINE + NEWLINE );

      genDummyException( "    ", "RunTimeEntityException" );

      os.println( NEWLINE + NEWLINE );

      genExecuteMethod( "    " );

      os.println( NEWLINE + NEWLINE );

      // strMethodName is set before genMethod so the inherited generator state names the method
      // being written. A CodeException ends compile at once with two messages and false, and no
      // later method or template is written.
      for ( int i = 0 ; i < rModelDLMMethods.size() ; i++ ) {
          String strName = ((ModelDLMMethod)rModelDLMMethods.elementAt(i)).getEntityName();
          strMethodName  = strName;
          try {
              genMethod( "    ", strName );
          } catch (CodeException cwExp) {
              bIsCompilationSucceed = false;
              addReturnMessage( "System Error", NO_NODE_ID, "Failed to generate code. " + cwExp.getMessage(), null );
              addReturnMessage( strDisplayName, NO_NODE_ID, "Code generation failed.", null );
              return false;
          }
          os.println( NEWLINE + NEWLINE );
      }

      // Printed only after every genMethod call, because the walk of each graph is what fills
      // transformationMethodTemplates.
      for (int i = 0, size = transformationMethodTemplates.size(); i < size; i++) {
          try {
              os.println(((Code)transformationMethodTemplates.elementAt(i)).generateCode(Code.INDENT));
          } catch (CodeException cwExp) {
              bIsCompilationSucceed = false;
              addReturnMessage( "System Error", NO_NODE_ID, "Failed to generate code. " + cwExp.getMessage(), null );
              addReturnMessage( strDisplayName, NO_NODE_ID, "Code generation failed.", null );
              return false;
          }
       }

      // Closes the class, writes the end marker and closes os; this is the only path that closes
      // the stream.
      os.println( "}" );
      os.println( "//**+**+** gencode marker:end GENERATED-CODE" );
      os.println( NEWLINE + NEWLINE );
      os.close();
      return( true );
    }

    /**
     * Emits the default case of the main switch, which hands any node id without a case there to
     * _transform. The argument order has to match the parameters printed by genTransformMethod:
     * inputs, outputs, then strInitiator, cwGenericBO, cwMapCtx. With input src and output dst it
     * prints _transform(curLabel, _currCC.nextNode, src, dst, strInitiator, cwGenericBO,
     * cwMapCtx).
     */
    private void genDefaultMethod(String indent, ModelDLMMethod cwModelDLMMethod) {
        Vector               rModelInputVector = cwModelDLMMethod.getInputParms();
        Vector               rModelOutputVector = cwModelDLMMethod.getOutputParms();
        int                  size, ox;

        // Both parameter lists must be non-empty; genTransformMethod and genParmObjects run the
        // same check, so an empty list leaves out the default case, _transform and the parameter
        // locals.
        if ((rModelInputVector.size() == 0) || (rModelOutputVector.size() == 0)) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Internal Error", -1, "Failed to retrieve Parameters '" +
                              cwModelDLMMethod.getEntityName() + "' from repository.", null );
            return;
        }
        os.println( indent + "default" + ":" );
        os.println( indent + "    " + "try" + " " + "{" );
        // The label returned by _transform becomes curLabel, which the next loop iteration passes
        // to _dequeueCC.
        os.println( indent + "    " + "    " + "curLabel = _transform(curLabel, _currCC.nextNode, " );
        // arguments of _transform()
        os.print(  indent + "    " + "    " );
        for (ox = 0,size = rModelInputVector.size(); ox < size; ox++) {
            ModelDLMParmReference rModelParmReference =
                (ModelDLMParmReference) rModelInputVector.elementAt(ox);
            os.print( rModelParmReference.getParmVarName() + ", " );
        }
        for (ox = 0,size = rModelOutputVector.size(); ox < size; ox++) {
            ModelDLMParmReference rModelParmReference =
                (ModelDLMParmReference) rModelOutputVector.elementAt(ox);
            os.print( rModelParmReference.getParmVarName() + ", " );
        }
        os.println("strInitiator, cwGenericBO, cwMapCtx);");

        os.println(indent + "    "  + "} catch (Exception e) {");
        // An exception from _transform goes to _codeException with a handler count of 0 and
        // activity id -1, along with the current continuation and label.
        os.println(indent + "    "  + "_codeException(e, _exp, _expHdl, 0, _currCC, -1,  curLabel);" );
        os.println(indent + "    "  + "}" + NEWLINE );

        return;
    }

    /**
     * Emits the private _transform method. Its switch body is the cases of this method that were
     * accumulated in strCaseBuffer, and it returns the possibly updated curLabel.
     */
    private void genTransformMethod(String indent, ModelDLMMethod cwModelDLMMethod) {
        // Declares each input and output as a BusObj in the same order genDefaultMethod passes
        // them, followed by the three context parameters.
        Vector               rModelInputVector = cwModelDLMMethod.getInputParms();
        Vector               rModelOutputVector = cwModelDLMMethod.getOutputParms();
        ModelDLMParmReference rModelParmReference;
        int                  size, ox;

        if ((rModelInputVector.size() == 0) || (rModelOutputVector.size() == 0)) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Internal Error", -1, "Failed to retrieve Parameters '" +
                                                 cwModelDLMMethod.getEntityName() + "' from repository.", null );
            return;
        }
        os.println(indent + "private String _transform(String curLabel, int nextNode,");
        os.print(  indent + "    " + "    " );
        for (ox = 0,size = rModelInputVector.size(); ox < size; ox++) {
            rModelParmReference = (ModelDLMParmReference) rModelInputVector.elementAt(ox);
            os.print( "BusObj " + rModelParmReference.getParmVarName() + ", " );
        }
        for (ox = 0,size = rModelOutputVector.size(); ox < size; ox++) {
            rModelParmReference = (ModelDLMParmReference) rModelOutputVector.elementAt(ox);
            os.print( "BusObj " + rModelParmReference.getParmVarName() + ", " );
        }
        os.println("String strInitiator, BusObj cwGenericBO, MapExeContext cwMapCtx)");
        os.println(indent + "      throws Exception {") ;
        // The switch has no default, so an id without a case in the buffer falls through and
        // curLabel is returned unchanged.
        os.println(indent + "    " + "switch(nextNode) {");
        // The buffer holds only this method's cases because genMethod clears it before walking the
        // graph.
        os.println(strCaseBuffer.toString());
        os.println(indent + "    " + "}");
        os.println(indent + "    " + "return curLabel;");
        os.println(indent + "}");
        return;
    }

    private void genImports()
    {
        // pkgName is the inherited package name, used here as the package statement.
        os.println( "package" + " " + pkgName + ";\n" );

        os.println( "import java.io.ByteArrayOutputStream;" );
        os.println( "import java.io.StringWriter;" );
        os.println( "import java.util.*;" );

        os.println( "import com.valredor.utilities.relationship.*;" );

        os.println( "import PrineVel.BaseRunTimes.*;" );
        os.println( "import PrineVel.CwDBConnection.*;" );

        os.println( "import PrineVel.CxExecutionContext;" );
        os.println( "import PrineVel.Dtp.*;" );
        os.println( "import PrineVel.Exceptions.*;" );
        os.println( "import DLM.*;" );
        os.println( "import Collaboration.BusObj;" );
        os.println( "import Collaboration.BusObjArray;" );
        os.println( "import Collaboration.CollaborationException;" );
        os.println( "import Server.RelationshipServices.*;" );

        // User imports are appended after the fixed imports.
        genUserImports("    ", cwModelDLM);
    }

    /**
     * Emits a static Hashtable from method name to index. Index i here is the same i used for case
     * i in genExecuteMethod, since both loops walk rModelDLMMethods in order; e.g. methods a and b
     * give a to 0 and b to 1. A duplicate name keeps the later index, because Hashtable.put
     * replaces.
     */
    private void genMethodTable( String strIndent )
    {
        os.println( strIndent + "// The Method table."  );
        os.println( strIndent + "private static Hashtable htMethodDispatcher = new Hashtable();"  );
        os.println( strIndent + "static" + " " + "{"            );
        for ( int i = 0 ; i < rModelDLMMethods.size() ; i++ ) {
            os.println( strIndent + "    " + "htMethodDispatcher.put(" + "\"" +
                        ((ModelDLMMethod)rModelDLMMethods.elementAt(i)).getEntityName() +
                        "\"" + ","  + " " + "new" + " " + "Integer" + "(" + i + ")" + ")" + ";");
        }
        os.println( strIndent + "}"         );
    }

    /**
     * Emits two local assignments built with the Assignment template, one per configuration
     * property; a CodeException from either template goes back to genExecuteMethod.
     */
    private void setupConfigVariables(String strIndent) throws CodeException {
        Code cwConfCode;

        // local var dataValidationLevel
        cwConfCode = new Assignment( null, STRING_TYPE, "getConfigProperty(\"DATA_VALIDATION_LEVEL\")",
            null, INTEGER_TYPE, DATA_VALIDATION_LEVEL_LOCAL_VAR, null, null, strIndent );
        os.println( cwConfCode.generateCode() );

        // local var failOnInvalidData
        cwConfCode = new Assignment( null, STRING_TYPE, "getConfigProperty(\"FAIL_ON_INVALID_DATA\")",
            null, BOOL_TYPE, FAIL_ON_INVALID_DATA_LOCAL_VAR, null, null, strIndent );
        os.println( cwConfCode.generateCode() );
    }

    /**
     * Emits a no-argument constructor declared to throw RunTimeEntityException; its body calls
     * _dummyException() and rethrows any RunTimeEntityException it catches.
     */
    private void genConstructor ( String strIndent )
    {
        os.println( strIndent + "// Constructor"  );
        os.println( strIndent + "public" + " " + entityName + "("         +
                                                    ")" );
        os.println( strIndent + indentTabs(3) + "throws" + " " + "RunTimeEntityException" + " " + " " + "{" );
        os.println( strIndent + "    " + "try" + " " + "{" );
        os.println( strIndent + indentTabs(2) + "_dummyException()"  + ";" );
        os.println( "" ) ;
        os.println( "" ) ;
        os.println( strIndent + "    " + "}" );

        os.println( strIndent + "    " + "catch" + " " + "(" + "RunTimeEntityException"  + " " + "e" + ")" + " " + " " + "{" );
        os.println( strIndent + indentTabs(2) + "throw" + " " + "e" + ";"           );
        os.println( strIndent + "    " + "}"               );
        os.println( strIndent + "}" );
    }

    /**
     * Emits executeMethod, which stores the execution context, looks up the method index by name
     * and returns the result of the generated method at that index.
     */
    private void genExecuteMethod ( String strIndent) {
        os.println( strIndent + "public Object[] executeMethod(String strMethodName, Object[] rInputObjects, " +
                  "CxExecutionContext cwExecCtx)" );

        os.println( strIndent + indentTabs(4) + "throws RunTimeEntityException" + " " + "{" );
        os.println( strIndent + "runningMethod = " + "strMethodName;");
        os.println( "" );

        // A CodeException is swallowed, so executeMethod is still written, just without the
        // configuration assignments.
        try                     {setupConfigVariables(strIndent);}
        catch(CodeException e)  {}

        os.println( strIndent + "    " + "// Initialize the Execution Context"  );
        os.println( strIndent + "    " + "this.cwExecCtx" + " " + "=" + " "  + "cwExecCtx" + ";" );
        os.println( strIndent + "    " + "// lookup Method by name."               );
        // Hashtable.get returns null for a name that is not in the table, and the generated
        // intValue() call on that null throws NullPointerException instead of reaching the default
        // case.
        os.println( strIndent + "    " + "Integer intMethodID" + " " + "=" + " " +
                                 "(Integer)htMethodDispatcher.get(strMethodName)" + ";"     );
        os.println( strIndent + "    " + "// dispatch Method."                     );
        os.println( strIndent + "    " + "switch("+ "intMethodID.intValue()"  + ")" + " " + "{" );
        // Case i calls the i-th method of rModelDLMMethods, matching the index stored by
        // genMethodTable.
        for ( int i = 0 ; i < rModelDLMMethods.size() ; i++ )
        {
            os.println( strIndent + indentTabs(2) + "case" + " " + i + ":" );
            os.println( strIndent + indentTabs(3) + "return" + " " +
                        ((ModelDLMMethod)rModelDLMMethods.elementAt(i)).getEntityName() + "(" +
                        "rInputObjects" + ", " + "cwExecCtx" + ")" + ";" );
        }
        // Reached only for an index that has no case, which logs a warning and returns null.
        os.println( strIndent + indentTabs(2) + "default" + ":" );
        os.println( strIndent + indentTabs(3) + "logWarning" + "(\"ASSERT: Incorrect generated code.\");" );
        os.println( strIndent + indentTabs(3) + "return null" + ";"   );
        os.println( strIndent + "    " + "}"               );
        os.println( strIndent + "}" );
    }

    /**
     * Emits one generated method as a state machine: continuations are queued, each loop iteration
     * dequeues one and runs the case for its nextNode. Cases for start and end nodes are printed
     * into the main switch during the walk, the rest are collected in strCaseBuffer and emitted
     * afterwards as _transform.
     */
    private void genMethod( String strIndent, String strName)
      throws CodeException
    {
        // Updates the shared field so every node handler reached from here uses this method's
        // parameters and marker ids.
        cwModelDLMMethod        = (ModelDLMMethod)cwModelDLM.getDLMMethod( strName );
        ModelNode initNode = cwModelDLMMethod.getImplementation().getInitialNode();
        // Without an initial node nothing of this method is printed; the error is recorded and
        // compile goes on with the next method.
        if (initNode == null) {
               bIsCompilationSucceed = false;
               addReturnMessage( "Method Error", -1, "Method '" + strName + "' has no initial node defined.", null );
               return;
        }
        // The initial node's graphics id seeds the first continuation below and is the first case
        // the loop runs.
        int startNodeID = initNode.getGraphicsId();
        os.println( strIndent + "// " + strDisplayName + " " + "Methods."                                  );
        os.println( strIndent + "public Object[] " + strName + "("          +
                                 "Object[] rInputObjects" + ", "   +
                                 "CxExecutionContext cwExecCtx" + ")" );
        os.println( strIndent + indentTabs(4) + "throws RunTimeEntityException" + " " +
                                 "{" );

        os.println( strIndent + "    " + "try" + " " + "{" );
        os.println( strIndent + indentTabs(2) + "String strInitiator" + ";"                  );
        os.println( strIndent + indentTabs(2) + "BusObj cwGenericBO" + ";");
        os.println( strIndent + indentTabs(2) + "String curLabel = null;"); //curLabel is code for doing dynamic transfrom
        os.println( strIndent + indentTabs(2) + "String prevLabel = null;");
        os.println( strIndent + indentTabs(2) + "// Get the MapContext" + ";"                   );
        // The map context comes from the execution context under MAPCONTEXT; the initiator and
        // original request BO read from it are passed to every _transform and transformation call.
        os.println( strIndent + indentTabs(2) + "MapExeContext" + " " + "cwMapCtx" + " " +
                       "=" + " " + "(MapExeContext)cwExecCtx.getContext"                   + "(" +
                        "CxExecutionContext" + "." + "MAPCONTEXT" + ")" + ";");
        os.println( strIndent + indentTabs(2) + "strInitiator"            + " " + "=" + " " +
                                 "cwMapCtx" + "." + "getInitiator" + "(" + ")" + ";"   );
        os.println( strIndent + indentTabs(2) + "cwGenericBO"      + " " + "=" + " " +
                                 "cwMapCtx" + "." + "getOriginalRequestBO" + "(" + ")" + ";" );
        // Parameter locals are declared before the loop because every case and every
        // transformation call refers to them.
        genParmObjects( strIndent + indentTabs(2), cwModelDLMMethod );
        // Counts the live execution paths: the initial path adds one, splits add more, joins and
        // top-level end nodes remove them, and the end node returns when the count drops below 1.
        os.println( strIndent + indentTabs(2) + "_executionPathCount" + "++" + ";" );
        // First continuation: the next sequence number, the start node id, then -1 and -1.
        os.println( strIndent + indentTabs(2) + "_enqueueCC(new RunTimeContinuationCtx(_executionPathSeqNum++, " +
                    startNodeID + ", -1, -1)" + ")" + ";" + NEWLINE  );
        if (isDebug) {
            os.println( strIndent + "    " + "//**+**+** gencode marker:" + " begin TEST_VARIABLE" );
            os.println( strIndent + "        " + "nodeIndices" + " " + "=" + " "+ 
                                     "new" + " " + "Vector" + "(" + ")" + ";" );
            os.println( strIndent + "    " + "//**+**+** gencode marker:" + " end TEST_VARIABLE" );
        }
        // Each iteration dequeues one continuation using curLabel and runs one node case; the loop
        // leaves only through a return or a throw.
        os.println( strIndent + indentTabs(2) + "while" + " " + "(" + "true" + ")" + " " + "{" );
        os.println( strIndent + indentTabs(3) + "_currCC" + " " + "=" + " " + "_dequeueCC" + "(" + "curLabel" + ")" + ";" + NEWLINE);
        os.println( strIndent + indentTabs(3) + "// Someone wants us to exit now. Return null since " );
        os.println( strIndent + indentTabs(3) + "// we've not finished the Vector of Output Objects" );
        // When _getExitStatus() is true the method returns null before running another node.
        os.println( strIndent + indentTabs(3) + "if" + "(" + "_getExitStatus" + "(" + ")" + ")" + " " + "{" );
        os.println( strIndent + indentTabs(4) + "return" + " " + "null" + ";" );
        os.println( strIndent + indentTabs(3) + "}" + NEWLINE );
        if (isDebug) {
        os.println( strIndent + "    " + "//**+**+** gencode marker:" + " begin TEST-HOOK" );
        os.println( strIndent + "        " +
                            "nodeIndices.add(new Integer(" + "_currCC" + "." + "nextNode" + "));" );
        os.println( strIndent + "    " + "//**+**+** gencode marker:" + " end TEST-HOOK" );
        }
        os.println( strIndent + indentTabs(3) + "// Jump to the next state for execution." );
        os.println( strIndent + indentTabs(3) + "switch(" + "_currCC" + "." + "nextNode" + ")" + " "
                         + "{" );
        // A continuation whose nextNode is 0 raises its stored exceptionType and exceptionMsg as a
        // RunTimeEntityException.
        os.println( strIndent + indentTabs(4) + "case" + " " + "0" + ":" );
        os.println( strIndent + indentTabs(5) + "throw" + " " + "new" + " " + "RunTimeEntityException" +
                               "(" + "_currCC" + "." + "exceptionType" + ", " +
                              "_currCC" + "." + "exceptionMsg"  + ")" + ";" + NEWLINE );
        // Clears flags left by any earlier walk; otherwise genMethodNodes would treat those nodes
        // as already generated and skip them.
        cwModelDLMMethod.resetTraversalFlagsOnAllNodes();
        // Emptied before the walk so _transform gets only this method's cases.
        strCaseBuffer.setLength(0);
        // Starts the depth-first walk; with enclosing null, end nodes reached here take the
        // top-level return branch.
        genMethodNodes(  strIndent + indentTabs(4), initNode, null );
        // Must follow the walk: the default case closes the main switch, and anything the walk
        // printed after it would fall outside the switch.
        genDefaultMethod(strIndent + indentTabs(4), cwModelDLMMethod);
        os.println( strIndent + indentTabs(4)   + "}" );
        os.println( strIndent + indentTabs(3) + "}" );
        os.println( strIndent + indentTabs(2) + "}" );

        // RunTimeEntityException is caught first and rebuilt from its type, subtype and object;
        // every other exception is wrapped with its toString() text.
        os.println( strIndent + indentTabs(2) + "catch" + " "            +
                                 "(" + "RunTimeEntityException" + " " + "exp" + ")" + " " +
                                 "{" );
        os.println( strIndent + indentTabs(3) + "throw" + " " + "new" + " " + "RunTimeEntityException" +
                               "(" + "exp" + "." + "getType" + "(" + ")" + ", " +
                              "exp" + "." + "getSubType" + "(" + ")" + ", " +
                              "exp" + "." + "getExceptionObject" + "(" + ")" +
                               ")" + ";" );
        os.println( strIndent + indentTabs(2)   + "}" );
        os.println( strIndent + indentTabs(2) + "catch" + " "            +
                                 "(" + "Exception" + " " + "e" + ")" + " " +
                                 "{" );
        os.println( strIndent + indentTabs(3) + "throw" + " " + "new" + " " + "RunTimeEntityException" +
                               "(" + "e" + "." + "toString" + "(" + ")" +
                               ")" + ";" );
        os.println( strIndent + indentTabs(1)   + "}" );

        os.println( strIndent + indentTabs(1)   + "}" + NEWLINE );

        // _transform is printed after the method body, once the walk has filled strCaseBuffer.
        genTransformMethod( strIndent + indentTabs(1), cwModelDLMMethod );
	}

    /**
     * Emits the parameter locals: each input is cast from rInputObjects at its sequence number,
     * each output is created new and stored in rOutputObjects at its sequence number, and all are
     * registered by name with _addVariable.
     */
    private void genParmObjects( String strIndent, ModelDLMMethod cwModelDLMMethod ) {
        Vector                rModelInputVector = cwModelDLMMethod.getInputParms();
        Vector                rModelOutputVector = cwModelDLMMethod.getOutputParms();
        String                strParmVarName, strType;
        int                   iSeqNo;

        if ((rModelInputVector.size() == 0) || (rModelOutputVector.size() == 0)) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Internal Error", -1, "Failed to retrieve Parameters '" + cwModelDLMMethod.getEntityName() + "' from repository.", null );
            return;
        }
        os.println( strIndent + "//**+**+** gencode marker:" + " begin USER VARIABLE DELCARATION" );
        for ( int i = 0 ; i < rModelInputVector.size() ; i++ ) {
            ModelDLMParmReference rModelParmReference = (ModelDLMParmReference)rModelInputVector.elementAt(i);
            strParmVarName = rModelParmReference.getParmVarName();
            iSeqNo         = rModelParmReference.getSeqNo();
            os.println( strIndent + "BusObj" + " " + strParmVarName + ";"  + NEWLINE  );
            os.println( strIndent + strParmVarName + " " + "=" + " " + "(" +
              "BusObj" +   ")" + "rInputObjects" + "[" + iSeqNo + "]" + ";" + NEWLINE );
            os.println( strIndent + "_addVariable" + "(" + "\"" + strParmVarName + "\"" + 
               	                   ", " + " " + strParmVarName + ")" + ";");
        }
        // Output array length equals the number of outputs, so each output's seqNo has to lie
        // between 0 and that count minus 1, or the generated store throws
        // ArrayIndexOutOfBoundsException at run time.
        iSeqNo = rModelOutputVector.size();
        if ( iSeqNo > 0 )
            os.println( strIndent + "BusObj[]" + " " + "rOutputObjects = " +
               (iSeqNo > 0 ? "new BusObj[" + iSeqNo + "]" : "null") + ";" );
        for ( int i = 0 ; i < rModelOutputVector.size() ; i++ ) {
            ModelDLMParmReference rModelParmReference = (ModelDLMParmReference)rModelOutputVector.elementAt(i);
            strType        = rModelParmReference.getType();
            strParmVarName = rModelParmReference.getParmVarName();
            iSeqNo         = rModelParmReference.getSeqNo();
            os.println( strIndent + "BusObj" + " " + strParmVarName + ";"  + NEWLINE  );
            // The output's type string becomes the BusObj constructor argument, e.g. type Customer
            // gives new BusObj("Customer").
            os.println( strIndent + strParmVarName + " " + "=" + " " + "new" + " " + "BusObj" +
                                     "(" + "\"" + strType + "\"" + ")" + ";" + NEWLINE );
            os.println( strIndent +  "rOutputObjects" + "[" + iSeqNo + "]" + " " + "=" + " " +
                          strParmVarName +  ";" );
            os.println( strIndent + "_addVariable" + "(" + "\"" + strParmVarName + "\"" + 
                    	                   ", " + " " + strParmVarName + ")" + ";");
        }
        os.println( strIndent + "//**+**+** gencode marker:" + " end USER VARIABLE DELCARATION"  );
    }
//
// Node type handlers.
//

    private void genMethodNodes( String indent, ModelNode node, ModelNode enclosing )
      throws CodeException
    {
        // The traversal flag makes each node generate exactly once even when several links reach
        // it, as with joins or links that loop back; a second case with the same id would not
        // compile, because Java rejects duplicate case labels.
        if ( node.getTraversedFlag() == true )
        {
            // Already generated
            return;
        }
        node.setTraversedFlag( true );
        // The checks run in this order, so a node that matches more than one type takes the first
        // branch. A ModelService node gets no case and its links are not followed from here.
        if ( node instanceof Initial  )
            genInitialNode( indent, node, enclosing );
        else if ( node instanceof Action )
            genActionNode( indent, (Action)node, enclosing );
        else if ( node instanceof SuccessEnd )
            genSuccessEndNode( indent, node, enclosing );
        else if ( node instanceof ModelService  )
            return;
        else if ( node instanceof Fork)
            genSplitNode( indent, node, enclosing );
        else if ( node instanceof Join )
            genJoinNode( indent, node, enclosing );
        else if ( node instanceof Activity )
            genActivityNode( indent, node, enclosing );
        else if ( node instanceof RepeatedActivity )
            genRepeatedNode( indent, node, enclosing );
       else {
            // Any other node type is recorded as a diagram error and the walk does not continue
            // past it.
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", node.getGraphicsId(), "Unknown node type.", node );
        }
    }

    /**
     * Prints the start node case straight into the main switch, then walks on to its target.
     */
    private void genInitialNode( String indent, ModelNode node, ModelNode enclosing )
      throws CodeException
    {
        int      iGraphicsId   = node.getGraphicsId();
        int      iEnclosingId  = ( enclosing == null ? -1 : enclosing.getGraphicsId() );
        Vector   rModelLinks   = node.getOutgoingSet();

        // At least one outgoing link is needed, and only the first one is used; further links from
        // a start node are ignored.
        if ( rModelLinks.size() < 1 )
        {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Start node has no outgoing link.", node );
            return;
        }
        ModelLink    rModelLink = (ModelLink)rModelLinks.elementAt(0);
        ModelNode     rTargetNode = rModelLink.getTarget();
        int          iTargetGraphicsId = rTargetNode.getGraphicsId();

        os.println( indent + "// Start Node" );
        os.println( indent + "//**+**+** gencode marker: begin STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER );
        os.println( indent + "case" + " " + iGraphicsId + ":" + "{" );
        os.println( indent + "    " + "// Starting node always branchs to the next node." );
        // curLabel is set to the target's label for the next dequeue, and prevLabel keeps the same
        // label for the next branching that genActionBranching generates.
        os.println( indent + "    " + "curLabel" + " " + "=" + " " + "\"" + rTargetNode.getLabel() + "\"" + ";");
        os.println( indent + "    " + "_codeNext" + "(" + iTargetGraphicsId + ", " + "_currCC" + ")" + ";" );
        prevLabel = rTargetNode.getLabel();
        os.println( indent + "}" );
        os.println( indent + "break" + ";" );
        os.println( indent + "//**+**+** gencode marker: end STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER  + NEWLINE  );
        // Called after the case is printed so the target's case follows this one.
        genMethodNodes( indent, rTargetNode, enclosing );
    }

    /**
     * Emits a split case that starts one path per outgoing link, then walks each target.
     */
    private void genSplitNode(  String indent, ModelNode node, ModelNode enclosing )
      throws CodeException
    {

        int      iGraphicsId   = node.getGraphicsId();
        int      iEnclosingId  = ( enclosing == null ? -1 : enclosing.getGraphicsId() );
        Vector   rModelLinks   = node.getOutgoingSet();
        if ( rModelLinks.size() < 1 )
        {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Split node has no outgoing link.", node );
            return;
        }
        strCaseBuffer.append(indent + "// Split node" + NEWLINE);
        strCaseBuffer.append(indent + "//**+**+** gencode marker: begin STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER  + NEWLINE );
        strCaseBuffer.append(indent + "case" + " " + iGraphicsId + ":" + NEWLINE);
        strCaseBuffer.append(indent + "{" + NEWLINE );
        // One path becomes several, so the count grows by links minus one; with 3 links the
        // generated line is "_executionPathCount += 3 - 1;", a net gain of 2.
        strCaseBuffer.append(indent + "    " + "_executionPathCount" + " " + "+=" + " " + rModelLinks.size() + " - 1" + ";" + NEWLINE );
        for ( int i = 0 ; i < rModelLinks.size() ; i++ ) {
            ModelLink  rModelLink = (ModelLink)rModelLinks.elementAt(i);
            ModelNode   rTargetNode = rModelLink.getTarget();
            int        iTargetGraphicsId = rTargetNode.getGraphicsId();
            strCaseBuffer.append(indent + "    " + "_codeNext" + "(" + iTargetGraphicsId + ", " + "_currCC" + ")" + ";" + NEWLINE) ;
        }
        strCaseBuffer.append(indent + "}" + NEWLINE );
        strCaseBuffer.append(indent + "break" + ";" + NEWLINE );
        strCaseBuffer.append(indent + "//**+**+** gencode marker: end STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER + NEWLINE + NEWLINE );
        // Targets are walked after the case is written; the traversal flags stop a target shared
        // by two branches from being generated twice.
        for ( int i = 0 ; i < rModelLinks.size() ; i++ ) {
            ModelLink  rModelLink = (ModelLink)rModelLinks.elementAt(i);
            ModelNode   rTargetNode = rModelLink.getTarget();
            genMethodNodes( indent, rTargetNode, enclosing );
        }
    }

    /**
     * Emits a join case that waits until one path has arrived over each incoming link, then
     * continues on the single outgoing link.
     */
    private void genJoinNode( String indent, ModelNode node, ModelNode enclosing )
      throws CodeException
    {
        int      iGraphicsId = node.getGraphicsId();
        int      iEnclosingId = ( enclosing == null ? -1 : enclosing.getGraphicsId() ) ;
        Vector   rModelIncomingLinks = node.getIncomingSet();
        Vector   rModelOutgoingLinks = node.getOutgoingSet();

        // A join needs exactly one outgoing link; zero or several are each reported and stop
        // generation of this join.
        if ( rModelOutgoingLinks.size() < 1 ) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Join node has no outgoing link.", node );
            return;
        }
        else if ( rModelOutgoingLinks.size() > 1 ) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Join node has too many outgoing links.", node );
            return;
        }

        ModelLink    rModelLink = (ModelLink)rModelOutgoingLinks.elementAt(0);
        ModelNode     rTargetNode = rModelLink.getTarget();
        int          iTargetGraphicsId = rTargetNode.getGraphicsId();
        strCaseBuffer.append(indent + "// Join Node" + NEWLINE);
        strCaseBuffer.append(indent + "//**+**+** gencode marker: begin STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER + NEWLINE);
        strCaseBuffer.append(indent + "case" + " " + iGraphicsId + ":" + NEWLINE );
        strCaseBuffer.append(indent + "{" + NEWLINE );
        strCaseBuffer.append(indent + "    " + "// " + "Lookup the joinCount of this state, " + iGraphicsId + NEWLINE );
        strCaseBuffer.append(indent + "    " + "Integer" + " " + "intKey" + " " + "=" + " " + "new" + " " + "Integer" + "(" + iGraphicsId + ")" + ";" + NEWLINE );
        // The counter for this join lives in joinSemaphores under the join's id and starts at 0
        // when absent.
        strCaseBuffer.append(indent + "    " + "Integer" + " " + "intJoinCounter" + " " + "=" + " " + "(Integer)joinSemaphores.get" + "(" + "intKey" + ")" + ";" + NEWLINE );
        strCaseBuffer.append(indent + "    " + "if" + "(" + "intJoinCounter" + " " + "== null" + ")" + NEWLINE );
        strCaseBuffer.append(indent + indentTabs(2) + "intJoinCounter" + " " + "=" + " " + "new" + " " + "Integer" + "(" + "0" + ")" + ";" + NEWLINE);
        strCaseBuffer.append(indent + "    " + "intJoinCounter" + " " + "=" + " " + "new" + " "  + "Integer"  + "(" + "intJoinCounter" + ".intValue"  + "(" + ")" + " " + "+" + " " + "1" + ")" + ";" + NEWLINE);
        // Example with 2 incoming links: the first arrival counts 1, stores it and ends its path;
        // the second counts 2, equals 2, removes the entry and continues.
        strCaseBuffer.append( indent + "    " + "if" + "(" + "intJoinCounter" + ".intValue()" + " " + "==" + " " + rModelIncomingLinks.size() + ")" + NEWLINE );
        strCaseBuffer.append(indent + "    " + "{" + NEWLINE ) ;
        strCaseBuffer.append(indent + indentTabs(2)  + "joinSemaphores.remove" + "(" + "intKey" + ")" + ";" + NEWLINE );
        strCaseBuffer.append(indent + indentTabs(2) + "_codeNext" + "(" + iTargetGraphicsId + ", " + "_currCC" + ")" + ";" + NEWLINE);
        // After continuing, it also queues a continuation with the current path id, the target id,
        // the join's own id from _currCC.nextNode, and the enclosing id.
        strCaseBuffer.append(indent + indentTabs(2) + "_enqueueCC" + "(" + "new" + " " + "RunTimeContinuationCtx" + "(" +  "_currCC" + "." + "executionPathId, " +
                         iTargetGraphicsId + ", " + "_currCC" + "." + "nextNode" + ", " + iEnclosingId +
                         ")" + ")" + ";" + NEWLINE );
        strCaseBuffer.append(indent + "    " + "}" + NEWLINE );
        strCaseBuffer.append(indent + "    " + "else" + "{" + NEWLINE );
        strCaseBuffer.append(indent + indentTabs(2) + "// " + "Otherwise we just save the intJoinCounter and wait" + NEWLINE );
        strCaseBuffer.append(indent + indentTabs(2) + "// " + "for the next path of execution to reach here." + NEWLINE );
        strCaseBuffer.append(indent + indentTabs(2) + "joinSemaphores.put" + "(" + "intKey" + ", " +
                         "intJoinCounter" + ")" + ";" + NEWLINE );
        // A path that waits at the join ends here, which keeps the count in step with the end
        // node's check.
        strCaseBuffer.append(indent + indentTabs(2) + "_executionPathCount" + "--" + ";" + NEWLINE );
        strCaseBuffer.append(indent + "    " + "}" + NEWLINE);
        strCaseBuffer.append(indent + "}" + NEWLINE );
        strCaseBuffer.append(indent + "break" + ";" + NEWLINE );
        strCaseBuffer.append(indent + "//**+**+** gencode marker: end STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER + NEWLINE + NEWLINE );
        genMethodNodes(indent, rTargetNode, enclosing);
    }

    /**
     * Prints an end node case straight into the main switch; top-level and nested ends differ.
     */
    private void genSuccessEndNode( String indent, ModelNode node, ModelNode enclosing )
    {
        int      iEnclosingId   = ( enclosing == null ? -1 : enclosing.getGraphicsId() );
        int      iGraphicsId    = node.getGraphicsId();

        os.println( indent + "// End Node (" + ( enclosing == null ? "Top Level" : "Nested" ) + ")");
        os.println( indent + "//**+**+** gencode marker: begin STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER );
        os.println( indent + "case" + " " + iGraphicsId + ":" );
        os.println( indent + "{" );
        if ( enclosing == null )
        {
            // Top-level end: the method returns rOutputObjects only when this was the last live
            // path. E.g. with a count of 2, the first end brings it to 1 and breaks, and the
            // second brings it to 0 and returns.
            os.println( indent + indentTabs(2) + "if" + "(" + "--" + "_executionPathCount" + " " + "<" + " " + "1" + ")" );
            os.println( indent + indentTabs(3) + "return" + " " + "rOutputObjects" + ";" );
        }
        else
        {
            // Nested end: hands the continuation to _codeEndNested with the id of the enclosing
            // node's parent activity, or -1 when getParentNode finds none.
            ModelActivityElement rModelActivity = getParentNode( enclosing, cwModelDLMMethod );
            int iActivityId     = ( rModelActivity == null ? -1 : rModelActivity.getGraphicsId() );
            os.println( indent + "    " + "_codeEndNested" + "("  + "_currCC" +
                       ", " + iActivityId + ", " + "true" + ")"  + ";" );
        }
        os.println( indent + "}" );
        os.println( indent + "break" + ";" );
        os.println( indent + "//**+**+** gencode marker: end STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER + NEWLINE );
    }

    /**
     * Emits an activity case that runs a child process, then walks the outgoing targets and the
     * child graph.
     */
    private void genActivityNode(  String indent, ModelNode node, ModelNode enclosing )
      throws CodeException
    {
        ModelProcess     rModelProcess   = ((Activity)node).getChild();
        int              iGraphicsId     = node.getGraphicsId();
        int              iEnclosingId    = ( enclosing == null ? -1 : enclosing.getGraphicsId() );
        Vector           rModelLinks     = node.getOutgoingSet();
        ModelLink        rModelLink               = null;
        ModelActivityElement target         = null;
        int              iTargetGraphicsId        = -1;
        int              unusedTargets  = 0;
        ModelNode        rChildInitialState;
        ModelActivityElement rModelActivity;
        int              iActivityId;
        String           exceptionName;

        // Only Transition links of transition type count; exception links are handled separately
        // and may be any number.
        for (int ox = 0; ox < rModelLinks.size(); ox++) {
          rModelLink = (ModelLink)rModelLinks.elementAt(ox);
          if (rModelLink instanceof Transition 
                  && rModelLink.getLinkType() == ModelLink.LinkTransitionType) {
            unusedTargets++;
          }
        }

        if ( unusedTargets > 1 ) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Activity node can have only one outgoing transition link.", node );
            return;
        }
        else if ( unusedTargets < 1 ) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Activity node has no outgoing transition link.", node );
            return;
        }

        // The first transition link is the one that continues after the activity.
        for (int ox = 0; ox < rModelLinks.size(); ox++) {
          rModelLink = (ModelLink)rModelLinks.elementAt(ox);
          if (rModelLink instanceof Transition 
                  && rModelLink.getLinkType() == ModelLink.LinkTransitionType) {
            target = rModelLink.getTarget();
            iTargetGraphicsId = target.getGraphicsId();
            break;
          }
        }
        // The child initial node id tells _codeActivity where the child process starts, or -1 when
        // the child has no initial node.
        rChildInitialState = rModelProcess.getInitialNode();
        int iChildInitialGraphicsId;
        if ( rChildInitialState != null )
            iChildInitialGraphicsId = rChildInitialState.getGraphicsId();
        else
            iChildInitialGraphicsId = -1;

        rModelActivity = getParentNode( enclosing, cwModelDLMMethod );
        iActivityId  = rModelActivity == null ? -1 : rModelActivity.getGraphicsId();

        strCaseBuffer.append(indent + "// Activity Node" + NEWLINE);
        strCaseBuffer.append(indent + "//**+**+** gencode marker: begin STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER + NEWLINE);
        strCaseBuffer.append(indent + "case" + " " + iGraphicsId + ":" + NEWLINE);
        strCaseBuffer.append(indent + "{" + NEWLINE);

        //setup exception array
        int i=0;
        // Each exception link becomes an _exp[i] and _expHdl[i] pair, and i ends as the count
        // passed to _codeActivity; two exception links give indices 0 and 1 and a count of 2. The
        // exception name is inserted unquoted, as a Java expression.
        for ( int j = 0 ; j < rModelLinks.size() ; j++ ) {
            rModelLink = (ModelLink)rModelLinks.elementAt(j);
            if (rModelLink instanceof Transition 
                    && rModelLink.getLinkType() == ModelLink.LinkExceptionType) {
                exceptionName = rModelLink.getExceptionName();
                int iExceptionTarget = rModelLink.getTarget().getGraphicsId();
 	            strCaseBuffer.append(indent + "    " + "_exp" + "[" + i + "]" + " " + "=" + " " + exceptionName + ";" + NEWLINE);
                strCaseBuffer.append(indent  + "    " + "_expHdl" + "[" + i + "]" + " " + "=" + " " + iExceptionTarget + ";" + NEWLINE);
                i++;
            }
        }
        strCaseBuffer.append(indent + "    " + "_codeActivity" + "(" + "_currCC" + ", " + iChildInitialGraphicsId +
                            ", " + iTargetGraphicsId + ", " + iActivityId + ", " + "_exp, _expHdl, " + i + ")" + ";" + NEWLINE );

        strCaseBuffer.append(indent + "}" + NEWLINE);
        strCaseBuffer.append(indent + "break" + ";" + NEWLINE);
        strCaseBuffer.append(indent + "//**+**+** gencode marker: end STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER + NEWLINE + NEWLINE);

        // All outgoing targets, exception handlers included, stay in the current enclosing scope;
        // the child graph is walked with this node as enclosing so its end nodes take the nested
        // branch.
        for ( int j = 0 ; j < rModelLinks.size() ; j++ )
        {
            rModelLink = (ModelLink)rModelLinks.elementAt(j);
            genMethodNodes( indent, rModelLink.getTarget(), enclosing );
        }
        if (rChildInitialState != null )
            genMethodNodes( indent, rChildInitialState, node );
    }

    /**
     * Picks the iterator kind. The "// Iterator Node" line goes straight to os, so it lands in the
     * main switch, while the case itself goes into strCaseBuffer.
     */
    private void genRepeatedNode( String indent, ModelNode node, ModelNode enclosing )
        throws CodeException {
        RepeatedActivity  activity = (RepeatedActivity)node;
        os.println(indent + "// Iterator Node");
        switch(activity.getIteratorType()) {
            case RepeatedActivity.IteratorAttributeType : genAttributeIteratorNode( indent, activity, enclosing ); break;
            case RepeatedActivity.IteratorObjectType : genSubChildIteratorNode( indent, activity, enclosing ); break;
            default:  {
                bIsCompilationSucceed = false;
                // Any iterator type other than the two handled is reported as an internal error.
                addReturnMessage( "Internal Error", node.getGraphicsId(), "Unknow link type of a Iterator node.", node );
                break;
            }
        }
    }

    /**
     * Emits a case that iterates a child object attribute, given as object.attribute in the
     * iterator business object, and assigns the result of _codeChildObjIterator to the iterator
     * variable.
     */
    private void genSubChildIteratorNode( String indent, RepeatedActivity activity, ModelNode enclosing )
        throws CodeException {

        ModelProcess rModelProcess   = activity.getChild();
        int              iGraphicsId     = activity.getGraphicsId();
        int              iEnclosingId    = ( enclosing == null ? -1 : enclosing.getGraphicsId() );
        // Display name string literal with its quotes, e.g. id 12 gives "Iterator12".
        String           iteratorBusinessObjDisplayName = "\"" + "Iterator" + iGraphicsId + "\"";

        String           busObjName      = activity.getIteratorBusinessObj();
        String           varName         = activity.getIteratorVariable();
        Vector           rModelLinks = activity.getOutgoingSet(); // rModelLinks are links binding IteratorNode to TargetNode
        ModelLink        rModelLink      = null;
        ModelActivityElement target          = null;
        ModelActivityElement rModelActivity;
        int              iActivityId     = -1;
        int              iTargetGraphicsId = -1, i;
        ModelNode        rChildInitialState;
        String           exceptionName;

        // Splits at the first dot, so "Order.Lines" gives Order and Lines and "A.b.c" gives A and
        // b.c. A missing dot, or a dot in the last position, stops here with a diagram message.
        int delimitPos = busObjName.indexOf(".");
        if (delimitPos == -1 || delimitPos >= busObjName.length() - 1) {
            addReturnMessage( "Diagram Error", iGraphicsId, "Missing attribute name in the sub-object iterator.", activity );
            return;
        }

        String objName = busObjName.substring(0, delimitPos);
        String attrName = busObjName.substring(delimitPos+1);

        int unusedTargets  = 0;
        for (i = 0; i < rModelLinks.size(); i++) {
          rModelLink = (ModelLink)rModelLinks.elementAt(i);
          if (rModelLink instanceof Transition 
                  && rModelLink.getLinkType() == ModelLink.LinkTransitionType) {
            unusedTargets++;
          }
        }

        if ( unusedTargets > 1 ) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Iterator node can have only one outgoing transition link.", activity );
            return;
        }
        else if ( unusedTargets < 1 ) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Iterator node has no outgoing transition link.", activity );
            return;
        }

        if ( objName == null || objName.trim().length() == 0) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Iterator node doesn't have a BusObj specified.", activity );
            return;
        }

        if ( varName == null || varName.trim().length() == 0 ) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Iterator node doesn't have an iterator variable specified.", activity );
            return;
        }

        if ( attrName == null || attrName.trim().length() == 0 ) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Iterator node doesn't have an attribute name specified.", activity );
            return;
        }

        for (i = 0; i < rModelLinks.size(); i++) {
          rModelLink = (ModelLink)rModelLinks.elementAt(i);
          if (rModelLink instanceof Transition 
                  && rModelLink.getLinkType() == ModelLink.LinkTransitionType) {
            target = rModelLink.getTarget();
            iTargetGraphicsId = target.getGraphicsId();
            break;
          }
        }

        rChildInitialState = rModelProcess.getInitialNode();
        int iChildInitialGraphicsId;
        if ( rChildInitialState != null )
            iChildInitialGraphicsId = rChildInitialState.getGraphicsId();
        else
            iChildInitialGraphicsId = -1;

        rModelActivity = getParentNode( enclosing, cwModelDLMMethod );
        iActivityId  = rModelActivity == null ? -1 : rModelActivity.getGraphicsId();
        strCaseBuffer.append(indent + "//**+**+** gencode marker: begin STATE " + buildMarkerUId(cwModelDLMMethod, activity) + END_CODEMARKER + NEWLINE);
        strCaseBuffer.append(indent + "case" + " " + iGraphicsId + ":" + NEWLINE);
        strCaseBuffer.append(indent + "{" + NEWLINE);

        int i2 = 0;
        for ( int j = 0 ; j < rModelLinks.size() ; j++ ) {
            rModelLink = (ModelLink)rModelLinks.elementAt(j);
            if (rModelLink instanceof Transition && rModelLink.getLinkType() == ModelLink.LinkExceptionType) {
                exceptionName       = rModelLink.getExceptionName();
                int iExceptionTarget = rModelLink.getTarget().getGraphicsId();
                strCaseBuffer.append(indent + "    " + "_exp" + "[" + i2 + "]" + " " + "=" + " " + exceptionName + ";" + NEWLINE);
                strCaseBuffer.append(indent + "    " + "_expHdl" + "[" + i2 + "]" + " " + "=" + " " + iExceptionTarget + ";" + NEWLINE);
                i2++;
            }
        }

        // objName is inserted unquoted, as an expression that names the object, while attrName is
        // inserted as a quoted string literal.
        strCaseBuffer.append(indent + "    " + varName + " " + "=" + " " + "_codeChildObjIterator" + "(" +
                            "_currCC" + ", " + iChildInitialGraphicsId + ", " + iTargetGraphicsId + ", " + iActivityId + ", " +
                            "_exp, _expHdl, " + i2 + ", " + iteratorBusinessObjDisplayName + ", " + objName + ", " + "\"" + attrName + "\"" + ")" +
                            ";" + NEWLINE);

        strCaseBuffer.append(indent + "}" + NEWLINE);
        strCaseBuffer.append(indent + "break" + ";" + NEWLINE);
        strCaseBuffer.append(indent + "//**+**+** gencode marker: end STATE " + buildMarkerUId( cwModelDLMMethod, activity ) + END_CODEMARKER + NEWLINE + NEWLINE );

        // As for activities, outgoing targets keep the current enclosing scope and the child graph
        // is walked with the iterator as enclosing.
        for ( int j = 0 ; j < rModelLinks.size() ; j++ )
        {
            rModelLink = (ModelLink)rModelLinks.elementAt(j);
            genMethodNodes( indent, rModelLink.getTarget(), enclosing );
        }

        if (rChildInitialState != null )
            genMethodNodes( indent, rChildInitialState, activity );
    }

    /**
     * Emits a case that iterates over an attribute, assigning the result of _codeAttrIterator to
     * the iterator variable; the whole business object text is inserted unquoted, as an
     * expression.
     */
    private void genAttributeIteratorNode( String indent, RepeatedActivity activity, ModelNode enclosing )
        throws CodeException {
        ModelProcess       rModelProcess   = activity.getChild();
        int                iGraphicsId     = activity.getGraphicsId();
        int                iEnclosingId    = ( enclosing == null ? -1 : enclosing.getGraphicsId() );
        String             iteratorBusinessObjDisplayName = "\"" + "Iterator" + iGraphicsId + "\"";
        String             busObjName        = activity.getIteratorBusinessObj();
        String             varName           = activity.getIteratorVariable();
        Vector             rModelLinks     = activity.getOutgoingSet();
        ModelLink          rModelLink      = null;
        ModelActivityElement   rModelActivity;
        int                iActivityId     = -1;
        int                iTargetGraphicsId = -1;
        int                i, unusedTargets;
        String             exceptionName;

        unusedTargets  = 0;
        for (i = 0; i < rModelLinks.size(); i++) {
          rModelLink = (ModelLink)rModelLinks.elementAt(i);
          if (rModelLink instanceof Transition 
                  && rModelLink.getLinkType() == ModelLink.LinkTransitionType) {
            unusedTargets++;
          }
        }

        if ( unusedTargets > 1 ) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Iterator node can have only one outgoing transition link.", activity );
            return;
        }
        else if ( unusedTargets < 1 ) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Iterator node has no outgoing transition link.", activity );
            return;
        }

        // Checks run in this order, so a node with a bad link count is reported for that alone,
        // even if its business object or variable is also missing.
        if ( busObjName == null || busObjName.trim().length() == 0) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Iterator node doesn't have a BusObj specified.", activity );
            return;
        }

        if ( varName == null || varName.trim().length() == 0 ) {
            bIsCompilationSucceed = false;
            addReturnMessage( "Diagram Error", iGraphicsId, "Iterator node doesn't have an iterator variable specified.", activity );
            return;
        }

        for (i = 0; i < rModelLinks.size(); i++) {
          rModelLink = (ModelLink)rModelLinks.elementAt(i);
          if (rModelLink instanceof Transition 
                  && rModelLink.getLinkType() == ModelLink.LinkTransitionType) {
            iTargetGraphicsId = rModelLink.getTarget().getGraphicsId();
            break;
          }
        }

        strCaseBuffer.append(indent + "//**+**+** gencode marker: begin STATE " + buildMarkerUId(cwModelDLMMethod, activity) + END_CODEMARKER + NEWLINE );
        strCaseBuffer.append(indent + "case" + " " + iGraphicsId + ":" + NEWLINE );
        strCaseBuffer.append(indent + "{" + NEWLINE );

        ModelNode            rChildInitialState = rModelProcess.getInitialNode();
        int                  iChildInitialGraphicsId;
        if ( rChildInitialState != null )
            iChildInitialGraphicsId = rChildInitialState.getGraphicsId();
        else
            iChildInitialGraphicsId = -1;

        rModelActivity = getParentNode( enclosing, cwModelDLMMethod );
        iActivityId  = rModelActivity == null ? -1 : rModelActivity.getGraphicsId();

        int i2 = 0;
        for ( i = 0 ; i < rModelLinks.size() ; i++ ) {
            rModelLink = (ModelLink)rModelLinks.elementAt(i);
            if (rModelLink instanceof Transition && rModelLink.getLinkType() == ModelLink.LinkExceptionType) {
                exceptionName       = rModelLink.getExceptionName();
                int iExceptionTarget = rModelLink.getTarget().getGraphicsId();
                strCaseBuffer.append(indent + "    " + "_exp" + "[" + i2 + "]" + " " + "=" + " " + exceptionName + ";" + NEWLINE);
                strCaseBuffer.append(indent + "    " + "_expHdl" + "[" + i2 + "]" + " " + "=" + " " + iExceptionTarget + ";" + NEWLINE);
                i2++;
            }
        }

        // Arguments follow the same order as the child object iterator, except that the last one
        // is the business object expression.
        strCaseBuffer.append(indent + "    " + varName + " " + "=" + " " +
                            "_codeAttrIterator(" + "_currCC" + ", " + iChildInitialGraphicsId + ", " + iTargetGraphicsId +
                            ", " +  iActivityId + ", " + "_exp, _expHdl, " + i2 + ", " + iteratorBusinessObjDisplayName + ", " + busObjName + ")" + ";" + NEWLINE );

        strCaseBuffer.append(indent + "}" + NEWLINE );
        strCaseBuffer.append(indent + "break" + ";" + NEWLINE );
        strCaseBuffer.append(indent + "//**+**+** gencode marker: end STATE " + buildMarkerUId(cwModelDLMMethod, activity) + END_CODEMARKER + NEWLINE + NEWLINE );

        for ( i = 0; i < rModelLinks.size() ; i++ ) {
            rModelLink = (ModelLink)rModelLinks.elementAt(i);
            genMethodNodes( indent, rModelLink.getTarget(), enclosing );
        }
        if ( rChildInitialState != null )
            genMethodNodes( indent, rChildInitialState, activity );
    }

    /**
     * Emits an action case: it runs the transformation on the first visit, marks the request done,
     * evaluates guards and branches, then walks the targets.
     */
    private void genActionNode( String indent, Action node, ModelNode enclosing )
      throws CodeException
    {
      int      iGraphicsId    = node.getGraphicsId();
      int      iEnclosingId   = ( enclosing == null ? -1 : enclosing.getGraphicsId() );
      Vector   rModelLinks    = node.getOutgoingSet();
      int unusedTargets  = 0;

      int i;
      for (i = 0; i < rModelLinks.size(); i++) {
        ModelLink rModelLink = (ModelLink)rModelLinks.elementAt(i);
        if (rModelLink instanceof Transition 
                && rModelLink.getLinkType() == ModelLink.LinkTransitionType) {
          unusedTargets++;
        }
      }

      // At least one transition link is needed; several are allowed, and their guards choose among
      // them at run time.
      if ( unusedTargets <1 ) {
          bIsCompilationSucceed = false;
          addReturnMessage( "Diagram Error", iGraphicsId, "Action node has no outgoing transition link.", node );
          return;
      }

      strCaseBuffer.append(indent + "// Action Node" + NEWLINE);
      strCaseBuffer.append(indent + "//**+**+** gencode marker: begin STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER + NEWLINE);
      strCaseBuffer.append(indent + "case" + " " + iGraphicsId + ":" + NEWLINE);
      strCaseBuffer.append(indent + "{" + NEWLINE);

     // Declare the current exception variables when reached by an exception transition
     genActionCurrentException(indent + "    ", node.getIncomingSet(), "RunTimeEntityException");

      // The transformation call runs only while the continuation's internalState is
      // RunTimeContinuationCtx.BEGIN; _codeReqDone is emitted after it, outside that block.
      strCaseBuffer.append(indent + indentTabs(2) + "if" + "(" + "_currCC" +
                                 "." + "internalState" + " " + "==" + " " +
                                 "RunTimeContinuationCtx.BEGIN" + ")" + NEWLINE );
      strCaseBuffer.append(indent + indentTabs(2) + "{" + NEWLINE );
      genActionCodeFragment( indent + indentTabs(2), node);
      strCaseBuffer.append(indent + indentTabs(2) + "}" + NEWLINE);
      strCaseBuffer.append(indent + indentTabs(2) + "_codeReqDone" + "(" + "_currCC" + ")" + ";" + NEWLINE);
      // Evaluation and branching both walk rModelLinks with the same filter in the same order, so
      // _bc[n] and _bcNext[n] describe the same link.
      genActionEvaluationBranches(indent + indentTabs(2), rModelLinks, node,
                                    cwModelDLMMethod);
      genActionBranching( indent + "    ", rModelLinks, enclosing );
      strCaseBuffer.append(indent + "}" + NEWLINE);
      strCaseBuffer.append(indent + "break" + ";" + NEWLINE);
      strCaseBuffer.append(indent + "//**+**+** gencode marker: end STATE " + buildMarkerUId(cwModelDLMMethod, node) + END_CODEMARKER + NEWLINE + NEWLINE);

      // Message links are not followed; every other link target is walked, exception targets
      // included.
      for ( i = 0 ; i < rModelLinks.size() ; i++ ) {
            ModelLink  rModelLink = (ModelLink)rModelLinks.elementAt(i);
            if ( !(rModelLink instanceof Message) )
                genMethodNodes( indent, rModelLink.getTarget(), enclosing );
       }
    }

    //
    // Generates the branch evaluation expressions for the outgoing default transitions;
    // a missing guard condition evaluates to true.
    //
    protected void genActionEvaluationBranches(String strIndent,
                                                 Vector             rModelLinks,
                                                 ModelNode node,
                                                 ModelDiagram     diagram)
    {
        // Writes one _bc[index] per transition link in list order, each holding the guard as a
        // parenthesised Java expression. Guards "x > 0" and null give "_bc[0] = (x > 0);" and
        // "_bc[1] = (true);".
        int      nodeID         = 0;
        ModelNode target;

        int        index          = 0;
        String     guardCondition = null;
        int        nodeCount      = 0;
        nodeID = node.getGraphicsId();

        strCaseBuffer.append("");
        strCaseBuffer.append(strIndent + "// " + "Branching evaluation variables." );

        for ( int i = 0 ; i < rModelLinks.size() ; i++ )
        {
            ModelLink rModelLinker = (ModelLink)rModelLinks.elementAt(i);
            if (rModelLinker instanceof Transition 
                    && rModelLinker.getLinkType() == ModelLink.LinkTransitionType) {
              target = rModelLinker.getTarget();
              nodeID = target.getGraphicsId();
              guardCondition = rModelLinker.getGuardCondition();
              if ( guardCondition == null ) {
                  nodeCount++;
                  guardCondition = "true";
              }
              else if ( guardCondition.trim().length() == 0 ) {
                  nodeCount++;
                  guardCondition = "true";
              }
              nodeID = rModelLinker.getGraphicsId();
            
              // BRANCH markers around each guard let handleCompileErrorString report a compile
              // error in a guard as a transition evaluation error.
              strCaseBuffer.append(strIndent + "//**+**+** gencode marker: begin BRANCH " + buildMarkerUId(cwModelDLMMethod, rModelLinker) + END_CODEMARKER + NEWLINE);
              strCaseBuffer.append(strIndent + "_bc[" + index + "]" + " " + "=" +
                            " " + "(" + guardCondition   + ")" + ";" + NEWLINE);
              strCaseBuffer.append(strIndent + "//**+**+** gencode marker: end BRANCH " + buildMarkerUId(cwModelDLMMethod, rModelLinker) + END_CODEMARKER + NEWLINE );

              index ++;
            }
        }
        strCaseBuffer.append("" + NEWLINE);
        return;
    }


    /**
     * Declares currentExceptionMessage and currentException from _currCC when any incoming link is
     * an exception transition. It returns after the first one, because a second declaration of the
     * same locals in one case block would not compile.
     */
    protected void genActionCurrentException(String strIndent, Vector rModelLinks, String excpType)
    {
        for ( int i = 0 ; i < rModelLinks.size() ; i++ ) {
            ModelLink rModelLinker = (ModelLink)rModelLinks.elementAt(i);
            if (rModelLinker instanceof Transition 
                    && rModelLinker.getLinkType() == ModelLink.LinkExceptionType) {
                strCaseBuffer.append(strIndent + "// Current exception message." + NEWLINE);
                strCaseBuffer.append(strIndent + "String\tcurrentExceptionMessage = " + "_currCC" + "." + 
                                           "exceptionMsg" + ";" + NEWLINE);
                strCaseBuffer.append(strIndent + excpType + " currentException = " +
                                           "_currCC" + "." + "exceptionObject" + ";" + NEWLINE ) ;
                return;
            }
        }
        return;
    }

    /**
     * Emits the call to the node's transformation method and registers that method's template, so
     * every generated call has a matching method.
     */
    private void genActionCodeFragment( String strIndent, Action node)
        throws CodeException {
            String     strInnerIndent    = strIndent + "    ";
            strCaseBuffer.append(strInnerIndent + genTransformationMethodCall(node) + NEWLINE);
            createActionNodeMethodTemplate(node);
    }

    /**
     * Emits _exp and _expHdl pairs for the given exception links and a _codeException call with
     * their count, the parent activity id and curLabel.
     */
    private void genException( String strIndent, ModelNode rModelNode, Vector rModelLinks, ModelNode rEnclosingNode ) {
        int        iEnclosingId      = ( rEnclosingNode == null ? -1 :
                              rEnclosingNode.getGraphicsId() );
        int        iTargetGraphicsId = -1;
        int        iExceptionCount   = 0;
        String     exceptionName;

        for ( int i = 0 ; i < rModelLinks.size() ; i++ ) {
            ModelLink rModelTransition = (ModelLink)rModelLinks.elementAt(i);
            if (rModelTransition instanceof Transition 
                    && rModelTransition.getLinkType() == ModelLink.LinkExceptionType) {
                exceptionName= rModelTransition.getExceptionName();
                iTargetGraphicsId   = rModelTransition.getTarget().getGraphicsId();
                strCaseBuffer.append(strIndent + "_exp" + "[" + iExceptionCount + "]" + " " + "=" +
                                   " " + exceptionName    + ";" + NEWLINE);
                strCaseBuffer.append(strIndent + "_expHdl" + "[" + iExceptionCount   + "]" + " " +
                                   "="     + " " + iTargetGraphicsId + ";" + NEWLINE);
                iExceptionCount++;
            }
        }
        ModelActivityElement rModelActivity = getParentNode(rEnclosingNode, cwModelDLMMethod );
        int iActivityId     = ( rModelActivity == null ? -1 : rModelActivity.getGraphicsId() );
        strCaseBuffer.append(strIndent + "_codeException(e, _exp, _expHdl" + ", " + iExceptionCount +
                          ", " + "_currCC" + ", " + iActivityId + ", " + " curLabel" + ")" + ";" + NEWLINE);
    }

    /**
     * Emits one _bcNext entry per transition link with the target id, then a _codeBranch call over
     * all of them.
     */
    private void genActionBranching(String strIndent, Vector rModelLinks, ModelNode rEnclosingNode) {
        int      iBranchCount      = 0;
        int      iTargetGraphicsId = -1;
        String   strLabel = null;

        for ( int i = 0 ; i < rModelLinks.size() ; i++ ) {
            ModelLink rModelTransition = (ModelLink)rModelLinks.elementAt(i);
            if (rModelTransition instanceof Transition 
                    && rModelTransition.getLinkType() == ModelLink.LinkTransitionType) {
                ModelActivityElement       rTargetNode      = rModelTransition.getTarget();
                iTargetGraphicsId = rTargetNode.getGraphicsId();
                // Each link writes its own curLabel line, so at run time curLabel ends up holding
                // the label of the last transition target; a null label is written as null.
                strLabel = rTargetNode.getLabel();
                if(null == strLabel)
                {
                    strCaseBuffer.append(strIndent + "curLabel" + " " + "=" + " " + "null" + ";" + NEWLINE);
                }else
                {
                    strCaseBuffer.append(strIndent + "curLabel" + " " + "=" + " " + "\"" + strLabel + "\"" + ";" + NEWLINE);
                }
                strCaseBuffer.append(strIndent + "_bcNext" + "[" +
                        iBranchCount   + "]" + " " + "=" + " " +
                        iTargetGraphicsId + ";" + NEWLINE);
                iBranchCount++;
            }
        }

        // prevLabel comes from the previous node that set it in generation order. With no label
        // the four-argument _codeBranch is used, otherwise the label is added as a fifth, quoted
        // argument.
        if(null == prevLabel)
        {
            strCaseBuffer.append(strIndent + "_codeBranch(_bc, _bcNext, " + iBranchCount + ", " + "_currCC" + ")" + ";" + NEWLINE);
        }
        else
        {
            strCaseBuffer.append(strIndent + "_codeBranch(_bc, _bcNext, " + iBranchCount + ", " + "_currCC" + ", " + "\"" + prevLabel + "\"" + ")" + ";" + NEWLINE);
        }
        prevLabel = strLabel;  // remembered for the next branching
    }

    /**
     * Maps one compile error (file, line number text, message) back to its generated section. It
     * reads the file up to the error line, keeps a stack of open begin markers with their line
     * numbers, and parses the innermost one to choose the message kind and the line offset.
     */
    private void handleCompileErrorString( String strFileName, String strLine, String strErr )
    {
      // Integer.valueOf throws NumberFormatException when the line text is not a number.
      int    iLinePos, iLine = Integer.valueOf(strLine).intValue(), iLine2, iLine3 =0;
      int    iStartMarkerLoc;
      int      iEndMarkerLoc;
      String strMarker = null, strStartMarker = null, strLabel, strCodeLine = null, strNodeName = null;
      File             rFile;
      BufferedReader       rReader = null;
      InputStreamReader   rInputReader = null;
      FileInputStream rInputStream = null;
      Stack           rStartMarkerStack = new Stack(), rStartPos = new Stack();
      StringTokenizer cwCompilerTokenizer;
      ModelNode        rModelNode;

      iLinePos    = 0;
      // If the file cannot be opened the error is dropped without a message.
      try {
           rFile = new File(strFileName);
           rInputStream = new FileInputStream(rFile);
           rInputReader = new InputStreamReader(rInputStream);
           rReader      = new BufferedReader(rInputReader);
      } catch (IOException cwExp) {
           return;
      }

      try {
           // The loop reads the error line itself and breaks before scanning it, so the stack
           // holds the markers still open just before that line.
           while ( (strCodeLine = rReader.readLine()  ) != null) {
                iLinePos++;
                if (iLinePos >= iLine) break;
                iStartMarkerLoc = strCodeLine.indexOf( "//**+**+** gencode marker: begin" );
                if (iStartMarkerLoc > -1) {
                    rStartMarkerStack.push(strCodeLine);
                    rStartPos.push(new Integer(iLinePos));
                }
                iEndMarkerLoc = strCodeLine.indexOf( "//**+**+** gencode marker: end" );
                if (iEndMarkerLoc > -1) {
                    try {
                        // An end marker with no open begin marker is ignored.
                        rStartMarkerStack.pop();
                        rStartPos.pop();
                    } catch(EmptyStackException e) {
                    }
                }
           }
           rReader.close();
           rInputReader.close();
      } catch (IOException cwExp) {
           return;
      }

      // without an open marker the last line read is parsed instead
      strStartMarker = strCodeLine;
      try {
          // Top of the stack is the innermost open section together with its line number.
          strStartMarker = (String) rStartMarkerStack.pop();
          iLine3 = ((Integer)rStartPos.pop()).intValue();
      } catch(EmptyStackException cwExp) {
          bIsCompilationSucceed = false;
          addReturnMessage( "Compilation", NO_NODE_ID, "Internal error at line " + strLine + ", " + strErr, null );
      }
      String temp = strStartMarker.trim();
      cwCompilerTokenizer = new StringTokenizer(temp, " ");

      try {
          cwCompilerTokenizer.nextToken();  // "//"
          cwCompilerTokenizer.nextToken();  // "**+**+**"
          cwCompilerTokenizer.nextToken();  // "gencode"
          cwCompilerTokenizer.nextToken();  // "marker:"
          strLabel = cwCompilerTokenizer.nextToken();
          iLine2 = iLine - iLine3;
          if (strLabel.equals("CODE")) {
              // The CODE marker text from buildErrorLabel is entity, tab, id, tab, label and a
              // dot. For "begin CODE Name\t7\tLabel." this reads Name, then 7, then Label up to
              // the dot, and rebuilds the marker as Name, 7 and Label joined by tabs.
              strNodeName = cwCompilerTokenizer.nextToken(UI_DELIM).trim();
              strLabel    = cwCompilerTokenizer.nextToken().trim();
              strMarker   = strNodeName  + UI_DELIM + strLabel + UI_DELIM +
                           (cwCompilerTokenizer.nextToken(END_CODEMARKER)).trim();
              rModelNode  = null;
              // The node id string becomes the sort key, so in the TreeMap "12" sorts before "7".
              addCompileMessage(strLabel, strDisplayName, NO_NODE_ID, formatError(strMarker, iLine2, strErr), rModelNode);
          }
          else if (strLabel.equals("USER-IMPORTS")) {
              addCompileMessage( "User Import"       , NO_NODE_ID, formatError("", iLine2, strErr), null);
          }
          else if (strLabel.equals("USER-DECLARATION-DLM")) {
              addCompileMessage( strDisplayName  , NO_NODE_ID, formatError(""  , iLine2, strErr), null );
          }
          else if (strLabel.equals("USER-DECLARATION-METHOD")) {
              addCompileMessage( "Method Declaration" , NO_NODE_ID, formatError(""  , iLine2, strErr), null );
          }
          else if (strLabel.equals("SERVICE-PORT")) {
              // The rest of the marker up to the dot is used as the name, untrimmed.
              strNodeName = cwCompilerTokenizer.nextToken(".");
              addCompileMessage ( "Service Node"     , NO_NODE_ID, formatError(strNodeName, iLine2, strErr), null);
          }
          else if (strLabel.equals("BRANCH")) {
              strNodeName = cwCompilerTokenizer.nextToken(".");
              addCompileMessage ( "Transition Evaluation", NO_NODE_ID, formatError(strNodeName, iLine2, strErr), null);
          }
          else {
              bIsCompilationSucceed = false;
              addReturnMessage( "Compilation", NO_NODE_ID, "Internal error at line" + strLine + ", " + strErr, null );
          }
      } catch (NoSuchElementException cwExp) {
          bIsCompilationSucceed = false;
          addReturnMessage( "Compilation", NO_NODE_ID, "Internal error: unable to parse code location. Original error at line" +
                            strLine + ", " + strErr, null );
      }
    }

    /**
     * Builds the text after "begin CODE" or "end CODE": entity name, node id and the part of the
     * label after its last dot, separated by tabs and ended by a dot. Label "Map.Step1" on node 7
     * of entity Name gives "Name\t7\tStep1.".
     */
    private String buildErrorLabel(ModelNode node) {
    	String s = node.getLabel();
    	int sep = s.lastIndexOf('.');
    	String ret;
    	if (sep == -1) {
    		ret = s;
    	}
    	else {
    		ret = s.substring(sep+1);
    	}
    	return this.entityName + "\t" + node.getGraphicsId()+ "\t" + ret + ".";
    }
    // compile errors without a sort key
    private void addCompileMessage(String strDisplay, int iGraphicsId, String strErr, ModelActivityElement rModelNode) {
        addCompileMessage( UNSORTED_KEY, strDisplay, iGraphicsId, strErr, rModelNode );
    }

    /**
     * Recording a compile message always clears the success flag; the display text gets a leading
     * tab before it is stored.
     */
    private void addCompileMessage(String strKey, String strDisplay, int iGraphicsId, String strErr, ModelActivityElement rModelNode) {
        bIsCompilationSucceed = false;
        addSortedMessage( strKey, UI_DELIM + strDisplay, iGraphicsId, strErr, rModelNode );
    }

    /**
     * Example: ("Name\t7\tLabel", 3, "cannot find symbol") gives "Name\t7\tLabel\tline 3, cannot
     * find symbol".
     */
    private String formatError( String strMarker, int iLine, String strErr ) {
        return (strMarker + UI_DELIM +  "line " + iLine + ", " + strErr);
    }

    /**
     * Stores under UNSORTED_KEY and does not touch the success flag; callers clear it themselves
     * where needed.
     */
    private void addReturnMessage( String strDisplay, int iGraphicsId, String strErr, ModelActivityElement rModelNode ) {
        addSortedMessage( UNSORTED_KEY, strDisplay, iGraphicsId, strErr, rModelNode );
    }

    /**
     * With NO_NODE_ID the message is display, tab and error; otherwise the display is followed by
     * the marker id of the given node and the error. The Vector for a key is created on first use,
     * and messages keep their insertion order within it.
     */
    private void addSortedMessage( String strKey, String strDisplay, int iGraphicsId, String strErr, ModelActivityElement rModelNode ) {
        String strMsg;
        if ( iGraphicsId == NO_NODE_ID )
            strMsg = strDisplay + UI_DELIM + strErr;
        else
            strMsg = strDisplay + ": " + buildMarkerUId(cwModelDLMMethod, rModelNode) + "; " + strErr;

        Vector rMessages;
        if (mKeyedErrors.containsKey(strKey))
            rMessages = (Vector)mKeyedErrors.get( strKey );
        else {
            rMessages = new Vector();
            mKeyedErrors.put( strKey, rMessages );
        }
        rMessages.add( strMsg );
    }

    /**
     * Joins all message vectors in ascending key order into one new Vector and returns its
     * elements.
     */
    public Enumeration getErrors() {
        Vector rAllMessages = new Vector();
       for (Map.Entry entry : (Set<Map.Entry>) mKeyedErrors.entrySet()) {
           Vector ms = (Vector) entry.getValue();
           rAllMessages.addAll(ms);
        }
        return rAllMessages.elements();
    }

    /**
     * Only prints a begin and an end line; it generates nothing.
     */
    public static void main(String[] args)
    {
        System.out.println("DLMTest" + " " + "begin");
        System.out.println("DLMTest" + " " + "end");
    }

    /**
     * Builds the Code template for the node's transformation method: a comment, "protected void
     * transformationN", the parameter list, "throws Exception" and a body that wraps the node's
     * action sequence in begin and end CODE markers. The template is kept in
     * transformationMethodTemplates until compile prints it.
     */
    private void createActionNodeMethodTemplate(Action node) throws CodeException {       
        String     methodName = TRANSFORMATION_METHOD_NAME_PREFIX + node.getGraphicsId();
        String     methodDeclarationText = "protected void " + methodName;
        Code       methodDeclarationCode = new Code(methodDeclarationText);
        Vector               rModelInputVector = cwModelDLMMethod.getInputParms();
        ModelDLMParmReference rModelParmReference;
        String               parameterText = "";
        Code                 parametersCode = null;

        // build the method parameters used in each method
        for (int ox = 0; ox < rModelInputVector.size(); ox++) {
            rModelParmReference = (ModelDLMParmReference) rModelInputVector.elementAt(ox);
            parameterText = parameterText + "BusObj " + rModelParmReference.getParmVarName() + ", ";        
        }
        Vector               rModelOutputVector = cwModelDLMMethod.getOutputParms();
        String               outparameterText = "";
        for (int ox = 0; ox < rModelOutputVector.size(); ox++) {
            rModelParmReference = (ModelDLMParmReference) rModelOutputVector.elementAt(ox);
            outparameterText = outparameterText + "BusObj " + rModelParmReference.getParmVarName() + ", ";        
        }
        String contextParameterText= "String strInitiator, BusObj cwGenericBO, MapExeContext cwMapCtx";
        // Parameter order is inputs, outputs, then the three context parameters, the same order
        // genTransformationMethodCall passes; input src and output dst give "(BusObj src, BusObj
        // dst, String strInitiator, BusObj cwGenericBO, MapExeContext cwMapCtx)".
        parametersCode = new Code("(" + parameterText + outparameterText + contextParameterText + ")", Code.INDENT + Code.INDENT);
        // build possible exception declarations
        Code throwsCode = new Code("throws" + " " + "Exception", Code.INDENT);

        // build method body
        Code bodyCode;
        
        CodeFragment implementation = node.getImplementation();
        String actionSequence = null;
        if (implementation != null ) {
            actionSequence = implementation.getActionSequence();
        }
        // A null implementation or action sequence leaves bodyCode null, and that null part is
        // placed between the braces.
        if (actionSequence != null) {
            String     transformationCode = actionSequence;
            Vector     methodBodyLines = new Vector();
            Code[]     methodBodyLineCodes;
            int        startIndex = 0;
            int        endIndex = -1;
            int        nodeID = -1;
            nodeID = node.getGraphicsId();
            // The begin marker comes just before the first user line, so the offset computed in
            // handleCompileErrorString counts the user's lines from this marker.
            methodBodyLines.addElement(new Code("//**+**+** gencode marker: begin CODE " + buildErrorLabel(node)));

            // Splits on the inherited NEWLINE: "x=1;" + NEWLINE + "y=2;" gives the lines "x=1;"
            // and "y=2;". The text after the last separator is added separately below, so a
            // trailing separator yields an empty last line.
            while ((endIndex = transformationCode.indexOf(NEWLINE, startIndex)) != -1) {
                methodBodyLines.addElement(new Code(transformationCode.substring(startIndex, endIndex)));
                startIndex = endIndex + NEWLINE.length();
            }

            methodBodyLines.addElement(new Code(transformationCode.substring(startIndex)));
            methodBodyLines.addElement(new Code("//**+**+** gencode marker: end CODE " + buildErrorLabel(node)));

            methodBodyLineCodes = new Code[methodBodyLines.size()];
            methodBodyLines.copyInto(methodBodyLineCodes);
            bodyCode = new Code(methodBodyLineCodes, Code.INDENT);
        } else {
            bodyCode = null;
        }

        // The body is an opening brace, the marker-wrapped lines and a closing brace, indented by
        // the nested Code parts.
        Code[]     methodbodyParts = { new Code("{"), bodyCode, 
                    new Code("}")};

        Code     methodbodyCode = new Code(methodbodyParts);
        String[]   comment = {
                    "Transformation method for step " + node.getGraphicsId()};

        Code[]     methodParts = { new Comments(comment), 
                    methodDeclarationCode, parametersCode, throwsCode, methodbodyCode};
        Code       actionNodeMethodTemplate = new Code(methodParts);

        // Kept until compile prints all templates after the generated methods.
        transformationMethodTemplates.addElement(actionNodeMethodTemplate);
       
        return;
    }

    /**
     * Returns the statement that calls the node's transformation method with the arguments in
     * declaration order: input src, output dst and node 5 give "transformation5(src, dst,
     * strInitiator, cwGenericBO, cwMapCtx);".
     */
    private String genTransformationMethodCall(Action node) throws CodeException
    {
        Vector               rModelInputVector = cwModelDLMMethod.getInputParms();
        ModelDLMParmReference rModelParmReference;
        String               parameterText = "";
        Vector               rModelOutputVector = cwModelDLMMethod.getOutputParms();
        Code                 statementCode = null;
        for (int ox = 0; ox < rModelInputVector.size(); ox++) {
            rModelParmReference = (ModelDLMParmReference) rModelInputVector.elementAt(ox);
            parameterText = parameterText + rModelParmReference.getParmVarName() + ", "; 
        }
        String outparameterText ="";
        for (int ox = 0; ox < rModelOutputVector.size(); ox++) {
            rModelParmReference = (ModelDLMParmReference) rModelOutputVector.elementAt(ox);
            outparameterText = outparameterText + rModelParmReference.getParmVarName() + ", "; 
        }
        statementCode = new Code(TRANSFORMATION_METHOD_NAME_PREFIX + node.getGraphicsId() + "(" + parameterText +
            outparameterText + "strInitiator, cwGenericBO, cwMapCtx" + ");");
        return(statementCode.generateCode());
    }
}
