/*
 * Provides the key-to-code table for a peer IPsec profile service through ListResourceBundle: a
 * service name, R1A for all three wanted MIM revisions, froType E16, attribute ids, and ids for
 * sub-fields of the IKE SA and child SA transform elements. The protected constants spell those
 * keys for same-package code and subclasses.
 */
package se.elnolia.cello.ipsec;

import java.util.ListResourceBundle;

public class ipi_peeripsecprofile_mi extends ListResourceBundle {
    // ------------- LGS Abstract
    protected static final String ALLOWED_IKE_SA_TRANSFORM_ELEMENT = "allowedIkeSaTransformElement";
    /**
     * IKE SA transform sub-fields take ids 31 to 34 right after their element key at 30, and child
     * SA ones take 36 and 37 after 35, so a shared algorithm name still gets two ids:
     * encryptionAlgorithm is 32 for IKE SA and 36 for child SA.
     */
    protected static final String ALLOWED_IKE_SA_TRANSFORM_ELEMENT_DIFFIE_HELLMAN_GROUP = "allowedIkeSaTransformElement_diffieHellmanGroup";
    protected static final String ALLOWED_IKE_SA_TRANSFORM_ELEMENT_ENCRYPTION_ALGORITHM = "allowedIkeSaTransformElement_encryptionAlgorithm";
    protected static final String ALLOWED_IKE_SA_TRANSFORM_ELEMENT_INTEGRITY_ALGORITHM = "allowedIkeSaTransformElement_integrityAlgorithm";
    protected static final String ALLOWED_IKE_SA_TRANSFORM_ELEMENT_PSEUDO_RANDOM_FUNCTION = "allowedIkeSaTransformElement_pseudoRandomFunction";
    protected static final String ALLOWED_CHILD_SA_TRANSFORM_ELEMENT = "allowedChildSaTransformElement";
    protected static final String ALLOWED_CHILD_SA_TRANSFORM_ELEMENT_ENCRYPTION_ALGORITHM = "allowedChildSaTransformElement_encryptionAlgorithm";
    protected static final String ALLOWED_CHILD_SA_TRANSFORM_ELEMENT_INTEGRITY_ALGORITHM = "allowedChildSaTransformElement_integrityAlgorithm";
    /**
     * Bare key with no parent prefix; it maps to 38.
     */
    protected static final String PIU_ID = "piuId";
    // Bundle keys mapped to their ids
    static final Object[][] CONTENTS = {
        // Service Name
        {"serviceName", "IPI_PEERIPSECPROFILE_SERVICE_NAME"},
        // Available MIMs
        {"pvFirstWanted", "R1A"}, {"pvSecondWanted", "R1A"}, {"pvThirdWanted", "R1A"},
        // FRO Related MO Type
        {"froType", "E16"}, {"allowedIkeSaTransform", "21"}, {"childSaLifeTime", "24"},
        {"deadPeerDetectionInterval", "25"}, {"dscp", "26"}, {"ikeSaLifeTime", "22"},
        {"logging", "29"}, {"useInstalledTrustedCertificate", "27"}, {"allowedChildSaTransform", "23"},
        {"antiReplayProtection", "28"},
        // ------------- LGS Abstract
        {"allowedIkeSaTransformElement", "30"},
        {"allowedIkeSaTransformElement_diffieHellmanGroup", "31"},
        {"allowedIkeSaTransformElement_encryptionAlgorithm", "32"},
        {"allowedIkeSaTransformElement_integrityAlgorithm", "33"},
        {"allowedIkeSaTransformElement_pseudoRandomFunction", "34"},
        {"allowedChildSaTransformElement", "35"},
        {"allowedChildSaTransformElement_encryptionAlgorithm", "36"},
        {"allowedChildSaTransformElement_integrityAlgorithm", "37"}, {"piuId", "38"}};

    /**
     * Hands the shared static array to the base class, which reads it on the first lookup.
     */
    @Override
    public Object[][] getContents() {
        return CONTENTS;
    }
}
