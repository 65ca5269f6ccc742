package com.mp.utils.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbutils.ResultSetHandler;

/**
 * Manejador tipado del resultado de una consulta.
 */
public interface DBHandler<T> extends ResultSetHandler {
	
	public T handle(ResultSet rs) throws SQLException;

}
