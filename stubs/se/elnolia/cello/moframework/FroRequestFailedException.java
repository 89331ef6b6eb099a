/* Stand-in for the node platform: a request to the FRO failed. */
package se.elnolia.cello.moframework;

public class FroRequestFailedException extends MoAccessException {
    public FroRequestFailedException(String moType, String message, String operation, int code) {
        super(moType + ": " + operation + " failed (" + code + "): " + message);
    }
}
