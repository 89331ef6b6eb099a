/*
 * Drives IkePeer MOs through the Shell test harness: each test appends a script of create, set,
 * get, fro, action and delete commands to Shell.SETUP, runs it, and checks the printed output with
 * assertPrinted. The tests pin down the attributes and defaults an IkePeer sends to its FRO on
 * create, which checks refuse a create or set and with what message, how an IPv4 identity without
 * an address is filled in, and how a pre-shared key is masked in the command log. FRO traffic
 * prints as lines starting "FRO IkePeer[n]", so asserting that such a line is absent shows that a
 * refused command sent nothing to the FRO.
 */
package se.elnolia.cello.ipsec;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static se.elnolia.cello.ipsec.Shell.assertPrinted;

import org.junit.jupiter.api.Test;

class IkePeerTest {
    /**
     * Tests append the IkePeer id, so PEER + "2" names IkePeer=2 under IpSec=1.
     */
    private static final String PEER = "ManagedElement=1,IpSystem=1,IpSec=1,IkePeer=";
    /**
     * One allowed transform; the refusal test uses replace to change a single algorithm code, so
     * that each command is out of range in one field only.
     */
    private static final String TRANSFORM = "{diffieHellmanGroup=1,encryptionAlgorithm=1,integrityAlgorithm=2,pseudoRandomFunction=1}";

    @Test
    void managesIkePeer() throws Exception {
        // Peer 1 gets only the mandatory peerIpAddress, so its FRO create lists every default;
        // peer 2 sets identities, transforms and childSaLifeTime explicitly. The fro command feeds
        // operationalState and availabilityStatus in from the FRO side before the get.
        String out = Shell.run(Shell.SETUP
                + "create " + PEER + "1 peerIpAddress=\"10.1.1.1\"\n"
                + "create " + PEER + "2 peerIpAddress=\"peer.example.com\" peerIdentity={idFqdn=\"peer.example.com\",idType=2,ipv4Address=\"\"}"
                + " ownIdentity={idFqdn=\"own.example.com\",ipv4Address=\"10.0.0.1\",ownIdType=2} allowedTransforms=[" + TRANSFORM + "]"
                + " childSaLifeTime={dataLimit=1000,time=60}\n"
                + "fro " + PEER + "2 operationalState=1 availabilityStatus=0\n"
                + "get " + PEER + "2 IkePeerId peerIpAddress peerIdentity logging operationalState availabilityStatus allowedTransforms"
                + " securityAssociations authenticationMethod peerCertificate ikeSaLifeTime childSaLifeTime deadPeerDetectionInterval"
                + " reservedBy ownIdentity ikeVersion dscp userLabel\n"
                + "set " + PEER + "2 logging=1 dscp=10 ikeSaLifeTime=60 deadPeerDetectionInterval=1800 authenticationMethod=0"
                + " userLabel=\"x\" allowedTransforms=[] ownIdentity={idFqdn=\"\",ipv4Address=\"\",ownIdType=0}\n"
                + "get " + PEER + "2 logging dscp ikeSaLifeTime deadPeerDetectionInterval authenticationMethod userLabel allowedTransforms ownIdentity\n"
                + "delete " + PEER + "2\n");
        // The FRO create of peer 1 shows the defaults: peerIdentity type 3 with empty strings,
        // logging 0, no transforms, authenticationMethod 1, ikeSaLifeTime 1440, childSaLifeTime
        // 50000 and 1440, deadPeerDetectionInterval 60, ownIdType 0, ikeVersion 0 and dscp 48.
        // Struct members there are prefixed with their attribute name, and the create also carries
        // ipSecFroId 6 and the DN of the MO. The get of peer 2 shows empty securityAssociations,
        // reservedBy and userLabel and an all-empty peerCertificate. The set yields an AVC
        // starting with logging, dscp, both timers and authenticationMethod.
        assertPrinted(out, "FRO IkePeer[7] create [peerIdentity={peerIdentity_idFqdn=\"\", peerIdentity_idType=3, peerIdentity_ipv4Address=\"\"},"
                + " logging=0, allowedTransforms=[], peerIpAddress=\"10.1.1.1\", authenticationMethod=1, ikeSaLifeTime=1440,"
                + " childSaLifeTime={childSaLifeTime_dataLimit=50000, childSaLifeTime_time=1440}, deadPeerDetectionInterval=60,"
                + " ownIdentity={ownIdentity_idFqdn=\"\", ownIdentity_ipv4Address=\"\", ownIdentity_ownIdType=0}, ikeVersion=0, dscp=48,"
                + " ipSecFroId=6, ikePeerMoId=\"" + PEER + "1\"]",
                "created " + PEER + "2",
                "IkePeerId=\"2\"\npeerIpAddress=\"peer.example.com\"\npeerIdentity={idFqdn=\"peer.example.com\",idType=2,ipv4Address=\"\"}\n"
                + "logging=0\noperationalState=1\navailabilityStatus=0\nallowedTransforms=[" + TRANSFORM + "]\nsecurityAssociations=[]\n"
                + "authenticationMethod=1\npeerCertificate={issuer=\"\",notValidAfter=\"\",notValidBefore=\"\",serialNumber=\"\",subject=\"\","
                + "fingerprint=\"\",subjectAltName=\"\"}\nikeSaLifeTime=1440\nchildSaLifeTime={dataLimit=1000,time=60}\n"
                + "deadPeerDetectionInterval=60\nreservedBy=[]\nownIdentity={idFqdn=\"own.example.com\",ipv4Address=\"10.0.0.1\",ownIdType=2}\n"
                + "ikeVersion=0\ndscp=48\nuserLabel=\"\"\n",
                "AVC " + PEER + "2 logging=1 dscp=10 ikeSaLifeTime=60 deadPeerDetectionInterval=1800 authenticationMethod=0",
                "logging=1\ndscp=10\nikeSaLifeTime=60\ndeadPeerDetectionInterval=1800\nauthenticationMethod=0\nuserLabel=\"x\"\n"
                + "allowedTransforms=[]\nownIdentity={idFqdn=\"\",ipv4Address=\"\",ownIdType=0}\n",
                "FRO IkePeer[8] delete", "deleted " + PEER + "2");
    }

    @Test
    void refusesWhatItsChecksRefuseAndLeavesNothingBehind() throws Exception {
        // Every create built from this prefix has a valid peer address, so it can fail only on the
        // one attribute appended after it.
        String create = "create " + PEER + "3 peerIpAddress=\"10.1.1.3\" ";
        // Each create line is built to fail a single check. They cover the missing peerIpAddress,
        // a malformed address and a dotted quad with 300 in it, identity rules per idType, FQDN
        // form, IPv4 form, idType 4 and ownIdType 3 beyond their codes, disallowed algorithms, the
        // numeric ranges, logging 2, and the read-only operationalState. Two creates combine
        // idType 1 with an empty ipv4Address and a peer address that is a domain name or IPv6. The
        // set lines then try peerIpAddress, a string for dscp, and a valid userLabel together with
        // dscp 64.
        String out = Shell.run(Shell.SETUP
                + "create " + PEER + "3\n"
                + "create " + PEER + "3 peerIpAddress=\"not an address!\"\n"
                + "create " + PEER + "3 peerIpAddress=\"300.1.1.1\"\n"
                + create + "peerIdentity={idFqdn=\"\",idType=2,ipv4Address=\"\"}\n"
                + create + "peerIdentity={idFqdn=\"a.example.com\",idType=0,ipv4Address=\"\"}\n"
                + create + "peerIdentity={idFqdn=\"a_b\",idType=2,ipv4Address=\"\"}\n"
                + create + "peerIdentity={idFqdn=\"\",idType=4,ipv4Address=\"\"}\n"
                + create + "peerIdentity={idFqdn=\"\",idType=3,ipv4Address=\"10.1\"}\n"
                + create + "ownIdentity={idFqdn=\"own-node\",ipv4Address=\"\",ownIdType=2}\n"
                + create + "ownIdentity={idFqdn=\"\",ipv4Address=\"10.1\",ownIdType=1}\n"
                + create + "ownIdentity={idFqdn=\"\",ipv4Address=\"\",ownIdType=3}\n"
                + create + "allowedTransforms=[" + TRANSFORM.replace("integrityAlgorithm=2", "integrityAlgorithm=4") + "]\n"
                + create + "allowedTransforms=[" + TRANSFORM.replace("encryptionAlgorithm=1", "encryptionAlgorithm=5") + "]\n"
                + create + "dscp=64\n" + create + "ikeSaLifeTime=59\n" + create + "deadPeerDetectionInterval=29\n"
                + create + "logging=2\n" + create + "operationalState=1\n"
                + "create " + PEER + "3 peerIpAddress=\"peer.example.com\" peerIdentity={idFqdn=\"\",idType=1,ipv4Address=\"\"}\n"
                + "create " + PEER + "3 peerIpAddress=\"2001:db8::1\" peerIdentity={idFqdn=\"\",idType=1,ipv4Address=\"\"}\n"
                + "get " + PEER + "3 peerIpAddress\n"
                + "create " + PEER + "1 peerIpAddress=\"10.1.1.1\"\n"
                + "set " + PEER + "1 peerIpAddress=\"10.1.1.2\"\n"
                + "set " + PEER + "1 dscp=\"10\"\n"
                + "set " + PEER + "1 userLabel=\"x\" dscp=64\n"
                + "get " + PEER + "1 userLabel dscp\n");
        // Messages come in script order. dscp 64 is one past 63, while ikeSaLifeTime 59 and
        // deadPeerDetectionInterval 29 are one below their minima of 60 and 30. The get of peer 3
        // fails with MoNotFoundException, which shows that none of the refused creates left an MO
        // behind. The last get still shows an empty userLabel and dscp 48, so the set that had one
        // bad value changed nothing.
        assertPrinted(out, "error: AttrMissingAtCreateException: IkePeer: mandatory attribute peerIpAddress is missing at create",
                "error: ValueOutOfRangeException: IkePeer: value of not an address! out of range: Invalid format",
                "error: ValueOutOfRangeException: IkePeer: value of 300.1.1.1 out of range: Invalid format",
                "error: ValueOutOfRangeException: IkePeer: value of IdType is set to FQDN, then idFqdn must not be empty",
                "error: ValueOutOfRangeException: IkePeer: value of IdType is set to ANY, then Fqdn and/or IpAdd should not be empty",
                "error: ValueOutOfRangeException: IkePeer: value of FQDN is not a qualified domain name",
                "error: ValueOutOfRangeException: IkePeer: value of idType is set to 4",
                "error: IpFormatException: not an IP address: 10.1",
                "error: ValueOutOfRangeException: IkePeer: value of FQDN is not a qualified domain name",
                "error: IpFormatException: not an IP address: 10.1",
                "error: ValueOutOfRangeException: IkePeer: value of ownIdType is set to 3",
                "error: ValueOutOfRangeException: IkePeer: value of allowedTransforms out of range:"
                + " AES_GCM is not allowed for struct attribute integrityAlgorithm",
                "error: ValueOutOfRangeException: IkePeer: value of allowedTransforms out of range:"
                + " AES_GCM is not allowed for struct attribute encryptionAlgorithm",
                "error: ValueOutOfRangeException: IkePeer: value of dscp out of range: must be 0 to 63",
                "error: ValueOutOfRangeException: IkePeer: value of ikeSaLifeTime out of range: must be 60 to 5000",
                "error: ValueOutOfRangeException: IkePeer: value of deadPeerDetectionInterval out of range: must be 30 to 1800",
                "error: ValueOutOfRangeException: IkePeer: value of logging out of range",
                "error: AttrNotSettableException: IkePeer: attribute operationalState can not be set",
                "error: IllegalAttributeValueException: IkePeer: If idType specifies an IPv4 address and the value of peerIpAddress"
                + " is a domain name or Ipv6Address",
                "error: IllegalAttributeValueException: IkePeer: If idType specifies an IPv4 address",
                "error: MoNotFoundException: " + PEER + "3 not found", "created " + PEER + "1",
                "error: NoSuchAttributeException: IkePeer has no attribute peerIpAddress",
                "error: WrongAttributeTypeException: IkePeer: wrong type for dscp",
                "error: ValueOutOfRangeException: IkePeer: value of dscp out of range", "userLabel=\"\"\ndscp=48\n");
        // No FRO IkePeer[8] line and no set on FRO IkePeer[7] mean that neither the refused
        // creates nor the refused sets reached an FRO.
        assertFalse(out.contains("FRO IkePeer[8]") || out.contains("FRO IkePeer[7] set"), out);
    }

    @Test
    void takesTheIpv4PeerIpAddressForAnIpv4IdentityWithoutAddress() throws Exception {
        // The identity has idType 1 but an empty ipv4Address, while the peer address is IPv4.
        String out = Shell.run(Shell.SETUP
                + "create " + PEER + "1 peerIpAddress=\"10.1.1.1\" peerIdentity={idFqdn=\"\",idType=1,ipv4Address=\"\"}\n"
                + "get " + PEER + "1 peerIdentity\n");
        assertPrinted(out, "peerIdentity={peerIdentity_idFqdn=\"\", peerIdentity_idType=1, peerIdentity_ipv4Address=\"10.1.1.1\"}",
                "peerIdentity={idFqdn=\"\",idType=1,ipv4Address=\"10.1.1.1\"}\n");
    }

    @Test
    void installsAPreSharedKeyAndHidesItInTheCommandLog() throws Exception {
        // Encoding 1 is one of the two codes in EnumPreSharedKeyEncoding; encoding 2 lies outside
        // them and must be refused.
        String out = Shell.run(Shell.SETUP
                + "create " + PEER + "1 peerIpAddress=\"10.1.1.1\"\n"
                + "action " + PEER + "1 installPreSharedKey {encoding=1,preSharedKey=\"topsecret\"}\n"
                + "action " + PEER + "1 installPreSharedKey {encoding=2,preSharedKey=\"topsecret\"}\n");
        // The command log masks preSharedKey with asterisks, but FRO action 101 still carries the
        // real key, nested under installPreSharedKey_preSharedKey. The refused second action ends
        // with the encoding error.
        assertPrinted(out, "command log: action " + PEER + "1 installPreSharedKey [{encoding=1,preSharedKey=\"*****\"}]",
                "FRO IkePeer[7] action 101 [installPreSharedKey_preSharedKey={installPreSharedKey_preSharedKey_encoding=1,"
                + " installPreSharedKey_preSharedKey_preSharedKey=\"topsecret\"}]",
                "error: ValueOutOfRangeException: IkePeer: value of encoding out of range");
    }
}
