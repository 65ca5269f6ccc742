/*
 * Derives JDBC column metadata from the text of a SELECT without running it. JSQLParser parses the
 * statement, and each select item's alias, or else its expression text, becomes a column name,
 * kept in order in columns. Every column reports VARCHAR and String, and 1-based indexes map onto
 * that list. The remaining methods return fixed nulls, zeros or false, and any failure in the
 * constructor surfaces as SQLException.
 */
package com.mp.utils.db.report;

import java.io.StringReader;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserManager;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectExpressionItem;
import net.sf.jsqlparser.statement.select.SelectItem;

public class ResultSetMetaDataExt implements  ResultSetMetaData
{
	ArrayList<String> columns=new ArrayList<String>();
	
	public ResultSetMetaDataExt(String sql) throws SQLException 
	{
		try
		{
			CCJSqlParserManager pm = new CCJSqlParserManager();
			Statement statement = pm.parse(new StringReader(sql));
			if (statement instanceof Select) {
				Select select=(Select)statement;
				// A body that isn't a PlainSelect, such as a UNION, fails this cast and is
				// rethrown below as SQLException.
				PlainSelect s=(PlainSelect)select.getSelectBody();
				List<SelectItem> columnas=s.getSelectItems();
				int columIndex=0;
				for(SelectItem col : columnas)
				{
					columIndex++;
					String cs=col.toString();
					
					// The test is on the item's text, so count(*) or a*b are rejected too, not
					// just SELECT *.
					if(cs.contains("*"))  throw new Exception("(*) no es soportado");
					
					if(col instanceof SelectExpressionItem)
					{
						SelectExpressionItem exp=(SelectExpressionItem)col;
						String nombreCol=exp.getAlias()!=null?exp.getAlias():exp.toString();
						
						// Double quotes are stripped; otherwise, a name holding a single quote (a
						// string literal) is replaced by its 1-based position.
						if(nombreCol.contains("\"")) nombreCol=nombreCol.replaceAll("\\\"", "");
						else if(nombreCol.contains("'")) nombreCol=String.valueOf(columIndex);
						
						try
						{
							// Numeric names also become the position, e.g. in SELECT 5, x the
							// first column is named 1.
							Double.parseDouble(nombreCol);
							nombreCol=String.valueOf(columIndex);
						}
						catch(Exception e){}
						
						// Only the text after the last dot is kept, so t.id, or a quoted "t"."id"
						// once stripped, gives id.
						if(nombreCol.contains("."))
						{
							int index=nombreCol.lastIndexOf(".");
							nombreCol=nombreCol.substring(index+1);
						}
								
						this.columns.add(nombreCol);
					}
					else throw new Exception("Tipo no soportado");
				}
			} 
			else 
			{
				throw new Exception("No es una sentencia select");
			}
		}
		catch(Exception err)
		{ 
			// A parser error without a message gets a fixed syntax text; other errors pass on
			// their own message.
			if((err.getMessage()==null) && (err instanceof JSQLParserException))
				throw new SQLException("La senetencia SQL tiene una sintaxis incorrecta, favor verifiquela para continuar");
			throw new SQLException(err.getMessage());
		}
	}
	
	public String getCatalogName(int column) throws SQLException {
		return null;
	}

	public String getColumnClassName(int column) throws SQLException {
		return String.class.getName();
	}

	public int getColumnCount() throws SQLException {
		return columns.size();
	}

	public int getColumnDisplaySize(int column) throws SQLException {
		return 0;
	}

	public String getColumnLabel(int column) throws SQLException {
		// column is 1-based; 0 or a value above the count throws IndexOutOfBoundsException from
		// the list.
		return columns.get(column-1);
	}

	public String getColumnName(int column) throws SQLException {
		return columns.get(column-1);
	}

	public int getColumnType(int column) throws SQLException {
		return Types.VARCHAR;
	}

	public String getColumnTypeName(int column) throws SQLException {
		return String.class.getName();
	}

	public int getPrecision(int column) throws SQLException {
		return 0;
	}

	public int getScale(int column) throws SQLException {
		return 0;
	}

	public String getSchemaName(int column) throws SQLException {
		return null;
	}

	public String getTableName(int column) throws SQLException {
		return null;
	}

	public boolean isAutoIncrement(int column) throws SQLException {
		return false;
	}

	public boolean isCaseSensitive(int column) throws SQLException {
		return false;
	}

	public boolean isCurrency(int column) throws SQLException {
		return false;
	}

	public boolean isDefinitelyWritable(int column) throws SQLException {
		return false;
	}

	public int isNullable(int column) throws SQLException {
		return 0;
	}

	public boolean isReadOnly(int column) throws SQLException {
		return false;
	}

	public boolean isSearchable(int column) throws SQLException {
		return false;
	}

	public boolean isSigned(int column) throws SQLException {
		return false;
	}

	public boolean isWritable(int column) throws SQLException {
		return false;
	}

	/**
	 * Returns null for any interface instead of throwing.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}
}
