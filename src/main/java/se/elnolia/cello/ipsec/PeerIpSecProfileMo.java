package se.elnolia.cello.ipsec;

import se.elnolia.cello.ipsec.mom.PeerIpSecProfile;
import se.elnolia.cello.mao.FroInfo;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * Public interface for Managed Object
 */
public interface PeerIpSecProfileMo extends ManagedObject, PeerIpSecProfile, FroInfo {
}
