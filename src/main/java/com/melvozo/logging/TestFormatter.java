/*
 * Formats each log record as a header line, then the message, then any stack trace. The header
 * holds the time as HHmmss, the thread ID, the source class without its package in angle brackets
 * and the source method in angle brackets. The second line is the message text with its parameters
 * filled in. format builds all of this in that fixed order through the append helpers, which write
 * into one shared buffer.
 */
package com.melvozo.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.AccessController;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import sun.security.action.GetPropertyAction;

public class TestFormatter extends Formatter {
	
	private final static String LESS_THAN = "<";

	private final static String GREATER_THAN = ">";

	private final static String PERIOD = ".";

	private final static String SPACE = " ";
	/**
	 * HH is the 24-hour clock, so 14:05:09 prints as 140509 and 02:05:09 as 020509.
	 */
	private final static String format="HHmmss";

	/**
	 * Read once when the class loads, so every record uses the same separator.
	 */
	private static final String lineSeparator = AccessController
								.doPrivileged(new GetPropertyAction(
										"line.separator"));

	/**
	 * TestFormatter constructor.
	 */
	public TestFormatter() {
		super();
	}

	/**
	 * format method.
	 * 
	 * @param record java.util.logging.LogRecord
	 * @return java.lang.String
	 */
	public String format(LogRecord record) {
		StringBuffer rec = new StringBuffer();
		appendTime(record, rec);
		appendThreadInfo(record, rec);
		appendClass(record, rec);
		appendMethod(record, rec);
		rec.append(TestFormatter.lineSeparator);
		appendMessage(record, rec);
		rec.append(TestFormatter.lineSeparator);
		appendThrown(record, rec);
		// Appended even when there is no throwable, so each record ends with an empty line.
		rec.append(TestFormatter.lineSeparator);
		return rec.toString();
	}

	private void appendMessage(LogRecord record, StringBuffer rec) {
		rec.append(super.formatMessage(record));

	}

	private void appendThrown(LogRecord record, StringBuffer rec) {
		if(record.getThrown()!=null)
		{
			StringWriter sw=new StringWriter();
			PrintWriter pw=new PrintWriter(sw);
			record.getThrown().printStackTrace(pw);
			pw.close();
			rec.append(sw.toString());		
		}
	}

	private void appendMethod(LogRecord record, StringBuffer rec) {
		if(record.getSourceMethodName()!=null)
			rec.append(LESS_THAN).append(record.getSourceMethodName()).append(
			GREATER_THAN);
		rec.append(SPACE);
	}

	private void appendClass(LogRecord record, StringBuffer rec) {
		// With no source class, the logger name is written instead, without angle brackets.
		String className=record.getSourceClassName();
		if(className!=null)
		{
			StringBuffer clas=new StringBuffer(className);
			// lastIndexOf gives -1 when there is no period, so delete(0, 0) leaves the name whole;
			// com.melvozo.logging.Foo becomes Foo.
			clas.delete(0,clas.lastIndexOf(PERIOD)+1);
			clas.insert(0,LESS_THAN);
			clas.append(GREATER_THAN);
			rec.append(clas);
		}
		else
			rec.append(record.getLoggerName());
	}

	private void appendThreadInfo(LogRecord record, StringBuffer rec) {
		rec.append(record.getThreadID());
		rec.append(SPACE);
	}

	private void appendTime(LogRecord record, StringBuffer rec) {
		rec.append(formatDateTime(record.getMillis()));
		rec.append(SPACE);
	}
	private final String formatDateTime(long datetime)
	{
		Date time = new Date(datetime);
		// A new SimpleDateFormat is made per call, so no instance is shared by threads that format
		// at the same time.
		SimpleDateFormat formatter = new SimpleDateFormat(TestFormatter.format); 
		
		return formatter.format(time);
	}
}
