/* Stand-in for the node platform: an attribute list; it notes which names its readers
 * looked up. */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.moframework.AttrList;

public class AttrListImpl implements AttrList {
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final List<String> asked = new ArrayList<>();

    public void add(String name, Object value) {
        names.add(name);
        values.add(value);
    }

    public int indexOf(String name) {
        asked.add(name);
        return names.indexOf(name);
    }

    public Object getValue(int index) {
        return values.get(index);
    }

    public int size() {
        return names.size();
    }

    public String getName(int index) {
        return names.get(index);
    }

    public boolean wasAskedFor(int index) {
        return asked.contains(names.get(index));
    }
}
