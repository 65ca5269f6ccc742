/*
 * Maps every row onto a new bean of the given class with the dbutils default row processor and
 * returns the beans in row order as List<T>.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.handlers.BeanListHandler;

public class DBBeanListHandler<T> extends BeanListHandler implements DBHandler<List<T>> {
    public DBBeanListHandler(Class<T> type) {
        super(type);
    }

    @Override
    public List<T> handle(ResultSet rs) throws SQLException {
        return (List) super.handle(rs);
    }
}
