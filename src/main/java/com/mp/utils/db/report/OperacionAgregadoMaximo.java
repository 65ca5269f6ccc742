/*
 * Keeps the largest value seen: tipo 0 compares values parsed as doubles, and tipo 1 compares
 * dates parsed as yyyy-MM-dd. Nulls and unparsable values are skipped silently, and toString gives
 * "--" until a value is kept.
 */
package com.mp.utils.db.report;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OperacionAgregadoMaximo implements OperacionAgregado
{
	private Object max=null;
	private SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
	private int tipo=0;
	
	public void addData(CamposAgregacion ca,Object data) {
		// tipo follows the latest call, even a call with null data.
		this.tipo=ca.getTipo();
		if(data==null) return;
		try
		{
			if(ca.getTipo()==0)
			{
				double valor=Double.parseDouble(data.toString());
				if(max==null)max=valor;
				if((Double)max<valor) max=valor;
			}
			else if(ca.getTipo()==1)
			{
				Date valor=df.parse(data.toString());
				if(max==null)max=valor;
				if(((Date)max).getTime()<valor.getTime()) max=valor;
			}
		}
		catch(Exception e)
		{			
		}
	}
	public String toString()
	{
		if(max==null)
		{
			return "--";
		}
		if(tipo==1)
			return df.format(max);
		return String.valueOf(max);
	}
}
