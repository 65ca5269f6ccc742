/*
 * Tests named queries through DBUtils. It covers each result shape a query can give, $tokens
 * filled from a map or a single value, per-engine SQL, a second data source, and the exceptions
 * for a missing query, data source or engine SQL. It also covers ad-hoc queries made with
 * makeQuery. Results are compared with the emp data Ann, Bob and Cid, with salaries 100, 200 and
 * 300, in depts 1 and 2.
 */
package com.mp.utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mp.utils.db.handlers.DBGroupsHandler;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class DBUtilsTest {

    @Test
    public void namedQueriesWithEachResultHandler() {
        List<?> rows = (List<?>) DBUtils.getQuery("emps").execute();
        assertEquals(3, rows.size());
        assertEquals("Ann", ((Map<?, ?>) rows.get(0)).get("name"));

        // byDept returns nested Items: departments, then their employees, then a level holding
        // salary. For example, the first dept, Sales, lists Ann and Bob, and the second dept's
        // first employee has salary 300.
        @SuppressWarnings("unchecked")
        List<DBGroupsHandler.Item> depts = (List<DBGroupsHandler.Item>) DBUtils.getQuery("byDept").execute();
        assertEquals(2, depts.size());
        assertEquals("Sales", depts.get(0).getData().get("deptname"));
        assertEquals(2, depts.get(0).getList().size());
        assertEquals("Bob", depts.get(0).getList().get(1).getData().get("name"));
        assertEquals(300, depts.get(1).getList().get(0).getList().get(0).getData().get("salary"));

        // The count comes back as a Long for the parameter 1.
        assertEquals(2L, DBUtils.getQuery("count").execute(1));
        // Group keys keep row order: 1, then 2.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(((Map<?, ?>) DBUtils.getQuery("group").execute()).keySet().toArray()));
        assertEquals(Collections.singletonList("Cid"), ((Map<?, ?>) DBUtils.getQuery("groupcol").execute()).get(2));
        assertEquals(Arrays.asList("Ann", "Bob"), ((Map<?, ?>) DBUtils.getQuery("groupcol").execute()).get(1));
        // This query's row map is read with the upper-case key "NAME", while the emps rows use
        // "name".
        assertEquals("Bob", ((Map<?, ?>) DBUtils.getQuery("map").execute(2)).get("NAME"));
        assertEquals(Arrays.asList("Ann", "Bob", "Cid"), DBUtils.getQuery("column").execute());
        assertEquals("Cid", ((Map<?, ?>) ((Map<?, ?>) DBUtils.getQuery("assoc").execute()).get(3)).get("name"));
        assertTrue((Boolean) DBUtils.getQuery("exist").execute("Ann"));
        assertFalse((Boolean) DBUtils.getQuery("exist").execute("Zoe"));
        assertEquals(Arrays.asList(100, 200, 300), DBUtils.getQuery("reports/salaries").execute());
    }

    @Test
    public void tokensAndEngines() {
        // The $order token is replaced from the map, so "name DESC" gives Cid, Bob, Ann.
        assertEquals(Arrays.asList("Cid", "Bob", "Ann"),
                DBUtils.getQuery("ordered", Collections.singletonMap("order", "name DESC")).execute());
        // A single string value fills the query's token; getSQL shows the result text, for example
        // id = 3.
        assertEquals("Bob", DBUtils.getQuery("byId", "2").execute());
        assertEquals("SELECT name FROM emp WHERE id = 3", DBUtils.getSQL("byId", "3"));
        assertEquals("SELECT name FROM emp ORDER BY id",
                DBUtils.getSQL("ordered", Collections.singletonMap("order", "id")));
        Query byName = DBUtils.getQuery("ordered", Collections.singletonMap("order", "name"));
        // Building another query with a different value must not change the text held by byName.
        DBUtils.getQuery("ordered", "unused");
        assertEquals("SELECT name FROM emp ORDER BY name", byName.getSQL());
        // Without a value, getSQL returns the text with its $order token still in place.
        assertEquals("SELECT name FROM emp ORDER BY $order", DBUtils.getSQL("ordered"));

        // On the h2 connection the engine query returns "h2", while getSQLByEngine for oracle
        // gives the default text.
        assertEquals("h2", DBUtils.getQuery("engine").execute());
        assertEquals("SELECT 'default'", DBUtils.getSQLByEngine("oracle", "engine"));
        assertEquals("IT", DBUtils.getQuery("second").execute());
    }

    @Test
    public void missingQueriesDataSourcesAndSQL() {
        // Each missing piece has its own exception whose message names it: the query "nothing",
        // the data source "nowhere", and the engine "h2" that has no SQL.
        try {
            DBUtils.getQuery("nothing");
            fail();
        } catch (QueryNotFoundException e) {
            assertEquals("nothing", e.getMessage());
        }
        try {
            DBUtils.getQuery("broken/lost");
            fail();
        } catch (DataSourceNotFoundException e) {
            assertEquals("nowhere", e.getMessage());
        }
        try {
            DBUtils.getQuery("oracleOnly").execute();
            fail();
        } catch (SQLNotFoundException e) {
            assertEquals("h2", e.getMessage());
        }
    }

    @Test
    public void adHocQueriesAndConnections() throws Exception {
        // The handler name "scalar" gives a Long count; a null handler name gives a list of rows.
        assertEquals(3L, DBUtils.makeQuery("SELECT COUNT(*) FROM emp", "scalar").execute());
        assertEquals(1, ((List<?>) DBUtils.makeQuery("SELECT * FROM dept WHERE dept = ?", null).execute(2)).size());
        assertEquals("Ann", ((Map<?, ?>) DBUtils.makeQuery("SELECT name AS who FROM emp WHERE id = 1", "map").execute()).get("who"));
        // Opens a connection on the data source named "second"; the try closes both the result set
        // and the connection.
        try (Connection conn = DBUtils.getConnection("second");
                ResultSet rs = conn.createStatement().executeQuery("SELECT deptname FROM dept WHERE dept = 1")) {
            assertTrue(rs.next());
            assertEquals("Sales", rs.getString(1));
        }
    }
}
