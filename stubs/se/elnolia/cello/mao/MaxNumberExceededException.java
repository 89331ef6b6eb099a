/* Stand-in for the node platform: too many MOs of a type. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class MaxNumberExceededException extends MoAccessException {
    public MaxNumberExceededException(String message, String moType) {
        super(moType + ": " + message);
    }
}
