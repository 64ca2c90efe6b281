/*
 * Checks cql_select by writing three users rows, capturing what it prints to System.out and
 * comparing the lines. It expects the method to return null and to print each row whose email is
 * aa, followed by a row count.
 */
package com.garnonex.hector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class CqlTest {
    private static HectorWrapper hector;

    @BeforeClass
    public static void connect() throws Exception {
        hector = EmbeddedCassandra.testKeyspace();
    }

    @Test
    public void selectPrintsTheRowsWithEmailAa() throws Exception {
        // u1 and u2 have email aa and u3 has bb, so two rows match; u2 has no name column.
        hector.addHColumnToCF("users", "u1", "email", "aa");
        hector.addHColumnToCF("users", "u1", "name", "Anna");
        hector.addHColumnToCF("users", "u2", "email", "aa");
        hector.addHColumnToCF("users", "u3", "email", "bb");
        hector.addHColumnToCF("users", "u3", "name", "Bob");

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Output is captured as UTF-8 and decoded the same way below; the finally block restores
        // System.out even when the assertion fails.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            assertNull(hector.cql_select("users", 10));
        } finally {
            System.setOut(out);
        }
        // Each matching row prints its key, then its columns (CQL2 adds KEY), in token order;
        // the row count comes last.
        List<String> lines = Arrays.asList(printed.toString("UTF-8").split("\\R"));
        // 8 lines: 4 for u1, 3 for u2 and the count line.
        assertEquals(8, lines.size());
        // Rows print in token order, not key order, so each block is found by its header line
        // instead of a fixed position.
        int u1 = lines.indexOf("u1:");
        int u2 = lines.indexOf("u2:");
        assertEquals(Arrays.asList("u1:", "KEY : u1", "email : aa", "name : Anna"), lines.subList(u1, u1 + 4));
        assertEquals(Arrays.asList("u2:", "KEY : u2", "email : aa"), lines.subList(u2, u2 + 3));
        assertEquals("2", lines.get(7));
    }
}
