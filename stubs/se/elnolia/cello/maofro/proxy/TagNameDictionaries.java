/* Stand-in for the node platform: builds a tag name dictionary from an MO's bundle. */
package se.elnolia.cello.maofro.proxy;

import java.util.ResourceBundle;

public class TagNameDictionaries {
    public static TagNameDictionary create(ResourceBundle bundle) {
        return new TagNameDictionary(bundle.keySet());
    }
}
