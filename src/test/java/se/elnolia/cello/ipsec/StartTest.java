/*
 * Runs the example script after a mistyped first line. It checks the start-up output, that the bad
 * line is reported and the script carries on, and that the revision is written before any
 * subscription.
 */
package se.elnolia.cello.ipsec;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startsTheMoppletThenCreatesAndReadsIpSecAndGoesOnPastAMistypedLine() throws Exception {
        String out = Shell.run("creat ManagedElement=1,IpSystem=1\n" + Files.readString(Path.of("stubs/example.mos")));
        for (String done : new String[] {"factory registered: IpSec\n", "factory registered: PeerIpSecProfile\n",
                "alarm definition: IpSec", "PM proxy started: IkePeer se.elnolia.cello.ipsec.ipi_ikepeer",
                "PM proxy started: PeerIpSecTunnel", "revision written: se.elnolia.cello.ipsec.IpSecMgr",
                "subscribed: IPI_IPSECMI_SERVICE_NAME", "subscribed: IPCP_VPNIMI_SERVICE_NAME",
                "error: IllegalArgumentException: unknown command creat", "created ManagedElement=1,IpSystem=1,IpSec=1",
                "IpSecId=\"1\"\nuserLabel=\"example\"\ncertExpirWarnTime=30\nfeatureState=0\n"}) {
            assertTrue(out.contains(done), done + " missing from:\n" + out);
        }
        assertTrue(out.indexOf("revision written") < out.indexOf("subscribed:"), out);
    }
}
