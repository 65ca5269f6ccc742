/*
 * Thrown when a query names a datasource id with no configured entry.
 */
package com.mp.utils.db;

public class DataSourceNotFoundException extends DBException {
    /**
     * The message carries the missing datasource id, which may be null.
     */
    public DataSourceNotFoundException(String message) {
        super(message);
    }
}
