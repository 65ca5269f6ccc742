package com.mp.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Variante de un HashMap en la que el número y nombres de las entradas están
 * prefijadas de antemano, similar a Java Bean. 
 */
public class MapBean implements Map<String, Object> {

	Map<String, Object> myMap;
	
	/**
	 * Crea el mapa prototipo, con los campos permitidos.
	 * 
	 * @param keys las claves del mapa.
	 */
	public MapBean(final String[] keys) {
		myMap = new HashMap<String, Object>(keys.length);
		for (String key : keys) {
			myMap.put(key, null);
		}
	}

	/**
	 * Crea el mapa sobre uno concreto de la misma naturaleza.
	 *
	 * @param map el mapa inicial.
	 */
	public MapBean(final Map<String, Object> map) {
		myMap = new HashMap<String, Object>(map);
	}

	@Override
	public Object get(Object key) {
		if (containsKey(key)) {
			return myMap.get(key);
		} else {
			throw new RuntimeException("key '" + key + "' not found");
		}
	}
	
	@Override
	public Object put(String key, Object value) {
		if (containsKey(key)) {
			return myMap.put(key, value);
		} else {
			throw new RuntimeException("key '" + key + "' not found");
		}
	}

	@Override
	public void putAll(Map<? extends String, ? extends Object> map) {
		for (Entry<? extends String, ? extends Object> entry : map.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public Object remove(Object key) {
		throw new UnsupportedOperationException("MapBean.putAll");
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException("MapBean.putAll");
	}

	@Override
	public Set<String> keySet() {
		return Collections.unmodifiableSet(myMap.keySet());
	}

	@Override
	public Set<Entry<String, Object>> entrySet() {
		return Collections.unmodifiableSet(myMap.entrySet());
	}

	@Override
	public Collection<Object> values() {
		return Collections.unmodifiableCollection(myMap.values());
	}

	@Override
	public boolean containsKey(Object key) {
		return myMap.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return myMap.containsValue(value);
	}

	@Override
	public boolean isEmpty() {
		return myMap.isEmpty();
	}

	@Override
	public int size() {
		return myMap.size();
	}

}
