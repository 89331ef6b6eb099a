/* Stand-in for the node platform: the attributes given to a create. */
package se.elnolia.cello.moframework;

public interface AttrList {
    /** Negative when the name is absent. */
    int indexOf(String name);

    Object getValue(int index);

    int size();

    String getName(int index);

    /** Whether a caller has looked the name up with indexOf. */
    boolean wasAskedFor(int index);
}
