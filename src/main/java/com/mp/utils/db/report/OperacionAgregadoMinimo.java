/*
 * Keeps the smallest value seen: tipo 0 compares values parsed as doubles, and tipo 1 compares
 * dates parsed as yyyy-MM-dd. Nulls and unparsable values are skipped silently, and toString gives
 * "--" until a value is kept.
 */
package com.mp.utils.db.report;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OperacionAgregadoMinimo implements OperacionAgregado
{
	private Object min=null;
	private SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
	int tipo=0;
	public void addData(CamposAgregacion ca,Object data) {
		// tipo follows the latest call, even a call with null data.
		this.tipo=ca.getTipo();
		if(data==null) return;
		try
		{
			if(ca.getTipo()==0)
			{
				double valor=Double.parseDouble(data.toString());
				if(min==null)min=valor;
				if((Double)min>valor) min=valor;
			}
			else if(ca.getTipo()==1)
			{
				Date valor=df.parse(data.toString());
				if(min==null)min=valor;
				if(((Date)min).getTime()>valor.getTime()) min=valor;
			}
		}
		catch(Exception e)
		{			
		}
	}
	public String toString()
	{
		if(min==null)
		{
			return "--";
		}
		if(tipo==1)
		{
			return df.format(min);
		}
		return String.valueOf(min);
	}
}
