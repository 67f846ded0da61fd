/*
 * Drives AWDLogConfiguration.configureLogging with small XML documents built in memory and checks
 * the java.util.logging state it leaves behind. That state includes logger levels, root handlers,
 * FileHandler properties held by the LogManager, files written on disk and text printed to
 * System.out. The configure helper wraps each fragment in config and logger elements and captures
 * standard output around the call, while logfile and property build and read the file settings.
 * The LogManager is reset after each test, and any test that configures twice first makes a new
 * AWDLogConfiguration.
 */
package com.melvozo.logging;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Calendar;
import java.util.Timer;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.dom4j.DocumentHelper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AWDLogConfigurationTest {

	@TempDir
	Path dir;

	/**
	 * JUnit makes a new test instance per test method, so each test starts with its own
	 * configuration object.
	 */
	AWDLogConfiguration configuration = new AWDLogConfiguration();

	@AfterEach
	void resetLogging() {
		// Reset closes and removes every handler and clears the loaded properties, so FileHandlers
		// let go of their files and the next test starts with no root handlers.
		LogManager.getLogManager().reset();
	}

	/** Configures from &lt;config&gt;&lt;logger&gt;content&lt;/logger&gt;&lt;/config&gt; and returns what it printed. */
	String configure(String content) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Redirects System.out into a buffer so that error text printed during configuration can
		// be asserted; the finally puts the real stream back even if configuration throws.
		System.setOut(new PrintStream(printed, true));
		try {
			configuration.configureLogging(DocumentHelper.parseText("<config><logger>" + content + "</logger></config>").getRootElement());
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * Builds one logfile element; more is appended inside it for optional children such as limit
	 * and generation count.
	 */
	static String logfile(String type, String base, String name, String more) {
		return "<logfile><logfile-type>" + type + "</logfile-type><logfile-base-directory>" + base
				+ "</logfile-base-directory><logfile-name>" + name + "</logfile-name>" + more + "</logfile>";
	}

	static String property(String name) {
		// Reads a FileHandler setting that configuration loaded into the LogManager; after a reset
		// it returns null.
		return LogManager.getLogManager().getProperty("java.util.logging.FileHandler." + name);
	}

	static Handler[] rootHandlers() {
		return Logger.getLogger("").getHandlers();
	}

	@Test
	void setsTheNamedLoggerLevelAndAConsoleHandler() throws Exception {
		configure("<named-logger><named-logger-name>xml.named</named-logger-name><named-logger-level>FINE</named-logger-level></named-logger>"
				+ "<console><console-level>WARNING</console-level><console-formatter>com.melvozo.logging.TestFormatter</console-formatter></console>");

		assertEquals(Level.FINE, Logger.getLogger("xml.named").getLevel());
		// The named-logger entry only sets a level, so the console element is the only source of a
		// root handler here.
		assertEquals(1, rootHandlers().length);
		ConsoleHandler console = (ConsoleHandler) rootHandlers()[0];
		assertEquals(Level.WARNING, console.getLevel());
		assertTrue(console.getFormatter() instanceof TestFormatter);

		configuration = new AWDLogConfiguration();
		configure("<console/>");
		// A console element with no level or formatter falls back to ALL and AWDFormatter.
		assertEquals(Level.ALL, rootHandlers()[0].getLevel());
		assertTrue(rootHandlers()[0].getFormatter() instanceof AWDFormatter);
	}

	@Test
	void propertiesLongerThanAPipeBufferAreLoaded() {
		// Makes a logger name of 1100 'n' characters so the properties text grows past a pipe
		// buffer; the preemptive timeout fails the test instead of letting it hang if loading
		// stalls.
		String name = "xml.long" + new String(new char[1100]).replace('\0', 'n');
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> configure("<named-logger><named-logger-name>" + name
				+ "</named-logger-name><named-logger-level>FINE</named-logger-level></named-logger><console/>"));
		assertEquals(Level.FINE, Logger.getLogger(name).getLevel());
	}

	@Test
	void simpleLogFileIsWrittenUnderTheBaseDirectory() throws Exception {
		// The trailing separator means base plus name resolves to simple/app.log inside the temp
		// directory.
		String base = dir.resolve("simple") + File.separator;
		configure(logfile("simple", base, "app.log", ""));
		Logger.getLogger("xml.simple").log(AWDLevel.AWD_WARNING, "written");
		// Resetting closes the FileHandler so the record reaches the file before it is read back.
		LogManager.getLogManager().reset();

		assertTrue(new String(Files.readAllBytes(dir.resolve("simple/app.log")), "UTF-8").contains("AWD_WARNING: written"));
	}

	@Test
	void generationLogFileNumbersItsNameAndKeepsLimitAndCount() throws Exception {
		String base = dir + File.separator;
		configure(logfile("generation", base, "app.log", "<logfile-limit>5000</logfile-limit><logfile-generation-count>2</logfile-generation-count>"));
		// Worked example: app.log gets %g before its extension, giving app%g.log, so the first
		// generation is app0.log.
		assertEquals(base + "app%g.log", property("pattern"));
		assertEquals("5000", property("limit"));
		assertEquals("2", property("count"));
		assertTrue(rootHandlers()[0] instanceof FileHandler);
		assertTrue(Files.exists(dir.resolve("app0.log")));

		configuration = new AWDLogConfiguration();
		configure(logfile("generation", base, "app.txt", ""));
		// With no limit or count the defaults 2000000 and 7 are used, and app.txt gets %g at its
		// end rather than before the extension.
		assertEquals(base + "app.txt%g", property("pattern"));
		assertEquals("2000000", property("limit"));
		assertEquals("7", property("count"));
	}

	@Test
	void dailyLogFileFollowsTheDateAndTheNightlyTaskReloadsIt() throws Exception {
		Calendar today = Calendar.getInstance();
		// Calendar months count from zero, so one is added: month value 11 becomes directory 12
		// under the year.
		String expected = dir + File.separator + today.get(Calendar.YEAR) + File.separator
				+ (today.get(Calendar.MONTH) + 1) + File.separator + today.get(Calendar.DAY_OF_MONTH) + ".log";
		// Reads the private timer by reflection so the finally can cancel the nightly timer that
		// daily configuration starts.
		Field timer = AWDLogConfiguration.class.getDeclaredField("timer");
		timer.setAccessible(true);
		try {
			configure(logfile("daily", dir.toString(), "unused", ""));
			assertEquals(expected, property("pattern"));

			LogManager.getLogManager().reset();
			assertNull(property("pattern"));
			// Running the task directly after reset cleared the pattern shows that it reapplies
			// the daily setup from the same configuration instance.
			new AWDLogConfiguration.ScheduledConfigLogTask(configuration).run();
			assertEquals(expected, property("pattern"));
			assertTrue(rootHandlers()[0] instanceof FileHandler);
		} finally {
			((Timer) timer.get(configuration)).cancel();
		}
	}

	@Test
	void missingBaseDirectoryOrUnknownTypeLeavesLoggingUnconfigured() throws Exception {
		String printed = configure(logfile("simple", "", "app.log", ""));
		assertTrue(printed.contains("Error: <logfile-base-directory> not specified!"), printed);
		assertTrue(printed.contains("**** J2SE logging not configured! ****"), printed);
		assertEquals(0, rootHandlers().length);

		configuration = new AWDLogConfiguration();
		// A valid console element does not help: the unknown logfile type weekly stops all
		// configuration, so no handler is installed.
		printed = configure("<console/>" + logfile("weekly", dir + File.separator, "app.log", ""));
		assertTrue(printed.contains("Error: <logfile-type> not specified!"), printed);
		assertTrue(printed.contains("**** J2SE logging not configured! ****"), printed);
		assertEquals(0, rootHandlers().length);
	}
}
