/* Stand-in for the node platform: a struct value: named members. */
package se.elnolia.cello.moframework;

public interface Struct {
    Object getValue(String name) throws NotHandledAttributeTypeException, NoSuchFieldException, MoNotFoundException;

    String[] getNames();

    int size();
}
