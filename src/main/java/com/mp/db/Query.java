package com.mp.db;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.Validate;

/**
 * Representa una consulta en una o más BBDD a través de un objeto dataSource.
 * Para que la consulta sea diferente según el tipo de BBDD. 
 */
public class Query {

	private String defaultQuery;
	private String dataSourceId;
	private Map<String, String> queries = new HashMap<String, String>();
	
	public Query() {
	}

	public Query(String defaultQuery) {
		setDefaultQuery(defaultQuery);
	}
	
	public void setDataSourceId(String dataSourceId) {
		Validate.notNull(dataSourceId, "dataSourceId");
		this.dataSourceId = dataSourceId;
	}

	public String getDataSourceId() {
		return dataSourceId;
	}

	/**
	 * Define la consulta por defecto.
	 */
	public void setDefaultQuery(String defaultQuery) {
		Validate.notNull(defaultQuery, "defaultQuery");
		this.defaultQuery = defaultQuery;
	}

	/**
	 * @return la consulta por defecto.
	 */
	public String getDefaultQuery() {
		return defaultQuery;
	}

	/**
	 * Define una query específica para un motor de base de datos. 
	 */
	public void addQuery(String engine, String query) {
		Validate.notNull(engine, "engine");
		Validate.notNull(query, "query");
		queries.put(engine, query);
	}
	
	public void removeQuery(String engine) {
		Validate.notNull(engine, "engine");
		queries.remove(engine);
	}
	
	/**
	 * Averigua qué query usar cuando le pasamos un motor de BBDD.
	 */
	public String getQuery(String engine) {
		Validate.notNull(engine, "engine");
		return queries.containsKey(engine) ? queries.get(engine) : defaultQuery;
	}
	
}
