/*
 * Turns a flat result set into a tree of Item objects, one tree level per column array passed to
 * the constructor. handle converts each row to a map with DBRowProcessor, and parseRow files it
 * into nested ordered maps keyed by each level's first column. makeResult then walks those maps
 * and builds Items whose data holds the level's columns plus a row count and whose list holds the
 * next level. At the bottom, the list holds each row's remaining columns.
 */
package com.mp.utils.db.handlers;

import com.mp.utils.db.DBHandler;
import com.mp.utils.db.DBRowProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.KeyedHandler;

/**
 * Group handler for multiple nested groups
 */
public class DBGroupsHandler extends KeyedHandler implements DBHandler<List<DBGroupsHandler.Item>> {
    /**
     * One array per level: its first entry is the grouping key column, and all its entries are
     * copied into that level's group data. At least one level is expected.
     */
    private String[][] names;

    /**
     * A tree node: data carries a group's columns or, at the bottom, a row's leftover columns, and
     * list carries the child nodes.
     */
    public static class Item {
        Map<String, Object> data = new HashMap<>();
        List<Item> list = new ArrayList<>();

        public Item(Map<String, Object> data) {
            this.data = data;
        }

        public Map<String, Object> getData() {
            return data;
        }

        public List<Item> getList() {
            return list;
        }
        
        @Override
        public String toString() {
            return "data=" + data + "\nlist=" + list + "\n";
        }
    }

    /**
     * E.g. arrays {dept, deptName} and {emp} on rows (1,A,x,10), (1,A,y,20), (2,B,z,5) of dept,
     * deptName, emp, sal give two dept Items. The first has __subtotal 2 and emp children x and y,
     * each holding one Item with only sal.
     */
    public DBGroupsHandler(String[]... names) {
        super(new DBRowProcessor());
        this.names = names;
    }

    @Override
    public List<Item> handle(ResultSet rs) throws SQLException {
        Map<Object, Map<String, Object>> result = new LinkedHashMap<>();

        while (rs.next()) {
            Map row = (Map) createRow(rs);
            parseRow(result, row, 0);
        }

        return makeResult(result, 0);
    }

    @SuppressWarnings("unchecked")
    private void parseRow(Map<Object, Map<String, Object>> result, Map row, int level) throws SQLException {
        Object key;
        Map<String, Object> intern;

        // Below the last level, the row, stripped of all grouping columns, is stored as a key with
        // a null value, so rows whose leftover maps are equal collapse into one entry.
        if (level == names.length) {
            result.put(row, null);
            return;
        }

        key = row.get(names[level][0]);
        intern = result.get(key);

        // The first row for a key opens a group with an empty child map and a count of 1; each
        // later row with that key raises the count.
        if (intern == null) {
            intern = new LinkedHashMap<>();
            result.put(key, intern);
            Map subResult = new LinkedHashMap();
            intern.put("values", subResult);
            intern.put("__subtotal", 1);
        } else {
            intern.put("__subtotal", "" + (Integer.parseInt(intern.get("__subtotal").toString()) + 1));
        }

        for (String name : names[level]) {
            Object obj = row.get(name);
            // A non-null value always overwrites, and null is stored only when the column has no
            // entry yet, so a group keeps the last non-null value seen per column.
            if ((obj != null) || (!intern.containsKey(name)))
                intern.put(name, obj);
            // Removing the level's columns keeps them out of deeper levels and leaf rows; a deeper
            // level that names an already removed column reads null for it.
            row.remove(name);
        }

        parseRow((Map<Object, Map<String, Object>>) intern.get("values"), row, level + 1);
    }

    @SuppressWarnings("unchecked")
    private List<Item> makeResult(Map<Object, Map<String, Object>> result, int level) {
        List<Item> list = new ArrayList<>();

        for (Map<String, Object> data : result.values()) {
            Item item = new Item(data);
            Map<Object, Map<String, Object>> map = (Map<Object, Map<String, Object>>) data.get("values");
            // Detaching the child map leaves the Item's data with only the level's columns and
            // __subtotal.
            data.remove("values");
            // At the last level, the children are the leaf row maps that parseRow stored as keys;
            // higher levels recurse.
            if (level == names.length - 1) {
                item.list = new ArrayList<>();
                for (Object o : map.keySet())
                    item.list.add(new Item((Map<String, Object>) o));
            } else {
                item.list = makeResult(map, level + 1);
            }
            list.add(item);
        }
        return list;
    }
}
