/*
 * Runs a subclass's exec body inside one JDBC transaction. run uses the connection given to the
 * constructor or opens one from the named data source, disables auto-commit and calls exec. It
 * then commits unless rollback() was called, and any exception rolls back and propagates. The
 * update, query and batch helpers all work on that connection and wrap SQLException in
 * DBException, which run unwraps again when the cause is a SQLException.
 */
package com.mp.utils.db;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;

public abstract class Transaction {
    private DBRunner qr = new DBRunner();
	private Connection conn;
	private String datasourceId;
	private boolean rollback;


	public Transaction() {

	}
	
	public Transaction(String datasourceId) {
		this.datasourceId = datasourceId;
	}

	public Transaction(Connection conn) {
		this.conn = conn;
	}

	public void run() throws SQLException {
		// Only a connection opened here is closed and cleared afterwards; a caller's connection
		// stays open.
		boolean noConnection = conn == null;
		if (noConnection)
			conn = DBUtils.getDataSource(datasourceId).dataSource.getConnection();
		try {
			conn.setAutoCommit(false);
			try {
				exec();
				if (!rollback)
					conn.commit();
			} catch (DBException e) {
				conn.rollback();
				if (e.getCause() instanceof SQLException)
					throw (SQLException) e.getCause();
				throw e;
			} catch (SQLException e) {
				conn.rollback();
				throw e;
			} catch (RuntimeException e) {
				conn.rollback();
				throw e;
			} catch (Exception e) {
				conn.rollback();
				throw new DBException(e);
			} finally {
				// Auto-commit is restored on success and failure alike, so a caller-supplied
				// connection comes back with auto-commit on.
				conn.setAutoCommit(true);
			}
		} finally {
			if (noConnection) {
				conn.close();
				conn = null;
			}
		}
	}

	protected abstract void exec() throws SQLException, NamingException;

	protected int update(String sql, Object... params) {
		try {
			return qr.update(conn, sql, params);
		} catch (SQLException e) {
			throw new DBException(e);
		}
	}

	protected <T> T query(String sql, DBHandler<T> dbh, Object... params) {
		try {
			return qr.query(conn, sql, dbh, params);
		} catch (SQLException e) {
			throw new DBException(e);
		}
	}

	protected Object query(Query query, Object... params) {
		return query(query.getSQL(), query.rsh, params);
	}

	protected int[] batch(String sql, Object[][] params) {
		try {
			return qr.batch(conn, sql, params);
		} catch (SQLException e) {
			throw new DBException(e);
		}
	}


	protected Connection getConnection() {
		return conn;
	}
	

    /**
     * Rolls back the work done so far and marks the transaction so run does not commit after exec
     * returns.
     */
    protected void rollback() {
        try {
			conn.rollback();
			rollback = true;
		} catch (SQLException e) {
			throw new DBException(e);
		}
    }
}
