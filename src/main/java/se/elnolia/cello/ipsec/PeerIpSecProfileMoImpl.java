/*
 * Implements the PeerIpSecProfile managed object over its generated base class. On create it
 * follows the parent VpnInterface to its IpAccessHostEt's IP interface to find the PIU FRO id and
 * sends it as piuId. The id comes from the interface itself for an IpInterface and from its
 * Ethernet reference for an Ipv6Interface. The create is then refused when the repository holds
 * more than one PeerIpSecProfile, and the integrity algorithms of both transform lists are
 * checked. onSetAttributes repeats those transform checks for modify requests.
 */
package se.elnolia.cello.ipsec;

import se.elnolia.cello.equipment.PiuUtils;
import se.elnolia.cello.iptransport.IpAccessHostEtMo;
import se.elnolia.cello.iptransport.IpInterfaceMo;
import se.elnolia.cello.iptransport.Ipv6InterfaceMo;
import se.elnolia.cello.mao.MaxNumberExceededException;
import se.elnolia.cello.mao.SetRequestContext;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Managed Object Class
 */
public class PeerIpSecProfileMoImpl extends PeerIpSecProfileMoGen {

  // Constructor/destructor
  // ----------------------
  
  /**
   * Constructor used when instantiating managed object
   */
  public PeerIpSecProfileMoImpl(ManagedObject parent, AttrList params, String name, Coordinator c, InitialMaoContext maoctxt,
      FroProxy froProxy) throws MoAccessException {
    super(c, parent, name, froProxy, maoctxt, params);    
  }

  /**
   * Constructor used when ManagedObject recovers after node restart
   */
  public PeerIpSecProfileMoImpl(MoData data, InitialMaoContext maoctxt, FroProxy froProxy) throws MoNameAlreadyTakenException {
    super(data, maoctxt, froProxy);
  }
    
  
  
  /**
   * Hook for implementing logic in onCreate(SetRequestContext ctxt) method in super class.
   *
   * @param ctxt set request context
   *
   */
  protected void onCreate(SetRequestContext ctxt) throws MoAccessException {
    
    //fetch the Ipinterface associated to parent Vpninterface
    int piuFroId = 0;
    Coordinator c = ctxt.getCoordinator();
    ManagedObject parentIpInterfaceRef = null;
    // The parent is cast to VpnInterfaceMo; the factory accepts only a VpnInterface parent.
    VpnInterfaceMo parentVpnInterfaceref = (VpnInterfaceMo) this.getParent();
    parentIpInterfaceRef = ((IpAccessHostEtMo) parentVpnInterfaceref.getIpAccessHostEtRef(c)).getIpInterfaceMoRef(c);
    if( parentIpInterfaceRef instanceof IpInterfaceMo)
    {
      piuFroId = PiuUtils.findPiuParentFroId(parentIpInterfaceRef);
    } 
    else if (parentIpInterfaceRef instanceof Ipv6InterfaceMo)
    {
      // For IPv6 the PIU is found through the interface's Ethernet reference rather than through
      // the interface itself.
      ManagedObject tmpEthernet  = ((Ipv6InterfaceMo) parentIpInterfaceRef).getEthernetRef(c);
      piuFroId = PiuUtils.findPiuParentFroId(tmpEthernet);
    } 
    else 
    {
      // Any other interface type, such as a VpnInterface, cannot host the profile.
      throw new MoCanNotBeCreatedException("PeerIpSecProfile",
          "The referenced instance of IpAccessHostEt MO must refer to IpInterface MO or Ipv6Interface Mo but not to VpnInterface Mo");
    }
    ctxt.addParameter(froProxy, new SignedIntParameter("piuId", piuFroId));    
    
    //deny creation of more than one MO of this type
    MoIterator moIt = MoRepository.instance().lookupType("PeerIpSecProfile");
    
    // Only a count above one is refused. Example: lookups returning 0 or 1 MOs pass, while 2
    // throws MaxNumberExceededException.
    if ((moIt != null) && (moIt.size() > 1)) {
      throw new MaxNumberExceededException("Max Number of MOs exceeded", "PeerIpSecProfile");
    }
    
    // Each transform list is checked only when it is part of the request.
    if (ctxt.isIncludedInRequest("allowedChildSaTransform")) {
      StructHelper.checkIntegrityAlgorithm("allowedChildSaTransform", "PeerIpSecProfile", ctxt);
    }
    if (ctxt.isIncludedInRequest("allowedIkeSaTransform")) {
      StructHelper.checkIntegrityAlgorithm("allowedIkeSaTransform", "PeerIpSecProfile", ctxt);
    }
  }
  
  protected void onSetAttributes(SetRequestContext ctxt) throws MoAccessException {
    // Modify requests receive the same per-list integrity checks as create.
    if (ctxt.isIncludedInRequest("allowedChildSaTransform")) {
      StructHelper.checkIntegrityAlgorithm("allowedChildSaTransform", "PeerIpSecProfile", ctxt);
    }
    if (ctxt.isIncludedInRequest("allowedIkeSaTransform")) {
      StructHelper.checkIntegrityAlgorithm("allowedIkeSaTransform", "PeerIpSecProfile", ctxt);
    }
  }

}
