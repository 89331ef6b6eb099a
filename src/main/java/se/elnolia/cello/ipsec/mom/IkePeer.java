package se.elnolia.cello.ipsec.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Managed object interface for an IKE peer; every accessor takes the transaction Coordinator it
 * runs in and may throw MoAccessException.
 */
public interface IkePeer {
	/**
	 * The string constants are attribute names and must match the model names exactly, including
	 * the capitalised "IkePeerId".
	 */
	public static final String PM_OUT_INFO_REQ = "pmOutInfoReq";
	public static final String PEER_IDENTITY = "peerIdentity";
	/**
	 * Null defaults mean no default struct is defined for these attributes.
	 */
	public static final se.elnolia.cello.moframework.Struct PEER_IDENTITY_DEFAULT = null;
	public static final String IKE_PEER_ID = "IkePeerId";
	public static final String LOGGING = "logging";
	public static final int LOGGING_DEFAULT = 0;
	public static final String PM_IN_INVALID_SPI = "pmInInvalidSpi";
	public static final String OPERATIONAL_STATE = "operationalState";
	public static final String AVAILABILITY_STATUS = "availabilityStatus";
	public static final String ALLOWED_TRANSFORMS = "allowedTransforms";
	public static final int ALLOWED_TRANSFORMS_SEQ_MIN_LENGTH = 0;
	/**
	 * allowedTransforms may hold from 0 to 5 entries; an empty list is also the default.
	 */
	public static final int ALLOWED_TRANSFORMS_SEQ_MAX_LENGTH = 5;
	/**
	 * This default is a shared empty array; with length 0 it has no elements that can be changed.
	 */
	public static final se.elnolia.cello.moframework.Struct[] ALLOWED_TRANSFORMS_DEFAULT = new se.elnolia.cello.moframework.Struct[0];
	public static final String SECURITY_ASSOCIATIONS = "securityAssociations";
	public static final int SECURITY_ASSOCIATIONS_SEQ_MIN_LENGTH = 0;
	/**
	 * At most 2 security associations are reported for a peer.
	 */
	public static final int SECURITY_ASSOCIATIONS_SEQ_MAX_LENGTH = 2;
	public static final String PM_CHILD_SA_REKEY = "pmChildSaRekey";
	public static final String PM_IN_INFO_REQ = "pmInInfoReq";
	public static final String PM_OUT_INFO_RSP = "pmOutInfoRsp";
	public static final String PM_IN_INFO_RSP = "pmInInfoRsp";
	public static final String PM_IN_INVALID = "pmInInvalid";
	public static final String PM_OUT_AUTH_RSP = "pmOutAuthRsp";
	public static final String PM_OUT_CR_CHILD_REQ = "pmOutCrChildReq";
	public static final String PM_IN_CR_CHILD_REQ = "pmInCrChildReq";
	public static final String PM_OUT_CR_CHILD_RSP = "pmOutCrChildRsp";
	public static final String PM_IN_CR_CHILD_RSP = "pmInCrChildRsp";
	public static final String PM_OUT_INIT_REQ = "pmOutInitReq";
	public static final String PM_IN_INIT_REQ = "pmInInitReq";
	public static final String PM_OUT_INIT_RSP = "pmOutInitRsp";
	public static final String PM_IN_INIT_RSP = "pmInInitRsp";
	public static final String PM_OUT_AUTH_REQ = "pmOutAuthReq";
	public static final String PM_IN_AUTH_REQ = "pmInAuthReq";
	public static final String PM_IN_AUTH_RSP = "pmInAuthRsp";
	public static final String PEER_IP_ADDRESS = "peerIpAddress";
	public static final String USER_LABEL = "userLabel";
	public static final int USER_LABEL_MIN_LENGTH = 0;
	/**
	 * userLabel is limited to 0 to 128 characters and defaults to an empty string.
	 */
	public static final int USER_LABEL_MAX_LENGTH = 128;
	public static final String USER_LABEL_DEFAULT = "";
	public static final String AUTHENTICATION_METHOD = "authenticationMethod";
	public static final int AUTHENTICATION_METHOD_DEFAULT = 1;
	public static final String PEER_CERTIFICATE = "peerCertificate";
	public static final String IKE_SA_LIFE_TIME = "ikeSaLifeTime";
	public static final int IKE_SA_LIFE_TIME_MIN = 60;
	/**
	 * ikeSaLifeTime is limited to 60 to 5000, and the default 1440 lies inside that range.
	 */
	public static final int IKE_SA_LIFE_TIME_MAX = 5000;
	public static final int IKE_SA_LIFE_TIME_DEFAULT = 1440;
	public static final String CHILD_SA_LIFE_TIME = "childSaLifeTime";
	/**
	 * On this class childSaLifeTime is a struct, whereas PeerIpSecProfile keeps it as an int with
	 * limits.
	 */
	public static final se.elnolia.cello.moframework.Struct CHILD_SA_LIFE_TIME_DEFAULT = null;
	public static final String DEAD_PEER_DETECTION_INTERVAL = "deadPeerDetectionInterval";
	public static final int DEAD_PEER_DETECTION_INTERVAL_MIN = 30;
	/**
	 * The dead peer detection interval is limited to 30 to 1800, with a default of 60.
	 */
	public static final int DEAD_PEER_DETECTION_INTERVAL_MAX = 1800;
	public static final int DEAD_PEER_DETECTION_INTERVAL_DEFAULT = 60;
	public static final String RESERVED_BY = "reservedBy";
	public static final String OWN_IDENTITY = "ownIdentity";
	public static final se.elnolia.cello.moframework.Struct OWN_IDENTITY_DEFAULT = null;
	public static final String IKE_VERSION = "ikeVersion";
	public static final int IKE_VERSION_DEFAULT = 0;
	public static final String DSCP = "dscp";
	public static final int DSCP_MIN = 0;
	/**
	 * DSCP is a 6-bit field, so 0 to 63 is its full range; the default is 48.
	 */
	public static final int DSCP_MAX = 63;
	public static final int DSCP_DEFAULT = 48;
	public static final String TYPE_NAME = "IkePeer";

	/**
	 * The PM counter for number of INFORMATIONAL requests sent.
	 */
	int getPmOutInfoReq(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The peer identity used when performing the IKE authentication.
	 */
	se.elnolia.cello.moframework.Struct getPeerIdentity(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The peer identity used when performing the IKE authentication.
	 */
	void setPeerIdentity(se.elnolia.cello.moframework.Struct aPeerIdentity, Coordinator trxCtx)
		throws MoAccessException;

	/**
	 * Attribute used for controlling the IKE logging.
	 */
	int getLogging(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Attribute used for controlling the IKE logging.
	 */
	void setLogging(int aLogging, Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of incoming IKE messages with invalid SPI.
	 */
	int getPmInInvalidSpi(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The operational state of the IkePeer.
	 */
	int getOperationalState(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The availability status of the IkePeer.
	 */
	int getAvailabilityStatus(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Specifies the list of transforms that is allowed for IKE negotiation with this peer.
	 */
	se.elnolia.cello.moframework.Struct[] getAllowedTransforms(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Specifies the list of transforms that is allowed for IKE negotiation with this peer.
	 */
	void setAllowedTransforms(se.elnolia.cello.moframework.Struct[] aAllowedTransforms, Coordinator trxCtx)
		throws MoAccessException;

	/**
	 * The security associations with this peer.
	 */
	se.elnolia.cello.moframework.Struct[] getSecurityAssociations(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of Child SA rekeys.
	 */
	int getPmChildSaRekey(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of INFORMATIONAL requests received.
	 */
	int getPmInInfoReq(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of INFORMATIONAL responses sent.
	 */
	int getPmOutInfoRsp(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of INFORMATIONAL responses received.
	 */
	int getPmInInfoRsp(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of invalid incoming IKE messages.
	 */
	int getPmInInvalid(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of IKE_AUTH responses sent.
	 */
	int getPmOutAuthRsp(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of CREATE_CHILD_SA requests sent.
	 */
	int getPmOutCrChildReq(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of CREATE_CHILD_SA requests received.
	 */
	int getPmInCrChildReq(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of CREATE_CHILD_SA responses sent.
	 */
	int getPmOutCrChildRsp(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of CREATE_CHILD_SA responses received.
	 */
	int getPmInCrChildRsp(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of IKE_INIT requests sent.
	 */
	int getPmOutInitReq(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of IKE_INIT requests received.
	 */
	int getPmInInitReq(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of IKE_INIT responses sent.
	 */
	int getPmOutInitRsp(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of IKE_INIT responses received.
	 */
	int getPmInInitRsp(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of IKE_AUTH requests sent.
	 */
	int getPmOutAuthReq(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of IKE_AUTH requests received.
	 */
	int getPmInAuthReq(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The PM counter for number of IKE_AUTH responses received.
	 */
	int getPmInAuthRsp(Coordinator trxCtx) throws MoAccessException;

	/**
	 * IP address of the IKE peer.
	 */
	String getPeerIpAddress(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Optional user defined free text.
	 */
	String getUserLabel(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Optional user defined free text.
	 */
	void setUserLabel(String aUserLabel, Coordinator trxCtx) throws MoAccessException;

	/**
	 * The type of authentication method that shall be used with this peer.
	 */
	int getAuthenticationMethod(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The type of authentication method that shall be used with this peer.
	 */
	void setAuthenticationMethod(int aAuthenticationMethod, Coordinator trxCtx) throws MoAccessException;

	/**
	 * The certificate received from this peer.
	 */
	se.elnolia.cello.moframework.Struct getPeerCertificate(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indicates the lifetime of an IKE security association.
	 */
	int getIkeSaLifeTime(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indicates the lifetime of an IKE security association.
	 */
	void setIkeSaLifeTime(int aIkeSaLifeTime, Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indicates the lifetime of a Child SA.
	 */
	se.elnolia.cello.moframework.Struct getChildSaLifeTime(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indicates the lifetime of a Child SA.
	 */
	void setChildSaLifeTime(se.elnolia.cello.moframework.Struct aChildSaLifeTime, Coordinator trxCtx)
		throws MoAccessException;

	/**
	 * Indicates the interval for Dead Peer Detection.
	 */
	int getDeadPeerDetectionInterval(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indicates the interval for Dead Peer Detection.
	 */
	void setDeadPeerDetectionInterval(int aDeadPeerDetectionInterval, Coordinator trxCtx) throws MoAccessException;

	/**
	 * The managed objects that reserve this peer.
	 */
	ManagedObject[] getReservedBy(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The identity used to authenticate this node.
	 */
	se.elnolia.cello.moframework.Struct getOwnIdentity(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The identity used to authenticate this node.
	 */
	void setOwnIdentity(se.elnolia.cello.moframework.Struct aOwnIdentity, Coordinator trxCtx)
		throws MoAccessException;

	/**
	 * IKE version to negotiate.
	 */
	int getIkeVersion(Coordinator trxCtx) throws MoAccessException;

	/**
	 * IKE version to negotiate.
	 */
	void setIkeVersion(int aIkeVersion, Coordinator trxCtx) throws MoAccessException;

	/**
	 * The differentiated services codepoint (DSCP) for the peer, maximum = 63.
	 */
	int getDscp(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The differentiated services codepoint (DSCP) for the peer, maximum = 63.
	 */
	void setDscp(int aDscp, Coordinator trxCtx) throws MoAccessException;

	/**
	 * Installs a pre-shared key for this peer.
	 */
	void actionInstallPreSharedKey( se.elnolia.cello.moframework.Struct psk, Coordinator trxCtx) throws MoAccessException;
}
