/*
 * Holds the Child SA integrity codes 1 to 5 as a standalone list.
 */
package se.elnolia.cello.ipsec.mom;

public class EnumChildSaIntegrityAlgorithmCheck {
    public static final int[] VALUES_ARRAY = {1, 2, 3, 4, 5};
}
