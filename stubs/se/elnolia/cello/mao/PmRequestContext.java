/* Stand-in for the node platform: reads PM counters. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public interface PmRequestContext {
    Object getPmAttribute(String name, int type) throws MoAccessException;
}
