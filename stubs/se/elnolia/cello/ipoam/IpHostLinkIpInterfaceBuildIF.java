/* Stand-in for the node platform: what an IpHostLink asks of the VpnInterface its
 * interface reference is on. */
package se.elnolia.cello.ipoam;

import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface IpHostLinkIpInterfaceBuildIF {
    void checkIfIpAddressInSubnet(IpAddress ipAddress, Coordinator coordinator) throws MoAccessException;
}
