/*
 * A DBException subtype built from a message string alone.
 */
package com.mp.utils.db;

public class SQLNotFoundException extends DBException {
	public SQLNotFoundException(String message) {
		super(message);
	}
}
