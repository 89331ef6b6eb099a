package se.elnolia.cello.ipsec.mom;

/**
 * Integer codes for the IKE version to negotiate; 0 is the default of a new IkePeer.
 */
public interface EnumIkeVersion {
    public static final int IKEV2 = 0;
    /**
     * Only one code exists, so 0 is the single valid version.
     */
    public static final int[] VALUES_ARRAY = {0};
}
