/*
 * Runs SampleData.main against the embedded node and reads back the data_log rows of eight
 * addresses from two keyspaces. For each row it checks the expected column count and that every
 * column in cloud_logging_prod appears in ems_web_prod_ktp under a key shifted down by 25200000,
 * holding the same value.
 */
package com.garnonex.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import com.garnonex.hector.EmbeddedCassandra;
import com.garnonex.hector.HectorWrapper;

public class SampleDataTest {

    @Test
    public void fillsServerAAndCopiesItToServerBShifted() throws Exception {
        // The node must be up before SampleData runs, since this test does not use testKeyspace().
        EmbeddedCassandra.start();
        System.setProperty("hostAndPort", EmbeddedCassandra.HOST);
        SampleData.main(new String[0]);

        HectorWrapper a = new HectorWrapper(EmbeddedCassandra.HOST, "sample.test.cluster", "cloud_logging_prod");
        a.connect();
        HectorWrapper b = new HectorWrapper(EmbeddedCassandra.HOST, "sample.test.cluster", "ems_web_prod_ktp");
        b.connect();
        // Each address is stored under the row key ':' followed by the address.
        for (String address : Arrays.asList("2008", "200C", "2010", "2030", "2070", "2074", "2080", "2090")) {
            Map<String, String> inA = a.getHColumnsCF("data_log", ":" + address, "", "");
            Map<String, String> inB = b.getHColumnsCF("data_log", ":" + address, "", "");
            // One column a minute from 2017-01-01 00:00:00 to 2017-03-16 14:30:00, both included.
            assertEquals(107431, inA.size());
            assertEquals(inA.size(), inB.size());
            for (Map.Entry<String, String> column : inA.entrySet()) {
                // Column names are numbers, so the shift is done on a long and turned back into a
                // string: key 1483228800000 in a maps to 1483203600000 in b.
                assertEquals(column.getValue(), inB.get((Long.parseLong(column.getKey()) - 25200000L) + ""));
            }
            if (address.equals("2008")) {
                // 1483203600000 is 1483228800000 minus 25200000, and it is expected as b's first
                // key.
                assertEquals("1483203600000", inB.keySet().iterator().next());
            }
        }
    }
}
