/*
 * Declares an empty package-private class with no members.
 */
package Server.metadata.analysis;

class AnalysisClosure {
}
