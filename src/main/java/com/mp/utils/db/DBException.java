package com.mp.utils.db;

/**
 * Error no comprobado de la capa de base de datos.
 */
public class DBException extends RuntimeException {
    public DBException(String message) {
        super(message);
    }

    public DBException(Throwable cause) {
        super(cause);
    }
}
