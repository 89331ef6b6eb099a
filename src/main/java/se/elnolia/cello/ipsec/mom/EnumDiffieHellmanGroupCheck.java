/*
 * Holds the Diffie-Hellman group codes 0 to 3 as a standalone list.
 */
package se.elnolia.cello.ipsec.mom;

public class EnumDiffieHellmanGroupCheck {
    public static final int[] VALUES_ARRAY = {0, 1, 2, 3};
}
