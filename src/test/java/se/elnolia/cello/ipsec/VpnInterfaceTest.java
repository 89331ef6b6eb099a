/*
 * Tests VpnInterface, the PeerIpSecProfile under it and the PeerIpSecTunnels under it, by running
 * scripts through Shell.run and matching the output in order. IPV6_SETUP adds a second
 * IpAccessHostEt on an Ipv6Interface. innerHost and hostLink build creates of an IpAccessHostEt or
 * IpHostLink whose ipInterfaceMoRef is a VpnInterface; such a create reserves the VPN, and an
 * inner host also assigns the VPN's subnet. The tests cover the managed attributes and reservation
 * rules, refused creates, the profile's limits and transforms, and tunnels that events add and
 * remove.
 */
package se.elnolia.cello.ipsec;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static se.elnolia.cello.ipsec.Shell.assertPrinted;

import org.junit.jupiter.api.Test;

class VpnInterfaceTest {
    private static final String SYSTEM = "ManagedElement=1,IpSystem=1,";
    private static final String VPN = SYSTEM + "VpnInterface=";
    private static final String HOST = SYSTEM + "IpAccessHostEt=";
    /**
     * Adds PlugInUnit=2 with an Ethernet, an Ipv6Interface on it and IpAccessHostEt=2 with an IPv6
     * address, so that a VpnInterface with ipVersion=1 has a host to use.
     */
    private static final String IPV6_SETUP = Shell.SETUP
            + "create ManagedElement=1,PlugInUnit=2\ncreate ManagedElement=1,PlugInUnit=2,Ethernet=1\n"
            + "create ManagedElement=1,Ipv6Interface=1 ethernetRef=ManagedElement=1,PlugInUnit=2,Ethernet=1\n"
            + "create " + HOST + "2 ipInterfaceMoRef=ManagedElement=1,Ipv6Interface=1 ipAddress=\"2001:db8::1\"\n";
    private static final String PROFILE = VPN + "1,PeerIpSecProfile=1";
    /**
     * The instance name appended here is the tunnel's inner IP address, as the VpnInterface event
     * reports it.
     */
    private static final String TUNNEL = VPN + "1,PeerIpSecTunnel=";

    /** An inner host on a VpnInterface has it assign its subnet. */
    private static String innerHost(String name, int vpn, String address) {
        return "create " + HOST + name + " ipInterfaceMoRef=" + VPN + vpn + " ipAddress=\"" + address + "\" networkPrefixLength=24\n";
    }

    private static String hostLink(String name, int vpn, String address) {
        return "create ManagedElement=1,IpHostLink=" + name + " ipInterfaceMoRef=" + VPN + vpn + " ipAddress=\"" + address + "\"\n";
    }

    @Test
    void managesVpnInterface() throws Exception {
        // VPN 1 uses the IPv4 host 1 and VPN 2 the IPv6 host 2. autoDetectIpVersion can be read
        // only through the action, and subnet and networkPrefixLength are refused by set. The
        // inner host then assigns them both. The first delete of VPN 1 fails while the host and
        // the link reserve it. It succeeds only after both are deleted, which also frees host 1.
        String out = Shell.run(IPV6_SETUP
                + "create " + VPN + "1 ipAccessHostEtRef=" + HOST + "1 userLabel=\"v\"\n"
                + "create " + VPN + "2 ipAccessHostEtRef=" + HOST + "2 ipVersion=1 configurationMode=1\n"
                + "get " + HOST + "1 reservedBy\n"
                + "fro " + VPN + "1 operationalState=1 availabilityStatus=0\n"
                + "get " + VPN + "1 VpnInterfaceId userLabel subnet networkPrefixLength reservedBy ipAccessHostEtRef"
                + " configurationMode ipVersion operationalState availabilityStatus\n"
                + "get " + VPN + "1 autoDetectIpVersion\n"
                + "action " + VPN + "1 getAutoDetectIpVersion\n"
                + "set " + VPN + "1 userLabel=\"w\"\n"
                + "set " + VPN + "1 subnet=\"10.9.0.0\"\n"
                + "set " + VPN + "1 networkPrefixLength=16\n"
                + innerHost("3", 1, "10.9.8.7") + hostLink("1", 1, "10.9.8.20")
                + "get " + VPN + "1 userLabel subnet networkPrefixLength reservedBy\n"
                + "delete " + VPN + "1\n"
                + "delete ManagedElement=1,IpHostLink=1\ndelete " + HOST + "3\ndelete " + VPN + "1\n"
                + "get " + HOST + "1 reservedBy\n");
        assertPrinted(out, "FRO VpnInterface[11] create [subnet=\"\", networkPrefixLength=32, ipAccessHostEtRef=5, configurationMode=0,"
                + " ipVersion=0, autoDetectIpVersion=0, ipInterfaceFroId=4, piuFroId=3, vpnInterfaceMoRdn=\"VpnInterface=1\"]",
                "FRO VpnInterface[12] create [subnet=\"\", networkPrefixLength=32, ipAccessHostEtRef=10, configurationMode=1,"
                + " ipVersion=1, autoDetectIpVersion=0, ipInterfaceFroId=9, piuFroId=7, vpnInterfaceMoRdn=\"VpnInterface=2\"]",
                "reservedBy=[" + VPN + "1]",
                "VpnInterfaceId=\"1\"\nuserLabel=\"v\"\nsubnet=\"\"\nnetworkPrefixLength=32\nreservedBy=[]\nipAccessHostEtRef=" + HOST + "1\n"
                + "configurationMode=0\nipVersion=0\noperationalState=1\navailabilityStatus=0\n",
                "error: NoSuchAttributeException: VpnInterface has no attribute autoDetectIpVersion", "result=0",
                "error: AttrNotSettableException: VpnInterface: attribute networkPrefixLength/subnet can not be set",
                "error: AttrNotSettableException: VpnInterface: attribute networkPrefixLength/subnet can not be set",
                "FRO VpnInterface[11] set [subnet=\"10.9.8.0\", networkPrefixLength=24]",
                "userLabel=\"w\"\nsubnet=\"10.9.8.0\"\nnetworkPrefixLength=24\nreservedBy=[" + HOST + "3,ManagedElement=1,IpHostLink=1]\n",
                "error: MoReservedNotDeletableException: VpnInterface is reserved and can not be deleted",
                "FRO VpnInterface[11] delete", "deleted " + VPN + "1", "reservedBy=[]\n");
    }

    @Test
    void refusesWhatTheReservationAndAddressRulesRefuse() throws Exception {
        // VPN 1 keeps configurationMode=0 and VPN 2 uses configurationMode=1. Host 5 fails on
        // prefix 33 before any reservation is made. Host 4 and link 2 are each refused as the
        // second of their kind on VPN 1. Link 1 first fails on an address outside the subnet, then
        // succeeds with 10.9.8.20. On VPN 2, a host and a link exclude each other, and so do two
        // links. That is why link 3 succeeds only after host 6 is deleted.
        String out = Shell.run(Shell.SETUP
                + "create " + VPN + "1 ipAccessHostEtRef=" + HOST + "1\n"
                + "create " + VPN + "2 ipAccessHostEtRef=" + HOST + "1 configurationMode=1\n"
                + "create " + HOST + "5 ipInterfaceMoRef=" + VPN + "1 ipAddress=\"10.9.8.7\" networkPrefixLength=33\n"
                + innerHost("3", 1, "10.9.8.7") + innerHost("4", 1, "10.9.8.8")
                + hostLink("1", 1, "10.9.9.20") + hostLink("1", 1, "10.9.8.20") + hostLink("2", 1, "10.9.8.21")
                + innerHost("6", 2, "10.7.0.1") + hostLink("3", 2, "10.7.0.2")
                + "delete " + HOST + "6\n" + hostLink("3", 2, "10.7.0.2") + hostLink("4", 2, "10.7.0.3") + innerHost("6", 2, "10.7.0.1")
                + "get " + VPN + "2 reservedBy\n");
        // The last read shows that none of the refused creates left a reservation on VPN 2; link 3
        // alone holds it.
        assertPrinted(out, "error: ValueOutOfRangeException: VpnInterface: value of networkPrefixLength out of range",
                "error: MoNotPossibleToReserveException: VpnInterface: Only one IpAccessHostEt instance is allowed to reserve"
                + " VpnInterface, Already reserved by: " + HOST + "3",
                "error: IllegalAttributeValueException: VpnInterface: 10.9.9.20 is not within 10.9.8.0/24",
                "created ManagedElement=1,IpHostLink=1",
                "error: MoNotPossibleToReserveException: VpnInterface: Only one IpHostLink instance is allowed to reserve"
                + " VpnInterface, Already reserved by: ManagedElement=1,IpHostLink=1",
                "created " + HOST + "6",
                "error: MoNotPossibleToReserveException: VpnInterface: This MO already reserved by IpAccessHostEt MO.",
                "deleted " + HOST + "6", "created ManagedElement=1,IpHostLink=3",
                "error: MoNotPossibleToReserveException: VpnInterface: This MO already reserved by another IpHostLink MO.",
                "error: MoNotPossibleToReserveException: VpnInterface: This MO already reserved by IpHostLink MO.",
                "reservedBy=[ManagedElement=1,IpHostLink=3]\n");
    }

    @Test
    void refusesABadCreateAndLeavesTheHostFree() throws Exception {
        // Each create before the successful one breaks a single rule. They are, in order: a
        // missing ref; a ref to an IpInterface rather than a host; configurationMode=2;
        // ipVersion=2; a malformed subnet; and operationalState given at create. VPN 2 is then
        // refused because host 2 sits on a VpnInterface rather than on an IpInterface or
        // Ipv6Interface.
        String out = Shell.run(Shell.SETUP
                + "create " + VPN + "1\n"
                + "create " + VPN + "1 ipAccessHostEtRef=ManagedElement=1,PlugInUnit=1,IpInterface=1\n"
                + "create " + VPN + "1 ipAccessHostEtRef=" + HOST + "1 configurationMode=2\n"
                + "create " + VPN + "1 ipAccessHostEtRef=" + HOST + "1 ipVersion=2\n"
                + "create " + VPN + "1 ipAccessHostEtRef=" + HOST + "1 subnet=\"10.9\"\n"
                + "create " + VPN + "1 ipAccessHostEtRef=" + HOST + "1 operationalState=1\n"
                + "create " + VPN + "1 ipAccessHostEtRef=" + HOST + "1\n" + innerHost("2", 1, "10.9.8.7")
                + "create " + VPN + "2 ipAccessHostEtRef=" + HOST + "2\n"
                + "get " + HOST + "1 reservedBy\n");
        // Host 1 ends up reserved only by VPN 1, which shows that the refused creates, including
        // the last one that referred to host 1's sibling, kept no reservation.
        assertPrinted(out, "error: AttrMissingAtCreateException: VpnInterface: mandatory attribute ipAccessHostEtRef is missing at create",
                "error: WrongAttributeTypeException: VpnInterface: wrong type for ipAccessHostEtRef",
                "error: ValueOutOfRangeException: VpnInterface: value of configurationMode out of range",
                "error: ValueOutOfRangeException: VpnInterface: value of ipVersion out of range",
                "error: IpFormatException: not an IP address: 10.9",
                "error: AttrNotSettableException: VpnInterface: attribute operationalState can not be set",
                "created " + VPN + "1", "created " + HOST + "2",
                "error: InvalidReferenceException: VpnInterface: The referenced instance of IpAccessHostEt MO must refer to"
                + " IpInterface MO or Ipv6Interface Mo", "reservedBy=[" + VPN + "1]\n");
        // assertPrinted cannot show that something was not printed, so this separate check rules
        // out any output for a VpnInterface FRO with id 9.
        assertFalse(out.contains("FRO VpnInterface[9]"), out);
    }

    @Test
    void managesPeerIpSecProfile() throws Exception {
        String transforms = " allowedChildSaTransform=[{encryptionAlgorithm=1,integrityAlgorithm=2}]"
                + " allowedIkeSaTransform=[{diffieHellmanGroup=1,encryptionAlgorithm=1,integrityAlgorithm=2,pseudoRandomFunction=1}]";
        // The profile is created with only dscp and the two transforms, so the first get shows the
        // defaults of every other attribute.
        String out = Shell.run(Shell.SETUP
                + "create " + VPN + "1 ipAccessHostEtRef=" + HOST + "1\n"
                + "create " + PROFILE + " dscp=10" + transforms + "\n"
                + "get " + PROFILE + " PeerIpSecProfileId userLabel allowedIkeSaTransform childSaLifeTime deadPeerDetectionInterval"
                + " dscp ikeSaLifeTime logging useInstalledTrustedCertificate allowedChildSaTransform antiReplayProtection piuId\n"
                + "set " + PROFILE + " userLabel=\"p\" childSaLifeTime=100 useInstalledTrustedCertificate=true antiReplayProtection=false"
                + " allowedChildSaTransform=[{encryptionAlgorithm=4,integrityAlgorithm=5}]\n"
                + "get " + PROFILE + " userLabel childSaLifeTime useInstalledTrustedCertificate antiReplayProtection allowedChildSaTransform\n"
                + "delete " + PROFILE + "\nget " + PROFILE + " userLabel\n");
        // The FRO receives each struct member with its element name as prefix, and booleans as 0
        // or 1. get prints the plain member names and true or false. Unset attributes arrive with
        // defaults such as childSaLifeTime=1440 and deadPeerDetectionInterval=60. The set raises
        // an AVC for the changed attributes, and after the delete the profile is no longer found.
        assertPrinted(out, "FRO PeerIpSecProfile[8] create [allowedIkeSaTransform=[{allowedIkeSaTransformElement_diffieHellmanGroup=1,"
                + " allowedIkeSaTransformElement_encryptionAlgorithm=1, allowedIkeSaTransformElement_integrityAlgorithm=2,"
                + " allowedIkeSaTransformElement_pseudoRandomFunction=1}], childSaLifeTime=1440, deadPeerDetectionInterval=60,"
                + " dscp=10, ikeSaLifeTime=1440, logging=0, useInstalledTrustedCertificate=0, allowedChildSaTransform="
                + "[{allowedChildSaTransformElement_encryptionAlgorithm=1, allowedChildSaTransformElement_integrityAlgorithm=2}],"
                + " antiReplayProtection=1, piuId=3]",
                "PeerIpSecProfileId=\"1\"\nuserLabel=\"\"\nallowedIkeSaTransform=[{diffieHellmanGroup=1,encryptionAlgorithm=1,"
                + "integrityAlgorithm=2,pseudoRandomFunction=1}]\nchildSaLifeTime=1440\ndeadPeerDetectionInterval=60\ndscp=10\n"
                + "ikeSaLifeTime=1440\nlogging=0\nuseInstalledTrustedCertificate=false\n"
                + "allowedChildSaTransform=[{encryptionAlgorithm=1,integrityAlgorithm=2}]\nantiReplayProtection=true\npiuId=3\n",
                "AVC " + PROFILE + " childSaLifeTime=100 useInstalledTrustedCertificate=true antiReplayProtection=false",
                "userLabel=\"p\"\nchildSaLifeTime=100\nuseInstalledTrustedCertificate=true\nantiReplayProtection=false\n"
                + "allowedChildSaTransform=[{encryptionAlgorithm=4,integrityAlgorithm=5}]\n",
                "FRO PeerIpSecProfile[8] delete", "error: MoNotFoundException: " + PROFILE + " not found");
    }

    @Test
    void refusesASecondProfileOnTheNodeAndMismatchedTransforms() throws Exception {
        // The first three creates each fail on one value. After that, a plain profile is created
        // under VPN 1. A second profile under VPN 1 hits the per-parent limit, while one under VPN
        // 2 hits the node-wide limit, which gives a different message. {4,2} is refused for
        // encryptionAlgorithm and {1,5} for integrityAlgorithm, while managesPeerIpSecProfile sets
        // {4,5} without error, so the check depends on both members together.
        String out = Shell.run(Shell.SETUP
                + "create " + VPN + "1 ipAccessHostEtRef=" + HOST + "1\n"
                + "create " + VPN + "2 ipAccessHostEtRef=" + HOST + "1\n"
                + "create " + PROFILE + " allowedChildSaTransform=[{encryptionAlgorithm=4,integrityAlgorithm=2}]\n"
                + "create " + PROFILE + " allowedIkeSaTransform=[{diffieHellmanGroup=1,encryptionAlgorithm=1,integrityAlgorithm=4,"
                + "pseudoRandomFunction=1}]\n"
                + "create " + PROFILE + " childSaLifeTime=59\n"
                + "create " + PROFILE + "\n"
                + "create " + VPN + "1,PeerIpSecProfile=2\n"
                + "create " + VPN + "2,PeerIpSecProfile=1\n"
                + "set " + PROFILE + " allowedChildSaTransform=[{encryptionAlgorithm=1,integrityAlgorithm=5}]\n"
                + "set " + PROFILE + " dscp=64\n");
        assertPrinted(out, "error: ValueOutOfRangeException: PeerIpSecProfile: value of allowedChildSaTransform out of range:"
                + " AES_GCM is not allowed for struct attribute encryptionAlgorithm",
                "error: ValueOutOfRangeException: PeerIpSecProfile: value of allowedIkeSaTransform out of range:"
                + " AES_GCM is not allowed for struct attribute integrityAlgorithm",
                "error: ValueOutOfRangeException: PeerIpSecProfile: value of childSaLifeTime out of range",
                "created " + PROFILE,
                "error: MaxNumberExceededException: PeerIpSecProfile: at most 1 under " + VPN + "1",
                "error: MaxNumberExceededException: PeerIpSecProfile: Max Number of MOs exceeded",
                "error: ValueOutOfRangeException: PeerIpSecProfile: value of allowedChildSaTransform out of range:"
                + " AES_GCM is not allowed for struct attribute integrityAlgorithm",
                "error: ValueOutOfRangeException: PeerIpSecProfile: value of dscp out of range");
        // As above, this separate check rules out any output for a PeerIpSecProfile FRO with id
        // 10.
        assertFalse(out.contains("FRO PeerIpSecProfile[10]"), out);
    }

    @Test
    void makesAndRemovesThePeerIpSecTunnelsTheFroReports() throws Exception {
        String out = Shell.run(Shell.SETUP
                + "create " + VPN + "1 ipAccessHostEtRef=" + HOST + "1\n"
                + "event " + VPN + "1 1 innerIpAddress=\"10.9.8.100\" froIdInternal=77\n"
                + "event " + VPN + "1 1 innerIpAddress=\"10.9.8.101\" froIdInternal=78\n"
                + "fro " + TUNNEL + "10.9.8.100 peerOuterAddress=\"192.0.2.1\" operationalState=1 ikeSecurityAssociation=[]"
                + " childSecurityAssociation=[]\n"
                + "get " + TUNNEL + "10.9.8.100 PeerIpSecTunnelId userLabel peerOuterAddress operationalState"
                + " ikeSecurityAssociation childSecurityAssociation\n"
                + "set " + TUNNEL + "10.9.8.100 userLabel=\"t\"\nget " + TUNNEL + "10.9.8.100 userLabel\n"
                + "action " + TUNNEL + "10.9.8.100 restartIkeSa\n"
                + "create " + TUNNEL + "10.9.8.102\ndelete " + TUNNEL + "10.9.8.100\n"
                + "event " + TUNNEL + "10.9.8.100 3\nget " + TUNNEL + "10.9.8.100 userLabel\n"
                + "event " + VPN + "1 1 innerIpAddress=\"10.9.8.102\" froIdInternal=79\n"
                + "event " + VPN + "1 2\nget " + TUNNEL + "10.9.8.101 userLabel\nget " + TUNNEL + "10.9.8.102 userLabel\n");
        // Each FRO create carries the outer host's FRO id and the froIdInternal from its event.
        // restartIkeSa reaches the FRO as action 100 with no arguments.
        assertPrinted(out, "FRO PeerIpSecTunnel[8] create [outerHostFroId=5, froIdInternal=77]",
                "FRO PeerIpSecTunnel[9] create [outerHostFroId=5, froIdInternal=78]",
                "PeerIpSecTunnelId=\"10.9.8.100\"\nuserLabel=\"\"\npeerOuterAddress=\"192.0.2.1\"\noperationalState=1\n"
                + "ikeSecurityAssociation=[]\nchildSecurityAssociation=[]\n",
                "userLabel=\"t\"\n", "FRO PeerIpSecTunnel[8] action 100 []",
                "error: MoCanNotBeCreatedException: PeerIpSecTunnel",
                "error: MoCanNotBeDeletedException: PeerIpSecTunnel MO cannot be deleted manually.",
                "FRO PeerIpSecTunnel[8] delete", "error: MoNotFoundException: " + TUNNEL + "10.9.8.100 not found",
                "FRO PeerIpSecTunnel[10] create [outerHostFroId=5, froIdInternal=79]",
                "FRO PeerIpSecTunnel[9] delete", "FRO PeerIpSecTunnel[10] delete",
                "error: MoNotFoundException: " + TUNNEL + "10.9.8.101 not found",
                "error: MoNotFoundException: " + TUNNEL + "10.9.8.102 not found");
    }
}
