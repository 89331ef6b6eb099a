package se.elnolia.cello.ipsec.mom;

/**
 * Integer codes for the type of a subject alternative name; a name of type 1 must be an IP address.
 */
public interface EnumSubjectAltNameType {
    public static final int FQDN = 0;
    /**
     * With this type, the tests refuse node.example.com as not an IP address.
     */
    public static final int IP_ADDRESS = 1;
    public static final int[] VALUES_ARRAY = {0, 1};
}
