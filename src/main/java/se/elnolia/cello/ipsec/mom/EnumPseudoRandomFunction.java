/*
 * Integer codes for IKE pseudo-random functions, numbered 0 to 3 in declaration order.
 */
package se.elnolia.cello.ipsec.mom;

public interface EnumPseudoRandomFunction {
    public static final int AES_XCBC_PRF128 = 0;
    public static final int HMAC_SHA1 = 1;
    public static final int HMAC_MD5 = 2;
    public static final int HMAC_SHA2_256 = 3;
    public static final int[] VALUES_ARRAY = {0, 1, 2, 3};
}
