/* Stand-in for the node platform: the base of every error the MO framework reports. */
package se.elnolia.cello.moframework;

public class MoAccessException extends Exception {
    public MoAccessException(String message) {
        super(message);
    }
}
