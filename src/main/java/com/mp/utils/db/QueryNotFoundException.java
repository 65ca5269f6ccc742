/*
 * A DBException built from a message alone.
 */
package com.mp.utils.db;

public class QueryNotFoundException extends DBException{

  public QueryNotFoundException(String message){
    super(message);
  }
}
