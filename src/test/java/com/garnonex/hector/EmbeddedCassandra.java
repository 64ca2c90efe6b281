package com.garnonex.hector;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.apache.cassandra.cli.CliMain;
import org.apache.cassandra.service.EmbeddedCassandraService;

/**
 * Starts one Cassandra node in the test JVM, on 127.0.0.1:9160 with empty data under target/,
 * and loads the shipped schema and the test schema (keyspace hector_test) into it.
 */
public final class EmbeddedCassandra {
    public static final String HOST = "127.0.0.1:9160";
    public static final String TEST_KEYSPACE = "hector_test";
    private static boolean started;

    private EmbeddedCassandra() {
    }

    /**
     * Test classes all call this; the flag means only the first call starts the node and loads the
     * schema.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        File dataDir = new File("target/cassandra");
        if (dataDir.exists()) {
            try (Stream<java.nio.file.Path> paths = Files.walk(dataDir.toPath())) {
                // Reverse order deletes entries before their directory, as File.delete fails on a
                // non-empty directory.
                paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        // Has to be set before the service starts, and it takes a URI, not a plain path.
        System.setProperty("cassandra.config", new File("src/test/resources/cassandra.yaml").toURI().toString());
        new EmbeddedCassandraService().start();
        // The schema is loaded through the CLI over port 9160, so the node must be running first.
        loadSchema("src/main/resources/schema.cli");
        loadSchema("src/test/resources/test-schema.cli");
        // Set only after both schemas load, so a failed start is tried again by the next call.
        started = true;
    }

    /** Starts the node if needed, and returns a wrapper connected to the test keyspace. */
    public static HectorWrapper testKeyspace() throws Exception {
        start();
        HectorWrapper hector = new HectorWrapper(HOST, "test.cluster", TEST_KEYSPACE);
        hector.connect();
        return hector;
    }

    private static void loadSchema(String file) throws IOException {
        CliMain.main(new String[] {"-h", "127.0.0.1", "-p", "9160", "-f", file});
    }
}
