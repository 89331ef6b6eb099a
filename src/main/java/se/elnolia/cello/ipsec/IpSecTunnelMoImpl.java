/*
 * Implements the IpSecTunnel managed object on top of its generated base class, adding validation
 * and the extra FRO parameters that the base class's create and set paths pass on. At construction
 * it checks that the MOs reserving the referenced IkePeer all reach the same IpAccessHostEt
 * through their VpnInterface. onCreate then follows VpnInterface, IpAccessHostEt and IP interface
 * to add PIU, interface, host, parent and VpnInterface identifiers to the request. The
 * traffic-selector validators check each range address either against the VpnInterface's IP
 * version or, when auto-detect is on, only for syntax. The get hooks copy arrays returned by the
 * FRO before converting them to Struct arrays, and the set hooks turn Structs into array
 * parameters for the FRO.
 */
package se.elnolia.cello.ipsec;

import se.elnolia.cello.equipment.PiuUtils;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.iptransport.IpAccessHostEtMo;
import se.elnolia.cello.iptransport.IpInterfaceMo;
import se.elnolia.cello.iptransport.Ipv6InterfaceMo;
import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.GetRequestContext;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.IpAddressValidation;
import se.elnolia.cello.mao.IpFormatException;
import se.elnolia.cello.mao.Ipv4AddressValidation;
import se.elnolia.cello.mao.Ipv6AddressValidation;
import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.mao.SetRequestContext;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.FroRequestFailedException;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Managed Object Class
 */
public class IpSecTunnelMoImpl extends IpSecTunnelMoGen {
	// Constructor/destructor
	// ----------------------

	/**
	 * Constructor used when instantiating managed object
	 */
	public IpSecTunnelMoImpl(ManagedObject parent, AttrList params,
			String name, Coordinator c, InitialMaoContext maoctxt,
			FroProxy froProxy, MaoFroIndicationHandler froIndHandler)
			throws MoAccessException {
		// The reservation check below runs only after the base constructor has finished, and it
		// reads the IkePeer reference through the same coordinator c.
		super(c, parent, name, froProxy, maoctxt, params, froIndHandler);
		
		// validation of referenced MO otherwise it won't be checked
		ManagedObject ikePeerMoRef = getIkePeerRef(c);
		// With no IkePeer reference there is nothing to compare, so construction goes ahead
		// unchecked.
		if (ikePeerMoRef != null) {
			IkePeerMo ikePeerImpl = (IkePeerMo) ikePeerMoRef;
			// Each MO that reserves the IkePeer is read for its vpnInterfaceRef attribute, and
			// that VpnInterface is then read for its ipAccessHostEtRef.
			ManagedObject[] mos = ikePeerImpl.getReservedBy(c);
			ManagedObject ipAccessHostEtMo = null;
			ManagedObject vpnInterfaceMoRef = null;
			for (int i = 0; i < mos.length; i++) {
				vpnInterfaceMoRef = (ManagedObject) mos[i].getAttribute(
						"vpnInterfaceRef", c);
				// The first reserver's IpAccessHostEt becomes the reference and each later one is
				// compared to it with equals, so zero or one reserver can never fail. Example:
				// reservers whose hosts are H1, H1, H2 pass at the second and throw at the third.
				if (i == 0) {
					ipAccessHostEtMo = (ManagedObject) vpnInterfaceMoRef
							.getAttribute("ipAccessHostEtRef", c);
				} else {
					if (!ipAccessHostEtMo
							.equals((ManagedObject) vpnInterfaceMoRef
									.getAttribute("ipAccessHostEtRef", c))) {
						throw new IllegalAttributeValueException(
								"All IpSecTunnel MOs referring to the same IkePeer MO must refer to VpnInterface MOs that refer to the same IpAccessHostEt MO",
								"IpSecTunnel");
					}
				}
			}

		}

	}

	/**
	 * Constructor used when ManagedObject recovers after node restart
	 */
	public IpSecTunnelMoImpl(MoData data, InitialMaoContext maoctxt,
			FroProxy froProxy, MaoFroIndicationHandler froIndHandler)
			throws MoNameAlreadyTakenException {
		super(data, maoctxt, froProxy, froIndHandler);
	}

	/**
	 * Hook for implementing logic in onCreate(SetRequestContext ctxt) method in
	 * super class.
	 * 
	 * 
	 * @param ctxt
	 *            set request context
	 * 
	 * 
	 */
	protected void onCreate(SetRequestContext ctxt) throws MoAccessException {

		// Assigned in both accepted interface branches below before it is sent as outerHostRef.
		int outerHostRefFroId = -1;
		Coordinator c = ctxt.getCoordinator();
		// Both references are read from the request itself, so a create request must carry
		// vpnInterfaceRef and ikePeerRef; the casts expect a VpnInterfaceMo and an IkePeerMo.
		VpnInterfaceMo vpnInterfaceMo = (VpnInterfaceMo) ctxt
				.getAttributeFromRequest("vpnInterfaceRef");
		ManagedObject ikePeerRef = (ManagedObject) ctxt
				.getAttributeFromRequest("ikePeerRef");

		// The integrity-algorithm check runs only when allowedTransforms is part of the request;
		// onSetAttributes repeats it for modify requests.
		if (ctxt.isIncludedInRequest("allowedTransforms")) {
			StructHelper.checkIntegrityAlgorithm("allowedTransforms",
					"IpSecTunnel", ctxt);
		}
		// The chain VpnInterface to IpAccessHostEt to IP interface decides the outer address
		// family; the class of the interface found here selects the branch further down.
		IpAccessHostEtMo ipAccessHostEtMo = (IpAccessHostEtMo) vpnInterfaceMo
				.getIpAccessHostEtRef(c);
		ManagedObject ipAccessHostInterface = ipAccessHostEtMo
				.getIpInterfaceMoRef(c);
		String peerIpAddress = ((IkePeerMo) ikePeerRef).getPeerIpAddress(c);

		// Rejects an address-family mismatch: an IPv4 peer over an Ipv6Interface, or an IPv6 peer
		// over an IpInterface. A peer address that passes neither family test is not rejected here
		// and falls through to the branch on interface type.
		if ((Ipv4AddressValidation.isIpv4(peerIpAddress))
				&& (ipAccessHostInterface instanceof Ipv6InterfaceMo)) {
			throw new MoCanNotBeCreatedException(
					"IpSecTunnelMO cannot be created, "
							+ "if peerIpAddress in IkePeer MO is IPv4 address and outer IpAccessHostEt refers to Ipv6Interface ");
		} else if ((Ipv6AddressValidation.isIpv6(peerIpAddress))
				&& (ipAccessHostInterface instanceof IpInterfaceMo)) {
			throw new MoCanNotBeCreatedException(
					"IpSecTunnelMO cannot be created, "
							+ "if peerIpAddress in IkePeer MO is IPv6 address and outer IpAccessHostEt refers to IpInterface ");
		}

		// IPv4 path: the PIU is located from the IpInterface itself.
		if (ipAccessHostInterface instanceof IpInterfaceMo) {
			int piuParentFroId = PiuUtils
					.findPiuParentFroId(ipAccessHostInterface);
			ctxt.addParameter(
					froProxy,
					new SignedIntParameter("piuRef", new Integer(piuParentFroId)));
			IpInterfaceMo ipInterfaceMo = (IpInterfaceMo) ipAccessHostInterface;
			Integer ipAccessIpInterfaceRefFroId = new Integer(
					ipInterfaceMo.getFroId(c));
			ctxt.addParameter(froProxy, new SignedIntParameter(
					"ipInterfaceRef", ipAccessIpInterfaceRefFroId));
			outerHostRefFroId = ipAccessHostEtMo.getFroId(c);
			ctxt.addParameter(froProxy, new SignedIntParameter(
					"outerHostRef", new Integer(outerHostRefFroId)));

		} else if (ipAccessHostInterface instanceof Ipv6InterfaceMo) {

			// IPv6 path: the PIU is located from the Ipv6Interface's ethernetRef attribute, not
			// from the interface itself.
			ManagedObject tmpMo = (ManagedObject) ipAccessHostInterface
					.getAttribute("ethernetRef", c);
			int piuParentFroId = PiuUtils.findPiuParentFroId(tmpMo);
			ctxt.addParameter(
					froProxy,
					new SignedIntParameter("piuRef", new Integer(piuParentFroId)));
			Ipv6InterfaceMo ipInterfaceMo = (Ipv6InterfaceMo) ipAccessHostInterface;
			Integer ipAccessIpInterfaceRefFroId = new Integer(
					ipInterfaceMo.getFroId(c));
			ctxt.addParameter(froProxy, new SignedIntParameter(
					"ipInterfaceRef", ipAccessIpInterfaceRefFroId));
			outerHostRefFroId = ipAccessHostEtMo.getFroId(c);
			ctxt.addParameter(froProxy, new SignedIntParameter(
					"outerHostRef", new Integer(outerHostRefFroId)));
		} else {
			// An IpAccessHostEt that refers to any other interface type cannot carry a tunnel.
			throw new MoCanNotBeCreatedException(
					"IpSecTunnel");
		}

		// get the ID of the parent and add to request
		int ipSecRef = ((IpSecMo) this.getParent()).getFroId(c);
		// The parent IpSec MO's FRO id links this tunnel to its parent in the FRO.
		ctxt.addParameter(froProxy, new SignedIntParameter(
				"ipSecRef", new Integer(ipSecRef)));

		int vpnInterfaceRefFroId = vpnInterfaceMo.getFroId(c);
		ctxt.addParameter(froProxy, new SignedIntParameter(
				"vpnInterfaceRef", new Integer(vpnInterfaceRefFroId)));
		// The tunnel is identified to the FRO by its full distinguished name, sent as a string.
		ctxt.addParameter(froProxy, new StringParameter(
				"ipSecTunnelId", getFullDistinguishedName()));

		// configurationMethod, ipVersion and autoDetectIpVersion are copied from the
		// VpnInterface's values as they stand when the tunnel is created.
		int configurationMethod = vpnInterfaceMo.getConfigurationMode(c);
		ctxt.addParameter(froProxy, new SignedIntParameter(
				"configurationMethod", new Integer(configurationMethod)));

		int vpnInterfaceIpVersion = vpnInterfaceMo.getIpVersion(c);
		ctxt.addParameter(froProxy, new SignedIntParameter(
				"ipVersion", new Integer(vpnInterfaceIpVersion)));

		int autoDetectIpVersion = vpnInterfaceMo.getAutoDetectIpVersion(c);
		ctxt.addParameter(froProxy, new SignedIntParameter(
				"autoDetectIpVersion", new Integer(autoDetectIpVersion)));
	}

	protected void validateTsProtocols(int[] tsProtocols,
			SetRequestContext context) throws MoAccessException {
		// Base-class validation runs first; the array length is then checked with both length
		// bounds passed as 1.
		super.validateTsProtocols(tsProtocols, context);
		MoGenUtil.checkArrayWithLength(tsProtocols, "tsProtocols", 1, 1,
				"IpSecTunnel");
	}

	protected void validateTsLocalIpAddressRanges(Struct[] value,
			SetRequestContext ctxt) throws MoAccessException {
		// Base-class validation runs before the checks that depend on the VpnInterface.
		super.validateTsLocalIpAddressRanges(value, ctxt);

		VpnInterfaceMo vpnInterfaceMo = null;
		VpnInterfaceMo targetVpnInterfaceMo = null;
		Coordinator c = ctxt.getCoordinator();
		// If the same request also changes vpnInterfaceRef, the new reference is validated and the
		// ranges are checked against it; otherwise the tunnel's current VpnInterface is used.
		if (ctxt.isIncludedInRequest("vpnInterfaceRef")) {
			vpnInterfaceMo = (VpnInterfaceMo) ctxt
					.getAttributeFromRequest("vpnInterfaceRef");
			targetVpnInterfaceMo = vpnInterfaceMo;
			validateVpnInterfaceRef(targetVpnInterfaceMo, ctxt);
		} else {
			targetVpnInterfaceMo = (VpnInterfaceMo) this.getVpnInterfaceRef(c);
		}

		// An autoDetectIpVersion of 0 means each address must match the VpnInterface's configured
		// version; any other value only requires each address to be a syntactically valid IPv4 or
		// IPv6 address.
		if (targetVpnInterfaceMo.getAutoDetectIpVersion(c) == 0) {
			validateIpVersionForTsRanges(value,
					targetVpnInterfaceMo.getIpVersion(c));
		} else {
			validateIpAddressesForTsRanges(value);
		}
	}

	protected void validateTsRemoteIpAddressRanges(Struct[] value,
			SetRequestContext ctxt) throws MoAccessException {
		// Same selection of the VpnInterface and the same two validation modes as for the local
		// ranges.
		super.validateTsRemoteIpAddressRanges(value, ctxt);

		VpnInterfaceMo vpnInterfaceMo = null;
		VpnInterfaceMo targetVpnInterfaceMo = null;
		Coordinator c = ctxt.getCoordinator();
		if (ctxt.isIncludedInRequest("vpnInterfaceRef")) {
			vpnInterfaceMo = (VpnInterfaceMo) ctxt
					.getAttributeFromRequest("vpnInterfaceRef");
			targetVpnInterfaceMo = vpnInterfaceMo;
			validateVpnInterfaceRef(targetVpnInterfaceMo, ctxt);
		} else {
			targetVpnInterfaceMo = (VpnInterfaceMo) this.getVpnInterfaceRef(c);
		}

		if (targetVpnInterfaceMo.getAutoDetectIpVersion(c) == 0) {
			validateIpVersionForTsRanges(value,
					targetVpnInterfaceMo.getIpVersion(c));
		} else {
			validateIpAddressesForTsRanges(value);
		}
	}

	private void validateIpAddressesForTsRanges(Struct[] value)
			throws MoAccessException {

		// Each range's ipAddress must be non-empty and accepted by IpAddressValidation; an
		// IpFormatException is reported as an IllegalAttributeValueException carrying the same
		// message as the empty case.
		for (int i = 0; i < value.length; i++) {
			String ip = (String) value[i].getValue("ipAddress");
			try {

				if (ip.equals("")) {
					throw new IllegalAttributeValueException(
							"parameter ipAddress has illegal value=" + ip,
							"IpSecTunnel");
				}

				IpAddressValidation.validate(ip);

			} catch (IpFormatException e) {
				throw new IllegalAttributeValueException(
						"parameter ipAddress has illegal value=" + ip,
						"IpSecTunnel");
			}

		}
	}

	private void validateIpVersionForTsRanges(Struct[] value,
			int vpnInterfaceIpVersion) throws MoAccessException {
		boolean exception = false;

		for (int i = 0; i < value.length; i++) {
			String ip = (String) value[i].getValue("ipAddress");

			// An empty address is rejected with its own message before the version test.
			if (ip.equals("")) {
				throw new IllegalAttributeValueException(
						"parameter ipAddress has illegal value=" + ip,
						"IpSecTunnel");
			}
			if (vpnInterfaceIpVersion == 1) {

				if (!Ipv6AddressValidation.isValidIpv6Addres(ip)) {
					exception = true;
				}

			} else

			{
				if (!Ipv4AddressValidation.isValidIpv4Address(ip)) {
					exception = true;
				}
			}

			// The flag is tested within the same iteration, so the first bad address ends
			// validation and later entries are not examined.
			if (exception == true) {
				throw new IllegalAttributeValueException(
						"The ipVersion of VpnInterface must match the ip version (ipv4/ipv6) for remote/local tsIpAddressRange and be a valid ip address",
						"IpSecTunnel");
			}

		}

	}

	/**
	 * Hook for implementing logic in setter for attribute allowedTransforms
	 * 
	 * @param attrValue
	 *            allowedTransforms value
	 * @param ctxt
	 *            set request context
	 * 
	 * 
	 */
	protected void handleSetAllowedTransforms(Struct[] attrValue,
			SetRequestContext ctxt) throws MoAccessException {
		// The final argument caps the number of entries handed to toArrayParameter.
		ctxt.addParameter(
				froProxy,
				StructChildSaTransformImpl.toArrayParameter(attrValue,
						"IpSecTunnel", "allowedTransforms", ALLOWED_TRANSFORMS_SEQ_MAX_LENGTH));
	}

	/**
	 * Hook for implementing logic in getter for attribute allowedTransforms
	 * 
	 * @param ctxt
	 *            get request context
	 * 
	 * 
	 */
	protected Object handleGetAllowedTransforms(
			GetRequestContext ctxt)
			throws se.elnolia.cello.moframework.MoAccessException {

		// The FRO response must contain allowedTransforms; if it is absent the get fails with a
		// FroRequestFailedException rather than returning an empty array.
		ArrayParameter allowedTransformsattribute = (ArrayParameter) ctxt
				.getParameter("allowedTransforms");

		if (allowedTransformsattribute == null) {
			throw new FroRequestFailedException("IpSecTunnel",
					"Missing parameter from FRO: allowedTransforms",
					"getAttributes", -1);
		}

		// Since the parameter value points to children for a StructParameter
		// it is required to copy
		// to refer to another location in memory.
		ArrayParameter temp = new ArrayParameter("allowedTransforms");
		// The outer array and each struct are rebuilt, but the member parameters inside each
		// struct are added to the new StructParameter as they are.
		for (int i = 0; i < allowedTransformsattribute.size(); i++) {

			StructParameter parameter = new StructParameter(
					"allowedTransformsElement");
			StructParameter attrElem = (StructParameter) allowedTransformsattribute
					.get(i);
			for (int j = 0; j < attrElem.size(); j++) {
				parameter.add(attrElem.get(j));
			}
			temp.add(parameter);
		}

		return StructChildSaTransformImpl.toStructArray(temp);
	}

	/**
	 * Hook for implementing logic in getter for attribute
	 * tsRemoteIpAddressRanges
	 * 
	 * @param ctxt
	 *            get request context
	 * 
	 * 
	 */
	protected Object handleGetTsRemoteIpAddressRanges(
			GetRequestContext ctxt)
			throws se.elnolia.cello.moframework.MoAccessException {

		// Same missing-parameter handling and copy as for allowedTransforms.
		ArrayParameter tsRemoteIpAddress = (ArrayParameter) ctxt
				.getParameter("tsRemoteIpAddressRanges");

		if (tsRemoteIpAddress == null) {
			throw new FroRequestFailedException("IpSecTunnel",
					"Missing parameter from FRO: tsRemoteIpAddressRanges",
					"getAttributes", -1);
		}

		// Since the parameter value points to children for a StructParameter
		// it is required to copy
		// to refer to another location in memory.
		ArrayParameter temp = new ArrayParameter("tsRemoteIpAddressRanges");
		for (int i = 0; i < tsRemoteIpAddress.size(); i++) {

			// The element name tsLocalIpAddressRangesElement matches the name the setter uses for
			// remote ranges.
			StructParameter parameter = new StructParameter(
					"tsLocalIpAddressRangesElement");
			StructParameter attrElem = (StructParameter) tsRemoteIpAddress
					.get(i);
			for (int j = 0; j < attrElem.size(); j++) {
				parameter.add(attrElem.get(j));
			}
			temp.add(parameter);
		}

		return StructTsIpAddressRangeImpl.toStructArray(temp);

	}

	/**
	 * Hook for implementing logic in setter for attribute
	 * tsRemoteIpAddressRanges
	 * 
	 * @param value
	 *            Array of host ranges ip address,prefixlength.
	 * @param ctxt
	 *            set request context
	 * 
	 * 
	 */
	protected void handleSetTsRemoteIpAddressRanges(Struct[] value,
			SetRequestContext ctxt) throws MoAccessException {

		// Up to TS_REMOTE_IP_ADDRESS_RANGES_SEQ_MAX_LENGTH entries are accepted, and an empty
		// array sends an empty array parameter; a longer array raises
		// ConfigurationMismatchException and adds nothing to the request.
		if (value.length <= TS_REMOTE_IP_ADDRESS_RANGES_SEQ_MAX_LENGTH) {

			ArrayParameter maoArray = new ArrayParameter(
					"tsRemoteIpAddressRanges");

			for (int i = 0; i < value.length; i++) {

				// Each Struct is converted one at a time and keeps its order in the array sent to
				// the FRO.
				maoArray.add(StructTsIpAddressRangeImpl.toStructParameter(
						value[i], "IpSecTunnel", "tsLocalIpAddressRangesElement"));
			}

			ctxt.addParameter(froProxy, maoArray);
		} else {
			throw new ConfigurationMismatchException("tsRemoteIpAddressRanges",
					"IpSecTunnel");
		}
	}

	/**
	 * Hook for implementing logic in getter for attribute securityAssociations
	 * 
	 * @param ctxt
	 *            get request context
	 * 
	 * 
	 */
	protected Object handleGetSecurityAssociations(
			GetRequestContext ctxt)
			throws se.elnolia.cello.moframework.MoAccessException {

		ArrayParameter securityAssociations = (ArrayParameter) ctxt
				.getParameter("securityAssociations");

		// A missing securityAssociations parameter fails the get in the same way as the other
		// getters.
		if (securityAssociations == null) {
			throw new FroRequestFailedException("IpSecTunnel",
					"Missing parameter from FRO: securityAssociations",
					"getAttributes", -1);
		}

		// Unlike the other getters, the FRO array is converted directly without being copied
		// first.
		return StructChildSaImpl_IpSectunnel.toStructArray(securityAssociations);

	}

	/**
	 * Hook for setter of attribute securityAssociations; does nothing.
	 * 
	 * @param value
	 *            securityAssociations value
	 * @param ctxt
	 *            set request context
	 * 
	 * 
	 */
	protected void handleSetSecurityAssociations(Struct[] value,
			SetRequestContext ctxt) throws MoAccessException {

	}

	/**
	 * Modify requests receive the same allowedTransforms integrity check that onCreate applies.
	 */
	protected void onSetAttributes(SetRequestContext ctxt)
			throws MoAccessException {
		if (ctxt.isIncludedInRequest("allowedTransforms")) {
			StructHelper.checkIntegrityAlgorithm("allowedTransforms",
					"IpSecTunnel", ctxt);
		}
	}
}
