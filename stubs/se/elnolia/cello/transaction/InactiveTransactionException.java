/* Stand-in for the node platform: the transaction has ended already. */
package se.elnolia.cello.transaction;

public class InactiveTransactionException extends Exception {
    public InactiveTransactionException() {
        super("the transaction has ended already");
    }
}
