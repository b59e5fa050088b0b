package Model.codeTemplate;

import Model.ModelContext;
import Model.ModelMsgFormat;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class wraps a string of code which is either passed to it at
 * construction time, or is constructed from the code objects that are
 * passed to it during construction.  The constructor can also specify
 * an array of place markers -- i.e., "holes" in the code string that
 * can be filled in before the code is used.  The client can set and
 * get the code string (or the array of code objects, or the array of
 * place markers), and since all constructors are optional, the
 * client can use the construction methods once, and then use only the
 * get and set methods to manipulate the string.
 * <p/>
 * As implemented, this class follows the Composite pattern. See:
 * <p/>
 * Gamma,Helm.Johnson.Vlissides. <b>Design Patterns -- Elements of
 * Reusable Object-Oriented Software</b>. Section 4.3 'Composite:
 * Object Structural', pp 163-175. Addison-Wesley. 1995.
 * <p/>
 * <b>Usage</b>
 * <p/>
 * This class can be used directly; it can also serve as the super-class for
 * code template classes.
 * <p/>
 * <b> Arrays and null objects</b>
 * <p/>
 * Internally, this class refers to three different array types:
 * <code>String</code> objects, <code>String[]</code> objects, and
 * <code>Code[]</code> objects.  No distinction is made between
 * <code>null</code> pointers to this arrays and empty arrays (i.e.,
 * <pre>
 *   String[] emptyArray = new String[0];  // empty array
 * </pre>
 * and
 * <pre>
 *   String[] emptyArray = null;           // null pointer
 * </pre>).
 * In places where a <code>null</code> appears, it is treated like
 * an empty array; that is, it represents an array of size 0.
 * <p>
 * This class does <b>not</b> allow a place marker array to contain a
 * <code>null</code> or empty element; any attempt to set such an
 * array causes a <code>CodeException</code>.
 * <p>
 * The current values of the three arrays can be retrieved using the
 * <code>getX()</code> methods.  If no values have been set, those
 * methods return <code>null</code>.
 * <p>
 * To simplify the processing of the arrays, this class maintains four
 * additional string-manipulation methods that operate internally on
 * the three arrays.  They maintain the ordering of the arrays and can be
 * overridden as necessary (although this should not be done
 * casually):
 * <ul>
 *  <li> <code>getPlaceMarkers()</code> -- returns the current value
 *          of the place marker array.</li>
 *  <li> <code>updatePlaceMarkers(Hashtable)</code> -- replaces the
 *          place markers in an array with other values.</li>
 *  <li> <code>appendToPlaceMarkers(String)</code> -- replaces each
 *          place marker in the array with itself and a string
 *          appended to it.</li>
 *  <li> <code>hasPlaceMarker(String)</code> -- answers whether a given
 *          place marker string exists in the array.</li>
 * </ul>
 
 *  Place markers appear enclosed between an opening and
 * closing place marker delimiter in strings.  The default
 * delimiters are &lt and &gt.  For example <br/>
 * <pre>
 *    <place_marker_name>
 * </pre>
 * could be the place marker delimited string.
 *
 * @see java.lang.String
 */
public class Code implements CodeGenerator {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    /**
     * The indentation string.
     */
    public static String INDENT = "\t";
    /**
     * The newline string used at the end of generated leaf code.
     */
    public static String NEWLINE = System.getProperty("line.separator");
    /**
     * The constant that identifies the default openning place marker
     * string delimiter.
     */
    public static String BEGIN_PLACEMARKER = "<";
    /**
     * The constant that identifies the default closing place marker
     * string delimiter.
     */
    public static String END_PLACEMARKER = ">";
    /**
     * The constant that identifies the default string to be prefixed to
     * all generated code.
     */
    public static String DEFAULT_CODE_PREFIX = "";

    /**
     * The default size of the StringBuffer used by generateCode().
     */
    public static int DEFAULT_BUFFER_SIZE = 512;

    /**
     * If this string is <code>null</code>, then this code container is a
     * tree-node.
     */
    private String codeString;

    /**
     * If this array of CodeGenerators is <code>null</code>, then this code
     * container is a leaf node.  This array may also represent a reference
     * to a shared <code>CodeGenerator</code> object.
     */
    private CodeGenerator[] codeObjects;

    /**
     * This array contains all the place markers defined for
     * this object, including those in its sub-trees.
     * This parameter is more efficient than computing
     * the place markers for every node at every level
     * dynamically.
     */
    private String[] placeMarkers;

    /**
     * The base prefix to use in generating an object.  The base prefix is
     * concatenated to a specified prefix string during object generation.
     * The basePrefix is used internally, and is not required for clients
     * of the class.  It is usually set by a parent (composite) object when
     * the child wants to identify itself by a specific prefix.
     */
    private String basePrefix;

    /**
     * Initializes a code container.  Get and set methods are used to fill
     * in the values in the class.
     */
    public Code() throws CodeException {
    }

    /**
     * Initializes a leaf code container object.  <code>code</code> is
     * the leaf code, and <code>placeMarkers</code> and
     * <code>basePrefix</code> document the place makers and base prefix
     * (if any) used when the code was created.
     *
     * @param code         the non-<code>null</code> string containing the
     *                     code.
     * @param placeMarkers the array of enclosed place marker strings
     *                     (without the delimiters) in <code>code</code>.
     * @param basePrefix   the prefix string to be prepended to the
     *                     beginning of all strings that this class creates.
     * @throws CodeException if <code>placeMarkers</code> contains <code>null</code>
     *                       or empty elements.
     */
    public Code(String code, String[] placeMarkers, String basePrefix)
            throws CodeException {
        // The code string is set first because the base prefix is applied afterwards. The order of
        // the three calls is not otherwise significant.
        setCodeString(code);
        setPlaceMarkers(placeMarkers);
        setBasePrefix(basePrefix);
    }

    /**
     * Initializes a leaf code container object; this constructor is the
     * same as the three-parameter constructor but with the parameter
     * <code>placeMarkers</code> assumed <code>null</code>.  The code
     * string should contain no place markers.
     *
     * @param code       the non-<code>null</code> string containing the
     *                   code.
     * @param basePrefix the prefix string to be prepended to the
     *                   beginning of all strings that this class creates.
     * @see #Code(String, String[], String)
     */
    public Code(String code, String basePrefix)
            throws CodeException {
        this(code, (String[]) null, basePrefix);
    }

    /**
     * Initializes a leaf code container object; this constructor is the
     * same as the three-parameter constructor but with the parameter
     * <code>basePrefix</code> assumed <code>null</code>.
     *
     * @param code         the non-<code>null</code> string containing the
     *                     code.
     * @param placeMarkers the array of enclosed place marker strings
     *                     (without the delimiters) in <code>code</code>.
     * @see #Code(String, String[], String)
     */
    public Code(String code, String[] placeMarkers)
            throws CodeException {
        this(code, placeMarkers, (String) null);
    }

    /**
     * Initializes a code container object; this constructor is the
     * same as the three-parameter constructor but with the parameters
     * <code>placeMarkers</code> and <code>basePrefix</code> assumed <code>null</code>.
     * Thus the code string should contain no place markers.
     *
     * @param code the non-<code>null</code> string containing the code.
     * @see #Code(String, String[], String)
     */
    public Code(String code)
            throws CodeException {
        this(code, (String[]) null, (String) null);
    }

    /**
     * Initializes a container object to hold all of a particular
     * object's code.  <code>codeObjects</code> contains all of the sub-code
     * objects for the callee.  If <code>null</code>, then <code>this</code>
     * should represent a leaf node.Any place makers found in the sub-code
     * objects are <b>not</b> enclosed in delimiters.  <code>basePrefix</code>
     * documents the base prefix (if any) used when the code was created.
     *
     * @param codeObjects the array of code objects that are included in
     *                    <code>this</code>.
     * @param basePrefix  the prefix string to be prepended to the
     *                    beginning of all strings that this class creates.
     * @throws CodeException thrown if there is an erros in initializing the code object.
     */
    public Code(CodeGenerator[] codeObjects, String basePrefix)
            throws CodeException {

        setCodeObjects(codeObjects);
        // addBasePrefix is used here, not setBasePrefix, so that the prefix is also passed down to
        // every child.
        addBasePrefix(basePrefix);
    }

    /**
     * Initializes a code container object; this constructor is the
     * same as the two-parameter constructor but with the parameter
     * <code>basePrefix</code> assumed <code>null</code>.
     *
     * @param codeObjects the array of code objects that are included in
     *                    <code>this</code>.
     * @see #Code(CodeGenerator[], String)
     */
    public Code(CodeGenerator[] codeObjects)
            throws CodeException {
        this(codeObjects, (String) null);
    }

    /**
     * Generates code as a code container:  combines this object's code
     * with the place markers and combines that with the
     * code objects' code.
     *
     * @return the code string for this object.
     * @throws CodeException if <code>this</code> does not
     *                       contain enough information to create valid
     *                       code.
     * @see #generateCode(Hashtable, String)
     */
    public String generateCode()
            throws CodeException {
        return generateCode((Hashtable) null, DEFAULT_CODE_PREFIX);
    }

    /**
     * Generates code as a code container:  combines this object's code
     * with the place markers and combines that with the
     * code objects' code.
     *
     * @param placeMarkerValuePairs a table whose keys are the place markers
     *                              and whose values are the replacement values for
     *                              the place markers.
     * @return the code string for this object without a prefix
     * @throws CodeException if <code>placeMarkerValuePairs</code> does
     *                       not contain enough information to create valid code.
     * @see #generateCode(Hashtable, String)
     */
    public String generateCode(Hashtable placeMarkerValuePairs)
            throws CodeException {
        return generateCode(placeMarkerValuePairs, DEFAULT_CODE_PREFIX);
    }

    /**
     * Generates code as a code container:  combines this object's code
     * with the place markers and combines that with the
     * code objects' code.
     * This method takes <code>prefix</code> as a parameter, which
     * it can then prepend to the code with which it is called.
     *
     * @param prefix the prefix string to be prepended to this code container.
     * @return the code string for this object.
     * @throws CodeException if <code>this</code> does not
     *                       contain enough information to create valid
     *                       code.
     * @see #generateCode(Hashtable, String)
     */
    public String generateCode(String prefix)
            throws CodeException {
        return generateCode((Hashtable) null, prefix);
    }

    /**
     * Generates code as a code container:  combines this object's code
     * with the place markers and combines that with the
     * code objects' code.
     * <p/>
     * A leaf generates its own code string; a container concatenates
     * the code of its children in order.
     * This method takes <code>prefix</code> as a parameter, which
     * it can then prepend to the code with which it is called.
     *
     * @param placeMarkerValuePairs a table whose keys are the place markers
     *                              and whose values are the replacement values for
     *                              the place markers.
     * @param prefix                the prefix string to be prepended to this code container.
     * @return the code string for this object.
     * @throws CodeException if <code>placeMarkerValuePairs</code> does
     *                       not contain enough information to create valid code.
     */
    public String generateCode(Hashtable placeMarkerValuePairs, String prefix)
            throws CodeException {
        // Determine if this is a 'leaf' or a composite
        String code;
        // A non-null code string marks a leaf. Any other state, including an empty container, is
        // treated as a tree.
        if (this.codeString != null)
            code = generateLeafCode(placeMarkerValuePairs, prefix);
        else
            code = generateTreeCode(placeMarkerValuePairs, prefix);

        return code;
    }

    /**
     * Sets the code string from which this class wraps and performs its operations
     * on.  Each object must set <b>one</b> of the code string or the code
     * container array of code objects.
     * <p/>
     * This method assumes that the <code>code</code> parameter is for a
     * leaf, since it exists independently of a container class.  A
     * non-<code>null</code> code string removes any existing code objects.
     *
     * @param code the string containing the code.
     * @throws CodeException if the code objects cannot be reset.
     */
    public void setCodeString(String code)
            throws CodeException {
        this.codeString = code;

        // Setting a null code string does not clear codeObjects. Because of that, setCodeObjects
        // can call this method without recursing back into itself.
        if (this.codeString != null)
            // remove the code object container
            setCodeObjects((CodeGenerator[]) null);
    }

    /**
     * Returns the code string associated with this object.
     *
     * @return a string containing the code for this object, if a leaf,
     * <code>null</code> if a container.
     */
    public String getCodeString() {
        return this.codeString;
    }

    /**
     * Sets the code objects for <code>this</code> object.  Each Code object
     * must set <b>one</b> of the code String or the code
     * object array.
     * <p/>
     * A non-<code>null</code> array makes this node a container: the place
     * markers of the code objects are gathered into this object's place
     * marker array and the code string is removed.
     *
     * @param codeObjs the code objects. Place markers in these code objects are
     *                 <b>not</b> enclosed in delimiter strings.
     * @throws CodeException if there is anything wrong with the code objects.
     * @see #getCodeObjects()
     * @see #Code(CodeGenerator[], String)
     */
    public void setCodeObjects(CodeGenerator[] codeObjs)
            throws CodeException {
        this.codeObjects = codeObjs;

        // With a null array, the previous place-marker array is kept unchanged.
        if (this.codeObjects != null) {
            // Gather up the place markers.  A hashtable is used to drop the
            // duplicates among the code objects' place markers.
            Hashtable pmEntries = new Hashtable();
            Vector pmVector = new Vector();
            for (CodeGenerator codeObject : codeObjs) {
                // Cycle through the array of code objects.
                if (codeObject != null) {
                    String[] codeObjPlName = codeObject.getPlaceMarkers();
                    if (codeObjPlName != null) {

                        // Process only non-empty place markers
                        // ASSUME -- no null code object's place markers are in array
                        //            as placeMarkers are validated.
                        for (String pmName : codeObjPlName) {
                            // Hashtable.put throws NullPointerException on a null name. Child
                            // markers are expected to have been validated already, so none should
                            // be null.
                            String oldEntry = (String) pmEntries.put(pmName, pmName);
                            // Only the first occurrence of each marker is added, so order is kept.
                            // For example, children with markers {a,b} and {b,c} give [a,b,c].
                            if (oldEntry == null)
                                // Only add place markers not seen before; don't want duplicates
                                pmVector.addElement(pmName);
                        } // done cycling through all place markers

                    }
                }   // done with cycling through all non-empty code objects
            }  // done with cycling through all code objects

            // At this point, the vector pmVector contains all of the unique place markers.

            // Transfer the vector's contents to the place marker array
            String[] pmArray = new String[pmVector.size()];
            // Copy ALL of the elements from the Vector into the array:
            pmVector.copyInto(pmArray);

            setPlaceMarkers(pmArray);
            // The code string is cleared last, and with a null value, so no call back into
            // setCodeObjects happens.
            setCodeString((String) null);    // remove any code strings
        }
    }

    /**
     * Returns the code objects.  If this object is a leaf node, the
     * code objects will be <code>null</code>.
     *
     * @return this may be <code>null</code>.
     * @see #setCodeObjects(CodeGenerator[])
     */
    public CodeGenerator[] getCodeObjects() {
        return this.codeObjects;
    }

    /**
     * Sets the values of the place markers for this object.  No
     * validation is performed to match any value internal to this
     * object with the values.  This can be done before sub-code
     * objects are set for a container object or leaf.  A value of
     * <code>null</code> sets the array to <code>null</code>.
     * <p/>
     * The elements <b>cannot</b> be <code>null</code> and must be of
     * length 1 or greater.
     *
     * @param placeMarks the array of string values used to place in the main code.
     * @throws CodeException if there is something wrong with the place markers.
     */
    public void setPlaceMarkers(String[] placeMarks)
            throws CodeException {
        // Validate the array
        validatePlaceMarkers(placeMarks);

        // The array itself is stored, not a copy; updateMarkerList copies it before renaming.
        this.placeMarkers = placeMarks;
    }

    /**
     * Returns the place marker names.  A value of <code>null</code>
     * means that there are no enclosed place markers.
     *
     * @return the array of the names of all of the place markers (without
     * the enclosing delimeters) in the code string.
     * @see #updatePlaceMarkers(Hashtable)
     */
    public String[] getPlaceMarkers() {
        return this.placeMarkers;
    }

    /**
     * Modifies the enclosed place markers in the code string for
     * this object.  The replacement strings in
     * <code>markerValuePairs</code> must be different, or one might be
     * replaced by another when this method is called.  The value field
     * of the pairs replace the key names only where the keys actually
     * appear in the code <code>String</code> for <code>this</code>.
     * <p/>
     * This method does <b>not</b> search for enclosed place markers in the
     * replacement strings.  They may be used to insert an already
     * bounded place marker string if necessary.
     * <p/>
     * This method works for leaf and container code objects.
     *
     * @param markerValuePairs a table whose <code>keys</code> are the place marker
     *                         strings to replace, and whose <code>value</code> fields are
     *                         the replacement strings.  If either a key or value is <code>null</code>
     *                         no replacement is done for that key/value pair.
     * @throws CodeException if there is something wrong with the place marker.
     */
    public void updatePlaceMarkers(Hashtable markerValuePairs)
            throws CodeException {
        // Leaf or tree is decided by the same test that generateCode uses.
        if (this.codeString != null)
            updateLeafCode(markerValuePairs);
        else
            updateTreeCode(markerValuePairs);

    }

    /**
     * Appends the suffix string parameter to each name in the list of place markers.
     * The method updatePlaceMarkers(Hashtable) performs the actual update.
     *
     * @param suffix The string to append to each of the place markers in the array.
     * @throws CodeException if there is something wrong with the place marker when trying to update it.
     */
    public void appendToPlaceMarkers(String suffix)
            throws CodeException {
        // Build the ordered collection of keys and values
        // that are to be stored in the hash table.
        Hashtable newMarkers = new Hashtable();
        // A null place marker array is treated as empty.
        int iEnd = (this.placeMarkers == null) ? 0 : this.placeMarkers.length;
        for (int i = 0; i < iEnd; i++) {
            String key = placeMarkers[i]; // get the original key name
            // For example, marker "x" with suffix "_1" maps "x" to "x_1". In a leaf this turns
            // "<x>" into "<x_1>".
            newMarkers.put(key, placeMarkers[i] + suffix);
        }

        // Now update all of the place markers with the new collection
        updatePlaceMarkers(newMarkers);
    }

    /**
     * Prepends the prefix string parameter to each name in the list of place markers.
     * The method updatePlaceMarkers(Hashtable) performs the actual update.
     *
     * @param prefix The string to prepend to each of the place markers in the array.
     * @throws CodeException if there is something wrong with the place marker when trying to update it.
     */
    public void prependToPlaceMarkers(String prefix)
            throws CodeException {
        // Build the ordered collection of keys and values
        // that are to be stored in the hash table.
        Hashtable newMarkers = new Hashtable();
        int iEnd = (this.placeMarkers == null) ? 0 : this.placeMarkers.length;
        for (int i = 0; i < iEnd; i++) {
            String key = placeMarkers[i]; // get the original key name
            // With prefix "p_", marker "x" maps to "p_x".
            newMarkers.put(key, prefix + placeMarkers[i]);
        }

        // Now update all of the place markers with the new collection
        updatePlaceMarkers(newMarkers);
    }

    /**
     * Determines whether the specified place marker exists in the
     * place marker list for this object.
     *
     * @param pmn the place marker name to search for, not including any delimiters.
     * @return a boolean determining whether the place marker is
     * contained in the code.
     */
    public boolean hasPlaceMarker(String pmn) {
        if (this.placeMarkers != null) {
            // Cycle through the place marker array to check for the
            // existence of the specified place marker.
            int iEnd = this.placeMarkers.length;  // cycle limit
            for (int i = 0; i < iEnd; i++) {
                // Markers are never null after validation, so equals is safe to call on them.
                // Comparison is case-sensitive.
                if (this.placeMarkers[i].equals(pmn))
                    return true;
            }

            return false;
        } else
            return false;
    }

    /**
     * Sets the base prefix to use in generating an object.  The base prefix is
     * concatenated to a specified prefix string during object generation.
     * The basePrefix is used internally, and is not required for clients
     * of the class.  It is usually set by a parent (composite) object when
     * the child wants to identify itself by a specific prefix.
     *
     * @param basePrefix the base prefix used to identify an object.
     */
    public void setBasePrefix(String basePrefix) {
        // A null prefix is stored as "". Because of that, getBasePrefix returns non-null once this
        // method has run.
        if (basePrefix == null)
            this.basePrefix = "";
        else
            this.basePrefix = basePrefix;
    }

    /**
     * Adds to the base prefix to use in generating an object.  The base prefix is
     * concatenated to a specified prefix string during object generation.
     * The basePrefix is used internally, and is not required for clients
     * of the class.  It is usually set by a parent (composite) object when
     * the child wants to identify itself by a specific prefix.
     * <p/>
     * This method will add the prefix string to the current base prefix.
     *
     * @param basePrefix a base prefix used to identify an object.
     */
    public void addBasePrefix(String basePrefix) {
        // For example, "a" followed by "b" gives a base prefix of "ab".
        if (basePrefix != null) {
            if (this.basePrefix != null)
                this.basePrefix = this.basePrefix + basePrefix;
            else
                this.basePrefix = basePrefix;
        }

        // Send the message on to the this object's children, if any.
        if (this.codeObjects != null) {
            int iEnd = codeObjects.length;
            for (int i = 0; i < iEnd; i++) {
                // Each child receives only the new fragment, not the combined prefix, so each
                // child appends to its own base prefix.
                CodeGenerator co = codeObjects[i];
                if (co != null)
                    co.addBasePrefix(basePrefix);
            }
        }
    }

    /**
     * Returns the base prefix used to identify an object.
     * The base prefix is
     * concatenated to a specified prefix string during object generation.
     * The basePrefix is used internally, and is not required for clients
     * of the class.  It is usually set by a parent (composite) object when
     * the child wants to identify itself by a specific prefix.
     *
     * @return a string containing the base prefix of <code>this</code>.
     */
    public String getBasePrefix() {
        return this.basePrefix;
    }

    /**
     * Concatenates the generated code from this object's children,
     * in order.
     *
     * @param placeMarkerValuePairs a table whose keys are the place markers
     *                              and whose values are the replacement values for
     *                              the place markers.
     * @param prefix                the prefix string to be prepended to each child's code.
     * @throws CodeException if a child cannot generate its code.
     */
    private String generateTreeCode(Hashtable placeMarkerValuePairs,
                                    String prefix)
            throws CodeException {
        // An empty container, or one with no children, produces "".
        StringBuffer strBuf = new StringBuffer(DEFAULT_BUFFER_SIZE);

        if (this.codeObjects != null) {
            int iEnd = codeObjects.length;  // cycle limit
            for (int i = 0; i < iEnd; i++) {
                CodeGenerator co = codeObjects[i];
                // Null children are skipped. The prefix passed to each child is unchanged, so
                // nesting depth does not add indentation.
                if (co != null)
                    strBuf.append(co.generateCode(placeMarkerValuePairs, prefix));
            }
        }

        // Now concatenate all of the children's code
        return strBuf.toString();
    }


    /**
     * Performs the search and replace for all place markers in the
     * node's code object.  Note that a prefix could be included in
     * the code string for a translation; however, the node's
     * basePrefix needs to be added as well.
     *
     * @param markerValuePairs the keys are the place marker strings, and the values are the code
     *                         strings to place in the main code.
     * @param prefix           string that is prepended to the code object.
     * @throws CodeException if there is something wrong with the place markers.
     */
    private String generateLeafCode(Hashtable markerValuePairs, String prefix)
            throws CodeException {
        // First, validate all of the place marker/replacement string value pairs
        validatePlaceMarkerValues(markerValuePairs);

        // Temporary string holds the this object's code, with replacement strings.
        String generatedCode = this.getCodeString();

        // Cycle through the place markers that need to be replaced.
        String pmName;
        String replaceStr;
        if (this.placeMarkers != null) {
            int iEnd = placeMarkers.length;   // cycle limit
            for (int i = 0; i < iEnd; i++) {
                // There is no guarantee that every place marker will be replaced.
                // Here, we simply do as many replacements as the master hashtable requests.
                pmName = placeMarkers[i];
                // The generated code must contain each marker's replacement.
                // validatePlaceMarkerValues has already ensured a String exists for every marker,
                // so this lookup does not return null.
                replaceStr = (String) markerValuePairs.get(pmName);
                // Each call replaces only the first occurrence of the marker. A marker that
                // appears twice in the code keeps its second occurrence.
                generatedCode = replacePlaceMarker(generatedCode, pmName, replaceStr);
            }
        }

        // The code string has now been modified and, is super imposed
        // with it's place marker string values.  Its place maker
        // array may not be updated however.

        // Catenate the base prefix (if any) and parameter prefix (if any)
        // with the the this object's code
        String basePref = this.basePrefix;
        if (prefix == null)
            prefix = DEFAULT_CODE_PREFIX;

        // The call prefix comes before the base prefix. For example, prefix "\t" and base "x" with
        // code "foo" give "\txfoo" plus NEWLINE.
        if (basePref != null)
            prefix += basePref;

        // Each leaf ends with NEWLINE, so a container's output has one line per leaf child.
        return (prefix + generatedCode + NEWLINE);
    }

    /**
     * Updates the place markers of each code object of this container
     * with the replacement values in the hashtable, then updates this
     * object's place marker array.  The place markers are not validated.
     *
     * @param markerValuePairs a table whose <code>keys</code> are the place marker
     *                         strings to replace, and whose <code>value</code> fields are
     *                         the replacement strings.  If either a key or value is <code>null</code>
     *                         no replacement is done for that key/value pair.
     * @throws CodeException if there is anything wrong with the place holders.
     */
    private void updateTreeCode(Hashtable markerValuePairs)
            throws CodeException {
        // Ignore null parameter lists
        if (this.codeObjects == null || markerValuePairs == null)
            return;

        // Cycle through the code objects of this node
        int codeCount = codeObjects.length;   // cycle limit
        // Children are updated before this node's own marker list, so the combined list is renamed
        // only after the subtrees have been renamed.
        for (int i = 0; i < codeCount; i++) {
            CodeGenerator currCode = codeObjects[i];
            if (currCode != null) {
                // Replace all whole markers with their replacement string names in
                // each non-null code object.
                currCode.updatePlaceMarkers(markerValuePairs);
            }  // finished with checking a non-null code object
        } // done modifying each code object

        // Now that all of the standalone place marker strings have been replaced,
        // replace place markers with new names.  Update the array at the tree level,
        // after the sub-trees have been updated.
        updateMarkerList(markerValuePairs);
    }

    /**
     * Replaces the delimited place markers in this leaf's code string
     * with the replacement values in the hashtable, then updates this
     * object's place marker array.
     *
     * @param markerValuePairs a table whose <code>keys</code> are the place marker
     *                         strings to replace, and whose <code>value</code> fields are
     *                         the replacement strings.  If either a key or value is <code>null</code>
     *                         no replacement is done for that key/value pair.
     * @throws CodeException if there is a problem with the place markers.
     */
    private void updateLeafCode(Hashtable markerValuePairs)
            throws CodeException {
        // First, validate each of the new place marker names in the hashtable.
        validatePlaceMarkers(markerValuePairs);

        // Start with this objects 'code strings.
        String tempCodeString = this.getCodeString();

        // Nothing to replace without place markers or replacement values
        if (this.placeMarkers == null || markerValuePairs == null)
            return;

        // Cycle through the place marker's hashtable and replace place marker names at
        // this node.
        int pmCount = this.placeMarkers.length;    // cycle limit
        for (int i = 0; i < pmCount; i++) {
            String pmName = placeMarkers[i];
            // Replace the old name, if entry exists
            String replacedString = (String) markerValuePairs.get(pmName);
            // Markers with no entry in the table are left in place, so they can be filled in
            // later.
            if (replacedString != null)
                tempCodeString = replacePlaceMarker(tempCodeString, pmName,
                        BEGIN_PLACEMARKER + replacedString + END_PLACEMARKER);
        }

        // Storing a non-null string leaves this node a leaf.
        setCodeString(tempCodeString);

        updateMarkerList(markerValuePairs);
    }

    /**
     * Replaces the place marker array associated with this object using the hashtable
     * <code>markerValuePairs</code>. Each place marker which appears as a key
     * in the hashtable is replaced by its value.
     * Note that this method does <b>not</b> recurse down the arrays of the code objects
     * contained in this object; it is delegated and executed by those objects respectively.
     *
     * @param markerValuePairs a table whose <code>keys</code> are the place marker
     *                         strings to replace, and whose <code>value</code> fields are
     *                         the replacement strings of each pair.
     */
    private void updateMarkerList(Hashtable markerValuePairs) {
        // Ignore null parameter lists, or placed markers are null (this object does not have
        // any place markers
        if (this.placeMarkers == null || markerValuePairs == null)
            return;

        this.placeMarkers = this.placeMarkers.clone();
        int markerCount = placeMarkers.length;   // cycle limit
        for (int i = 0; i < markerCount; i++) {
            // Markers are renamed in a copy, so the array the caller passed to
            // setPlaceMarkers is not changed.
            String replacedString = (String) markerValuePairs.get(placeMarkers[i]);
            if (replacedString != null)
                this.placeMarkers[i] = replacedString;
        } // done modifying each place marker
    }

    /**
     * Replaces the first occurrence of a specified delimited place marker in the
     * code string.  No validation of the contents of the place marker string or
     * the replacement strings is made.
     *
     * @param code    the code string in which the place marker is to be replaced.
     * @param marker  the place marker string to replace.
     * @param replace the string to place in the main code.
     * @return the code string with the place marker replaced, or the unchanged
     * code string if the place marker does not occur in it.
     */
    private String replacePlaceMarker(String code, String marker, String replace) {
        // Construct the full delimited marker name for a simple string replace to
        // work properly.
        StringBuffer strBuf = new StringBuffer();
        // The delimiters are read at the time of the call. Changing the static BEGIN or END
        // strings afterwards changes what matches.
        strBuf.append(BEGIN_PLACEMARKER).append(marker).append(END_PLACEMARKER);
        String delimMarker = strBuf.toString();


        // Simple find/replace scheme
        int startPos = code.indexOf(delimMarker);
        String tempReplaceCodeString;
        if (startPos == -1) {
            // No replacement to do
            tempReplaceCodeString = code;
        } else {
            strBuf = new StringBuffer();
            strBuf.append(code.substring(0, startPos));    // include start
            strBuf.append(replace);
            // For example, code "a<x>b<x>" with replacement "1" gives "a1b<x>".
            strBuf.append(code.substring(startPos + delimMarker.length(), code.length()));

            // Set the new running string to this catenated string
            tempReplaceCodeString = strBuf.toString();
        }   // Catenate correct strings

        return tempReplaceCodeString;
    }

    /**
     * Validates each entry in the array to ensure that it contains
     * only non-0 length String objects.
     * <p/>
     * There is no check on duplication, since we may want to use this
     * method for validating replacement hashtables.
     *
     * @param markerValuePairs the place marker strings to validate
     * @throws CodeException when an entry is <code>null</code> or empty
     */
    private void validatePlaceMarkers(String[] markerValuePairs)
            throws CodeException {

        // A null array counts as valid, and so does an empty one.
        if (markerValuePairs != null) {
            for (String marker : markerValuePairs) {
                if (marker == null ||
                        marker.length() == 0)
                    throw new CodeException(ModelContext.msgs.generateMsg(26401, ModelMsgFormat.XRD_INT_ERROR));
            }
        }
    }

    /**
     * Validates each value in the hashtable to ensure that it contains
     * only non-0 length String objects.
     * <p/>
     * There is no check on duplication, since we may want to use this
     * method for validating replacement hashtables.
     *
     * @param markerValuePairs the table whose values are validated
     * @throws CodeException when a value is <code>null</code> or empty
     */
    private void validatePlaceMarkers(Hashtable markerValuePairs)
            throws CodeException {

        // Only the values are checked, not the keys, because the values become the new marker
        // names.
        if (markerValuePairs != null) {
            Enumeration enumHash = markerValuePairs.elements();
            int valueCount = markerValuePairs.size();
            String[] values = new String[valueCount];

            // Cycle through the collection to retrieve all values in the collection.
            int i = 0;
            while (enumHash.hasMoreElements()) {
                // A value that is not a String throws ClassCastException here, not CodeException.
                String currValue = (String) enumHash.nextElement();
                values[i++] = currValue;
            }

            validatePlaceMarkers(values);
        }
    }

    /**
     * Validates the values of the hashtable to ensure that there is an
     * entry associated with each place marker in this code object, with
     * a non-null value, in addition to ensuring that no values are
     * <code>null</code>.
     * <P>
     * There is no check on duplication, since we may want to use this
     * method for validating replacement hashtables.
     *
     * @param markerValuePairs a table whose <code>keys</code> are the place marker
     *                         strings to replace, and whose <code>value</code> fields are
     *                         the replacement strings of each pair.
     * @throws CodeException when the parameter array does not contain
     *                       replacement values for all current place markers in this
     *                       <code>Code</code> object.  Even if the replacement
     *                       hashtable contains more entries than are needed,
     *                       if there is one or more place markers that dont
     *                       have a replacement string that is non-null, this exception
     *                       is thrown.
     */
    private void validatePlaceMarkerValues(Hashtable markerValuePairs)
            throws CodeException {
        // If there are no place markers then any-sized hashtable is acceptable.
        // Also, place markers are allowed not to exist -- that is, a null
        // array pointer is allowed.  However, if there are place markers to fill,
        // each needs a replacement value.
        if (markerValuePairs == null ||
                markerValuePairs.size() == 0) {
            // Cycle through this object's place markers -- if there are any, then
            // a null replacement table is unacceptable. If there are no place
            // markers here then there is no problem.
            if (this.placeMarkers != null && this.placeMarkers.length != 0)
                throw new CodeException(ModelContext.msgs.generateMsg(26403, ModelMsgFormat.XRD_INT_ERROR));
        } else {
            // Cycle through the array of place marker names to ensure that there is
            // an entry associated with each in the parameter hashtable
            if (this.placeMarkers != null) {
                int iEnd = placeMarkers.length;    // cycle limit
                for (int i = 0; i < iEnd; i++) {
                    // Search for a non-null value associated with the place marker
                    Object value = markerValuePairs.get(placeMarkers[i]);
                    // Keys in the table that do not match any marker are ignored. Every marker,
                    // though, needs a String value.
                    if (value == null ||
                            !(value instanceof String))
                        throw new CodeException(ModelContext.msgs.generateMsg(26402, ModelMsgFormat.XRD_INT_ERROR));
                }   // done with all place markers in this tree node
            }
        }
    }
}
