/*
 * Liquibase custom change that converts bulk-load rows of job_instance from Java-serialized blobs
 * to JSON. For each row, the data blob is read as a nested map and rebuilt into
 * BulkLoadJobDetailsModel, and the result blob is read as a Result and mapped to the JSON
 * JobResult form. Both columns of a row are updated together, and all rows share one transaction
 * that is committed at the end or rolled back on the first failure.
 */
package com.quabevel.pro.bulkload.infrastructure;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadConnectionPropertyContainerRepresentation;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.bulkload.core.application.job.BulkLoadJob;
import com.quabevel.pro.bulkload.core.application.job.BulkLoadJobDetailsModel;
import com.quabevel.pro.bulkload.core.application.job.BulkLoadJobResultModel;
import com.quabevel.pro.job.api.JobResult;
import com.quabevel.pro.job.api.JobResultModel;
import com.quabevel.pro.job.api.Result;
import com.quabevel.pro.platform.commonapi.dataimport.representation.ImportTableConfigRepresentation;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.NamedType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import javax.annotation.Nonnull;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.CustomChangeException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MigrateBlobsToJsonTask implements CustomTaskChange {
    private static final Logger log = LoggerFactory.getLogger(MigrateBlobsToJsonTask.class);

    /**
     * These are the placeholder positions in the UPDATE: data first, then result, then id.
     */
    private static final int DATA_IDX = 1;
    private static final int RESULT_IDX = 2;
    private static final int ID_IDX = 3;

    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            Connection connection = ((JdbcConnection) database.getConnection()).getWrappedConnection();
            migrateSerializableToJson(connection);
        } catch (SQLException e) {
            throw new CustomChangeException(e);
        }
    }

    private static void migrateSerializableToJson(Connection connection) throws SQLException, CustomChangeException {
        final ObjectMapper objectMapper = ObjectMapperConfig.buildSnakeCaseMapper();
        // Both models are registered under type names built from the descriptor id, so the JSON
        // that is written carries type ids that resolve back to these classes.
        objectMapper.registerSubtypes(
                new NamedType(BulkLoadJobDetailsModel.class,
                        String.format("job-details-model/%s", BulkLoadJob.BULK_LOAD_DESCRIPTOR_ID.id)),
                new NamedType(BulkLoadJobResultModel.class,
                        String.format("job-result-model/%s", BulkLoadJob.BULK_LOAD_DESCRIPTOR_ID.id)));

        boolean prevAutoCommit = connection.getAutoCommit();
        // Auto-commit is off so that the whole conversion commits or rolls back as one unit. The
        // finally block restores the earlier setting.
        connection.setAutoCommit(false);
        try (PreparedStatement updatePstm = connection.prepareStatement(
                "UPDATE job_instance SET data = ?, result = ? WHERE id = ?");
                Statement statement = connection.createStatement();
                ResultSet rs = statement.executeQuery(String.format(
                        "SELECT id, data, result FROM job_instance WHERE descriptor_id = '%s'",
                        BulkLoadJob.BULK_LOAD_DESCRIPTOR_ID.id))) {
            while (rs.next()) {
                final String id = rs.getString("id");
                // Both columns are converted before any parameter is bound, so an error in either
                // one leaves this row, and every earlier row, unchanged after the rollback.
                final byte[] dataAsJson = convertToJsonData(rs, objectMapper);
                final byte[] resultAsJson = convertToJsonResult(rs, objectMapper);

                updatePstm.setBlob(DATA_IDX, new ByteArrayInputStream(dataAsJson));
                updatePstm.setBlob(RESULT_IDX, new ByteArrayInputStream(resultAsJson));
                updatePstm.setString(ID_IDX, id);

                updatePstm.executeUpdate();
            }
            connection.commit();
        } catch (Exception e) {
            // Any exception, such as an unsupported result shape or a failed cast in the
            // conversion helpers, rolls back all rows and is rethrown to stop Liquibase.
            connection.rollback();
            log.error("Error during EncryptPropsTask", e);
            throw new CustomChangeException(e);
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    private static byte[] convertToJsonData(ResultSet resultSet, final ObjectMapper objectMapper)
            throws SQLException, IOException, ClassNotFoundException {
        final Blob blob = resultSet.getBlob("data");
        // A null column is written back as an empty blob.
        if (blob == null) {
            return new byte[0];
        }

        try (InputStream inputStream = blob.getBinaryStream();
                ObjectInputStream in = new ObjectInputStream(inputStream)) {
            // The stored object is read as a map, and platform is taken from it directly.
            // table_configuration stays a raw map because its fqn and distribution_key entries
            // feed the three converters below.
            final Map<String, ?> details = asMap(in.readObject());
            final String platform = (String) details.get("platform");
            Map<String, ?> parametersMap = asMap(details.get("parameters"));
            final Map<String, ?> tableConfiguration = asMap(parametersMap.get("table_configuration"));
            BulkLoadParametersRepresentation parameters = objectMapper.convertValue(parametersMap,
                    BulkLoadParametersRepresentation.class);
            // File config, temporary file, table, existing-table action, schema and file-system
            // properties come from the converted object, while the property container and the
            // advanced table configuration come from the raw map. For example, fqn {database: db1,
            // schema: s1} with distribution_key {name: k} gives overrides {database: db1}, extra
            // properties {schema: s1} and advanced {distribution_key: k}.
            parameters = new BulkLoadParametersRepresentation(
                    parameters.fileConfig,
                    parameters.temporaryFile,
                    new BulkLoadConnectionPropertyContainerRepresentation(
                            convertOverrides(tableConfiguration),
                            convertExtraProperties(tableConfiguration)),
                    new ImportTableConfigRepresentation(
                            parameters.tableConfiguration.table,
                            parameters.tableConfiguration.existingTableAction,
                            parameters.tableConfiguration.schema,
                            convertAdvancedTableConfiguration(tableConfiguration)),
                    parameters.fileSystemProperties
            );
            return objectMapper.writeValueAsBytes(new BulkLoadJobDetailsModel(platform, parameters));
        }
    }

    @Nonnull
    private static Map<String, Object> convertOverrides(Map<String, ?> tableConfiguration) {
        // A missing fqn becomes an empty map, so database is null and the overrides are empty. A
        // value that is not a String fails the cast and aborts the conversion.
        final String database = (String) asMap(tableConfiguration.get("fqn")).get("database");
        if (database != null) {
            return Map.of("database", database);
        }
        return Map.of();
    }

    @Nonnull
    private static Map<String, Object> convertExtraProperties(Map<String, ?> tableConfiguration) {
        // This is the same lookup as in convertOverrides, but for the schema entry, which goes
        // into the extra properties.
        final String schema = (String) asMap(tableConfiguration.get("fqn")).get("schema");
        if (schema != null) {
            return Map.of("schema", schema);
        }
        return Map.of();
    }

    @Nonnull
    private static Map<String, Object> convertAdvancedTableConfiguration(Map<String, ?> tableConfiguration) {
        // A missing distribution_key, or one without a name, gives an empty advanced
        // configuration.
        final String distributionKey = (String) asMap(tableConfiguration.get("distribution_key")).get("name");
        if (distributionKey != null) {
            return Map.of("distribution_key", distributionKey);
        }
        return Map.of();
    }

    @Nonnull
    private static Map<String, ?> asMap(Object obj) {
        // Null becomes an immutable empty map so that chained lookups need no null checks. Any
        // object that is not a Map fails the cast here.
        return obj == null ? Map.of() : (Map<String, ?>) obj;
    }

    private static byte[] convertToJsonResult(ResultSet resultSet, final ObjectMapper objectMapper)
            throws SQLException, IOException, ClassNotFoundException {
        final Blob blob = resultSet.getBlob("result");
        if (blob == null) {
            return new byte[0];
        }

        try (InputStream inputStream = blob.getBinaryStream();
                ObjectInputStream in = new ObjectInputStream(inputStream)) {
            // Only two shapes are converted. A success whose payload is a String becomes a
            // BulkLoadJobResultModel inside the new success result, and a failure has its reason
            // copied. A success with any other payload, or any other Result type, throws and rolls
            // back the whole change.
            final Result result = (Result) in.readObject();
            if (result instanceof Result.SuccessResult oldSuccessResult &&
                    oldSuccessResult.result instanceof String) {
                final JobResultModel newResultMap = new BulkLoadJobResultModel((String) oldSuccessResult.result);
                return objectMapper.writeValueAsBytes(new JobResult.SuccessResult(newResultMap));

            } else if (result instanceof Result.FailureResult oldFailureResult) {
                return objectMapper.writeValueAsBytes(new JobResult.FailureResult(oldFailureResult.reason));
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * There is no confirmation message, and validate reports no errors. setUp and setFileOpener
     * are left empty.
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
