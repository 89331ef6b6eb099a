/* Stand-in for the node platform: ends a transaction. */
package se.elnolia.cello.transaction;

public class Terminator {
    private final Coordinator coordinator;

    Terminator(Coordinator coordinator) {
        this.coordinator = coordinator;
    }

    public void commit() throws TransactionRolledBackException, InactiveTransactionException {
        coordinator.end(true);
    }

    public void rollback() throws InactiveTransactionException {
        coordinator.end(false);
    }
}
