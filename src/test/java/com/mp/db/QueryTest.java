/*
 * Tests Query's default SQL, its per-engine SQL that falls back to the default for an engine
 * without its own text or whose text was removed, its data source id, and the refusal of a null
 * engine.
 */
package com.mp.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryTest {

	@Test
	public void defaultAndPerEngineSQL() {
		Query query = new Query("SELECT 1");
		query.addQuery("oracle", "SELECT 1 FROM dual");
		query.setDataSourceId("main");
		assertEquals("SELECT 1", query.getDefaultQuery());
		assertEquals("SELECT 1 FROM dual", query.getQuery("oracle"));
		// h2 has no SQL of its own, so the default comes back; after removeQuery the same holds
		// for oracle.
		assertEquals("SELECT 1", query.getQuery("h2"));
		query.removeQuery("oracle");
		assertEquals("SELECT 1", query.getQuery("oracle"));
		assertEquals("main", query.getDataSourceId());
	}

	@Test(expected = IllegalArgumentException.class)
	public void anEngineIsRequired() {
		// Adding SQL for a null engine must throw IllegalArgumentException.
		new Query("SELECT 1").addQuery(null, "SELECT 2");
	}
}
