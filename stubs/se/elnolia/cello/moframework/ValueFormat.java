/* Stand-in for the node platform: writes attribute values the way the runner reads them. */
package se.elnolia.cello.moframework;

import java.lang.reflect.Array;

public final class ValueFormat {
    private ValueFormat() {
    }

    public static String format(Object value) {
        if (value instanceof String) {
            return "\"" + value + "\"";
        }
        if (value instanceof ManagedObject) {
            String dn = MoRepository.instance().dnOf((ManagedObject) value);
            return dn != null ? dn : "<" + ((ManagedObject) value).getType() + " not in the tree>";
        }
        if (value != null && value.getClass().isArray()) {
            StringBuilder text = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(value); i++) {
                text.append(i > 0 ? "," : "").append(format(Array.get(value, i)));
            }
            return text.append(']').toString();
        }
        return String.valueOf(value);
    }
}
