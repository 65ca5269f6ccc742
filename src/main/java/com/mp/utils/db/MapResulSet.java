/*
 * Buffers every row of a JDBC ResultSet in memory when it is built, then serves those rows through
 * the ResultSet interface as a forward-only, read-only cursor. The constructor reads the column
 * labels into a case-insensitive map from name to index. It then copies each row into a list of
 * values fetched with DBUtils.getObject, closes the source and keeps an iterator over the copies.
 * Each next call moves that iterator on and stores the row in current, which the supported getters
 * read by 1-based index; the getters that take a name resolve it through findColumn first.
 * Scrolling, updating and most stream or LOB access are not offered: those methods throw
 * UnsupportedOperationException or do nothing and return null, false or zero.
 */
package com.mp.utils.db;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Read-only snapshot of a query result. Because the values are copied and the source is closed
 * during construction, the row values stay readable with no open cursor behind them. The cost is
 * that the whole result is held in memory at once.
 */
public class MapResulSet implements ResultSet {

    /**
     * Maps each lower-cased column label to its 1-based JDBC index. It is filled once in the
     * constructor and read only by findColumn, so name lookups ignore case. When two labels match
     * ignoring case, the later index replaces the earlier one: labels ID and id both resolve to
     * index 2.
     */
    private HashMap<String, Integer> columns = new HashMap<String, Integer>();
    /**
     * Iterator over the rows copied in the constructor. Only next advances it and nothing rewinds
     * it, so the rows can be walked a single time.
     */
    private Iterator<ArrayList<Object>> iterador = null;
    /**
     * Metadata obtained from the source before it was closed, returned as is by getMetaData.
     */
    private ResultSetMetaData metaData;
    /**
     * Column count reported by the metadata. It bounds both constructor loops, so every buffered
     * row holds exactly this many values.
     */
    private int columnCount;
    /**
     * Source result set. The constructor reads it to the end and closes it, and no other method
     * touches it.
     */
    private ResultSet rs;
    /**
     * Row last returned by next, indexed from 0, so column n is element n - 1. It stays null until
     * the first successful next, which is what the getters' null check detects. It is not cleared
     * when next returns false, so the getters then still see the final row.
     */
    private ArrayList<Object> current = null;

    /**
     * Copies the whole source eagerly, in this order: metadata and labels, then every row, then
     * close. All reading has to finish before close, because a closed JDBC result set yields no
     * more values. An SQLException from the source or from DBUtils.getObject propagates out of the
     * constructor before close is reached, so the source is left open in that case.
     */
    public MapResulSet(final ResultSet ars) throws SQLException {
        this.rs = ars;
        final ArrayList<ArrayList<Object>> data = new ArrayList<ArrayList<Object>>();

        this.metaData = this.rs.getMetaData();
        this.columnCount = this.metaData.getColumnCount();
        // JDBC columns start at 1. Labels are lower-cased here so that findColumn can match the
        // name in any case.
        for (int i = 1; i <= this.columnCount; i++) {
            this.columns.put(this.metaData.getColumnLabel(i).toLowerCase(), i);
        }
        // Each source row becomes a list with one value per column, in column order. An empty
        // source leaves data empty, and the first call to next then returns false.
        while (this.rs.next()) {
            ArrayList<Object> dato = new ArrayList<Object>();
            for (int i = 1; i <= this.columnCount; i++) {
                dato.add(DBUtils.getObject(this.rs, i));
            }
            data.add(dato);
        }
        // After this point no method reads from the source again; every value comes from the
        // in-memory copy.
        this.rs.close();
        this.iterador = data.iterator();
    }

    /**
     * The cursor only moves forward, through next. So absolute, afterLast, beforeFirst, first,
     * last and the other positioning methods throw UnsupportedOperationException instead of
     * moving.
     */
    @Override
    public boolean absolute(final int row) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void afterLast() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void beforeFirst() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void cancelRowUpdates() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * No warnings are recorded, so clearWarnings throws, and getWarnings throws as well.
     */
    @Override
    public void clearWarnings() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Does nothing, because the source was already closed in the constructor. The buffered rows
     * stay readable after this call, and isClosed still answers false.
     */
    @Override
    public void close() {
    }

    @Override
    public void deleteRow() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Resolves a label to its 1-based index by lower-casing it and looking it up in columns, so
     * getString("NAME") and getString("name") read the same column. An unknown label raises
     * SQLException, and a null label raises NullPointerException from toLowerCase. Every getter
     * that takes a name and delegates here fails the same two ways.
     */
    @Override
    public int findColumn(final String columnName) throws SQLException {
        final Integer index = this.columns.get(columnName.toLowerCase());
        if (index == null) {
            throw new SQLException("Columna no encontrada: " + columnName);
        }
        return index;
    }

    @Override
    public boolean first() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Array getArray(final int i) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Array getArray(final String colName) {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Casts the stored value to InputStream, so this works only when DBUtils.getObject stored a
     * stream for that column; any other type raises ClassCastException. Like every indexed getter,
     * it needs a successful next first. An index of 0 or above columnCount raises
     * IndexOutOfBoundsException from the row list.
     */
    @Override
    public InputStream getAsciiStream(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        return (InputStream) this.current.get(columnIndex - 1);
    }

    @Override
    public InputStream getAsciiStream(final String columnName) throws SQLException {
        return this.getAsciiStream(this.findColumn(columnName));
    }

    /**
     * Returns the stored value cast to BigDecimal, with no conversion. Null stays null, and a
     * value of another type, such as an Integer, raises ClassCastException.
     */
    @Override
    public BigDecimal getBigDecimal(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        return (BigDecimal) this.current.get(columnIndex - 1);
    }

    @Override
    public BigDecimal getBigDecimal(final String columnName) throws SQLException {

        return this.getBigDecimal(this.findColumn(columnName));
    }

    /**
     * The variants that take a scale throw; only the unscaled getBigDecimal reads a value.
     */
    @Override
    public BigDecimal getBigDecimal(final int columnIndex, final int scale) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public BigDecimal getBigDecimal(final String columnName, final int scale) {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Binary streams and blobs are not offered, whatever was buffered for the column.
     */
    @Override
    public InputStream getBinaryStream(final int columnIndex) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public InputStream getBinaryStream(final String columnName) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Blob getBlob(final int i) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Blob getBlob(final String colName) {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * SQL NULL reads as false, and a stored Boolean is returned as is. A Number counts as true
     * when its intValue is non-zero: 1 and -3 give true and 0 gives false, and 0.5 also gives
     * false because intValue truncates it to 0. Any other type, such as the string "true", throws
     * UnsupportedOperationException.
     */
    @Override
    public boolean getBoolean(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        final Object obj = this.current.get(columnIndex - 1);
        if (obj == null) {
            return false;
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof Number) {
            if (((Number) obj).intValue() != 0) {
                return true;
            }
            return false;
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public boolean getBoolean(final String columnName) throws SQLException {
        return this.getBoolean(this.findColumn(columnName));
    }

    /**
     * When a row is current this throws UnsupportedOperationException; before the first next the
     * SQLException is thrown instead. The name forms of getByte, getBytes, getCharacterStream and
     * getClob run only this row check and never call findColumn. So an unknown label does not
     * raise the column-not-found error here.
     */
    @Override
    public byte getByte(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public byte getByte(final String columnName) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public byte[] getBytes(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public byte[] getBytes(final String columnName) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Reader getCharacterStream(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Reader getCharacterStream(final String columnName) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Clob getClob(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Clob getClob(final String columnName) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Cursor properties such as concurrency, cursor name, fetch direction, fetch size and type are
     * not tracked, and asking for any of them throws.
     */
    @Override
    public int getConcurrency() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public String getCursorName() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Returns a java.sql.Date only when one was stored, and null stays null. Any other type throws
     * UnsupportedOperationException, including Timestamp, which is not a java.sql.Date, so no
     * conversion between date types happens here.
     */
    @Override
    public Date getDate(final int columnIndex) throws SQLException {

        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        final Object obj = this.current.get(columnIndex - 1);
        if (obj == null) {
            return null;
        }
        if (obj instanceof Date) {
            return (Date) obj;
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Date getDate(final String columnName) throws SQLException {

        return this.getDate(this.findColumn(columnName));
    }

    /**
     * The Calendar argument is ignored: the stored Date comes back unchanged, with no time-zone
     * adjustment.
     */
    @Override
    public Date getDate(final int columnIndex, final Calendar cal) throws SQLException {
        return this.getDate(columnIndex);
    }

    @Override
    public Date getDate(final String columnName, final Calendar cal) throws SQLException {
        return this.getDate(this.findColumn(columnName));
    }

    /**
     * SQL NULL reads as 0.0, the same as a stored zero, and wasNull throws, so the two cases look
     * alike. Any Number is converted through doubleValue; a BigDecimal of 0.1, for example, comes
     * back as the nearest double.
     */
    @Override
    public double getDouble(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        final Object obj = this.current.get(columnIndex - 1);
        if (obj == null) {
            return 0d;
        }
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public double getDouble(final String columnName) throws SQLException {
        return this.getDouble(this.findColumn(columnName));
    }

    @Override
    public int getFetchDirection() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public int getFetchSize() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Works like getDouble but goes through floatValue, so precision drops to float. A stored
     * Double of 0.1 returns 0.1f, which no longer equals 0.1 when widened back to double.
     */
    @Override
    public float getFloat(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        final Object obj = this.current.get(columnIndex - 1);
        if (obj == null) {
            return 0f;
        }
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public float getFloat(final String columnName) throws SQLException {
        return this.getFloat(this.findColumn(columnName));
    }

    /**
     * SQL NULL reads as 0, and a Number is narrowed by intValue. For example, 3.9 gives 3, and a
     * Long of 4294967297 gives 1 because only its low 32 bits remain. Strings throw
     * UnsupportedOperationException, even when they hold digits.
     */
    @Override
    public int getInt(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        final Object obj = this.current.get(columnIndex - 1);
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public int getInt(final String columnName) throws SQLException {
        return this.getInt(this.findColumn(columnName));
    }

    /**
     * SQL NULL reads as 0, and any Number goes through longValue, so a BigDecimal of 12.7 yields
     * 12.
     */
    @Override
    public long getLong(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        final Object obj = this.current.get(columnIndex - 1);
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public long getLong(final String columnName) throws SQLException {
        return this.getLong(this.findColumn(columnName));
    }

    /**
     * Returns the same metadata object obtained in the constructor. Its column count and labels
     * describe the buffered rows.
     */
    @Override
    public ResultSetMetaData getMetaData() {
        return this.metaData;
    }

    /**
     * Returns the buffered value exactly as DBUtils.getObject produced it, null included. The
     * typed getters read the same list entry and then check or convert its type.
     */
    @Override
    public Object getObject(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        return this.current.get(columnIndex - 1);
    }

    @Override
    public Object getObject(final String columnName) throws SQLException {
        return this.getObject(this.findColumn(columnName));
    }

    /**
     * Type-map lookups are not supported.
     */
    @Override
    public Object getObject(final int i, final Map<String, Class<?>> map) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Object getObject(final String colName, final Map<String, Class<?>> map) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Ref getRef(final int i) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Ref getRef(final String colName) {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * No row counter is kept beside the iterator, so getRow throws.
     */
    @Override
    public int getRow() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * SQL NULL reads as 0. A Number goes through shortValue, which keeps only its low 16 bits, so
     * 70000 becomes 4464 (70000 - 65536).
     */
    @Override
    public short getShort(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        final Object obj = this.current.get(columnIndex - 1);
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            return ((Number) obj).shortValue();
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public short getShort(final String columnName) throws SQLException {
        return this.getShort(this.findColumn(columnName));
    }

    /**
     * No Statement is held, since only the result set is passed to the constructor.
     */
    @Override
    public Statement getStatement() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Renders any non-null value with toString, so numbers and dates come back as Java text; for
     * example, a BigDecimal of 1.50 gives "1.50". Null stays null. This is the one typed getter
     * that accepts every stored type without throwing.
     */
    @Override
    public String getString(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        final Object obj = this.current.get(columnIndex - 1);
        if (obj == null) {
            return null;
        }
        return obj.toString();
    }

    @Override
    public String getString(final String columnName) throws SQLException {
        return this.getString(this.findColumn(columnName));
    }

    /**
     * Returns a value only when a java.sql.Time was stored, and null stays null. Other types
     * throw, including Timestamp.
     */
    @Override
    public Time getTime(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        final Object obj = this.current.get(columnIndex - 1);
        if (obj == null) {
            return null;
        }
        if (obj instanceof Time) {
            return (Time) obj;
        }
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Time getTime(final String columnName) throws SQLException {
        return this.getTime(this.findColumn(columnName));
    }

    /**
     * The Calendar is ignored, as in the getDate variants.
     */
    @Override
    public Time getTime(final int columnIndex, final Calendar cal) throws SQLException {
        return this.getTime(columnIndex);
    }

    @Override
    public Time getTime(final String columnName, final Calendar cal) throws SQLException {
        return this.getTime(this.findColumn(columnName));
    }

    /**
     * A stored Timestamp is returned as the same object, so its nanoseconds are kept. Any other
     * java.util.Date, such as a java.sql.Date, is copied into a new Timestamp from its millisecond
     * value. The Timestamp test has to come first, because Timestamp is itself a java.util.Date
     * and the copy would keep only milliseconds. Other types throw with a message that names the
     * value's superclass.
     */
    @Override
    public Timestamp getTimestamp(final int columnIndex) throws SQLException {
        if (this.current == null) {
            throw new SQLException("ResultSet is closet");
        }
        final Object obj = this.current.get(columnIndex - 1);
        if (obj == null) {
            return null;
        }
        if (obj instanceof Timestamp) {
            return (Timestamp) obj;
        } else if (obj instanceof java.util.Date) {
            return new java.sql.Timestamp(((java.util.Date) obj).getTime());
        }

        throw new UnsupportedOperationException("No soportado " + obj.getClass().getSuperclass());
    }

    @Override
    public Timestamp getTimestamp(final String columnName) throws SQLException {
        return this.getTimestamp(this.findColumn(columnName));
    }

    /**
     * Unlike getDate and getTime, the Calendar forms of getTimestamp throw instead of ignoring the
     * calendar.
     */
    @Override
    public Timestamp getTimestamp(final int columnIndex, final Calendar cal) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public Timestamp getTimestamp(final String columnName, final Calendar cal) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public int getType() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public URL getURL(final int columnIndex) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public URL getURL(final String columnName) {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Unicode streams, URLs, Refs and arrays are not offered and throw.
     */
    @Override
    public InputStream getUnicodeStream(final int columnIndex) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public InputStream getUnicodeStream(final String columnName) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public SQLWarning getWarnings() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * The buffered rows cannot change, so insertRow, deleteRow, updateRow, refreshRow and the
     * insert-row moves all throw.
     */
    @Override
    public void insertRow() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Position queries throw; the boolean returned by next is the only sign of whether rows
     * remain.
     */
    @Override
    public boolean isAfterLast() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public boolean isBeforeFirst() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public boolean isFirst() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public boolean isLast() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public boolean last() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void moveToCurrentRow() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void moveToInsertRow() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Makes the next buffered row current and returns true, or returns false once the rows run
     * out, leaving current on the last row. With an empty result the first call returns false and
     * current stays null, so the getters keep raising SQLException.
     */
    @Override
    public boolean next() {
        if (this.iterador == null) {
            return false;
        }
        if (this.iterador.hasNext()) {
            this.current = this.iterador.next();
            return true;
        } else {
            return false;
        }
    }

    /**
     * An iterator cannot step back, so previous and relative throw.
     */
    @Override
    public boolean previous() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void refreshRow() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public boolean relative(final int rows) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public boolean rowDeleted() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public boolean rowInserted() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public boolean rowUpdated() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Fetch settings mean nothing once every row is in memory, so both setters throw.
     */
    @Override
    public void setFetchDirection(final int direction) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void setFetchSize(final int rows) {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Each update method from here through updateTimestamp throws UnsupportedOperationException,
     * leaving the buffered rows unchanged.
     */
    @Override
    public void updateArray(final int columnIndex, final Array x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateArray(final String columnName, final Array x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateAsciiStream(final int columnIndex, final InputStream x, final int length) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateAsciiStream(final String columnName, final InputStream x, final int length) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateBigDecimal(final int columnIndex, final BigDecimal x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateBigDecimal(final String columnName, final BigDecimal x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateBinaryStream(final int columnIndex, final InputStream x, final int length) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateBinaryStream(final String columnName, final InputStream x, final int length) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateBlob(final int columnIndex, final Blob x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateBlob(final String columnName, final Blob x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateBoolean(final int columnIndex, final boolean x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateBoolean(final String columnName, final boolean x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateByte(final int columnIndex, final byte x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateByte(final String columnName, final byte x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateBytes(final int columnIndex, final byte[] x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateBytes(final String columnName, final byte[] x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateCharacterStream(final int columnIndex, final Reader x, final int length) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateCharacterStream(final String columnName, final Reader reader, final int length) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateClob(final int columnIndex, final Clob x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateClob(final String columnName, final Clob x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateDate(final int columnIndex, final Date x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateDate(final String columnName, final Date x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateDouble(final int columnIndex, final double x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateDouble(final String columnName, final double x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateFloat(final int columnIndex, final float x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateFloat(final String columnName, final float x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateInt(final int columnIndex, final int x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateInt(final String columnName, final int x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateLong(final int columnIndex, final long x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateLong(final String columnName, final long x) {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * updateNull throws like the other updates, for both the index and the label form.
     */
    @Override
    public void updateNull(final int columnIndex) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateNull(final String columnName) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateObject(final int columnIndex, final Object x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateObject(final String columnName, final Object x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateObject(final int columnIndex, final Object x, final int scale) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateObject(final String columnName, final Object x, final int scale) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateRef(final int columnIndex, final Ref x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateRef(final String columnName, final Ref x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateRow() {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateShort(final int columnIndex, final short x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateShort(final String columnName, final short x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateString(final int columnIndex, final String x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateString(final String columnName, final String x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateTime(final int columnIndex, final Time x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateTime(final String columnName, final Time x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateTimestamp(final int columnIndex, final Timestamp x) {
        throw new UnsupportedOperationException("No soportado");
    }

    @Override
    public void updateTimestamp(final String columnName, final Timestamp x) {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Throws, so a 0, 0.0 or false from the numeric and boolean getters cannot be told apart from
     * SQL NULL this way. getObject returns the null itself.
     */
    @Override
    public boolean wasNull() {
        throw new UnsupportedOperationException("No soportado");
    }

    /**
     * Casts the buffered value with Class.cast, without converting it. Null passes through, and a
     * type mismatch raises ClassCastException: asking for Long.class when an Integer was stored
     * fails.
     */
    @Override
    public <T> T getObject(final int columnIndex, final Class<T> type) throws SQLException {
        return type.cast(this.getObject(columnIndex));
    }

    @Override
    public <T> T getObject(final String columnLabel, final Class<T> type) throws SQLException {
        return this.getObject(this.findColumn(columnLabel), type);
    }

    /**
     * Returns null for any interface, and isWrapperFor always answers false, so no underlying
     * object is exposed.
     */
    @Override
    public <T> T unwrap(final Class<T> iface) throws SQLException {
        return null;
    }

    @Override
    public boolean isWrapperFor(final Class<?> iface) throws SQLException {
        return false;
    }

    /**
     * From here on, the methods of the newer JDBC interface do nothing. The getters return null
     * and the update methods return without storing anything.
     */
    @Override
    public RowId getRowId(final int columnIndex) throws SQLException {
        return null;
    }

    @Override
    public RowId getRowId(final String columnLabel) throws SQLException {
        return null;
    }

    @Override
    public void updateRowId(final int columnIndex, final RowId x) throws SQLException {
    }

    @Override
    public void updateRowId(final String columnLabel, final RowId x) throws SQLException {
    }

    /**
     * Returns a fixed 0 without consulting the source.
     */
    @Override
    public int getHoldability() throws SQLException {
        return 0;
    }

    /**
     * Always false, even after close or after every row has been read.
     */
    @Override
    public boolean isClosed() throws SQLException {
        return false;
    }

    @Override
    public void updateNString(final int columnIndex, final String nString) throws SQLException {
    }

    @Override
    public void updateNString(final String columnLabel, final String nString) throws SQLException {
    }

    @Override
    public void updateNClob(final int columnIndex, final NClob nClob) throws SQLException {
    }

    @Override
    public void updateNClob(final String columnLabel, final NClob nClob) throws SQLException {
    }

    @Override
    public NClob getNClob(final int columnIndex) throws SQLException {
        return null;
    }

    @Override
    public NClob getNClob(final String columnLabel) throws SQLException {
        return null;
    }

    @Override
    public SQLXML getSQLXML(final int columnIndex) throws SQLException {
        return null;
    }

    @Override
    public SQLXML getSQLXML(final String columnLabel) throws SQLException {
        return null;
    }

    @Override
    public void updateSQLXML(final int columnIndex, final SQLXML xmlObject) throws SQLException {
    }

    @Override
    public void updateSQLXML(final String columnLabel, final SQLXML xmlObject) throws SQLException {
    }

    /**
     * Returns null even when the column holds text; only getString reads the buffered value as a
     * string.
     */
    @Override
    public String getNString(final int columnIndex) throws SQLException {
        return null;
    }

    @Override
    public String getNString(final String columnLabel) throws SQLException {
        return null;
    }

    @Override
    public Reader getNCharacterStream(final int columnIndex) throws SQLException {
        return null;
    }

    @Override
    public Reader getNCharacterStream(final String columnLabel) throws SQLException {
        return null;
    }

    /**
     * These update overloads, with or without a long length, return silently and discard the data
     * passed in.
     */
    @Override
    public void updateNCharacterStream(final int columnIndex, final Reader x, final long length) throws SQLException {
    }

    @Override
    public void updateNCharacterStream(final String columnLabel, final Reader reader, final long length) throws SQLException {
    }

    @Override
    public void updateAsciiStream(final int columnIndex, final InputStream x, final long length) throws SQLException {
    }

    @Override
    public void updateBinaryStream(final int columnIndex, final InputStream x, final long length) throws SQLException {
    }

    @Override
    public void updateCharacterStream(final int columnIndex, final Reader x, final long length) throws SQLException {
    }

    @Override
    public void updateAsciiStream(final String columnLabel, final InputStream x, final long length) throws SQLException {
    }

    @Override
    public void updateBinaryStream(final String columnLabel, final InputStream x, final long length) throws SQLException {
    }

    @Override
    public void updateCharacterStream(final String columnLabel, final Reader reader, final long length) throws SQLException {
    }

    @Override
    public void updateBlob(final int columnIndex, final InputStream inputStream, final long length) throws SQLException {
    }

    @Override
    public void updateBlob(final String columnLabel, final InputStream inputStream, final long length) throws SQLException {
    }

    @Override
    public void updateClob(final int columnIndex, final Reader reader, final long length) throws SQLException {
    }

    @Override
    public void updateClob(final String columnLabel, final Reader reader, final long length) throws SQLException {
    }

    @Override
    public void updateNClob(final int columnIndex, final Reader reader, final long length) throws SQLException {
    }

    @Override
    public void updateNClob(final String columnLabel, final Reader reader, final long length) throws SQLException {
    }

    @Override
    public void updateNCharacterStream(final int columnIndex, final Reader x) throws SQLException {
    }

    @Override
    public void updateNCharacterStream(final String columnLabel, final Reader reader) throws SQLException {
    }

    @Override
    public void updateAsciiStream(final int columnIndex, final InputStream x) throws SQLException {
    }

    @Override
    public void updateBinaryStream(final int columnIndex, final InputStream x) throws SQLException {
    }

    @Override
    public void updateCharacterStream(final int columnIndex, final Reader x) throws SQLException {
    }

    @Override
    public void updateAsciiStream(final String columnLabel, final InputStream x) throws SQLException {
    }

    @Override
    public void updateBinaryStream(final String columnLabel, final InputStream x) throws SQLException {
    }

    @Override
    public void updateCharacterStream(final String columnLabel, final Reader reader) throws SQLException {
    }

    /**
     * The blob, clob and nclob stream updates are no-ops as well, through the end of the class.
     */
    @Override
    public void updateBlob(final int columnIndex, final InputStream inputStream) throws SQLException {
    }

    @Override
    public void updateBlob(final String columnLabel, final InputStream inputStream) throws SQLException {
    }

    @Override
    public void updateClob(final int columnIndex, final Reader reader) throws SQLException {
    }

    @Override
    public void updateClob(final String columnLabel, final Reader reader) throws SQLException {
    }

    @Override
    public void updateNClob(final int columnIndex, final Reader reader) throws SQLException {
    }

    @Override
    public void updateNClob(final String columnLabel, final Reader reader) throws SQLException {
    }

}
