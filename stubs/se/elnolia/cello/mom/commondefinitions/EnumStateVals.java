/* Stand-in for the node platform: off or on. */
package se.elnolia.cello.mom.commondefinitions;

public interface EnumStateVals {
    public static final int DISABLED = 0;
    public static final int ENABLED = 1;
    public static final int[] VALUES_ARRAY = {0, 1};
}
