/*
 * Averages values parsed as doubles; nulls and unparsable text are skipped and not counted, so
 * toString gives "--" until one value parses.
 */
package com.mp.utils.db.report;

public class OperacionAgregadoPromedio implements OperacionAgregado
{
	private double suma=0.0d;
	private int total=0;
	public void addData(CamposAgregacion ca,Object data) {
		if(data==null) return;
		try
		{
			double val=Double.parseDouble(data.toString());
			suma+=val;
			total++;
		}
		catch(Exception e){}
		
	}
	public String toString()
	{
		if(total==0)
		{
			return "--";
		}
		return String.valueOf(suma/total);
	}
}
