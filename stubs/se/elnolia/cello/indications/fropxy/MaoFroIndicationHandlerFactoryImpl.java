/* Stand-in for the node platform: makes indication handlers for an MO's bundle. */
package se.elnolia.cello.indications.fropxy;

public class MaoFroIndicationHandlerFactoryImpl {
    private static final MaoFroIndicationHandlerFactoryImpl INSTANCE = new MaoFroIndicationHandlerFactoryImpl();

    public static MaoFroIndicationHandlerFactoryImpl instance() {
        return INSTANCE;
    }

    public MaoFroIndicationHandler create(Class bundle) {
        return new MaoFroIndicationHandler();
    }
}
