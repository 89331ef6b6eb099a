package se.elnolia.cello.ipsec.mom;

/**
 * Integer codes for the configuration mode of a VpnInterface; in mode 1 an IpAccessHostEt and an IpHostLink exclude each other and one IpSecTunnel may reserve it.
 */
public interface EnumConfMode {
    public static final int STATIC = 0;
    public static final int DYNAMIC = 1;
    /**
     * Lists every valid code, and each code equals its index here.
     */
    public static final int[] VALUES_ARRAY = {0, 1};
}
