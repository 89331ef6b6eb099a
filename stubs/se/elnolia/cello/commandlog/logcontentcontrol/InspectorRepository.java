/* Stand-in for the node platform: holds each MO type's LogContentInspector for the command
 * log. */
package se.elnolia.cello.commandlog.logcontentcontrol;

import java.util.HashMap;
import java.util.Map;

public class InspectorRepository {
    private final Map<String, LogContentInspector> inspectors = new HashMap<>();

    public void register(LogContentInspector inspector, String moType) {
        inspectors.put(moType, inspector);
    }

    /** Null when the MO type has none. */
    public LogContentInspector lookup(String moType) {
        return inspectors.get(moType);
    }
}
