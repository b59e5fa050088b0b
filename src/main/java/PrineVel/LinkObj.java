/*
 * Named node of a doubly linked list; LinkHeader, in the same package, sets its next and prev
 * links.
 */
package PrineVel;

public class LinkObj {
    static private final String copyright =
       "(C) Copyright IBM Corporation 1997, 2003.";

    protected String name;
    protected LinkObj next;
    protected LinkObj prev;

    public LinkObj(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
