/* Stand-in for the node platform: the IpSystem MO, under which IpSec and VpnInterface
 * live. */
package se.elnolia.cello.iptransport;

import se.elnolia.cello.managedelement.PlatformMo;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class IpSystemMo extends PlatformMo {
    public IpSystemMo(ManagedObject parent, String name, AttrList attributes, Coordinator coordinator)
            throws MoAccessException {
        super(parent, "IpSystem", name, attributes, coordinator);
    }
}
