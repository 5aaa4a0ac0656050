/*
 * Rewrites stored upload job records during a Liquibase migration. Each job_instance row of the
 * upload descriptor is read, and its JSON data is rebuilt as an UploadJobDetailsModel whose file
 * config has object type FILE. Rows whose parameters lack connection_properties_container are
 * written back unchanged. execute unwraps the JDBC connection and hands it to
 * renameConnectionPropertiesContainer, which runs every row update in one transaction and calls
 * addFile to produce each row's new bytes. The remaining interface methods do nothing.
 */
package com.quabevel.pro.objectstore.browser.infrastructure;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.objectstore.browser.api.ExistingFileAction;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.quabevel.pro.objectstore.browser.core.upload.job.UploadFileJob;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.FileConfigModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.ObjectStoreConfigModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadJobDetailsModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadJobResultModel;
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

public class AddDefaultObjectTypeTask implements CustomTaskChange {

    /**
     * 1-based JDBC parameter positions for the two placeholders of the UPDATE statement: data is
     * first, id is second.
     */
    private static final int DATA_IDX = 1;
    private static final int ID_IDX = 2;

    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            // Liquibase gives a wrapper; the raw JDBC connection is needed for transaction control
            // and prepared statements.
            Connection connection = ((JdbcConnection) database.getConnection()).getWrappedConnection();
            renameConnectionPropertiesContainer(connection);
        } catch (SQLException e) {
            throw new CustomChangeException(e);
        }
    }

    /**
     * Despite its name, this rewrites the data column of every upload job row and commits all rows
     * together or none.
     */
    private static void renameConnectionPropertiesContainer(final Connection connection) throws SQLException, CustomChangeException {
        final ObjectMapper objectMapper = ObjectMapperConfig.buildSnakeCaseMapper();

        // The type names are built from the upload descriptor id. For an id "x" they are
        // "job-details-model/x" and "job-result-model/x", the names the mapper uses for these
        // models when it writes type ids.
        objectMapper.registerSubtypes(
                new NamedType(UploadJobDetailsModel.class, String.format("job-details-model/%s", UploadFileJob.UPLOAD_DESCRIPTOR_ID.id)),
                new NamedType(UploadJobResultModel.class, String.format("job-result-model/%s", UploadFileJob.UPLOAD_DESCRIPTOR_ID.id)));
        // Auto-commit is switched off so all row updates form one transaction. The old setting is
        // restored in finally whether the loop commits or rolls back.
        boolean prevAutoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        try (
                final PreparedStatement updatePstm = connection.prepareStatement("UPDATE job_instance SET data = ? WHERE id = ?");
                final Statement statement = connection.createStatement();
                final ResultSet rs = statement.executeQuery(String.format("SELECT id, data FROM job_instance WHERE descriptor_id = '%s'", UploadFileJob.UPLOAD_DESCRIPTOR_ID.id));) {
            // Rows are rewritten one at a time while the query cursor stays open, so the UPDATE
            // runs on the same connection during iteration.
            while (rs.next()) {
                String id = rs.getString("id");
                // A null blob comes back as an empty array, so such a row's data is written back
                // as an empty blob.
                byte[] dataAsJson = addFile(rs, objectMapper);
                updatePstm.setBlob(DATA_IDX, new ByteArrayInputStream(dataAsJson));
                updatePstm.setString(ID_IDX, id);
                updatePstm.executeUpdate();
            }
            connection.commit();
        } catch (Exception e) {
            // Any failure on any row, including JSON parsing, undoes every update made so far in
            // this run.
            connection.rollback();
            throw new CustomChangeException(e);
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    /**
     * Returns the bytes to store for the current row. These are the original bytes when no
     * conversion applies, or a freshly serialised UploadJobDetailsModel.
     */
    private static byte[] addFile(final ResultSet r,
                                  final ObjectMapper objectMapper) throws SQLException, IOException {
        final Blob blob = r.getBlob("data");
        if (blob == null) {
            return new byte[0];
        }
        // Blob positions start at 1, and the length is cast to int, so the whole blob is read into
        // memory in one call.
        byte[] data = blob.getBytes(1, (int) blob.length());
        JsonNode tree = objectMapper.readTree(data);
        JsonNode parametersTree = tree.get("parameters");
        // Only records carrying connection_properties_container under parameters are converted;
        // all others keep their exact bytes.
        if (!parametersTree.has("connection_properties_container")) {
            return data;
        }

        String platform = tree.get("platform").asText();
        // object_store_config and fs_options are read as text and then parsed again below, so the
        // record is expected to hold them as JSON strings nested inside the JSON.
        String objectStoreConfigText = tree.get("object_store_config").asText();
        String fsOptionsText = tree.get("fs_options").asText();
        JsonNode fileConfigTree = tree.get("file_config");

        ObjectStoreConfigModel objectStoreConfig = objectMapper.readValue(objectStoreConfigText, ObjectStoreConfigModel.class);
        ExternalFSOptionsRepresentation fsOptions = objectMapper.readValue(fsOptionsText, ExternalFSOptionsRepresentation.class);
        // The path, size and existing-file action are copied from the old file_config. The object
        // type is always set to FILE.
        FileConfigModel fileConfig = new FileConfigModel(fileConfigTree.get("path").asText(), fileConfigTree.get("size").asLong(), ExistingFileAction.from(fileConfigTree.get("action").asText()), ObjectType.FILE);

        return objectMapper.writeValueAsBytes(new UploadJobDetailsModel(objectStoreConfig, fileConfig, platform, fsOptions));
    }


    @Override
    public String getConfirmationMessage() {
        // Returns no confirmation message.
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
        // Returns no ValidationErrors object; no checks are made before execute.
        return null;
    }
}
