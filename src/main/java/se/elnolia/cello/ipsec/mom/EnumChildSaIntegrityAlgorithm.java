/*
 * Integer codes for Child SA integrity algorithms, numbered 1 to 5 with no code 0.
 */
package se.elnolia.cello.ipsec.mom;

public interface EnumChildSaIntegrityAlgorithm {
    public static final int AES_XCBC_MAC_96 = 1;
    /**
     * Unlike the IKE integrity codes, SHA-1 is 2 and MD5 is 3.
     */
    public static final int HMAC_SHA_1_96 = 2;
    public static final int HMAC_MD5_96 = 3;
    public static final int HMAC_SHA2_256_128 = 4;
    public static final int AES_GCM = 5;
    public static final int[] VALUES_ARRAY = {1, 2, 3, 4, 5};
}
