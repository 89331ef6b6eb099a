/* Stand-in for the node platform: an MO that other MOs reserve while they use it. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface Reservable {
    void reserve(ManagedObject requester, Coordinator coordinator) throws MoAccessException;

    void release(ManagedObject requester, Coordinator coordinator) throws MoAccessException;
}
