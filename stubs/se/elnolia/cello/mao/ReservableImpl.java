/* Stand-in for the node platform: keeps the MOs that reserve an MO in a sequence
 * attribute of its MoData. */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;

public class ReservableImpl {
    public static void reserve(ManagedObject requester, Coordinator coordinator, MoData data, String attribute)
            throws MoAccessException {
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        SequenceAttribute sequence = (SequenceAttribute) data.getAttribute(attribute);
        List<String> names = new ArrayList<>(sequence.getDistinguishedNames());
        names.add(MoRepository.instance().dnOf(requester));
        sequence.setDistinguishedNames(names);
    }

    public static void release(ManagedObject requester, Coordinator coordinator, MoData data, String attribute)
            throws MoAccessException {
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        SequenceAttribute sequence = (SequenceAttribute) data.getAttribute(attribute);
        List<String> names = new ArrayList<>(sequence.getDistinguishedNames());
        names.remove(MoRepository.instance().dnOf(requester));
        sequence.setDistinguishedNames(names);
    }

    public static ManagedObject[] retrieveRefArrayFromSequence(SequenceAttribute sequence, Coordinator coordinator) {
        List<ManagedObject> mos = new ArrayList<>();
        for (String dn : sequence.getDistinguishedNames()) {
            ManagedObject mo = MoRepository.instance().find(dn);
            if (mo != null) {
                mos.add(mo);
            }
        }
        return mos.toArray(new ManagedObject[0]);
    }
}
