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
	 * timestamp and ttl are not set when they are zero or negative.
	 */
	boolean addHColumnToCF(String columnFamily, String rowKey, String columnName, String value, int timestamp, int ttl);

	Map<String, String> getHColumnsCF(String columnFamily, String rowKey, String startColumn, String endColumn, boolean reversed, int count);

	/**
	 * columnNames selects the exact columns to read. A requested column that is missing gets
	 * defaultValue, unless it is null.
	 */
	Map<String, String> getHColumnsCF(String columnFamily, String rowKey, List<String> columnNames, String defaultValue);

	boolean addHColumnsToCF(String columnFamily, String rowKey, Map<String, String> columns, int timestamp, int ttl);

	int countHColumnsCF(String columnFamily, String rowKey,  String startColumn, String endColumn);

	int clearHColumnsCF(String columnFamily, String rowKey, String startColumn, String endColumn);

	int countCF(String columnFamily);

	Map<String, Map<String, String>> getAllRowsCF(String columnFamily, int count);

	void clearCF(String columnFamily);

	/**
	 * currentPage and itemPerPage select a page of the columns between startColumn and endColumn,
	 * in a window of pageSize pages; numOfItems is the budget of columns a slice. The columns are
	 * read in reverse order when reversed is true.
	 */
	Paging getPagingCF(String columnFamily, String rowKey, int currentPage, int itemPerPage, int pageSize, String startColumn, String endColumn, boolean reversed, int numOfItems);

	boolean isColumnExisted(String columnFamily, String rowKey, String columnName);

	/**
	 * This matches on a column value, not a column name. Compare isColumnExisted.
	 */
	boolean isColumnValueExisted(String columnFamily, String columnName, String columnValue);

	/**
	 * The overloads without timestamp or ttl leave them unset.
	 */
	boolean addHColumnToCF(String columnFamily, String rowKey, String columnName, String value, int ttl);

	boolean addHColumnToCF(String columnFamily, String rowKey, String columnName, String value);

	boolean addHColumnsToCF(String columnFamily, String rowKey, Map<String, String> columns);

	boolean addHColumnsToCF(String columnFamily, String rowKey, Map<String, String> columns, int ttl);

	boolean addHColumnSCF(String columnFamily, String rowKey, String superColumnName, String columnName, String value);

	String getHColumnSCF(String columnFamily, String rowKey, String superColumnName, String subColumnName);

	Map<String, Map<String, String>> getHSuperColumn(String columnFamily, String rowKey, String superColumnName);

	Map<String, Map<String, String>> getHSuperColumns(String columnFamily, String rowKey, String startSuperColumn, String endSuperColumn);

	Map<String, Map<String, String>> getHSuperColumns(String columnFamily, String rowKey, String startSuperColumn, String endSuperColumn, boolean reversed, int count);

	Map<String, Map<String, String>> getHSuperColumns(String columnFamily, String rowKey, List<String> superColumnNames);

	boolean removeHSuperColumn(String columnFamily, String rowKey, String superColumnName);

	boolean removeHColumnSCF(String columnFamily, String rowKey, String superColumnName, String subColumnName);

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
