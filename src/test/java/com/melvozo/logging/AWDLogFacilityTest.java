/*
 * Checks both AWDLogFacility.configureLogging entry points, one taking a properties file path and
 * one taking an input stream. Both paths must set logger levels and root handlers. The stream test
 * also checks that log.patterns.params sizes the Logged trace pattern tables, and it checks what
 * each entry formats.
 */
package com.melvozo.logging;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AWDLogFacilityTest {

	@AfterEach
	void resetLogging() {
		// Clears this system property and resets the LogManager so that neither affects later
		// tests.
		System.clearProperty("java.util.logging.config.file");
		LogManager.getLogManager().reset();
	}

	@Test
	void configuresFromAPropertiesFile(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("logging.properties");
		Files.write(file, "handlers=com.melvozo.logging.TestHandler\nfacility.file.level=FINE\n".getBytes("ISO-8859-1"));
		AWDLogFacility.configureLogging(file.toString());

		assertEquals(Level.FINE, Logger.getLogger("facility.file").getLevel());
		assertTrue(Logger.getLogger("").getHandlers()[0] instanceof TestHandler);
	}

	@Test
	void configuresFromAStreamAndBuildsTheTracePatterns() throws Exception {
		AWDLogFacility.configureLogging(new ByteArrayInputStream(
				"facility.stream.level=WARNING\nlog.patterns.params=9\n".getBytes("ISO-8859-1")));

		assertEquals(Level.WARNING, Logger.getLogger("facility.stream").getLevel());
		// Worked example: params=9 gives 10 formats, one for each count of type/value pairs from 0
		// to 9.
		assertEquals(10, Logged.patternsEnter.formats.length);
		assertEquals(10, Logged.patternsExit.formats.length);
		assertEquals(10, Logged.patternsExitNoReturns.formats.length);
		Object[] values = { "C", "m", "T", "a", "R", "r" };
		// formats[2] takes class, method and two type/value pairs; exit moves the last pair after
		// returning, while exitNoReturns keeps it inside the parentheses.
		assertEquals("Entering: C.m( [T=\"a\"] [R=\"r\"] )", Logged.patternsEnter.formats[2].format(values));
		assertEquals("Exiting: C.m( [T=\"a\"] ) returning [R=\"r\"]", Logged.patternsExit.formats[2].format(values));
		assertEquals("Exiting: C.m( [T=\"a\"] [R=\"r\"] )", Logged.patternsExitNoReturns.formats[2].format(values));
	}
}
