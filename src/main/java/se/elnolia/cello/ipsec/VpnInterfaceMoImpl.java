/*
 * Implements the VPN interface managed object, which forwards its configuration to a function
 * resource object (FRO) through froProxy and reacts to that FRO's indications. onCreate resolves
 * the referenced IpAccessHostEt down to an IPv4 or IPv6 interface and its PIU, and passes their
 * FRO ids along with the create request. The subnet and prefix length cannot be set by a client;
 * helpAssignVpnAddress writes them to the FRO directly. reserve limits which combinations of MOs
 * may reserve this interface, and eventRaised creates or deletes PeerIpSecTunnel children, each in
 * a transaction of its own.
 */
package se.elnolia.cello.ipsec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import se.elnolia.cello.equipment.PiuUtils;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandlerFactoryImpl;
import se.elnolia.cello.ipoam.IpHostLinkIpInterfaceBuildIF;
import se.elnolia.cello.ipoam.IpHostLinkMo;
import se.elnolia.cello.iptransport.IpAccessHostEtMo;
import se.elnolia.cello.iptransport.IpInterfaceMo;
import se.elnolia.cello.iptransport.Ipv6InterfaceMo;
import se.elnolia.cello.iptransport.VpnInterfaceBuildIF;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.mao.GetRequestContext;
import se.elnolia.cello.mao.InvalidReferenceException;
import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.MoNotPossibleToReserveException;
import se.elnolia.cello.mao.NetworkAddress;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.mao.SetRequestContext;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.IllegalParameterValueException;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.UnsignedIntParameter;
import se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd;
import se.elnolia.cello.maofro.proxy.TagNameDictionaries;
import se.elnolia.cello.maofro.proxy.TagNameDictionary;
import se.elnolia.cello.maofro.proxy.TagNameDictionaryException;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrNotSettableException;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionFactory;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;

public class VpnInterfaceMoImpl extends VpnInterfaceMoGen implements
		VpnInterfaceBuildIF, IpHostLinkIpInterfaceBuildIF {

	// Lazily resolved resource bundle classes.
	static Class peerIpSecTunnelMiClass;
	/**
	 * Resolved by the first instance's field initializer below and then reused, so later instances
	 * skip Class.forName.
	 */
	static Class vpniMiClass;

	/**
	 * Built once at class initialization from the PeerIpSecTunnel bundle; eventRaised uses it to
	 * decode event parameters. If the bundle class cannot be loaded, classForName throws
	 * NoClassDefFoundError and class initialization fails.
	 */
	private static TagNameDictionary peerIpSecTunnelTagNameDictionary = TagNameDictionaries
			.create(ResourceBundle.getBundle((peerIpSecTunnelMiClass == null ? // NonNLS
					(peerIpSecTunnelMiClass = classForName("se.elnolia.cello.ipsec.ipi_peeripsectunnel_mi")) :
					peerIpSecTunnelMiClass).getName())); /* NonNLS */

	/**
	 * Looked up from MoFactoryMgr on the first create event and cached; it stays null, and the
	 * lookup is retried, while the factory is not registered.
	 */
	private PeerIpSecTunnelMoFactoryImpl peerIpSecTunnelFactoryImpl = null;

	/**
	 * Field initializers run after the superclass constructor returns, so this handler exists
	 * before either constructor body registers for notifications.
	 */
	private MaoFroIndicationHandler indicationHandler = MaoFroIndicationHandlerFactoryImpl
			.instance().create(vpniMiClass == null ? // NonNLS
					(vpniMiClass = classForName("se.elnolia.cello.ipsec.ipcp_vpni_mi")) :
					vpniMiClass); /* NonNLS */

	/**
	 * Values compared with event.getSpecificEvent() in eventRaised; any other value is logged as
	 * unknown.
	 */
	private static final int PEERIPSECTUNNEL_EVENT_CREATE = 1;
	private static final int PEERIPSECTUNNEL_EVENT_DELETE_ALL = 2;

	/**
	 * Maps an inner IP address to the froIdInternal value from a create event; it stays null until
	 * the first create event arrives.
	 */
	private HashMap tunnelFroIds = null;
	
	public VpnInterfaceMoImpl(ManagedObject superior, AttrList attributes,
			String relativeDistName, Coordinator coordinator,
			InitialMaoContext initialMaoContext, FroProxy proxy)
			throws MoAccessException {
		// Registration needs the FRO id that the superclass assigns, so it must follow super().
		super(coordinator, superior, relativeDistName, proxy, initialMaoContext,
				attributes);

		// Register FRO indications.
		indicationHandler.registerForNotifications(coordinator, this,
				getFroId(coordinator));
	}

	public VpnInterfaceMoImpl(MoData moData, InitialMaoContext mgr,
			FroProxy proxy) throws MoNameAlreadyTakenException {
		// Restores an existing MO from stored data without a transaction, so the FRO id comes from
		// the stored froId attribute and a null coordinator is passed.
		super(moData, mgr, proxy);
		// Register FRO indications.
		indicationHandler.registerForNotifications(null, this,
				((IntegerAttribute) data.getAttribute("froId")).getValue(null));
	}

	@Override
	protected void onCreate(SetRequestContext ctxt) throws MoAccessException {

		Coordinator coordinator = ctxt.getCoordinator();
		// The reference is read from the pending request because the attribute is not yet stored
		// while the MO is being created.
		ManagedObject ipAccessHostEt = (ManagedObject) ctxt.getAttributeFromRequest("ipAccessHostEtRef"); /* NonNLS */
		ManagedObject ipInterfaceMoRef = ((IpAccessHostEtMo) ipAccessHostEt).getIpInterfaceMoRef(coordinator);
		int ipInterfaceFroId = 0;
		int piuFroId = 0;
		ManagedObject ethernetMo = null;

		// For IPv4 the PIU is found from the interface MO itself; for IPv6 it is found from the
		// Ethernet MO named by ethernetRef. Any other kind of interface rejects the creation.
		if (ipInterfaceMoRef instanceof IpInterfaceMo) {
			ipInterfaceFroId = ((IpInterfaceMo) ipInterfaceMoRef).getFroId(coordinator);
			piuFroId = PiuUtils.findPiuParentFroId(ipInterfaceMoRef);
		} else if (ipInterfaceMoRef instanceof Ipv6InterfaceMo) {
			ipInterfaceFroId = ((Ipv6InterfaceMo) ipInterfaceMoRef).getFroId(coordinator);
			ethernetMo = (ManagedObject) ipInterfaceMoRef.getAttribute("ethernetRef", coordinator); /* NonNLS */
			piuFroId = PiuUtils.findPiuParentFroId(ethernetMo);
		} else {
			throw new InvalidReferenceException("VpnInterface", "The referenced instance of " 
					+ "IpAccessHostEt MO must refer to IpInterface MO or Ipv6Interface Mo"); /* NonNLS */
		}
		// These names match the FRO parameter keys in ipcp_vpni_mi; autoDetectIpVersion always
		// starts at 0.
		ctxt.addParameter(froProxy, new SignedIntParameter(
				"autoDetectIpVersion", 0)); /* NonNLS */
		ctxt.addParameter(froProxy, new UnsignedIntParameter("ipInterfaceFroId", ipInterfaceFroId)); /* NonNLS */
		ctxt.addParameter(froProxy, new UnsignedIntParameter("piuFroId", piuFroId)); /* NonNLS */
		ctxt.addParameter(froProxy, new StringParameter("vpnInterfaceMoRdn", getRelativeDistinguishedName())); /* NonNLS */
	}

	@Override
	protected void onDelete(Coordinator coordinator) throws MoAccessException {
		// deregister the indications from the FRO
		indicationHandler.deregisterForNotifications(coordinator,
				getFroId(coordinator));
	}

	@Override
	protected void onSetAttributes(SetRequestContext ctxt)
			throws MoAccessException {
		// Both values reach the FRO only through helpAssignVpnAddress, so any client request
		// naming either one is refused as a whole.
		if (ctxt.isIncludedInRequest("networkPrefixLength") || ctxt.isIncludedInRequest("subnet")) { /* NonNLS */
                throw new AttrNotSettableException("networkPrefixLength/subnet", "VpnInterface"); /* NonNLS */
		}
	}

	@Override
	protected Object onGetAttributes(GetRequestContext ctxt,
			String attributeName, Object value) throws  MoAccessException {
		// The comparison ignores case, so any spelling of this name is reported as absent; all
		// other attributes pass through unchanged.
		if (attributeName.equalsIgnoreCase("AutoDetectIpVersion")) { /* NonNLS */
		throw (MoAccessException) new NoSuchAttributeException(attributeName, "VpnInterface"); /* NonNLS */
		} else {
			return value;
		}
	}

	@Override
	protected void validateSubnet(String newValue, SetRequestContext ctxt)
			throws MoAccessException {
		// An empty value is accepted without being parsed.
		if (!newValue.equals("")) { /* NonNLS */
			// Parsing validates the address format.
			new IpAddress(newValue);
		}
	}
	

	public int getAutoDetectIpVersion(Coordinator coordinator)
			throws MoAccessException {
		// Read from the FRO on every call; the MO keeps no copy of this value.
		return ((SignedIntParameter) froProxy.getAttribute(coordinator,
				getFroId(coordinator), "autoDetectIpVersion")) /* NonNLS */
				.getValue();
	}

	public void setAutoDetectIpVersion(int autoDetectIpVersion,
			Coordinator coordinator) throws MoAccessException {

		// The value is checked against AUTO_DETECT_IP_VERSION_VALUES before anything is sent, so
		// an invalid value never reaches the FRO.
		MoAttributeValidator.checkEnumAttribute("autoDetectIpVersion",
				autoDetectIpVersion, AUTO_DETECT_IP_VERSION_VALUES, "VpnInterface"); /* NonNLS */

		SignedIntParameter parameter = new SignedIntParameter("autoDetectIpVersion", autoDetectIpVersion); /* NonNLS */

		froProxy.setAttribute(coordinator, getFroId(coordinator), parameter);
	}

	public int getConnectedPiuFroId(Coordinator coordinator) throws MoAccessException {
		// Uses the same IPv4/IPv6 resolution as onCreate, but reads the stored reference. A
		// non-IPv6 interface is passed to findPiuParentFroId as it is, without the type check
		// onCreate makes.
		ManagedObject ipAccessHostEtMo = getIpAccessHostEtRef(coordinator);

		ManagedObject ipInterface = ((IpAccessHostEtMo) ipAccessHostEtMo)
				.getIpInterfaceMoRef(coordinator);
		if (ipInterface instanceof Ipv6InterfaceMo) {
			ipInterface = ((Ipv6InterfaceMo) ipInterface)
					.getEthernetRef(coordinator);
		}

		return PiuUtils.findPiuParentFroId(ipInterface);
	}

	public int getFroType(Coordinator coordinator) throws MoAccessException {
		// Parses the hexadecimal string on every call; it is the same value as the froType entry
		// in ipcp_vpni_mi.
		return Integer.parseInt("A0B", 16); /* NonNLS */
	}

	public NetworkAddress getNetworkAddress(Coordinator coordinator)
			throws MoAccessException {
		// The result array follows the order of the names given, so index 0 is the subnet and
		// index 1 the prefix length.
		Object[] values = getAttributes(new String[] { "subnet",
				"networkPrefixLength" }, coordinator); /* NonNLS */
		return new NetworkAddress((String) values[0], (Integer) values[1]);
	}

	public void helpAssignVpnAddress(int networkPrefixLength,
			IpAddress ipAddress, Coordinator coordinator) throws MoAccessException {
		// Accepts 1 through 32; for example 0 and 33 are rejected, while 1 and 32 are accepted.
		if (networkPrefixLength < 1 || networkPrefixLength > 32) {
			throw new ValueOutOfRangeException("networkPrefixLength", "VpnInterface"); /* NonNLS */
		}
		Map paramsToSet = new HashMap();
		paramsToSet.put(
				"networkPrefixLength",
				new SignedIntParameter("networkPrefixLength",
						networkPrefixLength)); /* NonNLS */
		paramsToSet.put("subnet", new StringParameter("subnet",
				ipAddress.getSubnetAddress(networkPrefixLength).toString())); /* NonNLS */
		List parameters = new ArrayList();
		// Both values are sent in one setAttributes call under the caller's coordinator, so they
		// take effect together. The HashMap leaves their order in the list undefined.
		parameters.addAll(paramsToSet.values());
		froProxy.setAttributes(coordinator, getFroId(coordinator), parameters);
	}

	public void reserve(ManagedObject mo, Coordinator coordinator)
			throws MoAccessException {
			// Write access is claimed in the transaction before anything else, including the null
			// check.
			data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

			if (mo == null) {
				throw new InvalidReferenceException("VpnInterface", "Cannot be reserved by 'null' reference");
			}

			// In configuration mode 1 the rules go by type name, ignoring case. An IpAccessHostEt
			// is refused while any IpHostLink holds a reservation, and an IpHostLink is refused
			// while any IpAccessHostEt or IpHostLink does. For example, with reservers
			// [IpAccessHostEt], a request from an IpHostLink fails at the first check of the
			// second loop.
			if (getConfigurationMode(coordinator) == 1) {
				ManagedObject[] reservedBy = getReservedBy(coordinator);
				int length = reservedBy.length;

				if (mo.getType().equalsIgnoreCase("IpAccessHostEt")) { /* NonNLS */
					for (int i = 0; i < length; i++) {
						if (reservedBy[i].getType().equalsIgnoreCase("IpHostLink")){  /* NonNLS */
							throw new MoNotPossibleToReserveException("This MO already reserved by IpHostLink MO.","VpnInterface");  /* NonNLS */
						}
					}
				} else if (mo.getType().equalsIgnoreCase("IpHostLink")) { /* NonNLS */
					for (int i = 0; i < length; i++) {
						if (reservedBy[i].getType().equalsIgnoreCase("IpAccessHostEt")){ /* NonNLS */
							throw new MoNotPossibleToReserveException("This MO already reserved by IpAccessHostEt MO.","VpnInterface");  /* NonNLS */
						}
						if (reservedBy[i].getType().equalsIgnoreCase("IpHostLink")){  /* NonNLS */
							throw new MoNotPossibleToReserveException("This MO already reserved by another IpHostLink MO.","VpnInterface");  /* NonNLS */
						}
					}
				}
			}

			// This second pass reads the stored reservedBy sequence and applies to every mode: at
			// most one IpHostLinkMo and one IpAccessHostEtMo. Only in mode 1 is there also a limit
			// of one IpSecTunnelMo.
			ManagedObject[] currentReservers = ReservableImpl
					.retrieveRefArrayFromSequence((SequenceAttribute) data
							.getAttribute("reservedBy"), coordinator);

			int length = currentReservers.length;

			for (int i = 0; i < length; i++){
				if (mo instanceof IpHostLinkMo
						&& currentReservers[i] instanceof IpHostLinkMo) {
					throw new MoNotPossibleToReserveException("Only one IpHostLink instance is allowed to reserve VpnInterface, "
									+ "Already reserved by: " + currentReservers[i],"VpnInterface");  /* NonNLS */
				}
				if (mo instanceof IpAccessHostEtMo
						&& currentReservers[i] instanceof IpAccessHostEtMo) {
					throw new MoNotPossibleToReserveException("Only one IpAccessHostEt instance is allowed to reserve VpnInterface,"
							+ " Already reserved by: " + currentReservers[i],"VpnInterface");  /* NonNLS */
				}
				if((getConfigurationMode(coordinator) == 1) &&
					(mo instanceof IpSecTunnelMo &&
						currentReservers[i] instanceof IpSecTunnelMo)) {
					throw new MoNotPossibleToReserveException("Only one IpSecTunnelMo instance is allowed to reserve VpnInterface,"
							+ " Already reserved by: " + currentReservers[i],"VpnInterface");  /* NonNLS */
				}
			}

			// Runs only when no check above has thrown, so a refused request adds nothing to
			// reservedBy.
			ReservableImpl.reserve(mo, coordinator, data, "reservedBy"); /*NonNLS*/
	}
	
	protected Map getTunnelFroIdMap() throws Exception {
		if (tunnelFroIds == null) {
			// Until a create event has been handled, callers get an empty map.
			return new HashMap();
		} else {
			return tunnelFroIds;
		}
	}

	public void eventRaised(MaoFroGenericEventInd event) {
		Control control = null;
		Coordinator coordinator = null;
		TransactionFactory tf = TransactionServiceImpl.instance()
				.getTransactionFactory();
		String innerIpAddress = null;
		try {
			// Parameters are decoded with the PeerIpSecTunnel dictionary before the event type is
			// checked, so a decoding failure is logged by the outer catch for every kind of event.
			Map resultMap = event.getParameters(peerIpSecTunnelTagNameDictionary);
			if (event.getSpecificEvent() == PEERIPSECTUNNEL_EVENT_CREATE) {
				{
					// A new map is made on each create event, so it holds at most the entry from
					// the latest one. A missing innerIpAddress leaves the key null.
					tunnelFroIds = new HashMap();
					AttrListImpl attrList = new AttrListImpl();
					if (resultMap.containsKey("innerIpAddress")) { /* NonNLS */
						innerIpAddress = (((StringParameter) resultMap.get("innerIpAddress"))) /* NonNLS */
								.getValue();
					} else {
						MessageLog.traceError(getClass(),
								"Inner Ip address is not received in the create indication "); /* NonNLS */
					}
					
					if(resultMap.containsKey("froIdInternal")){ /* NonNLS */
						tunnelFroIds.put(innerIpAddress, resultMap.get("froIdInternal")); /* NonNLS */
					}else{
						MessageLog.traceError(getClass(),
								"Fro id is not received"); /* NonNLS */
					}
					if (peerIpSecTunnelFactoryImpl == null) {
						peerIpSecTunnelFactoryImpl = (PeerIpSecTunnelMoFactoryImpl) MoFactoryMgr
								.instance().lookup("PeerIpSecTunnel"); /* NonNLS */
					}
					if (peerIpSecTunnelFactoryImpl != null) {
						try {
							// Each auto-created tunnel gets its own transaction, which is
							// committed here or rolled back when autoCreate throws
							// MoAccessException.
							control = tf.create(3600);
							coordinator = control.getCoordinator();
							peerIpSecTunnelFactoryImpl.autoCreate(this,
									attrList, innerIpAddress, coordinator);
							control.getTerminator().commit();
						} catch (TransactionRolledBackException e) {
							MessageLog.traceError(getClass(),
									"start of PeerIpSecTunnel failed", e); /* NonNLS */
						} catch (MoAccessException e) {
							try {
								control.getTerminator().rollback();
								MessageLog
										.traceError(getClass(),
												"MO with id "+innerIpAddress+"creation failed"); /* NonNLS */
							} catch (InactiveTransactionException ite) {
								MessageLog.traceError(getClass(),
										"start of PeerIpSecTunnel failed", ite); /* NonNLS */
							}
						} catch (InactiveTransactionException ite) {
							MessageLog.traceError(getClass(),
									"start of PeerIpSecTunnel failed", ite); /* NonNLS */
						}
					} else {
						MessageLog
								.traceError(
										getClass(),
										" Mo factory not found! PeerIpSecTunnel", null); /* NonNLS */

					}
				}
			} else if (event.getSpecificEvent() == PEERIPSECTUNNEL_EVENT_DELETE_ALL) {
				// Each PeerIpSecTunnel child is deleted in a transaction of its own, so one failed
				// delete is logged and the loop goes on to the next child. Children of other types
				// are skipped.
				MoIterator moItr = getChildren();
				ManagedObject mo = null;
				while (moItr.hasMoreElements()) {
					mo = moItr.nextMo();
					if (mo.getType().equals("PeerIpSecTunnel")) {
						try {
							control = tf.create(3600);
							coordinator = control.getCoordinator();
							((PeerIpSecTunnelMoImpl) mo)
									.autoDelete(coordinator);
							control.getTerminator().commit();

						} catch (TransactionRolledBackException e) {
							MessageLog.traceError(getClass(),
									"start of PeerIpSecTunnel failed", e); /* NonNLS */
						} catch (MoAccessException e) {
							try {
								control.getTerminator().rollback();
								MessageLog.traceError(getClass(),
										"MOs cannot be deleted"); /* NonNLS */
							} catch (InactiveTransactionException ite) {
								MessageLog.traceError(getClass(),
										"Delete of PeerIpSecTunnel failed", ite); /* NonNLS */
							}
						} catch (InactiveTransactionException ite) {
							MessageLog.traceError(getClass(),
									"Delete of PeerIpSecTunnel failed", ite); /* NonNLS */
						}
					}
				}
			} else {
				MessageLog
						.traceError(
								getClass(),
								"ERROR - Unknown specificEvent: " + event.getSpecificEvent() + " sent in signal MaoFroGenericEventInd"); /* NonNLS */

			}

		} catch (RuntimeException t) {
			// Every failure is logged here and none propagates, so the code that delivers the
			// indication never sees an exception.
			MessageLog.traceError(getClass(), "Runtime Exception: ", t); /* NonNLS */
		} catch (TagNameDictionaryException e) {
			MessageLog.traceError(getClass(),
					"TagName Dictionary Exception: ", e); /* NonNLS */
		} catch (IllegalParameterValueException e) {
			MessageLog.traceError(getClass(),
					"Exception in creating the additionalText, "
							+ e.getMessage()); /* NonNLS */
		}
	}	
	
	public void checkIfIpAddressInSubnet(IpAddress ipAddress, Coordinator coordinator) throws MoAccessException {
		// Checks the address against the subnet and prefix length currently stored on this MO, as
		// returned by getNetworkAddress.
		NetworkAddress networkAddress = this.getNetworkAddress(coordinator);
		ipAddress.validateIpAddrWithinSubnet(networkAddress.getNetworkPrefix(), new IpAddress(networkAddress.getSubnet()), "VpnInterface"); /* NonNLS */
	}

    /**
     * The checked ClassNotFoundException becomes an unchecked error with the original as its
     * cause, so the static and field initializers above can call this method.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
