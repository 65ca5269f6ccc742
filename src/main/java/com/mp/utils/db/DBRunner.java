package com.mp.utils.db;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Locale;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.dbutils.QueryRunner;

/**
 * Variante del QueryRunner que admite una conexión por defecto
 * y manejadores DBHandler tipados.
 */
public class DBRunner extends QueryRunner {
	
	private volatile boolean pmdKnownBroken = false;
	private Connection conn;
	
	public DBRunner() {
		super();
	}
	
	public DBRunner(Connection conn) {
		super();
		this.conn = conn;
	}
	
	public DBRunner(DataSource ds) {
		super(ds);
	}

	public Connection getDefaultConnection() {
		return conn;
	}

	@SuppressWarnings("unchecked")
	public <T> T query(Connection conn, String sql, DBHandler<T> dbh, final Object... params) throws SQLException {
		return (T) super.query(conn, sql, dbh, params);
	}

	@SuppressWarnings("unchecked")
	public <T> T query(Connection conn, String sql, DBHandler<T> dbh) throws SQLException {
		return (T) super.query(conn, sql, dbh);
	}
	
	@SuppressWarnings("unchecked")
	public <T> T query(String sql, DBHandler<T> dbh, final Object... params) throws SQLException {
		return (T) super.query(sql, dbh, params);
	}

	@SuppressWarnings("unchecked")
	public <T> T query(String sql, DBHandler<T> dbh) throws SQLException {
		return (T) super.query(sql, dbh);
	}
	
	public int update(String sql, Object param, final Object... params) throws SQLException {
		if (params == null || params.length == 0) {
			return super.update(sql, param);
		} else {
			ArrayList<Object> args = new ArrayList<Object>();
			args.add(param);
			CollectionUtils.addAll(args, params);
			return super.update(sql, args.toArray());
		}
	}

	public int update(Connection conn, String sql, Object param, final Object... params) throws SQLException {
		if (params == null || params.length == 0) {
			return super.update(conn, sql, param);
		} else {
			ArrayList<Object> args = new ArrayList<Object>();
			args.add(param);
			CollectionUtils.addAll(args, params);
			return super.update(conn, sql, args.toArray());
		}
	}
	
	/**
	 * Devuelve la conexión por defecto si la hay; si no, prepara una nueva.
	 */
	@Override
	protected Connection prepareConnection() throws SQLException {
		if (conn == null) {
			if (! Locale.getDefault().equals(Locale.US)) {
				System.out.println("[DBRunner] Diferent locale: " + Locale.getDefault());
				Locale.setDefault(Locale.US);
			}
			return super.prepareConnection();
		} else {
			return conn;
		}
	}

	/**
	 * Sólo cierra la conexión si no hay una conexión por defecto, que ha
	 * de mantenerse abierta.
	 */
	@Override
	protected void close(Connection conn) throws SQLException {
		if (this.conn == null) {
			super.close(conn);
		}
	}

	/**
	 * Rellena los parámetros de la instrucción usando los tipos de sus
	 * metadatos, convirtiendo java.util.Date a java.sql.Date.
	 */
	public void fillStatement(PreparedStatement stmt, Object[] params) throws SQLException {
		if (params == null) {
			return;
		}
		ParameterMetaData pmd = stmt.getParameterMetaData();
		if (pmd.getParameterCount() != params.length) {
			throw new SQLException("Too many parameters: expected "
					+ pmd.getParameterCount() + ", was given " + params.length);
		}
		for (int i = 0; i < params.length; i++) {
			int sqlType;
			if (pmdKnownBroken) {
				if (params[i] != null) {
					if (params[i].getClass().getName().equals("java.util.Date")) {
						params[i] = new Date(((java.util.Date)params[i])
								.getTime());
					}
					stmt.setObject(i + 1, params[i]);
				} else {
					stmt.setNull(i + 1, Types.VARCHAR);
				}
			}
			try {
				sqlType = pmd.getParameterType(i + 1);
			} catch (SQLException e) {
				pmdKnownBroken = true;
				if (params[i] != null) {
					if (params[i].getClass().getName().equals("java.util.Date")) {
						params[i] = new Date(((java.util.Date)params[i])
								.getTime());
					}
					stmt.setObject(i + 1, params[i]);
				} else {
					stmt.setNull(i + 1, Types.VARCHAR);
				}
				continue;
			}
			if (params[i] != null) {
				if (params[i].getClass().getName().equals("java.util.Date")) {
					params[i] = new Date(((java.util.Date) params[i]).getTime());
				}
				stmt.setObject(i + 1, params[i], sqlType);
			} else {
				stmt.setNull(i + 1, sqlType);
			}
		}
	}

	/**
	 * Ejecución de una query en base a una instrucción ya preparada externamente a
	 * nosotros. No la vamos a preparar ni a cerrar; sí se cierra el ResultSet.
	 * 
	 * @param stmt instrucción preparada.
	 * @param dbh handler para recuperar resultados.
	 * @param params los parámetros para esta llamada.
	 * @return lo que haya devuelto el handler.
	 * @throws SQLException error de SQL.
	 */
	public <T> T query(PreparedStatement stmt, DBHandler<T> dbh, final Object... params) throws SQLException {
		ResultSet rs = null;
		T result = null;
		try {
			fillStatement(stmt, params);
			rs = wrap(stmt.executeQuery());
			result = dbh.handle(rs);
		} catch (SQLException e) {
			rethrow(e, stmt.toString(), params);
		} finally {
			close(rs);
		}
		return result;
	}

}
