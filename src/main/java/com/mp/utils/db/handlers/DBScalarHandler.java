/*
 * Returns column 1 of the first row via DBUtils.getObject, unchecked-cast to T, or null when there
 * is no row; further rows are not read.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;
import com.mp.utils.db.DBUtils;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DBScalarHandler<T> implements DBHandler<T> {
	public DBScalarHandler() {
	}

	@Override
	public T handle(ResultSet rs) throws SQLException {
		if (rs.next())
			return (T) DBUtils.getObject(rs, 1);
		else
			return null;
	}
}
