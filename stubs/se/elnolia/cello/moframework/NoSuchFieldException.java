/* Stand-in for the node platform: the struct has no such member. */
package se.elnolia.cello.moframework;

public class NoSuchFieldException extends MoAccessException {
    public NoSuchFieldException(String field) {
        super("no struct member " + field);
    }
}
