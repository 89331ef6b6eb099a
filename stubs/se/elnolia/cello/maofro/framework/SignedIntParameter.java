/* Stand-in for the node platform: an integer parameter; booleans travel as 1 and 0. */
package se.elnolia.cello.maofro.framework;

public class SignedIntParameter extends Parameter {
    private final int value;

    public SignedIntParameter(String name, int value) {
        super(name);
        this.value = value;
    }

    public SignedIntParameter(String name, boolean value) {
        this(name, value ? 1 : 0);
    }

    public int getValue() {
        return value;
    }

    public boolean getBoolean() {
        return value != 0;
    }

    protected String valueText() {
        return String.valueOf(value);
    }
}
