/* Stand-in for the node platform: one persistent attribute kept in MoData. */
package se.elnolia.cello.moframework;

public abstract class MoAttribute {
    private final String name;
    Object value;

    protected MoAttribute(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }
}
