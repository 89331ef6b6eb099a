/* Stand-in for the node platform: a named value sent to or read from an FRO. */
package se.elnolia.cello.maofro.framework;

public abstract class Parameter {
    private final String name;

    protected Parameter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected abstract String valueText();

    @Override
    public String toString() {
        return name + "=" + valueText();
    }
}
