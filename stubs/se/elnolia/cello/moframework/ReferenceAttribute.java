/* Stand-in for the node platform: a persistent reference to another MO, kept as its
 * distinguished name so that it finds the MO again after a restart. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class ReferenceAttribute extends MoAttribute {
    public ReferenceAttribute(String name, boolean writable) {
        super(name, null);
    }

    public void setValue(ManagedObject mo) {
        value = mo == null ? null : MoRepository.instance().dnOf(mo);
    }

    public ManagedObject getValue(Coordinator coordinator) {
        return value == null ? null : MoRepository.instance().find((String) value);
    }
}
