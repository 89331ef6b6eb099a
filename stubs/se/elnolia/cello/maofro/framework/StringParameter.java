/* Stand-in for the node platform: a string parameter, with the longest value the FRO takes. */
package se.elnolia.cello.maofro.framework;

public class StringParameter extends Parameter {
    private final String value;

    public StringParameter(String name, String value) {
        super(name);
        this.value = value;
    }

    public StringParameter(String name, String value, int maxLength) {
        this(name, value);
    }

    public String getValue() {
        return value;
    }

    protected String valueText() {
        return "\"" + value + "\"";
    }
}
