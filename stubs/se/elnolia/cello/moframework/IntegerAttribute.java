/* Stand-in for the node platform: a persistent integer attribute. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class IntegerAttribute extends MoAttribute {
    public IntegerAttribute(String name, boolean writable, int value) {
        super(name, value);
    }

    public int getValue(Coordinator coordinator) {
        return (Integer) value;
    }
}
