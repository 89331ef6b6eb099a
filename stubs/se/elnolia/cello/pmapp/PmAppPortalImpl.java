/* Stand-in for the node platform: keeps the PM bundles started for each MO type. */
package se.elnolia.cello.pmapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

public class PmAppPortalImpl implements PmAppPortal {
    private static final Map<String, List<ResourceBundle>> STARTED = new HashMap<>();

    public static PmAppPortal create() {
        return new PmAppPortalImpl();
    }

    public void startProxy(String moType, String[] pmBundles) {
        List<ResourceBundle> bundles = new ArrayList<>();
        for (String name : pmBundles) {
            ResourceBundle bundle = ResourceBundle.getBundle(name);
            bundles.add(bundle);
            System.out.println("PM proxy started: " + moType + " " + name + " " + bundle.getString("serviceName"));
        }
        STARTED.put(moType, bundles);
    }

    public static List<ResourceBundle> bundlesFor(String moType) {
        return STARTED.getOrDefault(moType, List.of());
    }
}
