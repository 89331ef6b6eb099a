package se.elnolia.cello.ipsec.mom;

/**
 * Integer codes for the peer identity type. ANY needs both the FQDN and the IPv4 address, and 3, the default, uses neither.
 */
public interface EnumIdType {
    public static final int ANY = 0;
    public static final int IPV4_ADDRESS = 1;
    public static final int FQDN = 2;
    /**
     * Equals StructPeerIdentity.ID_TYPE_DEFAULT. The tests refuse idType 4 as out of range.
     */
    public static final int DEFAULT = 3;
    public static final int[] VALUES_ARRAY = {0, 1, 2, 3};
}
