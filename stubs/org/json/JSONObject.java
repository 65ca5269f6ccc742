/*
 * Stand-in for org.json's JSONObject, written for this library: Functions calls isIgnoreNulls and
 * setIgnoreNulls, which no published org.json has. It holds only the members the library calls and
 * hands serialisation and parsing on to Jackson. With ignore-nulls on, null map and bean entries
 * are left out; parsing accepts unquoted keys. Parsed objects and arrays are Maps and Lists.
 */
package org.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import java.util.Map;

public class JSONObject
{
	private static final ObjectMapper WRITER = new ObjectMapper();
	private static final ObjectMapper WRITER_NO_NULLS = new ObjectMapper()
			.setDefaultPropertyInclusion(JsonInclude.Value.construct(JsonInclude.Include.NON_NULL,
					JsonInclude.Include.NON_NULL));
	private static final ObjectMapper READER = JsonMapper.builder()
			.enable(JsonReadFeature.ALLOW_UNQUOTED_FIELD_NAMES).build();
	private static boolean ignoreNulls;

	private final Map<?, ?> map;

	public JSONObject(String source) throws JSONException
	{
		try
		{
			map = READER.readValue(source, Map.class);
		} catch (JsonProcessingException e)
		{
			throw new JSONException(e);
		}
	}

	public static boolean isIgnoreNulls()
	{
		return ignoreNulls;
	}

	public static void setIgnoreNulls(boolean ignore)
	{
		ignoreNulls = ignore;
	}

	public static String valueToString(Object value) throws JSONException
	{
		try
		{
			return (ignoreNulls ? WRITER_NO_NULLS : WRITER).writeValueAsString(value);
		} catch (JsonProcessingException e)
		{
			throw new JSONException(e);
		}
	}

	public Object get(String key) throws JSONException
	{
		if (!map.containsKey(key))
		{
			throw new JSONException("JSONObject[" + key + "] not found.");
		}
		return map.get(key);
	}
}
