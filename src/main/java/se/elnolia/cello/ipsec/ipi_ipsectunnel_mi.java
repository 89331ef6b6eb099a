/*
 * Maps string keys to short string codes for a tunnel service through ListResourceBundle: a
 * service name, three wanted MIM revisions, froType E04, attribute ids, and ids for
 * underscore-joined sub-fields of structured attributes. Lookups by key resolve against the
 * CONTENTS rows that getContents hands to the base class. The protected constants hold the
 * sub-field and bare key strings so same-package code and subclasses can look them up by name.
 */
package se.elnolia.cello.ipsec;

import java.util.ListResourceBundle;

/**
 * Here pvThirdWanted differs from pvSecondWanted (R6A against R7A), and no int action id is
 * declared. All keys in CONTENTS are distinct, and so are the ids.
 */
public class ipi_ipsectunnel_mi extends ListResourceBundle {
    // ------------- LGS Abstract
    protected static final String TS_LOCAL_IP_ADDRESS_RANGES_ELEMENT = "tsLocalIpAddressRangesElement";
    protected static final String TS_LOCAL_IP_ADDRESS_RANGES_ELEMENT_IP_ADDRESS = "tsLocalIpAddressRangesElement_ipAddress";
    protected static final String TS_LOCAL_IP_ADDRESS_RANGES_ELEMENT_MASK = "tsLocalIpAddressRangesElement_mask";
    protected static final String TS_PROTOCOLS_MEMBER = "tsProtocols_member";
    /**
     * Local and remote range keys differ only in Local or Remote yet map to separate ids: the
     * ipAddress sub-field is 44 for local and 56 for remote, the mask 45 and 57.
     */
    protected static final String TS_REMOTE_IP_ADDRESS_RANGES_ELEMENT = "tsRemoteIpAddressRangesElement";
    protected static final String TS_REMOTE_IP_ADDRESS_RANGES_ELEMENT_IP_ADDRESS = "tsRemoteIpAddressRangesElement_ipAddress";
    protected static final String TS_REMOTE_IP_ADDRESS_RANGES_ELEMENT_MASK = "tsRemoteIpAddressRangesElement_mask";
    protected static final String ALLOWED_TRANSFORMS_ELEMENT = "allowedTransformsElement";
    protected static final String ALLOWED_TRANSFORMS_ELEMENT_ENCRYPTION_ALGORITHM = "allowedTransformsElement_encryptionAlgorithm";
    protected static final String ALLOWED_TRANSFORMS_ELEMENT_INTEGRITY_ALGORITHM = "allowedTransformsElement_integrityAlgorithm";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT = "securityAssociationsElement";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_ENCRYPTION_ALGORITHM = "securityAssociationsElement_encryptionAlgorithm";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_LOCAL_TRAFFIC_SELECTORS = "securityAssociationsElement_localTrafficSelectors";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_DIRECTION = "securityAssociationsElement_direction";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_REMOTE_TRAFFIC_SELECTORS = "securityAssociationsElement_remoteTrafficSelectors";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_INTEGRITY_ALGORITHM = "securityAssociationsElement_integrityAlgorithm";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_SPI_VALUE = "securityAssociationsElement_spiValue";
    /**
     * These keys carry no parent prefix, unlike the element keys above, so they are looked up
     * under their bare names; saTrafficSelectorEntry gives 29 and maxIpAddress through
     * minPortNumber give 40 to 43.
     */
    protected static final String SA_TRAFFIC_SELECTOR_ENTRY = "saTrafficSelectorEntry";
    protected static final String MAX_IP_ADDRESS = "maxIpAddress";
    protected static final String MAX_PORT_NUMBER = "maxPortNumber";
    protected static final String MIN_IP_ADDRESS = "minIpAddress";
    protected static final String MIN_PORT_NUMBER = "minPortNumber";
    /**
     * The keys from here to the end map to 46 through 54 in declaration order, skipping 51, which
     * the table gives to antiReplayProtection.
     */
    protected static final String IP_INTERFACE_REF = "ipInterfaceRef";
    protected static final String IP_SEC_REF = "ipSecRef";
    protected static final String OUTER_HOST_REF = "outerHostRef";
    protected static final String PIU_REF = "piuRef";
    protected static final String IP_SEC_TUNNEL_ID = "ipSecTunnelId";
    protected static final String CONFIGURATION_METHOD = "configurationMethod";
    protected static final String IP_VERSION = "ipVersion";
    protected static final String AUTO_DETECT_IP_VERSION = "autoDetectIpVersion";
    // Bundle keys mapped to their ids
    static final Object[][] CONTENTS = {
        // Service Name
        {"serviceName", "IPI_IPSECTUNNELMI_SERVICE_NAME"},
        // Available MIMs
        {"pvFirstWanted", "R8A"}, {"pvSecondWanted", "R7A"}, {"pvThirdWanted", "R6A"},
        // FRO Related MO Type
        {"froType", "E04"}, {"tsLocalIpAddressRanges", "30"}, {"tsProtocols", "32"},
        {"tsRemoteIpAddressRanges", "34"}, {"priority", "24"}, {"allowedTransforms", "21"},
        {"securityAssociations", "25"}, {"ikePeerRef", "23"}, {"vpnInterfaceRef", "35"},
        {"antiReplayProtection", "51"}, {"pfs", "60"},
        // ------------- LGS Abstract
        {"tsLocalIpAddressRangesElement", "31"},
        {"tsLocalIpAddressRangesElement_ipAddress", "44"},
        {"tsLocalIpAddressRangesElement_mask", "45"}, {"tsProtocols_member", "33"},
        {"tsRemoteIpAddressRangesElement", "55"},
        {"tsRemoteIpAddressRangesElement_ipAddress", "56"},
        {"tsRemoteIpAddressRangesElement_mask", "57"}, {"allowedTransformsElement", "22"},
        {"allowedTransformsElement_encryptionAlgorithm", "58"},
        {"allowedTransformsElement_integrityAlgorithm", "59"},
        {"securityAssociationsElement", "26"},
        {"securityAssociationsElement_encryptionAlgorithm", "36"},
        {"securityAssociationsElement_localTrafficSelectors", "27"},
        {"securityAssociationsElement_direction", "38"},
        {"securityAssociationsElement_remoteTrafficSelectors", "28"},
        {"securityAssociationsElement_integrityAlgorithm", "37"},
        {"securityAssociationsElement_spiValue", "39"}, {"saTrafficSelectorEntry", "29"},
        {"maxIpAddress", "40"}, {"maxPortNumber", "41"}, {"minIpAddress", "42"},
        {"minPortNumber", "43"}, {"ipInterfaceRef", "46"}, {"ipSecRef", "47"},
        {"outerHostRef", "48"}, {"piuRef", "49"}, {"ipSecTunnelId", "50"},
        {"configurationMethod", "52"}, {"ipVersion", "53"}, {"autoDetectIpVersion", "54"}};

    /**
     * Called by ListResourceBundle on the first lookup; the base class reads the returned array
     * into its own map once.
     */
    @Override
    public Object[][] getContents() {
        return CONTENTS;
    }
}
