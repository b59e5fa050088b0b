/*
 * Handles SOAP compile requests: reads the artifact elements, compiles native maps and
 * collaboration templates taken from the repository, and writes one error element per failed
 * artifact into the response envelope. When the first artifact's name is "*n", its type picks all
 * maps, all collaboration templates, or both for "*t"; otherwise each listed artifact is compiled
 * by its own name and type. Compiler output lines are filtered by server mode and the
 * ignorewarnings flag, and artifacts with problems collect in m_listofArtifacts, which is cleared
 * after the error response is written. Because that list and the mode flags are instance fields,
 * the handler carries per-request state between calls.
 */
package Server.metadata;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.DeployHaltException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.SOAPServices.CxSOAPHandler;
import PrineVel.metadata.CompileException;
import PrineVel.metadata.client.NodeWriter;
import PrineVel.metadata.model.Artifact;

import Server.RepositoryServices.ReposCollaborationTemplate;
import Server.RepositoryServices.ReposNativeMapDefinition;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CxCompileSOAPHandler implements CxSOAPHandler {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	/**
	 * Built only when a request ends with problems; it holds the failed artifacts and error code
	 * 3002.
	 */
	DeployHaltException m_deployex = null;
	/**
	 * Artifacts with compile problems or not-found errors gathered during one request; a non-empty
	 * list after compiling triggers the error response.
	 */
	private List m_listofArtifacts=null;
	/**
	 * Only ever set to true, in getServerMode, so once production mode is seen it stays on for
	 * this handler.
	 */
	private boolean m_isProductionMode=false;
	private boolean m_ignoreWarnings=false;;
	/**
	 * Constructor for CxCompileSOAPHandler.
	 */
	public CxCompileSOAPHandler() {
		super();
		m_listofArtifacts = new ArrayList();
	}

	/**
	 * @see CxSOAPHandler#getModule()
	 */
	public String getModule() {
		return "compile";
	}

	/**
	 * @see CxSOAPHandler#getOperation()
	 */
	public String getOperation() {
		return "compile";
	}

	/**
	 * @see CxSOAPHandler#getSubOperation()
	 */
	public String getSubOperation() {
		return null;
	}

	/**
	 * Any exception from the engine lookup is swallowed, leaving the mode flag as it was.
	 */
	private void getServerMode(){
		try{
			if(EngineGlobals.getEngine().getServerMode().equals("Production"))
				m_isProductionMode=true; 
		}
		catch(Exception e){
		
		}
	
	}


	/**
	 * @see CxSOAPHandler#handleSOAPRequest(org.w3c.dom.Node, org.w3c.dom.Node)
	 */
	public void handleSOAPRequest(Node inputNode, Node outputNode) {

		// Must run before compiling, because parseCompileOutput and setSyncCompiled both read
		// m_isProductionMode.
		getServerMode();
		Element reqElement =(Element)inputNode;
		NodeList nlIgnoreWarnings = reqElement.getElementsByTagName("ignorewarnings");
		// The mere presence of an ignorewarnings element turns the option on; its content is
		// ignored. Each request sets the flag afresh.
		m_ignoreWarnings= nlIgnoreWarnings.getLength()>0;
		// Only the first artifact's name and type choose between a bulk compile and per-item
		// compiles; a request with no artifact element makes item(0) null and the next calls throw
		// NullPointerException, as does a missing name or type attribute.
		NodeList nl = reqElement.getElementsByTagName("artifact");
		Node node = nl.item(0);
		NamedNodeMap nm=null; 
		nm = node.getAttributes();
		String strName="";
		String strType="";
		strName = node.getAttributes().getNamedItem("name").getNodeValue();
		strType = node.getAttributes().getNamedItem("type").getNodeValue();

		processCompile(nl, strName, strType);
		// With no problems recorded, nothing is written and the output node is left untouched.
		if(m_listofArtifacts.size()>0){
			m_deployex = new DeployHaltException(0, m_listofArtifacts);
			m_deployex.setErrorCode(3002);
			createErrorResponse(outputNode);
			// Clearing keeps one request's failures out of the next; it is needed here because the
			// list is only cleared on this path.
			clearArtifactList();
			return;
		}
	
	
	}
	
	/**
	 * Appends an error element for each collected artifact under the first SOAP-ENV:envelope
	 * element of the output document; each holds an artifact child with name, type and error code,
	 * and one artifactData child per compile problem.
	 */
	private void createErrorResponse(Node outputNode) {
		
		Node nodeEnv = null;	

		Artifact artifact = null;
		String strError = "";
		Object objArtifact=null;
		int metadataerr = 3002;
		strError = new Integer(metadataerr).toString();
		for (int i=0;i<m_listofArtifacts.size();i++){
			artifact=(Artifact)m_listofArtifacts.get(i);
		
			NodeWriter nw = new NodeWriter();
			// A fresh error element per artifact, so two failed artifacts give two sibling error
			// elements.
			Element node = nw.createElement(outputNode.getOwnerDocument().getElementsByTagName("SOAP-ENV:envelope").item(0), "error");
			Element uNode = nw.createElement(node, "artifact");
			uNode.setAttribute("name", artifact.getComponentName());
			uNode.setAttribute("type", artifact.getComponentType());
			uNode.setAttribute("errorcode",Integer.toString(artifact.getErrorCode()));
			List clist= artifact.getCompileProblems();
			Object obj=null;
			String strMessage="";
			for (int j=0; j<clist.size(); j++){
				obj = clist.get(j);
				strMessage=((CompileException)obj).getMessage();
				Element error = nw.createElement(uNode, "artifactData");
				error.setAttribute("errormessage", strMessage);						
			}
			// object not found in the repository
			if (artifact.getErrorCode()==2818){
				// A not-found artifact gets a second artifactData holding the generated message
				// for code 2818, besides the fixed message already stored as its compile problem.
				String msg = CxContext.msgs.generateMsg(2818, (short)6,
				artifact.getComponentType(),
				artifact.getComponentName()).getMsg();
				Element error = nw.createElement(uNode, "artifactData");
				error.setAttribute("errormessage", msg);						
					
			}
			
		}
	
	}
	
/**
 * The name must equal "*n" exactly while the type is matched case-insensitively; for example name
 * "*n" with type "nativemap" calls compileMaps, while name "*n" with type "Foo" falls through to
 * compileIndividualObjects, which skips unknown types.
 */
private void processCompile(NodeList nl, String strName, String strType) {
		
			if ((strName.equals("*n"))&&(strType.compareToIgnoreCase("NativeMap")==0)){
				compileMaps();
			}
			else if ((strName.equals("*n"))&&(strType.compareToIgnoreCase("CollaborationTemplate")==0)){
				compileCollabs();
			}
			else if ((strName.equals("*n"))&&(strType.compareToIgnoreCase("*t")==0)){
				//compile ALL is invoked
					compileAll();
			}
			else{
				compileIndividualObjects(nl);
			}
		}
	

	private void compileAll() {
		
		compileMaps();
		compileCollabs();
	}

	private void clearArtifactList(){
		m_listofArtifacts.clear();
	}
	private void compileIndividualObjects(NodeList nl){
		String strName="";
		String strType="";
		ReposNativeMapDefinition mapdef=null;
		ReposCollaborationTemplate collab=null;
		Artifact a=null;
		Node rootInputNode=null;
		// Each artifact element is compiled on its own; types other than NativeMap and
		// CollaborationTemplate are skipped without any error, and lookup failures are recorded by
		// getMap or getCollab.
		for(int i = 0; i < nl.getLength(); i++) {
			rootInputNode = nl.item(i);
			strName = rootInputNode.getAttributes().getNamedItem("name").getNodeValue();
			strType = rootInputNode.getAttributes().getNamedItem("type").getNodeValue();
			
			if (strType.compareToIgnoreCase("NativeMap")==0){
				mapdef = getMap(strName);
				if (mapdef!=null){
					a =compileIndividualMapObject(mapdef, strName);
				}
			}
			else if (strType.compareToIgnoreCase("CollaborationTemplate")==0){
				collab = getCollab(strName);
				if (collab!=null){
					a= compileIndividualCollab(collab, strName);
				}			
			}
		}
	}

	/**
	 * A null result means the compiler produced no output lines or none of them counted as a
	 * problem, so nothing is recorded.
	 */
	private Artifact compileIndividualMapObject(ReposNativeMapDefinition mapdef, String name) {
		Artifact a=null;
		a = compileMap(mapdef, name);
		if (a!=null){
			if(a.getCompileProblems().size()>0){
				m_listofArtifacts.add(a);
			}
		}
		return a;	
	}

	private Artifact compileIndividualCollab(ReposCollaborationTemplate collabdef, String name) {
		Artifact a=null;
		a = compileCollab(collabdef, name);
		if (a!=null){
			if(a.getCompileProblems().size()>0){
				m_listofArtifacts.add(a);
			}
		}
		return a;	
	}

	/**
	 * A RepositoryException records a not-found artifact and returns null, which callers use to
	 * skip compiling.
	 */
	private ReposCollaborationTemplate getCollab(String strName) {
		ReposCollaborationTemplate temp = new ReposCollaborationTemplate();
		ReposCollaborationTemplate rct=null;
		try{
			rct=temp.retrieve(strName);
		}catch(RepositoryException re){
			createNotFoundArtifact(strName, "CollaborationTemplate");
		}
		return rct;
	}
	
	/**
	 * Records a single fatal compile problem under error code 2818 so the error response can add
	 * the not-found message.
	 */
	private void createNotFoundArtifact(String name, String typeofObject){
		Artifact a= new Artifact(name, typeofObject);
		String err = "The object was not found in the repository";
		boolean fatal = true;
		List list = new ArrayList();
		list.add(new CompileException(err, 0, fatal));
		a.setErrorCode(2818);
		a.setCompileProblems(list);
		m_listofArtifacts.add(a);
	}

	/**
	 * Each name entry is cut to the text before its first comma and then after its first '['; for
	 * example "x[MapA,1" gives "x[MapA" and then "MapA". With no '[' the index is -1, so the whole
	 * prefix is kept; a RepositoryException from getAllNames returns the empty list.
	 */
	private CxVector getAllMaps() {
		ReposNativeMapDefinition nativemap = new ReposNativeMapDefinition();
		ReposNativeMapDefinition firstElement = null;
		int index = 0;
		int endoffset = 0;
		String temp = null;
		String temp1 = null;
		String name = null;
		CxVector querylist = new CxVector();
		
		try {
			CxVector vec = ReposNativeMapDefinition.getAllNames();
			for (int i = 0; i < vec.size(); i++) {
				temp = vec.elementAt(i).toString();
				index = temp.indexOf(",");
				name = temp.substring(0, index);
				endoffset = name.indexOf("[");
				temp1 = name.substring(endoffset + 1, name.length());
				querylist.add(temp1);
			}
			return querylist;
		} catch (RepositoryException rex) {
			//elements could not be retrieved
			return querylist;

		}

	}

	/**
	 * Returns null when retrieval fails, which compileCollabs checks before iterating.
	 */
	private Enumeration getAllCollabs(){
		ReposCollaborationTemplate temp = new ReposCollaborationTemplate();
		Enumeration elist= null;
		try{
			elist =temp.retrieve();
			return elist;
		}
		catch (RepositoryException rex) {
			//elements could not be retrieved
			return elist;
		}
	}

	/**
	 * On a RepositoryException a not-found artifact is recorded and null is returned.
	 */
	private ReposNativeMapDefinition getMap(String name) {
		ReposNativeMapDefinition nativemap = new ReposNativeMapDefinition();
		ReposNativeMapDefinition firstElement = null;
		try {
			firstElement = nativemap.retrieve(name);
		} catch (RepositoryException rex) {
			createNotFoundArtifact(name, "NativeMap");
			return firstElement;
		}
		return firstElement;
	}

	private void compileMaps() {
		CxVector nmaps=getAllMaps();
		String strMap=null;
		Artifact a=null;
		for (int i=0; i< nmaps.size();i++){
			strMap=nmaps.elementAt(i).toString();
			// getMap may return null after recording a not-found artifact; such a map is skipped.
			ReposNativeMapDefinition mapdef = getMap(strMap);
			a = (mapdef != null) ? compileMap(mapdef, strMap) : null;
			if (a!=null){
				if(a.getCompileProblems().size()>0){
					m_listofArtifacts.add(a);
				}
			}
		}
	
	}
	
	private void createException(String errMsg, boolean bFatal, List list){
		list.add(new CompileException(errMsg, 0, bFatal));
	}
	
	/**
	 * Creates the artifact on the first problem only, adds the problem to the caller's list and
	 * sets error code 3002; the caller attaches the list to the artifact afterwards.
	 */
	private Artifact populateArtifact(Artifact a, String name, String type, String errormessage, List listofExceptions, boolean bFatal){
		if(a==null){
			a= new Artifact(name, type);
		}
		listofExceptions.add(new CompileException(errormessage, 0, bFatal));
		a.setErrorCode(3002);
		return a;
	}
	
	/**
	 * Turns compiler output lines into fatal problems. In production mode without ignorewarnings,
	 * lines containing "error" or "warning" count; otherwise only lines containing "error" count.
	 * Matching is case-sensitive, so "Error" does not match. For example a line "warning: unused"
	 * yields an artifact with one problem in production mode, but null in non-production mode.
	 */
	private Artifact parseCompileOutput(Enumeration e, String name, String type){

		String errString = "error";
		String warnString = "warning";
		String errormessage = "";
		int index = 0;
		boolean bFatal = false;
		List listofExceptions= new ArrayList();
		Artifact a= null;
		while (e.hasMoreElements()) {
			errormessage = (String) e.nextElement();
			if (errormessage=="")
				continue;
			else if(m_isProductionMode && (!m_ignoreWarnings)){
				if (errormessage.indexOf(errString)!=-1 
				||errormessage.indexOf(warnString)!=-1){
					bFatal = true;
					a=populateArtifact(a,name,type,errormessage,listofExceptions, bFatal);
				}
			}
			else if(m_isProductionMode && m_ignoreWarnings){
				if (errormessage.indexOf(errString)!=-1){
					bFatal = true;
					a=populateArtifact(a,name,type,errormessage,listofExceptions, bFatal);
				}
			}
			else {//assuming non-production mode;
				//m_ignoreWarnings's value is of no consequence
				if (errormessage.indexOf(errString)!=-1){
					bFatal = true;
					a=populateArtifact(a,name,type,errormessage,listofExceptions, bFatal);
				}
			}
				
			}//end while
		// The list is attached only when at least one line counted, so a null result means a clean
		// compile.
		if(a!=null){
			a.setCompileProblems(listofExceptions);
		}		
		return a;	
	}
	
	/**
	 * Marking as sync-compiled has to follow parsing, because it depends on whether parsing
	 * produced an artifact.
	 */
	private Artifact parseCompileOutputForMap(Enumeration e, ReposNativeMapDefinition mapdef, String name){
		Artifact a = parseCompileOutput(e, name, "NativeMap");
		setSyncCompiledMap(a, mapdef);
		return a;
		
	}
	
	private Artifact parseCompileOutputForCollab(Enumeration e, ReposCollaborationTemplate collabdef, String name){
		Artifact a = parseCompileOutput(e, name, "CollaborationTemplate");
		setSyncCompiledCollab(a, collabdef);
		return a;
	}
	
	private void setSyncCompiledMap(Artifact a, ReposNativeMapDefinition mapdef){
		boolean bTorF=setSyncCompiled(a);
		if(bTorF){
			mapdef.setSyncCompiled();
		}
		
	}
	private void setSyncCompiledCollab(Artifact a, ReposCollaborationTemplate collabdef){
		boolean bTorF=setSyncCompiled(a);
		if(bTorF){
			collabdef.setSyncCompiled();
		}
		
	}
	/**
	 * True only when there were no problems and either the server is not in production mode or
	 * warnings are being ignored; in production mode without ignorewarnings nothing is marked.
	 */
	private boolean setSyncCompiled(Artifact a){
		List listofExceptions= new ArrayList();
		int exSize=0;
		int ind=0;
		if ((!m_isProductionMode) ||
			(m_isProductionMode && m_ignoreWarnings)){
					if (a==null)
						return true;
		}			
		return false;
	}

	/**
	 * @param mapName
	 */
	private Artifact compileMap(ReposNativeMapDefinition mapdef, String mapName){
		
		Artifact a=null;
		Object oa=null;		
		try {
			Enumeration e = mapdef.compile();
			// Empty output skips parsing, so the artifact stays null and the map is not marked as
			// sync-compiled.
			if (e.hasMoreElements()) {
				a=parseCompileOutputForMap(e, mapdef, mapName);

			}
			// The map is loaded into the engine only when the definition reports success; a load
			// failure is logged but not recorded as an artifact problem.
			if (mapdef.getCompileSucceeded()) {
				try{//only if no exceptions, call loadMap
					EngineGlobals.getEngine().loadMap(mapName,mapdef.getVersion());
				}
				catch(InterchangeExceptions ix){
					CxContext.log.logMsg(ix.getExceptionObject());
				}
			}
		} catch (InterchangeExceptions ex) {
			// A compile failure adds one fatal problem carrying the exception text, on top of any
			// problems already parsed into the artifact.
			CxContext.log.logMsg(ex.getExceptionObject());
			List listofExceptions = (a != null) ? a.getCompileProblems() : new ArrayList();
			a = populateArtifact(a, mapName, "NativeMap", ex.toString(), listofExceptions, true);
			a.setCompileProblems(listofExceptions);
		}
		return a;
	}
	/**
	 * @param collabName
	 */
	private Artifact compileCollab(ReposCollaborationTemplate collabdef, String collabName) {
		// Unlike compileMap, any Exception is caught and there is no engine load step after a
		// successful compile.
		Artifact a=null;
		Object oa = null;
		Enumeration e;
		try {
			e = collabdef.compile();
			if (e.hasMoreElements()) {
				a=parseCompileOutputForCollab(e, collabdef, collabName);
						} else {
				a=null;
			}
		} catch (Exception x) {
			List listofExceptions = (a != null) ? a.getCompileProblems() : new ArrayList();
			a = populateArtifact(a, collabName, "CollaborationTemplate", x.toString(), listofExceptions, true);
			a.setCompileProblems(listofExceptions);
		}
		return a;
	}

	private void compileCollabs( ) {
		Enumeration elist =null;
		Enumeration e = null;
		String strCollabName="";
		Object obj = null;
		Artifact a=null;
		elist=getAllCollabs(); 
		// The null check covers getAllCollabs failing to retrieve the list.
		while(elist != null && elist.hasMoreElements()){
			obj=null;
			obj=elist.nextElement();
			strCollabName=((ReposCollaborationTemplate)obj).getEntityName();
			ReposCollaborationTemplate coltempl= new ReposCollaborationTemplate();
			try{
				// Each template is retrieved again by entity name; a RepositoryException skips it
				// without recording a not-found artifact.
				coltempl=coltempl.retrieve(strCollabName);
				a=compileCollab(coltempl, strCollabName);
				if (a!=null){
					if(a.getCompileProblems().size()>0){
						m_listofArtifacts.add(a);
					}
				}
			}
			catch(RepositoryException re){
				
			}
		}
	}
}
