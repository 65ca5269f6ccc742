/*
 * Builds a map from each row's key, as KeyedHandler picks it (column 1 by default), to that row as
 * a map converted by DBRowProcessor; a repeated key keeps the later row.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;
import com.mp.utils.db.DBRowProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.apache.commons.dbutils.handlers.KeyedHandler;

public class DBKeyedHandler<T> extends KeyedHandler implements DBHandler<Map<T, Map<String, Object>>> {
    public DBKeyedHandler() {
        super(new DBRowProcessor());
    }

    @Override
    public Map<T, Map<String, Object>> handle(ResultSet rs) throws SQLException {
        return (Map<T, Map<String, Object>>) super.handle(rs);
    }
}
