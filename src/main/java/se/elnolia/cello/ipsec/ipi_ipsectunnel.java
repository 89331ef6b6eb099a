package se.elnolia.cello.ipsec;

import java.util.ListResourceBundle;

/**
 * Bundle for the PM service of IpSecTunnel. Counter ids run from 0 up, and userLabel uses 10000 so
 * it stays apart from them.
 */
public class ipi_ipsectunnel extends ListResourceBundle {
    // Bundle keys mapped to their ids
    static final Object[][] CONTENTS = {
        // Service Name
        {"serviceName", "IPI_IPSECTUNNELMI_PM_SERVICE"},
        // Available MIMs
        {"pvFirstWanted", "R1A"}, {"pvSecondWanted", "R1A"}, {"pvThirdWanted", "R1A"},
        // FRO Related MO Type
        {"froType", "E04"}, {"moType", "IpSecTunnel"},
        {"pmOutDiscSeqOw", "0"}, {"pmOutPkt", "1"}, {"pmInPkt", "2"}, {"pmOutEspData", "3"},
        {"pmInEspData", "4"}, {"pmInDiscNoSa", "5"}, {"pmInDiscAReFail", "6"},
        {"pmInDiscIntCh", "7"}, {"pmInDiscDec", "8"}, {"pmOutDiscNoSa", "9"},
        {"userLabel", "10000"}};

    /**
     * Counter ids run 0 to 9 with no gap. A new counter would take 10, below userLabel's 10000.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself, not a copy, so writing into it changes every later
        // lookup.
        return CONTENTS;
    }
}
