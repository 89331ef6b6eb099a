/* Stand-in for the node platform: the MO has no such attribute. */
package se.elnolia.cello.moframework;

public class NoSuchAttributeException extends MoAccessException {
    public NoSuchAttributeException(String attribute, String moType) {
        super(moType + " has no attribute " + attribute);
    }
}
