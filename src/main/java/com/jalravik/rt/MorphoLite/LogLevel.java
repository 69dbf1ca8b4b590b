/*
 * Maps log severities to integer codes and back; constants take consecutive codes from a shared
 * counter, so DEBUG to ERROR get 0 to 3.
 */
package com.jalravik.rt.MorphoLite;

/*! Log events severity. */

public enum LogLevel {

	/*! Debug-level messages. */
	DEBUG,

	/*! Informational messages. */
	INFO,

	/*! Warning conditions. */
	WARNING,

	/*! Error conditions. */
	ERROR  
	;

	public static LogLevel valueOf(int value) {    
		LogLevel[] constants = LogLevel.class.getEnumConstants();
		// fast path: the value usually matches the ordinal
		if (value < constants.length && value >= 0) {
			LogLevel candidate = constants[value];
			if (candidate.value == value) {
				return candidate;
			}
		}
		// Reached when the ordinal slot does not match; for example 7 scans every constant and
		// then throws.
		for (LogLevel candidate : constants) {
			if (candidate.value == value) {
				return candidate;
			}
		}
		throw new IllegalArgumentException("No enum " + String.valueOf(LogLevel.class) + " with value " + value);
	}

	public final int value() {    
		return value;    
	}

	private LogLevel() {
		// Declaration order sets the code: WARNING, constructed third, gets 2.
		value = Next.next++;
	}

	private LogLevel(int value) {    
		this.value = value;    
		Next.next = value+1;    
	}

	private LogLevel(LogLevel e) {    
		value = e.value;    
		Next.next = value+1;    
	}

	private final int value;

	/**
	 * Enum constructors may not read the enum's own non-constant static fields, so the counter
	 * lives in this holder.
	 */
	private static class Next {    
		private static int next = 0;    
	} 
} // enum LogLevel
