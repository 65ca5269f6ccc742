package com.mp.utils.web;

/**
 * Error no comprobado de la capa web.
 */
@SuppressWarnings("serial")
public class WebException extends RuntimeException {
	public WebException(Throwable cause) {
		super(cause);
	}
}
