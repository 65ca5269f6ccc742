/*
 * Holds SQL text per database engine plus a default, and picks the text for the requested engine
 * or the datasource's engine. It replaces $name tokens in that text and runs it through the
 * datasource's runner with the handler rsh.
 */
package com.mp.utils.db;

import com.mp.utils.db.handlers.DBMapListHandler;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class Query {
	
  HashMap <String,String> queries = new HashMap<String, String>();
  String defaultQuery;
  DBHandler<?> rsh = new DBMapListHandler();
  DBDataSource datasource;
  private Map<String,String> tokens;
  
  
  Query(){
    
  }
  
  Query(Map<String,String> tokens){
    setTokens(tokens);
  }

  /**
   * The copy shares the queries map, handler and datasource with the source query, but leaves
   * tokens null.
   */
  Query(Query query){
    queries = query.queries;
    defaultQuery = query.defaultQuery;
    rsh = query.rsh;
    datasource = query.datasource;
  }
	
  public Object execute(Object... params) {
    try {
      return datasource.runner.query(getSQL(), rsh, params);
    } catch (SQLException e) {
      throw new DBException(e);
    }
  }

  private String getNativeSQL(String engine){
    String eng=(engine==null)? datasource.engine:engine;
    String sql =queries.get(eng);
    // When the engine has no entry, the default text is used; if that is also null, an exception
    // naming the engine is thrown.
    sql=sql==null?defaultQuery:sql;
    if(sql == null){
      throw new SQLNotFoundException(eng);
    }
    return sql;
  }
  public String getSQL(String engine) {
    String sql=getNativeSQL(engine);
    if(tokens!=null){
      for(Map.Entry<String,String> tk:tokens.entrySet()){
        // Each key prefixed with $ is replaced wherever it appears; for example, tokens
        // {table=users} turn $table into users.
        sql=StringUtils.replace(sql, "$"+tk.getKey(), tk.getValue());
      }
      return sql;
    }else{
      return sql;  
    }
  }

  public String getSQL(){
    return getSQL(null);
  }
    

  public void setTokens(Map<String, String> tokens) {
    this.tokens = tokens;
  }
  
  public void getTokenNames(){
    
  }
}
