/* Stand-in for the node platform: an MO type's say in what the command log may show. */
package se.elnolia.cello.commandlog.logcontentcontrol;

import se.elnolia.cello.moframework.AttrList;

public interface LogContentInspector {
    /** The values to log in place of the given ones, or null when nothing is hidden. */
    Object[] hideHazardousAttributeValues(AttrList attributes);

    /** The action parameters to log in place of the given ones, or null when nothing is hidden. */
    Object[] hideHazardousActionParameters(String actionName, Object[] parameters);
}
