/* Stand-in for the node platform: a parameter value an indication can not carry. */
package se.elnolia.cello.maofro.framework;

public class IllegalParameterValueException extends Exception {
    public IllegalParameterValueException(String message) {
        super(message);
    }
}
