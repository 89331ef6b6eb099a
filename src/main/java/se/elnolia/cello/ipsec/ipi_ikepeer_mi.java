/*
 * Supplies a fixed table, through the standard ListResourceBundle mechanism, that maps string keys
 * to short string codes: a service name, three wanted MIM revisions, a froType code, attribute
 * ids, and ids for underscore-joined sub-fields of structured attributes. Callers reach the
 * entries through ResourceBundle lookups such as getString, which make the base class call
 * getContents and index the rows by key. The protected constants hold the sub-field key strings so
 * subclasses and same-package code can look them up by name. Nothing in the table changes after
 * class loading.
 */
package se.elnolia.cello.ipsec;

import java.util.ListResourceBundle;

/**
 * Each CONTENTS row is a key followed by a value, both Strings, so getString can return every
 * entry; ListResourceBundle rejects a null key or value with a NullPointerException when it loads
 * the rows. All keys here are distinct and so are the numeric ids, though other values repeat, as
 * pvSecondWanted and pvThirdWanted both hold R7A. INSTALL_PRE_SHARED_KEY is an int kept outside
 * the table, so no bundle lookup returns it.
 */
public class ipi_ikepeer_mi extends ListResourceBundle {
    // ------------- LGS Abstract
    protected static final String PEER_IDENTITY_ID_TYPE = "peerIdentity_idType";
    /**
     * Each constant's value is a key in the LGS Abstract rows, a parent attribute and a sub-field
     * joined by an underscore; PEER_IDENTITY_IPV4_ADDRESS looks up peerIdentity_ipv4Address and
     * yields 55. Changing a string here without the matching row makes the lookup throw
     * MissingResourceException when no parent bundle holds the key.
     */
    protected static final String PEER_IDENTITY_IPV4_ADDRESS = "peerIdentity_ipv4Address";
    protected static final String PEER_IDENTITY_ID_FQDN = "peerIdentity_idFqdn";
    protected static final String ALLOWED_TRANSFORMS_ELEMENT = "allowedTransformsElement";
    protected static final String ALLOWED_TRANSFORMS_ELEMENT_DIFFIE_HELLMAN_GROUP = "allowedTransformsElement_diffieHellmanGroup";
    protected static final String ALLOWED_TRANSFORMS_ELEMENT_PSEUDO_RANDOM_FUNCTION = "allowedTransformsElement_pseudoRandomFunction";
    protected static final String ALLOWED_TRANSFORMS_ELEMENT_INTEGRITY_ALGORITHM = "allowedTransformsElement_integrityAlgorithm";
    protected static final String ALLOWED_TRANSFORMS_ELEMENT_ENCRYPTION_ALGORITHM = "allowedTransformsElement_encryptionAlgorithm";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT = "securityAssociationsElement";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_REMOTE_SPI_VALUE = "securityAssociationsElement_remoteSpiValue";
    /**
     * The same suffix maps to different ids depending on its prefix: diffieHellmanGroup gives 32
     * under allowedTransformsElement but 64 under securityAssociationsElement.
     */
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_DIFFIE_HELLMAN_GROUP = "securityAssociationsElement_diffieHellmanGroup";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_PSEUDO_RANDOM_FUNCTION = "securityAssociationsElement_pseudoRandomFunction";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_INTEGRITY_ALGORITHM = "securityAssociationsElement_integrityAlgorithm";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_ENCRYPTION_ALGORITHM = "securityAssociationsElement_encryptionAlgorithm";
    protected static final String SECURITY_ASSOCIATIONS_ELEMENT_LOCAL_SPI_VALUE = "securityAssociationsElement_localSpiValue";
    protected static final String PEER_CERTIFICATE_ISSUER = "peerCertificate_issuer";
    protected static final String PEER_CERTIFICATE_NOT_VALID_AFTER = "peerCertificate_notValidAfter";
    protected static final String PEER_CERTIFICATE_NOT_VALID_BEFORE = "peerCertificate_notValidBefore";
    protected static final String PEER_CERTIFICATE_SERIAL_NUMBER = "peerCertificate_serialNumber";
    protected static final String PEER_CERTIFICATE_SUBJECT = "peerCertificate_subject";
    protected static final String PEER_CERTIFICATE_FINGERPRINT = "peerCertificate_fingerprint";
    protected static final String PEER_CERTIFICATE_SUBJECT_ALT_NAME = "peerCertificate_subjectAltName";
    protected static final String CHILD_SA_LIFE_TIME_TIME = "childSaLifeTime_time";
    protected static final String CHILD_SA_LIFE_TIME_DATA_LIMIT = "childSaLifeTime_dataLimit";
    protected static final String OWN_IDENTITY_OWN_ID_TYPE = "ownIdentity_ownIdType";
    protected static final String OWN_IDENTITY_ID_FQDN = "ownIdentity_idFqdn";
    protected static final String OWN_IDENTITY_IPV4_ADDRESS = "ownIdentity_ipv4Address";
    protected static final String IP_SEC_FRO_ID = "ipSecFroId";
    protected static final String IKE_PEER_MO_ID = "ikePeerMoId";
    protected static final String INSTALL_PRE_SHARED_KEY_PRE_SHARED_KEY = "installPreSharedKey_preSharedKey";
    /**
     * Three-level key with preSharedKey repeated; it maps to 49, while the two-level
     * installPreSharedKey_preSharedKey maps to 47, so the repeated segment is part of the key.
     */
    protected static final String INSTALL_PRE_SHARED_KEY_PRE_SHARED_KEY_PRE_SHARED_KEY = "installPreSharedKey_preSharedKey_preSharedKey";
    protected static final String INSTALL_PRE_SHARED_KEY_PRE_SHARED_KEY_ENCODING = "installPreSharedKey_preSharedKey_encoding";
    // ------------- FRO Action ID
    public static final int INSTALL_PRE_SHARED_KEY = 101;
    // Bundle keys mapped to their ids
    static final Object[][] CONTENTS = {
        // Service Name
        {"serviceName", "IPI_IKEPEERMI_SERVICE_NAME"},
        // Available MIMs
        {"pvFirstWanted", "R8A"}, {"pvSecondWanted", "R7A"}, {"pvThirdWanted", "R7A"},
        // FRO Related MO Type
        {"froType", "E03"}, {"peerIdentity", "52"}, {"logging", "27"},
        {"operationalState", "2"}, {"availabilityStatus", "3"},
        {"allowedTransforms", "21"}, {"securityAssociations", "30"}, {"peerIpAddress", "29"},
        {"authenticationMethod", "23"}, {"peerCertificate", "28"}, {"ikeSaLifeTime", "26"},
        {"childSaLifeTime", "24"}, {"deadPeerDetectionInterval", "25"}, {"ownIdentity", "56"},
        {"ikeVersion", "60"}, {"dscp", "61"},
        // ------------- LGS Abstract
        {"peerIdentity_idType", "54"}, {"peerIdentity_ipv4Address", "55"},
        {"peerIdentity_idFqdn", "53"}, {"allowedTransformsElement", "22"},
        {"allowedTransformsElement_diffieHellmanGroup", "32"},
        {"allowedTransformsElement_pseudoRandomFunction", "35"},
        {"allowedTransformsElement_integrityAlgorithm", "34"},
        {"allowedTransformsElement_encryptionAlgorithm", "33"},
        {"securityAssociationsElement", "31"},
        {"securityAssociationsElement_remoteSpiValue", "45"},
        {"securityAssociationsElement_diffieHellmanGroup", "64"},
        {"securityAssociationsElement_pseudoRandomFunction", "65"},
        {"securityAssociationsElement_integrityAlgorithm", "66"},
        {"securityAssociationsElement_encryptionAlgorithm", "67"},
        {"securityAssociationsElement_localSpiValue", "43"}, {"peerCertificate_issuer", "38"},
        {"peerCertificate_notValidAfter", "39"}, {"peerCertificate_notValidBefore", "40"},
        {"peerCertificate_serialNumber", "41"}, {"peerCertificate_subject", "42"},
        {"peerCertificate_fingerprint", "62"}, {"peerCertificate_subjectAltName", "63"},
        {"childSaLifeTime_time", "37"}, {"childSaLifeTime_dataLimit", "36"},
        {"ownIdentity_ownIdType", "57"}, {"ownIdentity_idFqdn", "58"},
        {"ownIdentity_ipv4Address", "59"}, {"ipSecFroId", "50"}, {"ikePeerMoId", "51"},
        {"installPreSharedKey_preSharedKey", "47"},
        {"installPreSharedKey_preSharedKey_preSharedKey", "49"},
        {"installPreSharedKey_preSharedKey_encoding", "48"}};

    /**
     * ListResourceBundle calls this lazily on the first lookup and copies the rows into its own
     * map for later lookups.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy.
        return CONTENTS;
    }
}
