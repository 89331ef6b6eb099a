/* Stand-in for the node platform: the key lengths a node certificate may have. */
package se.elnolia.cello.security.mom;

public interface EnumKeyLength {
    public static final int RSA_1024 = 0;
    public static final int RSA_2048 = 1;
    public static final int RSA_4096 = 2;
    public static final int[] VALUES_ARRAY = {0, 1, 2};
}
