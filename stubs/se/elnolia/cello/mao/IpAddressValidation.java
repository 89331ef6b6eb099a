/* Stand-in for the node platform: checks addresses, host names and server URLs. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class IpAddressValidation {
    /** An IPv4 or IPv6 address. */
    public static void validate(String address) throws IpFormatException {
        new IpAddress(address);
    }

    /** An IP address or a domain name. */
    public static void validateHostName(String host, String moType, String attribute) throws MoAccessException {
        try {
            validate(host);
        } catch (IpFormatException e) {
            try {
                DomainNameValidation.validateForFQDN(host);
            } catch (DomainNameFormatException e1) {
                throw new IllegalAttributeValueException("not a host name: " + host, attribute, moType);
            }
        }
    }

    /** What follows http://: a host, an IPv6 address in brackets, an optional port and path. */
    public static void validateServerURL(String url, String attribute, String moType) throws MoAccessException {
        String authority = url.replaceAll("/.*", "");
        String host = authority.replaceAll(":\\d{1,5}$", "");
        if (host.startsWith("[") && host.endsWith("]")) {
            if (!Ipv6AddressValidation.isIpv6(host.substring(1, host.length() - 1))) {
                throw new IllegalAttributeValueException("not an IPv6 address: " + host, attribute, moType);
            }
        } else {
            validateHostName(host, moType, attribute);
        }
    }
}
