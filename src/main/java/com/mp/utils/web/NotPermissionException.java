/*
 * Unchecked exception raised by FacesRequest.checkPermission and checkUser when no user is logged
 * in or the user lacks a permission.
 */
package com.mp.utils.web;

@SuppressWarnings("serial")
public class NotPermissionException extends RuntimeException {
	
	public NotPermissionException() {
		super();
	}

	public NotPermissionException(String msg) {
		super(msg);
	}

	public NotPermissionException(Throwable cause) {
		super(cause);
	}

	public NotPermissionException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
