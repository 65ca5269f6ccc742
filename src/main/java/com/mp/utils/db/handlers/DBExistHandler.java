/*
 * Reports whether the result set has at least one row, reading no columns.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DBExistHandler implements DBHandler<Boolean> {
    @Override
    public Boolean handle(ResultSet rs) throws SQLException {
        return rs.next();
    }
}
