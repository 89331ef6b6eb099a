package se.elnolia.cello.ipsec;

import java.util.ListResourceBundle;

/**
 * Bundle for the PM service of IkePeer. Counter ids run from 0 up, and userLabel uses 10000 so it
 * stays apart from them.
 */
public class ipi_ikepeer extends ListResourceBundle {
    // Bundle keys mapped to their ids
    static final Object[][] CONTENTS = {
        // Service Name
        {"serviceName", "IPI_IKEPEERMI_PM_SERVICE"},
        // Available MIMs
        {"pvFirstWanted", "R1A"}, {"pvSecondWanted", "R1A"}, {"pvThirdWanted", "R1A"},
        // FRO Related MO Type
        {"froType", "E03"}, {"moType", "IkePeer"},
        {"pmOutInfoReq", "0"}, {"pmInInvalidSpi", "1"}, {"pmChildSaRekey", "2"},
        {"pmInInfoReq", "3"}, {"pmOutInfoRsp", "4"}, {"pmInInfoRsp", "5"}, {"pmInInvalid", "6"},
        {"pmOutAuthRsp", "7"}, {"pmOutCrChildReq", "8"}, {"pmInCrChildReq", "9"},
        {"pmOutCrChildRsp", "10"}, {"pmInCrChildRsp", "11"}, {"pmOutInitReq", "12"},
        {"pmInInitReq", "13"}, {"pmOutInitRsp", "14"}, {"pmInInitRsp", "15"},
        {"pmOutAuthReq", "16"}, {"pmInAuthReq", "17"}, {"pmInAuthRsp", "18"},
        {"userLabel", "10000"}};

    /**
     * Counter ids run 0 to 18 with no gap and no repeat. A new counter would take 19, and
     * userLabel stays at 10000.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself, not a copy, so writing into it changes every later
        // lookup.
        return CONTENTS;
    }
}
