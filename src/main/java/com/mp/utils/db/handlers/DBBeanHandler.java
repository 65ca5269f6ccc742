/*
 * Maps the first row of a result set onto a new bean of the given class with the dbutils default
 * row processor, returned as T.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbutils.handlers.BeanHandler;

public class DBBeanHandler<T> extends BeanHandler implements DBHandler<T> {
    public DBBeanHandler(Class<T> type) {
        super(type);
    }

    @Override
    public T handle(ResultSet rs) throws SQLException {
        return (T) super.handle(rs);
    }
}
