/*
 * Runs on a node that holds one MO of each of the six IpSec types, and checks two things. First,
 * get returns the PM counters the FROs reported and 0 for any counter they did not report. Second,
 * a restart rebuilds every MO, so the same gets print identical text before and after the restart.
 * SETUP extends Shell.SETUP, and a VpnInterface event brings in the PeerIpSecTunnel. A fro line
 * then feeds each MO the state and counters its FRO reports.
 */
package se.elnolia.cello.ipsec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static se.elnolia.cello.ipsec.Shell.assertPrinted;

import org.junit.jupiter.api.Test;

class PmAndRestartTest {
    private static final String IPSEC = "ManagedElement=1,IpSystem=1,IpSec=1";
    private static final String PEER = IPSEC + ",IkePeer=1";
    private static final String TUNNEL = IPSEC + ",IpSecTunnel=1";
    private static final String VPN = "ManagedElement=1,IpSystem=1,VpnInterface=1";
    private static final String PROFILE = VPN + ",PeerIpSecProfile=1";
    /**
     * Named after the innerIpAddress of the VpnInterface event in SETUP, which is what makes this
     * PeerIpSecTunnel appear.
     */
    private static final String PEER_TUNNEL = VPN + ",PeerIpSecTunnel=10.9.8.100";
    /** One MO of each of the six types, with what their FROs report. */
    private static final String SETUP = Shell.SETUP.replace("IpSec=1\n", "IpSec=1 userLabel=\"s\" certExpirWarnTime=30\n")
            + "create " + PEER + " peerIpAddress=\"10.1.1.1\" dscp=10 ownIdentity={idFqdn=\"own.example.com\",ipv4Address=\"\",ownIdType=2}\n"
            + "create " + VPN + " ipAccessHostEtRef=ManagedElement=1,IpSystem=1,IpAccessHostEt=1 userLabel=\"v\"\n"
            + "create " + PROFILE + " dscp=11 allowedChildSaTransform=[{encryptionAlgorithm=1,integrityAlgorithm=2}]\n"
            + "create " + TUNNEL + " ikePeerRef=" + PEER + " vpnInterfaceRef=" + VPN + " priority=5 tsProtocols=[6]"
            + " tsLocalIpAddressRanges=[{ipAddress=\"10.2.0.0\",mask=16}] tsRemoteIpAddressRanges=[{ipAddress=\"10.3.0.0\",mask=16}]"
            + " allowedTransforms=[{encryptionAlgorithm=1,integrityAlgorithm=2}] userLabel=\"t\"\n"
            + "event " + VPN + " 1 innerIpAddress=\"10.9.8.100\" froIdInternal=77\n"
            + "fro " + IPSEC + " operationalState=1 licenseState=1\n"
            + "fro " + PEER + " operationalState=1 availabilityStatus=0 pmInInitReq=5 pmOutAuthRsp=7\n"
            + "fro " + TUNNEL + " securityAssociations=[] pmInPkt=100\n"
            + "fro " + VPN + " operationalState=1 availabilityStatus=0 pmOutDroppedPacketsPolicyControl=3\n"
            + "fro " + PEER_TUNNEL + " peerOuterAddress=\"192.0.2.1\" operationalState=1 ikeSecurityAssociation=[]"
            + " childSecurityAssociation=[] pmIkeFailures=2\n";

    @Test
    void answersThePmCountersThroughTheBundleOfTheMoType() throws Exception {
        // Mixes reported counters (pmInInitReq=5, pmInPkt=100) with unreported ones that must
        // print 0, and ends with an unknown name that must fail with NoSuchAttributeException.
        String out = Shell.run(SETUP
                + "get " + PEER + " pmInInitReq pmOutAuthRsp pmInAuthRsp\n"
                + "get " + TUNNEL + " pmInPkt pmOutPkt\n"
                + "get " + VPN + " pmOutDroppedPacketsPolicyControl\n"
                + "get " + PEER_TUNNEL + " pmIkeFailures pmInErrors\n"
                + "get " + PEER + " pmNoSuchCounter\n");
        assertPrinted(out, "pmInInitReq=5\npmOutAuthRsp=7\npmInAuthRsp=0\n", "pmInPkt=100\npmOutPkt=0\n",
                "pmOutDroppedPacketsPolicyControl=3\n", "pmIkeFailures=2\npmInErrors=0\n",
                "error: NoSuchAttributeException: IkePeer has no attribute pmNoSuchCounter");
    }

    @Test
    void rebuildsEveryMoFromItsStoredDataOnRestart() throws Exception {
        // Covers identity, configuration, reservation, state and one counter of every MO, so that
        // comparing the whole text before and after the restart checks all of them at once.
        String gets = "get " + IPSEC + " IpSecId userLabel certExpirWarnTime featureState operationalState licenseState certificate\n"
                + "get " + PEER + " IkePeerId peerIpAddress peerIdentity dscp ownIdentity reservedBy childSaLifeTime"
                + " operationalState pmInInitReq\n"
                + "get " + VPN + " VpnInterfaceId userLabel subnet networkPrefixLength reservedBy ipAccessHostEtRef configurationMode"
                + " ipVersion operationalState pmOutDroppedPacketsPolicyControl\n"
                + "get " + PROFILE + " PeerIpSecProfileId userLabel dscp allowedChildSaTransform antiReplayProtection\n"
                + "get " + TUNNEL + " IpSecTunnelId userLabel ikePeerRef vpnInterfaceRef priority tsProtocols tsLocalIpAddressRanges"
                + " tsRemoteIpAddressRanges allowedTransforms pfs securityAssociations pmInPkt\n"
                + "get " + PEER_TUNNEL + " PeerIpSecTunnelId userLabel peerOuterAddress operationalState ikeSecurityAssociation"
                + " pmIkeFailures\n";
        // After the second round of gets, each step checks that the rebuilt MOs still work. IpSec
        // raises an AVC, the peer action is logged with its key masked, and the set reaches its
        // FRO. The deletes run tunnel, peer, profile, VPN and then IpSec, so each reservation or
        // child goes before the MO that holds it.
        String out = Shell.run(SETUP + gets + "restart\n" + gets
                + "fro " + IPSEC + " certEnrollState=1\n"
                + "action " + PEER + " installPreSharedKey {encoding=0,preSharedKey=\"k\"}\n"
                + "set " + PEER + " dscp=12\nevent " + PEER_TUNNEL + " 3\n"
                + "delete " + TUNNEL + "\ndelete " + PEER + "\ndelete " + PROFILE + "\ndelete " + VPN + "\ndelete " + IPSEC + "\n");
        int restart = out.indexOf("> restart");
        String firstGet = "> get " + IPSEC;
        // The first round runs from the first IpSec get up to the "> restart" echo.
        String before = out.substring(out.indexOf(firstGet), restart);
        // indexOf(firstGet, restart) finds the second round, and the next "> fro" after the
        // restart ends it, so both slices hold only the gets' output.
        assertEquals(before, out.substring(out.indexOf(firstGet, restart), out.indexOf("> fro", restart)));
        // Makes sure the compared text really holds the reservation and the counters, so the
        // equality cannot pass on two slices that are both empty or both errors.
        assertPrinted(before, "reservedBy=[" + TUNNEL + "]", "pmOutDroppedPacketsPolicyControl=3\n", "pmIkeFailures=2\n");
        // Only the text after the restart is searched. The MOs must be recovered in the order
        // IpSec, VPN, peer, profile, tunnel, peer tunnel, and the preSharedKey must reach the
        // command log as "*****".
        assertPrinted(out.substring(restart), "subscribed: IPI_IPSECMI_SERVICE_NAME",
                "recovered " + IPSEC + "\nrecovered " + VPN + "\nrecovered " + PEER + "\nrecovered " + PROFILE + "\nrecovered "
                + TUNNEL + "\nrecovered " + PEER_TUNNEL + "\n",
                "AVC " + IPSEC + " certEnrollState=1", "command log: action " + PEER + " installPreSharedKey [{encoding=0,preSharedKey=\"*****\"}]",
                "FRO IkePeer[7] action 101", "FRO IkePeer[7] set [dscp=12]", "FRO PeerIpSecTunnel[11] delete",
                "deleted " + TUNNEL, "deleted " + PEER, "deleted " + PROFILE, "deleted " + VPN, "deleted " + IPSEC);
    }
}
