package se.elnolia.cello.ipsec.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Managed object interface for an IPsec tunnel; accessors work within the given transaction
 * Coordinator.
 */
public interface IpSecTunnel {
	public static final String IP_SEC_TUNNEL_ID = "IpSecTunnelId";
	public static final String PM_OUT_DISC_SEQ_OW = "pmOutDiscSeqOw";
	public static final String TS_LOCAL_IP_ADDRESS_RANGES = "tsLocalIpAddressRanges";
	public static final int TS_LOCAL_IP_ADDRESS_RANGES_SEQ_MIN_LENGTH = 1;
	/**
	 * Traffic selectors need at least one entry: local ranges allow 1 to 2 and protocols 1 to 2.
	 */
	public static final int TS_LOCAL_IP_ADDRESS_RANGES_SEQ_MAX_LENGTH = 2;
	public static final String TS_PROTOCOLS = "tsProtocols";
	public static final int TS_PROTOCOLS_SEQ_MIN_LENGTH = 1;
	public static final int TS_PROTOCOLS_SEQ_MAX_LENGTH = 2;
	public static final String TS_REMOTE_IP_ADDRESS_RANGES = "tsRemoteIpAddressRanges";
	public static final int TS_REMOTE_IP_ADDRESS_RANGES_SEQ_MIN_LENGTH = 1;
	/**
	 * Remote address ranges allow 1 to 25 entries, many more than the local side.
	 */
	public static final int TS_REMOTE_IP_ADDRESS_RANGES_SEQ_MAX_LENGTH = 25;
	public static final String PRIORITY = "priority";
	public static final int PRIORITY_MIN = 1;
	/**
	 * priority is limited to 1 to 200 and has no default constant.
	 */
	public static final int PRIORITY_MAX = 200;
	public static final String PM_OUT_PKT = "pmOutPkt";
	public static final String PM_IN_PKT = "pmInPkt";
	public static final String PM_OUT_ESP_DATA = "pmOutEspData";
	public static final String PM_IN_ESP_DATA = "pmInEspData";
	public static final String PM_IN_DISC_NO_SA = "pmInDiscNoSa";
	public static final String PM_IN_DISC_ARE_FAIL = "pmInDiscAReFail";
	public static final String PM_IN_DISC_INT_CH = "pmInDiscIntCh";
	public static final String PM_IN_DISC_DEC = "pmInDiscDec";
	public static final String PM_OUT_DISC_NO_SA = "pmOutDiscNoSa";
	public static final String USER_LABEL = "userLabel";
	public static final int USER_LABEL_MIN_LENGTH = 0;
	public static final int USER_LABEL_MAX_LENGTH = 128;
	public static final String USER_LABEL_DEFAULT = "";
	public static final String ALLOWED_TRANSFORMS = "allowedTransforms";
	public static final int ALLOWED_TRANSFORMS_SEQ_MIN_LENGTH = 0;
	/**
	 * A tunnel accepts up to 10 transforms, twice the limit that IkePeer sets.
	 */
	public static final int ALLOWED_TRANSFORMS_SEQ_MAX_LENGTH = 10;
	public static final se.elnolia.cello.moframework.Struct[] ALLOWED_TRANSFORMS_DEFAULT = new se.elnolia.cello.moframework.Struct[0];
	public static final String SECURITY_ASSOCIATIONS = "securityAssociations";
	public static final String IKE_PEER_REF = "ikePeerRef";
	public static final String VPN_INTERFACE_REF = "vpnInterfaceRef";
	public static final String ANTI_REPLAY_PROTECTION = "antiReplayProtection";
	/**
	 * Anti-replay protection is on by default and PFS is off.
	 */
	public static final boolean ANTI_REPLAY_PROTECTION_DEFAULT = true;
	public static final String PFS = "pfs";
	public static final boolean PFS_DEFAULT = false;
	public static final String TYPE_NAME = "IpSecTunnel";

	/**
	 * The PM counter for discarded outgoing IP packets from this IpSecTunnel.
	 */
	int getPmOutDiscSeqOw(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Traffic selector local IP address ranges.
	 */
	se.elnolia.cello.moframework.Struct[] getTsLocalIpAddressRanges(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Traffic selector local IP address ranges.
	 */
	void setTsLocalIpAddressRanges(se.elnolia.cello.moframework.Struct[] aTsLocalIpAddressRanges, Coordinator trxCtx)
		throws MoAccessException;

	/**
	 * Traffic selector protocols.
	 */
	int[] getTsProtocols(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Traffic selector protocols.
	 */
	void setTsProtocols(int[] aTsProtocols, Coordinator trxCtx) throws MoAccessException;

	/**
	 * Traffic selector remote IP address ranges.
	 */
	se.elnolia.cello.moframework.Struct[] getTsRemoteIpAddressRanges(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Traffic selector remote IP address ranges.
	 */
	void setTsRemoteIpAddressRanges(se.elnolia.cello.moframework.Struct[] aTsRemoteIpAddressRanges, Coordinator trxCtx)
		throws MoAccessException;

	/**
	 * The priority of the tunnel.
	 */
	int getPriority(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for the number of outgoing IP packets.
	 */
	int getPmOutPkt(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for the number of incoming IP packets.
	 */
	int getPmInPkt(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for the amount of outgoing ESP data from this IpSecTunnel.
	 */
	int getPmOutEspData(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for the amount of incoming ESP data to this IpSecTunnel.
	 */
	int getPmInEspData(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for the number of discarded incoming IP packets due to no security association.
	 */
	int getPmInDiscNoSa(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for the number of discarded incoming IP packets due to anti-replay failure.
	 */
	int getPmInDiscAReFail(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for the number of discarded incoming IP packets due to integrity check.
	 */
	int getPmInDiscIntCh(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for the number of discarded incoming IP packets due to decryption.
	 */
	int getPmInDiscDec(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for the number of discarded outgoing IP packets due to no security association.
	 */
	int getPmOutDiscNoSa(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Optional user defined free text.
	 */
	String getUserLabel(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Optional user defined free text.
	 */
	void setUserLabel(String aUserLabel, Coordinator trxCtx) throws MoAccessException;

	/**
	 * The list of transforms that is allowed for this tunnel.
	 */
	se.elnolia.cello.moframework.Struct[] getAllowedTransforms(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The list of transforms that is allowed for this tunnel.
	 */
	void setAllowedTransforms(se.elnolia.cello.moframework.Struct[] aAllowedTransforms, Coordinator trxCtx)
		throws MoAccessException;

	/**
	 * Security associations with this tunnel.
	 */
	se.elnolia.cello.moframework.Struct[] getSecurityAssociations(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The IkePeer referenced by this tunnel.
	 */
	ManagedObject getIkePeerRef(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The VpnInterface referenced by this tunnel.
	 */
	ManagedObject getVpnInterfaceRef(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indication of whether anti-replay protection shall be done.
	 */
	boolean getAntiReplayProtection(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indication of whether anti-replay protection shall be done.
	 */
	void setAntiReplayProtection(boolean aAntiReplayProtection, Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indication that Perfect Forward Secrecy shall be used.
	 */
	boolean getPfs(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indication that Perfect Forward Secrecy shall be used.
	 */
	void setPfs(boolean aPfs, Coordinator trxCtx) throws MoAccessException;
}
