/*
 * Generates synthetic readings into the data_log column family through the first connection. It
 * then reads each address's row back over a time range and writes it through the second
 * connection, with every column name shifted by a fixed offset. main opens both wrappers, which
 * the static helpers share, so they work only after main has connected them. Rows are keyed as
 * hostname:address, and columns are named by epoch-millisecond strings.
 */
package com.garnonex.util;

import com.garnonex.hector.HectorWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SampleData {
	/**
	 * Assigned and connected only in main; getDataLog and insertDataLogSampleData read through
	 * hector, and insertDataLog writes through hectorNewServer.
	 */
	private static HectorWrapper hector;
	private static HectorWrapper hectorNewServer;
	private static DateTime dt = DateTime.getInstance();

	public static void main(String[] args) throws Exception {
		// Both servers are at the address in -DhostAndPort.
		String hostAndPort = System.getProperty("hostAndPort", "192.168.10.31:9160");
		//server A
		hector = new HectorWrapper(hostAndPort, "sample.office.cluster", "cloud_logging_prod");
		// Both wrappers use the same host and cluster and differ only in the last constructor
		// argument; each must be connected before the helpers run.
		hector.connect();
		//server B
		hectorNewServer = new HectorWrapper(hostAndPort, "sample.office.cluster", "ems_web_prod_ktp");
		hectorNewServer.connect();
		
		List<String> hostNames = new ArrayList<String>();
		// The single empty host name makes every row key a colon followed by the address.
		hostNames.add("");

		List<String> addresses = new ArrayList<String>();
		addresses.add("2008");
		addresses.add("200C");
		addresses.add("2010");
		addresses.add("2030");
		addresses.add("2070");
		addresses.add("2074");
		addresses.add("2080");
		addresses.add("2090");
		
		String FULL_DATE_FORMAT = "yyyyMMddHHmmss";
		String strStartDate = "20170101000000";
		String strEndDate = "20170316143000";
		int seconds = 60;
		Date startDate = dt.convertStringToDate(strStartDate, FULL_DATE_FORMAT, "GMT+0");
		Date endDate = dt.convertStringToDate(strEndDate, FULL_DATE_FORMAT, "GMT+0");
		
		// Rewritten as millisecond strings, the same form as the generated column names, so they
		// can bound the column range read.
		strStartDate = startDate.getTime()+"";
		strEndDate = endDate.getTime()+"";
		String hostname = "";
		long longTimezone = 25200000L;
		
		// The sample data is inserted before the copy loop so that the range reads below find
		// columns.
		insertDataLogSampleData(hostNames, addresses, startDate, endDate, seconds);
		
		//get data from old server
		for(String address: addresses) {
			Map<String, String> dataLog = getDataLog(hostname, address, strStartDate, strEndDate);
			//dua vao server moi, chu y longTimezone
			insertDataLog(hostname, address, dataLog, longTimezone);
		}
			
		System.out.println("finished...");
	}
	
	public static Map<String, String> getDataLog(String hostname, String address, String startDate, String endDate) {
		String rowKey = hostname+":"+address;
		return hector.getHColumnsCF("data_log", rowKey, startDate, endDate);
		
	}
	public static void insertDataLog(String hostname, String address, Map<String, String> dataLog, long longTimezone) {
		String rowKey = hostname+":"+address;
		for(Map.Entry<String, String> data: dataLog.entrySet()) {
			String key = data.getKey();
			// Each key must parse as a long, or NumberFormatException stops the copy; for example,
			// key 30000000 minus 25200000 gives column 4800000.
			long colName = Long.parseLong(key) - longTimezone; 
			hectorNewServer.addHColumnToCF("data_log", rowKey, colName+"", data.getValue());
		}
	}
	
	public static void insertDataLogSampleData(List<String> hostNames, List<String> addresses
			, Date startDate, Date endDate, int seconds) {
		try {
			List<String> colNames = new ArrayList<String>();
			//1. create time stamp
			long endTime = endDate.getTime();
			// The end is inclusive: with a 60-second step over two minutes, three timestamps are
			// produced.
			for(Date dateTemp = startDate; dateTemp.getTime() <= endTime; dateTemp = dt.addSeconds(dateTemp, seconds)) {
				String colName = dateTemp.getTime()+"";
				colNames.add(colName);
			}
			
			for(String hostName: hostNames) {
				//3. insert into data_log
				for(String address: addresses) {
					String rowKey = hostName+":"+address;
					
					// value and count restart for every row, so each row runs its own sequence.
					int value = 1;
					int colSize = colNames.size();
					int count = 0;
					int temp = 0;
					
					for(int i=0; i<colSize; i++ ) {
						String colName = colNames.get(i);
						
						// count 0 to 30 climbs by 3 to 8 per step, 31 to 60 hovers within 9 above
						// the last climbing value, and 61 to 80 falls by 3 to 18.
						if(count <= 30) {
							value = (int) (value + generateRandomValue());
							temp = value;
						} else if(count <= 60) {
							value = (int) (temp + generateRandom());
						} else if(count <= 80) {
							value = (int) (value - generateRandomValueD());
							// The falling phase is clamped so that no negative value is written.
							if(value <0) {
								value = 0;
							}
						} else {
							// At count 81 the previous value is written unchanged, and the
							// increment below makes the next step count 1.
							count = 0;
						}
						
						value = Math.round(value*10000)/10000;
						
						hector.addHColumnToCF("data_log", rowKey, colName, value+"");
						
						count ++;
					}
					System.out.println("insert data_log['"+rowKey+"'] completed...");
				}
			}
		} catch(Exception ex) {
			// Any failure prints its trace, and the remaining rows are skipped.
			ex.printStackTrace();
		}
	}
	
	private static Double generateRandomValue() {
		// Returns a value in the range from 3 inclusive to 8 exclusive.
		return 3 + Math.random()*5;
	}
	
	private static Double generateRandomValueD() {
		// Returns a value in the range from 3 inclusive to 18 exclusive.
		return 3 + Math.random()*15;
	}
	
	
	private static Double generateRandom() {
		// Returns a value in the range from 0 inclusive to 9 exclusive.
		return (Math.random()*9);
	}
	
}
