package se.elnolia.cello.ipsec;

import se.elnolia.cello.mao.FroInfo;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * The certificate struct has seven elements, and the tests print the certificate attribute in
 * exactly this order.
 */
public interface IpSecMo extends ManagedObject, FroInfo {
	/**
	 * Element names of the certificate struct, in the order StructHelper and IpSecMoImpl pair
	 * their values with.
	 */
	public final String[] CERT_INFO_ELEMENT_NAMES = { "issuer", "notValidAfter", "notValidBefore",
			"serialNumber", "subject", "fingerprint", "subjectAltName" };
}
