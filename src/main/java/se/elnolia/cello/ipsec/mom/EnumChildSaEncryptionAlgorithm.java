/*
 * Integer codes for Child SA encryption algorithms. Unlike the IKE encryption codes, this set
 * includes NULL as 0.
 */
package se.elnolia.cello.ipsec.mom;

public interface EnumChildSaEncryptionAlgorithm {
    public static final int NULL = 0;
    public static final int AES_CBC_128 = 1;
    public static final int AES_CBC_256 = 2;
    public static final int ALG_3DES_CBC = 3;
    public static final int AES_128_GCM_128 = 4;
    public static final int AES_256_GCM_128 = 5;
    /**
     * Every valid code, in ascending order.
     */
    public static final int[] VALUES_ARRAY = {0, 1, 2, 3, 4, 5};
}
