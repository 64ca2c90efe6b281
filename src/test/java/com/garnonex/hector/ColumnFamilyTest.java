/*
 * Tests the single-column and column-range calls of HectorWrapper on the column family
 * test_columns in the embedded node's test keyspace. One connection is opened once for the class
 * and data is never cleared, so each test writes under its own row key to avoid seeing another
 * test's columns. Column names come from columns(), and the range, order and count assertions rely
 * on its padding.
 */
package com.garnonex.hector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

public class ColumnFamilyTest {
    /**
     * Column family the test schema defines for these tests; PagingTest uses it as well.
     */
    private static final String CF = "test_columns";
    private static HectorWrapper hector;

    @BeforeClass
    public static void connect() throws Exception {
        hector = EmbeddedCassandra.testKeyspace();
    }

    /**
     * Builds count columns named prefix plus a five-digit number, so string order matches numeric
     * order; columns("b", 3) gives b00000=v0, b00001=v1, b00002=v2. A TreeMap keeps them sorted,
     * and map equality compares entries, so the result can be compared with a map read back.
     */
    static Map<String, String> columns(String prefix, int count) {
        Map<String, String> columns = new TreeMap<String, String>();
        for (int i = 0; i < count; i++) {
            columns.put(String.format("%s%05d", prefix, i), "v" + i);
        }
        return columns;
    }

    @Test
    public void consistencyLevelsComeFromTheSettings() throws Exception {
        // Writes the row at the default level first, so the row already exists when the TWO
        // wrapper reads it.
        hector.addHColumnToCF(CF, "consistency", "a", "1");
        // One node holds one replica, so a level of TWO cannot be met, in any spelling.
        HectorWrapper two = new HectorWrapper(EmbeddedCassandra.HOST, "consistency.test.cluster", EmbeddedCassandra.TEST_KEYSPACE);
        two.setConsistencyLevelRead("Two");
        two.setConsistencyLevelWrite("tWO");
        two.connect();
        // The unmet level is expected to show up as false from the write, not as an exception.
        assertFalse(two.addHColumnToCF(CF, "consistency", "b", "2"));
        // The row holds column a, so false here shows the read itself could not be served at TWO.
        assertFalse(two.isRowExisted(CF, "consistency"));

        HectorWrapper unknown = new HectorWrapper(EmbeddedCassandra.HOST, "consistency.test.cluster", EmbeddedCassandra.TEST_KEYSPACE);
        unknown.setConsistencyLevelRead("no such level");
        unknown.setConsistencyLevelWrite(null);
        unknown.connect();
        // An unknown level name and a null level still leave a wrapper that writes and reads on
        // one node.
        assertTrue(unknown.addHColumnToCF(CF, "consistency", "c", "3"));
        assertEquals("3", unknown.getHColumnCF(CF, "consistency", "c"));
    }

    @Test
    public void writeAndReadOneColumn() {
        assertTrue(hector.addHColumnToCF(CF, "single", "name", "value"));
        assertEquals("value", hector.getHColumnCF(CF, "single", "name"));
        assertTrue(hector.isColumnExisted(CF, "single", "name"));
        // A missing column reads as null, not as an empty string.
        assertNull(hector.getHColumnCF(CF, "single", "absent"));
        assertFalse(hector.isColumnExisted(CF, "single", "absent"));
        assertTrue(hector.removeHColumnCF(CF, "single", "name"));
        assertNull(hector.getHColumnCF(CF, "single", "name"));
    }

    @Test
    public void writeColumnsInOneBatch() {
        assertTrue(hector.addHColumnsToCF(CF, "batch", columns("b", 3)));
        // Empty start and end names read the whole row.
        assertEquals(columns("b", 3), hector.getHColumnsCF(CF, "batch", "", ""));
    }

    @Test
    public void timestampIsTheColumnClock() {
        // The column clock is passed in directly; the last argument sits where the TTL tests pass
        // a TTL.
        assertTrue(hector.addHColumnToCF(CF, "clock", "one", "newer", 2000, -1));
        assertTrue(hector.addHColumnToCF(CF, "clock", "one", "older", 1000, -1));
        // The write with clock 1000 came second but loses to clock 2000, so the value stays
        // "newer".
        assertEquals("newer", hector.getHColumnCF(CF, "clock", "one"));

        Map<String, String> older = new TreeMap<String, String>();
        older.put("many", "older");
        Map<String, String> newer = new TreeMap<String, String>();
        newer.put("many", "newer");
        assertTrue(hector.addHColumnsToCF(CF, "clock", newer, 2000, -1));
        assertTrue(hector.addHColumnsToCF(CF, "clock", older, 1000, -1));
        assertEquals("newer", hector.getHColumnCF(CF, "clock", "many"));
    }

    @Test
    public void ttlMakesColumnsDisappear() throws Exception {
        Map<String, String> batch = new TreeMap<String, String>();
        batch.put("batch4", "x");
        Map<String, String> batchWithClock = new TreeMap<String, String>();
        batchWithClock.put("batch5", "x");
        // Four of the five columns get a TTL of 1 second, through each write overload that takes
        // one; "kept" has none.
        assertTrue(hector.addHColumnToCF(CF, "ttl", "single5", "x", 1));
        assertTrue(hector.addHColumnToCF(CF, "ttl", "single6", "x", 1000, 1));
        assertTrue(hector.addHColumnsToCF(CF, "ttl", batch, 1));
        assertTrue(hector.addHColumnsToCF(CF, "ttl", batchWithClock, 1000, 1));
        assertTrue(hector.addHColumnToCF(CF, "ttl", "kept", "x"));
        assertEquals(5, hector.countHColumnsCF(CF, "ttl", "", ""));
        // 2.5 seconds leaves a margin past the 1-second TTL before the count is taken.
        Thread.sleep(2500);
        assertEquals(1, hector.countHColumnsCF(CF, "ttl", "", ""));
        assertTrue(hector.isColumnExisted(CF, "ttl", "kept"));
    }

    @Test
    public void wideRangeIsReadCountedAndCleared() {
        // 10005 columns: more than the 10001 that one slice of these loops takes.
        Map<String, String> wide = columns("w", 10005);
        // Map order matches column order, so all 10005 names go in one batch call.
        assertTrue(hector.addHColumnsToCF(CF, "wide", wide));

        assertEquals(wide, hector.getHColumnsCF(CF, "wide", "", ""));
        assertEquals(10005, hector.countHColumnsCF(CF, "wide", "", ""));
        // Both ends of a range are included: w00010 to w00019 counts 10.
        assertEquals(10, hector.countHColumnsCF(CF, "wide", "w00010", "w00019"));
        // "x" sorts after every "w" name, so a range from it finds nothing.
        assertEquals(0, hector.countHColumnsCF(CF, "wide", "x", ""));

        // The clear returns how many columns it removed; a second clear of the emptied row returns
        // 0.
        assertEquals(10005, hector.clearHColumnsCF(CF, "wide", "", ""));
        assertEquals(0, hector.countHColumnsCF(CF, "wide", "", ""));
        assertTrue(hector.getHColumnsCF(CF, "wide", "", "").isEmpty());
        assertEquals(0, hector.clearHColumnsCF(CF, "wide", "", ""));
    }

    @Test
    public void clearOnlyTheRange() {
        hector.addHColumnsToCF(CF, "partClear", columns("c", 6));
        // Only c00001 to c00003, both ends included, are cleared: 3 columns.
        assertEquals(3, hector.clearHColumnsCF(CF, "partClear", "c00001", "c00003"));
        assertEquals(Arrays.asList("c00000", "c00004", "c00005"),
                Arrays.asList(hector.getHColumnsCF(CF, "partClear", "", "").keySet().toArray()));
    }

    @Test
    public void rangeWithOrderAndLimit() {
        hector.addHColumnsToCF(CF, "limited", columns("l", 5));
        // Reversed with a limit of 2 takes the last two columns, yet the returned map lists them
        // in ascending order.
        assertEquals(Arrays.asList("l00003", "l00004"),
                Arrays.asList(hector.getHColumnsCF(CF, "limited", "", "", true, 2).keySet().toArray()));
        assertEquals(Arrays.asList("l00001", "l00002"),
                Arrays.asList(hector.getHColumnsCF(CF, "limited", "l00001", "", false, 2).keySet().toArray()));
        // Reversed, the start name is the higher end: from l00003 down to l00001.
        assertEquals(Arrays.asList("l00001", "l00002", "l00003"),
                Arrays.asList(hector.getHColumnsCF(CF, "limited", "l00003", "l00001", true, 10).keySet().toArray()));
        // A range past every name gives an empty map, not null.
        assertTrue(hector.getHColumnsCF(CF, "limited", "m", "", false, 10).isEmpty());
    }

    @Test
    public void namedColumnsWithDefault() {
        hector.addHColumnToCF(CF, "named", "a", "1");
        // With default "-", a requested name that has no column still appears, holding "-".
        Map<String, String> withDefault = hector.getHColumnsCF(CF, "named", Arrays.asList("a", "b"), "-");
        assertEquals("1", withDefault.get("a"));
        assertEquals("-", withDefault.get("b"));
        assertEquals(2, withDefault.size());
        // With a null default, names with no column are left out, so only a remains.
        Map<String, String> withoutDefault = hector.getHColumnsCF(CF, "named", Arrays.asList("a", "b"), null);
        assertEquals(1, withoutDefault.size());
        assertEquals("1", withoutDefault.get("a"));
    }
}
