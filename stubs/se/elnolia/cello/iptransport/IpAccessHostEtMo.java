/* Stand-in for the node platform: an IP host with ipAddress and networkPrefixLength on the
 * interface ipInterfaceMoRef refers to. It can be reserved. On a VpnInterface it reserves that
 * VpnInterface and has it assign its address; on delete it releases it again. */
package se.elnolia.cello.iptransport;

import se.elnolia.cello.iptransport.mom.IpAccessHostEt;
import se.elnolia.cello.managedelement.PlatformMo;
import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class IpAccessHostEtMo extends PlatformMo implements IpAccessHostEt, Reservable {
    public IpAccessHostEtMo(ManagedObject parent, String name, AttrList attributes, Coordinator coordinator)
            throws MoAccessException {
        super(parent, "IpAccessHostEt", name, attributes, coordinator);
        ManagedObject ipInterface = getIpInterfaceMoRef(coordinator);
        if (ipInterface instanceof VpnInterfaceBuildIF) {
            ((Reservable) ipInterface).reserve(this, coordinator);
            ((VpnInterfaceBuildIF) ipInterface).helpAssignVpnAddress(
                    (Integer) getAttribute("networkPrefixLength", coordinator),
                    new IpAddress((String) getAttribute("ipAddress", coordinator)), coordinator);
        }
    }

    public ManagedObject getIpInterfaceMoRef(Coordinator coordinator) throws MoAccessException {
        return (ManagedObject) getAttribute("ipInterfaceMoRef", coordinator);
    }

    public void reserve(ManagedObject requester, Coordinator coordinator) throws MoAccessException {
        ReservableImpl.reserve(requester, coordinator, data, "reservedBy");
    }

    public void release(ManagedObject requester, Coordinator coordinator) throws MoAccessException {
        ReservableImpl.release(requester, coordinator, data, "reservedBy");
    }

    public void delete(Coordinator coordinator) throws MoAccessException {
        ManagedObject ipInterface = getIpInterfaceMoRef(coordinator);
        super.delete(coordinator);
        if (ipInterface instanceof VpnInterfaceBuildIF) {
            ((Reservable) ipInterface).release(this, coordinator);
        }
    }
}
