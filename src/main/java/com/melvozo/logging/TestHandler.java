/*
 * Captures each published log record in a public list for inspection; flush and close both discard
 * everything captured.
 */
package com.melvozo.logging;

import java.util.ArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class TestHandler extends Handler {

	public ArrayList recordTypes=new ArrayList();
	
	public void publish(LogRecord record) {
		recordTypes.add(record);
	}

	public void flush() {
		recordTypes.clear();

	}

	public void close() throws SecurityException {
		recordTypes.clear();
	}
	
	

}
