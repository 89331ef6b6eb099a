/* Stand-in for the node platform: the MO tree: every MO under its distinguished name, such
 * as ManagedElement=1,IpSystem=1,IpSec=1. A rollback undoes what the transaction added or removed. */
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.transaction.Coordinator;

public class MoRepository {
    private static final MoRepository INSTANCE = new MoRepository();
    private final Map<String, ManagedObject> tree = new LinkedHashMap<>();

    public static MoRepository instance() {
        return INSTANCE;
    }

    public MoIterator lookupType(String type) {
        List<ManagedObject> found = new ArrayList<>();
        for (ManagedObject mo : tree.values()) {
            if (mo.getType().equals(type)) {
                found.add(mo);
            }
        }
        return new MoIterator(found);
    }

    public void add(String dn, ManagedObject mo, Coordinator coordinator) throws MoNameAlreadyTakenException {
        if (tree.containsKey(dn)) {
            throw new MoNameAlreadyTakenException(dn);
        }
        tree.put(dn, mo);
        if (coordinator != null) {
            coordinator.onRollback(() -> tree.remove(dn, mo));
        }
    }

    public void remove(String dn, Coordinator coordinator) {
        ManagedObject mo = tree.remove(dn);
        if (coordinator != null && mo != null) {
            coordinator.onRollback(() -> tree.put(dn, mo));
        }
    }

    public ManagedObject find(String dn) {
        return tree.get(dn);
    }

    public String dnOf(ManagedObject mo) {
        for (Map.Entry<String, ManagedObject> entry : tree.entrySet()) {
            if (entry.getValue() == mo) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The MOs directly under the given distinguished name. */
    public MoIterator children(String dn) {
        List<ManagedObject> found = new ArrayList<>();
        for (Map.Entry<String, ManagedObject> entry : tree.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(dn + ",") && key.indexOf(',', dn.length() + 1) < 0) {
                found.add(entry.getValue());
            }
        }
        return new MoIterator(found);
    }
}
