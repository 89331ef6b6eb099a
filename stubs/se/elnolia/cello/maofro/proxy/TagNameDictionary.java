/* Stand-in for the node platform: the parameter names an MO's bundle holds. */
package se.elnolia.cello.maofro.proxy;

import java.util.Set;

public class TagNameDictionary {
    private final Set<String> names;

    TagNameDictionary(Set<String> names) {
        this.names = names;
    }

    boolean holds(String name) {
        return names.contains(name);
    }
}
