/* Stand-in for the node platform: an unsigned integer parameter. */
package se.elnolia.cello.maofro.framework;

public class UnsignedIntParameter extends Parameter {
    private final long value;

    public UnsignedIntParameter(String name, long value) {
        super(name);
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    protected String valueText() {
        return String.valueOf(value);
    }
}
