/* Stand-in for the node platform: an O&M host link with ipAddress on the interface
 * ipInterfaceMoRef refers to. On a VpnInterface it reserves that VpnInterface and has it check the
 * address; on delete it releases it again. */
package se.elnolia.cello.ipoam;

import se.elnolia.cello.managedelement.PlatformMo;
import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class IpHostLinkMo extends PlatformMo {
    public IpHostLinkMo(ManagedObject parent, String name, AttrList attributes, Coordinator coordinator)
            throws MoAccessException {
        super(parent, "IpHostLink", name, attributes, coordinator);
        Object ipInterface = getAttribute("ipInterfaceMoRef", coordinator);
        if (ipInterface instanceof IpHostLinkIpInterfaceBuildIF) {
            ((Reservable) ipInterface).reserve(this, coordinator);
            ((IpHostLinkIpInterfaceBuildIF) ipInterface).checkIfIpAddressInSubnet(
                    new IpAddress((String) getAttribute("ipAddress", coordinator)), coordinator);
        }
    }

    public void delete(Coordinator coordinator) throws MoAccessException {
        Object ipInterface = getAttribute("ipInterfaceMoRef", coordinator);
        super.delete(coordinator);
        if (ipInterface instanceof IpHostLinkIpInterfaceBuildIF) {
            ((Reservable) ipInterface).release(this, coordinator);
        }
    }
}
