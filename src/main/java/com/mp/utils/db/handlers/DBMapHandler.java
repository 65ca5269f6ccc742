/*
 * Returns the first row of a result set as a column-name-to-value map converted by DBRowProcessor,
 * typed for the DBHandler interface.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;
import com.mp.utils.db.DBRowProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.apache.commons.dbutils.handlers.MapHandler;

public class DBMapHandler extends MapHandler implements DBHandler<Map<String, Object>> {
    public DBMapHandler() {
        super(new DBRowProcessor());
    }

    @Override
    public Map<String, Object> handle(ResultSet rs) throws SQLException {
        return (Map<String, Object>) super.handle(rs);
    }
}
