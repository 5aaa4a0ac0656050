/*
 * Jdbi column mapper that reads a BLOB column fully into a byte array and keeps SQL NULL as null.
 */
package com.quabevel.pro.jdbi.core.blob;

import java.io.IOException;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jdbi.v3.core.mapper.ColumnMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class BlobToByteArrayColumnMapper implements ColumnMapper<byte[]> {
    @Override
    public byte[] map(ResultSet r, int columnNumber, StatementContext ctx) throws SQLException {
        Blob blob = r.getBlob(columnNumber);
        if (blob == null) {
            return null;
        }

        try {
            // The whole stream is read into memory; an IOException is rethrown unchecked as
            // IllegalStateException.
            return blob.getBinaryStream().readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("Could not serialize Map properties.", e);
        }
    }
}
