/*
 * Drives IpSecTunnel through whole command scripts run by Shell.run and checks, with
 * assertPrinted, that the expected pieces appear in order. Every script starts from SETUP, and
 * tunnel turns a tunnel name, a peer number and a VPN number into one create line. One test covers
 * a full create, read, set and delete cycle, including the reservations the tunnel holds on its
 * peer and VPN. Another feeds creates that each break one rule, and checks that a refused create
 * keeps no reservation. A third shows which address version a VpnInterface accepts once it detects
 * the version itself.
 */
package se.elnolia.cello.ipsec;

import static se.elnolia.cello.ipsec.Shell.assertPrinted;

import org.junit.jupiter.api.Test;

class IpSecTunnelTest {
    private static final String IPSEC = "ManagedElement=1,IpSystem=1,IpSec=1";
    /**
     * The DN prefixes end at the '=' so each test appends only the instance name; for example PEER
     * + 6 gives the IPv6 IkePeer=6 from SETUP.
     */
    private static final String TUNNEL = IPSEC + ",IpSecTunnel=";
    private static final String PEER = IPSEC + ",IkePeer=";
    private static final String VPN = "ManagedElement=1,IpSystem=1,VpnInterface=";
    private static final String HOST = "ManagedElement=1,IpSystem=1,IpAccessHostEt=";
    /**
     * One local range and two distinct remote ranges; the refusal test rewrites the second remote
     * entry to equal the first to trigger the duplicate check.
     */
    private static final String V4 = " tsLocalIpAddressRanges=[{ipAddress=\"10.2.0.0\",mask=16}]"
            + " tsRemoteIpAddressRanges=[{ipAddress=\"10.3.0.0\",mask=16},{ipAddress=\"10.4.0.0\",mask=16}]";
    /**
     * The IPv6 form of the selectors, used against IPv4 peers and VPNs to reach the version
     * checks.
     */
    private static final String V6 = " tsLocalIpAddressRanges=[{ipAddress=\"2001:db8:2::\",mask=48}]"
            + " tsRemoteIpAddressRanges=[{ipAddress=\"2001:db8:3::\",mask=48}]";
    /** IkePeer=1 (IPv4) and VpnInterface=1 on IpAccessHostEt=1 over an IpInterface; IkePeer=6 (IPv6) and
     * VpnInterface=2 (IPv6) on IpAccessHostEt=2 over an Ipv6Interface. */
    private static final String SETUP = Shell.SETUP
            + "create ManagedElement=1,PlugInUnit=2\ncreate ManagedElement=1,PlugInUnit=2,Ethernet=1\n"
            + "create ManagedElement=1,Ipv6Interface=1 ethernetRef=ManagedElement=1,PlugInUnit=2,Ethernet=1\n"
            + "create " + HOST + "2 ipInterfaceMoRef=ManagedElement=1,Ipv6Interface=1 ipAddress=\"2001:db8::1\"\n"
            + "create " + PEER + "1 peerIpAddress=\"10.1.1.1\"\ncreate " + PEER + "6 peerIpAddress=\"2001:db8::9\"\n"
            + "create " + VPN + "1 ipAccessHostEtRef=" + HOST + "1\n"
            + "create " + VPN + "2 ipAccessHostEtRef=" + HOST + "2 ipVersion=1\n";

    /**
     * priority=5 and tsProtocols=[6] are always present, and rest carries the ranges and any extra
     * attributes; the refusal test edits the result with String.replace on "[6]" and "
     * priority=5", so those substrings must stay exactly as written here.
     */
    private static String tunnel(int name, int peer, int vpn, String rest) {
        return "create " + TUNNEL + name + " ikePeerRef=" + PEER + peer + " vpnInterfaceRef=" + VPN + vpn
                + " priority=5 tsProtocols=[6]" + rest + "\n";
    }

    @Test
    void managesIpSecTunnel() throws Exception {
        // Order matters: the peer delete in the middle must fail while the tunnel reserves the
        // peer, and the final peer delete must succeed only after the tunnel delete has released
        // both reservations.
        String out = Shell.run(SETUP
                + tunnel(1, 1, 1, V4 + " allowedTransforms=[{encryptionAlgorithm=1,integrityAlgorithm=2}] userLabel=\"t\"")
                + "fro " + TUNNEL + "1 securityAssociations=[]\n"
                + "get " + TUNNEL + "1 IpSecTunnelId ikePeerRef vpnInterfaceRef priority tsProtocols tsLocalIpAddressRanges"
                + " tsRemoteIpAddressRanges allowedTransforms antiReplayProtection pfs userLabel securityAssociations\n"
                + "get " + PEER + "1 reservedBy\ndelete " + PEER + "1\n"
                + "set " + TUNNEL + "1 allowedTransforms=[{encryptionAlgorithm=4,integrityAlgorithm=5}] pfs=true"
                + " antiReplayProtection=false userLabel=\"u\" tsProtocols=[17] tsLocalIpAddressRanges=[{ipAddress=\"10.5.0.0\",mask=16}]"
                + " tsRemoteIpAddressRanges=[{ipAddress=\"10.6.0.0\",mask=16}]\n"
                + "get " + TUNNEL + "1 allowedTransforms pfs antiReplayProtection userLabel tsProtocols tsLocalIpAddressRanges"
                + " tsRemoteIpAddressRanges\n"
                + "delete " + TUNNEL + "1\nget " + PEER + "1 reservedBy\nget " + VPN + "1 reservedBy\ndelete " + PEER + "1\n");
        // Attributes left out at create are read back with antiReplayProtection=true and
        // pfs=false, and the two identical "reservedBy=[]" pieces are the peer and the VPN after
        // the tunnel delete. The FRO ids appear literally, so this text is tied to the exact
        // creates in SETUP.
        assertPrinted(out, "FRO IpSecTunnel[15] create [", "ikePeerRef=11, vpnInterfaceRef=13,",
                "piuRef=3, ipInterfaceRef=4, outerHostRef=5, ipSecRef=6, vpnInterfaceRef=13,"
                + " ipSecTunnelId=\"" + TUNNEL + "1\", configurationMethod=0, ipVersion=0, autoDetectIpVersion=0]",
                "IpSecTunnelId=\"1\"\nikePeerRef=" + PEER + "1\nvpnInterfaceRef=" + VPN + "1\npriority=5\ntsProtocols=[6]\n"
                + "tsLocalIpAddressRanges=[{ipAddress=\"10.2.0.0\",mask=16}]\n"
                + "tsRemoteIpAddressRanges=[{ipAddress=\"10.3.0.0\",mask=16},{ipAddress=\"10.4.0.0\",mask=16}]\n"
                + "allowedTransforms=[{encryptionAlgorithm=1,integrityAlgorithm=2}]\nantiReplayProtection=true\npfs=false\n"
                + "userLabel=\"t\"\nsecurityAssociations=[]\n",
                "reservedBy=[" + TUNNEL + "1]\n", "error: MoReservedNotDeletableException: IkePeer is reserved and can not be deleted",
                "allowedTransforms=[{encryptionAlgorithm=4,integrityAlgorithm=5}]\npfs=true\nantiReplayProtection=false\n"
                + "userLabel=\"u\"\ntsProtocols=[17]\ntsLocalIpAddressRanges=[{ipAddress=\"10.5.0.0\",mask=16}]\n"
                + "tsRemoteIpAddressRanges=[{ipAddress=\"10.6.0.0\",mask=16}]\n",
                "FRO IpSecTunnel[15] delete", "reservedBy=[]\n", "reservedBy=[]\n", "FRO IkePeer[11] delete");
    }

    @Test
    void refusesWhatItsChecksRefuseAndKeepsNoReservation() throws Exception {
        StringBuilder remote26 = new StringBuilder(" tsLocalIpAddressRanges=[{ipAddress=\"10.2.0.0\",mask=16}] tsRemoteIpAddressRanges=[");
        for (int i = 0; i < 26; i++) {
            // The entries differ, so the duplicate check does not fire, and the expected error for
            // this list is the configuration mismatch.
            remote26.append(i > 0 ? "," : "").append("{ipAddress=\"10.3.").append(i).append(".0\",mask=24}");
        }
        // Host 3 sits on the IPv4 IpInterface, VPN 3 shares host 1 with VPN 1, and VPN 4 uses host
        // 3. Each create of tunnel 2 before the last three breaks exactly one rule. Tunnel 1 and
        // then tunnel 2 on VPN 3 succeed, because both VPNs reach host 1. Tunnel 3 reaches host 3
        // through VPN 4 while sharing peer 1 with them, so it is refused.
        String out = Shell.run(SETUP
                + "create " + HOST + "3 ipInterfaceMoRef=ManagedElement=1,PlugInUnit=1,IpInterface=1 ipAddress=\"10.0.0.3\"\n"
                + "create " + VPN + "3 ipAccessHostEtRef=" + HOST + "1\ncreate " + VPN + "4 ipAccessHostEtRef=" + HOST + "3\n"
                + tunnel(2, 6, 1, V4) + tunnel(2, 1, 2, V6) + tunnel(2, 1, 1, V6)
                + tunnel(2, 1, 1, V4).replace("[6]", "[6,17]")
                + tunnel(2, 1, 1, V4.replace("10.4.0.0", "10.3.0.0")) + tunnel(2, 1, 1, remote26 + "]")
                + tunnel(2, 1, 1, V4 + " allowedTransforms=[{encryptionAlgorithm=5,integrityAlgorithm=2}]")
                + tunnel(2, 1, 1, V4 + " allowedTransforms=[{encryptionAlgorithm=1,integrityAlgorithm=5}]")
                + tunnel(2, 1, 1, V4).replace("priority=5", "priority=201")
                + tunnel(2, 1, 1, V4).replace(" priority=5", "")
                + tunnel(1, 1, 1, V4) + tunnel(2, 1, 3, V4) + tunnel(3, 1, 4, V4)
                + "get " + PEER + "1 reservedBy\nget " + VPN + "4 reservedBy\nget " + TUNNEL + "3 userLabel\n");
        // The errors follow the order of the failing creates. Transform {5,2} is refused for
        // encryptionAlgorithm and {1,5} for integrityAlgorithm, while the first test sets {4,5}
        // without error, so the check depends on both members together. VPN 4 then reads
        // reservedBy=[], which proves the refused tunnel 3 left no reservation.
        assertPrinted(out, "error: MoCanNotBeCreatedException: IpSecTunnelMO cannot be created, if peerIpAddress in IkePeer MO is IPv6"
                + " address and outer IpAccessHostEt refers to IpInterface",
                "error: MoCanNotBeCreatedException: IpSecTunnelMO cannot be created, if peerIpAddress in IkePeer MO is IPv4"
                + " address and outer IpAccessHostEt refers to Ipv6Interface",
                "error: IllegalAttributeValueException: IpSecTunnel: The ipVersion of VpnInterface must match",
                "error: ValueOutOfRangeException: IpSecTunnel: value of tsProtocols out of range: must hold 1 to 1 entries",
                "error: IllegalAttributeValueException: IpSecTunnel: illegal value of tsRemoteIpAddressRanges: an entry is given twice",
                "error: ConfigurationMismatchException: IpSecTunnel: tsRemoteIpAddressRanges does not match the configuration",
                "error: ValueOutOfRangeException: IpSecTunnel: value of allowedTransforms out of range: AES_GCM is not allowed"
                + " for struct attribute encryptionAlgorithm",
                "error: ValueOutOfRangeException: IpSecTunnel: value of allowedTransforms out of range: AES_GCM is not allowed"
                + " for struct attribute integrityAlgorithm",
                "error: ValueOutOfRangeException: IpSecTunnel: value of priority out of range: must be 1 to 200",
                "error: AttrMissingAtCreateException: IpSecTunnel: mandatory attribute priority is missing at create",
                "created " + TUNNEL + "1", "created " + TUNNEL + "2",
                "error: IllegalAttributeValueException: IpSecTunnel: All IpSecTunnel MOs referring to the same IkePeer MO must"
                + " refer to VpnInterface MOs that refer to the same IpAccessHostEt MO",
                "reservedBy=[" + TUNNEL + "1," + TUNNEL + "2]\n", "reservedBy=[]\n",
                "error: MoNotFoundException: " + TUNNEL + "3 not found");
    }

    @Test
    void takesRangesOfEitherVersionWhenTheVpnInterfaceDetectsIt() throws Exception {
        String out = Shell.run(SETUP + "action " + VPN + "1 setAutoDetectIpVersion 1\n"
                + tunnel(1, 1, 1, V6)
                + tunnel(2, 1, 1, V4.replace("10.2.0.0", "10.2")));
        assertPrinted(out, "FRO VpnInterface[13] set [autoDetectIpVersion=1]", "autoDetectIpVersion=1]", "created " + TUNNEL + "1",
                "error: IllegalAttributeValueException: IpSecTunnel: parameter ipAddress has illegal value=10.2");
    }
}
