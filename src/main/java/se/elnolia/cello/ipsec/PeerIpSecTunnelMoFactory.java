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
 * Factory for PeerIpSecTunnel MOs under a VpnInterface parent. The proxy and indication handler
 * are fixed at construction, but initialMaoContext stays null until setMaoContext is called, so it
 * must be set before createMo or recoverMo.
 */
public class PeerIpSecTunnelMoFactory implements ContextAwareMoFactory {
   protected InitialMaoContext initialMaoContext;

   protected FroProxy proxy = null;

   protected MaoFroIndicationHandler indicationHandler = null;

   /*
    * Creates a PeerIpSecTunnelMo
    * 
    * @param parent The parent ManagedObject
    * @param attrList The attribute list. Setable MOM attributes
    * @param userSpecifiedName The natural key
    * @param insertBeforeMo Not used
    * @param coordinator Transaction Coordinator holding the TransactionConnection
    * @return The new PeerIpSecTunnelMo
    * @throws se.elnolia.cello.moframework.MoAccessException A MoAccessException
    */
   public ManagedObject createMo(ManagedObject parent, AttrList attrList, String userSpecifiedName,
         ManagedObject insertBeforeMo, Coordinator coordinator) throws MoAccessException {
      // The transaction check runs first, so a call without a usable transaction fails before any
      // parent, sibling or name validation.
      MoGenUtil.checkTransaction(coordinator);
      MoGenUtil.checkParent(parent, "VpnInterface");
      // The sibling limit of 256 applies only when the parent is a VpnInterfaceMo; any other
      // parent that passes checkParent is not counted.
      if (parent instanceof VpnInterfaceMo) {
         MoGenUtil.checkNoOfSiblings(parent, "PeerIpSecTunnel", 256);
      }

      // The name is validated after the parent checks, so a bad parent is reported ahead of a bad
      // name.
      MoGenUtil.checkIdentity("PeerIpSecTunnel", userSpecifiedName);

      return (new PeerIpSecTunnelMoImpl(parent, attrList, userSpecifiedName, coordinator,
            initialMaoContext, proxy, indicationHandler));
   }

   /*
    * Recovers a PeerIpSecTunnelMo
    * 
    * @param data ManagedObject data
    * @return The recovered PeerIpSecTunnelMo
    * @throws se.elnolia.cello.moframework.MoNameAlreadyTakenException 
    * a MoNameAlreadyTakenException
    */
   public ManagedObject recoverMo(MoData data) throws MoNameAlreadyTakenException {
      // Recovery skips the parent, sibling and name checks; it rebuilds the MO from stored data
      // and can fail if the name is already taken.
      return (new PeerIpSecTunnelMoImpl(data, initialMaoContext, proxy, indicationHandler));
   }

   /*
    * Get type
    * 
    * @return Name of Mo type
    */
   public String getMoTypeName() {
      return ("PeerIpSecTunnel");
   }

   /*
    * Registers the factory in the MO Factory Manager
    */
   public void registerFactory() {
      // Registers under the same string that getMoTypeName returns, so lookups by type name
      // resolve to this factory.
      MoFactoryMgr.instance().register(this, getMoTypeName());
   }

   /*
    * Constructor
    * 
    * @param proxy The destination proxy
    */
   protected PeerIpSecTunnelMoFactory(FroProxy proxy) {
      this.proxy = proxy;
      // One indication handler is built per factory and is shared by every MO this factory creates
      // or recovers.
      this.indicationHandler = MaoFroIndicationHandlerFactoryImpl.instance().create(
            ipi_peeripsectunnel_mi.class);
   }

   /*
    * Set MaoContext
    * 
    * @param maoContext InitialMaoContext
    */
   public void setMaoContext(InitialMaoContext maoContext) {
      this.initialMaoContext = maoContext;
   }
}
