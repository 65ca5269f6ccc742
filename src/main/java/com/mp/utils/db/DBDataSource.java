/*
 * Pairs a database engine name with a DataSource and a DBRunner built on it, taken either from a
 * JNDI lookup or from a pooled BasicDataSource set up with driver, URL and credentials.
 */
package com.mp.utils.db;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

public class DBDataSource {

	final DataSource dataSource;
	final DBRunner runner;
	final String engine;
	
	DBDataSource(String engine, String jndi) {
		this.engine = engine;
		try {
			// A null jndi leaves both dataSource and runner null; a failed lookup is rethrown as
			// DBException.
			dataSource = (jndi != null) ? (DataSource) new InitialContext().lookup(jndi) : null;
		} catch (NamingException ex) {
			throw new DBException(ex); 
		}
		runner = (jndi != null) ? new DBRunner(dataSource) : null;
	}
	
	public DBDataSource(String engine, String driver, String url,
			String username, String password) {
		this.engine = engine;
		BasicDataSource bds = new BasicDataSource();
		bds.setDriverClassName(driver);
		bds.setUrl(url);
		bds.setUsername(username);
		bds.setPassword(password);
		dataSource = bds;
		runner = new DBRunner(dataSource);
	}

	public String getEngine() {
		return engine;
	}
	
	public DBRunner getRunner() {
		return runner;
	}
	
	public DataSource getDataSource() {
		return dataSource;
	}
	
}
