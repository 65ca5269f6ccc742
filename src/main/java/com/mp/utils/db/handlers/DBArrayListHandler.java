/*
 * Converts every row of a result set into an Object array through DBRowProcessor and returns the
 * rows as a list in result-set order, typed for DBHandler.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;
import com.mp.utils.db.DBRowProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.handlers.ArrayListHandler;

public class DBArrayListHandler extends ArrayListHandler implements DBHandler<List<Object[]>> {
    public DBArrayListHandler() {
        super(new DBRowProcessor());
    }

    @Override
    public List<Object[]> handle(ResultSet rs) throws SQLException {
        return (List) super.handle(rs);
    }
}
