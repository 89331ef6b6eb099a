/* Stand-in for the node platform: the trace log; it writes to standard error. */
package se.elnolia.cello.support.debug;

public class MessageLog {
    public static void info(Class source, String message) {
        System.err.println("INFO " + source.getSimpleName() + ": " + message);
    }

    public static void traceError(Class source, String message) {
        System.err.println("ERROR " + source.getSimpleName() + ": " + message);
    }

    public static void traceError(Class source, String message, Throwable cause) {
        System.err.println("ERROR " + source.getSimpleName() + ": " + message + (cause == null ? "" : " " + cause));
    }
}
