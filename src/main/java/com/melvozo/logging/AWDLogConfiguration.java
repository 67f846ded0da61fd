package com.melvozo.logging;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.dom4j.Element;

/**
 * Builds java.util.logging properties from an XML element and loads them into the global
 * LogManager. The element must have a <logger> child, or configureLogging throws a
 * NullPointerException.
 */
public class AWDLogConfiguration {

	/**
	 * Accumulates across calls and is written to the LogManager in full on every reload.
	 */
	private Properties logProperties = new Properties();
	private Timer timer;
	private String baseDirectory;
	private PipedInputStream pis;
	private PipedOutputStream pos;

	// Constants defining Property names for Java logging properties
	final String j2seFileHandler = "java.util.logging.FileHandler"; // handler
	final String j2seConsoleHandler = "java.util.logging.ConsoleHandler";
	final String logHandlersProperty = "handlers"; // property name
	final String consoleHandlerLevelProperty = "java.util.logging.ConsoleHandler.level";
	final String consoleHandlerFormatterProperty = "java.util.logging.ConsoleHandler.formatter";
	final String fileHandlerPatternProperty = "java.util.logging.FileHandler.pattern";
	final String fileHandlerLimitProperty = "java.util.logging.FileHandler.limit";
	final String fileHandlerCountProperty = "java.util.logging.FileHandler.count";
	final String fileHandlerFormatterProperty = "java.util.logging.FileHandler.formatter";
	final String fileHandlerAppendProperty = "java.util.logging.FileHandler.append";
	final String fileHandlerLevelProperty = "java.util.logging.FileHandler.level";

	// This inner class is the timer task that gets kicked off to reset the log
	// location
	static class ScheduledConfigLogTask extends TimerTask {

		private final AWDLogConfiguration configuration;

		ScheduledConfigLogTask(AWDLogConfiguration conf) {

			this.configuration = conf;
		}

		@Override
		public void run() {
			try {
				String path;
				System.out.println("current date/time: "
						+ (new SimpleDateFormat()).format(new Date()));
				synchronized (configuration) {
					path = configuration.getDailyPath(configuration.baseDirectory);
				}
				System.out.println("Daily Path = " + path);
				// Points the file pattern at the new day's file, then reloads the LogManager so a
				// new FileHandler opens that file.
				configuration.logProperties
						.setProperty(
								configuration.fileHandlerPatternProperty,
								path);
				configuration.configureJ2SELogManager();
			} catch (IOException e) {
				// An IOException is only printed; the timer still runs the task again the next
				// day.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set the internal Logging properties programmatically, then update the
	 * J2SE Log Manager
	 * 
	 * @param elem
	 *            node
	 * @throws IOException
	 */
	public void configureLogging(Element elem) throws IOException {

		StringBuffer handlers = new StringBuffer();
		int nHandlers = 0;
		int nErrors = 0;

		Element namedLoggerElement = null;

		Element namedLoggerNameElement = null;
		Element namedLoggerLevelElement = null;
		Element consoleElement = null;

		Element consoleLevelElement = null;
		Element consoleFormatterElement = null;
		Element logfileElement = null;

		Element logfileFormatterElement = null;
		String namedLoggerName = null;
		String namedLoggerLevel = null;

		String consoleLevel = null;
		String consoleFormatter = null;
		String logfileFormatter = null;
		String logfileLevel = null;
		String limit = null;
		String genCount = null;

		Element loggerElement = elem.element("logger");

		// NAMED-LOGGER TAG: get named logger if configured
		if ((namedLoggerElement = loggerElement.element("named-logger")) != null
				&& (namedLoggerNameElement = namedLoggerElement
						.element("named-logger-name")) != null
				&& (namedLoggerName = namedLoggerNameElement.getTextTrim()) != null) {
			// "<name>.level" is the LogManager key for a named logger's level, e.g. "com.melvozo"
			// becomes "com.melvozo.level".
			// named logger exists, get its level
			if ((namedLoggerLevelElement = namedLoggerElement
					.element("named-logger-level")) != null) {
				if ((namedLoggerLevel = namedLoggerLevelElement.getTextTrim()) != null) {
					// set named logger's level
					this.logProperties.setProperty(namedLoggerName.concat(".level"),
							namedLoggerLevel);
				}
			}
		}
		// CONSOLE TAG: get console config info if configured
		if ((consoleElement = loggerElement.element("console")) != null) {

			// Add ConsoleHandler class to list of handlers
			handlers.append(this.j2seConsoleHandler);
			// The count decides whether a comma goes before the next class, giving
			// "java.util.logging.ConsoleHandler,java.util.logging.FileHandler" when both are
			// present.
			nHandlers++;
			// get console configuration info from xml file
			consoleLevelElement = consoleElement.element("console-level");
			consoleFormatterElement = consoleElement.element("console-formatter");

			if (consoleLevelElement != null) {
				if ((consoleLevel = consoleLevelElement.getTextTrim()) != null
						&& consoleLevel.length() != 0) {
					// consoleLevel is set
				} else {
					// set consoleLevel to a hard-coded default
					consoleLevel = "ALL";
				}
			} else {
				// set consoleLevel to a hard-coded default
				consoleLevel = "ALL";
			}

			if (consoleFormatterElement != null) {
				if ((consoleFormatter = consoleFormatterElement.getTextTrim()) != null
						&& consoleFormatter.length() != 0) {
				} else {
					// set formatter to default
					consoleFormatter = "com.melvozo.logging.AWDFormatter";
				}
			} else {
				// set formatter to default
				consoleFormatter = "com.melvozo.logging.AWDFormatter";
			}

			this.logProperties.setProperty(this.consoleHandlerLevelProperty,
					consoleLevel);
			this.logProperties.setProperty(
					this.consoleHandlerFormatterProperty, consoleFormatter);
		}
		// LOGFILE TAG: get logfile configuration info if configured
		if ((logfileElement = loggerElement.element("logfile")) != null) {
			if (nHandlers > 0) {
				handlers.append(",");
			}
			// add FileHandler class to list of handlers
			handlers.append(this.j2seFileHandler);
			nHandlers++;

			// get logfile configuration info from xml config
			Element logfileNameElement = logfileElement.element("logfile-name");
			Element logfileBaseDirectoryElement = logfileElement
					.element("logfile-base-directory");
			Element logfileTypeElement = logfileElement.element("logfile-type");
			logfileFormatterElement = logfileElement.element("logfile-formatter");
			Element logfileLevelElement = logfileElement.element("logfile-level");
			Element logfileLimitElement = logfileElement.element("logfile-limit");
			Element logfileGenerationCountElement = logfileElement
					.element("logfile-generation-count");

			// Limit and count get defaults for every type but are written to the properties only
			// for the generation type.
			if (logfileLimitElement != null) {
				if ((limit = logfileLimitElement.getTextTrim()) != null
						&& limit.length() != 0) {
					// ok, limit is set
				} else {
					// set limit to a default value in bytes (could also be
					// bigger)
					Integer iLimit = new Integer(2000000); // 2MB
					limit = iLimit.toString();
					System.out
							.println("Filehandler.limit not set, defaulting to "
									+ iLimit.toString());
				}
			} else {
				// set limit to a default value in bytes (could also be bigger)
				Integer iLimit = new Integer(2000000); // 2MB
				limit = iLimit.toString();
				System.out.println("Filehandler.limit not set, defaulting to "
						+ iLimit.toString());
			}

			if (logfileGenerationCountElement != null
					&& (genCount = logfileGenerationCountElement
							.getTextTrim()) != null && genCount.length() != 0) {
				// ok, genCount is set
			} else {
				// set count to a default value (could also be bigger)
				Integer iCount = new Integer(7);
				genCount = iCount.toString();
				System.out.println("Filehandler.count not set, defaulting to "
						+ iCount.toString());
			}

			if (logfileFormatterElement != null
					&& (logfileFormatter = logfileFormatterElement.getTextTrim()) != null
					&& logfileFormatter.length() != 0) {
			} else {
				logfileFormatter = "com.melvozo.logging.AWDFormatter";
				System.out.println("Filehandler.formatter not set, defaulting to "
						+ logfileFormatter);
			}

			if (logfileLevelElement != null
					&& (logfileLevel = logfileLevelElement.getTextTrim()) != null
					&& logfileLevel.length() != 0) {
			} else {
				// set logfileLevel to a hard-coded default
				logfileLevel = "ALL";
				System.out.println("Filehandler.level not set, defaulting to "
						+ logfileLevel);
			}

			// A missing base directory is counted as an error, which later keeps the handlers
			// property unset and the LogManager unchanged.
			if (logfileBaseDirectoryElement != null
					&& (baseDirectory = logfileBaseDirectoryElement
							.getTextTrim()) != null
					&& baseDirectory.length() != 0) {
			} else {
				System.out.println("Error: <logfile-base-directory> not specified!");
				nErrors++;
			}
			// Set all the necessary values to the property object based on what
			// was read
			// assemble the logfile pattern property
			StringBuffer logfilePattern = new StringBuffer();

			// set these values regardless of type
			this.logProperties.setProperty(this.fileHandlerFormatterProperty,
					logfileFormatter);
			this.logProperties.setProperty(this.fileHandlerLevelProperty,
					logfileLevel);

			// <logfile-type> is required; a missing element throws a NullPointerException. For
			// "simple" the name is appended directly, so the base directory must end with a
			// separator: "/logs/" plus "app.log".
			if (baseDirectory == null) {
				// counted as an error above; no file path can be built
			} else if (logfileTypeElement.getTextTrim().equalsIgnoreCase("simple")) {
				// create base directory if necessary
				File pathFile = new File(baseDirectory);
				pathFile.mkdirs();

				logfilePattern.append(baseDirectory);
				logfilePattern.append(logfileNameElement.getTextTrim());
				String lfPattern = logfilePattern.toString();

				this.logProperties.setProperty(fileHandlerPatternProperty,
						lfPattern);
				this.logProperties.setProperty(fileHandlerAppendProperty,
						"TRUE");

			} else if (logfileTypeElement.getTextTrim().equalsIgnoreCase("daily")) {
				// The timer recomputes this path every night, moving output to a new file per day.
				String theFilePath = this.getDailyPath(baseDirectory);
				this.logProperties.setProperty(fileHandlerPatternProperty,
						theFilePath);
				this.logProperties.setProperty(fileHandlerAppendProperty,
						"TRUE");

				// schedule task to reset filepattern daily to a new log file
				this.scheduleDailyLogConfigTask();

			} else if (logfileTypeElement.getTextTrim().equalsIgnoreCase(
					"generation")) {

				// create base directory if necessary
				File pathFile = new File(baseDirectory);
				pathFile.mkdirs();

				logfilePattern.append(baseDirectory);
				String logfilename = logfileNameElement.getTextTrim();
				// "%g" goes before a ".log" suffix (case-insensitive): "app.log" becomes
				// "app%g.log", "app.txt" becomes "app.txt%g". Names shorter than 4 characters fail
				// the match and take the else branch. FileHandler replaces %g with 0 to count-1
				// and rotates after limit bytes.
				if (logfilename.regionMatches(true,
						logfilename.length() - 4, ".log", 0, 4)) {
					logfilePattern.append(logfilename.substring(0, logfilename
							.length() - 4));
					logfilePattern.append("%g");
					logfilePattern.append(logfilename.substring(logfilename
							.length() - 4));
				} else {
					logfilePattern.append(logfilename);
					logfilePattern.append("%g");
				}

				String lfPattern = logfilePattern.toString();

				this.logProperties.setProperty(fileHandlerPatternProperty,
						lfPattern);
				this.logProperties.setProperty(fileHandlerAppendProperty,
						"TRUE");
				this.logProperties.setProperty(fileHandlerLimitProperty, limit);
				this.logProperties.setProperty(fileHandlerCountProperty, genCount);
			} else {
				System.out.println("Error: <logfile-type> not specified!");
				nErrors++;
			}
		}

		// Set the handlers property only if a handler was found.
		if (nErrors == 0 && handlers.length() > 0) {
			String handlersString = handlers.toString();
			this.logProperties
					.setProperty(this.logHandlersProperty, handlersString);
			this.configureJ2SELogManager();
			if (namedLoggerName != null) {
				// Level.ALL has the lowest int value, so this record passes only a logger and
				// handler whose level is ALL.
				Logger.getLogger(namedLoggerName).log(Level.ALL,
						"J2SE logging configured for " + namedLoggerName + ".");
			} else {
				Logger.getLogger("").log(Level.ALL,
						"J2SE logging configured for root.");
			}
		} else {
			System.out.println("**** J2SE logging not configured! ****");
		}
	}

	// schedule daily task to reset logPath
	private void scheduleDailyLogConfigTask() {
		Calendar today = Calendar.getInstance();

		today.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH)); // set
																			// today
		today.set(Calendar.HOUR_OF_DAY, 0); // configure at midnight
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 1);
		// The first run is at 00:00:01 tomorrow, and after that every 86,400,000 ms
		// (24*60*60*1000).
		today.add(Calendar.DAY_OF_MONTH, 1);

		Date tomorrow = today.getTime();
		System.out.println("scheduled date/time: "
				+ (new SimpleDateFormat()).format(tomorrow));

		// Set up daily timer at midnight, replacing the one of an earlier call
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new ScheduledConfigLogTask(this), tomorrow, 24 * 60 * 60
				* 1000);
	}

	// write the properties through a pipe into the J2SE LogManager
	@SuppressWarnings("unchecked")
	private void configureJ2SELogManager() throws IOException {
		// The properties go through a pipe because LogManager.readConfiguration accepts only an
		// InputStream. This thread both writes and reads it, so the pipe holds all the bytes.
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		this.logProperties.store(stored, "AWD J2SE Logging Configuration");
		this.pos = new PipedOutputStream();
		this.pis = new PipedInputStream(this.pos, stored.size());
		stored.writeTo(pos);
		pos.close();

		Set keys = logProperties.keySet();
		Iterator iter = keys.iterator();
		// The loop only prints each key and value.
		for (int i = 0; i < keys.size(); i++) {
			String propName = (String) iter.next();
			String propValue = this.logProperties.getProperty(propName);
			System.out.println("Configuring log Properties key: " + propName
					+ " = " + propValue);
		}
		System.out.println("");

		// Read the configured Properties from the pipe, and pass them to the log
		// manager
		LogManager.getLogManager().readConfiguration(this.pis);
		pis.close();
	}

	// builds <base>/<year>/<month>/<day>.log and creates its directory
	private String getDailyPath(String pathSoFar) {
		Calendar cal = Calendar.getInstance();
		StringBuffer tempPath = new StringBuffer();

		// Either slash counts as a trailing separator. Base "/logs" yields
		// "/logs/<year>/<month>/<day>.log", with the month 1-based and not zero-padded: month
		// index 2 becomes "3", day 5 becomes "5.log".
		if (!(pathSoFar.endsWith("\\") || pathSoFar.endsWith("/"))) {
			pathSoFar = pathSoFar.concat(File.separator);
		}

		int calYear = cal.get(Calendar.YEAR);
		int calMonth = cal.get(Calendar.MONTH);
		int calDay = cal.get(Calendar.DAY_OF_MONTH);
		tempPath.append(pathSoFar);
		tempPath.append(String.valueOf(calYear)).append(File.separator);
		tempPath.append(String.valueOf(calMonth + 1));
		// create base directory if necessary
		File pathFile = new File(tempPath.toString());
		// Only the year and month directories are created; FileHandler creates the file itself.
		pathFile.mkdirs();

		tempPath.append(File.separator).append(String.valueOf(calDay)).append(
				".log");
		return tempPath.toString();
	}
}
