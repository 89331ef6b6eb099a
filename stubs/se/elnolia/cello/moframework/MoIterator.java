/* Stand-in for the node platform: walks a set of MOs. */
package se.elnolia.cello.moframework;

import java.util.Iterator;
import java.util.List;

public class MoIterator {
    private final List<ManagedObject> mos;
    private final Iterator<ManagedObject> next;

    MoIterator(List<ManagedObject> mos) {
        this.mos = mos;
        this.next = mos.iterator();
    }

    public boolean hasMoreElements() {
        return next.hasNext();
    }

    public ManagedObject nextMo() {
        return next.next();
    }

    public int size() {
        return mos.size();
    }
}
