/*
 * Checks the exact text that AWDFormatter and TestFormatter produce from one fixed LogRecord, with
 * and without a source class and with and without a thrown exception. It also checks that
 * TestHandler keeps published records until flush or close. The record helper fixes the time,
 * thread, logger and source, so whole output lines can be compared.
 */
package com.melvozo.logging;

import static org.junit.jupiter.api.Assertions.*;

import java.util.GregorianCalendar;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

class FormatterTest {

	/**
	 * Formatters end lines with the platform separator, so expected strings are built with it.
	 */
	static final String NL = System.lineSeparator();

	/** A record made at 19:04:09.123 by thread 7 in com.x.Foo.bar, from logger "app". */
	static LogRecord record(Throwable thrown, String sourceClass) {
		LogRecord record = new LogRecord(AWDLevel.AWD_WARNING, "hi {0}");
		record.setParameters(new Object[] { "you" });
		// GregorianCalendar months are zero-based, so 11 prints as 12; the added 123 ms appears as
		// the milliseconds field.
		record.setMillis(new GregorianCalendar(2026, 11, 17, 19, 4, 9).getTimeInMillis() + 123);
		record.setThreadID(7);
		record.setLoggerName("app");
		record.setSourceClassName(sourceClass);
		record.setSourceMethodName("bar");
		record.setThrown(thrown);
		return record;
	}

	@Test
	void awdFormatterWritesOneLineOnTheTwentyFourHourClock() {
		AWDFormatter formatter = new AWDFormatter();
		// Layout is yyyyMMdd:HHmmss:SSS, thread id, source class, method, level name, then the
		// message with {0} filled from the parameters.
		assertEquals("20261217:190409:123 7 com.x.Foo bar AWD_WARNING: hi you" + NL,
				formatter.format(record(null, "com.x.Foo")));
		// With no source class the logger name takes its place.
		assertEquals("20261217:190409:123 7 app bar AWD_WARNING: hi you" + NL,
				formatter.format(record(null, null)));
		// A thrown exception's stack trace follows on new lines, with frames tab-indented.
		assertTrue(formatter.format(record(new IllegalStateException("boom"), "com.x.Foo"))
				.startsWith("20261217:190409:123 7 com.x.Foo bar AWD_WARNING: hi you" + NL
						+ "java.lang.IllegalStateException: boom" + NL + "\tat "));
	}

	@Test
	void testFormatterWritesHeaderMessageAndTraceOnTheirOwnLines() {
		TestFormatter formatter = new TestFormatter();
		// TestFormatter shows HHmmss only, puts the simple class name and the method in angle
		// brackets, puts the message on its own line and ends with a blank line; without a class
		// the bare logger name is shown.
		assertEquals("190409 7 <Foo><bar> " + NL + "hi you" + NL + NL,
				formatter.format(record(null, "com.x.Foo")));
		assertEquals("190409 7 app<bar> " + NL + "hi you" + NL + NL,
				formatter.format(record(null, null)));
		String thrown = formatter.format(record(new IllegalStateException("boom"), "com.x.Foo"));
		assertTrue(thrown.startsWith("190409 7 <Foo><bar> " + NL + "hi you" + NL
				+ "java.lang.IllegalStateException: boom" + NL + "\tat "), thrown);
		assertTrue(thrown.endsWith(NL + NL), thrown);
	}

	@Test
	void testHandlerKeepsRecordsUntilFlushOrClose() {
		TestHandler handler = new TestHandler();
		LogRecord first = record(null, null);
		handler.publish(first);
		handler.publish(record(null, null));
		// publish keeps the same record objects in arrival order; flush and close both empty the
		// list.
		assertEquals(2, handler.recordTypes.size());
		assertSame(first, handler.recordTypes.get(0));
		handler.flush();
		assertTrue(handler.recordTypes.isEmpty());
		handler.publish(first);
		handler.close();
		assertTrue(handler.recordTypes.isEmpty());
	}
}
