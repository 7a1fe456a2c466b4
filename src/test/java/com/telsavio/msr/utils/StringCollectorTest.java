/*
 * Checks that StringCollector joins fragments into a line ending in a newline. Each line is handed
 * to the configured callback together with the flag set by collect.
 */
package com.telsavio.msr.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StringCollectorTest {
    private final List<String> lines = new ArrayList<>();

    @Test
    public void assemblesAReplyLineFromFragmentsAndHandsItOnWithItsFlag() {
        // The callback records "flag:line". A line that comes with no flag shows as -1.
        StringCollector.config((flag, line) -> lines.add(flag + ":" + line));
        StringCollector.collect(StringCollector.RAC);
        StringCollector.add("12");
        StringCollector.add("345\n");
        // the flag is spent: the next line comes without it, and a one-character line is held back
        StringCollector.add("V\n");
        StringCollector.add("1.2\n");
        assertEquals("[1:12345, -1:V1.2]", lines.toString());
    }
}
