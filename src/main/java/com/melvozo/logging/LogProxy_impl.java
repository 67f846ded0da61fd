/*
 * Implements LogProxy on top of LoggingBase: nearly every call first checks isLoggable against a
 * level fixed at construction by the subclass's getProvideLogLevel, then hands getMyClassName and
 * the caller's method name to getLogger().logp. Only throwing, debug and config ignore that level
 * and gate on AWD_SEVERE, Level.ALL and AWD_CONFIGURATION instead. The performance methods treat
 * timestamps as nanoseconds and report milliseconds.
 */
package com.melvozo.logging;

import java.text.MessageFormat;
import java.util.logging.Level;

abstract class LogProxy_impl extends LoggingBase implements LogProxy {
	private Level level = null;
	
	// patterns
	public String pattern_ThreadInfo = null;

	public LogProxy_impl(String theClassName, String theLogKey) {
		super(theClassName, theLogKey);
		// This runs inside the superclass part of construction, before any subclass field
		// initializers, so getProvideLogLevel must not rely on subclass instance fields.
		level = getProvideLogLevel();
	}

	/**
	 * answer the loglevel for logging methods
	 * 
	 * @return Level
	 */
	protected abstract Level getProvideLogLevel();
	
	public void log(String methodName, String format) {
		if (isLoggable(level)) {
			getLogger().logp(level, getMyClassName(), methodName, format);
		}
	}

	public void log(String methodName, StringBuffer format, Object[] args) {
		if (isLoggable(level)) {
			// Only this overload substitutes arguments itself, and only after the level check; the
			// others pass them as logp parameters for the handler's formatter.
			getLogger().logp(level, getMyClassName(), methodName,
					MessageFormat.format(format.toString(), args));
		}
	}

	public void log(String methodName, String format, Object arg) {
		if (isLoggable(level)) {
			getLogger().logp(level, getMyClassName(), methodName, format, arg);
		}
	}

	public void log(String methodName, String format, Object arg0,
			Object arg1) {
		if (isLoggable(level)) {
			getLogger().logp(
					level,
					getMyClassName(),
					methodName,
					format,
					new Object[] {arg0,
							arg1});
		}
	}

	public void log(String methodName, String format, Object arg0,
			int arg1) {
		if (isLoggable(level)) {
			// logp takes parameters as Object[], so int and long arguments are boxed first.
			getLogger().logp(
					level,
					getMyClassName(),
					methodName,
					format,
					new Object[] {arg0, new Integer(arg1)});
		}
	}

	public void log(String methodName, String format, int arg0, int arg1) {
		if (isLoggable(level)) {
			getLogger().logp(
					level,
					getMyClassName(),
					methodName,
					format,
					new Object[] { new Integer(arg0), new Integer(arg1) });
		}
	}

	public void log(String methodName, String format, long arg) {
		if (isLoggable(level)) {
			getLogger().logp(level, getMyClassName(), methodName, format,
					new Long(arg));
		}
	}

	public void log(String methodName, String format, Object[] args) {
		if (isLoggable(level)) {
			getLogger().logp(level, getMyClassName(), methodName,
					format, args);
		}
	}

	public void log(String methodName, String format, Throwable arg) {
		if (isLoggable(level)) {
			getLogger().logp(level, getMyClassName(), methodName,
					format, arg);
		}
	}

	public void log(String methodName, Throwable e) {
		if (isLoggable(level)) {
			getLogger().logp(level, getMyClassName(), methodName,
					"An error was thrown", e);
		}
	}

	public void throwing(String methodName, Throwable e) {
		// The guard uses AWD_SEVERE instead of the instance level; the record itself is built by
		// Logger.throwing.
		if (isLoggable(AWDLevel.AWD_SEVERE)) {
			getLogger().throwing(getMyClassName(), methodName, e);
		}
	}

	public void debug(String methodName, String format) {
		if (isLoggable(Level.ALL)) {
		    getLogger().logp(Level.ALL, getMyClassName(), methodName, format);
		}
	}

	public void debug(String methodName, StringBuffer buffer) {
		if (isLoggable(Level.ALL)) {
		    getLogger().logp(Level.ALL, getMyClassName(), methodName, buffer.toString());
		}
	}

	public void config(String format) {
		if (isLoggable(AWDLevel.AWD_CONFIGURATION)) {
			getLogger().config(format);
		}
	}

	public void log(String methodName, Thread thrd) {
		if (isLoggable(level)) {
			if (null != thrd) {

				// Built once per instance and cached in a public field, so assigning
				// pattern_ThreadInfo beforehand changes the layout; it has four placeholders.
				if (null == pattern_ThreadInfo) {
					StringBuffer buf = new StringBuffer("Thread ({0})\n");
					buf.append("\tThread Name: {1}\n");
					buf.append("\tHash: {2}\n");
					buf.append("\tPriority: {3}\n");
					pattern_ThreadInfo = buf.toString();
				}

				// Fills {0} to {3} with the thread's class name, its name, its toString() text and
				// its priority.
				String sInfo = MessageFormat.format(
						pattern_ThreadInfo,
						new Object[] {thrd.getClass().getName(),
								thrd.getName(), thrd.toString(),
								String.valueOf(thrd.getPriority())});
				// Goes through log(String, String), which checks the level again and logs the text
				// unformatted.
				this.log(methodName, sInfo);

			} else {
				this.log(methodName, "Thread: <null>");
			}
		}
	}

	public void logPerformance(String methodName, String taskName,
			long startTimestamp, long returnTimestamp) {
		if (isLoggable(level)) {
			StringBuffer buf = new StringBuffer(taskName).append(" took ");
			// The difference is divided by one million, so start 1000000 and end 3500000 produce
			// "task took 2.5 ms".
			buf.append((returnTimestamp-startTimestamp) / 1000000.0d).append(" ms");
		
			getLogger().logp(level, getMyClassName(), methodName, buf.toString());
		}
	}

	public void logPerformance(String methodName, String taskName,
			int count, int[] points, long[] timestamps) {
		if (isLoggable(level)) {
			StringBuffer buf = new StringBuffer(taskName).append(",");
			// Needs count of at least 1, with timestamps and points holding at least count entries;
			// count = 0 throws at timestamps[-1]. For timestamps {1000000, 4000000} and count = 2
			// this prints "3.0 ms: ".
			buf.append((timestamps[count-1] - timestamps[0])/1000000.0d).append(" ms: ");
		    // Appends each point and its timestamp as pairs, so points {7, 9} with timestamps
		    // {1000000, 4000000} give "task,3.0 ms: 7,1000000,9,4000000,".
		    for (int idx = 0; idx < count; idx++) {
		    	buf.append(points[idx]).append(",")
			    .append(timestamps[idx]).append(",");
		    }

		    getLogger().logp(level, getMyClassName(), methodName, buf.toString());
		}
	}

	public void logPerformance(String methodName, String taskName,
			int count, long[] timestamps) {
		if (isLoggable(level)) {
			StringBuffer buf = new StringBuffer(taskName).append(",");
			// A count of 1 reports 0.0 ms, since the first and last entries are the same.
			buf.append((timestamps[count-1] - timestamps[0])/1000000.0d).append(" ms: ");
		    for (int idx = 0; idx < count; idx++) {
		    	buf.append(timestamps[idx]).append(",");
		    }

		    getLogger().logp(level, getMyClassName(), methodName, buf.toString());
		}
	}

	public long getPerformanceTime() {
		long ret = 0l;
		// Returns 0 when the level is off, skipping the clock read; the logPerformance calls
		// taking such values are then filtered by the same check.
		if (isLoggable(level)) {
			ret = System.nanoTime();
		}
		return ret;
	}
}
