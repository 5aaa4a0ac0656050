/*
 * Copies the content, platform, executed_at and executed_count columns of every catalog_asset row
 * into a JSON object stored in that row's data column. execute picks the SQL dialect from the
 * Liquibase database type. migrate then reads all rows, serializes each map with
 * CatalogObjectMapper and updates the row by id in one transaction, with a single commit at the
 * end.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.core.database.api.Dbms;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.database.core.H2Database;
import liquibase.database.core.PostgresDatabase;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.CustomChangeException;
import liquibase.exception.DatabaseException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

public class MigrateToAssetsJsonTask implements CustomTaskChange {

    /**
     * One-based parameter positions in the UPDATE built by setDataSql: JSON text first, row id
     * second.
     */
    public static final int DATA_IDX = 1;
    public static final int ID_IDX = 2;

    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            final var dbms = detectDbms(database);
            migrate((JdbcConnection) database.getConnection(), dbms);
        } catch (final Exception e) {
            throw new CustomChangeException(e);
        }
    }

    private static void migrate(final JdbcConnection connection, final Dbms dbms) throws SQLException, DatabaseException, IOException {
        // The earlier auto-commit mode is saved here and restored in the finally block, so the
        // connection's mode ends as it was found.
        final var prevAutoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);

        try (final var updatePstm = connection.prepareStatement(setDataSql(dbms));
             final var statement = connection.createStatement();
             final var rs = statement.executeQuery("SELECT * FROM catalog_asset")) {
            while (rs.next()) {
                // A new map per row. Keys left out mean the JSON omits that field instead of
                // writing null. For example, a row with content "x", null platform, null
                // executed_at and count 3 yields an object holding only content and
                // executed_count.
                final var mapOfData = new HashMap<String, Object>();
                putIfNotNull(mapOfData, "content", rs.getString("content"));
                putIfNotNull(mapOfData, "platform", rs.getString("platform"));
                final var executedAt = rs.getTimestamp("executed_at");
                // Converting to Instant lets the mapper serialize the time as an Instant rather
                // than as a java.sql.Timestamp.
                putIfNotNull(mapOfData, "executed_at", executedAt == null ? null : executedAt.toInstant());
                putIfNotNull(mapOfData, "executed_count", rs.getLong("executed_count"));

                updatePstm.setString(DATA_IDX, CatalogObjectMapper.OBJECT_MAPPER.writeValueAsString(mapOfData));
                updatePstm.setString(ID_IDX, rs.getString("id"));
                updatePstm.executeUpdate();
            }
            // Commits once, after every row is updated.
            connection.commit();
        } catch (final SQLException e) {
            // A SQLException on any row undoes all earlier updates in this run before it is
            // rethrown.
            connection.rollback();
            throw e;
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    private static void putIfNotNull(final Map<String, Object> mapOfData, final String key, final Object value) {
        if (value != null) {
            mapOfData.put(key, value);
        }
    }

    @Nonnull
    private static String setDataSql(final Dbms dbms) {
        return switch (dbms) {
            case H2 -> "UPDATE catalog_asset SET data = ? WHERE id = ?";
            // The PostgreSQL variant casts the text parameter to jsonb.
            case POSTGRES -> "UPDATE catalog_asset SET data = cast(? as jsonb) WHERE id = ?";
        };
    }

    private static Dbms detectDbms(final Database database) {
        if (database instanceof H2Database) {
            return Dbms.H2;
        } else if (database instanceof PostgresDatabase) {
            return Dbms.POSTGRES;
        }
        throw new IllegalArgumentException();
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
}
