/* Stand-in for the node platform: starts transactions. */
package se.elnolia.cello.transaction;

public class TransactionFactory {
    /** The timeout in seconds is not enforced by the stand-in. */
    public Control create(int timeout) {
        return new Control();
    }
}
