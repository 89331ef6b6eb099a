package se.elnolia.cello.ipsec;

import se.elnolia.cello.ipsec.mom.IpSecTunnel;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * This managed object corresponds to an IPSEC tunnel grouping.
 * 
 */
public interface IpSecTunnelMo extends ManagedObject, IpSecTunnel {
    /**
     * Attribute name used as a string key for this attribute.
     */
    public static final String ANTI_REPLAY_PROTECTION = "antiReplayProtection";
}
