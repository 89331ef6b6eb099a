package se.elnolia.cello.ipsec;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the IpSec MO: the names IpSecMoImpl sends to and reads from its FRO, mapped
 * to their ids, plus service name, wanted MIM versions and FRO type. Struct and array members are
 * kept under their bare names.
 */
public class ipi_ipsecmi extends ListResourceBundle {
    // ------------- FRO Action ID
    public static final int CANCEL_CERT_ENROLLMENT = 101;
    /**
     * Action ids sit at 101 and up, apart from the attribute ids, which end at 55. The tests
     * expect each action under exactly its number.
     */
    public static final int CANCEL_INSTALL_TRUSTED_CERTIFICATES = 102;
    public static final int INIT_CERT_ENROLLMENT = 103;
    public static final int INSTALL_TRUSTED_CERTIFICATES = 104;
    /**
     * removeTrustedCert sends serialNumber and issuer, whose ids below are 35 and 32.
     */
    public static final int REMOVE_TRUSTED_CERT = 105;
    // Bundle keys mapped to their ids
    static final Object[][] CONTENTS = {
        // Service Name
        {"serviceName", "IPI_IPSECMI_SERVICE_NAME"},
        // Available MIMs
        {"pvFirstWanted", "R8A"}, {"pvSecondWanted", "R7A"}, {"pvThirdWanted", "R7A"},
        // FRO Related MO Type
        {"froType", "E02"}, {"operationalState", "2"},
        {"certExpirWarnTime", "21"}, {"featureState", "22"},
        {"autoUpdateCertEnrollmentServer", "23"}, {"vendorCredentials", "24"},
        {"licenseState", "25"}, {"certEnrollState", "26"}, {"certEnrollErrorMsg", "27"},
        {"trustedCertInstallState", "28"}, {"trustedCertInstallErrorMsg", "29"},
        {"ipSecCertInfo", "30"}, {"installedTrustedCertificates", "31"},
        // ------------- LGS Abstract
        {"issuer", "32"}, {"notValidAfter", "33"}, {"notValidBefore", "34"},
        {"serialNumber", "35"}, {"subject", "36"}, {"fingerprint", "37"},
        {"subjectAltName", "38"}, {"ipSecEnrollmentData", "39"}, {"caFingerPrint", "40"},
        {"challengePassword", "41"}, {"distinguishedName", "42"}, {"enrollmentMode", "43"},
        {"enrollmentServerURL", "44"}, {"keyLength", "45"}, {"subjectAltNameType", "46"},
        {"certificateAuthorityDn", "47"}, {"certSpecList", "48"}, {"certSpec", "49"},
        {"fileName", "50"}, {"accountInfoList", "51"}, {"ipSecAccountInfo", "52"},
        {"password", "53"}, {"remoteHost", "54"}, {"userID", "55"}};

    /**
     * An FRO parameter whose name is missing here is only logged as an attribute tag not in the
     * property file. Struct members such as issuer take their own ids, 32 to 38.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself, not a copy, so writing into it changes every later
        // lookup.
        return CONTENTS;
    }
}
