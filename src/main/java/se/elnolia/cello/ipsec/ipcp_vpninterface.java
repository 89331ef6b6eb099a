package se.elnolia.cello.ipsec;

import java.util.ListResourceBundle;

/**
 * Bundle for the PM service of VpnInterface. Counter ids run from 0 up, and userLabel uses 10000
 * so it stays apart from them.
 */
public class ipcp_vpninterface extends ListResourceBundle {
    // Bundle keys mapped to their ids
    static final Object[][] CONTENTS = {
        // Service Name
        {"serviceName", "IPCP_VPNIMI_PM_SERVICE"},
        // Available MIMs
        {"pvFirstWanted", "R1A"}, {"pvSecondWanted", "R1A"}, {"pvThirdWanted", "R1A"},
        // FRO Related MO Type
        {"froType", "A0B"}, {"moType", "VpnInterface"},
        {"pmOutDroppedPacketsPolicyControl", "0"}, {"userLabel", "10000"}};

    /**
     * The one counter, pmOutDroppedPacketsPolicyControl, has id 0. All ids are strings, not
     * numbers.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself, not a copy, so writing into it changes every later
        // lookup.
        return CONTENTS;
    }
}
