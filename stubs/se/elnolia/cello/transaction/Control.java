/* Stand-in for the node platform: the handle of a transaction. */
package se.elnolia.cello.transaction;

public class Control {
    private final Coordinator coordinator = new Coordinator();
    private final Terminator terminator = new Terminator(coordinator);

    public Coordinator getCoordinator() {
        return coordinator;
    }

    public Terminator getTerminator() {
        return terminator;
    }
}
