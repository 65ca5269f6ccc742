/*
 * Tests DBRunner against the default data source's emp and note tables. It covers typed result
 * handlers, updates with java.util.Date parameters on a caller's connection and a reused prepared
 * statement, Transaction commit and rollback, and MapResulSet as rows still readable after their
 * connection is closed. The inserts use note ids 10, 11, 20, 21 and 22, and only id 11 is expected
 * to fail, so those rows must not exist beforehand.
 */
package com.mp.utils.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mp.utils.db.handlers.DBArrayHandler;
import com.mp.utils.db.handlers.DBArrayListHandler;
import com.mp.utils.db.handlers.DBBeanHandler;
import com.mp.utils.db.handlers.DBBeanListHandler;
import com.mp.utils.db.handlers.DBCountHandler;
import com.mp.utils.db.handlers.DBKeyedColHandler;
import com.mp.utils.db.handlers.DBMapListHandler;
import com.mp.utils.db.handlers.DBScalarHandler;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class DBRunnerTest {

    /**
     * Bean filled by DBBeanHandler and DBBeanListHandler through the setters that match the name
     * and salary columns.
     */
    public static class Emp {
        private String name;
        private int salary;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSalary() {
            return salary;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }
    }

    /**
     * A runner shared by every test in the class, taken from the default data source.
     */
    private final DBRunner runner = DBUtils.getDefaultDataSource().getRunner();

    @Test
    public void typedHandlersOnADataSource() throws Exception {
        // The ? is bound from the trailing argument. DBArrayHandler returns the first row's
        // columns in select order.
        assertArrayEquals(new Object[] {"Ann", 100}, runner.query("SELECT name, salary FROM emp WHERE id = ?", new DBArrayHandler(), 1));
        assertEquals(3, runner.query("SELECT name FROM emp", new DBArrayListHandler()).size());
        assertEquals(200, runner.query("SELECT name, salary FROM emp WHERE id = 2", new DBBeanHandler<Emp>(Emp.class)).getSalary());
        List<Emp> emps = runner.query("SELECT name, salary FROM emp ORDER BY id", new DBBeanListHandler<Emp>(Emp.class));
        assertEquals("Cid", emps.get(2).getName());
        // DBCountHandler counts the rows returned: two employees in dept 1, as an Integer.
        assertEquals(Integer.valueOf(2), runner.query("SELECT id FROM emp WHERE dept = 1", new DBCountHandler()));
        // DBKeyedColHandler maps the first column to the second, so id 2 gives "Bob".
        Map<Integer, String> names = runner.query("SELECT id, name FROM emp", new DBKeyedColHandler<Integer, String>());
        assertEquals("Bob", names.get(2));
        List<Map<String, Object>> rows = runner.query("SELECT id FROM emp WHERE salary > ?", new DBMapListHandler(), 150);
        assertEquals(2, rows.size());
    }

    @Test
    public void updatesWithDatesOnADefaultConnectionAndPreparedStatements() throws Exception {
        java.util.Date day = new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-29");
        try (Connection conn = DBUtils.getConnection()) {
            DBRunner onConnection = new DBRunner(conn);
            // The java.util.Date parameter is stored and read back as the java.sql.Date of the
            // same day.
            assertEquals(1, onConnection.update("INSERT INTO note (id, text, written) VALUES (?, ?, ?)", 10, "leap", day));
            // The runner must leave a connection it was given open; the try-with-resources closes
            // it.
            assertFalse(conn.isClosed());
            assertEquals(java.sql.Date.valueOf("2024-02-29"),
                    onConnection.query("SELECT written FROM note WHERE id = 10", new DBScalarHandler<Object>()));
            // One prepared statement is run twice with different parameters. The second day
            // matches no row, so the scalar handler gives null.
            try (PreparedStatement stmt = conn.prepareStatement("SELECT text FROM note WHERE written = ?")) {
                assertEquals("leap", onConnection.query(stmt, new DBScalarHandler<String>(), day));
                assertNull(onConnection.query(stmt, new DBScalarHandler<String>(), java.sql.Date.valueOf("2024-03-01")));
            }
            try {
                // Two values for a single placeholder must throw an SQLException whose message
                // starts with "Too many parameters".
                onConnection.update("INSERT INTO note (id) VALUES (?)", 11, 12);
                fail();
            } catch (SQLException e) {
                assertTrue(e.getMessage().startsWith("Too many parameters"));
            }
        }
    }

    @Test
    public void transactionsCommitOrRollBack() throws Exception {
        // exec runs both updates. When exec completes, run leaves row 20 with the text "kept!", as
        // checked at the end.
        new Transaction() {
            protected void exec() {
                update("INSERT INTO note (id, text) VALUES (?, ?)", 20, "kept");
                update("UPDATE note SET text = ? WHERE id = ?", "kept!", 20);
            }
        }.run();
        try {
            // Row 21 is inserted, then the duplicate id 20 fails on the primary key. The
            // SQLException escapes run, and row 21 is gone afterwards, as the final count shows.
            new Transaction() {
                protected void exec() {
                    update("INSERT INTO note (id, text) VALUES (?, ?)", 21, "lost");
                    update("INSERT INTO note (id, text) VALUES (?, ?)", 20, "duplicate");
                }
            }.run();
            fail();
        } catch (SQLException e) {
            assertTrue(e.getMessage().contains("PRIMARY KEY"));
        }
        // The (String) cast picks the String constructor for the null argument. The explicit
        // rollback discards row 22, and run ends without an exception.
        new Transaction((String) null) {
            protected void exec() {
                update("INSERT INTO note (id, text) VALUES (?, ?)", 22, "rolled back");
                rollback();
            }
        }.run();
        // Of ids 20 to 22 only 20 remains, with the text from the second update.
        assertEquals(Integer.valueOf(1), runner.query("SELECT id FROM note WHERE id BETWEEN 20 AND 22", new DBCountHandler()));
        assertEquals("kept!", runner.query("SELECT text FROM note WHERE id = 20", new DBScalarHandler<String>()));
    }

    @Test
    public void mapResultSetIsADetachedCopy() throws Exception {
        MapResulSet rs;
        try (Connection conn = DBUtils.getConnection()) {
            // The result set is wrapped inside the try and read only after the connection has
            // closed, so MapResulSet must already hold its rows.
            rs = new MapResulSet(conn.createStatement().executeQuery("SELECT id, name, salary, hired, name AS who FROM emp ORDER BY id"));
        }
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        // Lookup by name ignores case ("NAME" and "name") and also works by the alias "who".
        assertEquals("Ann", rs.getString("NAME"));
        assertEquals(100.0, rs.getDouble("salary"), 0);
        assertEquals(java.sql.Date.valueOf("2020-03-01"), rs.getDate("hired"));
        assertEquals("Ann", rs.getObject("name", String.class));
        assertEquals("Ann", rs.getString("who"));
        // There are three rows in id order, so the third is Cid and a fourth next answers false.
        assertTrue(rs.next());
        assertTrue(rs.next());
        assertEquals("Cid", rs.getObject(2));
        assertFalse(rs.next());
    }
}
