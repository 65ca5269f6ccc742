package com.mp.utils.db;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.dbutils.BasicRowProcessor;

/**
 * Caso especial de gestor de las filas obtenidas en una consulta SELECT,
 * que obtiene cada valor según el tipo de su columna en los metadatos.
 */
public class DBRowProcessor extends BasicRowProcessor {
    
    /**
     * Convierte la fila en un array, obteniendo cada valor según el tipo
     * de su columna.
     * 
     * @param rs el ResultSet.
     * @return el array con los valores de la fila.
     * @throws SQLException un error de SQL.
     */
    @Override
    public Object[] toArray(ResultSet rs) throws SQLException {
        Object[] result = super.toArray(rs);
        ResultSetMetaData rsmd = rs.getMetaData();
        for (int i=0; i<result.length; i++) {
        	result[i] = DBUtils.getObject(rs, i+1, rsmd.getColumnType(i+1));
        }
        return result;
    }
    
    /**
     * Transformamos la fila en un mapa ordenado e insensible a mayúsculas,
     * con los nombres de columna en minúsculas.
     *
     * @param rs el ResultSet.
     * @return mapa con los valores de la fila por columna.
     */
    public Map<?, ?> toMap(ResultSet rs) throws SQLException {
        Map<Object, Object> result = MapUtils.orderedMap(new CaseInsensitiveMap());
        ResultSetMetaData rsmd = rs.getMetaData();
        int cols = rsmd.getColumnCount();
        for (int i=1; i<=cols; i++) {
            result.put(rsmd.getColumnLabel(i).toLowerCase(),
            		DBUtils.getObject(rs, i, rsmd.getColumnType(i)));
        }
        return result;
    }

}
