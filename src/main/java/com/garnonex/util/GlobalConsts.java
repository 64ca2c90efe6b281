/*
 * Shared constants: a record cap, an id, the device status names, the separators for colon-joined
 * keys and dotted IP text, and a client date pattern.
 */
package com.garnonex.util;

import java.util.Arrays;
import java.util.List;

public interface GlobalConsts {
    int MAX_RECORD = 1000;
    String SUPERADMIN_ID = "superadmin";
	List<String> deviceStatus = Arrays.asList("registered", "attached", "deattached", "locked");
	String EMPTY = "";
	String ACK = "ack";
	String GLOBAL_SPLIT = ":";
	String IP_SPLIT = "\\.";
	String FULL_DATE_FORMAT_CLIENT_TRENDING = "dd/MM/yyyy HH:mm:ss:SSS";
}
