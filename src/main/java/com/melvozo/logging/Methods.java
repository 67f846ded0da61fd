/*
 * Declares the trace calls a class makes when control enters or leaves one of its methods: each
 * takes the traced method's name, then arguments given as primitives, objects, arrays, a Map or a
 * Vector, and some exit variants also carry a return value. In the implementation shown, most
 * calls log the arguments when a with-parameters level is loggable. Otherwise they log only the
 * method name when a without-parameters level is loggable, and log nothing if neither level is.
 */
package com.melvozo.logging;

import java.util.Map;
import java.util.Vector;

public interface Methods {
	public void enter(String methodName);

	public void exit(String methodName);

	public void enter(String methodName, Object param0);

	public void enter(String methodName, int param0);

	public void enter(String methodName, boolean param0);

	public void enter(String methodName, long param0);

	public void enter(String methodName, long param0, long param1);

	public void enter(String methodName, String param0, long param1);
	
	public void enter(String methodName, StringBuffer param0);

	public void enter(String methodName, Object[] param0);

	/**
	 * The array is logged as one element next to the int and the object, not spread into separate
	 * arguments.
	 */
	public void enter(String methodName, Object[] parms, int i, Object obj);

	public void enter(String methodName, Object param0, Object param1);

	public void enter(String methodName, Object param0, int param1);

	public void enter(String methodName, Object param0, Object param1, Object param2, Object param3);

	public void enter(String methodName, Vector param0, Object param1, Object param2, Object param3);
	
	public void enter(String methodName, Object param0, Object param1, Object param2, Object param3, Object param4);

	public void exit(String methodName, Object[] param0);

	public void exit(String methodName, boolean param0);

	public void exit(String methodName, long param0);

	public void exit(String methodName, long param0, long param1);

	public void exit(String methodName, String param0, long param1);
	
	public void enter(String methodName, long param0, Map param1);
	
	public void enter(String methodName, Object param0, Object param1, Object param2);
	
	public void enter(String methodName, long param0, Map param1, Object param2);

	public void enter(String methodName, long param0, int param1, Object param2);

	public void exit(String methodName, Object param0, Object param1);

	/**
	 * The second argument is the return value: it is appended after the array's elements, and the
	 * exit pattern for a return is used.
	 */
	public void exit(String methodName, Object[] param0, Object param1);
	
	public void exit_noreturn(String methodName, Object parms);
	
	public void exit_noreturn(String methodName, Vector param0, Object param1, Object param2, Object param3);

	public void exit(String methodName, Object param0);

	public void exit(String methodName, int param0);
	
	public void exit(String methodName, StringBuffer param0);

	/**
	 * The map is turned into a string by mapToString before it is logged.
	 */
	public void exit(String methodName, Map m);

	public void exit(String methodName, long offset, Map m);
	
	public void exit(String methodName, long offset, Map m, Object obj);
	
	public void exit(String methodName, Vector param0, Object param1, Object param2, Object param3);

}
