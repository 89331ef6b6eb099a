/* Stand-in for the node platform: the MO factories by MO type. */
package se.elnolia.cello.moframework;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class MoFactoryMgr {
    private static final MoFactoryMgr INSTANCE = new MoFactoryMgr();
    private final Map<String, ContextAwareMoFactory> factories = new LinkedHashMap<>();

    public static MoFactoryMgr instance() {
        return INSTANCE;
    }

    public void register(ContextAwareMoFactory factory, String type) {
        factories.put(type, factory);
        System.out.println("factory registered: " + type);
    }

    /** Null when no factory is registered for the type. */
    public ContextAwareMoFactory lookup(String type) {
        return factories.get(type);
    }

    public Collection<ContextAwareMoFactory> all() {
        return factories.values();
    }
}
