/* Stand-in for the node platform: writes the revision of a management adapter; it
 * prints which adapter it was written for. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.Mopplet;

public class MaRevisionWriter {
    public static void writeRevision(Mopplet mopplet) {
        System.out.println("revision written: " + mopplet.getClass().getName());
    }
}
