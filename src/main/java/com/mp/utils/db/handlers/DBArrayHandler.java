/*
 * Turns the first row of a result set into an Object array, converting columns with
 * DBRowProcessor, and returns it typed for DBHandler.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;
import com.mp.utils.db.DBRowProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbutils.handlers.ArrayHandler;

public class DBArrayHandler extends ArrayHandler implements DBHandler<Object[]> {
    public DBArrayHandler() {
        super(new DBRowProcessor());
    }

    @Override
    public Object[] handle(ResultSet rs) throws SQLException {
        return (Object[]) super.handle(rs);
    }
}
