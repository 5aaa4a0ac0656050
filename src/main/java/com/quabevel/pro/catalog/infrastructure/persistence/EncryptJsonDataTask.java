/*
 * Liquibase custom change that rewrites the JSON data of each catalog_asset row whose asset_type
 * is UPLOAD_TEMPLATE. execute unwraps the raw JDBC connection and passes it to encrypt, which
 * reads the selected rows and writes each one back through a prepared UPDATE, all inside one
 * transaction. encryptJsonData does the per-row work: it parses the stored JSON, rebuilds the
 * nested template object as a BulkLoadParametersRepresentation, and serializes it again through a
 * snake-case mapper that carries the CryptoModule serializer.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.jdbi.api.json.CryptoModule;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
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

public class EncryptJsonDataTask implements CustomTaskChange {

    /**
     * Parameter positions in the UPDATE statement: data is the first placeholder and id the
     * second.
     */
    private static final int DATA_IDX = 1;
    private static final int ID_IDX = 2;

    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            // The underlying JDBC connection is taken out of the Liquibase wrapper so that commit,
            // rollback and the auto-commit flag can be driven directly.
            Connection connection = ((JdbcConnection) database.getConnection()).getWrappedConnection();

            encrypt(connection);
        } catch (SQLException e) {
            throw new CustomChangeException(e);
        }
    }

    private static void encrypt(Connection connection) throws SQLException, CustomChangeException {
        // One mapper serves both parsing and writing for every row; the CryptoModule serializer
        // takes effect when the rebuilt template is written back.
        final ObjectMapper objectMapper = ObjectMapperConfig.buildSnakeCaseMapper()
                .registerModule(CryptoModule.createOnlySerializer());

        // The caller's auto-commit setting is remembered for the finally block, and auto-commit is
        // then turned off so that all row updates land in one transaction.
        final var prevAutoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        try (PreparedStatement updatePstm =
                     connection.prepareStatement("UPDATE catalog_asset SET data = ? WHERE id = ?");
             Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery(String.format("SELECT id, data FROM catalog_asset WHERE asset_type = '%s'",
                     AssetType.UPLOAD_TEMPLATE.name()))
        ) {
            // Every selected row is written back, even when encryptJsonData returns the stored
            // text unchanged or null.
            while (rs.next()) {
                final var id = rs.getString("id");
                final var encryptedJson = encryptJsonData(rs, objectMapper);

                updatePstm.setString(DATA_IDX, encryptedJson);
                updatePstm.setString(ID_IDX, id);
                updatePstm.executeUpdate();
            }
            // The commit happens only after the last row, so the migration is all or nothing.
            connection.commit();
        } catch (Exception e) {
            // Any failure, including a JSON parse error on a single row, rolls back the updates
            // already issued for earlier rows and surfaces as a CustomChangeException.
            connection.rollback();
            throw new CustomChangeException(e);
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    /**
     * Returns the new JSON text for a row, or the stored text when there is nothing to rewrite.
     * For example, in {"template": {...}} the template is replaced by the re-serialized
     * parameters. A JSON array, or an object whose template is missing or is a string, comes back
     * exactly as read, and a null column stays null.
     */
    private static String encryptJsonData(ResultSet r, ObjectMapper objectMapper) throws SQLException, IOException {
        String data = r.getString("data");
        if (data == null) {
            return null;
        }
        // The parser's codec is this same mapper, so both the tree read and the typed conversion
        // below use its snake-case settings.
        JsonParser jsonParser = objectMapper.createParser(data);
        ObjectCodec codec = jsonParser.getCodec();
        TreeNode dataTree = codec.readTree(jsonParser);
        if (dataTree.isObject()) {
            ObjectNode objectTree = (ObjectNode) dataTree;
            // path returns a missing node instead of null when the key is absent, so the isObject
            // check covers both an absent key and a non-object value.
            final JsonNode template = objectTree.path("template");
            if (template.isObject()) {
                final BulkLoadParametersRepresentation copyParameters =
                        codec.treeToValue(template, BulkLoadParametersRepresentation.class);
                // Only what BulkLoadParametersRepresentation holds is written back into template;
                // sibling top-level fields of the object stay as they were.
                objectTree.set("template", objectMapper.valueToTree(copyParameters));
                return objectMapper.writeValueAsString(objectTree);
            }
        }
        return data;
    }

    @Override
    public String getConfirmationMessage() {
        return null;
    }

    @Override
    public void setUp() {
        //do nothing
    }

    @Override
    public void setFileOpener(ResourceAccessor resourceAccessor) {
        //do nothing
    }

    @Override
    public ValidationErrors validate(Database database) {
        return null;
    }
}
