/* Stand-in for the node platform: a persistent sequence of MO references, kept as
 * distinguished names. */
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.List;

public class SequenceAttribute extends MoAttribute {
    public SequenceAttribute(String name, boolean writable) {
        super(name, List.of());
    }

    @SuppressWarnings("unchecked")
    public List<String> getDistinguishedNames() {
        return (List<String>) value;
    }

    public void setDistinguishedNames(List<String> names) {
        value = List.copyOf(new ArrayList<>(names));
    }
}
