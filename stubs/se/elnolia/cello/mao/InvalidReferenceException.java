/* Stand-in for the node platform: a reference to an MO that does not fit. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class InvalidReferenceException extends MoAccessException {
    public InvalidReferenceException(String moType, String message) {
        super(moType + ": " + message);
    }
}
