/*
 * Liquibase custom change that rewrites every row of connection_info, converting both property
 * blobs from encrypted Java-serialized objects into encrypted JSON. execute unwraps the JDBC
 * connection and hands it to updateRecordsWithEncryptedValues, which scans the whole table and
 * issues one UPDATE per row inside a single transaction. For each column, convertProperties
 * decrypts the bytes, deserializes the stored object, writes it as JSON with the shared mapper and
 * encrypts the result again. Any failure reaches Liquibase wrapped in a CustomChangeException.
 */
package com.quabevel.pro.connectioninfo.infrastructure.persistence;

import com.quabevel.core.encryption.api.Encryptor;
import com.quabevel.pro.jdbi.core.encryption.EncryptedBlobColumnMapperFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.CustomChangeException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

public class PropsToJsonTask implements CustomTaskChange {

    /**
     * Positions of the UPDATE placeholders: 1 and 2 are the two property columns, 3 is the id in
     * the WHERE clause.
     */
    private static final int PROPS_IDX = 1;
    private static final int ADVANCED_PROPS_IDX = 2;
    private static final int ID_IDX = 3;

    @Override
    public void execute(Database database) throws CustomChangeException {
        try {
            // The raw JDBC connection is needed so that commit and rollback below act on it
            // directly.
            Connection connection = ((JdbcConnection) database.getConnection()).getWrappedConnection();
            updateRecordsWithEncryptedValues(connection);
        } catch (Exception e) {
            throw new CustomChangeException(e);
        }
    }

    private static void updateRecordsWithEncryptedValues(Connection connection) throws SQLException, IOException, ClassNotFoundException {
        // Saved so the finally block can restore the caller's mode whether the migration succeeds
        // or fails.
        boolean prevAutoCommit = connection.getAutoCommit();
        // With auto-commit off, every per-row UPDATE belongs to one transaction that is committed
        // only after the last row.
        connection.setAutoCommit(false);

        try (
            PreparedStatement updatePstm = connection.prepareStatement(
                "UPDATE connection_info SET connection_properties = ?, advanced_connection_properties = ? WHERE id = ?"
            );
            Statement statement = connection.createStatement();
            ResultSet rs = statement.executeQuery("SELECT * FROM connection_info")
        ) {
            while (rs.next()) {
                String id = rs.getString("id");
                updatePstm.setString(ID_IDX, id);
                // Both columns are read from the current row before executeUpdate runs, so the row
                // is rewritten in one statement.
                updatePstm.setBlob(PROPS_IDX, new ByteArrayInputStream(convertProperties(rs, "connection_properties")));
                updatePstm.setBlob(ADVANCED_PROPS_IDX, new ByteArrayInputStream(convertProperties(rs, "advanced_connection_properties")));
                updatePstm.executeUpdate();
            }
            connection.commit();
        } catch (SQLException e) {
            // On an SQLException, every row updated so far is undone before the exception is
            // rethrown.
            connection.rollback();
            throw e;
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    // Re-encodes the Java-serialized properties of the column as encrypted JSON.
    private static byte[] convertProperties(ResultSet r, String columnName) throws SQLException, IOException, ClassNotFoundException {
        Blob blob = r.getBlob(columnName);
        // A row with no blob gets an empty byte array, so that column is written back as an empty
        // blob.
        if (blob == null) {
            return new byte[0];
        }

        Object oldProperties;
        try (
            InputStream inputStream = blob.getBinaryStream();
            ByteArrayInputStream bais = new ByteArrayInputStream(Encryptor.decrypt(inputStream.readAllBytes()));
            ObjectInputStream in = new ObjectInputStream(bais)
        ) {
            // Whatever class was serialized is read back as a plain Object and is written to JSON
            // as it is.
            oldProperties = in.readObject();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        EncryptedBlobColumnMapperFactory.MAPPER.writeValue(baos, oldProperties);
        byte[] plainData = baos.toByteArray();
        return Encryptor.encrypt(plainData);
    }

    @Override
    public String getConfirmationMessage() {
        // Liquibase gets no confirmation message and no validation errors from this change.
        return null;
    }

    @Override
    public void setUp() {

    }

    @Override
    public void setFileOpener(ResourceAccessor resourceAccessor) {
    }

    @Override
    public ValidationErrors validate(Database database) {
        return null;
    }
}
