package com.melvozo.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.AccessController;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import sun.security.action.GetPropertyAction;

/**
 * Contains a pre-defined text format to use when logging, as well as methods to
 * format output consistently.
 * 
 */
public class AWDFormatter extends Formatter {

	// pattern to format dates with
	private static final String format = "yyyyMMdd:HHmmss:SSS";
	/**
	 * Read once per formatter through a privileged action, so the property lookup is checked
	 * against this class's permissions rather than those of every caller on the stack.
	 */
	private String lineSeparator = AccessController
			.doPrivileged(new GetPropertyAction(
					"line.separator"));

	// format the given log message: date, thread id, source, level and message
	public String format(LogRecord rec) {
		// Output looks like "<yyyyMMdd:HHmmss:SSS> 12 com.x.Foo run INFO: text", then the line
		// separator, then any stack trace.
		StringBuffer buf = new StringBuffer();
		// Minimize memory allocations here.
		buf.append(formatDateTime(rec.getMillis()));
		buf.append(" ");
		buf.append(rec.getThreadID());
		buf.append(" ");
		// Falls back to the logger name when the record carries no source class.
		if (rec.getSourceClassName() != null) {
			buf.append(rec.getSourceClassName());
		} else {
	
			buf.append(rec.getLoggerName());
		}
		if (rec.getSourceMethodName() != null) {
			buf.append(" ");
			buf.append(rec.getSourceMethodName());
		}
		buf.append(" ");
		// formatMessage applies the record's resource bundle and parameters before the text is
		// appended.
		String message = formatMessage(rec);
		buf.append(rec.getLevel().getLocalizedName());
		
		buf.append(": "); // separates log level and message
		
		buf.append(message);
		buf.append(lineSeparator);
		if (rec.getThrown() != null) {
			try {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				rec.getThrown().printStackTrace(pw);
				pw.close();
				buf.append(sw.toString());
			} catch (Exception ex) {
				// replace the output with the error message
				buf = new StringBuffer();
				buf.append(ex.getMessage());
			}
		}
		return buf.toString();
	}

	/**
	 * Formats the given time using the above pattern.
	 * 
	 * @param dateToFormat
	 * @return string
	 */
	private final String formatDateTime(long dateToFormat) {
		Date d = new Date(dateToFormat);
		// A new SimpleDateFormat per call, because that class is not thread-safe and format may
		// run on several threads at once.
		SimpleDateFormat formatter = new SimpleDateFormat(format);

		return formatter.format(d);
	}

}
