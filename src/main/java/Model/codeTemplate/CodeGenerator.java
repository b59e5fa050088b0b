package Model.codeTemplate;

import java.util.Hashtable;

/**
 * This interface is provided for client's to generate code.
 */
public interface CodeGenerator {
    /**
     * A field in an interface is implicitly public static final, so every implementing class
     * inherits this constant.
     */
    String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Generates code for this generator object.
     *
     * @return the code string for this object.
     * @throws CodeException If the code object is not complete, or if there is something wrong with the place markers.
     */
    String generateCode()
            throws CodeException;

    /**
     * Generates code for this generator object.
     *
     * @param placeMarkerValuePairs the keys are the place marker strings, and the values are the code strings to place in the main code.
     * @return the code string for this object.
     * @throws CodeException If the code object is not complete, or if there is something wrong with the place markers.
     */
    String generateCode(Hashtable placeMarkerValuePairs)
            throws CodeException;

    /**
     * Generates code for this generator object.
     *
     * @param prefix prefix string to prepend the code object with
     * @return the code string for this object.
     * @throws CodeException If the code object is not complete, or if there is something wrong with the place markers.
     */
    String generateCode(String prefix)
            throws CodeException;

    /**
     * Generates code for this generator object.
     *
     * @param placeMarkerValuePairs the keys are the place marker strings, and the values are the code strings to place in the main code.
     * @param prefix                prefix string to prepend the code object with
     * @return the code string for this object.
     * @throws CodeException If the code object is not complete, or if there is something wrong with the place markers.
     */
    String generateCode(Hashtable placeMarkerValuePairs, String prefix)
            throws CodeException;

    /**
     * Returns the names of all of the place markers (without the
     * enclosing delimeters) in the code string.
     *
     * @return the string array of the names of all of the place markers (without
     * the enclosing delimeters) in the code string.  It will be <code>null</code> if
     * there are no place markers.
     * @see #updatePlaceMarkers(Hashtable)
     */
    String[] getPlaceMarkers();

    /**
     * Determines whether the specified place marker exists in the
     * code string for this object.
     *
     * @param placeMarkerName the place marker name to search for.
     * @return a boolean value determining whether the place marker is
     * contained in the code.
     */
    boolean hasPlaceMarker(String placeMarkerName);

    /**
     * Replaces the place markers in the code container for this
     * code map with the values in the table.
     *
     * @param placeMarkerValuePairs the keys are the place marker strings, and the values are the code strings to place in the main code.
     * @throws CodeException If the code object is not complete, or if there is something wrong with the place markers.
     */
    void updatePlaceMarkers(Hashtable placeMarkerValuePairs)
            throws CodeException;

    /**
     * Appends a suffix string to each of the place marker names in the
     * code array.
     *
     * @param suffix the string to append to the each of the place marker names in
     *               the array.
     * @throws CodeException If the code object is not complete, or if there is something wrong with the place markers.
     */
    void appendToPlaceMarkers(String suffix)
            throws CodeException;

    /**
     * Prepends a prefix string to each of the place marker names in the
     * code array.
     *
     * @param prefix the string to prepend to the each of the place marker names in
     *               the array.
     * @throws CodeException If the code object is not complete, or if there is something wrong with the place markers.
     */
    void prependToPlaceMarkers(String prefix)
            throws CodeException;

    /**
     * Adds a string to the base prefix used when generating code.
     *
     * @param basePrefix the string to add to the base prefix
     */
    void addBasePrefix(String basePrefix);
}
