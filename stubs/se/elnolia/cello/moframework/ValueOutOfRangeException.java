/* Stand-in for the node platform: a value outside its range. */
package se.elnolia.cello.moframework;

public class ValueOutOfRangeException extends MoAccessException {
    public ValueOutOfRangeException(String attribute, String moType) {
        super(moType + ": value of " + attribute + " out of range");
    }

    public ValueOutOfRangeException(String attribute, String moType, String reason) {
        super(moType + ": value of " + attribute + " out of range:" + (reason.startsWith(" ") ? "" : " ") + reason);
    }
}
