/* Stand-in for the node platform: a persistent string attribute. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class StringAttribute extends MoAttribute {
    public StringAttribute(String name, boolean writable) {
        this(name, writable, "");
    }

    public StringAttribute(String name, boolean writable, String value) {
        super(name, value);
    }

    public void setValue(String newValue) {
        value = newValue;
    }

    public String getValue(Coordinator coordinator) {
        return (String) value;
    }
}
