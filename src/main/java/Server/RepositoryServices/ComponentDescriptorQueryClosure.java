/*
 * Declares an empty package-private class with no members.
 */
package Server.RepositoryServices;

class ComponentDescriptorQueryClosure {
}
