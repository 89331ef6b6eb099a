/* Stand-in for the node platform: an IPv4 or IPv6 address. */
package se.elnolia.cello.mao;

import java.net.InetAddress;
import java.net.UnknownHostException;

import se.elnolia.cello.moframework.MoAccessException;

public class IpAddress {
    private final byte[] bytes;

    public IpAddress(String address) throws IpFormatException {
        bytes = parse(address);
        if (bytes == null) {
            throw new IpFormatException(address);
        }
    }

    private IpAddress(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The bytes of a dotted IPv4 or a literal IPv6 address, null for anything else. */
    static byte[] parse(String address) {
        if (address.matches("(\\d{1,3}\\.){3}\\d{1,3}")) {
            byte[] parsed = new byte[4];
            String[] parts = address.split("\\.");
            for (int i = 0; i < 4; i++) {
                int part = Integer.parseInt(parts[i]);
                if (part > 255) {
                    return null;
                }
                parsed[i] = (byte) part;
            }
            return parsed;
        }
        if (address.contains(":") && address.matches("[0-9a-fA-F:][0-9a-fA-F:.]*")) {
            try {
                // A literal with a colon is parsed, never looked up.
                byte[] parsed = InetAddress.getByName(address).getAddress();
                return parsed.length == 16 ? parsed : null;
            } catch (UnknownHostException e) {
                return null;
            }
        }
        return null;
    }

    public IpAddress getSubnetAddress(int prefixLength) {
        byte[] subnet = bytes.clone();
        for (int bit = prefixLength; bit < subnet.length * 8; bit++) {
            subnet[bit / 8] &= (byte) ~(0x80 >> (bit % 8));
        }
        return new IpAddress(subnet);
    }

    public void validateIpAddrWithinSubnet(int prefixLength, IpAddress subnet, String moType) throws MoAccessException {
        if (bytes.length != subnet.bytes.length
                || !getSubnetAddress(prefixLength).toString().equals(subnet.getSubnetAddress(prefixLength).toString())) {
            throw new IllegalAttributeValueException(this + " is not within " + subnet + "/" + prefixLength, moType);
        }
    }

    @Override
    public String toString() {
        try {
            return InetAddress.getByAddress(bytes).getHostAddress();
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }
}
