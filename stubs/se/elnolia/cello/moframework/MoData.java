/* Stand-in for the node platform: the persistent data of one MO: its attributes and
 * revision. It is kept in memory by distinguished name and outlives the MO objects, so that a
 * restart can rebuild them with recoverMo. A rollback undoes what the transaction did to it. */
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.transaction.Coordinator;

public class MoData {
    public static final int READ_ACCESS = 0;
    public static final int WRITE_ACCESS = 1;

    private static final Map<String, MoData> STORE = new LinkedHashMap<>();

    private final String localDn;
    private final String type;
    private Map<String, MoAttribute> attributes = new LinkedHashMap<>();
    private int revision;

    public MoData(String localDn, String type, boolean persistent, Coordinator coordinator) {
        this.localDn = localDn;
        this.type = type;
        STORE.put(localDn, this);
        if (coordinator != null) {
            coordinator.join(this);
            coordinator.onRollback(() -> STORE.remove(localDn, this));
        }
    }

    /** The stored data of every MO, parents before their children. */
    public static List<MoData> all() {
        List<MoData> all = new ArrayList<>(STORE.values());
        all.sort((a, b) -> a.localDn.split(",").length - b.localDn.split(",").length);
        return all;
    }

    /** The froId every MO keeps in its stored data. */
    public static int froIdOf(ManagedObject mo) {
        MoData data = STORE.get(MoRepository.instance().dnOf(mo));
        return ((IntegerAttribute) data.getAttribute("froId")).getValue(null);
    }

    public void registerPersistentAttr(MoAttribute attribute) {
        attributes.put(attribute.getName(), attribute);
    }

    public MoAttribute getAttribute(String name) {
        return attributes.get(name);
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public int getRevision() {
        return revision;
    }

    public String getLocalDistinguishedName() {
        return localDn;
    }

    public String getType() {
        return type;
    }

    /** The first write access in a transaction keeps what the data held, for a rollback. */
    public void handleTransaction(Coordinator coordinator, int access) {
        if (coordinator != null && access == WRITE_ACCESS && coordinator.join(this)) {
            Map<String, MoAttribute> kept = new LinkedHashMap<>(attributes);
            Map<MoAttribute, Object> values = new HashMap<>();
            kept.values().forEach(attribute -> values.put(attribute, attribute.value));
            int keptRevision = revision;
            coordinator.onRollback(() -> {
                attributes = kept;
                values.forEach((attribute, value) -> attribute.value = value);
                revision = keptRevision;
            });
        }
    }

    public void delete(Coordinator coordinator) {
        STORE.remove(localDn, this);
        if (coordinator != null) {
            coordinator.onRollback(() -> STORE.put(localDn, this));
        }
    }
}
