/*
 * Groups the values of the second column into lists, one list per key, keeping keys in the order
 * they first appear through the LinkedHashMap. The key comes from KeyedHandler.createKey, which
 * with this constructor reads column 1; the row processor is DBRowProcessor. DBUtilsTest's
 * "groupcol" query shows the shape: {1=[Ann, Bob], 2=[Cid]}.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;
import com.mp.utils.db.DBRowProcessor;
import com.mp.utils.db.DBUtils;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.dbutils.handlers.KeyedHandler;

/**
 * Group handler of the second column's values by the first column
 */
public class DBGroupColHandler<K, V> extends KeyedHandler implements DBHandler<Map<K, List<V>>> {

    public DBGroupColHandler() {
        super(new DBRowProcessor());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<K, List<V>> handle(ResultSet rs) throws SQLException {
        Map<K, List<V>> result = new LinkedHashMap<>();
        // The second column's type is read once, before the loop, and passed to getObject for
        // every row, so the result needs at least two columns.
        int columnType = rs.getMetaData().getColumnType(2);
        while (rs.next()) {
            K key = (K) createKey(rs);
            // Rows with an equal key append to the list made for the first of them.
            List<V> list = result.get(key);
            if (list == null) {
                list = new ArrayList<>();
                result.put(key, list);
            }
            list.add((V) DBUtils.getObject(rs, 2, columnType));
        }
        return result;
    }
}
