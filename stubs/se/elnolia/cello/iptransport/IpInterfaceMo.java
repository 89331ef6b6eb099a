/* Stand-in for the node platform: an IPv4 interface, under a PlugInUnit. */
package se.elnolia.cello.iptransport;

import se.elnolia.cello.managedelement.PlatformMo;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class IpInterfaceMo extends PlatformMo {
    public IpInterfaceMo(ManagedObject parent, String name, AttrList attributes, Coordinator coordinator)
            throws MoAccessException {
        super(parent, "IpInterface", name, attributes, coordinator);
    }
}
