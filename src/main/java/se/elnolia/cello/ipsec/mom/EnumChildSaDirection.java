package se.elnolia.cello.ipsec.mom;

/**
 * Integer codes for the direction of a child security association.
 */
public interface EnumChildSaDirection {
    public static final int INBOUND = 0;
    public static final int OUTBOUND = 1;
    /**
     * Lists every valid code, and each code equals its index here.
     */
    public static final int[] VALUES_ARRAY = {0, 1};
}
