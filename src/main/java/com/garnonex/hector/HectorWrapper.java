/*
 * Wraps the Hector client so callers read and write one Cassandra keyspace through string-typed
 * calls that return booleans, nested String maps, counts or Paging objects instead of Hector
 * result types. Settings come from a constructor or the setters; connect() turns them into a
 * cluster and a keyspace with default read and write consistency, and every query and mutation
 * then runs against that keyspace, so connect() must come first and shutdown() closes the pool.
 * Scans over whole rows or ranges fetch 10001 items per request, and the last item becomes the
 * inclusive start of the next request. Failures are logged and mostly reported as false, null, 0
 * or -1 rather than thrown.
 */
package com.garnonex.hector;

import com.garnonex.entity.Paging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.prettyprint.cassandra.connection.RoundRobinBalancingPolicy;
import me.prettyprint.cassandra.model.ConfigurableConsistencyLevel;
import me.prettyprint.cassandra.model.CqlQuery;
import me.prettyprint.cassandra.model.CqlRows;
import me.prettyprint.cassandra.serializers.IntegerSerializer;
import me.prettyprint.cassandra.serializers.LongSerializer;
import me.prettyprint.cassandra.serializers.StringSerializer;
import me.prettyprint.cassandra.service.CassandraHostConfigurator;
import me.prettyprint.hector.api.Cluster;
import me.prettyprint.hector.api.HConsistencyLevel;
import me.prettyprint.hector.api.Keyspace;
import me.prettyprint.hector.api.beans.ColumnSlice;
import me.prettyprint.hector.api.beans.HColumn;
import me.prettyprint.hector.api.beans.HSuperColumn;
import me.prettyprint.hector.api.beans.OrderedRows;
import me.prettyprint.hector.api.beans.Row;
import me.prettyprint.hector.api.beans.Rows;
import me.prettyprint.hector.api.beans.SuperSlice;
import me.prettyprint.hector.api.factory.HFactory;
import me.prettyprint.hector.api.mutation.Mutator;
import me.prettyprint.hector.api.query.ColumnQuery;
import me.prettyprint.hector.api.query.MultigetSliceQuery;
import me.prettyprint.hector.api.query.QueryResult;
import me.prettyprint.hector.api.query.RangeSlicesQuery;
import me.prettyprint.hector.api.query.SliceQuery;
import me.prettyprint.hector.api.query.SubColumnQuery;
import me.prettyprint.hector.api.query.SuperColumnQuery;
import me.prettyprint.hector.api.query.SuperSliceQuery;

import org.apache.log4j.Logger;

/**
 * Wrapper for Hector library
 *
 */
public class HectorWrapper implements IHectorWrapper {
    
    /**
     * Every catch block in the class writes the formatted stack trace from
     * convertExceptionToString through this logger.
     */
    private static final Logger log = Logger.getLogger(HectorWrapper.class);
    /**
     * Serializers passed to every Hector factory call below, so row keys, column names and values
     * are all handled as strings; the field is public and not final, so reassigning it changes the
     * serializer for all later calls.
     */
    public static StringSerializer STRING = StringSerializer.get();
    public static LongSerializer LONG = LongSerializer.get();
    public static IntegerSerializer INTEGER = IntegerSerializer.get();
    /**
     * Both stay null until connect() succeeds; the query and mutation methods read keyspace
     * directly, so calling them earlier hands null to HFactory.
     */
    private Cluster cluster;
    private Keyspace keyspace;
    /**
     * Only stored and returned by the getters and setters; the keyspace's default levels come from
     * the consistencyLevelRead and consistencyLevelWrite strings instead.
     */
    private HConsistencyLevel readLevel = HConsistencyLevel.ONE;
    private HConsistencyLevel writeLevel = HConsistencyLevel.ONE;
    private String clusterName;
    private String keyspaceName;
    private String hostAndPort;
    private int maxActive;
    private int thriftSocketTimeout;
    private int maxWaitTimeExhausted;
    /**
     * Parsed by getConsistencyLevel only while connect() builds the keyspace, so changing them
     * afterwards takes effect only after connect() runs again.
     */
    private String consistencyLevelRead = "ONE";
    private String consistencyLevelWrite = "ONE";
    /**
     * Stand for "not given" in the shorter overloads; getHColumn applies a timestamp or ttl only
     * when it is greater than zero, so -1 leaves both unset.
     */
    private final int NOT_ADD_TIMESTAMP = -1;
    private final int NOT_ADD_TTL = -1;

    /**
     * Constructor
     */
    public HectorWrapper() {
    }

    /**
     * Constructor
     *
     * @param hostAndPort
     * @param clusterName
     * @param keyspaceName
     * @param maxActive
     * @param thriftSocketTimeout
     * @param maxWaitTimeExhausted
     */
    public HectorWrapper(String hostAndPort, String clusterName, String keyspaceName, int maxActive, int thriftSocketTimeout, int maxWaitTimeExhausted) {
        // Only stores settings; no connection is opened until connect() is called.
        this.clusterName = clusterName;
        this.keyspaceName = keyspaceName;
        this.hostAndPort = hostAndPort;
        this.maxActive = maxActive;
        this.maxWaitTimeExhausted = maxWaitTimeExhausted;
        this.thriftSocketTimeout = thriftSocketTimeout;
    }

    /**
     * Constructor with default value for maxActive, maxWaitTimeExhausted,
     * thriftSocketTimeout
     *
     * @param hostAndPort
     * @param clusterName
     * @param keyspaceName
     */
    public HectorWrapper(String hostAndPort, String clusterName, String keyspaceName) {
        // Same as the full constructor but fills maxActive with 500, maxWaitTimeExhausted with
        // 3000 and thriftSocketTimeout with 4000.
        this.clusterName = clusterName;
        this.keyspaceName = keyspaceName;
        this.hostAndPort = hostAndPort;
        this.maxActive = 500;
        this.maxWaitTimeExhausted = 3000;
        this.thriftSocketTimeout = 4000;
    }

    /**
     * Initialize Cluster and Keyspace object.
     *
     * @throws Exception
     */
    public void connect() throws Exception {
        // Fails fast for a null or empty connection string, as after the no-argument constructor
        // without setHostAndPort; this exception is thrown before the try block, so it is not
        // logged.
        if (hostAndPort == null || hostAndPort.equals("")) {
            throw new RuntimeException("Error: Cannot create Cluster and Keyspace because host or port is invalid.");
        }
        //Create cluster and keyspace
        try {
            // The cluster has to exist before the keyspace because createKeyspace binds to it; the
            // helpers already log and wrap their own failures, so such an error is logged twice
            // and arrives wrapped in two RuntimeExceptions.
            cluster = createCluster(clusterName);
            keyspace = createKeyspace(cluster, keyspaceName);
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            throw new RuntimeException(ex);
        }
    }

    /**
     * Create cluster. Initialize various parameter
     *
     * @param clusterName cluster name
     * @return cluster
     */
    private Cluster createCluster(String clusterName) {
        Cluster ret = null;
        try {
            // The connection string is handed unchanged to Hector's host configurator, which reads
            // the hosts and ports from it.
            CassandraHostConfigurator cassandraHostConfigurator = new CassandraHostConfigurator(this.hostAndPort);
            // Auto discovery is turned off both at startup and later, so only the hosts named in
            // hostAndPort are used, and requests rotate among them through the round-robin policy
            // set below.
            cassandraHostConfigurator.setAutoDiscoverHosts(false);
            // Pool size, socket timeout and the wait allowed when the pool is exhausted come from
            // the fields filled by the constructors or setters.
            cassandraHostConfigurator.setMaxActive(this.maxActive);
            cassandraHostConfigurator.setCassandraThriftSocketTimeout(this.thriftSocketTimeout);
            cassandraHostConfigurator.setMaxWaitTimeWhenExhausted(this.maxWaitTimeExhausted);
            cassandraHostConfigurator.setRunAutoDiscoveryAtStartup(false);
            cassandraHostConfigurator.setRetryDownedHostsQueueSize(10);
            cassandraHostConfigurator.setLoadBalancingPolicy(new RoundRobinBalancingPolicy());
            cassandraHostConfigurator.setAutoDiscoveryDelayInSeconds(-1);

            // Hector keeps clusters by name, so a second wrapper with the same clusterName is
            // handed the cluster already registered under that name.
            ret = HFactory.getOrCreateCluster(clusterName, cassandraHostConfigurator);
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            throw new RuntimeException(ex);
        }
        return ret;
    }

    /**
     * Create keyspace. Initialize various parameter including read/write
     * consistency level.
     *
     * @param cluster
     * @param keyspaceName
     * @return
     */
    private Keyspace createKeyspace(Cluster cluster, String keyspaceName) {
        Keyspace ret = null;

        try {
            // Unrecognised level strings fall back to ONE inside getConsistencyLevel, so a typo in
            // configuration silently gives consistency ONE.
            ConfigurableConsistencyLevel ccl = new ConfigurableConsistencyLevel();
            ccl.setDefaultReadConsistencyLevel(getConsistencyLevel(consistencyLevelRead));
            ccl.setDefaultWriteConsistencyLevel(getConsistencyLevel(consistencyLevelWrite));

            // The returned keyspace carries the name, the cluster and the consistency policy;
            // every later query and mutator is built from it.
            ret = HFactory.createKeyspace(keyspaceName, cluster, ccl);
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            throw new RuntimeException(ex);
        }

        return ret;
    }

    /**
     * Shutdown cluster
     */
    public void shutdown() throws Exception {

        try {
            // Closes the cluster's connection pool; if connect() never ran, cluster is null and
            // the resulting NullPointerException is logged and rethrown inside a RuntimeException.
            this.cluster.getConnectionManager().shutdown();
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            throw new RuntimeException(ex);
        }
    }

    /**
     * Get read/write consistency level
     *
     * @param level
     * @return
     */
    private HConsistencyLevel getConsistencyLevel(String level) {
        // ONE is the starting value, so it is also the result whenever no branch below matches.
        HConsistencyLevel consistencyLevel = HConsistencyLevel.ONE;

        try {
            // Matching ignores case and tolerates null because the literal is the receiver; for
            // example "quorum" gives QUORUM, while null, "" or any unlisted name reaches the final
            // else and gives ONE.
            if ("ONE".equalsIgnoreCase(level)) {
                consistencyLevel = HConsistencyLevel.ONE;
            } else if ("TWO".equalsIgnoreCase(level)) {
                consistencyLevel = HConsistencyLevel.TWO;
            } else if ("THREE".equalsIgnoreCase(level)) {
                consistencyLevel = HConsistencyLevel.THREE;
            } else if ("QUORUM".equalsIgnoreCase(level)) {
                consistencyLevel = HConsistencyLevel.QUORUM;
            } else if ("ALL".equalsIgnoreCase(level)) {
                consistencyLevel = HConsistencyLevel.ALL;
            } else if ("ANY".equalsIgnoreCase(level)) {
                consistencyLevel = HConsistencyLevel.ANY;
            } else if ("EACH_QUORUM".equalsIgnoreCase(level)) {
                consistencyLevel = HConsistencyLevel.EACH_QUORUM;
            } else if ("LOCAL_QUORUM".equalsIgnoreCase(level)) {
                consistencyLevel = HConsistencyLevel.LOCAL_QUORUM;
            } else {
                consistencyLevel = HConsistencyLevel.ONE;
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }

        return consistencyLevel;
    }

    public HConsistencyLevel getReadLevel() {
        return readLevel;
    }

    public void setReadLevel(HConsistencyLevel readLevel) {
        this.readLevel = readLevel;
    }

    public HConsistencyLevel getWriteLevel() {
        return writeLevel;
    }

    public void setWriteLevel(HConsistencyLevel writeLevel) {
        this.writeLevel = writeLevel;
    }

    public Cluster getCluster() {
        return cluster;
    }

    /**
     * Replacing the cluster here does not rebuild the keyspace, which stays bound to whatever
     * cluster it was created with.
     */
    public void setCluster(Cluster cluster) {
        this.cluster = cluster;
    }

    public Keyspace getKeyspace() {
        return keyspace;
    }

    /**
     * Lets a caller inject a ready keyspace without connect(); every query method then uses it
     * directly.
     */
    public void setKeyspace(Keyspace keyspace) {
        this.keyspace = keyspace;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getKeyspaceName() {
        return keyspaceName;
    }

    public void setKeyspaceName(String keyspaceName) {
        this.keyspaceName = keyspaceName;
    }

    public String getHostAndPort() {
        return hostAndPort;
    }

    public void setHostAndPort(String hostAndPort) {
        this.hostAndPort = hostAndPort;
    }

    public int getMaxActive() {
        return maxActive;
    }

    public void setMaxActive(int maxActive) {
        this.maxActive = maxActive;
    }

    public int getThriftSocketTimeout() {
        return thriftSocketTimeout;
    }

    public String getConsistencyLevelRead() {
        return consistencyLevelRead;
    }

    public void setConsistencyLevelRead(String consistencyLevelRead) {
        this.consistencyLevelRead = consistencyLevelRead;
    }

    public String getConsistencyLevelWrite() {
        return consistencyLevelWrite;
    }

    public void setConsistencyLevelWrite(String consistencyLevelWrite) {
        this.consistencyLevelWrite = consistencyLevelWrite;
    }

    public void setThriftSocketTimeout(int thriftSocketTimeout) {
        this.thriftSocketTimeout = thriftSocketTimeout;
    }

    public int getMaxWaitTimeExhausted() {
        return maxWaitTimeExhausted;
    }

    public void setMaxWaitTimeExhausted(int maxWaitTimeExhausted) {
        this.maxWaitTimeExhausted = maxWaitTimeExhausted;
    }

    /**
     * Convert a exception`s StackTraceElement[] to String.
     *
     * @param e
     * @return
     */
    public String convertExceptionToString(Exception e) {
        // Only this exception's own frames are written, one per line after its toString(); causes
        // are not followed, so a wrapped exception shows just the wrapper's frames.
        StackTraceElement traces[] = e.getStackTrace();
        StringBuilder message = new StringBuilder();
        message.append(e.toString() + "\n");
        for (StackTraceElement element : traces) {
            message.append(element).append("\n");
        }
        return message.toString();
    }

    /**
     * Convert a List of HColumn to a Map. The returned map is sorted.
     *
     * @param hColumns
     * @param returnedMap
     * @return
     */
    public Map<String, String> convertHColumnsListToMap(List<HColumn<String, String>> hColumns, Map<String, String> returnedMap) {
        // A map passed in is filled in place and returned, while null produces a new sorted
        // TreeMap; when two columns share a name the later one wins.
        if (returnedMap == null) {
            returnedMap = new TreeMap<String, String>();
        }
        for (HColumn<String, String> hColumn : hColumns) {
            returnedMap.put(hColumn.getName(), hColumn.getValue());
        }
        return returnedMap;
    }

    /**
     * convert rows to Map. The row key is used as key of first level map. The
     * returned map is sorted.
     *
     * @return
     */
    public Map<String, Map<String, String>> convertRowsToMap(Rows<String, String, String> orderedRows, Map<String, Map<String, String>> returnedMap) {
        // Each row becomes its own TreeMap of column name to value, so a row with no columns still
        // appears with an empty inner map, and a repeated row key replaces the earlier entry.
        if (returnedMap == null) {
            returnedMap = new TreeMap<String, Map<String, String>>();
        }
        for (Iterator iterator = orderedRows.iterator(); iterator.hasNext();) {
            Row<String, String, String> row = (Row<String, String, String>) iterator.next();
            returnedMap.put(row.getKey(), convertHColumnsListToMap(row.getColumnSlice().getColumns(), new TreeMap<String, String>()));
        }
        return returnedMap;
    }

    /**
     * Convert a List of HSuperColumn to a Map. The returned map is sorted.
     *
     * @param hscl
     * @param returnedMap
     * @return
     */
    public Map<String, Map<String, String>> convertHSuperColumnListToMap(List<HSuperColumn<String, String, String>> hscl, Map<String, Map<String, String>> returnedMap) {
        // Inner maps here are HashMaps, so sub-column order is not sorted; the outer order depends
        // only on the map the caller passes, and null gives a TreeMap.
        if (returnedMap == null) {
            returnedMap = new TreeMap<String, Map<String, String>>();
        }
        for (HSuperColumn<String, String, String> hSuperColumn : hscl) {
            returnedMap.put(hSuperColumn.getName(), convertHColumnsListToMap(hSuperColumn.getColumns(), new HashMap<String, String>()));
        }
        return returnedMap;
    }

    //**********************START REGION COLUMN FAMILY**********************
    /**
     * Create a HColumn with columnName, value, timestamp and ttl.
     *
     * @param columnName
     * @param value
     * @return
     */
    private HColumn<String, String> getHColumn(String columnName, String value, long timestamp, int ttl) {
        // Only positive values are applied; for example ttl 0 or -1 leaves the column without
        // expiry and timestamp -1 leaves the clock Hector assigns when creating the column.
        HColumn<String, String> hColumn = HFactory.createColumn(columnName, value, STRING, STRING);
        if (ttl > 0) {
            hColumn.setTtl(ttl);
        }
        if (timestamp > 0) {
            hColumn.setClock(timestamp);
        }
        return hColumn;
    }

    @Override
    public boolean addHColumnToCF(String columnFamilyName, String rowkey, String columnName,
            String value, int timestamp, int ttl) {
        // The int timestamp widens to the long parameter of getHColumn; insert sends this single
        // column at once without a separate execute().
        boolean result = false;
        try {
            // Any Hector exception, including one caused by a null keyspace before connect(), is
            // logged and turned into false.
            Mutator<String> mutator = HFactory.createMutator(this.keyspace, STRING);
            mutator.insert(rowkey, columnFamilyName, getHColumn(columnName, value, timestamp, ttl));
            result = true;
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }
        return result;
    }

    @Override
    public boolean addHColumnsToCF(String columnFamilyName, String rowkey,
            Map<String, String> keyValues, int timestamp, int ttl) {

        boolean result = false;
        Mutator<String> mutator;
        try {
            // All columns are queued and sent in the single execute() below, each with the same
            // timestamp and ttl; a null map throws inside the try and yields false.
            mutator = HFactory.createMutator(this.keyspace, STRING);
            for (Map.Entry<String, String> keyValue : keyValues.entrySet()) {
                mutator.addInsertion(rowkey, columnFamilyName, getHColumn(keyValue.getKey(), keyValue.getValue(), timestamp,
                        ttl));
            }
            mutator.execute();
            result = true;
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }
        return result;
    }

    @Override
    public boolean removeHColumnCF(String columnFamily, String rowkey,
            String columnName) {
        boolean result = false;
        try {
            Mutator<String> mutator = HFactory.createMutator(this.keyspace, STRING);
            // True only means the deletion was sent without an exception, not that the column
            // existed before.
            mutator.addDeletion(rowkey, columnFamily, columnName, STRING);
            mutator.execute();
            result = true;
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }
        return result;
    }

    @Override
    public String getHColumnCF(String columnFamilyName, String rowkey,
            String columnName) {
        String returnedValue = null;
        // No try block here, so Hector exceptions reach the caller; a missing column makes get()
        // return null and the method returns null.
        ColumnQuery<String, String, String> columnQuery = HFactory.createColumnQuery(this.keyspace, STRING, STRING, STRING);
        columnQuery.setColumnFamily(columnFamilyName).setKey(rowkey).setName(columnName);
        HColumn<String, String> hColumn = columnQuery.execute().get();
        if (hColumn != null) {
            returnedValue = hColumn.getValue();
        }
        return returnedValue;
    }

    @Override
    public boolean removeRowsCF(String columnFamily, List<String> rowkeys) {
        boolean result = false;
        try {
            Mutator<String> mutator = HFactory.createMutator(this.keyspace, STRING);
            // Every key in the list is queued and removed by the one execute() below.
            mutator.addDeletion(rowkeys, columnFamily);
            mutator.execute();
            result = true;
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }
        return result;
    }

    @Override
    public boolean removeRowsCF(String columnFamily, String... rowkeys) {
        // Varargs form; clearCF calls it with one key per row.
        return removeRowsCF(columnFamily, Arrays.asList(rowkeys));
    }

    @Override
    public Map<String, String> getHColumnsCF(String columnFamily, String rowKey,
            String startColumnKey, String endColumnKey) {
        // Reads every column between the two names by paging; the TreeMap keeps results sorted by
        // name and absorbs the column that each later page fetches a second time.
        Map<String, String> data = new TreeMap<String, String>();

        SliceQuery<String, String, String> sliceQuery = HFactory.createSliceQuery(keyspace, STRING, STRING, STRING).setColumnFamily(columnFamily).setKey(rowKey);
        ColumnSlice<String, String> result;
        int itemPerPage = 10000; //export only 10000 items per page
        // The extra 10001st column shows whether more exist and becomes the inclusive start of the
        // next request.
        int itemPerPageForNext = itemPerPage + 1; //check next of last item in each page
        int columnsSize;
        List<HColumn<String, String>> hColumns;
        try {
            while (true) {
                columnsSize = 0;
                // Start and end are inclusive, so from the second request on the first column
                // returned equals the previous last one and its put simply overwrites the same
                // entry.
                sliceQuery.setRange(startColumnKey, endColumnKey, false, itemPerPageForNext);
                result = sliceQuery.execute().get();
                hColumns = result.getColumns();
                columnsSize = hColumns.size(); //column size of one slice
                if (columnsSize <= 0) {
                    break;
                }
                for (HColumn<String, String> hColumn : hColumns) {
                    data.put(hColumn.getName(), hColumn.getValue());
                }
                // A short page means the range is exhausted; for 25000 columns the requests return
                // 10001, 10001 and 5000 columns, the last two each starting with the previous last
                // column, giving 25000 distinct entries.
                if (columnsSize != itemPerPageForNext) {
                    break;
                }
                startColumnKey = hColumns.get(columnsSize-1).getName();
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            // Any failure discards the columns gathered so far and returns null, which callers can
            // tell apart from an empty map meaning no columns.
            data = null;
        }

        return data;
    }

    @Override
    public Map<String, String> getHColumnsCF(String columnFamily, String rowKey, String startColumnKey, String endColumnKey, boolean isReversed, int limit) {
        // The limit goes straight to Hector, but the TreeMap re-sorts names ascending, so with
        // isReversed the map holds the last limit columns of the range in ascending order, not
        // reversed.
        Map<String, String> data = new TreeMap<String, String>();
        try {
            ColumnSlice<String, String> result = HFactory.createSliceQuery(keyspace, STRING, STRING, STRING).setColumnFamily(columnFamily).setKey(rowKey).setRange(startColumnKey, endColumnKey, isReversed, limit).execute().get();
            List<HColumn<String, String>> hColumns = result.getColumns();
            if (hColumns.size() > 0) {
                data = convertHColumnsListToMap(hColumns, new TreeMap<String, String>());
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            data = null;
        }
        return data;
    }

    @Override
    public Map<String, String> getHColumnsCF(String columnFamily, String rowKey, List<String> columnNames, String defaultValue) {
        // Only the listed names are fetched; names with no stored column are simply absent from
        // the slice.
        Map<String, String> data = new TreeMap<String, String>();
        try {
            SliceQuery<String, String, String> sliceQuery = HFactory.createSliceQuery(keyspace, STRING, STRING, STRING).setColumnFamily(columnFamily).setKey(rowKey);
            sliceQuery.setColumnNames(columnNames.toArray(new String[columnNames.size()]));
            ColumnSlice<String, String> result = sliceQuery.execute().get();
            List<HColumn<String, String>> hColumns = result.getColumns();
            if (hColumns.size() > 0) {
                convertHColumnsListToMap(hColumns, data);
            }
            // Fills each missing name with defaultValue; for example names [a, b] with only a
            // stored and default "0" give {a=value, b=0}, while a null default leaves b out.
            if (defaultValue != null) {
                for (String column : columnNames) {
                    if (!data.containsKey(column)) {
                        data.put(column, defaultValue);
                    }
                }
            }
        } catch (Exception ex) {
            // Unlike most getters the map is not reset to null here, so after a failure the caller
            // gets whatever was filled before the error, possibly an empty map.
            log.error(convertExceptionToString(ex));
            
        }

        return data;
    }

    @Override
    public boolean isRowExisted(String columnFamily, String rowKey) {
        boolean result = false;
        try {
            SliceQuery<String, String, String> sliceQuery = HFactory.createSliceQuery(keyspace, STRING, STRING, STRING).setColumnFamily(columnFamily).setKey(rowKey);
            // Fetching at most one column is enough to decide; a row that returns no columns is
            // reported as not existing.
            sliceQuery.setRange(null, null, false, 1);
            result = sliceQuery.execute().get().getColumns().size() > 0;
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }
        return result;
    }

    @Override
    public boolean isColumnValueExisted(String columnFamily, String columnName, String columnValue) {
        boolean result = false;

        try {
            RangeSlicesQuery<String, String, String> rangeSlicesQuery = HFactory.createRangeSlicesQuery(keyspace, STRING, STRING, STRING);
            rangeSlicesQuery.setColumnFamily(columnFamily);
            // Null start and end keys scan from the first row; only the named column is returned,
            // and the equality expression filters rows on its value.
            rangeSlicesQuery.setKeys(null, null);
            rangeSlicesQuery.setColumnNames(new String[]{columnName});
            rangeSlicesQuery.addEqualsExpression(columnName, columnValue);
            QueryResult<OrderedRows<String, String, String>> queryResult = rangeSlicesQuery.execute();

            // True as soon as the query returns at least one matching row.
            result = queryResult.get().getCount() > 0;
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }
        return result;
    }

    @Override
    public int countHColumnsCF(String columnFamily, String rowKey, String startColumnKey, String endColumnKey) {
        // Counts columns in the range with the same 10001-column pages as the column reader above.
        int hColumnsCount = 0;

        SliceQuery<String, String, String> sliceQuery = HFactory.createSliceQuery(keyspace, STRING, STRING, STRING).setColumnFamily(columnFamily).setKey(rowKey);
        ColumnSlice<String, String> result;
        List<HColumn<String, String>> hColumns;
        int itemPerPage = 10000;
        int itemPerPageForNext = itemPerPage + 1;
        int columnsSize;
        try {
            while (true) {
                columnsSize = 0;
                sliceQuery.setRange(startColumnKey, endColumnKey, false, itemPerPageForNext);
                result = sliceQuery.execute().get();
                hColumns = result.getColumns();
                columnsSize = hColumns.size();
                if (columnsSize <= 0) {
                    break;
                } else {
                    // Every column returned is added first, including the one repeated at the
                    // start of a later page.
                    hColumnsCount += columnsSize;
                }
                if (columnsSize != itemPerPageForNext) {
                    break;
                }
                // The last column of a full page is counted now and again as the first column of
                // the next page, so one is taken off; for 10005 columns this gives 10001 - 1 + 5 =
                // 10005.
                hColumnsCount--;
                startColumnKey = hColumns.get(columnsSize - 1).getName();
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            // An error reports 0, the same value as an empty range.
            hColumnsCount = 0;
        }
        return hColumnsCount;
    }

    @Override
    public int clearHColumnsCF(String columnFamily, String rowKey, String startColumnKey, String endColumnKey) {
        // Deletes the columns of a range page by page and returns how many columns it found, not
        // how many deletions succeeded.
        int hColumnsCount = 0;

        SliceQuery<String, String, String> sliceQuery = HFactory.createSliceQuery(keyspace, STRING, STRING, STRING).setColumnFamily(columnFamily).setKey(rowKey);
        ColumnSlice<String, String> result;
        int itemPerPage = 10000; //export only 10000 items per page
        int columnsSize;
        List<HColumn<String, String>> hColumns;
        try {
            while (true) {
                columnsSize = 0;
                sliceQuery.setRange(startColumnKey, endColumnKey, false, itemPerPage + 1);
                result = sliceQuery.execute().get();
                hColumns = result.getColumns();
                columnsSize = hColumns.size();
                if (columnsSize <= 0) {
                    // An empty first page returns at once, skipping the final deletion after the
                    // loop.
                    return hColumnsCount;
                }
                // The last fetched name is saved before the list is trimmed because it is the
                // inclusive start of the next request.
                startColumnKey = hColumns.get(columnsSize - 1).getName();
                hColumnsCount = hColumnsCount + columnsSize;
                // remove ended column, it will act as start column in next query
                if (columnsSize == itemPerPage + 1) {
                    // On a full page the last column is held back and counted with the next page,
                    // where it comes back as the first column and is deleted.
                    hColumnsCount--;
                    hColumns.remove(columnsSize - 1);
                }

                for (HColumn<String, String> hColumn : hColumns) {
                    String columnNameToDelete = hColumn.getName();
                    // Each column is deleted by its own mutation through removeHColumnCF, whose
                    // false results are ignored, so failed deletions still count.
                    removeHColumnCF(columnFamily, rowKey, columnNameToDelete);
                }
                if (columnsSize < itemPerPage + 1) {
                    break;
                }
            }
            // Deletes the last fetched name once more; on the final short page that column was
            // already in the deleted list.
            removeHColumnCF(columnFamily, rowKey, startColumnKey);
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            // Any exception reports -1 and drops the count gathered so far.
            hColumnsCount = -1;
        }

        return hColumnsCount;
    }

    /**
     * Count number of row key within ColumnFamily.
     *
     * @param columnFamily
     * @return
     */
    @Override
    public int countCF(String columnFamily) {
        // Counts rows of the column family that return at least one column, paging through row
        // keys.
        int rowCount = 0;
        RangeSlicesQuery<String, String, String> rangeSlicesQuery = HFactory.createRangeSlicesQuery(this.keyspace, STRING, STRING, STRING);
        QueryResult<OrderedRows<String, String, String>> result;
        OrderedRows<String, String, String> orderedRows;
        int itemPerPage = 10000;
        int itemPerPageForNext = itemPerPage + 1;
        rangeSlicesQuery.setColumnFamily(columnFamily);
        // Asking for one column per row is enough to see whether a row has any column.
        rangeSlicesQuery.setRange(null, null, false, 1);
        // The extra 10001st row shows whether more rows exist and supplies the inclusive start key
        // of the next request.
        rangeSlicesQuery.setRowCount(itemPerPageForNext);
        String startKey = null;

        int itemsCount = 0;
        try {
            while (true) {
                itemsCount = 0;
                // Starting at the previous last key means that row is returned again as the first
                // row of the next page.
                rangeSlicesQuery.setKeys(startKey, null);
                result = rangeSlicesQuery.execute();
                orderedRows = result.get();
                itemsCount = orderedRows.getCount();

                if (itemsCount <= 0) {
                    break;
                } else {
                    for (Iterator iterator = orderedRows.iterator(); iterator.hasNext();) {
                        Row<String, String, String> row = (Row<String, String, String>) iterator.next();
                        List<HColumn<String, String>> cols = row.getColumnSlice().getColumns();
                        // Rows that come back with an empty column slice are skipped and not
                        // counted.
                        if (cols.size() > 0) {
                            rowCount++;
                        }
                    }
                }

                if (itemsCount != itemPerPageForNext) {
                    break;
                }
                Row<String, String, String> lastRow = orderedRows.peekLast();

                if(lastRow.getColumnSlice().getColumns().size() > 0){
                    // The boundary row was counted in this page and will be counted again next
                    // time, so it is taken off once; for 10003 rows the pages give 10001 - 1 + 3 =
                    // 10003.
                    rowCount--;
                }
                startKey = lastRow.getKey();

            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            // Any exception reports -1 and drops the count gathered so far.
            rowCount = -1;
        }

        return rowCount;
    }

    @Override
    public Map<String, Map<String, String>> getAllRowsCF(String columnFamily, int columnSize) {
        // A HashMap, so row order is not kept here, unlike the TreeMap of getRowsCF; only the
        // column maps inside are sorted.
        Map<String, Map<String, String>> data = new HashMap<String, Map<String, String>>();

        RangeSlicesQuery<String, String, String> rangeSlicesQuery = HFactory.createRangeSlicesQuery(this.keyspace, STRING, STRING, STRING);
        QueryResult<OrderedRows<String, String, String>> result;
        OrderedRows<String, String, String> orderedRows;

        int itemPerPage = 10000;
        int itemPerPageForNext = itemPerPage + 1;

        rangeSlicesQuery.setColumnFamily(columnFamily);
        // columnSize caps how many columns each row returns, taken from the start of the row's
        // columns.
        rangeSlicesQuery.setRange(null, null, false, columnSize);
        rangeSlicesQuery.setRowCount(itemPerPageForNext);

        String startKey = null;
        int itemsCount = 0;
        Row<String, String, String> lastRow;
        List<HColumn<String, String>> columns;

        try {
            while (true) {
                itemsCount = 0;
                rangeSlicesQuery.setKeys(startKey, null);
                result = rangeSlicesQuery.execute();
                orderedRows = result.get();
                itemsCount = orderedRows.getCount();

                if (itemsCount <= 0) {
                    break;
                }
                //Get last row
                lastRow = orderedRows.peekLast();
                // The last row of this page is the inclusive start of the next request, where it
                // is fetched again and its put overwrites the same entry.
                startKey = lastRow.getKey();

                for (Iterator iterator = orderedRows.iterator(); iterator.hasNext();) {
                    Row<String, String, String> row = (Row<String, String, String>) iterator.next();
                    columns = row.getColumnSlice().getColumns();
                    if (columns.size() > 0) {
                        // Rows with no columns are left out of the result.
                        data.put(row.getKey(), convertHColumnsListToMap(columns, new TreeMap<String, String>()));
                    }
                }

                if (itemsCount < itemPerPageForNext) {
                    break;
                }
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            // Any failure drops the rows gathered so far and returns null.
            data = null;
        }

        return data;
    }

    @Override
    public void clearCF(String columnFamily) {
        RangeSlicesQuery<String, String, String> rangeSlicesQuery = HFactory.createRangeSlicesQuery(this.keyspace, STRING, STRING, STRING);
        QueryResult<OrderedRows<String, String, String>> result;
        OrderedRows<String, String, String> orderedRows;

        int itemPerPage = 10000;
        int itemPerPageForNext = itemPerPage + 1;

        rangeSlicesQuery.setColumnFamily(columnFamily);
        rangeSlicesQuery.setRowCount(itemPerPageForNext);
        // Only keys are needed to delete rows, so no column data is fetched.
        rangeSlicesQuery.setReturnKeysOnly();

        String startKey = null;
        int itemsCount = 0;
        Row<String, String, String> lastRow;

        try {
            while (true) {
                itemsCount = 0;
                rangeSlicesQuery.setKeys(startKey, null);
                result = rangeSlicesQuery.execute();
                orderedRows = result.get();
                itemsCount = orderedRows.getCount();

                if (itemsCount <= 0) {
                    break;
                }
                //Get last row
                lastRow = orderedRows.peekLast();
                // The boundary key is kept before deleting, so the next request starts from a row
                // this page already removes.
                startKey = lastRow.getKey();

                for (Iterator iterator = orderedRows.iterator(); iterator.hasNext();) {
                    Row<String, String, String> row = (Row<String, String, String>) iterator.next();
                    // Each row is deleted by its own mutation; removeRowsCF's false results are
                    // ignored and nothing reports how many rows went.
                    removeRowsCF(columnFamily, row.getKey());
                }

                // A page shorter than 10001 rows means no more keys remain.
                if (itemsCount < itemPerPageForNext) {
                    break;
                }
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }
    }

    @Override
    public Paging getPagingCF(String columnFamily, String rowKey, int currentPage, int itemPerPage, int pageSize, String startKey, String endKey, boolean reversed, int numOfItems) {
        Paging paging = null;
        Map<Integer, String> pagesMap = new HashMap<Integer, String>();
        //total page is adjusted to contain enough pages for Paging to displays
        int half = pageSize / 2;
        int totalPage = currentPage + half;
        if (totalPage < pageSize) {
            totalPage = pageSize;
        }

        //maximum number of row should be processed
        int maxItem = itemPerPage * totalPage;
        int itemPerPageTemp;
        if (maxItem < numOfItems) { //numOfItems is able to query several times
            itemPerPageTemp = maxItem;
        } else {  //numOfItems is just enough to query one time
            // When numOfItems does not exceed maxItem, it is rounded down to whole pages and used
            // as both slice length and modulo; for example 45 with 10 per page gives 40.
            itemPerPageTemp = (numOfItems / itemPerPage) * itemPerPage;
            numOfItems = itemPerPageTemp;
        }

        int pageNum;
        int pageCount = 0;
        SliceQuery<String, String, String> sliceQuery = HFactory.createSliceQuery(keyspace, STRING, STRING, STRING).setColumnFamily(columnFamily).setKey(rowKey);
        ColumnSlice<String, String> result;
        List<HColumn<String, String>> hColumns;
        int columnsSize;
        try {
            while (true) {
                columnsSize = 0;
                // One more column than the slice length is fetched; that extra column marks that a
                // further slice may follow and is its inclusive start.
                sliceQuery.setRange(startKey, endKey, reversed, itemPerPageTemp + 1);
                result = sliceQuery.execute().get();
                hColumns = result.getColumns();

                columnsSize = hColumns.size(); //column size of one slice
                if (columnsSize <= 0) {
                    break;
                }
                // For currentPage 3, pageSize 5, itemPerPage 10 and numOfItems 10000 the limit is
                // 51; a 200-column row returns 51, pageNum is 5 because 51 is the marker size,
                // page 3 starts at index 20 and page 5 at index 40; a 23-column row gives 2 full
                // pages plus a partial one, 3 pages.
                pageNum = columnsSize / itemPerPage;
                //count a partial page, except when the extra item only marks the next slice
                if (((columnsSize % itemPerPage) != 0) && (columnsSize != itemPerPageTemp + 1)) {
                    pageNum++;
                }
                pageCount = pageCount + pageNum;
                if ((pageCount >= currentPage) && (!pagesMap.containsKey(currentPage))) {

                    // Later slices begin at the previous slice's marker, so with slices numOfItems
                    // long the page's overall offset taken modulo numOfItems is its index inside
                    // this slice; page 7 with 10 per page and 40-column slices gives 60 % 40 = 20.
                    int startIndex = ((currentPage - 1) * itemPerPage) % numOfItems;

                    pagesMap.put(currentPage, hColumns.get(startIndex).getName());

                }

                if (pageCount > totalPage) {
                    // Once more pages are counted than needed, the start key of totalPage itself
                    // is recorded and the scan stops.
                    pagesMap.put(totalPage, hColumns.get(((totalPage - 1) * itemPerPage) % numOfItems).getName());
                    break;
                }
                // Records the start name of the last page seen in this slice under its page
                // number.
                pagesMap.put(pageCount, hColumns.get((pageNum - 1) * itemPerPage).getName());
                if (pagesMap.containsKey(totalPage)) {
                    break;
                }

                // A full slice means columns may remain, so the next request starts at the marker.
                if (columnsSize >= itemPerPageTemp + 1) { //there may be a next slice
                    startKey = hColumns.get(columnsSize - 1).getName(); //start key is last key
                    //if going next slice, itemPerPageTemp changes to reflect new number of pages needed to reach totalPage
                    if ((totalPage - pageCount) * itemPerPage < itemPerPageTemp) {
                        // The next slice shrinks to the pages still missing; with totalPage 5,
                        // pageCount 3 and 10 per page it becomes 20 columns.
                        itemPerPageTemp = (totalPage - pageCount) * itemPerPage;
                    }
                } else {
                    break;
                }
            }


        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }

        // A Paging is built only if the current page's start key, or one for the last page
        // counted, was recorded; otherwise null is returned, also after an exception.
        if (pagesMap.containsKey(currentPage) || pagesMap.containsKey(pageCount)) {
            paging = new Paging();

            // The total becomes the pages actually counted, so a currentPage past the end is moved
            // to the last page found.
            totalPage = pageCount;
            paging.setTotalPage(totalPage);
            if (currentPage > totalPage) {
                currentPage = totalPage;
            }
            paging.setCurrentPage(currentPage);
            paging.setItemPerPage(itemPerPage);
            paging.setStartKey(pagesMap.get(currentPage));
            //set list of row keys of current page (current paging)
            Map<String, String> dataKeysMap = getHColumnsCF(columnFamily, rowKey, paging.getStartKey(), endKey, reversed, itemPerPage);
            List<String> dataKeys = dataKeysMap == null ? null : new ArrayList<String>(dataKeysMap.keySet());
            paging.setDataKeys(dataKeys);

            int endPage = totalPage;
            // The window of page links ends at the last counted page and spans at most pageSize
            // pages; 12 pages with pageSize 5 give 8 to 12, and 3 pages give 1 to 3.
            int startPage = endPage - pageSize + 1;
            if (startPage < 1) {
                startPage = 1;
            }

            paging.setPageSize(pageSize);
            paging.setEndPage(endPage);
            paging.setStartPage(startPage);
        }

        return paging;
    }

    /**
     * @param columnFamily
     * @param rowKey
     * @param reversed
     * @param paging
     * @return
     */
    public Paging getPagingCF(String columnFamily, String rowKey, boolean reversed, Paging paging) {
        // Reads page number, page length, window size and key bounds from the given Paging and
        // uses 10000 as numOfItems.
        return getPagingCF(columnFamily, rowKey, paging.getCurrentPage(), paging.getItemPerPage(), paging.getPageSize(), paging.getStartKey(), paging.getEndKey(),
                reversed, 10000);
    }

    @Override
    public boolean isColumnExisted(String columnFamily, String rowKey, String columnName) {
        // Uses getHColumnCF, so a Hector exception reaches the caller instead of yielding false.
        return getHColumnCF(columnFamily, rowKey, columnName) != null;
    }

    @Override
    public boolean addHColumnToCF(String columnFamilyName, String rowKey, String columnName, String value){
         // Neither a timestamp nor a ttl is applied, because both sentinels are -1.
         return addHColumnToCF(columnFamilyName, rowKey, columnName, value, NOT_ADD_TIMESTAMP, NOT_ADD_TTL);
    }
    @Override
    public boolean addHColumnToCF(String columnFamilyName, String rowKey, String columnName, String value, int ttl){
        // Applies only the ttl; the timestamp stays unset.
        return addHColumnToCF(columnFamilyName, rowKey, columnName, value, NOT_ADD_TIMESTAMP, ttl);
    }
    @Override
    public boolean addHColumnsToCF(String columnFamilyName, String rowKey,
            Map<String, String> keyValues) {
        // Batch insert with no timestamp and no ttl.
        return addHColumnsToCF(columnFamilyName, rowKey, keyValues, NOT_ADD_TIMESTAMP, NOT_ADD_TTL);
    }
    @Override
    public boolean addHColumnsToCF(String columnFamilyName, String rowKey,
            Map<String, String> keyValues, int ttl) {
        // Batch insert with a ttl on every column and no timestamp.
        return addHColumnsToCF(columnFamilyName, rowKey, keyValues, NOT_ADD_TIMESTAMP, ttl);
    }
    
    /*******************************START SUPER COLUMN*******************************/
    @Override
    public boolean addHColumnSCF(String superColumnFamily, String rowKey, String superColumnName, String columnName, String value) {
        boolean result = false;
        try {
            Mutator<String> mutator = HFactory.createMutator(this.keyspace, STRING);
            // Builds a super column holding one sub-column and writes it under the row key; any
            // exception is logged and yields false.
            mutator.insert(rowKey, superColumnFamily, HFactory.createSuperColumn(superColumnName, Arrays.asList(HFactory.createColumn(columnName, value, STRING, STRING)), STRING, STRING, STRING));
            mutator.execute();
            result = true;
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }
        return result;
    }

    @Override
    public String getHColumnSCF(String superColumnFamily, String rowKey, String superColumnName, String subColumnName) {
        String returnedValue = null;
        try{
            // The value is looked up by row key, super column name and sub-column name; null means
            // the sub-column is absent or the query failed.
            SubColumnQuery<String, String, String, String> subColumnQuery = HFactory.createSubColumnQuery(this.keyspace, STRING, STRING, STRING, STRING);
            subColumnQuery.setColumnFamily(superColumnFamily).setKey(rowKey).setSuperColumn(superColumnName).setColumn(subColumnName);
            QueryResult<HColumn<String, String>> queryResult = subColumnQuery.execute();
            HColumn<String, String> hColumn = queryResult.get();
            if (hColumn != null) {
                returnedValue = hColumn.getValue();
            }
        }catch(Exception ex){
            log.error(convertExceptionToString(ex));
        }
        return returnedValue;
    }
    
    @Override
    public Map<String, Map<String, String>> getHSuperColumn(String superColumnFamily, String rowkey, String superColumnName) {
        Map<String, Map<String, String>> hSuperColumn = null;
        try{
            SuperColumnQuery<String, String, String, String> superColumnQuery = HFactory.createSuperColumnQuery(this.keyspace, STRING, STRING, STRING, STRING);
            superColumnQuery.setColumnFamily(superColumnFamily).setKey(rowkey).setSuperName(superColumnName);
            QueryResult<HSuperColumn<String, String, String>> result = superColumnQuery.execute();
            HSuperColumn<String, String, String> hsc = result.get();
            // Null is returned when the super column is absent, has no sub-columns, or the query
            // fails; otherwise the map has one entry keyed by the super column name, with a
            // HashMap of its sub-columns.
            if(hsc!=null && hsc.getSize() >0){
                hSuperColumn = new HashMap<String, Map<String, String>>();
                hSuperColumn.put(hsc.getName(),convertHColumnsListToMap(hsc.getColumns(), new HashMap<String, String>()));
            }
        }catch(Exception ex){
            log.error(convertExceptionToString(ex));
            hSuperColumn = null;
        }
        return hSuperColumn;
    }
    
    /**
     * Get HSuperColumns with no limit
     * @param superColumnFamily
     * @param rowKey
     * @param startKey
     * @param endKey
     * @return Map<String, Map<String, String>>
     */
    @Override
    public Map<String, Map<String, String>> getHSuperColumns(String superColumnFamily, String rowKey, String startKey, String endKey) {
        
        // The outer TreeMap keeps super columns sorted by name; the sub-column maps from
        // convertHSuperColumnListToMap are HashMaps.
        Map<String, Map<String, String>> hSuperColumns = new TreeMap<String, Map<String, String>>();
        SuperSliceQuery<String, String, String, String> query = HFactory.createSuperSliceQuery(this.keyspace, STRING, STRING, STRING, STRING);
        query.setColumnFamily(superColumnFamily);
        query.setKey(rowKey);
        SuperSlice<String, String, String> result = null;
        int itemPerPage = 10000;
        int itemPerPageForNext = itemPerPage + 1;
        int superColumnsSize = 0;
        try {
            while (true) {
                superColumnsSize = 0;
                // The start name is inclusive, so each later request returns the previous last
                // super column again and its entry is overwritten.
                query.setRange(startKey, endKey, false, itemPerPageForNext);
                result = query.execute().get();
                List<HSuperColumn<String, String, String>> hscl = result.getSuperColumns();
                superColumnsSize = hscl.size();
                if (superColumnsSize > 0) {
                    // The last name is taken before converting so it becomes the start of the next
                    // request.
                    startKey = result.getSuperColumns().get(superColumnsSize - 1).getName();
                    convertHSuperColumnListToMap(hscl, hSuperColumns);
                } else {
                    break;
                }
                // A page shorter than 10001 super columns ends the scan.
                if (superColumnsSize < itemPerPageForNext) {
                    break;
                }
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            // Any failure drops the super columns gathered so far and returns null.
            hSuperColumns = null;
        }
        return hSuperColumns;
    }
    
    /**
     * Get HSuperColumns with limit (limit, start at startKey and end at endKey)
     * @param superColumnFamily
     * @param rowKey
     * @param startKey
     * @param endKey
     * @param isReversed
     * @param limit
     * @return Map<String, Map<String, String>>
     */
    @Override
    public Map<String, Map<String, String>> getHSuperColumns(String superColumnFamily, String rowKey, String startKey, String endKey, boolean isReversed, int limit) {
        // Returns null, not an empty map, when no super columns fall in the range.
        Map<String, Map<String, String>> hSuperColumns = null;
        try {
            SuperSliceQuery<String, String, String, String> query = HFactory.createSuperSliceQuery(this.keyspace, STRING, STRING, STRING, STRING);
            query.setColumnFamily(superColumnFamily);
            query.setKey(rowKey);
            // The outer TreeMap sorts names ascending, so a reversed scan decides which limit
            // super columns are returned but not their order in the map.
            query.setRange(startKey, endKey, isReversed, limit);
            SuperSlice<String, String, String> result = query.execute().get();
            List<HSuperColumn<String, String, String>> hscl = result.getSuperColumns();
            if (hscl.size() > 0) {
                hSuperColumns = new TreeMap<String, Map<String, String>>();
                convertHSuperColumnListToMap(hscl, hSuperColumns);
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            hSuperColumns = null;
        }
        return hSuperColumns;
    }
    
    @Override
    public Map<String, Map<String, String>> getHSuperColumns(String superColumnFamily, String rowKey, List<String> columnNames) {
        Map<String, Map<String, String>> hSuperColumns = null;
        try {
            SuperSliceQuery<String, String, String, String> query = HFactory.createSuperSliceQuery(this.keyspace, STRING, STRING, STRING, STRING);
            query.setColumnFamily(superColumnFamily);
            query.setKey(rowKey);
            // Only the named super columns are fetched; names with nothing stored are absent, and
            // null is returned when none exist.
            query.setColumnNames(columnNames.toArray(new String[columnNames.size()]));
            SuperSlice<String, String, String> result = query.execute().get();
            List<HSuperColumn<String, String, String>> hscl = result.getSuperColumns();
            if (hscl.size() > 0) {
                hSuperColumns = new TreeMap<String, Map<String, String>>();
                convertHSuperColumnListToMap(hscl, hSuperColumns);
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            hSuperColumns = null;
        }
        return hSuperColumns;
    }
    
    @Override
    public boolean removeHSuperColumn(String superColumnFamily, String rowKey, String superColumnName) {
        boolean result = false;
        try {
            Mutator<String> mutator = HFactory.createMutator(this.keyspace, STRING);
            // Deleting by super column name removes it together with all of its sub-columns.
            mutator.addDeletion(rowKey, superColumnFamily, superColumnName, STRING);
            mutator.execute();
            result = true;
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }
        return result;
    }
    
    @Override
    public boolean removeHColumnSCF(String superColumnFamily, String rowKey, String superColumnName, String subColumnName) {
        boolean result = false;
        try {
            Mutator<String> mutator = HFactory.createMutator(this.keyspace, STRING);
            // Removes only the named sub-column and leaves the rest of the super column in place.
            mutator.addSubDelete(rowKey, superColumnFamily, superColumnName, subColumnName, STRING, STRING);
            mutator.execute();
            result = true;
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }
        return result;
    }
    
    @Override
    public int countHSuperColumn(String superColumnFamily, String rowKey, String startKey, String endKey) {
        // Counts super columns in the range with 10001-item pages, as countHColumnsCF does for
        // columns.
        int hSuperColumnsCount = 0;

        SuperSliceQuery<String, String, String, String> query = HFactory.createSuperSliceQuery(this.keyspace, STRING, STRING, STRING, STRING);
        query.setColumnFamily(superColumnFamily);
        query.setKey(rowKey);
        SuperSlice<String, String, String> result = null;
        int itemPerPage = 10000;
        int itemPerPageForNext = itemPerPage + 1;
        int superColumnsSize = 0;

        try {
            while (true) {
                superColumnsSize = 0;
                query.setRange(startKey, endKey, false, itemPerPageForNext);
                result = query.execute().get();
                List<HSuperColumn<String, String, String>> hSuperColumns = result.getSuperColumns();
                superColumnsSize = result.getSuperColumns().size();
                if (superColumnsSize <= 0) {
                    break;
                } else {
                    hSuperColumnsCount += superColumnsSize;
                }
                if (superColumnsSize != itemPerPageForNext) {
                    break;
                }
                // The last super column of a full page is counted again as the first of the next
                // page, so one is taken off; 10005 super columns give 10001 - 1 + 5 = 10005.
                hSuperColumnsCount--;
                startKey = hSuperColumns.get(superColumnsSize - 1).getName();
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            // Unlike countHColumnsCF, an error here reports -1.
            hSuperColumnsCount = -1;
        }

        return hSuperColumnsCount;
    }

    
    @Override
    public int clearSCF(String superColumnFamily, String rowKey, String startKey, String endKey) {
        // Deletes the super columns of a range page by page and counts only deletions that
        // returned true.
        int countResult = 0;

        SuperSliceQuery<String, String, String, String> query = HFactory.createSuperSliceQuery(keyspace, STRING, STRING, STRING, STRING);
        query.setColumnFamily(superColumnFamily);
        query.setKey(rowKey);
        SuperSlice<String, String, String> result = null;
        int itemPerPage = 10000;
        int itemPerPageForNext = itemPerPage + 1;
        int superColumnsSize = 0;

        try {
            while (true) {
                superColumnsSize = 0;
                query.setRange(startKey, endKey, false, itemPerPageForNext);
                result = query.execute().get();
                List<HSuperColumn<String, String, String>> hSuperColumns = result.getSuperColumns();
                superColumnsSize = hSuperColumns.size();
                if (superColumnsSize <= 0) {
                    break;
                }

                if (superColumnsSize == itemPerPageForNext) {
                    // On a full page the 10001st super column is held back as the next start and
                    // deleted as the first item of the next page.
                    startKey = hSuperColumns.get(itemPerPage).getName();
                    hSuperColumns.remove(itemPerPage);
                }

                for (HSuperColumn<String, String, String> hSuperColumn : hSuperColumns) {
                    // Each super column is removed by its own mutation through removeHSuperColumn.
                    if (removeHSuperColumn(superColumnFamily, rowKey, hSuperColumn.getName())) {
                        countResult++;
                    }
                }
                if (superColumnsSize < itemPerPageForNext) {
                    break;
                }
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            // Any exception reports -1 and drops the count of deletions already made.
            countResult = -1;
        }
        return countResult;
    }

    
    /*******************************END SUPER COLUMN*********************************/

    /**
     * Given columnFamily name and list of row keys, get columns of those rows.
     * @param columnFamily
     * @param rowKeys list of row keys
     * @param columnSize limit number of columns will be returned
     * @return a map of row key as key and a map as value(each entry in this map has column name as key and column value as value). Rows and columns in this map are sorted.
     */
    public Map<String, Map<String, String>> getRowsCF(String columnFamily, List<String> rowKeys, int columnSize) {
        // Stays null when no rows come back, so callers see null both for nothing found and for a
        // failure.
        Map<String, Map<String, String>> data = null;
        try {
            MultigetSliceQuery<String, String, String> multigetSliceQuery = HFactory.createMultigetSliceQuery(keyspace, STRING, STRING, STRING);
            multigetSliceQuery.setColumnFamily(columnFamily);
            multigetSliceQuery.setKeys(rowKeys);
            // columnSize caps the columns returned for each requested row.
            multigetSliceQuery.setRange(null, null, false, columnSize);
            QueryResult<Rows<String, String, String>> result = multigetSliceQuery.execute();
            Rows<String, String, String> rows = result.get();
            if (rows.getCount() > 0) {
                data = new TreeMap<String, Map<String, String>>();
                // Rows are sorted by key in the TreeMap, and each row's columns are sorted by
                // name.
                convertRowsToMap(rows, data);
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            data = null;
        }
        return data;
    }

    /**
     * Given COlumnFamily name and list of row keys, get columns of these rows.
     * @param columnFamily
     * @param rowKeys
     * @param columnNames
     * @param defaultValue
     * @return
     */
    public Map<String, Map<String, String>> getRowsCF(String columnFamily, List<String> rowKeys, List<String> columnNames, String defaultValue) {
        // Starts as an empty TreeMap, so without defaults a query with no rows returns an empty
        // map rather than null.
        Map<String, Map<String, String>> data = new TreeMap<String, Map<String, String>>();
        try {
            MultigetSliceQuery<String, String, String> multigetSliceQuery = HFactory.createMultigetSliceQuery(keyspace, STRING, STRING, STRING);
            multigetSliceQuery.setColumnFamily(columnFamily);
            multigetSliceQuery.setKeys(rowKeys);
            multigetSliceQuery.setColumnNames(columnNames.toArray(new String[columnNames.size()]));
            QueryResult<Rows<String, String, String>> result = multigetSliceQuery.execute();
            Rows<String, String, String> rows = result.get();
            if (rows.getCount() > 0) {
                convertRowsToMap(rows, data);
            }
            if (defaultValue != null) {
                // With a default, every requested key appears and holds every requested name; keys
                // with no row get a map made only of default values.
                int numOfColumn = columnNames.size();
                for (String key : rowKeys) {
                    Map<String, String> columnsMap = null;
                    if (!data.containsKey(key)) {
                        columnsMap = new TreeMap<String, String>();
                        data.put(key, columnsMap);
                    } else {
                        columnsMap = data.get(key);
                    }
                    // A row already holding as many columns as were requested is skipped;
                    // otherwise each missing name gets the default, e.g. names [a, b] with only b
                    // stored and default "" give {a=, b=value}.
                    if (columnsMap.size() != numOfColumn) {
                        for (String column : columnNames) {
                            if (!columnsMap.containsKey(column)) {
                                columnsMap.put(column, defaultValue);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            // Any failure drops the rows gathered so far and returns null.
            data = null;
        }
        return data;
    }
    
    
    
    
/*******************************REGION CQL************************************************************************************/    
    
    /**
     * Run a CQL select on the given column family and print the rows; always returns null.
     */
    public Map<String, Map<String, String>> cql_select(String columnFamily, int columnSize) {
        try {
            // Runs a CQL statement against the keyspace with string serializers for key, name and
            // value.
            CqlQuery<String, String, String> cqlQuery = new CqlQuery<String, String, String>(keyspace, STRING, STRING, STRING);
            
            
            cqlQuery.setQuery("SELECT * FROM " + columnFamily + " where email = 'aa'");
            
            QueryResult<CqlRows<String, String, String>> result = cqlQuery.execute();
            CqlRows<String, String, String> rows = result.get();
            // Each row key is printed to standard output followed by one line per column, then the
            // number of rows; nothing is collected for the caller.
            for (Row<String, String, String> row : rows.getList()) {
                System.out.println(row.getKey() + ":");
                for (HColumn<String, String> col : row.getColumnSlice().getColumns()) {
                    System.out.println(col.getName() + " : " + col.getValue());
                }
            }
            System.out.println(rows.getList().size());
  
       }catch (Exception ex) {
            log.error(convertExceptionToString(ex));
            // The failure is logged and also printed to standard error; the method returns null
            // either way.
            ex.printStackTrace();
        }
        return null;
    }
    /*******************************END CQL************************************************************************************/
    
    
    
    
    
    
    /**
     * Get a page of super columns together with its paging information.
     * @param superColumnFamily
     * @param rowKey
     * @param currentPage
     * @param itemPerPage
     * @param pageSize
     * @param startKey
     * @param endKey
     * @param reversed
     * @param numOfItems
     * @return 
     */
    public Paging getPagingSCF_New(String superColumnFamily, String rowKey, int currentPage, int itemPerPage, int pageSize, String startKey, String endKey, boolean reversed, int numOfItems) {
        
        Paging paging = null;
        // Collects the super columns of the current page when the scan reaches it, so they need
        // not be fetched again.
        Map<String, Map<String, String>> data = new TreeMap<String, Map<String, String>>();
        Map<Integer, String> pagesMap = new HashMap<Integer, String>();
        //total page is adjusted to contain enough pages for Paging to displays
        int half = pageSize / 2;
        // Same page window rules as getPagingCF: at least pageSize pages, or currentPage plus half
        // the window.
        int totalPage = currentPage + half;
        if (totalPage < pageSize) {
            totalPage = pageSize;
            
        }
        
        
        //maximum number of row should be processed
        int maxItem = itemPerPage * totalPage;
        int itemPerPageTemp;
        if (maxItem < numOfItems) { //numOfItems is able to query several times
            itemPerPageTemp = maxItem;
        } else {  //numOfItems is just enough to query one time
            // Slices are rounded down to whole pages when numOfItems does not exceed maxItem, and
            // the rounded value also serves as the modulo for indexes.
            itemPerPageTemp = (numOfItems / itemPerPage) * itemPerPage;
            numOfItems = itemPerPageTemp;
        }
        
        int pageNum;
        int pageCount = 0;
        
        SuperSliceQuery<String, String, String, String> query = HFactory.createSuperSliceQuery(this.keyspace, STRING, STRING, STRING, STRING);
        query.setColumnFamily(superColumnFamily);
        query.setKey(rowKey);
        SuperSlice<String, String, String> result = null;
        
        try {
            while (true) {
                int superColumnsSize = 0;
                query.setRange(startKey, endKey, reversed, itemPerPageTemp + 1);
                result = query.execute().get();
                
                superColumnsSize = result.getSuperColumns().size(); //number of retrieved super columns
                if (superColumnsSize > 0) {
                    // Page arithmetic matches getPagingCF: the extra marker item in a full slice
                    // does not add a partial page.
                    pageNum = superColumnsSize / itemPerPage;
                    //count a partial page, except when the extra item only marks the next slice
                    if (((superColumnsSize % itemPerPage) != 0) && (superColumnsSize != itemPerPageTemp + 1)) {
                        pageNum++;
                    }
                    pageCount = pageCount + pageNum;
                    if ((pageCount >= currentPage) && (!pagesMap.containsKey(currentPage))) {
                        List<HSuperColumn<String, String, String>> hscl = result.getSuperColumns();
                        
                        // Index of the current page inside this slice, found with the same modulo
                        // as in getPagingCF.
                        int startIndex = ((currentPage - 1) * itemPerPage) % numOfItems;
                       
                        pagesMap.put(currentPage, hscl.get(startIndex).getName());
                        
                        int endIndex = startIndex + itemPerPage;
                        
                        // The end index is clamped to the slice size; with 23 items, startIndex 20
                        // and 10 per page it becomes 23, so the last page holds 3 super columns.
                        if (endIndex > hscl.size()) {
                            endIndex = hscl.size();
                        }
                        List<HSuperColumn<String, String, String>> sub_hscl = hscl.subList(startIndex, endIndex);
                        // The page's super columns are added to the sorted data map with their
                        // sub-columns in HashMaps.
                        convertHSuperColumnListToMap(sub_hscl, data);

                        
                    }

                    if (pageCount > totalPage) {
                       
                        // Once more pages are counted than needed, the start name of totalPage is
                        // recorded and the scan stops.
                        pagesMap.put(totalPage, result.getSuperColumns().get(((totalPage - 1) * itemPerPage) % numOfItems).getName());
                        break; 
                    }
                    
                    // Records the start name of the last page seen in this slice.
                    pagesMap.put(pageCount, result.getSuperColumns().get((pageNum-1)*itemPerPage).getName());
                    if (pagesMap.containsKey(totalPage)) {
                       
                        break; 
                    }

                    if (superColumnsSize >= itemPerPageTemp + 1) { //there may be a next slice
                        // The marker item becomes the inclusive start of the next slice, and the
                        // slice then shrinks to the pages still missing.
                        startKey = result.getSuperColumns().get(superColumnsSize - 1).getName(); //start key is last key
                        //if going next slice, itemPerPageTemp changes to reflect new number of pages needed to reach totalPage
                        if ((totalPage - pageCount) * itemPerPage < itemPerPageTemp) {
                            itemPerPageTemp = (totalPage - pageCount) * itemPerPage;
                        }
                    } else {
                        break;
                    }

                    
                }else {
                    break;
                }
                

            }
            
            
        } catch (Exception ex) {
            log.error(convertExceptionToString(ex));
        }
        
        // Built only when a start key for the current page or the last counted page was found;
        // otherwise null is returned, also after an exception.
        if (pagesMap.containsKey(currentPage) || pagesMap.containsKey(pageCount)) {
            paging = new Paging();
            
            // The total becomes the pages actually counted, and a currentPage past the end is
            // moved to the last page found.
            totalPage = pageCount;
            paging.setTotalPage(totalPage);
            if (currentPage > totalPage) {
                    currentPage = totalPage;
            }
            paging.setCurrentPage(currentPage);
            paging.setItemPerPage(itemPerPage);
            paging.setStartKey(pagesMap.get(currentPage));
            
            
            
            int endPage = totalPage;
            // The link window ends at the last counted page and spans at most pageSize pages,
            // starting no lower than page 1.
            int startPage = endPage - pageSize + 1;
            if (startPage < 1) {
                startPage = 1;
            }
            
           
            paging.setEndPage(endPage);
            paging.setStartPage(startPage);
            // When no items were collected, for instance because currentPage was moved to the last
            // page after the scan, the page is fetched again from its start key; that call may
            // return null, which then becomes the Paging data.
            if (data.size() < 1) {
                startKey = pagesMap.get(currentPage);
                data = getHSuperColumns(superColumnFamily, rowKey, startKey, endKey, reversed, itemPerPage);
            }
            paging.setData(data);
        }
        
        return paging;
        
    }
    
    
}
