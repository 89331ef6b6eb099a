/* Stand-in for the node platform: no MO of that name. */
package se.elnolia.cello.moframework;

public class MoNotFoundException extends MoAccessException {
    public MoNotFoundException(String distinguishedName) {
        super(distinguishedName + " not found");
    }
}
