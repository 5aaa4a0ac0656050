/*
 * Liquibase custom change that rewrites the data column of every job_instance row carrying the
 * bulk-load descriptor id. Each row's JSON is read into BulkLoadJobDetailsModel and written back
 * through a mapper with the module from CryptoModule.createOnlySerializer registered. All rows run
 * inside one transaction, which is committed after the last row or rolled back on the first error.
 */
package com.quabevel.pro.bulkload.infrastructure;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.bulkload.core.application.job.BulkLoadJob;
import com.quabevel.pro.bulkload.core.application.job.BulkLoadJobDetailsModel;
import com.quabevel.pro.jdbi.api.json.CryptoModule;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.NamedType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EncryptJsonDetailsTask implements CustomTaskChange {
    private static final Logger log = LoggerFactory.getLogger(EncryptJsonDetailsTask.class);

    /**
     * These are the placeholder positions of the UPDATE statement: data is the first and id the
     * second.
     */
    private static final int DATA_IDX = 1;
    private static final int ID_IDX = 2;

    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            Connection connection = ((JdbcConnection) database.getConnection()).getWrappedConnection();
            encrypt(connection);
        } catch (SQLException e) {
            throw new CustomChangeException(e);
        }
    }

    private static void encrypt(Connection connection) throws SQLException, CustomChangeException {
        final ObjectMapper objectMapper = ObjectMapperConfig.buildSnakeCaseMapper()
                .registerModule(CryptoModule.createOnlySerializer());
        // The model is registered under the type name job-details-model/<descriptor id>, so type
        // ids stored in the JSON resolve to this class on read and are emitted again on write.
        objectMapper.registerSubtypes(new NamedType(BulkLoadJobDetailsModel.class,
                String.format("job-details-model/%s", BulkLoadJob.BULK_LOAD_DESCRIPTOR_ID.id)));

        // Auto-commit is switched off so that every row update belongs to one transaction. The
        // finally block restores the previous setting whether or not the rewrite succeeds.
        boolean prevAutoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        try (PreparedStatement updatePstm = connection.prepareStatement("UPDATE job_instance SET data = ? WHERE id = ?");
                Statement statement = connection.createStatement();
                ResultSet rs = statement.executeQuery(String.format(
                        "SELECT id, data FROM job_instance WHERE descriptor_id = '%s'",
                        BulkLoadJob.BULK_LOAD_DESCRIPTOR_ID.id))) {
            while (rs.next()) {
                final String id = rs.getString("id");
                final byte[] encryptedJson = encryptJsonData(rs, objectMapper);
                updatePstm.setBlob(DATA_IDX, new ByteArrayInputStream(encryptedJson));
                updatePstm.setString(ID_IDX, id);

                updatePstm.executeUpdate();
            }
            connection.commit();
        } catch (Exception e) {
            // Any failure, including a JSON parse error on a single row, undoes every row already
            // updated and is rethrown so that Liquibase stops the change.
            connection.rollback();
            log.error("Error during EncryptJsonDetailsTask", e);
            throw new CustomChangeException(e);
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    private static byte[] encryptJsonData(ResultSet resultSet, final ObjectMapper objectMapper)
            throws SQLException, IOException {
        final Blob blob = resultSet.getBlob("data");
        // A null data column is written back as an empty blob instead of staying null.
        if (blob == null) {
            return new byte[0];
        }

        try (InputStream inputStream = blob.getBinaryStream()) {
            return objectMapper.writeValueAsBytes(objectMapper
                    .readValue(inputStream, BulkLoadJobDetailsModel.class));
        }
    }

    /**
     * A null confirmation message, a null validation result meaning no errors, and empty setUp and
     * setFileOpener bodies: the task needs no setup or resources.
     */
    @Override
    public String getConfirmationMessage() {
        return null;
    }

    @Override
    public void setUp() {}

    @Override
    public void setFileOpener(ResourceAccessor resourceAccessor) {}

    @Override
    public ValidationErrors validate(Database database) {
        return null;
    }
}
