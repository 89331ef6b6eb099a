package se.elnolia.cello.ipsec.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Managed object interface for a VPN interface; every accessor takes the transaction Coordinator
 * it runs in and may throw MoAccessException.
 */
public interface VpnInterface {

	/**
	 * The availability status of the VpnInterface.
	 */
	int getAvailabilityStatus(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The operational state of the VpnInterface.
	 */
	int getOperationalState(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Optional user defined free text.
	 */
	String getUserLabel(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Optional user defined free text.
	 */
	void setUserLabel(String aUserLabel, Coordinator trxCtx) throws MoAccessException;

	/**
	 * The subnet of the inner addresses.
	 */
	String getSubnet(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The subnet of the inner addresses.
	 */
	void setSubnet(String aSubnet, Coordinator trxCtx) throws MoAccessException;

	/**
	 * The prefix length of the subnet.
	 */
	int getNetworkPrefixLength(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The prefix length of the subnet.
	 */
	void setNetworkPrefixLength(int aNetworkPrefixLength, Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of outgoing packets dropped by policy control.
	 */
	int getPmOutDroppedPacketsPolicyControl(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The managed objects that reserve this interface.
	 */
	ManagedObject[] getReservedBy(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The outer IP host of the interface.
	 */
	ManagedObject getIpAccessHostEtRef(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The configuration mode of the interface.
	 */
	int getConfigurationMode(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The IP version of the inner addresses.
	 */
	int getIpVersion(Coordinator trxCtx) throws MoAccessException;
}
