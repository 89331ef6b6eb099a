/*
 * Integer codes for IKE integrity algorithms, numbered from 0.
 */
package se.elnolia.cello.ipsec.mom;

public interface EnumIkeIntegrityAlgorithm {
    public static final int AES_XCBC_MAC_96 = 0;
    /**
     * MD5 takes 1 and SHA-1 takes 2, the reverse of the Child SA integrity codes.
     */
    public static final int HMAC_MD5_96 = 1;
    public static final int HMAC_SHA_1_96 = 2;
    public static final int HMAC_SHA2_256_128 = 3;
    public static final int AES_GCM = 4;
    public static final int[] VALUES_ARRAY = {0, 1, 2, 3, 4};
}
