/*
 * Creates and recovers IpSecTunnel managed objects for the MO framework. The constructor stores
 * the FroProxy and builds an indication handler from the tunnel interface class. setMaoContext
 * must be called before createMo or recoverMo, because both pass initialMaoContext to every new
 * IpSecTunnelMoImpl. registerFactory() registers this instance under the type name that
 * getMoTypeName returns.
 */
package se.elnolia.cello.ipsec;

import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandlerFactoryImpl;
import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ContextAwareMoFactory;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Factory for MO
 * 
 */
public class IpSecTunnelMoFactory implements ContextAwareMoFactory {

    /**
     * Stays null until setMaoContext is called, and is shared by every MO this factory creates.
     */
    protected InitialMaoContext initialMaoContext;

    protected FroProxy proxy = null;

    protected MaoFroIndicationHandler indicationHandler = null;

    /**
     * This cache is separate from IpSecMgr's field of the same name, although both load the same
     * class name.
     */
    static Class ipSecTunnelMiClass;

    /**
     * Creates a new Mo by instantiating the MoImpl
     * 
     * @throws MoAccessException
     */
    public ManagedObject createMo(ManagedObject parent, AttrList attrList,
            String identity, ManagedObject subordinateMo, Coordinator coord)
            throws MoAccessException {
        // All validation runs before construction, so a failed transaction, parent, sibling or
        // identity check throws before any MO exists.
        MoGenUtil.checkTransaction(coord);
        MoGenUtil.checkParent(parent,"IpSec");
        if (parent instanceof IpSecMo) {
            // The sibling check applies only when the parent is an IpSecMo.
            MoGenUtil.checkNoOfSiblings(parent,"IpSecTunnel",-1);
        }
        MoGenUtil.checkIdentity("IpSecTunnel",identity);


        IpSecTunnelMoImpl mo = new IpSecTunnelMoImpl(parent, attrList, identity,
                coord, initialMaoContext, proxy, indicationHandler);
        return mo;
    }

    /**
     * Recreates this Mo by instantiating the MoImpl
     */
    public ManagedObject recoverMo(MoData moData)
            throws MoNameAlreadyTakenException {
        // Recovery runs none of the createMo checks; it rebuilds the MO from stored MoData with
        // the same context, proxy and handler.
        ManagedObject mo = new IpSecTunnelMoImpl(moData, initialMaoContext,
                proxy, indicationHandler);
        return mo;
    }

    /**
     * Returns the type of this Mo
     */
    public String getMoTypeName() {
        return "IpSecTunnel";
    }

    /**
     * Register the factory on start
     */
    public void registerFactory() {
        // Registering under getMoTypeName keeps the type string in one place.
        MoFactoryMgr.instance().register(this, getMoTypeName());
    }

    protected IpSecTunnelMoFactory(FroProxy proxy) {
        this.proxy = proxy;
        // The handler is built once per factory and shared by every MO it creates or recovers.
        indicationHandler = MaoFroIndicationHandlerFactoryImpl.instance()
                .create((ipSecTunnelMiClass == null ? (ipSecTunnelMiClass = loadClass("se.elnolia.cello.ipsec.ipi_ipsectunnel_mi"))
                        : ipSecTunnelMiClass));

    }

    /**
     * @param initialMaoContext
     *            The initialMaoContext to set.
     */
    public void setMaoContext(InitialMaoContext initialMaoContext) {
        this.initialMaoContext = initialMaoContext;
    }

    // Utilities
    static Class loadClass(String name) {
        // Converts the checked exception into a NoClassDefFoundError that keeps the cause, so the
        // constructor can call it inline without declaring the exception.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }
}
