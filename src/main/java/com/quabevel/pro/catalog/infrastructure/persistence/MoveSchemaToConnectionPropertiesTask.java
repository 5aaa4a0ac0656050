/*
 * Moves a "schema" value from template.connection_property_container.extra_properties into
 * template.connection_property_container.overrides, in catalog entities of type
 * data_insert_template or upload_template. modifyTemplateParameters selects only the newest
 * revision of each entity and asks moveSchemaToConnectionProperties for rewritten JSON. When text
 * comes back, it updates that exact id and revision. All updates share one transaction, which
 * commits at the end or rolls back on any exception, and the earlier auto-commit mode is then
 * restored.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.core.database.api.Dbms;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.Nonnull;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.database.core.H2Database;
import liquibase.database.core.PostgresDatabase;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.CustomChangeException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

public class MoveSchemaToConnectionPropertiesTask implements CustomTaskChange {

    /**
     * One-based parameters of the UPDATE from setDataSql: JSON data, id, then revision_id.
     */
    private static final int UPDATE_PARAM_INDEX_DATA = 1;
    private static final int UPDATE_PARAM_INDEX_ID = 2;
    private static final int UPDATE_PARAM_INDEX_REVISION_ID = 3;

    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            // Uses the JDBC Connection beneath the Liquibase wrapper, so the transaction calls
            // below act on it directly.
            final var connection = ((JdbcConnection) database.getConnection()).getWrappedConnection();
            modifyTemplateParameters(connection, detectDbms(database));
        } catch (final SQLException e) {
            throw new CustomChangeException(e);
        }
    }

    private static void modifyTemplateParameters(final Connection connection, final Dbms dbms)
            throws SQLException, CustomChangeException {

        final var prevAutoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        // The join with catalog_entity_max_revision keeps only the row whose revision_id equals
        // that entity's max_revision_id, so older revisions keep the schema where it was.
        try (
                final var updatePstm = connection.prepareStatement(setDataSql(dbms));
                final var statement = connection.createStatement();
                final var rs = statement.executeQuery("""
                        SELECT
                            e.id,
                            e.revision_id,
                            e.data
                        FROM
                            catalog_entity e
                            INNER JOIN catalog_entity_max_revision mr ON
                                e.id = mr.id
                                AND e.revision_id = mr.max_revision_id
                        WHERE
                            e.entity_type in ('%s', '%s')
                        """.formatted("data_insert_template", "upload_template"))
        ) {
            while (rs.next()) {
                final var id = rs.getString("id");
                final var revision_id = rs.getLong("revision_id");
                final var newData = moveSchemaToConnectionProperties(rs);
                // Null means there is nothing to move, so the row gets no UPDATE.
                if (newData != null) {
                    updatePstm.setString(UPDATE_PARAM_INDEX_DATA, newData);
                    updatePstm.setString(UPDATE_PARAM_INDEX_ID, id);
                    updatePstm.setLong(UPDATE_PARAM_INDEX_REVISION_ID, revision_id);
                    updatePstm.executeUpdate();
                }
            }
            connection.commit();
        } catch (final Exception e) {
            // Any failure, including a JSON parse error or a failed ObjectNode cast, undoes every
            // update made so far in this run.
            connection.rollback();
            throw new CustomChangeException(e);
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    /**
     * Returns null when data is null or when connection_property_container, extra_properties or
     * schema is absent. Returns the text unchanged when the JSON root is not an object. Example:
     * {"template":{"connection_property_container":{"extra_properties":{"schema":"s1"}}}} comes
     * back with an empty extra_properties and overrides {"schema":"s1"}. An existing overrides
     * object keeps its other keys and has schema set or replaced.
     */
    private static String moveSchemaToConnectionProperties(final ResultSet r) throws SQLException, IOException {

        final var data = r.getString("data");
        if (data == null) {
            return null;
        }

        final var jsonParser = CatalogObjectMapper.OBJECT_MAPPER.createParser(data);
        final var codec = jsonParser.getCodec();
        final var dataTree = codec.readTree(jsonParser);
        if (dataTree.isObject()) {
            final var objectTree = (ObjectNode) dataTree;
            // path() yields a MissingNode for an absent key and keeps yielding one further down,
            // so a missing template also ends at the missing check below.
            final var connectionPropertyContainerNode = objectTree.path("template").path("connection_property_container");
            if (connectionPropertyContainerNode.isMissingNode()) {
                return null;
            }
            final var extraPropertiesNode = connectionPropertyContainerNode.path("extra_properties");
            if (extraPropertiesNode.isMissingNode()) {
                return null;
            }
            final var schemaNode = extraPropertiesNode.path("schema");
            if (schemaNode.isMissingNode()) {
                return null;
            }
            // textValue gives null for a node that is not text, and put then stores a JSON null in
            // overrides.
            final String schema = schemaNode.textValue();
            ((ObjectNode) extraPropertiesNode).remove("schema");
            var overridesNode = connectionPropertyContainerNode.path("overrides");
            if (overridesNode.isMissingNode()) {
                overridesNode = JsonNodeFactory.instance.objectNode();
                ((ObjectNode) connectionPropertyContainerNode).set("overrides", overridesNode);
            }
            ((ObjectNode) overridesNode).put("schema", schema);
            return CatalogObjectMapper.OBJECT_MAPPER.writeValueAsString(dataTree);
        }
        return data;
    }

    @Override
    public String getConfirmationMessage() {
        return null;
    }

    @Override
    public void setUp() {
    }

    @Override
    public void setFileOpener(final ResourceAccessor resourceAccessor) {
    }

    @Override
    public ValidationErrors validate(final Database database) {
        return null;
    }

    @Nonnull
    private static String setDataSql(final Dbms dbms) {
        // On PostgreSQL the data parameter is cast to jsonb and the id string to uuid, while H2
        // binds both as given.
        return """
                UPDATE
                    catalog_entity
                SET
                    data = %s
                WHERE
                    id = %s
                    AND revision_id = ?""".formatted(
                switch (dbms) {
                    case H2 -> "?";
                    case POSTGRES -> "cast(? as jsonb)";
                },
                switch (dbms) {
                    case H2 -> "?";
                    case POSTGRES -> "cast(? as uuid)";
                });
    }

    @Nonnull
    private static Dbms detectDbms(final Database database) {
        // Only H2 and PostgreSQL are recognised, and any other database raises
        // IllegalArgumentException.
        if (database instanceof H2Database) {
            return Dbms.H2;
        } else if (database instanceof PostgresDatabase) {
            return Dbms.POSTGRES;
        }
        throw new IllegalArgumentException();
    }
}
