/*
 * Exercises the Logged proxies end to end: each LogProxy logs at its own AWDLevel, the Methods
 * proxies write Entering and Exiting trace lines, and the performance proxy logs timings. Each
 * test starts from a reset LogManager with a new TestHandler and the default logger at ALL.
 * Records therefore arrive in logging order and are read back by index. Some tests lower the
 * logger level to show which records are filtered out and which fallback forms appear.
 */
package com.melvozo.logging;

import static org.junit.jupiter.api.Assertions.*;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Logs through a Logged or LoggedThread subclass, as a caller does, and reads the records from a
 * TestHandler on the root logger, with the "awd" logger at ALL.
 */
class LoggedTest {

	/**
	 * Empty subclasses, so the records name these classes as their source.
	 */
	static class Caller extends Logged {
	}

	static class Worker extends LoggedThread {
	}

	static final String CALLER = Caller.class.getName();

	/**
	 * Same order as the proxies helper returns, so index i pairs each proxy with its expected
	 * level.
	 */
	static final Level[] PROXY_LEVELS = { AWDLevel.AWD_DEBUG, AWDLevel.AWD_CONFIGURATION,
			AWDLevel.AWD_FREQUENT_INSTANTIATION, AWDLevel.AWD_INFREQUENT_INSTANTIATION, AWDLevel.AWD_WARNING,
			AWDLevel.AWD_SEVERE, AWDLevel.AWD_PERFORMANCE };

	static LogProxy[] proxies(Caller c) {
		return new LogProxy[] { c.debug(), c.configuration(), c.frequentInst(), c.inFreqInst(), c.warning(), c.severe(), c.performance() };
	}

	Logger logger;
	TestHandler handler;

	@BeforeEach
	void attachHandler() {
		LogManager.getLogManager().reset();
		// The default logger is awd, the parent of awd.performance, so setting ALL here also lets
		// performance records through.
		logger = Logger.getLogger(Logged.NAME_LOGGER_DEFAULT);
		logger.setLevel(Level.ALL);
		handler = new TestHandler();
		Logger.getLogger("").addHandler(handler);
	}

	@AfterEach
	void resetLogging() {
		LogManager.getLogManager().reset();
	}

	LogRecord record(int index) {
		return (LogRecord) handler.recordTypes.get(index);
	}

	void assertRecord(int index, Level level, String message) {
		assertEquals(level, record(index).getLevel());
		assertEquals(message, record(index).getMessage());
	}

	/** Logs "v {0}" with "x" through each proxy, and checks each record's level, source and logger. */
	void assertEachProxyLogsAtItsLevel(LogProxy[] proxies, String className) {
		for (int i = 0; i < proxies.length; i++)
			proxies[i].log("m", "v {0}", "x");
		assertEquals(PROXY_LEVELS.length, handler.recordTypes.size());
		for (int i = 0; i < PROXY_LEVELS.length; i++) {
			assertRecord(i, PROXY_LEVELS[i], "v {0}");
			assertEquals(className, record(i).getSourceClassName());
			assertEquals("m", record(i).getSourceMethodName());
			assertArrayEquals(new Object[] { "x" }, record(i).getParameters());
			// The first six proxies share the awd logger; the performance proxy logs to
			// awd.performance.
			assertEquals(i < 6 ? "awd" : "awd.performance", record(i).getLoggerName());
		}
	}

	@Test
	void eachProxyLogsAtItsOwnLevelForTheCaller() {
		assertEachProxyLogsAtItsLevel(proxies(new Caller()), CALLER);
	}

	@Test
	void loggerAtInfoPassesOnlyTheLevelsAboveIt() {
		logger.setLevel(Level.INFO);
		LogProxy[] proxies = proxies(new Caller());
		for (int i = 0; i < proxies.length; i++)
			proxies[i].log("m", "text");
		// At INFO only warning, severe and performance pass, so debug, configuration and both
		// instantiation levels sit below INFO.
		assertEquals(3, handler.recordTypes.size());
		assertEquals(AWDLevel.AWD_WARNING, record(0).getLevel());
		assertEquals(AWDLevel.AWD_SEVERE, record(1).getLevel());
		assertEquals(AWDLevel.AWD_PERFORMANCE, record(2).getLevel());
	}

	@Test
	void proxyFormsCarryParametersThrowableAndThread() {
		LogProxy debug = new Caller().debug();
		IllegalStateException boom = new IllegalStateException("boom");
		// A StringBuffer message is formatted before logging, so the record holds "a x b y"; a
		// String message keeps its placeholders and carries the parameters.
		debug.log("m", new StringBuffer("a {0} b {1}"), new Object[] { "x", "y" });
		debug.log("m", "{0} {1}", 1, 2);
		debug.log("m", "failed", boom);
		// A throwable alone gets the fixed message "An error was thrown"; a Thread is described by
		// its name, and a null Thread prints as <null>.
		debug.log("m", boom);
		debug.log("m", new Thread("worker"));
		debug.log("m", (Thread) null);

		assertRecord(0, AWDLevel.AWD_DEBUG, "a x b y");
		assertArrayEquals(new Object[] { 1, 2 }, record(1).getParameters());
		assertSame(boom, record(2).getThrown());
		assertEquals("An error was thrown", record(3).getMessage());
		assertSame(boom, record(3).getThrown());
		assertTrue(record(4).getMessage().startsWith("Thread (java.lang.Thread)\n\tThread Name: worker\n"), record(4).getMessage());
		assertEquals("Thread: <null>", record(5).getMessage());
	}

	@Test
	void loggerNameComesFromTheSystemProperty() {
		// The logger name comes from this property when it is set; the finally clears it so other
		// tests get the default name.
		System.setProperty("key.name.logger.", "custom.name");
		try {
			new Caller().warning().log("m", "text");
		} finally {
			System.clearProperty("key.name.logger.");
		}
		assertEquals("custom.name", record(0).getLoggerName());
	}

	@Test
	void tracingWritesTypedPairsAndReturnValues() {
		Caller caller = new Caller();
		// Each argument is written as [type="value"], and null shows as null in both places; exit
		// with one argument adds returning, and exit with none logs at the no-data level.
		caller.methods_Major().enter("m", "a", null);
		caller.methods_Major().exit("m", "r");
		caller.methods_Major().exit("m");
		caller.methods_All().enter("m", 5);
		caller.methods_IFI().exit("m", new Object[] { "a" }, Boolean.TRUE);

		assertRecord(0, AWDLevel.AWD_MAJOR_METHOD_DATA, "Entering: " + CALLER + ".m( [java.lang.String=\"a\"] [null=\"null\"] )");
		assertRecord(1, AWDLevel.AWD_MAJOR_METHOD_DATA, "Exiting: " + CALLER + ".m( ) returning [java.lang.String=\"r\"]");
		assertRecord(2, AWDLevel.AWD_MAJOR_METHOD_NODATA, "Exiting: " + CALLER + ".m( )");
		assertRecord(3, AWDLevel.AWD_ALL_METHODS, "Entering: " + CALLER + ".m( [java.lang.Integer=\"5\"] )");
		assertRecord(4, AWDLevel.AWD_INFREQUENT_INSTANTIATION,
				"Exiting: " + CALLER + ".m( [java.lang.String=\"a\"] ) returning [java.lang.Boolean=\"true\"]");
	}

	@Test
	void timedStepLogsItsDurationInMilliseconds() throws InterruptedException {
		LogProxy performance = new Caller().performance();
		long start = performance.getPerformanceTime();
		Thread.sleep(20);
		performance.logPerformance("m", "sleep", start, performance.getPerformanceTime());

		String message = record(0).getMessage();
		// Strips "sleep took " and " ms" to parse the time; a 20 ms sleep must read at least 19,
		// and anything under 5 s is accepted.
		double ms = Double.parseDouble(message.substring("sleep took ".length(), message.length() - " ms".length()));
		assertTrue(ms >= 19 && ms < 5000, message);
	}

	@Test
	void nameOnlyRecordsFallBackWhenTheDataLevelIsOff() {
		// At FINE the data level is filtered but the no-data level passes, so all four calls fall
		// back to name-only lines with no arguments or return value.
		logger.setLevel(Level.FINE);
		Methods major = new Caller().methods_Major();
		major.enter("m");
		major.enter("m", "x");
		major.exit("m");
		major.exit("m", "r");

		assertEquals(4, handler.recordTypes.size());
		for (int i = 0; i < 4; i++)
			assertRecord(i, AWDLevel.AWD_MAJOR_METHOD_NODATA, (i < 2 ? "Entering: " : "Exiting: ") + CALLER + ".m( )");
	}

	@Test
	void performanceArraysLogTheSpanAndEachPoint() {
		LogProxy performance = new Caller().performance();
		// The count 2 limits output to the first two values: 4000000 minus 1000000 gives 3.0 ms,
		// and 9000000 is ignored; the second form pairs each int point with its time.
		performance.logPerformance("m", "steps", 2, new long[] { 1000000, 4000000, 9000000 });
		performance.logPerformance("m", "points", 2, new int[] { 7, 8 }, new long[] { 1000000, 4000000 });

		assertRecord(0, AWDLevel.AWD_PERFORMANCE, "steps,3.0 ms: 1000000,4000000,");
		assertRecord(1, AWDLevel.AWD_PERFORMANCE, "points,3.0 ms: 7,1000000,8,4000000,");
	}

	@Test
	void performanceTimeIsZeroWhenItsLevelIsOff() {
		logger.setLevel(Level.WARNING);
		// When performance records would be filtered, getPerformanceTime returns 0 rather than a
		// clock reading.
		assertEquals(0, new Caller().performance().getPerformanceTime());
	}

	@Test
	void loggedThreadLogsWithItsSubclassName() {
		Worker worker = new Worker();
		assertEachProxyLogsAtItsLevel(new LogProxy[] { worker.debug(), worker.configuration(), worker.frequentInst(),
				worker.inFreqInst(), worker.warning(), worker.severe(), worker.performance() }, Worker.class.getName());
		// LoggedThread names its major-method proxy majorMethod; its trace also uses the Worker
		// name and follows the seven proxy records at index 7.
		worker.majorMethod().enter("run", "a");
		assertRecord(7, AWDLevel.AWD_MAJOR_METHOD_DATA, "Entering: " + Worker.class.getName() + ".run( [java.lang.String=\"a\"] )");
	}
}
