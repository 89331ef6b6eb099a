/*
 * Checks that security associations, which the FRO reports in flattened form, read back as plain
 * structs. Each member arrives with an element name and an underscore in front, and string values
 * arrive with spaces around them. get must print the members without the prefix and spaces, and
 * must print each traffic selector as a line of text. childSa and ikeSa build the flattened form
 * with whatever element names each of the three MO types uses.
 */
package se.elnolia.cello.ipsec;

import static se.elnolia.cello.ipsec.Shell.assertPrinted;

import org.junit.jupiter.api.Test;

class SecurityAssociationTest {
    private static final String IPSEC = "ManagedElement=1,IpSystem=1,IpSec=1";
    private static final String PEER = IPSEC + ",IkePeer=1";
    private static final String TUNNEL = IPSEC + ",IpSecTunnel=t1";
    private static final String VPN = "ManagedElement=1,IpSystem=1,VpnInterface=1";
    private static final String PEER_TUNNEL = VPN + ",PeerIpSecTunnel=10.9.8.100";
    /**
     * %s takes the name of the protocol member, which differs by source: tsProtocols_member for
     * the IpSecTunnel FRO and protocol for the PeerIpSecTunnel FRO.
     */
    private static final String SELECTOR = "{minIpAddress=\"10.10.0.0\",maxIpAddress=\"10.10.0.255\",%s=17,minPortNumber=0,"
            + "maxPortNumber=65535}";
    /**
     * The text get prints for SELECTOR, with the newline inside the quotes.
     */
    private static final String SELECTOR_TEXT = "\"Ip Address Range = 10.10.0.0 - 10.10.0.255, Protocol = 17,"
            + " Port Range = 0 - 65535\n\"";

    /** A child SA as the FRO reports it: each member under the element's name and a separator. */
    private static String childSa(String element, String protocol) {
        String selector = String.format(SELECTOR, protocol);
        // Replaces E_ with element + "_"; for example, securityAssociationsElement turns
        // E_spiValue into securityAssociationsElement_spiValue. The spaces around 0xbeef test the
        // trimming.
        return ("[{E_encryptionAlgorithm=1,E_integrityAlgorithm=2,E_direction=1,E_spiValue=\" 0xbeef \","
                + "E_localTrafficSelectors=[" + selector + "],E_remoteTrafficSelectors=[" + selector + "]}]").replace("E_", element + "_");
    }

    private static String ikeSa(String spiElement, String transformElement) {
        // The SPI members and the transform members take separate prefixes, because IkePeer
        // reports them under different element names while PeerIpSecTunnel uses
        // ikeSecurityAssociationElement for both.
        return ("[{S_remoteSpiValue=\" 0xa1\",S_localSpiValue=\"0xb2 \",T_diffieHellmanGroup=2,T_encryptionAlgorithm=1,"
                + "T_integrityAlgorithm=2,T_pseudoRandomFunction=1}]").replace("S_", spiElement + "_").replace("T_", transformElement + "_");
    }

    @Test
    void readsTheSecurityAssociationsTheFroReports() throws Exception {
        String out = Shell.run(Shell.SETUP
                + "create " + PEER + " peerIpAddress=\"10.1.1.1\"\n"
                + "create " + VPN + " ipAccessHostEtRef=ManagedElement=1,IpSystem=1,IpAccessHostEt=1\n"
                + "create " + TUNNEL + " ikePeerRef=" + PEER + " vpnInterfaceRef=" + VPN + " priority=5 tsProtocols=[17]"
                + " tsLocalIpAddressRanges=[{ipAddress=\"10.2.0.0\",mask=16}] tsRemoteIpAddressRanges=[{ipAddress=\"10.3.0.0\",mask=16}]\n"
                + "event " + VPN + " 1 innerIpAddress=\"10.9.8.100\" froIdInternal=77\n"
                + "fro " + PEER + " securityAssociations=" + ikeSa("securityAssociationsElement", "allowedTransformsElement") + "\n"
                + "fro " + TUNNEL + " securityAssociations=" + childSa("securityAssociationsElement", "tsProtocols_member") + "\n"
                + "fro " + PEER_TUNNEL + " ikeSecurityAssociation=" + ikeSa("ikeSecurityAssociationElement", "ikeSecurityAssociationElement")
                + " childSecurityAssociation=" + childSa("childSecurityAssociationElement", "protocol") + "\n"
                + "get " + PEER + " securityAssociations\nget " + TUNNEL + " securityAssociations\n"
                + "get " + PEER_TUNNEL + " ikeSecurityAssociation childSecurityAssociation\n");
        // The expected read-back, with the prefixes gone and " 0xa1" and "0xb2 " trimmed.
        String ikeSa = "[{remoteSpiValue=\"0xa1\",localSpiValue=\"0xb2\",diffieHellmanGroup=2,encryptionAlgorithm=1,integrityAlgorithm=2,"
                + "pseudoRandomFunction=1}]\n";
        String childSa = "[{encryptionAlgorithm=1,integrityAlgorithm=2,direction=1,spiValue=\"0xbeef\",localTrafficSelectors="
                + SELECTOR_TEXT + ",remoteTrafficSelectors=" + SELECTOR_TEXT + "}]\n";
        assertPrinted(out, "securityAssociations=" + ikeSa, "securityAssociations=" + childSa,
                "ikeSecurityAssociation=" + ikeSa + "childSecurityAssociation=" + childSa);
    }
}
