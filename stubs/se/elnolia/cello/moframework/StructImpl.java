/* Stand-in for the node platform: a struct value; names and values are paired by position. */
package se.elnolia.cello.moframework;

import java.util.Arrays;

public class StructImpl implements Struct {
    private final String[] names;
    private final Object[] values;

    public StructImpl(String[] names, Object[] values) {
        this.names = names.clone();
        this.values = values.clone();
    }

    public Object getValue(String name)
            throws NotHandledAttributeTypeException, NoSuchFieldException, MoNotFoundException {
        int index = Arrays.asList(names).indexOf(name);
        if (index < 0) {
            throw new NoSuchFieldException(name);
        }
        return values[index];
    }

    public String[] getNames() {
        return names.clone();
    }

    public int size() {
        return names.length;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StructImpl && Arrays.equals(names, ((StructImpl) other).names)
                && Arrays.deepEquals(values, ((StructImpl) other).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(names) * 31 + Arrays.deepHashCode(values);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < names.length; i++) {
            text.append(i > 0 ? "," : "").append(names[i]).append('=').append(ValueFormat.format(values[i]));
        }
        return text.append('}').toString();
    }
}
