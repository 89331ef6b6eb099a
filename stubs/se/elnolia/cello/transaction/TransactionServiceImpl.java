/* Stand-in for the node platform: the transaction service. */
package se.elnolia.cello.transaction;

public class TransactionServiceImpl {
    private static final TransactionServiceImpl INSTANCE = new TransactionServiceImpl();
    private final TransactionFactory factory = new TransactionFactory();

    public static TransactionServiceImpl instance() {
        return INSTANCE;
    }

    public TransactionFactory getTransactionFactory() {
        return factory;
    }
}
