/* Stand-in for the node platform: an attribute value the rules refuse. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class IllegalAttributeValueException extends MoAccessException {
    public IllegalAttributeValueException(String message, String moType) {
        super(moType + ": " + message);
    }

    public IllegalAttributeValueException(String reason, String attribute, String moType) {
        super(moType + ": illegal value of " + attribute + ": " + reason);
    }
}
