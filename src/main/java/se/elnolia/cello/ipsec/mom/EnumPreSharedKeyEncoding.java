package se.elnolia.cello.ipsec.mom;

/**
 * Integer codes for how a pre-shared key is written.
 */
public interface EnumPreSharedKeyEncoding {
    public static final int ASCII = 0;
    public static final int HEX = 1;
    /**
     * The tests refuse encoding 2 when installing a pre-shared key.
     */
    public static final int[] VALUES_ARRAY = {0, 1};
}
