/*
 * Groups every row by the key KeyedHandler builds from it, returning each distinct key with the
 * list of its rows as maps converted by DBRowProcessor.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;
import com.mp.utils.db.DBRowProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.KeyedHandler;

/**
 * Group handler for one group
 */
public class DBGroupHandler<T> extends KeyedHandler implements DBHandler<Map<T, List<Map<String, Object>>>> {
    public DBGroupHandler() {
        super(new DBRowProcessor());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<T, List<Map<String, Object>>> handle(ResultSet rs) throws SQLException {
        // LinkedHashMap keeps groups in first-seen order: keys 2, 1, 2 give group 2 with rows one
        // and three, then group 1 with row two.
        Map<T, List<Map<String, Object>>> result = new LinkedHashMap<>();

        while (rs.next()) {
            T key = (T) createKey(rs);
            List<Map<String, Object>> list = result.get(key);

            if (list == null) {
                list = new ArrayList<>();
                result.put(key, list);
            }
            list.add((Map) createRow(rs));
        }
        return result;
    }
}
