/* Stand-in for the node platform: an indication carries a parameter the dictionary does
 * not hold. */
package se.elnolia.cello.maofro.proxy;

import se.elnolia.cello.moframework.MoAccessException;

public class TagNameDictionaryException extends MoAccessException {
    public TagNameDictionaryException(String name) {
        super("no tag for parameter " + name);
    }
}
