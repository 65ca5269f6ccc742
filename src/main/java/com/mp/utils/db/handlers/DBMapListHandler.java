/*
 * Converts each row of a result set into a column-name-to-value map through DBRowProcessor and
 * returns the maps in row order as a list, typed for DBHandler.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;
import com.mp.utils.db.DBRowProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.MapListHandler;

public class DBMapListHandler extends MapListHandler implements DBHandler<List<Map<String, Object>>> {
    public DBMapListHandler() {
        super(new DBRowProcessor());
    }

    @Override
    public List<Map<String, Object>> handle(ResultSet rs) throws SQLException {
        return (List<Map<String, Object>>) super.handle(rs);
    }
}
