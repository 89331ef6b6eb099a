/*
 * Integer codes for IKE encryption algorithms, numbered 1 to 5 with no NULL entry.
 */
package se.elnolia.cello.ipsec.mom;

public interface EnumIkeEncryptionAlgorithm {
    public static final int AES_CBC_128 = 1;
    public static final int AES_CBC_256 = 2;
    public static final int ALG_3DES_CBC = 3;
    public static final int AES_128_GCM_128 = 4;
    public static final int AES_256_GCM_128 = 5;
    /**
     * Every valid code, in ascending order.
     */
    public static final int[] VALUES_ARRAY = {1, 2, 3, 4, 5};
}
