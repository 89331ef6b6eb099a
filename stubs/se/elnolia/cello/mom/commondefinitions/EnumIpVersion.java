/* Stand-in for the node platform: the IP version. */
package se.elnolia.cello.mom.commondefinitions;

public interface EnumIpVersion {
    public static final int IPV4 = 0;
    public static final int IPV6 = 1;
    public static final int[] VALUES_ARRAY = {0, 1};
}
