/*
 * Holds the Child SA encryption codes 0 to 5 as a standalone list.
 */
package se.elnolia.cello.ipsec.mom;

public class EnumChildSaEncryptionAlgorithmCheck {
    public static final int[] VALUES_ARRAY = {0, 1, 2, 3, 4, 5};
}
