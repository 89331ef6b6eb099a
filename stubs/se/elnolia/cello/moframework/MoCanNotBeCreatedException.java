/* Stand-in for the node platform: the MO can not be created. */
package se.elnolia.cello.moframework;

public class MoCanNotBeCreatedException extends MoAccessException {
    public MoCanNotBeCreatedException(String message) {
        super(message);
    }

    public MoCanNotBeCreatedException(String moType, String message) {
        super(moType + ": " + message);
    }
}
