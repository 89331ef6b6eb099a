package se.elnolia.cello.ipsec.mom;

/**
 * Integer codes for the own identity type; the codes run from 0 without gaps, since IkePeerMoImpl bounds them by the length of VALUES_ARRAY.
 */
public interface EnumOwnIdType {
    public static final int DEFAULT = 0;
    public static final int IPV4_ADDRESS = 1;
    public static final int FQDN = 2;
    /**
     * The tests refuse ownIdType 3, one past the last entry here.
     */
    public static final int[] VALUES_ARRAY = {0, 1, 2};
}
