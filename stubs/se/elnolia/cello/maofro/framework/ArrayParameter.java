/* Stand-in for the node platform: a parameter holding a sequence of element parameters. */
package se.elnolia.cello.maofro.framework;

import java.util.ArrayList;
import java.util.List;

public class ArrayParameter extends Parameter {
    private final List<Parameter> elements = new ArrayList<>();

    public ArrayParameter(String name) {
        super(name);
    }

    public void add(Parameter element) {
        elements.add(element);
    }

    public int size() {
        return elements.size();
    }

    public Parameter get(int index) {
        return elements.get(index);
    }

    protected String valueText() {
        StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < elements.size(); i++) {
            text.append(i > 0 ? ", " : "").append(elements.get(i).valueText());
        }
        return text.append(']').toString();
    }
}
