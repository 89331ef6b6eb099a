/* Stand-in for the node platform: a mandatory attribute was not given at create. */
package se.elnolia.cello.moframework;

public class AttrMissingAtCreateException extends MoAccessException {
    public AttrMissingAtCreateException(String attribute, String moType) {
        super(moType + ": mandatory attribute " + attribute + " is missing at create");
    }
}
