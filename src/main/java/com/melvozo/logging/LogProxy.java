/*
 * Declares the calls that class code uses to write log records: plain, formatted and
 * argument-carrying messages at one level, thread details, thrown exceptions, debug and config
 * text, and performance timing. getPerformanceTime supplies the timestamps that the logPerformance
 * overloads turn into elapsed times, and the array overloads read the first count entries of their
 * arrays.
 */
package com.melvozo.logging;

public interface LogProxy {
	
	public void log(String methodName, String format);

	public void log(String methodName, StringBuffer format, Object[] args);

	public void log(String methodName, String format, Object arg);

	public void log(String methodName, Thread thrd);

	public void log(String methodName, String format, Object arg0,
			Object arg1);

	public void log(String methodName, String format, Object arg0,
			int arg1);

	public void log(String methodName, String format, int arg0, int arg1);

	public void log(String methodName, String format, long arg);

	public void log(String methodName, String format, Object[] args);

	public void log(String methodName, String format, Throwable arg);

	public void log(String methodName, Throwable e);

	public void throwing(String methodName, Throwable e);

	public void debug(String methodName, String format);

	public void debug(String methodName, StringBuffer buffer);

	public void config(String format);

	public long getPerformanceTime();

	public void logPerformance(String methodName, String taskName,
			long startTimestamp, long returnTimestamp);

	/**
	 * count is the number of filled entries in timestamps and must be at least 1.
	 */
	public void logPerformance(String methodName, String taskName, int count,
			long[] timestamps);

	public void logPerformance(String methodName, String taskName, int count,
			int[] points, long[] timestamps);

}
