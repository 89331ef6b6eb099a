/* Stand-in for the node platform: checks IPv4 addresses. */
package se.elnolia.cello.mao;

public class Ipv4AddressValidation {
    public static boolean isIpv4(String address) {
        byte[] parsed = IpAddress.parse(address);
        return parsed != null && parsed.length == 4;
    }

    public static boolean isValidIpv4Address(String address) {
        return isIpv4(address);
    }

    public static void validateIpv4(String address) throws IpFormatException {
        if (!isIpv4(address)) {
            throw new IpFormatException(address);
        }
    }
}
