package com.garnonex.hector;

import com.garnonex.entity.Paging;

import java.util.List;
import java.util.Map;

/**
 * Contract for reading and writing Cassandra-style column families and super column families. Row
 * keys, column names and values are all strings.
 */
public interface IHectorWrapper {

	/**
	 * consistencyLevel is passed as a plain int. Its meaning belongs to the implementation.
	 */
	boolean addHColumnToCF(String columnFamily, String rowKey, String deviceId, String message, int timeToLive, int consistencyLevel);

	Map<String, String> getHColumnsCF(String columnFamily, String rowKey, String startColumn, String endColumn, boolean reversed, int count);

	/**
	 * columnNames selects the exact columns to read. Callers still have to supply endColumn.
	 */
	Map<String, String> getHColumnsCF(String columnFamily, String rowKey, List<String> columnNames, String endColumn);

	boolean addHColumnsToCF(String columnFamily, String rowKey, Map<String, String> columns, int timeToLive, int consistencyLevel);

	int countHColumnsCF(String columnFamily, String rowKey,  String startColumn, String endColumn);

	int clearHColumnsCF(String columnFamily, String rowKey, String startColumn, String endColumn);

	int countCF(String columnFamily);

	Map<String, Map<String, String>> getAllRowsCF(String columnFamily, int count);

	void clearCF(String columnFamily);

	/**
	 * page and perPage select a slice out of at most count columns between startColumn and
	 * endColumn. The columns are read in reverse order when reversed is true.
	 */
	Paging getPagingCF(String columnFamily, String rowKey, int page, int perPage, int count, String startColumn, String endColumn, boolean reversed, int consistencyLevel);

	boolean isColumnExisted(String columnFamily, String rowKey, String columnName);

	/**
	 * This matches on a column value, not a column name. Compare isColumnExisted.
	 */
	boolean isColumnValueExisted(String columnFamily, String rowKey, String eventId);

	/**
	 * The overloads without timeToLive or consistencyLevel hand those choices to the
	 * implementation.
	 */
	boolean addHColumnToCF(String columnFamily, String rowKey, String deviceId, String message, int timeToLive);

	boolean addHColumnToCF(String columnFamily, String rowKey, String deviceId, String message);

	boolean addHColumnsToCF(String columnFamily, String rowKey, Map<String, String> columns);

	boolean addHColumnsToCF(String columnFamily, String rowKey, Map<String, String> columns, int timeToLive);

	boolean addHColumnSCF(String columnFamily, String rowKey, String superColumnName, String columnName, String value);

	String getHColumnSCF(String columnFamily, String rowKey, String key, String subKey);

	Map<String, Map<String, String>> getHSuperColumn(String columnFamily, String rowKey, String superColumnName);

	Map<String, Map<String, String>> getHSuperColumns(String columnFamily, String rowKey, String startSuperColumn, String endSuperColumn);

	/**
	 * emdSuperColumn is the end bound of the super column range, in the same role as
	 * endSuperColumn in the overload above.
	 */
	Map<String, Map<String, String>> getHSuperColumns(String columnFamily, String rowKey, String startSuperColumn, String emdSuperColumn, boolean reversed, int count);

	Map<String, Map<String, String>> getHSuperColumns(String columnFamily, String rowKey, List<String> superColumnNames);

	boolean removeHSuperColumn(String columnFamily, String rowKey, String superColumnName);

	boolean removeHColumnSCF(String columnFamily, String rowKey, String startSuperColumnName, String startColumnName);

	int countHSuperColumn(String columnFamily, String rowKey,  String startSuperColumn, String endSuperColumn);

	/**
	 * Returns an int, in the same way as clearHColumnsCF and the count methods.
	 */
	int clearSCF(String columnFamily, String rowKey, String startSuperColumn, String endSuperColumn);

	boolean removeRowsCF(String columnFamily, List<String> rowKeys);

	boolean removeRowsCF(String columnFamily, String...rowKeys);

	boolean removeHColumnCF(String columnFamily, String rowKey, String columnName);
	String getHColumnCF(String columnFamily, String rowKey, String columnName);
	/**
	 * A range read with no reversed flag and no count. SampleData uses it with epoch-millisecond
	 * strings as the bounds.
	 */
	Map<String, String> getHColumnsCF(String columnFamily, String rowKey,
			String startColumn, String endColumn);

	boolean isRowExisted(String columnFamily, String rowKey);
	
}
