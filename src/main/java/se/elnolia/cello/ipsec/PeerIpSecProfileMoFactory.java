package se.elnolia.cello.ipsec;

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
 * Factory for creating Managed Object
 */
public class PeerIpSecProfileMoFactory implements ContextAwareMoFactory {

  // Instance of InitialMaoContext
  protected InitialMaoContext initialMaoContext;
  
  //Instance of FroProxy
  protected FroProxy proxy = null;

  /**
   * Creates a Managed Object for given arguments. If creation fails 
   * an exception is thrown.
   *
   * @param parent the parent of the MO to be created
   * @param params the parameters used for creation
   * @param name identity/name of MO to be created
   * @param child reference of the child of this MO to be created
   * @param c transaction context coordinator
   * 
   * @return Managed Object instance
   * 
   */
  public ManagedObject createMo(ManagedObject parent, AttrList params, String name, ManagedObject child, Coordinator c) throws MoAccessException  {
    // Checks run in order: transaction, parent type, sibling count and then identity, before any
    // MO is built.
    MoGenUtil.checkTransaction(c);
    MoGenUtil.checkParent(parent, "VpnInterface");
		// A VpnInterface may hold at most one PeerIpSecProfile child, checked against its current
		// siblings.
		if (parent instanceof VpnInterfaceMo) {
			MoGenUtil.checkNoOfSiblings(parent, "PeerIpSecProfile",
					1);
		}
    MoGenUtil.checkIdentity("PeerIpSecProfile", name);
    return new PeerIpSecProfileMoImpl(parent, params, name, c, initialMaoContext, proxy);
  }

  /**
   * Recovers Managed Object from persistent data. If recovery fails 
   * an exception is thrown.
   *
   * @param data the persistent data of the MO
   * 
   * @return Recovered managed object
   * 
   */
  public ManagedObject recoverMo(MoData data) throws MoNameAlreadyTakenException {
    // Recovery rebuilds from persisted data without the create-time checks.
    return new PeerIpSecProfileMoImpl(data, initialMaoContext, proxy);
  }
  
  public String getMoTypeName() {
    return "PeerIpSecProfile";
  }
  
  /**
   * Registers factory in the MO factory registry. Derived classes can 
   * override the method and register it using the right MO type.
   */
  public void registerFactory() {
    // Registered under getMoTypeName, so a subclass that overrides the name is registered under
    // its own type.
    MoFactoryMgr.instance().register(this, getMoTypeName());
  }
  
  /**
   * Protected constructor.
   * @param proxy given FroProxy
   */
  protected PeerIpSecProfileMoFactory(FroProxy proxy) {
  	this.proxy = proxy;
  }
  

  /**
   * {@inheritDoc}
   */
  public void setMaoContext(InitialMaoContext initialMaoContext) {
    // Set after construction; MOs built by createMo before this call get a null context.
    this.initialMaoContext = initialMaoContext;    
  }
}
