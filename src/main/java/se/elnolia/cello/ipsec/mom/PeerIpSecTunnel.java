/*
 * Declares the managed-object view of a peer IPsec tunnel: string constants naming each attribute,
 * length bounds for the label and the IKE association sequence, and one accessor per attribute
 * plus a restart action. Every method takes a Coordinator argument and declares MoAccessException,
 * so no attribute can be read or written without one. The user label is the only attribute with a
 * setter; all the others are exposed through getters alone.
 */
package se.elnolia.cello.ipsec.mom;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

public interface PeerIpSecTunnel {

	/**
	 * Name of the identifying attribute; unlike the other name constants it has no accessor in
	 * this interface.
	 */
	public static final String PEER_IP_SEC_TUNNEL_ID = "PeerIpSecTunnelId";
	
	public static final String USER_LABEL = "userLabel";
	
	/**
	 * Bounds on the user label's length; the empty default sits exactly at the lower bound of 0.
	 */
	public static final int USER_LABEL_MIN_LENGTH = 0;
	
	public static final int USER_LABEL_MAX_LENGTH = 128;
	
	public static final String USER_LABEL_DEFAULT = "";
	
	
	public static final String PEER_OUTER_ADDRESS = "peerOuterAddress";
	
	
	public static final String IKE_SECURITY_ASSOCIATION = "ikeSecurityAssociation";
	
	/**
	 * The IKE association attribute is a sequence of zero to two entries, which
	 * getIkeSecurityAssociation returns as a Struct array.
	 */
	public static final int IKE_SECURITY_ASSOCIATION_SEQ_MIN_LENGTH = 0;
	
	public static final int IKE_SECURITY_ASSOCIATION_SEQ_MAX_LENGTH = 2;
	
	
	public static final String CHILD_SECURITY_ASSOCIATION = "childSecurityAssociation";
	
	
	
	public static final String OPERATIONAL_STATE = "operationalState";
	
	
	public static final String PM_CHILD_SA_REKEY = "pmChildSaRekey";
	
	
	public static final String PM_IN_ERRORS = "pmInErrors";
	
	
	public static final String PM_OUT_DISCARDS = "pmOutDiscards";
	
	
	public static final String PM_UNAVAILABLE_SECONDS = "pmUnavailableSeconds";
	
	
	public static final String PM_IKE_FAILURES = "pmIkeFailures";

	public static final String TYPE_NAME = "PeerIpSecTunnel";

	public String getUserLabel(Coordinator coordinator)throws MoAccessException;

	
	/**
	 * The label is expected to stay within USER_LABEL_MIN_LENGTH and USER_LABEL_MAX_LENGTH, but
	 * the declaration itself enforces nothing.
	 */
	public void setUserLabel(String userLabel, Coordinator coordinator)throws MoAccessException;

	
	public String getPeerOuterAddress(Coordinator coordinator)throws MoAccessException;

	
	public Struct[] getIkeSecurityAssociation(Coordinator coordinator)throws MoAccessException;

	
	public Struct[] getChildSecurityAssociation(Coordinator coordinator)throws MoAccessException;

	
	/**
	 * Operational state comes back as a raw int code; the interface defines no named values for
	 * it.
	 */
	public int getOperationalState(Coordinator coordinator)throws MoAccessException;

	
	/**
	 * Each pm getter returns a single int value for the attribute named by the matching PM_
	 * constant.
	 */
	public int getPmChildSaRekey(Coordinator coordinator)throws MoAccessException;

	
	public int getPmInErrors(Coordinator coordinator)throws MoAccessException;

	
	public int getPmOutDiscards(Coordinator coordinator)throws MoAccessException;

	
	public int getPmUnavailableSeconds(Coordinator coordinator)throws MoAccessException;

	
	public int getPmIkeFailures(Coordinator coordinator)throws MoAccessException;

	
	/**
	 * An action rather than an attribute: it returns nothing and has no name constant of its own.
	 */
	public void actionRestartIkeSa(Coordinator coordinator)throws MoAccessException;

	
	
	
}
