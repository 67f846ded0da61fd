package com.melvozo.logging;

import java.io.InputStream;
import java.util.logging.LogManager;

/**
 * Contains methods to help configure logging.
 * 
 */
public class AWDLogFacility {
	public static final String PROPERTY_KEY_LOG_PATTERNS_PARAMS = "log.patterns.params";
	private static final String PROPERTY_LOGGING_CONFIG = "java.util.logging.config.file";

	/**
	 * Configures the java.util.Logging subsystem, using the given properties
	 * file.
	 * 
	 * @param logPropertiesConfig
	 * @throws Exception
	 */
	public static void configureLogging(String logPropertiesConfig)
			throws Exception {
		LogManager manager = LogManager.getLogManager();
		// prop LOGGING_CONFIG value is the location of the logging properties file

		System.setProperty(PROPERTY_LOGGING_CONFIG, logPropertiesConfig);

		// With no argument, readConfiguration reads the file named by
		// java.util.logging.config.file, so the property must be set first.
		manager.readConfiguration(); // reads the property file located at prop
											// LOGGING_CONFIG
		initPatterns(manager);
	}

	private static void initPatterns(LogManager manager)
			throws NumberFormatException {
		String defaultPatterns = manager
				.getProperty(PROPERTY_KEY_LOG_PATTERNS_PARAMS);
		// Defaults to 3 when the property is absent. A non-integer value throws
		// NumberFormatException after the configuration has already been applied.
		if (null == defaultPatterns) {
			defaultPatterns = "3";
		}
		Logged.initPatterns(Integer.parseInt(defaultPatterns)); // initialize the patterns array and sets
																// the value based upon the property values
	}

	/**
	 * Initialize J2SE Logging using the stream as a configuration specification.
	 * @param stream
	 * @throws Exception
	 */
	public static void configureLogging(InputStream stream)
		throws Exception
	{
		LogManager manager = LogManager.getLogManager();
		manager.readConfiguration(stream);
		initPatterns(manager);
	}

}
