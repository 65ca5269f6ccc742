/*
 * Builds an ordered map from each row's key, as KeyedHandler creates it, to the row's second
 * column read through DBUtils.getObject.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;
import com.mp.utils.db.DBRowProcessor;
import com.mp.utils.db.DBUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.dbutils.handlers.KeyedHandler;

public class DBKeyedColHandler<K, V> extends KeyedHandler implements DBHandler<Map<K, V>> {
    public DBKeyedColHandler() {
        super(new DBRowProcessor());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<K, V> handle(ResultSet rs) throws SQLException {
        Map<K, V> result = new LinkedHashMap<>();

        // The second column's type is read once before the loop and reused for every row.
        int columnType = rs.getMetaData().getColumnType(2);
        while (rs.next()) {
            // A repeated key keeps its first position but takes the last row's value.
            result.put((K) createKey(rs), (V) DBUtils.getObject(rs, 2, columnType));
        }

        return result;
    }
}
