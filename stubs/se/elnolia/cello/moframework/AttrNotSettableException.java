/* Stand-in for the node platform: the attribute can not be set. */
package se.elnolia.cello.moframework;

public class AttrNotSettableException extends MoAccessException {
    public AttrNotSettableException(String attribute, String moType) {
        super(moType + ": attribute " + attribute + " can not be set");
    }
}
