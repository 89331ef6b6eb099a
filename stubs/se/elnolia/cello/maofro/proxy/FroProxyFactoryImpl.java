/* Stand-in for the node platform: hands out one FRO proxy per MO type. */
package se.elnolia.cello.maofro.proxy;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import se.elnolia.cello.maofro.framework.FroProxy;

public class FroProxyFactoryImpl {
    private static final Map<String, FroStandIn> PROXIES = new HashMap<>();

    /** The bundle is null for the platform's own MO types. */
    public static FroProxy getProxy(Class bundle, String moType) {
        return PROXIES.computeIfAbsent(moType, type -> new FroStandIn(type, bundle == null ? null : load(bundle)));
    }

    public static FroStandIn proxyFor(String moType) {
        return (FroStandIn) getProxy(null, moType);
    }

    private static ResourceBundle load(Class bundle) {
        try {
            return (ResourceBundle) bundle.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("bundle " + bundle.getName() + " can not be loaded", e);
        }
    }
}
