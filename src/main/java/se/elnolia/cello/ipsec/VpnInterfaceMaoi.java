package se.elnolia.cello.ipsec;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * The VpnInterface operations outside its MOM: the auto-detect flag of the IP version, which a
 * create always starts at 0 (off).
 */
public interface VpnInterfaceMaoi {
	/**
	 * Only 0 and 1 are listed, and 0 is the value a create starts at.
	 */
	public static final int[] AUTO_DETECT_IP_VERSION_VALUES = { 0, 1 };

	int getAutoDetectIpVersion(Coordinator coordinator) throws MoAccessException;
}
