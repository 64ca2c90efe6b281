/*
 * Holds one page of a paged read: the page numbers for a page list, the keys that bound the page,
 * and the page's contents. The contents are either a list of keys or a map from names to column
 * maps. A caller can also fill in currentPage, itemPerPage and pageSize to ask for a page. The
 * class only stores and returns values and derives or checks none of them.
 */
package com.garnonex.entity;

import java.util.List;
import java.util.Map;

/**
 * One page of a paged read, with the page list around it. A caller also fills one in to ask for a
 * page.
 */
public class Paging {
	/**
	 * In the tests this counts only the pages the read scanned: 25 items read five a page with
	 * pageSize 3 can give 3, not 5.
	 */
	private int totalPage;
	private int currentPage;
	private int itemPerPage;
	/**
	 * How many page numbers the page list spans, from startPage to endPage.
	 */
	private int pageSize;
	private int startPage;
	private int endPage;
	/**
	 * First key of the current page, in the order the page was read.
	 */
	private String startKey;
	private String endKey;
	/**
	 * Keys of the current page; the super-column paging fills data instead.
	 */
	private List<String> dataKeys;
	private Map<String, Map<String, String>> data;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getItemPerPage() {
		return itemPerPage;
	}

	public void setItemPerPage(int itemPerPage) {
		this.itemPerPage = itemPerPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getStartPage() {
		return startPage;
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public int getEndPage() {
		return endPage;
	}

	public void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	public String getStartKey() {
		return startKey;
	}

	public void setStartKey(String startKey) {
		this.startKey = startKey;
	}

	public String getEndKey() {
		return endKey;
	}

	public void setEndKey(String endKey) {
		this.endKey = endKey;
	}

	public List<String> getDataKeys() {
		return dataKeys;
	}

	public void setDataKeys(List<String> dataKeys) {
		this.dataKeys = dataKeys;
	}

	public Map<String, Map<String, String>> getData() {
		return data;
	}

	public void setData(Map<String, Map<String, String>> data) {
		this.data = data;
	}
}
