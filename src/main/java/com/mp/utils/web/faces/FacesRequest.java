/*
 * Wraps one HTTP request and response pair and gives typed access to its parameters, uploaded
 * files, session user and request attributes. Parameters are copied into a private map the first
 * time they are read. For multipart requests the constructor fills that map at once and adds the
 * parsed form fields after any values already present, while non-empty uploaded files go to a
 * separate map. Every typed getter reads through getParam, and the user and permission methods
 * read the User stored in the session under USER_KEY.
 */
package com.mp.utils.web.faces;

import com.mp.utils.web.NotPermissionException;
import com.mp.utils.web.User;
import com.mp.utils.web.WebException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.StringUtils;

public class FacesRequest {

	public final static String USER_KEY = "com.mp.web.User";
	
	private final HttpServletRequest request;
	private final HttpServletResponse response;
	
	private HashMap<String, String[]> params;
	private HashMap<String, List<FileItem>> fileItems;
	private String action;
	
	public FacesRequest(HttpServletRequest request,
			HttpServletResponse response) {
		this.request = request;
		this.response = response;
		// initParams runs before parsing so that the values already in the parameter map are
		// present when form fields of the same name are merged below.
		if (ServletFileUpload.isMultipartContent(request)) {
			initParams();
			fileItems = new HashMap<String, List<FileItem>>();
			try {
				HashMap<String, List<String>> tmp = new HashMap<String, List<String>>();
				ServletFileUpload sf = new ServletFileUpload(
						new DiskFileItemFactory());
				for (Object obj : sf.parseRequest(request)) {
					FileItem fileItem = (FileItem) obj;
					if (fileItem.isFormField()) {
						String name = fileItem.getFieldName();
						List<String> list = tmp.get(name);
						if (list == null) {
							list = new ArrayList<String>();
							tmp.put(name, list);
						}
						list.add(fileItem.getString());
					} else {
						// File inputs with no content are skipped, so getFileItem returns null for
						// them rather than an empty item.
						if (fileItem.getSize() == 0) {
							continue;
						}
						String name = fileItem.getFieldName();
						List<FileItem> list = fileItems.get(name);
						if (list == null) {
							list = new ArrayList<FileItem>();
							fileItems.put(name, list);
						}
						list.add(fileItem);
					}
				}
				for (Map.Entry<String, List<String>> entry : tmp.entrySet()) {
					String key = entry.getKey();
					List<String> list = entry.getValue();
					String[] strings = params.get(key);
					if (strings != null) {
						// Existing values go first: with a=1 already in the map and a form field
						// a=2, the stored array is [1, 2].
						list.addAll(0, Arrays.asList(strings));
					}
					params.put(key, list.toArray(new String[0]));
				}
			} catch (FileUploadException e) {
				// A parse failure is rethrown unchecked, so construction of the request fails.
				throw new RuntimeException(e);
			}
		}
	}

	public String get(String name) {
		String[] res = getParam(name);
		if (res == null) {
			return null;
		}
		// When a name has several values, only the first is returned.
		return res[0];
	}
	
	public String[] getValues(String name) {
		String[] res = getParam(name);
		if (res == null) {
			return new String[0];
		}
		return res;
	}
	
	public int getInt(String name) {
		String res = get(name);
		// A missing or empty value gives 0, but non-numeric text still throws
		// NumberFormatException.
		if (StringUtils.isEmpty(res)) {
			return 0;
		}
		return Integer.parseInt(res);
	}
	
	/**
	 * Unlike getInt, an empty string inside the array is not turned into 0, so parseInt throws on
	 * it.
	 */
	public int[] getIntValues(String name) {
		String[] res = getParam(name);
		if (res == null) {
			return new int[0];
		}
		int[] resInt = new int[res.length];
		for (int i = 0; i < res.length; i++) {
			resInt[i] = Integer.parseInt(res[i]);
		}
		return resInt;
	}
	
	public long getLong(String name) {
		String res = get(name);
		if (StringUtils.isEmpty(res)) {
			return 0;
		}
		return Long.parseLong(res);
	}
	
	public long[] getLongValues(String name) {
		String[] res = getParam(name);
		if (res == null) {
			return new long[0];
		}
		long[] resLong = new long[res.length];
		for (int i = 0; i < res.length; i++) {
			resLong[i] = Long.parseLong(res[i]);
		}
		return resLong;
	}
	
	public double getDouble(String name) {
		String res = get(name);
		if (StringUtils.isEmpty(res)) {
			return 0;
		}
		return Double.parseDouble(res);
	}
	
	public Date getDate(String name) {
		String res = get(name);
		if (StringUtils.isEmpty(res)) {
			return null;
		}
		try {
			// A new formatter is built on each call and expects year, month and day separated by
			// hyphens, read in the default time zone.
			return new SimpleDateFormat("yyyy-MM-dd").parse(res);
		} catch (ParseException e) {
			// Unparseable text surfaces as WebException instead of the checked ParseException.
			throw new WebException(e);
		}
	}
	
	public java.sql.Date getSQLDate(String name) {
		Date res = getDate(name);
		return res == null ? null : new java.sql.Date(res.getTime());
	}
	
	/**
	 * Only a case-insensitive "true" gives true; null or any other text gives false.
	 */
	public boolean getBoolean(String name) {
		return Boolean.parseBoolean(get(name));
	}
	
	/**
	 * A present but empty value still counts as present.
	 */
	public boolean hasParam(String name) {
		if (get(name) != null) {
			return true;
		}
		return false;
	}
	
	public HttpServletRequest getRequest() {
		return request;
	}
	
	public HttpServletResponse getResponse() {
		return response;
	}
	
	/**
	 * This is a read-only view of the merged map, with multipart form fields included but file
	 * items excluded.
	 */
	public Map<String, String[]> getParams() {
		initParams();
		return Collections.unmodifiableMap(params);
	}
	
	/**
	 * Needs a current FacesContext on this thread, such as the one FacesServlet or FacesTag sets
	 * up.
	 */
	public Object getBean(String name) {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		return facesContext.getApplication().getVariableResolver()
				.resolveVariable(facesContext, name);
	}
	
	public HttpSession getSession() {
		return request.getSession();
	}
	
	public Object getAttribute(String name) {
		return request.getAttribute(name);
	}
	
	public void setAttribute(String name, Object value) {
		request.setAttribute(name, value);
	}
	
	public ServletContext getServletContext() {
		return getSession().getServletContext();
	}
	
	public boolean isLogged() {
		if (getUser() != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * request.getSession() creates a session when none exists, so even checking an anonymous
	 * request starts one.
	 */
	public User getUser() {
		return (User) getSession().getAttribute(USER_KEY);
	}
	
	public void setUser(User user) {
		getSession().setAttribute(USER_KEY, user);
	}
	
	/**
	 * With no user there is no permission; otherwise the decision is left to the User
	 * implementation.
	 */
	public boolean hasPermission(String permission) {
		User user = getUser();
		if (user != null && user.hasPermission(permission)) {
			return true;
		}
		return false;
	}

	/**
	 * The copy into a mutable map lets multipart values be merged without changing the servlet's
	 * own map, and the null check keeps the constructor's merge on later calls.
	 */
	private void initParams() {
		if (params == null) {
			params = new HashMap<String, String[]>();
			params.putAll(request.getParameterMap());
		}
	}
	
	private String[] getParam(String name) {
		initParams();
		return params.get(name);
	}

	private List<FileItem> getFileItemParam(String name) {
		// fileItems is only filled for multipart requests
		return fileItems == null ? null : fileItems.get(name);
	}
	
	public FileItem getFileItem(String name) {
		List<FileItem> param = getFileItemParam(name);
		// Returns only the first upload for the name; null when the request was not multipart or
		// had no non-empty file under it.
		return param == null ? null : param.get(0);
	}
	
	public FileItem[] getFileItems(String name) {
		List<FileItem> param = getFileItemParam(name);
		FileItem[] items = new FileItem[0];
		return param == null ? items : param.toArray(items);
	}
	
	/**
	 * This and checkUser are the throwing forms of hasPermission and isLogged, used to stop an
	 * action early.
	 */
	public void checkPermission(String permission) {
		if (!hasPermission(permission)) {
			throw new NotPermissionException();
		}
	}
	
	public void checkUser() {
		if (getUser() == null) {
			throw new NotPermissionException();
		}
	}
	
	/**
	 * FacesServlet sets this to the EL expression it invokes, for example #{bean.save}.
	 */
	public void setAction(String action) {
		this.action = action;
	}
	
	public String getAction() {
		return action;
	}
	
	public void addCookie(String name, String value) {
		Cookie cookie = new Cookie(name, value);
		// The path is the context path plus a slash, so the cookie is sent for every URL of the
		// application; with no max age set it lasts only for the browser session.
		cookie.setPath(request.getContextPath() + "/");
		response.addCookie(cookie);
	}
	
}
