package com.melvozo.logging;

import java.util.logging.Level;

/**
 * Logging information.
 *
 *
 */
public class AWDLevel extends java.util.logging.Level {
	/**
	 * Fixed so serialized instances of these levels stay compatible.
	 */
	private static final long serialVersionUID = 1844006180179698864L;

	/** AWD Logging Levels
	 * These levels are intended to provide distinct ranges in cases where J2SE uses setLevel().
	 *  They are intended to be used in code, not configuration.
     */

	/**
	 * JSE LEVEL of 850. The idea behind this level is to run most mission critical methods for identifying performance
	 * issues associated within applications.
	 *
     */
	public static final Level AWD_PERFORMANCE = new AWDLevel(
			"AWD_PERFORMANCE", 850);

	/**
	 * JSE LEVEL of 750. The idea behind this level is to run methods of a service to track how often an instance is
	 * instantiated
	 *
     */
	public static final Level AWD_INFREQUENT_INSTANTIATION = new AWDLevel(
			"AWD_INFREQUENT_INSTANTIATION", 750);

	/**
	 * JSE LEVEL of 700. The idea behind this level is to run configuration information is likely at app and service
	 * startup
	 *
     */
	public static final Level AWD_CONFIGURATION = new AWDLevel(
			"AWD_CONFIGURATION", Level.CONFIG.intValue());

	/**
	 * JSE LEVEL of 600. The idea behind this level is to run custom supported JAXB methods or any class instance
	 * instantiation that will occur often.  Try and limit the use of these methods.
	 *
     */
	public static final Level AWD_FREQUENT_INSTANTIATION = new AWDLevel(
			"AWD_FREQUENT_INSTANTIATION", 600);

	/**
	 * JSE LEVEL of 550. The idea behind this level is to run major method calls, which might occur often during
	 * operation, but typically would not provide any data in the log message.  For instance; get/set methods that
	 * returns information based on an attribute or offers firm service calls such as startService();
	 */
	public static final Level AWD_MAJOR_METHOD_NODATA = new AWDLevel(
			"AWD_MAJOR_METHOD_NODATA", 550);

	/**
	 * JSE LEVEL of 450. The idea behind this level is to run debug statements and other temporary log options
	 * within a single scope.
	 *
     */
	public static final Level AWD_DEBUG = new AWDLevel(
			"AWD_DEBUG", 450);

	/**
	 * JSE LEVEL of 425. The idea behind this level is to run major method calls, which might occur often during
	 * operation, and provide data in the log message.
	 */
	public static final Level AWD_MAJOR_METHOD_DATA = new AWDLevel(
			"AWD_MAJOR_METHOD_DATA", 425);

	/**
	 * JSE LEVEL of 400, getter, setter, static method and constructor logging
	 */
	public static final Level AWD_ALL_METHODS = new AWDLevel(
			"AWD_ALL_METHODS", Level.FINER.intValue());

	/**
	 * JSE LEVEL of 1000, Severe error.
	 */
	public static final Level AWD_SEVERE = new AWDLevel("AWD_SEVERE",
			Level.SEVERE.intValue());

	/**
	 * JSE LEVEL of 900, Warn.
	 */
	public static final Level AWD_WARNING = new AWDLevel("AWD_WARNING",
			Level.WARNING.intValue());

	/**
	 * Use this Constructor to add a new level. All standard Java levels are
	 * considered as well as the ones defined in this class.
	 * 
	 * @param level
	 *            Label of level to be defined
	 * @param param
	 *            integer representing output level
	 */
	private AWDLevel(String level, int param) {
		// The values slot between the standard levels: 850 lies between INFO (800) and WARNING
		// (900), 750 between CONFIG (700) and INFO, 600 and 550 between FINE (500) and CONFIG, 450
		// and 425 between FINER (400) and FINE. AWD_CONFIGURATION, AWD_ALL_METHODS, AWD_SEVERE and
		// AWD_WARNING reuse the CONFIG, FINER, SEVERE and WARNING values, so any threshold treats
		// them exactly like those. The constructor is private, so only this class can add levels.
		super(level, param);
	}

}
