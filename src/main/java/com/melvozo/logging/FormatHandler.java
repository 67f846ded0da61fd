package com.melvozo.logging;

import java.text.MessageFormat;

/**
 * Starts with an empty array rather than null.
 */
class FormatHandler {
	
	// Format Message arrays
	MessageFormat[] formats = new MessageFormat[0];
	
}
