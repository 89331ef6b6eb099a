/* Stand-in for the node platform: checks the stored data an MO is recovered from. */
package se.elnolia.cello.managedelement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoData;

public class MoDataRecoveryHelper {
    private final MoData data;

    public MoDataRecoveryHelper(MoData data, ManagedObject mo) {
        this.data = data;
    }

    public void assertMoDataRevision(int revision) {
        if (data.getRevision() != revision) {
            throw new IllegalStateException(data.getLocalDistinguishedName() + ": stored revision "
                    + data.getRevision() + ", expected " + revision);
        }
    }

    public void assertAttribute(String name) {
        if (data.getAttribute(name) == null) {
            throw new IllegalStateException(data.getLocalDistinguishedName() + ": no stored " + name);
        }
    }
}
