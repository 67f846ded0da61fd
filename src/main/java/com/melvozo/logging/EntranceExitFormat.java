package com.melvozo.logging;

import java.text.MessageFormat;

/**
 * Format to use for tracing method entrance and exit (possibly additional args)
 * 
 * 
 */
class EntranceExitFormat extends MessageFormat {
	private static final long serialVersionUID = -1691525528526123461L;

	/**
	 * pattern is used as the whole MessageFormat pattern.
	 */
	public EntranceExitFormat(String pattern) {
		super(pattern);
	}

	/**
	 * argCount includes the return value when hasReturn is set. For "Exiting", 2, true the pattern is
	 * "Exiting: {0}.{1}( [{2}="{3}"] ) returning [{4}="{5}"]".
	 */
	public EntranceExitFormat(String direction, int argCount, boolean hasReturn) {
		super("");
		StringBuffer buf = new StringBuffer(direction).append(
				": ");
		int iarg = 0;
		buf.append("{").append(iarg++).append("}").append(".{").append(
				iarg++).append("}");
		buf.append("(");
		int normalArgCount=0;
		if (hasReturn) {
			normalArgCount = argCount - 1;
		} else {
			normalArgCount = argCount;
		}

		for (int i = 0; i < normalArgCount; i++) {
			buf.append(" [{").append(iarg++).append("}=\"{").append(iarg++)
					.append("}\"]");
		}

		buf.append(" )");

		if (hasReturn) {
			buf.append(" returning [{").append(iarg++).append("}=\"{").append(
					iarg++).append("}\"]");
		}
		this.applyPattern(buf.toString());
	}
}
