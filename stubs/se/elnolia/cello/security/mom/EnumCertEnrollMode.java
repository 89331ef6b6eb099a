/* Stand-in for the node platform: how a node certificate is enrolled. */
package se.elnolia.cello.security.mom;

public interface EnumCertEnrollMode {
    public static final int SCEP = 0;
    public static final int OFFLINE = 1;
    public static final int[] VALUES_ARRAY = {0, 1};
}
