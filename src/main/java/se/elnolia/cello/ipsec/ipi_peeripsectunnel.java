/*
 * Holds a key-to-code table for the PeerIpSecTunnel type, including pm ids 0 to 4, plus a check
 * that maps any prefix of that type name to the full name.
 */
package se.elnolia.cello.ipsec;

import java.util.ListResourceBundle;

public class ipi_peeripsectunnel extends ListResourceBundle {
    // Bundle keys mapped to their ids
    static final Object[][] CONTENTS = {
        // Service Name
        {"serviceName", "IPI_PEERIPSECTUNNELMI_PM_SERVICE"},
        // Available MIMs
        {"pvFirstWanted", "R1A"}, {"pvSecondWanted", "R1A"}, {"pvThirdWanted", "R1A"},
        // FRO Related MO Type
        {"froType", "10E0A"}, {"moType", "PeerIpSecTunnel"},
        {"pmChildSaRekey", "0"}, {"pmInErrors", "1"}, {"pmOutDiscards", "2"},
        {"pmUnavailableSeconds", "3"}, {"pmIkeFailures", "4"}, {"userLabel", "10000"}};

    public static String getExtendedMoType(String froType) {
        // The argument must be a prefix of the literal: "Peer" returns PeerIpSecTunnel, while
        // "PeerIpSecTunnelX" throws; a null argument makes startsWith throw NullPointerException.
        if ("PeerIpSecTunnel".startsWith(froType)) {
            return "PeerIpSecTunnel";
        } else {
            throw new RuntimeException("Proxy ipi_peeripsectunnel does not support mo type="
                    + froType);
        }
    }

    @Override
    public Object[][] getContents() {
        return CONTENTS;
    }
}
