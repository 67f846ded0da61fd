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
 * Logs through a Logged subclass, as a caller does, and reads the records from a TestHandler on
 * the "awd" logger.
 */
class LoggedTest {

	static class Caller extends Logged {
	}

	static final String CALLER = Caller.class.getName();

	Logger logger;
	TestHandler handler;

	@BeforeEach
	void attachHandler() {
		LogManager.getLogManager().reset();
		logger = Logger.getLogger(Logged.NAME_LOGGER_DEFAULT);
		logger.setLevel(Level.ALL);
		handler = new TestHandler();
		logger.addHandler(handler);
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

	@Test
	void timedStepLogsItsDurationInMilliseconds() throws InterruptedException {
		LogProxy performance = new Caller().performance();
		long start = performance.getPerformanceTime();
		Thread.sleep(20);
		performance.logPerformance("m", "sleep", start, performance.getPerformanceTime());

		String message = record(0).getMessage();
		double ms = Double.parseDouble(message.substring("sleep took ".length(), message.length() - " ms".length()));
		assertTrue(ms >= 19 && ms < 5000, message);
	}

	@Test
	void nameOnlyRecordsFallBackWhenTheDataLevelIsOff() {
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
}
