/*
 * Static helpers for page code. They cover collections, reflective property and method access,
 * JSON, JDOM attributes, EL filtering of lists, null-tolerant concatenation, number and date
 * conversion, and session permission checks. Most list helpers go through asList, which turns a
 * Collection, a Map or an Object array into one iterable Collection. Many helpers return null or
 * an empty result for null input instead of throwing.
 */
package com.mp.utils.web.tags;

import com.mp.utils.web.User;
import com.mp.utils.web.faces.FacesRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.el.Expression;
import javax.servlet.jsp.el.VariableResolver;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.IntRange;
import org.jdom.Attribute;
import org.jdom.Element;
import org.json.JSONException;
import org.json.JSONObject;

public class Functions
{
	/**
	 * A Map yields its entry set, so its elements are Map.Entry objects. Any other value must be
	 * an Object array: a primitive array or a single object throws ClassCastException, and null
	 * throws NullPointerException.
	 */
	public static Collection<?> asList(Object list)
	{
		if (list instanceof Collection<?>)
		{
			return (Collection<?>) list;
		} else if (list instanceof Map)
		{
			return ((Map<?, ?>) list).entrySet();
		}
		return Arrays.asList((Object[]) list);
	}

	public static int lastIndexOf(String input, String substring)
	{
		if (input == null)
		{
			return -1;
		}
		return input.lastIndexOf(substring);
	}

	public static String nl2br(String text)
	{
		if (text == null)
		{
			return null;
		}
		// HTML is escaped before line feeds become <br>, so "a<b\nc" becomes "a&lt;b<br>c" while
		// the inserted tags stay literal.
		return StringEscapeUtils.escapeHtml(text).replaceAll("\n", "<br>");
	}

	public static String toJSON(Object obj) throws JSONException
	{
		// The ignore-nulls flag is global to JSONObject, so it is turned on and then back off
		// while holding a lock on the class. A flag that was already on is left as it was.
		synchronized (JSONObject.class)
		{
			boolean ignored = JSONObject.isIgnoreNulls();
			if (!ignored)
			{
				JSONObject.setIgnoreNulls(true);
			}
			String res = JSONObject.valueToString(obj);
			if (!ignored)
			{
				JSONObject.setIgnoreNulls(false);
			}
			return res;
		}
	}

	public static Object evalJSON(String json) throws JSONException
	{
		// Wrapping the text as the value of key a lets one object parser read any JSON value. For
		// example, "[1,2]" is parsed as {a:[1,2]} and the array is returned.
		return new JSONObject("{a:" + json + "}").get("a");
	}

	public static String attr(Element element, String name)
	{
		if (element == null)
		{
			return null;
		}
		return element.getAttributeValue(name);
	}

	public static Map<String, String> attrs(Element element)
	{
		if (element == null)
		{
			return null;
		}
		HashMap<String, String> attrs = new HashMap<String, String>();
		// getName gives each attribute's local name, so attributes with the same local name in
		// different namespaces collapse to the last one.
		List<?> list = element.getAttributes();
		for (int i = 0; i < list.size(); i++)
		{
			Attribute attr = (Attribute) list.get(i);
			attrs.put(attr.getName(), attr.getValue());
		}

		return attrs;
	}

	public static Object call(Object obj, String method)
			throws IllegalArgumentException, SecurityException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		if (obj == null)
		{
			return null;
		}
		// getMethod finds only public methods, inherited ones included, with no parameters.
		return obj.getClass().getMethod(method).invoke(obj);
	}

	public static Object call(Object obj, String method, Object arg)
			throws IllegalArgumentException, SecurityException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		if (obj == null)
		{
			return null;
		}
		// Overloads are not told apart by argument type: the first public one-parameter method
		// with this name wins, and getMethods returns methods in no particular order.
		for (Method m : obj.getClass().getMethods())
		{
			if (m.getName().equals(method)
					&& m.getParameterTypes().length == 1)
			{
				return m.invoke(obj, arg);
			}
		}
		throw new NoSuchMethodException(obj.getClass() + "." + method);
	}

	public static Object call(Object obj, String method, Object arg1, Object arg2)
			throws IllegalArgumentException, SecurityException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		if (obj == null)
		{
			return null;
		}
		// Same matching rule as the one-argument form, but for methods with two parameters.
		for (Method m : obj.getClass().getMethods())
		{
			if (m.getName().equals(method)
					&& m.getParameterTypes().length == 2)
			{
				return m.invoke(obj, arg1, arg2);
			}
		}
		throw new NoSuchMethodException(obj.getClass() + "." + method);
	}

	public static boolean contains(Object aList, Object item)
	{
		if (aList == null)
		{
			return false;
		}
		return asList(aList).contains(item);
	}

	public static List<Object> pluck(Object aList, String field)
			throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		if (aList == null)
		{
			return null;
		}
		ArrayList<Object> result = new ArrayList<Object>();
		// Null elements are skipped, so the result can be shorter than the input; a Map input
		// gives Map.Entry elements.
		for (Object obj : asList(aList))
		{
			if (obj != null)
			{
				result.add(getField(obj, field));
			}
		}
		return result;
	}

	public static Object getField(Object obj, String field)
			throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		if (obj == null)
		{
			return null;
		}
		// A Map is read by key. Any other object is read through a public getter, so field "name"
		// calls getName(); isX getters are not tried.
		if (obj instanceof Map)
		{
			return ((Map<?, ?>) obj).get(field);
		} else
		{
			return obj.getClass().getMethod(
					"get" + StringUtils.capitalize(field)).invoke(obj);
		}
	}

	@SuppressWarnings("unchecked")
	public static void setField(Object obj, String field, Object value)
			throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		// A Map receives the field as a key. Otherwise the code invokes the first public
		// one-argument void method named set plus the capitalised field, so "price" calls
		// setPrice(value). Unlike getField, a null obj throws NullPointerException.
		if (obj instanceof Map)
		{
			((Map<Object, Object>) obj).put(field, value);
			return;
		}
		String name = "set" + StringUtils.capitalize(field);
		for (Method m : obj.getClass().getMethods())
		{
			if( m.getParameterTypes().length == 1 && 
				m.getReturnType().equals(Void.TYPE) && 
				m.getName().equals(name))
			{
				m.invoke(obj, value);
				return;
			}
		}
		throw new NoSuchMethodException(obj.getClass().getName() + "." + name);
	}


	public static double sum(Object aList)
	{
		if (aList == null)
		{
			return 0;
		}
		double total = 0;
		for (Object num : asList(aList))
		{
			if (num != null)
			{
				// Values that are not Numbers are parsed from their string form, and nulls are
				// skipped, so [1, null, "2.5"] sums to 3.5. A non-numeric string throws
				// NumberFormatException.
				total += (num instanceof Number) ? ((Number) num)
						.doubleValue() : Double.parseDouble(num.toString());
			}
		}
		return total;
	}

	public static Object selectFirst(PageContext context, Object aList,
			String expr) throws ELException
	{
		if (aList == null)
		{
			return null;
		}
		Collection<?> list = asList(aList);
		// The expression is wrapped in ${ } and coerced to Boolean. Each item is visible to it as
		// the attribute this, as in "this.age > 18".
		Expression expression = context.getExpressionEvaluator()
				.parseExpression("${" + expr + "}", Boolean.class, null);
		VariableResolver resolver = context.getVariableResolver();
		// The previous value of this is saved and restored after the loop, so an enclosing use of
		// this sees its own item again.
		Object current = context.getAttribute("this");
		Object res = null;
		for (Object item : list)
		{
			context.setAttribute("this", item);
			// The loop stops at the first match, and the result stays null when nothing matches.
			if ((Boolean) expression.evaluate(resolver))
			{
				res = item;
				break;
			}
		}
		context.setAttribute("this", current);
		return res;
	}

	public static List<Object> select(PageContext context, Object aList,
			String expr) throws ELException
	{
		// Matches keep their input order, and null input gives an empty list rather than null.
		ArrayList<Object> res = new ArrayList<Object>();
		if (aList == null)
		{
			return res;
		}
		Collection<?> list = asList(aList);
		Expression expression = context.getExpressionEvaluator()
				.parseExpression("${" + expr + "}", Boolean.class, null);
		VariableResolver resolver = context.getVariableResolver();
		Object current = context.getAttribute("this");
		for (Object item : list)
		{
			context.setAttribute("this", item);
			if ((Boolean) expression.evaluate(resolver))
			{
				res.add(item);
			}
		}
		context.setAttribute("this", current);
		return res;
	}

	public static Object testEL(PageContext context, String expr)
			throws ELException
	{
		// The result is coerced to Boolean, while evalEL returns the raw Object.
		Expression expression = context.getExpressionEvaluator()
				.parseExpression("${" + expr + "}", Boolean.class, null);
		return expression.evaluate(context.getVariableResolver());
	}

	public static Object evalEL(PageContext context, String expr)
			throws ELException
	{
		Expression expression = context.getExpressionEvaluator()
				.parseExpression("${" + expr + "}", Object.class, null);
		return expression.evaluate(context.getVariableResolver());
	}

	public static String concat(String str1, String str2)
	{
		// Null parts count as empty, so concat(null, "x") gives "x" rather than "nullx".
		StringBuilder res = new StringBuilder(StringUtils.defaultString(str1));
		res.append(StringUtils.defaultString(str2));
		return res.toString();
	}

	public static String concat(String str1, String str2, String str3)
	{
		StringBuilder res = new StringBuilder(StringUtils.defaultString(str1));
		res.append(StringUtils.defaultString(str2));
		res.append(StringUtils.defaultString(str3));
		return res.toString();
	}

	public static String concat(String str1, String str2, String str3,
			String str4)
	{
		StringBuilder res = new StringBuilder(StringUtils.defaultString(str1));
		res.append(StringUtils.defaultString(str2));
		res.append(StringUtils.defaultString(str3));
		res.append(StringUtils.defaultString(str4));
		return res.toString();
	}

	public static String concat(String str1, String str2, String str3,
			String str4, String str5)
	{
		StringBuilder res = new StringBuilder(StringUtils.defaultString(str1));
		res.append(StringUtils.defaultString(str2));
		res.append(StringUtils.defaultString(str3));
		res.append(StringUtils.defaultString(str4));
		res.append(StringUtils.defaultString(str5));
		return res.toString();
	}

	public static boolean hasPermission(JspContext context, String permission)
	{
		// Reads the same session user attribute as the permission tags, and returns false when no
		// user is logged in.
		User user = (User) context.getAttribute(FacesRequest.USER_KEY,
				PageContext.SESSION_SCOPE);
		return user != null && user.hasPermission(permission);
	}

	public static int[] range(int begin, int end)
	{
		// Both ends are included and IntRange orders the bounds, so range(1, 3) and range(3, 1)
		// both give {1, 2, 3}.
		return new IntRange(begin, end).toArray();
	}

	public static String join(Object list, String str)
	{
		if (list == null)
		{
			return null;
		}
		return StringUtils.join(asList(list), str);
	}

	public static String[] split(String str, String sep)
	{
		// Splits on the whole separator string, not on each of its characters; a null str gives
		// null.
		return StringUtils.splitByWholeSeparator(str, sep);
	}

	public static String string(Object obj)
	{
		return String.valueOf(obj);
	}

	public static int integer(Object obj)
	{
		// Numbers are truncated, so 2.9 gives 2. Other values are parsed as text, so "2.9" throws
		// NumberFormatException, and so does null, which becomes the text "null".
		return (obj instanceof Number) ? ((Number) obj).intValue() : Integer
				.parseInt(String.valueOf(obj));
	}

	public static double decimal(Object obj)
	{
		return (obj instanceof Number) ? ((Number) obj).doubleValue() : Double
				.parseDouble(String.valueOf(obj));
	}

	public static boolean instanceOf(Object obj, String className)
			throws ClassNotFoundException
	{
		return Class.forName(className).isInstance(obj);
	}

	public static Date now()
	{
		return new Date();
	}

	public static Date date()
	{
		// The result is the start of the current day in the default time zone.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	public static Date toDate(String date) throws ParseException
	{
		// A new SimpleDateFormat is built per call because the class is not thread-safe. Parsing
		// is lenient by default and ignores text after the matched pattern.
		return new SimpleDateFormat("yyyy-MM-dd").parse(date);
	}

	public static Date toDateTime(String date) throws ParseException
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date);
	}
	
	public static void print(Object obj)
	{
		System.out.println(obj);
	}

	public static Object getJSFBean(String name)
	{
		// Resolves a managed bean or other variable by name through the JSF application's variable
		// resolver, which needs an active FacesContext on this thread.
		FacesContext facesContext = FacesContext.getCurrentInstance();
		return facesContext.getApplication().getVariableResolver()
				.resolveVariable(facesContext, name);
	}

}
