package se.elnolia.cello.ipsec;

import se.elnolia.cello.iptransport.IpSystemMo;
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

public class VpnInterfaceMoFactory implements ContextAwareMoFactory {
    protected InitialMaoContext initialMaoContext;
    protected FroProxy proxy = null;
	
	public ManagedObject createMo( ManagedObject parent, AttrList attrs, String moid,
			ManagedObject retainedKid, Coordinator coordinator)throws MoAccessException {

		// Check if this child has correct parent
		MoGenUtil.checkTransaction(coordinator);
		MoGenUtil.checkParent(parent, "IpSystem");
		// The sibling count check only applies when the parent is an IpSystemMo; -1 is passed as
		// the limit.
		if(parent instanceof IpSystemMo)
			// Check no of siblings of this type
			MoGenUtil.checkNoOfSiblings(parent,
							"VpnInterface", -1);
		// Check if this entity has correct id
		MoGenUtil.checkIdentity("VpnInterface", moid);
		
		//Create the Mo to be returned
		VpnInterfaceMoImpl kid = 
			new VpnInterfaceMoImpl(parent, attrs, moid, coordinator, initialMaoContext, proxy);
		
		return kid;
	}/**
     * Recreates the VpnInterface managed object from recovered data.
     * 
     * @param mdata The recovered managed object data.
     * @return The recovered ManagedObject.
     * @throws MoNameAlreadyTakenException 
     */
    public ManagedObject recoverMo(MoData mdata) throws MoNameAlreadyTakenException {
        // Recovery skips the parent, sibling and identity checks done in createMo.
        return new VpnInterfaceMoImpl(mdata, initialMaoContext, proxy);
    }

    public String getMoTypeName() {

        return "VpnInterface";
    }

    public void registerFactory() {
        // Registration is keyed by the type name, which must match the name used in the checks in
        // createMo.
        MoFactoryMgr.instance().register(this, getMoTypeName());
    }

    protected VpnInterfaceMoFactory( FroProxy proxy) {
        this.proxy = proxy;
    }

    public void setMaoContext(InitialMaoContext ctx) {
        this.initialMaoContext = ctx;
    }

	
}
