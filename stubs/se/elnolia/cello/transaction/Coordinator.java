/* Stand-in for the node platform: a transaction. What the stand-in changes inside it is
 * undone in reverse order on rollback; notifications wait for the commit. */
package se.elnolia.cello.transaction;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Coordinator {
    private final List<Runnable> undo = new ArrayList<>();
    private final List<Runnable> afterCommit = new ArrayList<>();
    private final Map<Object, Object> joined = new IdentityHashMap<>();
    boolean active = true;

    /** True the first time the given object takes part in this transaction. */
    public boolean join(Object participant) {
        return joined.put(participant, participant) == null;
    }

    public void onRollback(Runnable action) {
        undo.add(action);
    }

    public void onCommit(Runnable action) {
        afterCommit.add(action);
    }

    void end(boolean commit) throws InactiveTransactionException {
        if (!active) {
            throw new InactiveTransactionException();
        }
        active = false;
        if (commit) {
            afterCommit.forEach(Runnable::run);
        } else {
            for (int i = undo.size() - 1; i >= 0; i--) {
                undo.get(i).run();
            }
        }
    }
}
