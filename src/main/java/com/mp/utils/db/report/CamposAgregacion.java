package com.mp.utils.db.report;

import java.util.Map;

/**
 * Campo de un informe de DBGroupsAggregateHandler: una columna o fila por la
 * que se agrupa, o un dato que se agrega con una operación.
 */
public class CamposAgregacion
{
	private int id;
	private String columnaAgrupar;
	private String columnaMostrar;
	/** 0 número, 1 fecha. */
	private int tipo;
	/**
	 * Nombre de la operación de agregado para los datos (SUMAR, CONTAR...);
	 * para una columna de fecha, "YEAR" agrupa por año y otro valor que
	 * contenga YEAR por año/mes.
	 */
	private String operacion;

	public CamposAgregacion(int id, String columnaAgrupar, String columnaMostrar, int tipo, String operacion)
	{
		this.id = id;
		this.columnaAgrupar = columnaAgrupar;
		this.columnaMostrar = columnaMostrar;
		this.tipo = tipo;
		this.operacion = operacion;
	}

	public int getId()
	{
		return id;
	}

	public String getColumnaAgrupar()
	{
		return columnaAgrupar;
	}

	public String getColumnaMostrar()
	{
		return columnaMostrar;
	}

	public int getTipo()
	{
		return tipo;
	}

	public String getOperacion()
	{
		return operacion;
	}

	/**
	 * Rellena un grupo nuevo con lo que muestra y con la clave por la que se
	 * agrupa.
	 */
	public void addDisplay(Map<String, Object> group, Map<?, ?> row, Object key)
	{
		group.put(columnaMostrar, row.get(columnaMostrar));
		group.put(columnaAgrupar, key);
	}
}
