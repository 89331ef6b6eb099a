/*
 * Drives the IpSec MO through the Shell harness: each test appends commands to Shell.SETUP, runs
 * them, and checks the printed lines with assertPrinted. The tests cover the attributes sent to
 * the FRO on create and set, the range and format checks that refuse a create, set or action, the
 * five certificate actions and their FRO action ids, FRO-side changes that come back as AVCs under
 * the attribute names of the MO, and password masking in the command log. Asserting that an FRO or
 * AVC line is absent shows that a refused command sent nothing on.
 */
package se.elnolia.cello.ipsec;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static se.elnolia.cello.ipsec.Shell.assertPrinted;

import org.junit.jupiter.api.Test;

class IpSecTest {
    /**
     * DN of the single IpSec that Shell.SETUP creates; tests replace or remove that create line to
     * vary it.
     */
    private static final String IPSEC = "ManagedElement=1,IpSystem=1,IpSec=1";
    /**
     * A complete ipSecEnrollmentData struct whose subjectAltNameType 1 is paired with an IP
     * address; refusal tests change one member at a time with replace.
     */
    private static final String ENROLLMENT = "{caFingerPrint=\"SHA1=4b:39:f2:d7:fb:8b:43:76:3b:31:5b:a6:57:47:fa:95:18:cd:61:c4\","
            + "challengePassword=\"secret\",distinguishedName=\"CN=node1\",enrollmentServerURL=\"http://ca.example.com/scep\","
            + "keyLength=1,subjectAltName=\"10.0.0.1\",subjectAltNameType=1}";
    /**
     * One certSpec with an all-digit serialNumber and an empty fingerprint, which is accepted.
     */
    private static final String CERTS = "[{fileName=\"ca.pem\",fingerprint=\"\",serialNumber=\"1234\"}]";
    /**
     * One account entry; its password must appear masked in the command log.
     */
    private static final String ACCOUNTS = "[{password=\"pw1\",remoteHost=\"ftp.example.com\",userID=\"user\"}]";

    /**
     * Full lifecycle: create with attributes, get, set, the vendor credential actions, delete.
     */
    @Test
    void managesIpSec() throws Exception {
        // The replace adds userLabel, certExpirWarnTime, featureState and the server URL to the
        // create in SETUP. setVendorCredentials 1 is followed by getVendorCredentials to read the
        // value back.
        String out = Shell.run(Shell.SETUP.replace("IpSec=1", "IpSec=1 userLabel=\"a\" certExpirWarnTime=30 featureState=1"
                + " autoUpdateCertEnrollmentServer=\"http://ca.example.com:8080/scep\"")
                + "fro " + IPSEC + " operationalState=1\n"
                + "get " + IPSEC + " IpSecId userLabel certExpirWarnTime featureState autoUpdateCertEnrollmentServer"
                + " operationalState certEnrollErrorMsg certEnrollState installedTrustedCertificates certificate licenseState"
                + " trustedCertInstallState trustedCertInstallErrorMsg\n"
                + "set " + IPSEC + " userLabel=\"b\" certExpirWarnTime=365 featureState=0 autoUpdateCertEnrollmentServer=\"\"\n"
                + "get " + IPSEC + " userLabel certExpirWarnTime featureState autoUpdateCertEnrollmentServer\n"
                + "action " + IPSEC + " setVendorCredentials 1\n"
                + "action " + IPSEC + " getVendorCredentials\n"
                + "delete " + IPSEC + "\nget " + IPSEC + " userLabel\n");
        // userLabel is absent from the FRO create and set lists, and vendorCredentials goes to the
        // FRO as 0 when not given. Unreported states read as 99 and messages as empty strings. The
        // set sends one FRO set with the three FRO attributes and separate AVCs for
        // certExpirWarnTime and featureState. setVendorCredentials becomes an FRO set and
        // getVendorCredentials returns 1. After the delete, a get fails with MoNotFoundException.
        assertPrinted(out, "FRO IpSec[6] create [certExpirWarnTime=30, featureState=1,"
                + " autoUpdateCertEnrollmentServer=\"http://ca.example.com:8080/scep\", vendorCredentials=0]",
                "IpSecId=\"1\"\nuserLabel=\"a\"\ncertExpirWarnTime=30\nfeatureState=1\n"
                + "autoUpdateCertEnrollmentServer=\"http://ca.example.com:8080/scep\"\noperationalState=1\n"
                + "certEnrollErrorMsg=\"\"\ncertEnrollState=99\ninstalledTrustedCertificates=[]\n"
                + "certificate={issuer=\"\",notValidAfter=\"\",notValidBefore=\"\",serialNumber=\"\",subject=\"\",fingerprint=\"\",subjectAltName=\"\"}\n"
                + "licenseState=99\ntrustedCertInstallState=99\ntrustedCertInstallErrorMsg=\"\"\n",
                "FRO IpSec[6] set [certExpirWarnTime=365, featureState=0, autoUpdateCertEnrollmentServer=\"\"]",
                "AVC " + IPSEC + " certExpirWarnTime=365", "AVC " + IPSEC + " featureState=0",
                "userLabel=\"b\"\ncertExpirWarnTime=365\nfeatureState=0\nautoUpdateCertEnrollmentServer=\"\"\n",
                "FRO IpSec[6] set [vendorCredentials=1]", "result=1",
                "FRO IpSec[6] delete", "deleted " + IPSEC, "error: MoNotFoundException: " + IPSEC + " not found");
    }

    @Test
    void refusesABadCreateAndLeavesNothingBehind() throws Exception {
        // The IpSec create in SETUP is removed, so each line attempts the first IpSec:
        // certExpirWarnTime 400 and 1, featureState 2, a numeric userLabel, an unknown attribute,
        // a URL not starting with http, a host name with a space, and a parent other than
        // IpSystem. A valid create and a second IpSec then follow.
        String out = Shell.run(Shell.SETUP.replace("create " + IPSEC + "\n", "")
                + "create " + IPSEC + " certExpirWarnTime=400\n"
                + "create " + IPSEC + " certExpirWarnTime=1\n"
                + "create " + IPSEC + " featureState=2\n"
                + "create " + IPSEC + " userLabel=7\n"
                + "create " + IPSEC + " foo=1\n"
                + "create " + IPSEC + " autoUpdateCertEnrollmentServer=\"ftp://ca.example.com\"\n"
                + "create " + IPSEC + " autoUpdateCertEnrollmentServer=\"http://bad host\"\n"
                + "create ManagedElement=1,PlugInUnit=1,IpSec=1\n"
                + "get " + IPSEC + " userLabel\n"
                + "create " + IPSEC + "\ncreate ManagedElement=1,IpSystem=1,IpSec=2\n");
        // certExpirWarnTime must lie in 2 to 365, so both 400 and 1 fail. The get failing with
        // MoNotFoundException shows that no refused create left an MO. IpSec=2 is refused because
        // at most one IpSec may exist on the node.
        assertPrinted(out, "error: ValueOutOfRangeException: IpSec: value of certExpirWarnTime out of range: must be 2 to 365",
                "error: ValueOutOfRangeException: IpSec: value of certExpirWarnTime out of range",
                "error: ValueOutOfRangeException: IpSec: value of featureState out of range",
                "error: WrongAttributeTypeException: IpSec: wrong type for userLabel",
                "error: NoSuchAttributeException: IpSec has no attribute foo",
                "error: IllegalAttributeValueException: IpSec: illegal value of autoUpdateCertEnrollmentServer: Has to start with http",
                "error: IllegalAttributeValueException", "error: MoCanNotBeCreatedException: the parent must be an MO of type IpSystem",
                "error: MoNotFoundException: " + IPSEC + " not found",
                "created " + IPSEC, "error: MaxNumberExceededException: IpSec: at most 1 on the node");
        // No FRO IpSec[7] line, so the refused second IpSec reached no FRO.
        assertFalse(out.contains("FRO IpSec[7]"), out);
    }

    @Test
    void refusesABadSetAndKeepsWhatItHad() throws Exception {
        // Each set holds one bad value; the first pairs a valid userLabel with certExpirWarnTime
        // 400 to show that the whole set is refused. operationalState is not settable on IpSec, a
        // quoted number is the wrong type, and vendorCredentials 2 is out of range.
        String out = Shell.run(Shell.SETUP
                + "set " + IPSEC + " userLabel=\"changed\" certExpirWarnTime=400\n"
                + "set " + IPSEC + " featureState=2\n"
                + "set " + IPSEC + " certExpirWarnTime=\"30\"\n"
                + "set " + IPSEC + " operationalState=1\n"
                + "set " + IPSEC + " autoUpdateCertEnrollmentServer=\"ca.example.com\"\n"
                + "action " + IPSEC + " setVendorCredentials 2\n"
                + "get " + IPSEC + " userLabel certExpirWarnTime featureState autoUpdateCertEnrollmentServer\n"
                + "action " + IPSEC + " getVendorCredentials\n");
        // The get shows the SETUP values unchanged: empty userLabel, certExpirWarnTime 90,
        // featureState 0, an empty server, and getVendorCredentials still returning 0.
        assertPrinted(out, "error: ValueOutOfRangeException: IpSec: value of certExpirWarnTime out of range",
                "error: ValueOutOfRangeException: IpSec: value of featureState out of range",
                "error: WrongAttributeTypeException: IpSec: wrong type for certExpirWarnTime",
                "error: NoSuchAttributeException: IpSec has no attribute operationalState",
                "error: IllegalAttributeValueException: IpSec: illegal value of autoUpdateCertEnrollmentServer: Has to start with http",
                "error: ValueOutOfRangeException: IpSec: value of vendorCredentials out of range",
                "userLabel=\"\"\ncertExpirWarnTime=90\nfeatureState=0\nautoUpdateCertEnrollmentServer=\"\"\n", "result=0");
        // Neither an FRO set nor any AVC was printed, so every refused set stopped before reaching
        // the FRO.
        assertFalse(out.contains("FRO IpSec[6] set") || out.contains("AVC"), out);
    }

    @Test
    void runsTheCertificateActions() throws Exception {
        // Runs each of the five certificate actions once with valid input.
        String out = Shell.run(Shell.SETUP
                + "action " + IPSEC + " initCertEnrollment " + ENROLLMENT + "\n"
                + "action " + IPSEC + " cancelCertEnrollment\n"
                + "action " + IPSEC + " installTrustedCertificates " + CERTS + " " + ACCOUNTS + "\n"
                + "action " + IPSEC + " removeTrustedCert \"1234\" \"CN=ca\"\n"
                + "action " + IPSEC + " cancelInstallTrustedCertificates\n");
        // The FRO action ids follow ipi_ipsecmi: 103 initCertEnrollment, 101 cancelCertEnrollment,
        // 104 installTrustedCertificates, 105 removeTrustedCert and 102
        // cancelInstallTrustedCertificates. The enrollment struct gains enrollmentMode 0 and an
        // empty certificateAuthorityDn that the script never gave. removeTrustedCert sends its two
        // strings as serialNumber and issuer.
        assertPrinted(out, "FRO IpSec[6] action 103 [ipSecEnrollmentData={caFingerPrint=\"SHA1=4b:39:f2:d7:fb:8b:43:76:3b:31:5b:a6:57:47:fa:95:18:cd:61:c4\","
                + " challengePassword=\"secret\", distinguishedName=\"CN=node1\", enrollmentMode=0,"
                + " enrollmentServerURL=\"http://ca.example.com/scep\", keyLength=1, subjectAltName=\"10.0.0.1\","
                + " subjectAltNameType=1, certificateAuthorityDn=\"\"}]",
                "FRO IpSec[6] action 101 []",
                "FRO IpSec[6] action 104 [certSpecList=[{fileName=\"ca.pem\", fingerprint=\"\", serialNumber=\"1234\"}],"
                + " accountInfoList=[{password=\"pw1\", remoteHost=\"ftp.example.com\", userID=\"user\"}]]",
                "FRO IpSec[6] action 105 [serialNumber=\"1234\", issuer=\"CN=ca\"]", "FRO IpSec[6] action 102 []");
    }

    @Test
    void refusesBadActionInput() throws Exception {
        // Each action breaks one rule: an empty certificate list, an empty account list, a
        // serialNumber with a letter, a fingerprint in another form, a remoteHost with a space,
        // the same bad serialNumber on removal, an empty issuer, a shortened caFingerPrint, a
        // domain name where subjectAltNameType 1 wants an IP, a missing distinguishedName, and
        // keyLength 9.
        String out = Shell.run(Shell.SETUP
                + "action " + IPSEC + " installTrustedCertificates [] " + ACCOUNTS + "\n"
                + "action " + IPSEC + " installTrustedCertificates " + CERTS + " []\n"
                + "action " + IPSEC + " installTrustedCertificates " + CERTS.replace("1234", "12a4") + " " + ACCOUNTS + "\n"
                + "action " + IPSEC + " installTrustedCertificates " + CERTS.replace("fingerprint=\"\"", "fingerprint=\"MD5=aa:bb\"")
                + " " + ACCOUNTS + "\n"
                + "action " + IPSEC + " installTrustedCertificates " + CERTS + " " + ACCOUNTS.replace("ftp.example.com", "bad host") + "\n"
                + "action " + IPSEC + " removeTrustedCert \"12a4\" \"CN=ca\"\n"
                + "action " + IPSEC + " removeTrustedCert \"1234\" \"\"\n"
                + "action " + IPSEC + " initCertEnrollment " + ENROLLMENT.replace("SHA1=4b:39:f2", "SHA1=4b") + "\n"
                + "action " + IPSEC + " initCertEnrollment " + ENROLLMENT.replace("\"10.0.0.1\"", "\"node.example.com\"") + "\n"
                + "action " + IPSEC + " initCertEnrollment " + ENROLLMENT.replace("distinguishedName=\"CN=node1\",", "") + "\n"
                + "action " + IPSEC + " initCertEnrollment " + ENROLLMENT.replace("keyLength=1", "keyLength=9") + "\n");
        // Messages come in script order; note that both serialNumber checks give the same wording.
        assertPrinted(out, "error: ValueOutOfRangeException: IpSec: value of certSpecList out of range",
                "error: ValueOutOfRangeException: IpSec: value of accountInfoList out of range",
                "error: ValueOutOfRangeException: IpSec: value of serialNumber should contain only digits out of range",
                "error: IllegalAttributeValueException: IpSec: fingerprint String format invalid",
                "error: IllegalAttributeValueException: IpSec: illegal value of : not a host name: bad host",
                "error: ValueOutOfRangeException: IpSec: value of serialNumber should contain only digits out of range",
                "error: ValueOutOfRangeException: IpSec: value of issuer out of range",
                "error: IllegalAttributeValueException: IpSec: illegal value of caFingerPrint: Invalid format.",
                "error: IpFormatException: not an IP address: node.example.com",
                "error: ValueOutOfRangeException: IpSec: value of Missing member in ipSecEnrollmentData out of range",
                "error: ValueOutOfRangeException: IpSec: value of keyLengthInvalid value. out of range");
        // The valid action ids are 101 to 105, so no text containing "action 10" means that no
        // refused action reached the FRO.
        assertFalse(out.contains("action 10"), out);
    }

    @Test
    void reportsTheFroChangesUnderTheMoNames() throws Exception {
        // One certificate struct, used both as ipSecCertInfo and as the single entry of
        // installedTrustedCertificates.
        String cert = "{issuer=\"CN=ca\",notValidAfter=\"2030\",notValidBefore=\"2020\",serialNumber=\"77\",subject=\"CN=node1\","
                + "fingerprint=\"SHA1=x\",subjectAltName=\"10.0.0.1\"}";
        // The fro line reports FRO-side values under their bundle names, including ipSecCertInfo.
        // The last fro line sends a parameter that the bundle does not map.
        String out = Shell.run(Shell.SETUP
                + "fro " + IPSEC + " certEnrollState=2 certEnrollErrorMsg=\"none\" licenseState=1 trustedCertInstallState=3"
                + " trustedCertInstallErrorMsg=\"bad\" ipSecCertInfo=" + cert + " installedTrustedCertificates=[" + cert + "]\n"
                + "get " + IPSEC + " certEnrollState certEnrollErrorMsg licenseState trustedCertInstallState"
                + " trustedCertInstallErrorMsg certificate installedTrustedCertificates\n"
                + "fro " + IPSEC + " unknownParameter=1\n");
        // Each reported attribute gives its own AVC, and ipSecCertInfo is reported and read as
        // certificate. The unmapped parameter raises no AVC, only an error line about the property
        // file.
        assertPrinted(out, "AVC " + IPSEC + " certEnrollState=2\n", "AVC " + IPSEC + " certEnrollErrorMsg=\"none\"\n",
                "AVC " + IPSEC + " licenseState=1\n", "AVC " + IPSEC + " trustedCertInstallState=3\n",
                "AVC " + IPSEC + " trustedCertInstallErrorMsg=\"bad\"\n", "AVC " + IPSEC + " certificate=" + cert + "\n",
                "AVC " + IPSEC + " installedTrustedCertificates=[" + cert + "]\n",
                "certEnrollState=2\ncertEnrollErrorMsg=\"none\"\nlicenseState=1\ntrustedCertInstallState=3\n"
                + "trustedCertInstallErrorMsg=\"bad\"\ncertificate=" + cert + "\ninstalledTrustedCertificates=[" + cert + "]\n",
                "ERROR IpSecMoImpl: Attribute tag  not in property file");
    }

    @Test
    void hidesThePasswordsInTheCommandLog() throws Exception {
        // Both actions carry a password: one inside accountInfoList, one as challengePassword in
        // the enrollment data.
        String out = Shell.run(Shell.SETUP
                + "action " + IPSEC + " installTrustedCertificates " + CERTS + " " + ACCOUNTS + "\n"
                + "action " + IPSEC + " initCertEnrollment " + ENROLLMENT + "\n");
        // The command log shows both passwords as asterisks, while the FRO actions still carry the
        // real values, so both forms are asserted.
        assertPrinted(out, "command log: action " + IPSEC + " installTrustedCertificates [" + CERTS
                + ",[{password=\"*****\",remoteHost=\"ftp.example.com\",userID=\"user\"}]]",
                "accountInfoList=[{password=\"pw1\"", "command log: action " + IPSEC + " initCertEnrollment [{caFingerPrint=",
                "challengePassword=\"*****\",distinguishedName=", "challengePassword=\"secret\", distinguishedName=");
    }
}
