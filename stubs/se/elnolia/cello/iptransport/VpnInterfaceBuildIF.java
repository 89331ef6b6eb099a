/* Stand-in for the node platform: what an IpAccessHostEt asks of the VpnInterface its
 * interface reference is on. */
package se.elnolia.cello.iptransport;

import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface VpnInterfaceBuildIF {
    void helpAssignVpnAddress(int networkPrefixLength, IpAddress ipAddress, Coordinator coordinator)
            throws MoAccessException;
}
