/*
 * Builds IkePeerMoImpl managed objects, either fresh from a transaction and attribute list or
 * recovered from stored MoData. The constructor keeps the FroProxy and makes one indication
 * handler from the ipi_ikepeer_mi class. setMaoContext stores the context that both creation paths
 * pass on, so it must be called before createMo or recoverMo. registerFactory adds the factory to
 * MoFactoryMgr under the type name IkePeer.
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

public class IkePeerMoFactory implements ContextAwareMoFactory {

    protected InitialMaoContext initialMaoContext;
    protected FroProxy proxy = null;
    protected MaoFroIndicationHandler indicationHandler = null;

    /**
     * Static and starting null, so the class lookup by name runs only on the first construction.
     */
    static Class ipiIkePeerMiClass;

    /**
     * Create a new instance of IkePeerMoImpl.
     */
    @SuppressWarnings("unused")
    public ManagedObject createMo(ManagedObject parent, AttrList attrList, String DN, ManagedObject namedBy, Coordinator coordinator)
	throws se.elnolia.cello.moframework.MoAccessException {

	// The checks run first, and the object is built only after all of them return.
	MoGenUtil.checkTransaction(coordinator);

	MoGenUtil.checkParent(parent, "IpSec");
	// If the parent is a container object
	if (parent instanceof IpSecMo) {
	    MoGenUtil.checkNoOfSiblings(parent, "IkePeer", -1);
	}

	MoGenUtil.checkIdentity("IkePeer", DN);

	// initialMaoContext is null here if setMaoContext was never called.
	return  new IkePeerMoImpl(parent,attrList, DN,coordinator,initialMaoContext,proxy,indicationHandler);
    }

    /**
     * Recovers the MO by recreating the MO
     */
    public ManagedObject recoverMo(MoData moData) throws MoNameAlreadyTakenException {
	return  new IkePeerMoImpl(moData,initialMaoContext,proxy,indicationHandler);
    }

    /**
     * Returns type name of managed objects created by this factory
     */
    public String getMoTypeName() {
	return "IkePeer";
    }

    /**
     * Invoke this method to register the Mo Factory
     */
    public void registerFactory() {
	MoFactoryMgr.instance().register(this, getMoTypeName());
    }


    protected IkePeerMoFactory(FroProxy p) {  
	proxy = p;
	// The ternary fills the static cache on first use, and a missing class comes back from
	// classForName as NoClassDefFoundError.
	indicationHandler = MaoFroIndicationHandlerFactoryImpl.instance().create(ipiIkePeerMiClass == null ? (ipiIkePeerMiClass = classForName("se.elnolia.cello.ipsec.ipi_ikepeer_mi")) : ipiIkePeerMiClass);
    }

    public void setMaoContext(InitialMaoContext initialMaoContext) {
    	this.initialMaoContext = initialMaoContext;
        
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // Wraps the checked exception in an Error that keeps the original as its cause, so
            // callers need no throws clause.
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }

}
