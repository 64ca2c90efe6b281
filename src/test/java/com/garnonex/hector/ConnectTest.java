/*
 * Connects to the embedded node in the shipped keyspace cloud_logging_prod, writes and reads back
 * one column, then shuts down. A second test expects connect to throw a RuntimeException when the
 * host is empty.
 */
package com.garnonex.hector;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConnectTest {

    @BeforeClass
    public static void startCassandra() throws Exception {
        // Only starts the node: these tests build their own wrapper for the shipped keyspace
        // instead of using the test keyspace.
        EmbeddedCassandra.start();
    }

    @Test
    public void connectWriteReadShutdown() throws Exception {
        HectorWrapper hector = new HectorWrapper(EmbeddedCassandra.HOST, "connect.test.cluster", "cloud_logging_prod");
        hector.connect();
        // Row key and column name follow the data_log style of a ':'-prefixed row and a numeric
        // column name.
        hector.addHColumnToCF("data_log", ":connect", "1483228800000", "42");
        assertEquals("42", hector.getHColumnCF("data_log", ":connect", "1483228800000"));
        hector.shutdown();
    }

    @Test(expected = RuntimeException.class)
    public void connectWithEmptyHostThrows() throws Exception {
        new HectorWrapper("", "connect.test.cluster", "cloud_logging_prod").connect();
    }
}
