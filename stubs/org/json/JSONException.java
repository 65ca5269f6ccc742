/*
 * Stand-in for org.json's JSONException, written for this library (see JSONObject): no published
 * org.json has the members the library calls. Thrown when a value can't be written or read as JSON.
 */
package org.json;

@SuppressWarnings("serial")
public class JSONException extends Exception
{
	public JSONException(String message)
	{
		super(message);
	}

	public JSONException(Throwable cause)
	{
		super(cause);
	}
}
