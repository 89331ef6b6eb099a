package se.elnolia.cello.ipsec;

import java.util.ListResourceBundle;

/**
 * Maps MO attribute and FRO parameter names to the FRO's tag identifiers, along with the service
 * name and fixed values.
 */
public class ipcp_vpni_mi extends ListResourceBundle {

	/*
	 * The FRO parameters
	 */

	protected static final String IP_INTERFACE_FRO_ID = "ipInterfaceFroId"; /* NonNLS */
	protected static final String PIU_FRO_ID = "piuFroId"; /* NonNLS */
	protected static final String AUTO_DETECT_IP_VERSION = "autoDetectIpVersion"; /* NonNLS */
	protected static final String VPN_INTERFACE_MO_RDN = "vpnInterfaceMoRdn"; /* NonNLS */

	/**
	 * Tags should stay unique. Two names sharing a tag would make the FRO mix up their values.
	 */
	static final Object[][] CONTENTS = new Object[][]{
		/*
		 * FRO Call specific parameters
		 */
		{"serviceName", "IPCP_VPNIMI_SERVICE_NAME"}, /* NonNLS */

		{"pvFirstWanted", "R5A"}, /* NonNLS */
		{"pvSecondWanted", "R5A"}, /* NonNLS */
		{"pvThirdWanted", "R5A"}, /* NonNLS */

		/*
		 * Fixed values parameters
		 */
		{"froType", "A0B"}, /* NonNLS */
		{"availabilityStatus", "3"}, /* NonNLS */
		{"operationalState", "2"}, /* NonNLS */

		/*
		 * Values from the managed object
		 */
		{"subnet", "23"}, /* NonNLS */
		{"networkPrefixLength", "22"}, /* NonNLS */
		{"ipAccessHostEtRef", "21"}, /* NonNLS */
		{"configurationMode", "26"}, /* NonNLS */

		/*
		 * Values from FRO Call
		 */
		{"ipVersion", "27"}, /* NonNLS */
		{IP_INTERFACE_FRO_ID, "24"}, /* NonNLS */
		{PIU_FRO_ID, "25"}, /* NonNLS */
		{AUTO_DETECT_IP_VERSION, "28"}, /* NonNLS */
		{VPN_INTERFACE_MO_RDN, "29"} /* NonNLS */
	};

	public Object[][] getContents() {
		return CONTENTS;
	}
}
