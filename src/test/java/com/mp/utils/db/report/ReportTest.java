/*
 * Tests the report helpers against the default data source's emp and dept tables. The
 * grouped-aggregate handler tests build row, column and data field lists, run a query through
 * DBRunner, and inspect the returned column items. Each item's data map holds one nested map per
 * row key, and each aggregate appears there as "_oper" plus its field id. ResultSetMetaDataExt is
 * checked on column naming and on the statements it rejects. PrintNone is checked to write
 * nothing.
 */
package com.mp.utils.db.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mp.utils.db.DBRunner;
import com.mp.utils.db.DBUtils;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class ReportTest {

	private final DBRunner runner = DBUtils.getDefaultDataSource().getRunner();

	/**
	 * Copies into a mutable ArrayList, since Arrays.asList returns a fixed-size list and the
	 * handler's constructor takes an ArrayList.
	 */
	private static ArrayList<CamposAgregacion> fields(CamposAgregacion... fields) {
		return new ArrayList<CamposAgregacion>(Arrays.asList(fields));
	}

	/**
	 * Reads the nested map stored under the row key and returns its "_oper<id>" entry as text. For
	 * example, oper(sales, "_Bob", 1) reads getData().get("_Bob").get("_oper1"). A missing row or
	 * entry ends in a NullPointerException.
	 */
	private static String oper(DBGroupsAggregateHandler.Item item, String row, int id) {
		return ((Map<?, ?>) item.getData().get(row)).get("_oper" + id).toString();
	}

	@Test
	public void crossTabAggregatesEachOperation() throws Exception {
		ArrayList<CamposAgregacion> datas = fields(new CamposAgregacion(1, "salary", "salary", 0, "SUMAR"),
				new CamposAgregacion(2, "salary", "salary", 0, "CONTAR"),
				new CamposAgregacion(3, "salary", "salary", 0, "PROMEDIAR"),
				new CamposAgregacion(4, "salary", "salary", 0, "MAXIMO"),
				new CamposAgregacion(5, "salary", "salary", 0, "MINIMO"));
		DBGroupsAggregateHandler handler = new DBGroupsAggregateHandler(fields(new CamposAgregacion(0, "dept", "deptname", 0, null)),
				fields(new CamposAgregacion(0, "name", "name", 0, null)), datas);
		handler.initAggregate();
		// ORDER BY e.id fixes the order in which rows reach the handler, which the index-based
		// assertions and the key order of getMapFilas rely on.
		List<DBGroupsAggregateHandler.Item> cols = runner.query(
				"SELECT e.dept, d.deptname, e.name, e.salary FROM emp e JOIN dept d ON d.dept = e.dept ORDER BY e.id", handler);

		assertEquals(2, cols.size());
		DBGroupsAggregateHandler.Item sales = cols.get(0);
		assertEquals("Sales", sales.getData().get("deptname"));
		assertEquals(2, sales.getCount());
		// "_total_add" holds the column's result across all names. The five values must agree with
		// each other: a sum of 300.0 over a count of 2 gives the average of 150.0.
		assertEquals("300.0", oper(sales, "_total_add", 1));
		assertEquals("2", oper(sales, "_total_add", 2));
		assertEquals("150.0", oper(sales, "_total_add", 3));
		assertEquals("200.0", oper(sales, "_total_add", 4));
		assertEquals("100.0", oper(sales, "_total_add", 5));
		assertEquals("200.0", oper(sales, "_Bob", 1));
		assertEquals("300.0", oper(cols.get(1), "_Cid", 1));
		assertEquals(Arrays.asList("Ann", "Bob", "Cid"), new ArrayList<Object>(handler.getMapFilas().keySet()));
		assertEquals(2, handler.getAggregate().get(0).size());
	}

	@Test
	public void dateColumnsGroupByYearOrMonth() throws Exception {
		ArrayList<CamposAgregacion> datas = fields(new CamposAgregacion(1, "salary", "salary", 0, "SUMAR"));
		// A fourth argument of 1 with "YEAR" groups the hired dates by year. "YEAR_MONTH" below
		// groups them by month, formatted as "2021/06", and splits the same rows into 3 columns
		// instead of 2.
		DBGroupsAggregateHandler byYear = new DBGroupsAggregateHandler(fields(new CamposAgregacion(0, "hired", "hired", 1, "YEAR")),
				fields(new CamposAgregacion(0, "dept", "dept", 0, null)), datas);
		List<DBGroupsAggregateHandler.Item> years = runner.query("SELECT hired, dept, salary FROM emp ORDER BY id", byYear);
		assertEquals(2, years.size());
		assertEquals("2021", years.get(1).getData().get("hired"));
		assertEquals("500.0", oper(years.get(1), "_total_add", 1));
		assertEquals("300.0", oper(years.get(1), "_2", 1));

		DBGroupsAggregateHandler byMonth = new DBGroupsAggregateHandler(fields(new CamposAgregacion(0, "hired", "hired", 1, "YEAR_MONTH")),
				fields(new CamposAgregacion(0, "dept", "dept", 0, null)), datas);
		List<DBGroupsAggregateHandler.Item> months = runner.query("SELECT hired, dept, salary FROM emp ORDER BY id", byMonth);
		assertEquals("2021/06", months.get(1).getData().get("hired"));
		assertEquals(3, months.size());
	}

	@Test
	public void selectColumnNames() throws Exception {
		ResultSetMetaDataExt md = new ResultSetMetaDataExt("SELECT e.name AS who, e.salary, 'x', 5 FROM emp e");
		assertEquals(4, md.getColumnCount());
		// Aliased and plain columns keep their names, while the literal columns fall back to their
		// 1-based position, "3" and "4".
		assertEquals(Arrays.asList("who", "salary", "3", "4"),
				Arrays.asList(md.getColumnName(1), md.getColumnName(2), md.getColumnLabel(3), md.getColumnName(4)));
		// Pairs each statement with a fragment its SQLException message must contain.
		String[][] refused = {{"SELECT * FROM emp", "(*)"}, {"SELECT e.* FROM emp e", "(*)"},
				{"DELETE FROM emp", "No es una sentencia select"}, {"SELECT FROM WHERE", "sintaxis incorrecta"}};
		for (String[] sql : refused) {
			try {
				new ResultSetMetaDataExt(sql[0]);
				fail(sql[0]);
			} catch (SQLException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(sql[1]));
			}
		}
	}

	@Test
	public void printNoneWritesNothing() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Output is captured while the calls run. The finally block restores System.out even when
		// a call throws.
		System.setOut(new PrintStream(bytes));
		try {
			PrintNone none = new PrintNone();
			none.print("a");
			none.print((Object) "b");
			none.println("c");
			none.println((Object) "d");
			none.println();
			none.flush();
		} finally {
			System.setOut(out);
		}
		assertEquals(0, bytes.size());
	}
}
