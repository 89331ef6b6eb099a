/* Stand-in for the node platform: the transaction was rolled back instead of committed. */
package se.elnolia.cello.transaction;

public class TransactionRolledBackException extends Exception {
}
