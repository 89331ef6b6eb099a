package se.elnolia.cello.ipsec;

import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Variant of the factory that rejects explicit creation; tunnels can only come into being through
 * autoCreate.
 */
public class PeerIpSecTunnelMoFactoryImpl extends PeerIpSecTunnelMoFactory {
   protected PeerIpSecTunnelMoFactoryImpl(FroProxy proxy) {
      super(proxy);
   }

   /*
    * Create method for the PeerIpSecTunnelMo factory; always refuses creation
    * 
    * @param parent The parent ManagedObject
    * @param attrList The attribute list. Setable MOM attributes
    * @param userSpecifiedName The natural key
    * @param insertBeforeMo Not used
    * @param coordinator Transaction Coordinator holding the TransactionConnection
    * @return Never returns normally
    * @throws se.elnolia.cello.moframework.MoAccessException A MoAccessException
    */
   public ManagedObject createMo(ManagedObject parent, AttrList attrList,
         String userSpecifiedName, ManagedObject insertBeforeMo, Coordinator coordinator)
         throws MoAccessException {
      // Always throws, whatever the arguments, so no checks run and nothing is built on this path.
      throw new MoCanNotBeCreatedException("PeerIpSecTunnel");
   }

   /*
    * AutoCreate method for the PeerIpSecTunnelMo factory
    * 
    * @param parent The parent ManagedObject
    * @param attrList The attribute list. Setable MOM attributes
    * @param name The natural key
    * @param coordinator Transaction Coordinator holding the TransactionConnection
    * @throws se.elnolia.cello.moframework.MoAccessException A MoAccessException
    */
   public void autoCreate(ManagedObject parent, AttrList attrList, String name,
         Coordinator coordinator) throws MoAccessException {
      // Applies the same transaction, parent, sibling-limit and name checks as the base createMo,
      // in the same order.
      MoGenUtil.checkTransaction(coordinator);
      MoGenUtil.checkParent(parent, "VpnInterface");
      if (parent instanceof VpnInterfaceMo) {
         MoGenUtil.checkNoOfSiblings(parent, "PeerIpSecTunnel", 256);
      }

      MoGenUtil.checkIdentity("PeerIpSecTunnel", name);

      // The new MO is not returned; constructing it is enough to create the FRO side and register
      // it for notifications.
      new PeerIpSecTunnelMoImpl(parent, attrList, name, coordinator, initialMaoContext, proxy,
            indicationHandler);
   }
}
