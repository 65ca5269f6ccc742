/*
 * Checked exception that carries only a message; ExceptionResponse builds one from a message
 * string.
 */
package com.mp.utils.web.faces.response;

public class ResponseException extends Exception
{

	public ResponseException(String message)
	{
		super(message);
	}

}
