/*
 * Counts every addData call, null values included, and prints that count.
 */
package com.mp.utils.db.report;

public class OperacionAgregadoContar implements OperacionAgregado{
	private int total=0;
	public OperacionAgregadoContar()
	{
		
	}
	public void addData(CamposAgregacion ca,Object data) {
		total++;		
	}
	public String toString()
	{
		return String.valueOf(total);
	}
}
