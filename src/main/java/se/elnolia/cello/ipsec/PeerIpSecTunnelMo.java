package se.elnolia.cello.ipsec;

import se.elnolia.cello.ipsec.mom.PeerIpSecTunnel;
import se.elnolia.cello.mao.FroInfo;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * Public interface for Managed Object
 */
public interface PeerIpSecTunnelMo extends ManagedObject, PeerIpSecTunnel, FroInfo {
}
