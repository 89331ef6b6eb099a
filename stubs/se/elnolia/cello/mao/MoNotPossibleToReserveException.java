/* Stand-in for the node platform: the MO can not be reserved. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class MoNotPossibleToReserveException extends MoAccessException {
    public MoNotPossibleToReserveException(String message, String moType) {
        super(moType + ": " + message);
    }
}
