/*
 * Adds values parsed as doubles, skipping nulls and unparsable text; with nothing added it prints
 * 0.0.
 */
package com.mp.utils.db.report;

public class OperacionAgregadoSumar implements OperacionAgregado{
	private double suma=0.0d;
	
	public OperacionAgregadoSumar()
	{
		
	}
	public void addData(CamposAgregacion ca,Object data) {
		if(data==null) return;
		try
		{
			double val=Double.parseDouble(data.toString());
			suma+=val;
		}
		catch(Exception e){}
		
	}
	public String toString()
	{
		return String.valueOf(suma);
	}
}
