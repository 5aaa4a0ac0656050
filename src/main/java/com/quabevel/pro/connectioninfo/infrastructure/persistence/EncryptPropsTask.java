/*
 * A Liquibase custom task that encrypts connection_properties and advanced_connection_properties
 * in every row of connection_info. It reads each row's two blobs, encrypts them with Encryptor and
 * writes them back by id, all inside one transaction. Any failure is rethrown as
 * CustomChangeException so that Liquibase sees the change as failed.
 */
package com.quabevel.pro.connectioninfo.infrastructure.persistence;

import com.quabevel.core.encryption.api.Encryptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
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

public class EncryptPropsTask implements CustomTaskChange {
    /**
     * These indices follow the order of the placeholders in the UPDATE: properties, then advanced
     * properties, then the id in the WHERE clause.
     */
    private static final int PROPS_IDX = 1;
    private static final int ADVANCED_PROPS_IDX = 2;
    private static final int ID_IDX = 3;

    @Override
    public void execute(Database database) throws CustomChangeException {
        try {
            // The cast expects a JDBC-backed Liquibase connection; if it fails, the
            // ClassCastException is wrapped by the catch below.
            final var connection = ((JdbcConnection) database.getConnection()).getWrappedConnection();

            updateRecordsWithEncryptedValues(connection);
        } catch (Exception e) {
            throw new CustomChangeException(e);
        }
    }

    private static void updateRecordsWithEncryptedValues(Connection connection) throws SQLException, IOException {
        // Auto-commit is turned off so that all row updates commit or roll back together. The
        // previous mode is restored in the finally block so that Liquibase gets its connection
        // back as it was.
        var prevAutoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);

        try (PreparedStatement updatePstm =
                     connection.prepareStatement("UPDATE connection_info SET connection_properties = ?, " +
                             "advanced_connection_properties = ? WHERE id = ?");
             Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery("SELECT * FROM connection_info")) {

            // Each row is encrypted and updated one at a time while the SELECT result set stays
            // open.
            while (rs.next()) {
                var id = rs.getString("id");
                var connectionProperties = readBytes(rs.getBlob("connection_properties"));
                var advancedConnectionProperties = readBytes(rs.getBlob("advanced_connection_properties"));

                updatePstm.setBlob(PROPS_IDX, new ByteArrayInputStream(Encryptor.encrypt(connectionProperties)));
                updatePstm.setBlob(ADVANCED_PROPS_IDX, new ByteArrayInputStream(Encryptor.encrypt(advancedConnectionProperties)));
                updatePstm.setString(ID_IDX, id);

                updatePstm.executeUpdate();
            }

            connection.commit();
        } catch (SQLException e) {
            // Rolls back every row already updated in this run before rethrowing, so a failed run
            // leaves the table unchanged.
            connection.rollback();
            throw e;
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    private static byte[] readBytes(Blob blob) throws SQLException, IOException {
        // A NULL column becomes an empty array, so it is still passed to Encryptor and written
        // back as a non-null blob.
        if (blob == null) {
            return new byte[0];
        }

        return blob.getBinaryStream().readAllBytes();
    }

    /**
     * No confirmation message, setup, resource access or validation is provided; these interface
     * methods return null or do nothing.
     */
    @Override
    public String getConfirmationMessage() {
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
