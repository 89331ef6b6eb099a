/*
 * Captures what What.main writes to standard output and checks that it is exactly three
 * identification lines, in order.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class WhatTest {

    @Test
    void printsTheThreeIdentificationLines() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            What.main(new String[0]);
        } finally {
            // Restored in finally so that a failing main cannot leave later tests printing into
            // the buffer.
            System.setOut(out);
        }
        // Splitting on \R accepts any kind of line break.
        assertArrayEquals(new String[] {
                "@(#)/repo/cpp.sub.3/control/ip_tran_dm/ipsec_ma_if ipsec_ma_if jvm",
                "@(#)CXA1104268 R108AX1 2022-04-21 14:21:49 CEST 0a78c577-c792e891-4c5d",
                "@(#)git-rev:04da59200b07adca09587353ebcf1dff391828ca"},
                buffer.toString().split("\\R"));
    }
}
