/* Stand-in for the node platform: routes what an FRO reports to the MO registered for its
 * froId: changed parameters to parameterChanged, events to eventRaised. A rollback undoes the
 * registrations of the transaction. */
package se.elnolia.cello.indications.fropxy;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;
import se.elnolia.cello.transaction.Coordinator;

public class MaoFroIndicationHandler {
    private static final Map<Integer, CelloMao> REGISTERED = new HashMap<>();

    MaoFroIndicationHandler() {
    }

    public void registerForNotifications(Coordinator coordinator, CelloMao mo, int froId) {
        CelloMao before = REGISTERED.put(froId, mo);
        if (coordinator != null) {
            coordinator.onRollback(() -> restore(froId, before));
        }
    }

    public void deregisterForNotifications(Coordinator coordinator, int froId) {
        CelloMao before = REGISTERED.remove(froId);
        if (coordinator != null) {
            coordinator.onRollback(() -> restore(froId, before));
        }
    }

    private static void restore(int froId, CelloMao mo) {
        if (mo == null) {
            REGISTERED.remove(froId);
        } else {
            REGISTERED.put(froId, mo);
        }
    }

    /** False when no MO is registered for the froId. */
    public static boolean deliver(int froId, MaoFroGenericParameterChdInd indication) {
        CelloMao mo = REGISTERED.get(froId);
        if (mo != null) {
            mo.parameterChanged(indication);
        }
        return mo != null;
    }

    public static boolean deliver(int froId, MaoFroGenericEventInd indication) {
        CelloMao mo = REGISTERED.get(froId);
        if (mo != null) {
            mo.eventRaised(indication);
        }
        return mo != null;
    }

    /** The node restarts: the program's MOs are gone until they are recovered. */
    public static void clear() {
        REGISTERED.clear();
    }
}
