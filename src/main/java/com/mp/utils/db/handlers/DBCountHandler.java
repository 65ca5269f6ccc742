/*
 * Counts rows by walking the cursor to the end; an empty result set gives 0.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DBCountHandler implements DBHandler<Integer> {
    @Override
    public Integer handle(ResultSet rs) throws SQLException {
        int total = 0;
        while (rs.next()) total++;
        return total;
    }
}
