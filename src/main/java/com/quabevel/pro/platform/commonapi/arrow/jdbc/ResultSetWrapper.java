/*
 * Wraps one JDBC ResultSet and answers each interface method by calling the same method on it with
 * the same arguments, returning its result unchanged. The only state is the delegate reference,
 * set once in the constructor. Cursor position, column values, pending row changes, warnings and
 * the open or closed state all live in the delegate. Calls reach the delegate in the order the
 * caller makes them, so the usual sequence (move the cursor, then read or update columns) is kept
 * by the delegate and is not checked here. No method calls another method of this class, so
 * overriding one method or overload leaves the others untouched.
 */
package com.quabevel.pro.platform.commonapi.arrow.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Forwards every ResultSet call to the delegate, so a subclass overrides only the calls it needs
 * to change; delegate exceptions pass through unchanged.
 */
class ResultSetWrapper implements ResultSet {
    /**
     * The delegate is final, so a wrapper stays bound to one result set for its whole life. It is
     * private, so a subclass reaches the underlying rows only through the inherited methods, for
     * example super.getString(column).
     */
    private final ResultSet delegate;

    /**
     * The delegate is stored as given with no null check, so a null argument only shows up later,
     * as a NullPointerException on the first forwarded call. The class is package-private, so only
     * code in this package can create or extend it even though the constructor is public.
     */
    public ResultSetWrapper(ResultSet delegate) {
        this.delegate = delegate;
    }

    /**
     * Positions pass through untouched, so their meaning is the delegate's. Under JDBC,
     * absolute(1) goes to the first row and absolute(-1) to the last, and the boolean tells
     * whether the cursor landed on a row.
     */
    @Override
    public boolean absolute(final int arg0) throws SQLException {
        return delegate.absolute(arg0);
    }

    @Override
    public void afterLast() throws SQLException {
        delegate.afterLast();
    }

    /**
     * Only the delegate's cursor moves, because the wrapper keeps no position of its own. A later
     * getRow, isBeforeFirst or isAfterLast therefore reads the delegate's state as well.
     */
    @Override
    public void beforeFirst() throws SQLException {
        delegate.beforeFirst();
    }

    /**
     * Drops the updateXxx changes the delegate holds for its current row. Update calls are
     * forwarded as well, so these include every change made through this wrapper.
     */
    @Override
    public void cancelRowUpdates() throws SQLException {
        delegate.cancelRowUpdates();
    }

    /**
     * The warning chain belongs to the delegate, so clearing it here also empties what getWarnings
     * returns below.
     */
    @Override
    public void clearWarnings() throws SQLException {
        delegate.clearWarnings();
    }

    /**
     * Closes the delegate and nothing else, since the wrapper holds no other resource. Afterwards
     * isClosed and any further call go to a closed delegate, which decides how to respond.
     */
    @Override
    public void close() throws SQLException {
        delegate.close();
    }

    @Override
    public void deleteRow() throws SQLException {
        delegate.deleteRow();
    }

    /**
     * The delegate looks up the label by itself. The label-taking getters and updaters below do
     * not go through this method; each passes its label straight to the delegate. A subclass that
     * changes findColumn therefore changes no other call.
     */
    @Override
    public int findColumn(final String arg0) throws SQLException {
        return delegate.findColumn(arg0);
    }

    @Override
    public boolean first() throws SQLException {
        return delegate.first();
    }

    /**
     * The label and index overloads forward separately instead of one calling the other. A
     * subclass that alters getArray(int) must also override getArray(String) if reads by label are
     * to change. The same holds for each getter and updater pair in this class.
     */
    @Override
    public java.sql.Array getArray(final String arg0) throws SQLException {
        return delegate.getArray(arg0);
    }

    @Override
    public java.sql.Array getArray(final int arg0) throws SQLException {
        return delegate.getArray(arg0);
    }

    /**
     * Returns the delegate's own stream object. The wrapper does not buffer, track or close it.
     */
    @Override
    public java.io.InputStream getAsciiStream(final String arg0) throws SQLException {
        return delegate.getAsciiStream(arg0);
    }

    @Override
    public java.io.InputStream getAsciiStream(final int arg0) throws SQLException {
        return delegate.getAsciiStream(arg0);
    }

    /**
     * The annotation only silences the warning for calling the deprecated scale-taking overload on
     * the delegate. The scale, for example 2, is passed on unchanged and applied by the delegate.
     */
    @Override
    @SuppressWarnings("deprecation")
    public java.math.BigDecimal getBigDecimal(final String arg0, final int arg1) throws SQLException {
        return delegate.getBigDecimal(arg0, arg1);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(final String arg0) throws SQLException {
        return delegate.getBigDecimal(arg0);
    }

    @Override
    @SuppressWarnings("deprecation")
    public java.math.BigDecimal getBigDecimal(final int arg0, final int arg1) throws SQLException {
        return delegate.getBigDecimal(arg0, arg1);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(final int arg0) throws SQLException {
        return delegate.getBigDecimal(arg0);
    }

    @Override
    public java.io.InputStream getBinaryStream(final String arg0) throws SQLException {
        return delegate.getBinaryStream(arg0);
    }

    @Override
    public java.io.InputStream getBinaryStream(final int arg0) throws SQLException {
        return delegate.getBinaryStream(arg0);
    }

    @Override
    public java.sql.Blob getBlob(final String arg0) throws SQLException {
        return delegate.getBlob(arg0);
    }

    @Override
    public java.sql.Blob getBlob(final int arg0) throws SQLException {
        return delegate.getBlob(arg0);
    }

    /**
     * Primitive getters return whatever the delegate gives for SQL NULL, which is false or 0 under
     * JDBC. Only wasNull, forwarded at the end of this class, tells such a value apart from a real
     * one.
     */
    @Override
    public boolean getBoolean(final String arg0) throws SQLException {
        return delegate.getBoolean(arg0);
    }

    @Override
    public boolean getBoolean(final int arg0) throws SQLException {
        return delegate.getBoolean(arg0);
    }

    @Override
    public byte getByte(final String arg0) throws SQLException {
        return delegate.getByte(arg0);
    }

    @Override
    public byte getByte(final int arg0) throws SQLException {
        return delegate.getByte(arg0);
    }

    /**
     * The array comes straight from the delegate, and the wrapper makes no copy of it.
     */
    @Override
    public byte[] getBytes(final String arg0) throws SQLException {
        return delegate.getBytes(arg0);
    }

    @Override
    public byte[] getBytes(final int arg0) throws SQLException {
        return delegate.getBytes(arg0);
    }

    @Override
    public java.io.Reader getCharacterStream(final String arg0) throws SQLException {
        return delegate.getCharacterStream(arg0);
    }

    @Override
    public java.io.Reader getCharacterStream(final int arg0) throws SQLException {
        return delegate.getCharacterStream(arg0);
    }

    @Override
    public java.sql.Clob getClob(final String arg0) throws SQLException {
        return delegate.getClob(arg0);
    }

    @Override
    public java.sql.Clob getClob(final int arg0) throws SQLException {
        return delegate.getClob(arg0);
    }

    /**
     * Concurrency and type come from the delegate. They decide whether the update and
     * cursor-moving calls forwarded here are allowed. For example, under JDBC, updateRow on a
     * read-only delegate or previous on a forward-only one raises SQLException there, and the
     * exception reaches the caller.
     */
    @Override
    public int getConcurrency() throws SQLException {
        return delegate.getConcurrency();
    }

    @Override
    public String getCursorName() throws SQLException {
        return delegate.getCursorName();
    }

    /**
     * The Calendar is handed to the delegate unchanged, and the wrapper applies no time zone of
     * its own. The result matches reading the delegate directly with the same Calendar.
     */
    @Override
    public java.sql.Date getDate(final String arg0, final java.util.Calendar arg1) throws SQLException {
        return delegate.getDate(arg0, arg1);
    }

    @Override
    public java.sql.Date getDate(final String arg0) throws SQLException {
        return delegate.getDate(arg0);
    }

    @Override
    public java.sql.Date getDate(final int arg0, final java.util.Calendar arg1) throws SQLException {
        return delegate.getDate(arg0, arg1);
    }

    @Override
    public java.sql.Date getDate(final int arg0) throws SQLException {
        return delegate.getDate(arg0);
    }

    @Override
    public double getDouble(final String arg0) throws SQLException {
        return delegate.getDouble(arg0);
    }

    @Override
    public double getDouble(final int arg0) throws SQLException {
        return delegate.getDouble(arg0);
    }

    /**
     * Fetch direction and size are hints kept by the delegate. A getter here returns the
     * delegate's answer, not a value stored by the wrapper.
     */
    @Override
    public int getFetchDirection() throws SQLException {
        return delegate.getFetchDirection();
    }

    @Override
    public int getFetchSize() throws SQLException {
        return delegate.getFetchSize();
    }

    @Override
    public float getFloat(final String arg0) throws SQLException {
        return delegate.getFloat(arg0);
    }

    @Override
    public float getFloat(final int arg0) throws SQLException {
        return delegate.getFloat(arg0);
    }

    @Override
    public int getHoldability() throws SQLException {
        return delegate.getHoldability();
    }

    @Override
    public int getInt(final String arg0) throws SQLException {
        return delegate.getInt(arg0);
    }

    @Override
    public int getInt(final int arg0) throws SQLException {
        return delegate.getInt(arg0);
    }

    @Override
    public long getLong(final String arg0) throws SQLException {
        return delegate.getLong(arg0);
    }

    @Override
    public long getLong(final int arg0) throws SQLException {
        return delegate.getLong(arg0);
    }

    /**
     * Describes the delegate's columns. A subclass that changes the values its getters return
     * still reports the delegate's column names and types here, unless it overrides this method
     * too.
     */
    @Override
    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        return delegate.getMetaData();
    }

    @Override
    public java.io.Reader getNCharacterStream(final String arg0) throws SQLException {
        return delegate.getNCharacterStream(arg0);
    }

    @Override
    public java.io.Reader getNCharacterStream(final int arg0) throws SQLException {
        return delegate.getNCharacterStream(arg0);
    }

    @Override
    public java.sql.NClob getNClob(final String arg0) throws SQLException {
        return delegate.getNClob(arg0);
    }

    @Override
    public java.sql.NClob getNClob(final int arg0) throws SQLException {
        return delegate.getNClob(arg0);
    }

    @Override
    public String getNString(final String arg0) throws SQLException {
        return delegate.getNString(arg0);
    }

    @Override
    public String getNString(final int arg0) throws SQLException {
        return delegate.getNString(arg0);
    }

    /**
     * The requested Class goes to the delegate unchanged, so any conversion to it happens there
     * and any failure surfaces as the delegate's SQLException.
     */
    @Override
    public <T> T getObject(final String arg0, final Class<T> arg1) throws SQLException {
        return delegate.getObject(arg0, arg1);
    }

    /**
     * The type map is passed along as given, and the wrapper neither merges nor checks its
     * entries.
     */
    @Override
    public Object getObject(final String arg0, final java.util.Map<String, Class<?>> arg1) throws SQLException {
        return delegate.getObject(arg0, arg1);
    }

    @Override
    public Object getObject(final String arg0) throws SQLException {
        return delegate.getObject(arg0);
    }

    @Override
    public <T> T getObject(final int arg0, final Class<T> arg1) throws SQLException {
        return delegate.getObject(arg0, arg1);
    }

    @Override
    public Object getObject(final int arg0, final java.util.Map<String, Class<?>> arg1) throws SQLException {
        return delegate.getObject(arg0, arg1);
    }

    @Override
    public Object getObject(final int arg0) throws SQLException {
        return delegate.getObject(arg0);
    }

    @Override
    public java.sql.Ref getRef(final String arg0) throws SQLException {
        return delegate.getRef(arg0);
    }

    @Override
    public java.sql.Ref getRef(final int arg0) throws SQLException {
        return delegate.getRef(arg0);
    }

    /**
     * The row number is the delegate's. Under JDBC it is 1 for the first row and 0 when there is
     * no current row.
     */
    @Override
    public int getRow() throws SQLException {
        return delegate.getRow();
    }

    @Override
    public java.sql.RowId getRowId(final String arg0) throws SQLException {
        return delegate.getRowId(arg0);
    }

    @Override
    public java.sql.RowId getRowId(final int arg0) throws SQLException {
        return delegate.getRowId(arg0);
    }

    @Override
    public java.sql.SQLXML getSQLXML(final String arg0) throws SQLException {
        return delegate.getSQLXML(arg0);
    }

    @Override
    public java.sql.SQLXML getSQLXML(final int arg0) throws SQLException {
        return delegate.getSQLXML(arg0);
    }

    @Override
    public short getShort(final String arg0) throws SQLException {
        return delegate.getShort(arg0);
    }

    @Override
    public short getShort(final int arg0) throws SQLException {
        return delegate.getShort(arg0);
    }

    /**
     * Returns the delegate's statement as is, because the wrapper creates or replaces no
     * Statement.
     */
    @Override
    public java.sql.Statement getStatement() throws SQLException {
        return delegate.getStatement();
    }

    @Override
    public String getString(final String arg0) throws SQLException {
        return delegate.getString(arg0);
    }

    @Override
    public String getString(final int arg0) throws SQLException {
        return delegate.getString(arg0);
    }

    @Override
    public java.sql.Time getTime(final String arg0, final java.util.Calendar arg1) throws SQLException {
        return delegate.getTime(arg0, arg1);
    }

    @Override
    public java.sql.Time getTime(final String arg0) throws SQLException {
        return delegate.getTime(arg0);
    }

    @Override
    public java.sql.Time getTime(final int arg0, final java.util.Calendar arg1) throws SQLException {
        return delegate.getTime(arg0, arg1);
    }

    @Override
    public java.sql.Time getTime(final int arg0) throws SQLException {
        return delegate.getTime(arg0);
    }

    @Override
    public java.sql.Timestamp getTimestamp(final String arg0, final java.util.Calendar arg1) throws SQLException {
        return delegate.getTimestamp(arg0, arg1);
    }

    @Override
    public java.sql.Timestamp getTimestamp(final String arg0) throws SQLException {
        return delegate.getTimestamp(arg0);
    }

    @Override
    public java.sql.Timestamp getTimestamp(final int arg0, final java.util.Calendar arg1) throws SQLException {
        return delegate.getTimestamp(arg0, arg1);
    }

    @Override
    public java.sql.Timestamp getTimestamp(final int arg0) throws SQLException {
        return delegate.getTimestamp(arg0);
    }

    @Override
    public int getType() throws SQLException {
        return delegate.getType();
    }

    @Override
    public java.net.URL getURL(final String arg0) throws SQLException {
        return delegate.getURL(arg0);
    }

    @Override
    public java.net.URL getURL(final int arg0) throws SQLException {
        return delegate.getURL(arg0);
    }

    /**
     * As with the scale-taking getBigDecimal, the annotation only covers the call to the
     * deprecated delegate method. How the stream behaves is up to the delegate.
     */
    @Override
    @SuppressWarnings("deprecation")
    public java.io.InputStream getUnicodeStream(final String arg0) throws SQLException {
        return delegate.getUnicodeStream(arg0);
    }

    @Override
    @SuppressWarnings("deprecation")
    public java.io.InputStream getUnicodeStream(final int arg0) throws SQLException {
        return delegate.getUnicodeStream(arg0);
    }

    @Override
    public java.sql.SQLWarning getWarnings() throws SQLException {
        return delegate.getWarnings();
    }

    /**
     * Inserting uses the delegate's insert row. A caller calls moveToInsertRow, then updateXxx for
     * each column, then insertRow, then moveToCurrentRow. Each step is forwarded in turn, so the
     * delegate sees the same sequence.
     */
    @Override
    public void insertRow() throws SQLException {
        delegate.insertRow();
    }

    @Override
    public boolean isAfterLast() throws SQLException {
        return delegate.isAfterLast();
    }

    @Override
    public boolean isBeforeFirst() throws SQLException {
        return delegate.isBeforeFirst();
    }

    @Override
    public boolean isClosed() throws SQLException {
        return delegate.isClosed();
    }

    @Override
    public boolean isFirst() throws SQLException {
        return delegate.isFirst();
    }

    @Override
    public boolean isLast() throws SQLException {
        return delegate.isLast();
    }

    /**
     * The delegate alone answers this. The wrapper's own class is not checked, so
     * isWrapperFor(ResultSetWrapper.class) gets the delegate's answer. Likewise unwrap passes the
     * requested interface straight through.
     */
    @Override
    public boolean isWrapperFor(final Class<?> arg0) throws SQLException {
        return delegate.isWrapperFor(arg0);
    }

    @Override
    public boolean last() throws SQLException {
        return delegate.last();
    }

    @Override
    public void moveToCurrentRow() throws SQLException {
        delegate.moveToCurrentRow();
    }

    @Override
    public void moveToInsertRow() throws SQLException {
        delegate.moveToInsertRow();
    }

    /**
     * Advances the delegate's cursor. False means the delegate has no more rows, and the wrapper
     * adds no end-of-rows handling of its own.
     */
    @Override
    public boolean next() throws SQLException {
        return delegate.next();
    }

    @Override
    public boolean previous() throws SQLException {
        return delegate.previous();
    }

    @Override
    public void refreshRow() throws SQLException {
        delegate.refreshRow();
    }

    /**
     * The offset goes through unchanged. From row 3, relative(-1) asks the delegate for row 2 and
     * relative(0) leaves the cursor where it is.
     */
    @Override
    public boolean relative(final int arg0) throws SQLException {
        return delegate.relative(arg0);
    }

    /**
     * The delegate answers this and the two row-status calls below for its own current row. The
     * wrapper records no inserts, updates or deletes itself.
     */
    @Override
    public boolean rowDeleted() throws SQLException {
        return delegate.rowDeleted();
    }

    @Override
    public boolean rowInserted() throws SQLException {
        return delegate.rowInserted();
    }

    @Override
    public boolean rowUpdated() throws SQLException {
        return delegate.rowUpdated();
    }

    /**
     * The direction constant is not checked here, so an invalid value is rejected, if at all, by
     * the delegate.
     */
    @Override
    public void setFetchDirection(final int arg0) throws SQLException {
        delegate.setFetchDirection(arg0);
    }

    @Override
    public void setFetchSize(final int arg0) throws SQLException {
        delegate.setFetchSize(arg0);
    }

    @Override
    public <T> T unwrap(final Class<T> arg0) throws SQLException {
        return delegate.unwrap(arg0);
    }

    @Override
    public void updateArray(final String arg0, final java.sql.Array arg1) throws SQLException {
        delegate.updateArray(arg0, arg1);
    }

    @Override
    public void updateArray(final int arg0, final java.sql.Array arg1) throws SQLException {
        delegate.updateArray(arg0, arg1);
    }

    /**
     * The int-length, long-length and no-length variants stay separate calls, so the delegate sees
     * exactly the overload the caller chose. A length such as 1024 reaches it unchanged, and the
     * delegate reads the stream, not the wrapper.
     */
    @Override
    public void updateAsciiStream(final String arg0, final java.io.InputStream arg1, final int arg2) throws SQLException {
        delegate.updateAsciiStream(arg0, arg1, arg2);
    }

    @Override
    public void updateAsciiStream(final String arg0, final java.io.InputStream arg1, final long arg2) throws SQLException {
        delegate.updateAsciiStream(arg0, arg1, arg2);
    }

    @Override
    public void updateAsciiStream(final String arg0, final java.io.InputStream arg1) throws SQLException {
        delegate.updateAsciiStream(arg0, arg1);
    }

    @Override
    public void updateAsciiStream(final int arg0, final java.io.InputStream arg1, final int arg2) throws SQLException {
        delegate.updateAsciiStream(arg0, arg1, arg2);
    }

    @Override
    public void updateAsciiStream(final int arg0, final java.io.InputStream arg1, final long arg2) throws SQLException {
        delegate.updateAsciiStream(arg0, arg1, arg2);
    }

    @Override
    public void updateAsciiStream(final int arg0, final java.io.InputStream arg1) throws SQLException {
        delegate.updateAsciiStream(arg0, arg1);
    }

    /**
     * Updaters change only the delegate's current or insert row. Nothing reaches the database
     * until updateRow or insertRow is forwarded.
     */
    @Override
    public void updateBigDecimal(final String arg0, final java.math.BigDecimal arg1) throws SQLException {
        delegate.updateBigDecimal(arg0, arg1);
    }

    @Override
    public void updateBigDecimal(final int arg0, final java.math.BigDecimal arg1) throws SQLException {
        delegate.updateBigDecimal(arg0, arg1);
    }

    @Override
    public void updateBinaryStream(final String arg0, final java.io.InputStream arg1, final int arg2) throws SQLException {
        delegate.updateBinaryStream(arg0, arg1, arg2);
    }

    @Override
    public void updateBinaryStream(final String arg0, final java.io.InputStream arg1, final long arg2) throws SQLException {
        delegate.updateBinaryStream(arg0, arg1, arg2);
    }

    @Override
    public void updateBinaryStream(final String arg0, final java.io.InputStream arg1) throws SQLException {
        delegate.updateBinaryStream(arg0, arg1);
    }

    @Override
    public void updateBinaryStream(final int arg0, final java.io.InputStream arg1, final int arg2) throws SQLException {
        delegate.updateBinaryStream(arg0, arg1, arg2);
    }

    @Override
    public void updateBinaryStream(final int arg0, final java.io.InputStream arg1, final long arg2) throws SQLException {
        delegate.updateBinaryStream(arg0, arg1, arg2);
    }

    @Override
    public void updateBinaryStream(final int arg0, final java.io.InputStream arg1) throws SQLException {
        delegate.updateBinaryStream(arg0, arg1);
    }

    @Override
    public void updateBlob(final String arg0, final java.io.InputStream arg1, final long arg2) throws SQLException {
        delegate.updateBlob(arg0, arg1, arg2);
    }

    @Override
    public void updateBlob(final String arg0, final java.io.InputStream arg1) throws SQLException {
        delegate.updateBlob(arg0, arg1);
    }

    @Override
    public void updateBlob(final String arg0, final java.sql.Blob arg1) throws SQLException {
        delegate.updateBlob(arg0, arg1);
    }

    @Override
    public void updateBlob(final int arg0, final java.io.InputStream arg1, final long arg2) throws SQLException {
        delegate.updateBlob(arg0, arg1, arg2);
    }

    @Override
    public void updateBlob(final int arg0, final java.io.InputStream arg1) throws SQLException {
        delegate.updateBlob(arg0, arg1);
    }

    @Override
    public void updateBlob(final int arg0, final java.sql.Blob arg1) throws SQLException {
        delegate.updateBlob(arg0, arg1);
    }

    @Override
    public void updateBoolean(final String arg0, final boolean arg1) throws SQLException {
        delegate.updateBoolean(arg0, arg1);
    }

    @Override
    public void updateBoolean(final int arg0, final boolean arg1) throws SQLException {
        delegate.updateBoolean(arg0, arg1);
    }

    @Override
    public void updateByte(final String arg0, final byte arg1) throws SQLException {
        delegate.updateByte(arg0, arg1);
    }

    @Override
    public void updateByte(final int arg0, final byte arg1) throws SQLException {
        delegate.updateByte(arg0, arg1);
    }

    @Override
    public void updateBytes(final String arg0, final byte[] arg1) throws SQLException {
        delegate.updateBytes(arg0, arg1);
    }

    @Override
    public void updateBytes(final int arg0, final byte[] arg1) throws SQLException {
        delegate.updateBytes(arg0, arg1);
    }

    @Override
    public void updateCharacterStream(final String arg0, final java.io.Reader arg1, final int arg2) throws SQLException {
        delegate.updateCharacterStream(arg0, arg1, arg2);
    }

    @Override
    public void updateCharacterStream(final String arg0, final java.io.Reader arg1, final long arg2) throws SQLException {
        delegate.updateCharacterStream(arg0, arg1, arg2);
    }

    @Override
    public void updateCharacterStream(final String arg0, final java.io.Reader arg1) throws SQLException {
        delegate.updateCharacterStream(arg0, arg1);
    }

    @Override
    public void updateCharacterStream(final int arg0, final java.io.Reader arg1, final int arg2) throws SQLException {
        delegate.updateCharacterStream(arg0, arg1, arg2);
    }

    @Override
    public void updateCharacterStream(final int arg0, final java.io.Reader arg1, final long arg2) throws SQLException {
        delegate.updateCharacterStream(arg0, arg1, arg2);
    }

    @Override
    public void updateCharacterStream(final int arg0, final java.io.Reader arg1) throws SQLException {
        delegate.updateCharacterStream(arg0, arg1);
    }

    @Override
    public void updateClob(final String arg0, final java.io.Reader arg1, final long arg2) throws SQLException {
        delegate.updateClob(arg0, arg1, arg2);
    }

    @Override
    public void updateClob(final String arg0, final java.io.Reader arg1) throws SQLException {
        delegate.updateClob(arg0, arg1);
    }

    @Override
    public void updateClob(final String arg0, final java.sql.Clob arg1) throws SQLException {
        delegate.updateClob(arg0, arg1);
    }

    @Override
    public void updateClob(final int arg0, final java.io.Reader arg1, final long arg2) throws SQLException {
        delegate.updateClob(arg0, arg1, arg2);
    }

    @Override
    public void updateClob(final int arg0, final java.io.Reader arg1) throws SQLException {
        delegate.updateClob(arg0, arg1);
    }

    @Override
    public void updateClob(final int arg0, final java.sql.Clob arg1) throws SQLException {
        delegate.updateClob(arg0, arg1);
    }

    @Override
    public void updateDate(final String arg0, final java.sql.Date arg1) throws SQLException {
        delegate.updateDate(arg0, arg1);
    }

    @Override
    public void updateDate(final int arg0, final java.sql.Date arg1) throws SQLException {
        delegate.updateDate(arg0, arg1);
    }

    @Override
    public void updateDouble(final String arg0, final double arg1) throws SQLException {
        delegate.updateDouble(arg0, arg1);
    }

    @Override
    public void updateDouble(final int arg0, final double arg1) throws SQLException {
        delegate.updateDouble(arg0, arg1);
    }

    @Override
    public void updateFloat(final String arg0, final float arg1) throws SQLException {
        delegate.updateFloat(arg0, arg1);
    }

    @Override
    public void updateFloat(final int arg0, final float arg1) throws SQLException {
        delegate.updateFloat(arg0, arg1);
    }

    @Override
    public void updateInt(final String arg0, final int arg1) throws SQLException {
        delegate.updateInt(arg0, arg1);
    }

    @Override
    public void updateInt(final int arg0, final int arg1) throws SQLException {
        delegate.updateInt(arg0, arg1);
    }

    @Override
    public void updateLong(final String arg0, final long arg1) throws SQLException {
        delegate.updateLong(arg0, arg1);
    }

    @Override
    public void updateLong(final int arg0, final long arg1) throws SQLException {
        delegate.updateLong(arg0, arg1);
    }

    @Override
    public void updateNCharacterStream(final String arg0, final java.io.Reader arg1, final long arg2) throws SQLException {
        delegate.updateNCharacterStream(arg0, arg1, arg2);
    }

    @Override
    public void updateNCharacterStream(final String arg0, final java.io.Reader arg1) throws SQLException {
        delegate.updateNCharacterStream(arg0, arg1);
    }

    @Override
    public void updateNCharacterStream(final int arg0, final java.io.Reader arg1, final long arg2) throws SQLException {
        delegate.updateNCharacterStream(arg0, arg1, arg2);
    }

    @Override
    public void updateNCharacterStream(final int arg0, final java.io.Reader arg1) throws SQLException {
        delegate.updateNCharacterStream(arg0, arg1);
    }

    @Override
    public void updateNClob(final String arg0, final java.io.Reader arg1, final long arg2) throws SQLException {
        delegate.updateNClob(arg0, arg1, arg2);
    }

    @Override
    public void updateNClob(final String arg0, final java.io.Reader arg1) throws SQLException {
        delegate.updateNClob(arg0, arg1);
    }

    @Override
    public void updateNClob(final String arg0, final java.sql.NClob arg1) throws SQLException {
        delegate.updateNClob(arg0, arg1);
    }

    @Override
    public void updateNClob(final int arg0, final java.io.Reader arg1, final long arg2) throws SQLException {
        delegate.updateNClob(arg0, arg1, arg2);
    }

    @Override
    public void updateNClob(final int arg0, final java.io.Reader arg1) throws SQLException {
        delegate.updateNClob(arg0, arg1);
    }

    @Override
    public void updateNClob(final int arg0, final java.sql.NClob arg1) throws SQLException {
        delegate.updateNClob(arg0, arg1);
    }

    @Override
    public void updateNString(final String arg0, final String arg1) throws SQLException {
        delegate.updateNString(arg0, arg1);
    }

    @Override
    public void updateNString(final int arg0, final String arg1) throws SQLException {
        delegate.updateNString(arg0, arg1);
    }

    /**
     * Marks the column as SQL NULL in the delegate's pending row. It follows the same rule as the
     * other updaters and is not written until updateRow or insertRow.
     */
    @Override
    public void updateNull(final String arg0) throws SQLException {
        delegate.updateNull(arg0);
    }

    @Override
    public void updateNull(final int arg0) throws SQLException {
        delegate.updateNull(arg0);
    }

    /**
     * The third argument, a scale or length under JDBC, is forwarded as is with no range check
     * here.
     */
    @Override
    public void updateObject(final String arg0, final Object arg1, final int arg2) throws SQLException {
        delegate.updateObject(arg0, arg1, arg2);
    }

    @Override
    public void updateObject(final String arg0, final Object arg1) throws SQLException {
        delegate.updateObject(arg0, arg1);
    }

    @Override
    public void updateObject(final int arg0, final Object arg1, final int arg2) throws SQLException {
        delegate.updateObject(arg0, arg1, arg2);
    }

    @Override
    public void updateObject(final int arg0, final Object arg1) throws SQLException {
        delegate.updateObject(arg0, arg1);
    }

    @Override
    public void updateRef(final String arg0, final java.sql.Ref arg1) throws SQLException {
        delegate.updateRef(arg0, arg1);
    }

    @Override
    public void updateRef(final int arg0, final java.sql.Ref arg1) throws SQLException {
        delegate.updateRef(arg0, arg1);
    }

    /**
     * Sends the delegate's pending column changes for the current row. The wrapper holds no
     * changes of its own, so nothing needs flushing first.
     */
    @Override
    public void updateRow() throws SQLException {
        delegate.updateRow();
    }

    @Override
    public void updateRowId(final String arg0, final java.sql.RowId arg1) throws SQLException {
        delegate.updateRowId(arg0, arg1);
    }

    @Override
    public void updateRowId(final int arg0, final java.sql.RowId arg1) throws SQLException {
        delegate.updateRowId(arg0, arg1);
    }

    @Override
    public void updateSQLXML(final String arg0, final java.sql.SQLXML arg1) throws SQLException {
        delegate.updateSQLXML(arg0, arg1);
    }

    @Override
    public void updateSQLXML(final int arg0, final java.sql.SQLXML arg1) throws SQLException {
        delegate.updateSQLXML(arg0, arg1);
    }

    @Override
    public void updateShort(final String arg0, final short arg1) throws SQLException {
        delegate.updateShort(arg0, arg1);
    }

    @Override
    public void updateShort(final int arg0, final short arg1) throws SQLException {
        delegate.updateShort(arg0, arg1);
    }

    @Override
    public void updateString(final String arg0, final String arg1) throws SQLException {
        delegate.updateString(arg0, arg1);
    }

    @Override
    public void updateString(final int arg0, final String arg1) throws SQLException {
        delegate.updateString(arg0, arg1);
    }

    @Override
    public void updateTime(final String arg0, final java.sql.Time arg1) throws SQLException {
        delegate.updateTime(arg0, arg1);
    }

    @Override
    public void updateTime(final int arg0, final java.sql.Time arg1) throws SQLException {
        delegate.updateTime(arg0, arg1);
    }

    @Override
    public void updateTimestamp(final String arg0, final java.sql.Timestamp arg1) throws SQLException {
        delegate.updateTimestamp(arg0, arg1);
    }

    @Override
    public void updateTimestamp(final int arg0, final java.sql.Timestamp arg1) throws SQLException {
        delegate.updateTimestamp(arg0, arg1);
    }

    /**
     * Reports on the last column the delegate read. If a subclass answers a getter without calling
     * the delegate, wasNull still describes the delegate's earlier read, so such an override must
     * handle wasNull too.
     */
    @Override
    public boolean wasNull() throws SQLException {
        return delegate.wasNull();
    }
}
