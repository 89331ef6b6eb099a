/* Stand-in for the node platform: IP protocol numbers; 0 is any protocol. */
package se.elnolia.cello.mom.commondefinitions;

public interface EnumProtocolType {
    public static final int ANY = 0;
    public static final int ICMP = 1;
    public static final int TCP = 6;
    public static final int UDP = 17;
    public static final int ICMPV6 = 58;
    public static final int SCTP = 132;
    public static final int[] VALUES_ARRAY = {0, 1, 6, 17, 58, 132};
}
