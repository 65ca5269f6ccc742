/*
 * The user kept in the session, asked for permissions by name.
 */
package com.mp.utils.web;

public interface User {

	public boolean hasPermission(String permission);
	
}
