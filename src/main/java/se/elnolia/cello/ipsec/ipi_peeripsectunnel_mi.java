/*
 * Supplies the key-to-code table for a peer IPsec tunnel service through ListResourceBundle: a
 * service name, R1A for all wanted MIM revisions, froType E17, attribute ids, and ids for IKE and
 * child security association sub-fields and traffic selector fields. Lookups by key resolve
 * against the CONTENTS rows returned from getContents. The protected constants spell the
 * structured and bare keys, and the public RESTART_IKE_SA int is an action id kept outside the
 * table, so no bundle lookup returns it.
 */
package se.elnolia.cello.ipsec;

import java.util.ListResourceBundle;

/**
 * All keys and all ids in CONTENTS are distinct; every value is a String, so getString works on
 * each key.
 */
public class ipi_peeripsectunnel_mi extends ListResourceBundle {
    // ------------- LGS Abstract
    protected static final String IKE_SECURITY_ASSOCIATION_ELEMENT = "ikeSecurityAssociationElement";
    /**
     * IKE SA sub-fields take ids 24 to 29 after their element key at 23, and child SA sub-fields
     * take 32 to 37 after 31; a shared suffix gets its id from the prefix, so encryptionAlgorithm
     * is 25 under ikeSecurityAssociationElement and 33 under childSecurityAssociationElement.
     */
    protected static final String IKE_SECURITY_ASSOCIATION_ELEMENT_REMOTE_SPI_VALUE = "ikeSecurityAssociationElement_remoteSpiValue";
    protected static final String IKE_SECURITY_ASSOCIATION_ELEMENT_DIFFIE_HELLMAN_GROUP = "ikeSecurityAssociationElement_diffieHellmanGroup";
    protected static final String IKE_SECURITY_ASSOCIATION_ELEMENT_PSEUDO_RANDOM_FUNCTION = "ikeSecurityAssociationElement_pseudoRandomFunction";
    protected static final String IKE_SECURITY_ASSOCIATION_ELEMENT_INTEGRITY_ALGORITHM = "ikeSecurityAssociationElement_integrityAlgorithm";
    protected static final String IKE_SECURITY_ASSOCIATION_ELEMENT_ENCRYPTION_ALGORITHM = "ikeSecurityAssociationElement_encryptionAlgorithm";
    protected static final String IKE_SECURITY_ASSOCIATION_ELEMENT_LOCAL_SPI_VALUE = "ikeSecurityAssociationElement_localSpiValue";
    protected static final String CHILD_SECURITY_ASSOCIATION_ELEMENT = "childSecurityAssociationElement";
    protected static final String CHILD_SECURITY_ASSOCIATION_ELEMENT_ENCRYPTION_ALGORITHM = "childSecurityAssociationElement_encryptionAlgorithm";
    protected static final String CHILD_SECURITY_ASSOCIATION_ELEMENT_LOCAL_TRAFFIC_SELECTORS = "childSecurityAssociationElement_localTrafficSelectors";
    protected static final String CHILD_SECURITY_ASSOCIATION_ELEMENT_DIRECTION = "childSecurityAssociationElement_direction";
    protected static final String CHILD_SECURITY_ASSOCIATION_ELEMENT_REMOTE_TRAFFIC_SELECTORS = "childSecurityAssociationElement_remoteTrafficSelectors";
    protected static final String CHILD_SECURITY_ASSOCIATION_ELEMENT_INTEGRITY_ALGORITHM = "childSecurityAssociationElement_integrityAlgorithm";
    protected static final String CHILD_SECURITY_ASSOCIATION_ELEMENT_SPI_VALUE = "childSecurityAssociationElement_spiValue";
    /**
     * The keys from froIdInternal through protocol have no parent prefix and take consecutive ids
     * 38 to 46 in declaration order.
     */
    protected static final String FRO_ID_INTERNAL = "froIdInternal";
    protected static final String OUTER_HOST_FRO_ID = "outerHostFroId";
    protected static final String INNER_IP_ADDRESS = "innerIpAddress";
    /**
     * saTrafficSelectorEntry and the min and max keys share names with keys in the ipsectunnel
     * bundle but map to 41 to 45 here, against 29 and 40 to 43 there, so the id depends on which
     * bundle is loaded.
     */
    protected static final String SA_TRAFFIC_SELECTOR_ENTRY = "saTrafficSelectorEntry";
    protected static final String MAX_IP_ADDRESS = "maxIpAddress";
    protected static final String MAX_PORT_NUMBER = "maxPortNumber";
    protected static final String MIN_IP_ADDRESS = "minIpAddress";
    protected static final String MIN_PORT_NUMBER = "minPortNumber";
    protected static final String PROTOCOL = "protocol";
    // ------------- FRO Action ID
    public static final int RESTART_IKE_SA = 100;
    // Bundle keys mapped to their ids
    static final Object[][] CONTENTS = {
        // Service Name
        {"serviceName", "IPI_PEERIPSECTUNNEL_SERVICE_NAME"},
        // Available MIMs
        {"pvFirstWanted", "R1A"}, {"pvSecondWanted", "R1A"}, {"pvThirdWanted", "R1A"},
        // FRO Related MO Type
        {"froType", "E17"}, {"peerOuterAddress", "21"}, {"ikeSecurityAssociation", "22"},
        {"childSecurityAssociation", "30"}, {"operationalState", "2"},
        // ------------- LGS Abstract
        {"ikeSecurityAssociationElement", "23"},
        {"ikeSecurityAssociationElement_remoteSpiValue", "29"},
        {"ikeSecurityAssociationElement_diffieHellmanGroup", "24"},
        {"ikeSecurityAssociationElement_pseudoRandomFunction", "28"},
        {"ikeSecurityAssociationElement_integrityAlgorithm", "26"},
        {"ikeSecurityAssociationElement_encryptionAlgorithm", "25"},
        {"ikeSecurityAssociationElement_localSpiValue", "27"},
        {"childSecurityAssociationElement", "31"},
        {"childSecurityAssociationElement_encryptionAlgorithm", "33"},
        {"childSecurityAssociationElement_localTrafficSelectors", "35"},
        {"childSecurityAssociationElement_direction", "32"},
        {"childSecurityAssociationElement_remoteTrafficSelectors", "36"},
        {"childSecurityAssociationElement_integrityAlgorithm", "34"},
        {"childSecurityAssociationElement_spiValue", "37"}, {"froIdInternal", "38"},
        {"outerHostFroId", "39"}, {"innerIpAddress", "40"}, {"saTrafficSelectorEntry", "41"},
        {"maxIpAddress", "42"}, {"maxPortNumber", "43"}, {"minIpAddress", "44"},
        {"minPortNumber", "45"}, {"protocol", "46"}};

    /**
     * ListResourceBundle calls this on the first lookup and copies the returned rows into its own
     * map.
     */
    @Override
    public Object[][] getContents() {
        return CONTENTS;
    }
}
