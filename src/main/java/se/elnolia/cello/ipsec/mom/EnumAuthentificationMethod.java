package se.elnolia.cello.ipsec.mom;

/**
 * Integer codes for the IKE authentication method; 1 is the default of a new IkePeer.
 */
public interface EnumAuthentificationMethod {
    public static final int PRE_SHARED_KEY = 0;
    public static final int DIGITAL_SIGNATURE = 1;
    /**
     * Lists every valid code, and a new code must be added here too.
     */
    public static final int[] VALUES_ARRAY = {0, 1};
}
