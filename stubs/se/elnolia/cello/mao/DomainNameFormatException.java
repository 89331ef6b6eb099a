/* Stand-in for the node platform: a string that is not a domain name. */
package se.elnolia.cello.mao;

public class DomainNameFormatException extends Exception {
    public DomainNameFormatException(String name) {
        super("not a domain name: " + name);
    }
}
