/*
 * Integer codes for Diffie-Hellman groups, where each code is a 0-based position and not the group
 * number.
 */
package se.elnolia.cello.ipsec.mom;

public interface EnumDiffieHellmanGroup {
    public static final int GROUP_2 = 0;
    public static final int GROUP_14 = 1;
    public static final int GROUP_19 = 2;
    public static final int GROUP_20 = 3;
    public static final int[] VALUES_ARRAY = {0, 1, 2, 3};
}
