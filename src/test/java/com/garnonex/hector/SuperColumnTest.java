/*
 * Checks the super-column calls of HectorWrapper on test_super. Super columns are written one
 * sub-column at a time by superColumns(), and values carry the loop index, so a[i] and b[i] can be
 * predicted for any name. Each test uses its own row key, and the paging test reuses PagingTest's
 * helpers to check getPagingSCF_New.
 */
package com.garnonex.hector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garnonex.entity.Paging;

public class SuperColumnTest {
    private static final String SCF = "test_super";
    /**
     * Super column family from the test schema.
     */
    private static HectorWrapper hector;

    @BeforeClass
    public static void connect() throws Exception {
        hector = EmbeddedCassandra.testKeyspace();
    }

    /** Writes super columns prefix00000 onwards, each with the sub-columns a and b. */
    private static void superColumns(String row, String prefix, int count) {
        // For i = 7 this writes super column prefix00007 with a=a7 and b=b7.
        for (int i = 0; i < count; i++) {
            String name = String.format("%s%05d", prefix, i);
            hector.addHColumnSCF(SCF, row, name, "a", "a" + i);
            hector.addHColumnSCF(SCF, row, name, "b", "b" + i);
        }
    }

    /**
     * A HashMap serves as the expected value because map equality ignores order.
     */
    private static Map<String, String> subColumns(String a, String b) {
        Map<String, String> columns = new HashMap<String, String>();
        columns.put("a", a);
        columns.put("b", b);
        return columns;
    }

    @Test
    public void writeAndReadOneSubColumn() {
        assertTrue(hector.addHColumnSCF(SCF, "one", "sc", "a", "1"));
        assertTrue(hector.addHColumnSCF(SCF, "one", "sc", "b", "2"));
        // Writing a again replaces 1 with 3; b keeps 2.
        assertTrue(hector.addHColumnSCF(SCF, "one", "sc", "a", "3"));
        assertEquals("3", hector.getHColumnSCF(SCF, "one", "sc", "a"));
        assertEquals("2", hector.getHColumnSCF(SCF, "one", "sc", "b"));
        assertNull(hector.getHColumnSCF(SCF, "one", "sc", "c"));
        // A missing sub-column and a missing super column both read as null.
        assertNull(hector.getHColumnSCF(SCF, "one", "other", "a"));
    }

    @Test
    public void readOneSuperColumn() {
        superColumns("single", "s", 2);
        // The result maps the super column's name to its sub-columns, so it has one entry.
        Map<String, Map<String, String>> superColumn = hector.getHSuperColumn(SCF, "single", "s00001");
        assertEquals(1, superColumn.size());
        assertEquals(subColumns("a1", "b1"), superColumn.get("s00001"));
        assertNull(hector.getHSuperColumn(SCF, "single", "missing"));
    }

    @Test
    public void wideRangeIsReadCountedAndCleared() {
        // 10005 super columns: more than the 10001 that one slice of these loops takes.
        superColumns("wide", "w", 10005);
        // Empty start and end names read every super column in the row.
        Map<String, Map<String, String>> all = hector.getHSuperColumns(SCF, "wide", "", "");
        assertEquals(10005, all.size());
        assertEquals(subColumns("a10004", "b10004"), all.get("w10004"));
        assertEquals(10005, hector.countHSuperColumn(SCF, "wide", "", ""));
        // Both ends are included: w00002 to w00004 counts 3.
        assertEquals(3, hector.countHSuperColumn(SCF, "wide", "w00002", "w00004"));

        // The clear returns how many super columns it removed.
        assertEquals(10005, hector.clearSCF(SCF, "wide", "", ""));
        assertEquals(0, hector.countHSuperColumn(SCF, "wide", "", ""));
        assertTrue(hector.getHSuperColumns(SCF, "wide", "", "").isEmpty());
    }

    @Test
    public void rangeWithOrderAndLimitAndByName() {
        superColumns("limited", "l", 4);
        // Reversed with a limit of 2 takes the last two, listed in ascending order.
        Map<String, Map<String, String>> last = hector.getHSuperColumns(SCF, "limited", "", "", true, 2);
        assertEquals(Arrays.asList("l00002", "l00003"), Arrays.asList(last.keySet().toArray()));
        assertEquals(subColumns("a3", "b3"), last.get("l00003"));
        // Unlike column ranges, an empty super-column range gives null, not an empty map.
        assertNull(hector.getHSuperColumns(SCF, "limited", "m", "", false, 2));

        // Reading by name skips x, which does not exist, rather than adding an empty entry.
        Map<String, Map<String, String>> named = hector.getHSuperColumns(SCF, "limited", Arrays.asList("l00001", "x"));
        assertEquals(Arrays.asList("l00001"), Arrays.asList(named.keySet().toArray()));
        assertEquals(subColumns("a1", "b1"), named.get("l00001"));
    }

    @Test
    public void removeSuperColumnAndSubColumn() {
        superColumns("removed", "r", 2);
        assertTrue(hector.removeHSuperColumn(SCF, "removed", "r00000"));
        assertTrue(hector.removeHColumnSCF(SCF, "removed", "r00001", "a"));
        assertNull(hector.getHSuperColumn(SCF, "removed", "r00000"));
        Map<String, String> left = new HashMap<String, String>();
        left.put("b", "b1");
        // Removing sub-column a leaves r00001 holding only b.
        assertEquals(left, hector.getHSuperColumn(SCF, "removed", "r00001").get("r00001"));
    }

    @Test
    public void clearOnlyTheRange() {
        superColumns("partClear", "c", 4);
        // Only c00001 and c00002, both ends included, are cleared.
        assertEquals(2, hector.clearSCF(SCF, "partClear", "c00001", "c00002"));
        assertEquals(Arrays.asList("c00000", "c00003"),
                Arrays.asList(hector.getHSuperColumns(SCF, "partClear", "", "").keySet().toArray()));
    }

    @Test
    public void pagingHoldsOnlyTheCurrentPage() {
        // 25 super columns p00000 to p00024: five pages of five.
        superColumns("paging", "p", 25);
        // Same arguments as getPagingCF; the page's super columns come back in getData, keyed in
        // page order.
        Paging forward = hector.getPagingSCF_New(SCF, "paging", 2, 5, 3, "", "", false, 1000);
        PagingTest.assertPages(forward, 3, 2, 1, 3, "p00005");
        assertEquals(PagingTest.keys(5, 5), new ArrayList<String>(forward.getData().keySet()));
        assertEquals(subColumns("a7", "b7"), forward.getData().get("p00007"));

        // As with column paging, reversed page 2 begins at p00019 but its keys come back
        // ascending.
        Paging reversed = hector.getPagingSCF_New(SCF, "paging", 2, 5, 3, "", "", true, 1000);
        PagingTest.assertPages(reversed, 3, 2, 1, 3, "p00019");
        assertEquals(PagingTest.keys(15, 5), new ArrayList<String>(reversed.getData().keySet()));

        Paging pastTheEnd = hector.getPagingSCF_New(SCF, "paging", 10, 5, 3, "", "", false, 1000);
        PagingTest.assertPages(pastTheEnd, 5, 5, 3, 5, "p00020");
        assertEquals(PagingTest.keys(20, 5), new ArrayList<String>(pastTheEnd.getData().keySet()));
    }
}
