/*
 * Builds a cross-tab grouping from a JDBC result set. handle trims each row's strings and passes
 * the row to parseColumns, which nests it into LinkedHashMaps, one level per column group. At the
 * deepest column node, aggregateRow updates aggregate buckets for each row-group path plus a
 * total, and parseRow files the same row into the separate row-group tree in mapFilas. makeResult
 * then turns the column tree into nested Items, removing each node's "values" child map as it
 * goes.
 */
package com.mp.utils.db.report;

import com.mp.utils.db.DBHandler;
import com.mp.utils.db.DBRowProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.KeyedHandler;

public class DBGroupsAggregateHandler extends KeyedHandler implements
		DBHandler<List<DBGroupsAggregateHandler.Item>> {
	/**
	 * A column-tree node: data holds display values, counters and aggregate buckets, list holds
	 * its child groups, and count holds the node's _count.
	 */
	public static class Item {

		Map<String, Object> data = new HashMap<String, Object>();
		List<Item> list = new ArrayList<DBGroupsAggregateHandler.Item>();
		private int count = 0;

		public Item(Map<String, Object> data) {
			super();
			this.data = data;
		}

		public Map<String, Object> getData() {
			return data;
		}

		public List<Item> getList() {
			return list;
		}

		public String toString() {
			return "data=" + data + "\nlist=" + list + "\n";
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/**
	 * Null until initAggregate runs; once set, makeResult also appends each node's data map to the
	 * list for its depth.
	 */
	private ArrayList<ArrayList<Object>> aggregateRows = null;
	private ArrayList<CamposAgregacion> columnas;
	private ArrayList<CamposAgregacion> filas;
	private ArrayList<CamposAgregacion> datas;
	/**
	 * Maps operation names to the classes that aggregateRow instantiates through newInstance, so
	 * each class needs a public no-argument constructor.
	 */
	private HashMap<String, Class> resolvers = new HashMap<String, Class>();
	/**
	 * Filled by parseRow and never cleared by handle, so repeated handle calls accumulate into one
	 * tree.
	 */
	private Map<Object, Map<String, Object>> mapFilas = new LinkedHashMap<Object, Map<String, Object>>();
	private List<Item> maked;
    private SimpleDateFormat date=new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat dateTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat yearMonth=new SimpleDateFormat("yyyy/MM");
	
	/**
	 * Crea un Handle con las columnas y las filas a ser agrupadas para la
	 * operación de agrupado de los datos El arreglo columns guardara las
	 * columnas a ser agrupadas en horizontal El arreglo rows guardara las
	 * columnas a ser agrupadas en vertical datas guardara los campos para
	 * operación entre otros
	 *
	 * @param columns
	 * @param rows
	 * @param datas
	 */
	public DBGroupsAggregateHandler(ArrayList<CamposAgregacion> columns, ArrayList<CamposAgregacion> rows, ArrayList<CamposAgregacion> datas) {
		super(new DBRowProcessor());
		this.columnas = columns;
		this.filas = rows;
		this.datas = datas;
		
		/*
		 *  Asocia los algoritmos de calculo con una alias
		 */
		this.resolvers.put("SUMAR", OperacionAgregadoSumar.class);
		this.resolvers.put("CONTAR", OperacionAgregadoContar.class);
		this.resolvers.put("PROMEDIAR", OperacionAgregadoPromedio.class);
		this.resolvers.put("MAXIMO", OperacionAgregadoMaximo.class);
		this.resolvers.put("MINIMO", OperacionAgregadoMinimo.class);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<Item> handle(ResultSet rs) throws SQLException {		
		LinkedHashMap<Object, Map<String, Object>> result = new LinkedHashMap();

		Object[] keys = null;
		ArrayList<Map<String, Object>> parent = new ArrayList();
		while (rs.next()) {			
			Map row = (Map)createRow(rs);
			// Keys come from the first row only, and later rows are trimmed for those keys alone.
			if (keys == null)
				keys = row.keySet().toArray();

			for(int i=0;i<keys.length;i++)
			{
				Object o=row.get(keys[i]);
				if(o instanceof String)
				{
					row.put(keys[i], o.toString().trim());
				}				
			}
			parseColumns(result, row,0, parent);
		}
		
		return makeResult(result,0);
	}

	/*
	 * Agrege los datos a ser agrupados mediante los operadores para poder
	 * ejecutar las sumas correspondientes
	 * @param result, row, level, parent
	 */
	@SuppressWarnings("unchecked")
	public void parseColumns(Map<Object, Map<String, Object>> result, Map row,
			int level, ArrayList<Map<String, Object>> parent)
			throws SQLException {
		
		if (level == columnas.size()) {
			// Only the deepest column node gets aggregates: first the nested row-group buckets
			// starting at level 0, then the -1 call for its _total_add bucket.
			if (parent != null && parent.size() > 0) {
				aggregateRow(parent.get(parent.size() - 1), row, 0, "");
				aggregateRow(parent.get(parent.size() - 1), row, -1, "");
			}

			/*
			 * Añade la fila para pasarlo a los elementos de las filas
			 */
			parseRow(mapFilas, row, level);
			return;
		}

		Object key = row.get(columnas.get(level).getColumnaAgrupar());
		// Blank or null values are grouped under one key that names the column, e.g.
		// Nulos(region).
		if (key == null || key.toString().trim().length() == 0)
			key = "Nulos(" + columnas.get(level).getColumnaAgrupar() + ")";
		else if(columnas.get(level).getTipo()==1)
		{ 
			// Date columns whose operation contains YEAR are keyed by period. Text of 10
			// characters parses as yyyy-MM-dd and longer text parses with a time. An operation
			// equal to year in any case keeps only the year, and any other operation gives
			// yyyy/MM. If parsing fails, the raw text stays the key.
			if(columnas.get(level).getOperacion().contains("YEAR"))
			{
				try
				{
				Date d=null;
				String dt=key.toString();
				if(dt.length()==10)
				{
					d=date.parse(dt);
				}
				else
				{
					d=dateTime.parse(dt);
				}
				
					if(columnas.get(level).getOperacion().equalsIgnoreCase("year"))
					{
						Calendar cal=Calendar.getInstance();
						cal.setTime(d);
						key=String.valueOf(cal.get(Calendar.YEAR));
					}
					else
					{
						key=yearMonth.format(d);
					}				
				}
				catch(Exception e)
				{
				}
			}
			
		}

		Map<String, Object> intern = (Map) result.get(key);
		if (intern == null) {
			intern = new LinkedHashMap();
			result.put(key, intern);

			Map<Object, Map<String, Object>> subResult = new LinkedHashMap();
			intern.put("values", subResult);

			columnas.get(level).addDisplay(intern, row, key);

			// _position is the node's 1-based insertion order among its siblings; _count grows by
			// one for each further row and is stored as text.
			intern.put("_position", String.valueOf(result.size()));
			intern.put("_count", "1");
			intern.put("_count2", "0");

			// A new leaf column group adds one to every ancestor's _count2, so _count2 counts the
			// distinct leaf groups beneath a node.
			if ((parent != null) && (columnas.size() == level + 1)) {
				intern.put("_count2", "1");
				for (int i = 0; i < parent.size(); i++) {
					Object data = ((Map) parent.get(i)).get("_count2");
					if (data != null)
						((Map) parent.get(i)).put("_count2",
								Integer.parseInt(data.toString()) + 1);
					else
						((Map) parent.get(i)).put("_count2", "1");
				}
			}
		} else {
			intern.put("_count", String.valueOf(Integer.parseInt(intern.get("_count").toString()) + 1));

		}

		if (parent == null) {
			parent = new ArrayList<>();
		}
		parent.add(intern);		
		
		parseColumns((LinkedHashMap) intern.get("values"), row, level + 1,
				parent);
		
		parent.remove(intern);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void aggregateRow(Map parent, Map row, int level, String key_add) {
		if (parent == null) {
			return;
		}

		if (filas.size() == 0)
			return;

		String key = null;
		if (level >= 0)
			key = key_add + "_" + row.get(filas.get(level).getColumnaAgrupar());
		else {
			key = "_total_add";
		}
		HashMap<String, Object> agg = (HashMap) parent.get(key);
		if (agg == null) {
			agg = new HashMap<>();
			parent.put(key, agg);
			agg.put("_count", "0");
			for (int i = 0; i < datas.size(); i++) {
				try {
					// Each bucket gets fresh instances, stored under _oper plus the field id; an
					// operation name absent from resolvers ends in IllegalArgumentException.
					OperacionAgregado instancia = (OperacionAgregado)(resolvers.get(datas.get(i).getOperacion())).newInstance();
					agg.put("_oper" + datas.get(i).getId(), instancia);
				} catch (Exception e) {
					throw new IllegalArgumentException("Unknown aggregate operation: " + datas.get(i).getOperacion(), e);
				}
			}
		}

		for(int i=0;i<datas.size();i++)
		{
			OperacionAgregado instancia = (OperacionAgregado)agg.get("_oper" + datas.get(i).getId());
			if(instancia!=null)
				instancia.addData(datas.get(i), row.get(datas.get(i).getColumnaAgrupar()));
		}

		agg.put("_count", Integer.parseInt(agg.get("_count").toString()) + 1);

		if (level + 1 >= filas.size())
			return;

		// The -1 call reaches this point but skips the recursion, so it updates _total_add only.
		if (level >= 0)
			aggregateRow(parent, row, level + 1, key);
	}

	/**
	 * Transforma todas las filas no agrupadas en filas agrupadas y añade los
	 * datos para obtener los totales en una devuleta de elementos jerarquicos de
	 * todas las filas
	 * 
	 * @param result
	 * @param row
	 * @param level
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private boolean parseRow(Map<Object, Map<String, Object>> result, Map row, int level) {
		// The row map itself becomes the leaf key with a null value; returning false tells the
		// caller that nothing new was added here.
		if (level == columnas.size() + filas.size()) {
			result.put(row, null);
			return false;
		}
		
		Object key = row.get(filas.get(level - columnas.size()).getColumnaAgrupar());
		if (key == null || key.toString().trim().length() == 0) {
			key = "Nulos(" + filas.get(level - columnas.size()).getColumnaAgrupar() + ")";
		}
		Map<String, Object> intern = (Map)result.get(key);
		boolean newAdd = false;

		if (intern == null) {
			intern = new LinkedHashMap<>();
			result.put(key, intern);
			newAdd = true;

			Map<Object, Map<String, Object>> subResult = new LinkedHashMap();
			intern.put("values", subResult);
			intern.put(filas.get(level - columnas.size()).getColumnaMostrar(), row.get(filas.get(level - columnas.size()).getColumnaMostrar()));
			intern.put(filas.get(level - columnas.size()).getColumnaAgrupar(), row.get(filas.get(level - columnas.size()).getColumnaAgrupar()));
			// _countRow counts the distinct deepest groups below this node: with groups A then B,
			// rows (a,x), (a,y), (a,x) leave node a at 2, since only the first two rows add a new
			// node.
			intern.put("_countRow", "1");
		}
		boolean ret = parseRow((Map) intern.get("values"), row, level + 1);

		if ((ret) && (!newAdd)) {
			intern.put("_countRow", String.valueOf(Integer.parseInt(intern.get("_countRow").toString()) + 1));
		}

		if ((newAdd) || (ret)) {
			return true;
		}

		return false;
	}

	public void makeResult(
			Map<Object, Map<String, Object>> result) {
		this.maked = makeResult(result, 0);
	}

	public List<Item> getMaked() {
		return this.maked;
	}

	public void setMaked(List<Item> maked) {
		this.maked = maked;
	}

	/**
	 * Transforma los datos de elementos jerarquicos hacia un arreglo Genera los
	 * datos a partir de una raiz y recorre todos los niveles hijos
	 * 
	 * @param result
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<Item> makeResult(Map<Object, Map<String, Object>> result,
			int level) {
		// Recursion is depth-first, so each level's list is added right after its parent's, which
		// keeps list indexes equal to depth.
		if (aggregateRows != null)
			if (aggregateRows.size() < level + 1) {
				aggregateRows.add(new ArrayList<>());
			}
		List<Item> list = new ArrayList<Item>();
		for (Map data : result.values()) {
			if (data == null)
				continue;
			Item item = new Item(data);

			if (aggregateRows != null) {
				aggregateRows.get(level).add(data);
			}

			if (data.get("_count") != null)
				item.setCount(Integer.parseInt(data.get("_count").toString()));

			Map<Object, Map<String, Object>> map = (Map)data.get("values");

			// Removing values strips the child map from data, so the same tree can't be converted
			// twice: a second pass finds no values.
			data.remove("values");
			// The last column level gets an empty child list; with no column groups the tree is
			// empty, and so is the result.
			if (level == columnas.size() - 1)
				item.list = new ArrayList<Item>();
			else {
				item.list = makeResult(map, level + 1);
			}
			list.add(item);
		}
		return list;
	}

	/**
	 * getAggregate returns null unless this runs before makeResult.
	 */
	public void initAggregate() {
		this.aggregateRows = new ArrayList<>();
	}

	public ArrayList<ArrayList<Object>> getAggregate() {
		return this.aggregateRows;
	}

	public Map<Object, Map<String, Object>> getMapFilas() {
		return mapFilas;
	}

	public void setMapFilas(Map<Object, Map<String, Object>> mapFilas) {
		this.mapFilas = mapFilas;
	}
	
}
