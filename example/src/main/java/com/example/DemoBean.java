/*
 * Gives the example web application one action per kind of answer so the integration tests can
 * drive each one over HTTP. Several methods run the named query "emps". Others read typed
 * parameters, multipart uploads, the session user or cookies, and each wraps its result in the
 * FacesResponse subtype being exercised. The bean keeps no fields of its own, so its methods can
 * be called in any order. login and secret share state only through the user stored with the
 * request, which ActionsIT shows lasting across requests of one session.
 */
package com.example;

import com.bellavel.utils.web.skins.SkinUtil;
import com.mp.utils.db.DBUtils;
import com.mp.utils.web.faces.FacesRequest;
import com.mp.utils.web.faces.FacesResponse;
import com.mp.utils.web.faces.response.ExceptionResponse;
import com.mp.utils.web.faces.response.ForwardResponse;
import com.mp.utils.web.faces.response.JSONResponse;
import com.mp.utils.web.faces.response.MessageResponse;
import com.mp.utils.web.faces.response.NavigationResponse;
import com.mp.utils.web.faces.response.StreamResponse;
import com.mp.utils.web.faces.response.XMLResponse;
import java.io.File;
import java.io.StringReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.fileupload.FileItem;
import org.jdom.Document;
import org.jdom.Element;

/** The example's request-scoped managed bean: each method is an action under /action/demo.&lt;method&gt;. */
public class DemoBean {

	/**
	 * Fixed label that params reads back through req.getBean("demo"); the tests expect exactly
	 * "demo bean".
	 */
	public String getName() {
		return "demo bean";
	}

	public Element getElement() {
		return new Element("emp").setAttribute("id", "7").setAttribute("name", "Ann");
	}

	public FacesResponse rows(FacesRequest req) {
		return new JSONResponse(DBUtils.getQuery("emps").execute());
	}

	public FacesResponse xml(FacesRequest req) {
		Element root = new Element("emps");
		// Each row is cast to a Map and read by "id" and "name". For example, the row {id=1,
		// name=Ann} becomes <emp id="1">Ann</emp>, which ActionsIT looks for in the document.
		for (Object row : (List<?>) DBUtils.getQuery("emps").execute()) {
			root.addContent(new Element("emp").setAttribute("id", ((Map<?, ?>) row).get("id").toString())
					.setText((String) ((Map<?, ?>) row).get("name")));
		}
		return new XMLResponse(new Document(root));
	}

	public FacesResponse download(FacesRequest req) {
		// The CSV text is a fixed string. ActionsIT expects the file name to come back as an
		// attachment Content-Disposition and the type as text/csv.
		return new StreamResponse(new StringReader("id;name\n1;Ann\n"), "text/csv", "report.csv");
	}

	public FacesResponse forward(FacesRequest req) {
		// The attribute must be set before the forward so the JSP can render it. With no name
		// parameter, string concatenation makes the greeting "Hello null".
		req.setAttribute("greeting", "Hello " + req.get("name"));
		return new ForwardResponse("/forwarded.jsp");
	}

	/**
	 * Returns a bare outcome string instead of a FacesResponse; navigate wraps the same outcome in
	 * a NavigationResponse.
	 */
	public String outcome(FacesRequest req) {
		return "result";
	}

	public FacesResponse navigate(FacesRequest req) {
		return new NavigationResponse("result");
	}

	public FacesResponse message(FacesRequest req) {
		// The text is built from the "what" parameter, so what=it gives "Saved it" in the page's
		// message paragraph.
		return new MessageResponse("result", "Saved " + req.get("what"));
	}

	public FacesResponse error(FacesRequest req) {
		// The exception is handed over, not thrown; ActionsIT expects its message "Disk full" in
		// the error paragraph of the result page.
		return new ExceptionResponse("result", new IllegalStateException("Disk full"));
	}

	/**
	 * Each typed value is changed so the answer shows it was parsed. For example, int=4 gives 5,
	 * long=9 gives 10, double=1.5 gives 3.0, boolean=true gives false, and n=1&n=2 sums to 3. With
	 * no parameters ActionsIT expects 1, 1, 0.0, "null", true and 0. So absent numbers read as
	 * zero, an absent boolean as false, an absent date as null and absent repeated values as an
	 * empty array.
	 */
	public FacesResponse params(FacesRequest req) {
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("int", req.getInt("int") + 1);
		res.put("long", req.getLong("long") + 1);
		res.put("double", req.getDouble("double") * 2);
		// String.valueOf turns a null date into the text "null" instead of failing.
		res.put("date", String.valueOf(req.getSQLDate("date")));
		res.put("boolean", !req.getBoolean("boolean"));
		res.put("ints", Arrays.stream(req.getIntValues("n")).sum());
		res.put("missing", req.hasParam("missing"));
		res.put("bean", ((DemoBean) req.getBean("demo")).getName());
		return new JSONResponse(res);
	}

	public FacesResponse upload(FacesRequest req) {
		FileItem file = req.getFileItem("file");
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("title", req.get("title"));
		res.put("file", file.getName());
		res.put("content", file.getString());
		return new JSONResponse(res);
	}

	public FacesResponse login(FacesRequest req) {
		// Every call builds a new DemoUser from all values of the repeated "permission" parameter.
		// A later login therefore sets a user with exactly the permissions of that request.
		req.setUser(new DemoUser(req.getValues("permission")));
		return new JSONResponse(req.isLogged());
	}

	public FacesResponse secret(FacesRequest req) {
		// The user check comes before the permission check. ActionsIT expects
		// NotPermissionException both before any login and after a login without "admin".
		req.checkUser();
		req.checkPermission("admin");
		return new JSONResponse("top secret");
	}

	public FacesResponse cookie(FacesRequest req) {
		req.addCookie("flavour", req.get("flavour"));
		return new JSONResponse("baked");
	}

	public FacesResponse assets(FacesRequest req) throws Exception {
		// The uploaded zip is written as assets.zip under the real path of /WEB-INF, then SkinUtil
		// extracts that same path into the "assets" folder. SkinsIT expects an entry to be served
		// at /assets/<entry>, and an entry containing ".." to be refused with 500.
		File zip = new File(req.getServletContext().getRealPath("/WEB-INF"), "assets.zip");
		req.getFileItem("zip").write(zip);
		SkinUtil.extract(req.getServletContext(), "/WEB-INF/assets.zip", "/", "assets");
		return new JSONResponse("extracted");
	}

	public FacesResponse jndi(FacesRequest req) {
		// ActionsIT expects the count "3" from this query.
		return new JSONResponse(DBUtils.getQuery("jndiCount").execute());
	}
}
