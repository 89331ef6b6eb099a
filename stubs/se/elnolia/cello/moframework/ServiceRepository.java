/* Stand-in for the node platform: the platform services, looked up by their class. */
package se.elnolia.cello.moframework;

import java.util.HashMap;
import java.util.Map;

public class ServiceRepository {
    private final Map<Class<?>, Object> services = new HashMap<>();

    void register(Class<?> type, Object service) {
        services.put(type, service);
    }

    public Object getService(Class type) {
        return services.get(type);
    }
}
