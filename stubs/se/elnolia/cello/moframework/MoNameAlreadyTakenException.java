/* Stand-in for the node platform: an MO of that name exists already. */
package se.elnolia.cello.moframework;

public class MoNameAlreadyTakenException extends MoAccessException {
    public MoNameAlreadyTakenException(String distinguishedName) {
        super(distinguishedName + " already exists");
    }
}
