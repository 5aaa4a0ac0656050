/*
 * Liquibase custom change that rewrites the JSON data of bulk-load job_instance rows whose
 * parameters still hold a connection_properties_container. Such rows are rebuilt from five named
 * sub-trees into BulkLoadParametersRepresentation and then re-serialized through
 * BulkLoadJobDetailsModel, so the stored JSON takes the property names the current classes write.
 * All other rows are written back with their bytes unchanged, and every update runs in one
 * transaction that is committed after the last row or rolled back on the first error.
 */
package com.quabevel.pro.bulkload.infrastructure;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.application.copyunload.api.representations.AuxiliaryFileConfigurationRepresentation;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadConnectionPropertyContainerRepresentation;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.bulkload.core.application.job.BulkLoadJob;
import com.quabevel.pro.bulkload.core.application.job.BulkLoadJobDetailsModel;
import com.quabevel.pro.bulkload.core.application.job.BulkLoadJobResultModel;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.platform.commonapi.dataimport.representation.ImportTableConfigRepresentation;
import com.quabevel.pro.processor.api.representation.FileConfigurationRepresentation;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.NamedType;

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
import liquibase.exception.SetupException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenameConnectionPropertiesContainerTask implements CustomTaskChange {
    private static final Logger log = LoggerFactory.getLogger(RenameConnectionPropertiesContainerTask.class);

    /**
     * These are the placeholder positions in the UPDATE: data first, id second.
     */
    private static final int DATA_IDX = 1;
    private static final int ID_IDX = 2;

    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            Connection connection = ((JdbcConnection) database.getConnection()).getWrappedConnection();
            renameConnectionPropertiesContainer(connection);
        } catch (SQLException e) {
            throw new CustomChangeException(e);
        }
    }

    private static void renameConnectionPropertiesContainer(Connection connection)
            throws SQLException, CustomChangeException {
        final ObjectMapper objectMapper = ObjectMapperConfig.buildSnakeCaseMapper();
        // The type names tie both models to the bulk-load descriptor id, so polymorphic type ids
        // in the JSON resolve on read and are emitted on write.
        objectMapper.registerSubtypes(
                new NamedType(BulkLoadJobDetailsModel.class,
                        String.format("job-details-model/%s", BulkLoadJob.BULK_LOAD_DESCRIPTOR_ID.id)),
                new NamedType(BulkLoadJobResultModel.class,
                        String.format("job-result-model/%s", BulkLoadJob.BULK_LOAD_DESCRIPTOR_ID.id)));

        boolean prevAutoCommit = connection.getAutoCommit();
        // Auto-commit is off so that all rows commit together. The finally block restores the
        // previous setting.
        connection.setAutoCommit(false);
        try (PreparedStatement updatePstm = connection.prepareStatement("UPDATE job_instance SET data = ? WHERE id = ?");
                Statement statement = connection.createStatement();
                ResultSet rs = statement.executeQuery(String.format(
                        "SELECT id, data FROM job_instance WHERE descriptor_id = '%s'",
                        BulkLoadJob.BULK_LOAD_DESCRIPTOR_ID.id))) {
            while (rs.next()) {
                final String id = rs.getString("id");
                final byte[] dataAsJson = renameData(rs, objectMapper);

                updatePstm.setBlob(DATA_IDX, new ByteArrayInputStream(dataAsJson));
                updatePstm.setString(ID_IDX, id);

                updatePstm.executeUpdate();
            }
            connection.commit();
        } catch (Exception e) {
            // Any failure rolls back every row already rewritten and is rethrown so that Liquibase
            // stops.
            connection.rollback();
            log.error("Error during EncryptPropsTask", e);
            throw new CustomChangeException(e);
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    private static byte[] renameData(ResultSet resultSet, final ObjectMapper objectMapper)
            throws SQLException, IOException {
        final Blob blob = resultSet.getBlob("data");
        // A null data column is written back as an empty blob.
        if (blob == null) {
            return new byte[0];
        }

        // JDBC blob positions start at 1, so this call reads the whole value, with its length cast
        // to int.
        final byte[] data = blob.getBytes(1, (int) blob.length());

        JsonNode tree = objectMapper.readTree(data);
        final JsonNode parametersTree = tree.get("parameters");
        // Rows without the container key are returned exactly as read, and the update then
        // rewrites them with identical bytes.
        if (!parametersTree.has("connection_properties_container")) {
            return data;
        }
        final String platform = tree.get("platform").asText();

        // Only file_config, temporary_file, connection_properties_container, table_configuration
        // and file_system_properties are carried over, each converted to its representation class.
        // Any other key under parameters does not survive the rewrite. For example, parameters
        // holding file_config and connection_properties_container yield a representation whose
        // container field holds the converted container, written under whatever name its class
        // defines.
        BulkLoadParametersRepresentation parameters = new BulkLoadParametersRepresentation(
                objectMapper.convertValue(parametersTree.get("file_config"), FileConfigurationRepresentation.class),
                objectMapper.convertValue(
                        parametersTree.get("temporary_file"), AuxiliaryFileConfigurationRepresentation.class),
                objectMapper.convertValue(
                        parametersTree.get("connection_properties_container"),
                        BulkLoadConnectionPropertyContainerRepresentation.class),
                objectMapper.convertValue(
                        parametersTree.get("table_configuration"), ImportTableConfigRepresentation.class),
                objectMapper.convertValue(
                        parametersTree.get("file_system_properties"), ExternalFSOptionsRepresentation.class)
        );
        // The top-level object is rebuilt from platform and parameters alone.
        return objectMapper.writeValueAsBytes(new BulkLoadJobDetailsModel(platform, parameters));
    }

    /**
     * There is no confirmation message and no validation error. setUp and setFileOpener do
     * nothing.
     */
    @Override
    public String getConfirmationMessage() {
        return null;
    }

    @Override
    public void setUp() throws SetupException {
    }

    @Override
    public void setFileOpener(final ResourceAccessor resourceAccessor) {
    }

    @Override
    public ValidationErrors validate(final Database database) {
        return null;
    }
}
