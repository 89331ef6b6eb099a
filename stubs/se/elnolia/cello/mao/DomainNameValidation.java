/* Stand-in for the node platform: checks domain names: dot-separated labels of letters,
 * digits and inner hyphens, at most 63 characters a label and 253 in all, the last one not all
 * digits. */
package se.elnolia.cello.mao;

public class DomainNameValidation {
    public static void validateForFQDN(String name) throws DomainNameFormatException {
        String label = "[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?";
        if (name.length() > 253 || !name.matches("(" + label + "\\.)*" + label + "\\.?")
                || name.replaceAll("\\.$", "").replaceAll(".*\\.", "").matches("\\d+")) {
            throw new DomainNameFormatException(name);
        }
    }
}
