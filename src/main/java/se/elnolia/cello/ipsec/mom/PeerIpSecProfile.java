package se.elnolia.cello.ipsec.mom;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Profile of IKE and Child SA settings for a peer; its limits and defaults repeat those of
 * IkePeer.
 */
public interface PeerIpSecProfile {
	public static final String PEER_IP_SEC_PROFILE_ID = "PeerIpSecProfileId";
	public static final String USER_LABEL = "userLabel";
	public static final int USER_LABEL_MIN_LENGTH = 0;
	public static final int USER_LABEL_MAX_LENGTH = 128;
	public static final String USER_LABEL_DEFAULT = "";
	public static final String ALLOWED_IKE_SA_TRANSFORM = "allowedIkeSaTransform";
	public static final int ALLOWED_IKE_SA_TRANSFORM_SEQ_MIN_LENGTH = 0;
	/**
	 * IKE SA transforms allow 0 to 5 entries and Child SA transforms allow 0 to 10, both with
	 * empty defaults.
	 */
	public static final int ALLOWED_IKE_SA_TRANSFORM_SEQ_MAX_LENGTH = 5;
	public static final se.elnolia.cello.moframework.Struct[] ALLOWED_IKE_SA_TRANSFORM_DEFAULT = new se.elnolia.cello.moframework.Struct[0];
	public static final String CHILD_SA_LIFE_TIME = "childSaLifeTime";
	public static final int CHILD_SA_LIFE_TIME_MIN = 60;
	public static final int CHILD_SA_LIFE_TIME_MAX = 5000;
	/**
	 * Unlike IkePeer, the Child SA lifetime here is an int limited to 60 to 5000, with a default
	 * of 1440.
	 */
	public static final int CHILD_SA_LIFE_TIME_DEFAULT = 1440;
	public static final String DEAD_PEER_DETECTION_INTERVAL = "deadPeerDetectionInterval";
	public static final int DEAD_PEER_DETECTION_INTERVAL_MIN = 30;
	public static final int DEAD_PEER_DETECTION_INTERVAL_MAX = 1800;
	public static final int DEAD_PEER_DETECTION_INTERVAL_DEFAULT = 60;
	public static final String DSCP = "dscp";
	public static final int DSCP_MIN = 0;
	public static final int DSCP_MAX = 63;
	public static final int DSCP_DEFAULT = 48;
	public static final String IKE_SA_LIFE_TIME = "ikeSaLifeTime";
	public static final int IKE_SA_LIFE_TIME_MIN = 60;
	public static final int IKE_SA_LIFE_TIME_MAX = 5000;
	public static final int IKE_SA_LIFE_TIME_DEFAULT = 1440;
	public static final String LOGGING = "logging";
	public static final int LOGGING_DEFAULT = 0;
	public static final String USE_INSTALLED_TRUSTED_CERTIFICATE = "useInstalledTrustedCertificate";
	/**
	 * Installed trusted certificates are not used by default.
	 */
	public static final boolean USE_INSTALLED_TRUSTED_CERTIFICATE_DEFAULT = false;
	public static final String ALLOWED_CHILD_SA_TRANSFORM = "allowedChildSaTransform";
	public static final int ALLOWED_CHILD_SA_TRANSFORM_SEQ_MIN_LENGTH = 0;
	public static final int ALLOWED_CHILD_SA_TRANSFORM_SEQ_MAX_LENGTH = 10;
	public static final se.elnolia.cello.moframework.Struct[] ALLOWED_CHILD_SA_TRANSFORM_DEFAULT = new se.elnolia.cello.moframework.Struct[0];
	public static final String ANTI_REPLAY_PROTECTION = "antiReplayProtection";
	public static final boolean ANTI_REPLAY_PROTECTION_DEFAULT = true;
	public static final String TYPE_NAME = "PeerIpSecProfile";

	/**
	 * Optional user defined free text.
	 */
	String getUserLabel(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Optional user defined free text.
	 */
	void setUserLabel(String aUserLabel, Coordinator trxCtx) throws MoAccessException;

	/**
	 * The list of transforms that is allowed for IKE SA negotiation.
	 */
	se.elnolia.cello.moframework.Struct[] getAllowedIkeSaTransform(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The list of transforms that is allowed for IKE SA negotiation.
	 */
	void setAllowedIkeSaTransform(se.elnolia.cello.moframework.Struct[] aAllowedIkeSaTransform, Coordinator trxCtx)
		throws MoAccessException;

	/**
	 * Specifies the lifetime of a Child SA.
	 */
	int getChildSaLifeTime(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Specifies the lifetime of a Child SA.
	 */
	void setChildSaLifeTime(int aChildSaLifeTime, Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indicates the interval for Dead Peer Detection.
	 */
	int getDeadPeerDetectionInterval(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indicates the interval for Dead Peer Detection.
	 */
	void setDeadPeerDetectionInterval(int aDeadPeerDetectionInterval, Coordinator trxCtx) throws MoAccessException;

	/**
	 * The differentiated services codepoint (DSCP) for IP packets, maximum = 63.
	 */
	int getDscp(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The differentiated services codepoint (DSCP) for IP packets, maximum = 63.
	 */
	void setDscp(int aDscp, Coordinator trxCtx) throws MoAccessException;

	/**
	 * Specifies the lifetime of an IKE security association.
	 */
	int getIkeSaLifeTime(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Specifies the lifetime of an IKE security association.
	 */
	void setIkeSaLifeTime(int aIkeSaLifeTime, Coordinator trxCtx) throws MoAccessException;

	/**
	 * Attribute used for controlling the IKE logging.
	 */
	int getLogging(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Attribute used for controlling the IKE logging.
	 */
	void setLogging(int aLogging, Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indication that installed trusted certificates shall be used.
	 */
	boolean getUseInstalledTrustedCertificate(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indication that installed trusted certificates shall be used.
	 */
	void setUseInstalledTrustedCertificate(boolean aUseInstalledTrustedCertificate, Coordinator trxCtx)
		throws MoAccessException;

	/**
	 * The list of transforms that is allowed for Child SA negotiation.
	 */
	se.elnolia.cello.moframework.Struct[] getAllowedChildSaTransform(Coordinator trxCtx) throws MoAccessException;

	/**
	 * The list of transforms that is allowed for Child SA negotiation.
	 */
	void setAllowedChildSaTransform(se.elnolia.cello.moframework.Struct[] aAllowedChildSaTransform, Coordinator trxCtx)
		throws MoAccessException;

	/**
	 * Indication to use anti-replay protection.
	 */
	boolean getAntiReplayProtection(Coordinator trxCtx) throws MoAccessException;

	/**
	 * Indication to use anti-replay protection.
	 */
	void setAntiReplayProtection(boolean aAntiReplayProtection, Coordinator trxCtx) throws MoAccessException;
}
