/* Stand-in for the node platform: checks IPv6 addresses. */
package se.elnolia.cello.mao;

public class Ipv6AddressValidation {
    public static boolean isIpv6(String address) {
        byte[] parsed = IpAddress.parse(address);
        return parsed != null && parsed.length == 16;
    }

    public static boolean isValidIpv6Addres(String address) {
        return isIpv6(address);
    }
}
