/* Stand-in for the node platform: creates the platform MOs of one type. They are the
 * platform's own and stay as they are when the program restarts. */
package se.elnolia.cello.managedelement;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ContextAwareMoFactory;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.transaction.Coordinator;

public class PlatformMoFactory implements ContextAwareMoFactory {
    public interface Builder {
        ManagedObject build(ManagedObject parent, String name, AttrList attributes, Coordinator coordinator)
                throws MoAccessException;
    }

    private final String type;
    private final Builder builder;

    public PlatformMoFactory(String type, Builder builder) {
        this.type = type;
        this.builder = builder;
    }

    /** For the types that need no class of their own. */
    public PlatformMoFactory(String type) {
        this(type, (parent, name, attributes, coordinator) -> new PlatformMo(parent, type, name, attributes, coordinator));
    }

    public ManagedObject createMo(ManagedObject parent, AttrList attributes, String name, ManagedObject namedBy,
            Coordinator coordinator) throws MoAccessException {
        return builder.build(parent, name, attributes, coordinator);
    }

    public ManagedObject recoverMo(MoData data) {
        throw new IllegalStateException(type + " is not the program's to recover");
    }

    public String getMoTypeName() {
        return type;
    }

    public void setMaoContext(InitialMaoContext context) {
    }
}
