/*
 * Holds a repository artifact's identity (name and type), its version strings, an error code and
 * message, a list of dependency artifacts and a list of compile problems. Constructors fill it
 * from plain values, from another ComponentInfo, or from the repository's XML artifact object,
 * converting nested dependencies and compile problems along the way. toXmlArtifact and toXml
 * convert in the other direction. Identity for equals and hashCode is name plus type only, so
 * versions and errors never affect set or list membership. Both lists start as the shared empty
 * list, and addDependant swaps in an ArrayList on its first call.
 */
package PrineVel.metadata.model;

import PrineVel.metadata.CompileException;
import PrineVel.metadata.client.ErrorMessages;
import PrineVel.metadata.client.ReposAPIConstants;

import com.ibm.btools.entity.CWTypeLibrary.component;
import com.ibm.btools.entity.RepositoryAPI.artifact;
import com.ibm.btools.entity.RepositoryAPI.compileException;
import com.ibm.btools.orion.XmlObjectVector;
import com.ibm.btools.orion.XmlSerializer;

import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**

 * <p>
 * Internal model of the response to some server invocations
 * </p>
 * 
 */
public class Artifact implements ReposAPIConstants, ErrorMessages, ComponentInfo, Serializable  {


    private final static String copyright = "(C) Copyright Example Vendor 1997, 2003.";
    protected String m_name;
    protected String m_type;
    protected String m_version;
    protected String m_structureVersion;
    // artifact subtype
    protected String m_SubType = new String("none");
    /**
     * Starts as Collections.EMPTY_LIST, which cannot be added to; addDependant checks for that
     * exact instance before adding.
     */
    protected List m_dependencies;
    protected int m_errorCode;
    protected String m_errorMessage;
    protected List m_compileProblems;


    /**

     * @param name java.lang.String
     * @param type java.lang.String
     */
    public Artifact(java.lang.String name, java.lang.String type) {
        // Takes name and type only; version, structure version, error code and message get the
        // same fixed values as in the four-argument form.
        this(name, type, "*v", "*v", 2812, "");
    }

    /**

     * @param name java.lang.String
     * @param type java.lang.String
     * @param version java.lang.String
     * @param structureVersion java.lang.String
     */
    public Artifact(java.lang.String name, java.lang.String type, java.lang.String version, java.lang.String structureVersion) {
        this(name, type, version, structureVersion, 2812, "");		
    }

    public Artifact(String name, String type, String version, String structureVersion, String subtype) {
        this(name, type, version, structureVersion, 2812, "");
        // Set after delegating because the six-argument constructor has no subtype parameter.
        m_SubType = subtype;
    }

    /**

     * @param name java.lang.String
     * @param type java.lang.String
     * @param version java.lang.String
     * @param structureVersion java.lang.String
     * @param errorCode int
     * @param errorMessage java.lang.String
     */
    public Artifact(java.lang.String name, java.lang.String type, java.lang.String version, java.lang.String structureVersion, int errorCode, java.lang.String errorMessage) {
        super();
        m_name = name;
        m_type = type;
        m_version = version;
        m_structureVersion = structureVersion;
        m_errorCode = errorCode;
        m_errorMessage = errorMessage;
        // Both lists share the immutable empty list, so no new list is created for artifacts
        // without dependencies or problems.
        m_dependencies = Collections.EMPTY_LIST;
        m_compileProblems = Collections.EMPTY_LIST;
    }

    public Artifact(ComponentInfo compInfo) {
        this(compInfo, false);
    }

    /**
     * When direct is true, the direct prerequisites become shallow dependencies.
     */
    public Artifact(ComponentInfo comp, boolean direct) {
        this(comp.getComponentName(), comp.getComponentType());
        // With direct false, only the name and type of comp are kept.
        if (direct!=true) return;

        List prereqs = new ArrayList();
        Artifact shell = null;
        Set tempSet = comp.getDirectPrerequisites();
        Iterator iter = tempSet.iterator();
        while (iter.hasNext()) {    //for each
            // Each prerequisite goes through the one-argument constructor, which passes
            // direct=false, so only its name and type are copied and the result is one level deep.
            shell = new Artifact((ComponentInfo)iter.next());
            prereqs.add(shell);
        } //end for each
        setDependencies(prereqs);
    }

    /**

     * @param xmlArtifact com.ibm.btools.entity.RepositoryAPI.artifact
     */
    public Artifact(artifact xmlArtifact) {
        this(xmlArtifact.getArtifactName(), ((component)xmlArtifact).getType(), ((component)xmlArtifact).getVersion(), ((component)xmlArtifact).getStructureVersion(), xmlArtifact.getErrorCode(), xmlArtifact.getErrorMessage());
        
        XmlObjectVector xmlDependencies = xmlArtifact.getDependencies();  
        if (xmlDependencies!=null) {

            // Each dependency is converted by this same constructor, so a dependency's own
            // dependencies and compile problems are copied recursively; when the XML holds none,
            // the field stays the shared empty list.
            m_dependencies = new ArrayList(xmlDependencies.size());

            for (Iterator it = xmlDependencies.iterator(); it.hasNext();) {

                artifact a = (artifact)it.next();
                Artifact toAdd = new Artifact(a);
                m_dependencies.add(toAdd);
            }
            
        }

        XmlObjectVector xmlCompErrors = xmlArtifact.getCompileProblems();  
        if (xmlCompErrors!=null) {
            // Each XML compileException is wrapped in a CompileException; a null vector leaves the
            // empty list in place.
            m_compileProblems = new ArrayList(xmlCompErrors.size());

            for (Iterator it = xmlCompErrors.iterator(); it.hasNext();) {

                compileException ce = (compileException)it.next();
                CompileException toAdd = new CompileException(ce);
                m_compileProblems.add(toAdd);
            }
            
        }
    }

    public boolean isDependent(Artifact other) {
        // Uses equals, so a dependency with the same name and type matches whatever its version.
        return m_dependencies.contains(other);
    }

    public int hashCode() {
        // Hashes the concatenation of name and type, which keeps it consistent with equals; a null
        // part appends the text "null", and different splits such as "ab"+"c" and "a"+"bc" collide
        // without being equal.
        return (new StringBuffer().append(m_name).append(m_type)).toString().hashCode(); 
    }

    public boolean equals(Object other) {
        if (
          (other==null) ||
          !(other instanceof Artifact))
        { return false; }
        Artifact art = (Artifact) other;
        // Version, structure version, subtype and errors are ignored, so two artifacts with the
        // same name and type are equal.
        boolean a = isEqual(art.getName(), m_name);
        boolean b = isEqual(art.getType(), m_type);
        return (a && b);
    }

    protected boolean isEqual(String a, String b) {
        // The reference check covers the case where both are null; after it, a null a means only b
        // is non-null, and a null b makes a.equals(b) return false.
        if (a == b) { return true; } //both are null or same instance
        else if (a==null) { return false; } //one is null
        return a.equals(b);
    }

    /**

     * @return com.ibm.btools.entity.RepositoryAPI.artifact
     */
    public final artifact toXmlArtifact() {

        artifact xmlArtifact = this.toshallowXML();
        // Dependencies are written with toshallowXML, so only one level is emitted: a dependency's
        // own dependencies and compile problems are left out.
        if (!m_dependencies.isEmpty()) {

            // initializeArray is called only when at least one dependency will be added.
            xmlArtifact.initializeArray("dependency");
            Iterator it = m_dependencies.iterator();
            while (it.hasNext()) {

                Artifact dependency = (Artifact)it.next();
                artifact xmlDependency = dependency.toshallowXML();
                xmlArtifact.dependency.add(xmlDependency);
            }
            
        }
        if (!m_compileProblems.isEmpty()) {

            xmlArtifact.initializeArray("compileProblem");
            Iterator it = m_compileProblems.iterator();
            while (it.hasNext()) {

                CompileException ce = (CompileException)it.next();
                com.ibm.btools.entity.RepositoryAPI.compileException toAdd = ce.toXmlCompileException();
                xmlArtifact.compileProblem.add(toAdd);
            } // end while(it.hasNext())
        }

        return xmlArtifact;
    }

    public final Artifact shallowClone() {
        // Copies the four identity and version strings only; the error code and message reset to
        // the constructor defaults, and subtype, dependencies and compile problems are not carried
        // over.
        return new Artifact(m_name, m_type, m_version, m_structureVersion);
    }

    public String toString() {

        StringBuffer strBuf = new StringBuffer(256);
        String temp = (new StringBuffer().append("Artifact[name= ").append(m_name).append(", type= ").append(m_type).append(", version= ").append(m_version).append(", structureVersion= ").append(m_structureVersion).
         append(" ## dependants(")).toString();
        strBuf.append(temp);
        // Dependencies print through their own toString, so nested dependencies appear nested
        // inside the parentheses, separated by ", ".
        Iterator it = m_dependencies.iterator();
        while (it.hasNext()) {

            Artifact artifact = (Artifact)it.next();
            strBuf.append(artifact.toString());
            if (it.hasNext()) {

                strBuf.append(", ");
            }
            
        }

        strBuf.append(")]");
        return strBuf.toString();
    }

    /**

     * @param writer java.io.Writer
     */
    public final void toXml(Writer writer) {
        new XmlSerializer().serialize(toXmlArtifact(), writer);
    }

    /**

     * @return java.lang.String
     */
    public java.lang.String getName() {
        return m_name;
    }

    /**

     * @return java.lang.String
     */
    public java.lang.String getType() {
        return m_type;
    }

    /**

     * @param newType java.lang.String
     */
    public void setType(java.lang.String newType) {
        m_type = newType;
    }

    /**

     * @param newVersion java.lang.String
     */
    public void setVersion(java.lang.String newVersion) {
        m_version = newVersion;
    }

    /**

     * @return java.lang.String
     */
    public java.lang.String getVersion() {
        return m_version;
    }

    /**

     * @return java.lang.String
     */
    public java.lang.String getStructureVersion() {
        return m_structureVersion;
    }

    public List getDependencies() {
        // Returns the live list, not a copy; until dependencies are added or set, it is the shared
        // immutable empty list.
        return m_dependencies;
    }

    public void setDependencies(List artifacts) {
        m_dependencies = artifacts;
    }

    public boolean addDependant(Artifact other) {
        if (m_dependencies==Collections.EMPTY_LIST) { m_dependencies = new ArrayList(5); }
        return m_dependencies.add(other);
    }

    /**

     * @return int
     */
    public int getErrorCode() {
        return m_errorCode;
    }

    /**

     * @param newErrorCode int
     */
    public void setErrorCode(int newErrorCode) {
        m_errorCode = newErrorCode;
    }

    public List getCompileProblems() {
        return m_compileProblems;
    }

    public void setCompileProblems(List newCompileProblems) {
        m_compileProblems = newCompileProblems;
    }

    public java.util.Set getDirectDependents() {
        // Always throws; dependents are not tracked by this class.
        throw new UnsupportedOperationException();
    }

    public java.util.Set getDirectPrerequisites() {
        List deps = getDependencies();
        // Copying into a HashSet collapses dependencies with equal name and type into one entry.
        Set directPrerequisites = new HashSet(deps.size());
        directPrerequisites.addAll(deps);    
        return directPrerequisites;
    }

    public String getComponentVersion() {
        return getVersion();
    }

    public String getComponentType() {
        return getType();
    }

    public String getComponentName() {
        return getName();
    }

    public String getSubType() {
        return m_SubType;
    }

    public java.lang.String getErrorMessage() {
        return m_errorMessage;
    }

    public void setErrorMessage(String newErrorMessage) {
        this.m_errorMessage = newErrorMessage;		
    }
    private artifact toshallowXML() {

        // Writes the scalar fields only; the subtype is not written.
        artifact xmlArtifact = new artifact();
        xmlArtifact.setArtifactName(m_name);
        ((component)xmlArtifact).setType(m_type);
        ((component)xmlArtifact).setVersion(m_version);
        ((component)xmlArtifact).setStructureVersion(m_structureVersion);
        xmlArtifact.setErrorCode(m_errorCode);
        xmlArtifact.setErrorMessage(m_errorMessage);

        return xmlArtifact;
    }

}
