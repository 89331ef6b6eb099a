/* Stand-in for the node platform: a persistent struct attribute made of elements. */
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.List;

public class StructAttribute extends MoAttribute {
    public StructAttribute(String name, boolean writable) {
        super(name, List.of());
    }

    @SuppressWarnings("unchecked")
    public void addElement(MoAttribute element) {
        List<MoAttribute> elements = new ArrayList<>((List<MoAttribute>) value);
        elements.add(element);
        value = List.copyOf(elements);
    }
}
