/* Stand-in for the node platform: a value of a type the framework does not handle. */
package se.elnolia.cello.moframework;

public class NotHandledAttributeTypeException extends MoAccessException {
    public NotHandledAttributeTypeException(String message) {
        super(message);
    }
}
