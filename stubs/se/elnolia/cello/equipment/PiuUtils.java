/* Stand-in for the node platform: finds the plug-in unit an MO sits on. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.mao.FroInfo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.moframework.MoRepository;

public class PiuUtils {
    /** The froId of the nearest PlugInUnit above the MO, or the MO itself. */
    public static int findPiuParentFroId(ManagedObject mo) throws MoAccessException {
        for (ManagedObject at = mo; at != null; at = ((CelloMao) at).getParent()) {
            if (at.getType().equals("PlugInUnit")) {
                return ((FroInfo) at).getFroId(null);
            }
        }
        throw new MoNotFoundException("PlugInUnit above " + (mo == null ? null : MoRepository.instance().dnOf(mo)));
    }
}
