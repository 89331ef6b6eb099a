/* Stand-in for the node platform: an IPv6 interface; its ethernetRef leads to the Ethernet
 * under a PlugInUnit. */
package se.elnolia.cello.iptransport;

import se.elnolia.cello.managedelement.PlatformMo;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class Ipv6InterfaceMo extends PlatformMo {
    public Ipv6InterfaceMo(ManagedObject parent, String name, AttrList attributes, Coordinator coordinator)
            throws MoAccessException {
        super(parent, "Ipv6Interface", name, attributes, coordinator);
    }

    public ManagedObject getEthernetRef(Coordinator coordinator) throws MoAccessException {
        return (ManagedObject) getAttribute("ethernetRef", coordinator);
    }
}
