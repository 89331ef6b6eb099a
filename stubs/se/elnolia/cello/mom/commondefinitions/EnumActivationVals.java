/* Stand-in for the node platform: whether a feature is activated. */
package se.elnolia.cello.mom.commondefinitions;

public interface EnumActivationVals {
    public static final int DEACTIVATED = 0;
    public static final int ACTIVATED = 1;
    public static final int[] VALUES_ARRAY = {0, 1};
}
