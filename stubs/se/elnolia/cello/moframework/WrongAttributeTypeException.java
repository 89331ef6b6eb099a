/* Stand-in for the node platform: a value of the wrong type. */
package se.elnolia.cello.moframework;

public class WrongAttributeTypeException extends MoAccessException {
    public WrongAttributeTypeException(String attribute, String moType) {
        super(moType + ": wrong type for " + attribute);
    }
}
