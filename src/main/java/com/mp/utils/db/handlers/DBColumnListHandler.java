/*
 * Collects column 1 of every row into a list in row order, cast to List<T> without checking
 * element types.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.handlers.ColumnListHandler;

public class DBColumnListHandler<T> extends ColumnListHandler implements DBHandler<List<T>> {
    @Override
    public List<T> handle(ResultSet rs) throws SQLException {
        return (List) super.handle(rs);
    }
}
