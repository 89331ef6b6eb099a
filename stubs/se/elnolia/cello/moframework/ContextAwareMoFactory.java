/* Stand-in for the node platform: a factory that creates and recovers MOs of one type. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public interface ContextAwareMoFactory {
    ManagedObject createMo(ManagedObject parent, AttrList attributes, String name, ManagedObject namedBy,
            Coordinator coordinator) throws MoAccessException;

    ManagedObject recoverMo(MoData data) throws MoNameAlreadyTakenException;

    String getMoTypeName();

    void setMaoContext(InitialMaoContext context);
}
