package com.mp.utils.db.report;

/**
 * Interfaz presenta caracteristicas de una operación en relación
 * a un dato agregado
 *
 */
public interface OperacionAgregado {
	public void addData(CamposAgregacion ca,Object data);
}
