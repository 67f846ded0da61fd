package com.melvozo.logging;

import java.text.MessageFormat;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Traces method entry and exit using two levels. level_WithParams governs records that carry
 * arguments or return values, and level_WOParams governs name-only records. When the first is not
 * loggable, most overloads fall back to a name-only record if the second is.
 */
class MethodMovement_impl extends LoggingBase implements
		Methods {

	private Level level_WithParams = Level.ALL;

	private Level level_WOParams = Level.ALL;
	
	/**
	 * MethodMovement constructor.
	 */
	public MethodMovement_impl(String loggerName, String className,
			Level level_param, Level level_noparam) {
		super(loggerName, className);
		this.level_WithParams = level_param;
		this.level_WOParams = level_noparam;
	}

	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 */
	public void enter(String methodName) {
		if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}

	/**
	 * exit method.
	 * 
	 * @param methodName java.lang.String
	 */
	public void exit(String methodName) {
		if (isLoggable(level_WOParams))
			this.exit_nc(methodName);
	}

	private void enter_nc(String methodName) {
		if (isLoggable(level_WOParams))
			enterExit(Logged.DIRECTION_ENTERING, methodName, null, level_WOParams, false);
	}

	private void exit_nc(String methodName) {
		// Passes an empty array rather than null, because the exit branch of enterExit reads
		// parms.length.
		enterExit_woParams_woReturnO(Logged.DIRECTION_EXITING, methodName, level_WOParams);
	}
	
	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 * @param param0 java.lang.Object
	 */
	public void enter(String methodName, Object param0) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_ENTERING, methodName, new Object[] {
					param0 }, level_WithParams);
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}

	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 * @param parm int
	 */
	public void enter(String methodName, int parm) {
		// The boxed value goes through enter(String, Object), which checks level_WithParams again.
		// Unlike that overload, nothing is logged when only level_WOParams is loggable. The
		// boolean, long and two-value overloads below behave the same way.
		if (isLoggable(level_WithParams))
			enter(methodName, new Integer(parm));
	}

	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 * @param parm boolean
	 */
	public void enter(String methodName, boolean parm) {
		if (isLoggable(level_WithParams))
			enter(methodName, new Boolean(parm));
	}

	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 * @param parm long
	 */
	public void enter(String methodName, long parm) {
		if (isLoggable(level_WithParams))
			enter(methodName, new Long(parm));
	}

	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 * @param parm long, parm2 long
	 */
	public void enter(String methodName, long parm, long parm2) {
		// The array literal resolves to enter(String, Object[]), so each value is recorded as its
		// own parameter.
		if (isLoggable(level_WithParams))
			enter(methodName, new Object[] { new Long(parm), new Long(parm2) });
	}

	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 * @param parm String, parm2 long
	 */
	public void enter(String methodName, String parm, long parm2) {
		if (isLoggable(level_WithParams))
			enter(methodName, new Object[] { parm, new Long(parm2) });
	}

	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 * @param param0 long, param1 Map
	 */
	public void enter(String methodName, long param0, Map param1) {
		// The map is recorded as the result of mapToString, not as the Map object.
		if (isLoggable(level_WithParams))
			enter(methodName, new Object[] { new Long(param0),
					mapToString(param1) });
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}

	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 * @param param0 Object
	 * @param param1 Object
	 * @param param2 Object
	 */
	public void enter(String methodName, Object param0, Object param1,
			Object param2) {
		if (isLoggable(level_WithParams))
			enter(methodName, new Object[] { param0, param1, param2 });
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}

	public void enter(String methodName, StringBuffer param0) {
		// The cast selects enter(String, Object); without it this call would resolve to this
		// method and recurse.
		this.enter(methodName, (Object) param0);
	}

	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 * @param parms Object[]
	 */
	public void enter(String methodName, Object[] parms) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_ENTERING, methodName, parms,
					level_WithParams);
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}

	
	/**
	 * parms stays a single element, so its array class name is recorded rather than its elements.
	 */
	public void enter(String methodName, Object[] parms, int parm1, Object parm2) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_ENTERING, methodName,
					new Object[] { parms, new Integer(parm1), parm2 },
					level_WithParams);
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}
	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 * @param param0 java.lang.Object
	 * @param param1 java.lang.Object
	 */
	public void enter(String methodName, Object param0, Object param1) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_ENTERING, methodName, new Object[] {
					param0, param1 }, level_WithParams);
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);

	}

	public void enter(String methodName, Object param0, int param1) {
		if (isLoggable(level_WithParams))
			enter(methodName, param0, new Integer(param1));
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}

	
	public void enter(String methodName, Object param0, Object param1,
			Object param2, Object param3) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_ENTERING, methodName, new Object[] {
					param0, param1, param2, param3 }, level_WithParams);
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}
	
	public void enter(String methodName, Vector param0, Object param1,
			Object param2, Object param3) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_ENTERING, methodName, new Object[] {
					param0, param1, param2, param3}, level_WithParams);
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}


	/**
	 * Unlike enter(String, long, Map), the map is passed as is, so its own class name and object
	 * are recorded.
	 */
	public void enter(String methodName, long param0, Map param1, Object param2) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_ENTERING, methodName, new Object[] {
					new Long(param0), param1, param2 }, level_WithParams);
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}

	public void enter(String methodName, long param0, int param1, Object param2) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_ENTERING, methodName, new Object[] {
					new Long(param0), new Integer(param1), param2 },
					level_WithParams);
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}

	/**
	 * enter method.
	 * 
	 * @param methodName java.lang.String
	 * @param param0 java.lang.Object
	 * @param param1 java.lang.Object
	 * @param param2 java.lang.Object
	 * @param param3 java.lang.Object
	 * @param param4 java.lang.Object
	 */
	public void enter(String methodName, Object param0, Object param1,
			Object param2, Object param3, Object param4) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_ENTERING, methodName, new Object[] {
					param0, param1, param2, param3, param4 }, level_WithParams);
		else if (isLoggable(level_WOParams))
			this.enter_nc(methodName);
	}

	/**
	 * exit method.
	 * 
	 * @param methodName java.lang.String
	 * @param parms Object[]
	 */
	public void exit(String methodName, Object[] parms) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_EXITING, methodName,parms,level_WithParams);
		else if (isLoggable(level_WOParams))
			this.exit_nc(methodName);

	}

	/**
	 * exit method.
	 * 
	 * @param methodName java.lang.String
	 * @param param0 java.lang.Object
	 * @param param1 java.lang.Object
	 */
	public void exit(String methodName, Object param0, Object param1) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_EXITING, methodName, new Object[] {
					param0, param1 }, level_WithParams);
		else if (isLoggable(level_WOParams))
			this.exit_nc(methodName);
	}
	
	public void exit(String methodName, Vector param0, Object param1, Object param2, Object param3) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_EXITING, methodName, new Object[] {
					param0, param1, param2, param3 }, level_WithParams);
		else if (isLoggable(level_WOParams))
			this.exit_nc(methodName);
	}
	
	/**
	 * exit method.
	 * 
	 * @param methodName java.lang.String
	 * @param parms Object[]
	 * @param retval Object
	 */
	public void exit(String methodName, Object[] parms, Object retval) {
		// retval is appended after parms, and the pattern for a record with a return value is
		// chosen.
		if (isLoggable(level_WithParams))
			enterExit_wParams_wReturnO(Logged.DIRECTION_EXITING, methodName, parms, retval,
					level_WithParams);
		else if (isLoggable(level_WOParams))
			this.exit_nc(methodName);
	}

	public void exit_noreturn(String methodName, Object parms) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_EXITING, methodName, parms,
					level_WithParams);
		else if (isLoggable(level_WOParams))
			this.exit_nc(methodName);
	}
	
	public void exit_noreturn(String methodName, Vector param0, Object param1, Object param2, Object param3) {
		if (isLoggable(level_WithParams))
			enterExit_wParams_woReturnO(Logged.DIRECTION_EXITING, methodName, new Object[] {
					param0, param1, param2, param3 }, level_WithParams);
		else if (isLoggable(level_WOParams))
			this.exit_nc(methodName);
	}

	/**
	 * exit method.
	 * 
	 * @param methodName java.lang.String
	 * @param retval Object
	 */
	public void exit(String methodName, Object retval) {
		// A single object here is logged as a return value; exit_noreturn logs one object as a
		// parameter instead.
		if (isLoggable(level_WithParams))
			enterExit_woParams_wReturnO(Logged.DIRECTION_EXITING, methodName, retval,
					level_WithParams);
		else if (isLoggable(level_WOParams))
			this.exit_nc(methodName);
	}

	/**
	 * exit method.
	 * 
	 * @param methodName java.lang.String
	 * @param parm boolean
	 */
	public void exit(String methodName, boolean parm) {
		// The boxed value is logged as a return value via exit(String, Object), and only
		// level_WithParams is consulted.
		if (isLoggable(level_WithParams))
			exit(methodName, new Boolean(parm));
	}

	/**
	 * exit method.
	 * 
	 * @param methodName java.lang.String
	 * @param parm int
	 */
	public void exit(String methodName, int parm) {
		if (isLoggable(level_WithParams))
			exit(methodName, new Integer(parm));
	}

	/**
	 * exit method.
	 * 
	 * @param methodName java.lang.String
	 * @param parm long
	 */
	public void exit(String methodName, long parm) {
		if (isLoggable(level_WithParams))
			exit(methodName, new Long(parm));
	}

	/**
	 * exit method.
	 * 
	 * @param methodName java.lang.String
	 * @param parm long, parm2 long
	 */
	public void exit(String methodName, long parm, long parm2) {
		// The array literal resolves to exit(String, Object[]), so these values are logged as
		// parameters, not as a return value.
		if (isLoggable(level_WithParams))
			exit(methodName, new Object[] { new Long(parm), new Long(parm2) });
	}

	/**
	 * exit method.
	 * 
	 * @param methodName java.lang.String
	 * @param parm String, parm2 long
	 */
	public void exit(String methodName, String parm, long parm2) {
		if (isLoggable(level_WithParams))
			exit(methodName, new Object[] { parm, new Long(parm2) });
	}

	/**
	 * The cast resolves to exit(String, Object), which logs the buffer as a return value; without
	 * it this method would call itself.
	 */
	public void exit(String methodName, StringBuffer buffer) {
		if (isLoggable(level_WithParams))
			this.exit(methodName, (Object) buffer);
	}

	public void exit(String methodName, Map m) {
		// The mapToString result is logged as a parameter, because the array form selects
		// exit(String, Object[]).
		if (isLoggable(level_WithParams))
			exit(methodName, new Object[] { mapToString(m) });
		else if (isLoggable(level_WOParams))
			this.exit_nc(methodName);
	}

	public void exit(String methodName, long offset, Map m) {
		if (isLoggable(level_WithParams))
			exit(methodName, new Object[] { new Long(offset), mapToString(m) });
		else if (isLoggable(level_WOParams))
			this.exit_nc(methodName);
	}

	public void exit(String methodName, long offset, Map m, Object obj) {
		if (isLoggable(level_WithParams))
			exit(methodName,
					new Object[] { new Long(offset), mapToString(m), obj });
		else if (isLoggable(level_WOParams))
			this.exit_nc(methodName);
	}
	
	/**
	 * private use
	 * 
	 * @param direction String
	 * @param methodName String
	 * @param parms Object[]
	 * @param traceLevel Level
	 * @param hasReturn boolean, true if the last element of parms is a return value
	 */
	private void enterExit(String direction, String methodName,
			Object[] parms, Level traceLevel, boolean hasReturn) {
		MessageFormat pattern = null;
		Object[] contents = null;

		// Any runtime exception while building contents or choosing the pattern is printed and
		// replaced by fixed text, so the call still emits exactly one record.
		try {
			if (parms != null) {
				contents = createContent(methodName, parms);
			} else {
				contents = createContent(methodName);
			}

			if (direction.equals(Logged.DIRECTION_EXITING) && hasReturn) {
				// parms.length includes the return value, so exit(m, {a, b}, r) picks the pattern
				// for 3.
				pattern = Logged.getPattern_exit(parms.length);
			} else if (direction.equals(Logged.DIRECTION_EXITING)) {
				pattern = Logged.getPattern_Exit_noreturns(parms.length);
			} else {
				if (parms != null)
					pattern = Logged.getPattern_enter(parms.length);
				else
					pattern = Logged.getPattern_enter(0);
			}
		} catch (RuntimeException e) {
			// trace exception is only printed
			e.printStackTrace();
			// This text has no placeholders, so whatever contents were built are ignored.
			pattern = new MessageFormat("Error in logging format!");
		}
		// logp passes the class and method explicitly, so the record does not rely on the logger
		// inferring its caller.
		getLogger().logp(traceLevel, getMyClassName(), methodName,
				pattern.format(contents,
						new StringBuffer(), null).toString());
	}

	private void enterExit_wParams_wReturnO(String mode, String methodName,
			Object[] parms, Object retval, Level tracelevel) {
		enterExit(mode, methodName, addToArray(parms, retval), tracelevel, true);
	}

	private void enterExit_woParams_woReturnO(String mode, String methodName,
			Level tracelevel) {
		enterExit(mode, methodName, new Object[] {}, tracelevel, false);
	}

	private void enterExit_woParams_wReturnO(String mode, String methodName,
			Object retval, Level tracelevel) {
		enterExit(mode, methodName, new Object[] { retval }, tracelevel, true);
	}

	private void enterExit_wParams_woReturnO(String mode, String methodName,
			Object[] parms, Level tracelevel) {
		enterExit(mode, methodName, parms, tracelevel, false);

	}

	private void enterExit_wParams_woReturnO(String mode, String methodName,
			Object parm, Level tracelevel) {
		enterExit(mode, methodName, new Object[] { parm }, tracelevel, false);
	}

	/**
	 * Contents for a name-only record: class and method, with no argument pairs.
	 */
	private Object[] createContent(String methodName) {
		Object[] contents = new Object[2];
		contents[0] = getMyClassName();
		contents[1] = methodName;
		return contents;
	}

	/**
	 * private use
	 * 
	 * @param methodName String
	 * @param args Object[]
	 * @return Object[] class name, method name, then type name and value of each argument
	 */
	private Object[] createContent(String methodName, Object[] args) {
		// Two leading slots plus a pair per argument. For args {"x", null} the result is [class,
		// method, "java.lang.String", "x", null, null].
		Object[] contents = new Object[args.length * 2 + 2];

		try {
			contents[0] = getMyClassName();
			contents[1] = methodName;
			for (int i = 0; i < args.length; i++) {
				Object obj = args[i];
				int j = 2 * i + 2;
				// To see if object == null.
					if (obj != null) {
						contents[j] = obj.getClass().getName();
					} else {
						// For a null argument, both the type slot and the value slot are null.
						contents[j] = null;
					}
					contents[j + 1] = obj;
			}
		} catch (RuntimeException e) {
			// trace exception is only printed
			e.printStackTrace();
		}
		return contents;
	}
}
