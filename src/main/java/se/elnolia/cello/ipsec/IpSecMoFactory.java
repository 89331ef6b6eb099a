package se.elnolia.cello.ipsec;

import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandlerFactoryImpl;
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
 * Builds the IpSec MO under an IpSystem parent, sharing one proxy and indication handler across
 * every MO it creates.
 */
public class IpSecMoFactory implements ContextAwareMoFactory {

    protected InitialMaoContext initialMaoContext;
    protected FroProxy proxy = null;
    protected MaoFroIndicationHandler indicationHandler = null;

    /**
     * The Class of ipi_ipsecmi, looked up by the first constructor call and reused by later ones.
     */
    static Class ipiIpSecMiClass;

    /**
     * Create a new instance of IpSecMoImpl. IpSecMoImpl.create runs the transaction, identity,
     * parent and cardinality checks before the MO is built.
     */
    public ManagedObject createMo(ManagedObject parent, AttrList attrList, String DN, ManagedObject namedBy, Coordinator coordinator)
	throws MoAccessException {
	// Every MO gets the factory's one proxy and one indication handler. Both are set once, in the
	// constructor.
	return IpSecMoImpl.create(parent, attrList, DN, namedBy, coordinator, proxy, indicationHandler);
    }

    /**
     * Recovers the MO by recreating the MO
     */
    public ManagedObject recoverMo(MoData moData) throws MoNameAlreadyTakenException {
	// Recovery goes straight to the constructor with the stored MoData rather than through
	// IpSecMoImpl.create.
	return new IpSecMoImpl(moData, proxy, indicationHandler);
    }

    /**
     * Returns type name of managed objects created by this factory
     */
    public String getMoTypeName() {
	return "IpSec";
    }

    /**
     * Invoke this method to register the Mo Factory
     */
    public void registerFactory() {
	// Registered under the getMoTypeName value, the same type name the alarm definitions use.
	MoFactoryMgr.instance().register(this, getMoTypeName());
    }

    /**
     * The proxy is stored before the handler is built. Neither changes afterwards, so all MOs of
     * this factory share them.
     */
    protected IpSecMoFactory(FroProxy p) {
	proxy = p;
	indicationHandler = MaoFroIndicationHandlerFactoryImpl.instance().create(ipiIpSecMiClass == null ? (ipiIpSecMiClass = IkePeerMoFactory.classForName("se.elnolia.cello.ipsec.ipi_ipsecmi")) : ipiIpSecMiClass);
    }

    public void setMaoContext(InitialMaoContext initialMaoContext) {
	this.initialMaoContext = initialMaoContext;
    }
}
