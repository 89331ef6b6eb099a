/*
 * Runs a command script through MoShell's main in its own class loader and captures everything it
 * prints. assertPrinted then checks that the expected pieces occur in that output in order. SETUP
 * is the common start of every script: IpSystem, a plug-in unit with an IpInterface,
 * IpAccessHostEt=1 on that interface, and IpSec=1.
 */
package se.elnolia.cello.ipsec;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import se.elnolia.cello.moframework.MoShell;

/**
 * Runs the runner on a command script as README's start command does, on a node of its own: a new
 * class loader gives every run a fresh platform stand-in. Returns what it printed.
 */
final class Shell {
    /**
     * The empty last element makes the join end in a newline, so callers can append commands
     * straight after it.
     */
    static final String SETUP = String.join("\n",
            "create ManagedElement=1,IpSystem=1",
            "create ManagedElement=1,PlugInUnit=1",
            "create ManagedElement=1,PlugInUnit=1,IpInterface=1",
            "create ManagedElement=1,IpSystem=1,IpAccessHostEt=1 ipAddress=\"10.0.0.1\""
                    + " ipInterfaceMoRef=ManagedElement=1,PlugInUnit=1,IpInterface=1",
            "create ManagedElement=1,IpSystem=1,IpSec=1", "");

    /** Each expected piece is printed, in this order. */
    static void assertPrinted(String out, String... expected) {
        int from = 0;
        for (String piece : expected) {
            // Each search starts just past the previous match, so the pieces must appear in the
            // given order without overlapping. A failure message includes the whole output.
            int at = out.indexOf(piece, from);
            assertTrue(at >= 0, "not printed after the last match: " + piece + "\n---\n" + out);
            from = at + piece.length();
        }
    }

    static String run(String script) throws Exception {
        Path file = Files.createTempFile("commands", ".mos");
        Files.writeString(file, script);
        // The location of MoShell's classes. The loader below reads them again with the platform
        // loader as parent, so the test's own copies of these classes are not reused.
        URL classes = MoShell.class.getProtectionDomain().getCodeSource().getLocation();
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try (URLClassLoader node = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader())) {
            System.setOut(new PrintStream(printed, true));
            // stderr goes into the same buffer, so error lines stay in order with the rest of the
            // output.
            System.setErr(System.out);
            // The cast to Object passes the array as main's single argument instead of spreading
            // it as varargs.
            node.loadClass(MoShell.class.getName()).getMethod("main", String[].class)
                    .invoke(null, (Object) new String[] {file.toString()});
        } finally {
            System.setOut(out);
            System.setErr(err);
            Files.delete(file);
        }
        return printed.toString();
    }
}
