/* Stand-in for the node platform: an MO that has an FRO behind it. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface FroInfo {
    int getFroId(Coordinator coordinator) throws MoAccessException;
}
