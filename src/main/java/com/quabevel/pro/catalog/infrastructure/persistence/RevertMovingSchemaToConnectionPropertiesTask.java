/*
 * Moves a template's schema setting from overrides into extra_properties, rewriting the JSON data
 * column of the latest revision of every catalog entity of type data_insert_template or
 * upload_template. execute unwraps the JDBC connection and picks a SQL dialect, and
 * modifyTemplateParameters reads the matching rows. Each row's JSON goes through
 * moveSchemaBackToExtraProperties, and rows with a non-null result are written back by a prepared
 * UPDATE keyed on id and revision_id. All updates share one transaction that is committed at the
 * end or rolled back on any exception, and the connection's previous auto-commit mode is restored
 * afterwards.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.core.database.api.Dbms;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.annotation.Nonnull;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.database.core.H2Database;
import liquibase.database.core.PostgresDatabase;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.CustomChangeException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

/**
 * Only execute does any work; setUp and setFileOpener are empty, and validate and
 * getConfirmationMessage return null.
 */
public class RevertMovingSchemaToConnectionPropertiesTask implements CustomTaskChange {
    /**
     * One-based JDBC parameter positions, matching the order of the three placeholders in the
     * UPDATE built by setDataSql: data, id, then revision_id.
     */
    private static final int UPDATE_PARAM_INDEX_DATA = 1;
    private static final int UPDATE_PARAM_INDEX_ID = 2;
    private static final int UPDATE_PARAM_INDEX_REVISION_ID = 3;

    @Override
    public void execute(final Database database) throws CustomChangeException {
        
        try {
            // The cast assumes Liquibase supplied a JdbcConnection, otherwise it throws
            // ClassCastException; the raw Connection is needed for manual transaction control.
            var connection = ((JdbcConnection) database.getConnection()).getWrappedConnection();
            // detectDbms throws an unchecked IllegalArgumentException for databases other than H2
            // and PostgreSQL, which passes through without being wrapped in CustomChangeException.
            modifyTemplateParameters(connection, detectDbms(database));
        } catch (SQLException e) {
            throw new CustomChangeException(e);
        }
    }

    private static void modifyTemplateParameters(Connection connection, Dbms dbms)
            throws SQLException, CustomChangeException {
        // Auto-commit is saved and turned off so all row updates form one transaction; the finally
        // block puts the saved value back whatever the outcome.
        var prevAutoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);

        // The UPDATE is prepared once and reused for every row; the join with
        // catalog_entity_max_revision limits the query to each entity's highest revision.
        try (var updatePstm = connection.prepareStatement(setDataSql(dbms));
             var statement = connection.createStatement();
             var rs = statement
                     .executeQuery("""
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
                var id = rs.getString("id");
                var revision_id = rs.getLong("revision_id");

                // A null result means nothing to rewrite (null data, or a missing container,
                // overrides or schema key), and no UPDATE is issued for that row.
                var newData = moveSchemaBackToExtraProperties(rs);
                if (newData != null) {
                    updatePstm.setString(UPDATE_PARAM_INDEX_DATA, newData);
                    updatePstm.setString(UPDATE_PARAM_INDEX_ID, id);
                    updatePstm.setLong(UPDATE_PARAM_INDEX_REVISION_ID, revision_id);
                    // Matching on both id and revision_id means only the revision that was read is
                    // changed.
                    updatePstm.executeUpdate();
                }
            }
            connection.commit();
        } catch (Exception e) {
            // Any failure, including JSON parse errors, undoes every update made so far before it
            // is wrapped for Liquibase.
            connection.rollback();
            throw new CustomChangeException(e);
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    /**
     * Example: {"template":{"connection_property_container":{"overrides":{"schema":"s1"}}}}
     * becomes
     * {"template":{"connection_property_container":{"overrides":{},"extra_properties":{"schema":"s1"}}}};
     * an existing extra_properties object keeps its other keys.
     */
    private static String moveSchemaBackToExtraProperties(ResultSet resultSet) throws SQLException, IOException {
        var data = resultSet.getString("data");
        if (data == null) {
            return null;
        } else {
            var jsonParser = CatalogObjectMapper.OBJECT_MAPPER.createParser(data);
            var codec = jsonParser.getCodec();

            var dataTree = codec.readTree(jsonParser);
            if (dataTree.isObject()) {
                var objectTree = (ObjectNode) dataTree;
                // path() yields a MissingNode instead of null for absent keys, so this chain does
                // not throw even when "template" is absent.
                var connectionPropertyContainerNode = objectTree.path("template").path("connection_property_container");
                if (connectionPropertyContainerNode.isMissingNode()) {
                    return null;
                }
                var overridesNode = connectionPropertyContainerNode.path("overrides");
                if (overridesNode.isMissingNode()) {
                    return null;
                }
                var schemaNode = overridesNode.path("schema");
                if (schemaNode.isMissingNode()) {
                    return null;
                }
                // textValue is null for a non-textual node, in which case a JSON null is stored
                // under extra_properties.schema.
                var schema = schemaNode.textValue();
                ((ObjectNode) overridesNode).remove("schema");
                var extraPropertiesNode = connectionPropertyContainerNode.path("extra_properties");
                // When extra_properties is absent, an empty object is created and attached so the
                // put below has a target.
                if (extraPropertiesNode.isMissingNode()) {
                    extraPropertiesNode = JsonNodeFactory.instance.objectNode();
                    ((ObjectNode) connectionPropertyContainerNode).set("extra_properties", extraPropertiesNode);
                }
                ((ObjectNode) extraPropertiesNode).put("schema", schema);

                // The tree was edited in place, so serializing dataTree yields the full modified
                // document.
                return CatalogObjectMapper.OBJECT_MAPPER.writeValueAsString(dataTree);
            } else {
                // Non-object JSON, such as an array or scalar, comes back unchanged, so the caller
                // still writes the same text back.
                return data;
            }
        }
    }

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

    @Nonnull
    private static String setDataSql(Dbms dbms) {
        // PostgreSQL casts the string parameters to jsonb and uuid, giving "data = cast(? as
        // jsonb) WHERE id = cast(? as uuid) AND revision_id = ?"; H2 keeps all three as plain
        // placeholders.
        return """
                UPDATE
                    catalog_entity
                SET
                    data = %s
                WHERE
                    id = %s
                    AND revision_id = ?""".formatted(switch (dbms) {
            case H2 -> "?";
            case POSTGRES -> "cast(? as jsonb)";
        }, switch (dbms) {
            case H2 -> "?";
            case POSTGRES -> "cast(? as uuid)";
        });
    }

    @Nonnull
    private static Dbms detectDbms(Database database) {
        // Maps the Liquibase database class to a Dbms value; any other class ends in an
        // IllegalArgumentException with no message.
        if (database instanceof H2Database)
            return Dbms.H2;
        else if (database instanceof PostgresDatabase)
            return Dbms.POSTGRES;

        throw new IllegalArgumentException();
    }
}
