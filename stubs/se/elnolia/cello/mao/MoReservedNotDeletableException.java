/* Stand-in for the node platform: a reserved MO can not be deleted. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class MoReservedNotDeletableException extends MoAccessException {
    public MoReservedNotDeletableException(String moType) {
        super(moType + " is reserved and can not be deleted");
    }
}
