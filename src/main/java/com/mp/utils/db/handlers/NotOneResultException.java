package com.mp.utils.db.handlers;

import java.sql.SQLException;

/**
 * Exception thrown when a query does not produce exactly one result
 */
public class NotOneResultException extends SQLException {
}
