/* Stand-in for the node platform: a value that does not fit the configuration. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class ConfigurationMismatchException extends MoAccessException {
    public ConfigurationMismatchException(String attribute, String moType) {
        super(moType + ": " + attribute + " does not match the configuration");
    }
}
