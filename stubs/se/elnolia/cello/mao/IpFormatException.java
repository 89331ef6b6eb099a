/* Stand-in for the node platform: a string that is not an IP address. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class IpFormatException extends MoAccessException {
    public IpFormatException(String address) {
        super("not an IP address: " + address);
    }
}
