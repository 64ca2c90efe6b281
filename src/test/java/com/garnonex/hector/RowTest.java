/*
 * Checks the row-level calls of HectorWrapper on test_rows, which are existence, removal,
 * counting, whole-family reads and reads by row key. Before each test the family is cleared and
 * refilled with rows r1, r2 and r3, each with three columns, so every test starts from the same
 * data. A last test checks a lookup by column value in the devices family.
 */
package com.garnonex.hector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class RowTest {
    private static final String CF = "test_rows";
    private static HectorWrapper hector;

    @BeforeClass
    public static void connect() throws Exception {
        hector = EmbeddedCassandra.testKeyspace();
    }

    /**
     * r1 gets r1-00000 to r1-00002 holding v0 to v2, and likewise r2 and r3.
     */
    @Before
    public void threeRowsOfThreeColumns() {
        hector.clearCF(CF);
        for (String row : Arrays.asList("r1", "r2", "r3")) {
            hector.addHColumnsToCF(CF, row, ColumnFamilyTest.columns(row + "-", 3));
        }
    }

    @Test
    public void rowExistsUntilRemoved() {
        assertTrue(hector.isRowExisted(CF, "r1"));
        assertFalse(hector.isRowExisted(CF, "r9"));
        // Removal works from a list of keys or a single key.
        assertTrue(hector.removeRowsCF(CF, Arrays.asList("r1", "r2")));
        assertTrue(hector.removeRowsCF(CF, "r3"));
        assertFalse(hector.isRowExisted(CF, "r1"));
        assertFalse(hector.isRowExisted(CF, "r2"));
        assertFalse(hector.isRowExisted(CF, "r3"));
    }

    @Test
    public void countCountsOnlyRowsWithLiveColumns() {
        assertEquals(3, hector.countCF(CF));
        hector.removeRowsCF(CF, "r2");
        hector.clearHColumnsCF(CF, "r3", "", "");
        // r2 is removed and r3 keeps its key with no columns; neither is counted, leaving only r1.
        assertEquals(1, hector.countCF(CF));
    }

    @Test
    public void allRowsWithCappedColumns() {
        hector.removeRowsCF(CF, "r2");
        // The 2 caps the columns per row; the removed r2 is not returned at all.
        Map<String, Map<String, String>> rows = hector.getAllRowsCF(CF, 2);
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList("r1-00000", "r1-00001"), Arrays.asList(rows.get("r1").keySet().toArray()));
        assertEquals(2, rows.get("r3").size());
    }

    @Test
    public void clearRemovesEveryRow() {
        hector.clearCF(CF);
        assertEquals(0, hector.countCF(CF));
        assertTrue(hector.getAllRowsCF(CF, 10).isEmpty());
    }

    @Test
    public void rowsByKey() {
        // Rows come back in the order asked, each capped at its first two columns.
        Map<String, Map<String, String>> capped = hector.getRowsCF(CF, Arrays.asList("r1", "r3"), 2);
        assertEquals(Arrays.asList("r1", "r3"), Arrays.asList(capped.keySet().toArray()));
        assertEquals(Arrays.asList("r3-00000", "r3-00001"), Arrays.asList(capped.get("r3").keySet().toArray()));

        // Row r9 does not exist, yet it is returned with the default for both requested names.
        Map<String, Map<String, String>> named = hector.getRowsCF(CF, Arrays.asList("r1", "r9"), Arrays.asList("r1-00002", "x"), "-");
        assertEquals("v2", named.get("r1").get("r1-00002"));
        assertEquals("-", named.get("r1").get("x"));
        assertEquals(2, named.get("r9").size());
        assertEquals("-", named.get("r9").get("r1-00002"));

        // With a null default, the missing name x is dropped, leaving one column.
        Map<String, Map<String, String>> noDefault = hector.getRowsCF(CF, Arrays.asList("r1"), Arrays.asList("r1-00002", "x"), null);
        assertEquals(1, noDefault.get("r1").size());
    }

    @Test
    public void rowFoundByIndexedColumnValue() {
        hector.addHColumnToCF("devices", "device-1", "status", "attached");
        hector.addHColumnToCF("devices", "device-2", "status", "locked");
        // A value that one row holds is found and a value no row holds is not.
        assertTrue(hector.isColumnValueExisted("devices", "status", "locked"));
        assertFalse(hector.isColumnValueExisted("devices", "status", "registered"));
    }
}
