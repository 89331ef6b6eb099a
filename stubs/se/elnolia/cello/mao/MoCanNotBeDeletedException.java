/* Stand-in for the node platform: the MO can not be deleted. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class MoCanNotBeDeletedException extends MoAccessException {
    public MoCanNotBeDeletedException(String message) {
        super(message);
    }
}
