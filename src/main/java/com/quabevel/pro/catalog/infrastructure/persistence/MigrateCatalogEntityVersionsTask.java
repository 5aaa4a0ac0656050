/*
 * Runs as a Liquibase custom change that rewrites the data and entity_version of catalog_entity
 * rows whose stored version MigrationService reports as outdated. execute builds a Guice injector,
 * and updateEntities lists each distinct type and version pair, skips pairs that shouldMigrate
 * rejects, and passes the rest to migrate. migrate streams the matching rows and lets
 * MigrationService transform each parsed data object. It then writes each row back, stamped with
 * the type's last version, in JDBC batches. The SQL for H2 and PostgreSQL differs only in how the
 * JSON parameter is bound.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.core.database.api.Dbms;
import com.quabevel.pro.catalog.core.migration.MigrationService;
import com.quabevel.pro.catalog.di.CatalogEntitiesModule;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.inject.Guice;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.UUID;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.database.core.H2Database;
import liquibase.database.core.PostgresDatabase;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.CustomChangeException;
import liquibase.exception.DatabaseException;
import liquibase.exception.SetupException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

public class MigrateCatalogEntityVersionsTask implements CustomTaskChange {

    /**
     * One-based JDBC positions of the type and version placeholders in the row-selection query.
     */
    public static final int PARAMETER_ENTITY_TYPE_INDEX = 1;
    public static final int PARAMETER_ENTITY_VERSION_INDEX = 2;
    /**
     * One-based positions in the UPDATE: new version, JSON data, then id and revision_id in its
     * WHERE clause.
     */
    public static final int UPDATE_ENTITY_VERSION_IDX = 1;
    public static final int UPDATE_ENTITY_DATA_IDX = 2;
    public static final int UPDATE_ENTITY_ID_IDX = 3;
    public static final int UPDATE_ENTITY_REVISION_IDX = 4;

    /**
     * Used both as the fetch size hint for reading rows and as the number of queued updates sent
     * per executeBatch call.
     */
    private static final int BATCH_SIZE = 1000;

    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            final var injector = Guice.createInjector(new CatalogEntitiesModule());
            final var migrationService = injector.getInstance(MigrationService.class);
            updateEntities(migrationService, database);
        } catch (final DatabaseException | RuntimeException | SQLException | JsonProcessingException e) {
            // Wrapping makes Liquibase report any database, parsing or service failure as a failed
            // change.
            throw new CustomChangeException(e);
        }
    }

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

    private static void updateEntities(final MigrationService migrationService,
                                       final Database database)
            throws DatabaseException, SQLException, JsonProcessingException {
        final var dbms = detectDbms(database);
        final var connection = (JdbcConnection) database.getConnection();
        if (dbms == Dbms.POSTGRES) {
            connection.getUnderlyingConnection().setAutoCommit(false);
        }
        // Only the PostgreSQL statement casts the text parameter to JSONB. The switch expression
        // must cover every Dbms constant, so adding a constant needs a case here.
        final var jsonField = switch (dbms) {
            case H2 -> {
                yield "?";
            }
            case POSTGRES -> {
                yield "CAST(? AS JSONB)";
            }
        };
        // The selection and update statements are prepared once and reused for every type and
        // version pair, and migrate sets their parameters again on each call.
        try (
                final var typeVersionCheck = connection.prepareStatement(
                        "SELECT DISTINCT entity_type, entity_version FROM catalog_entity");
                final var entitiesOfTypeAndVersion = connection.prepareStatement(
                        """
                                SELECT * FROM catalog_entity WHERE
                                entity_type=? AND entity_version=?""");
                final var updateEntity = connection.prepareStatement(
                        """
                                UPDATE catalog_entity
                                SET entity_version=?, data=%s
                                WHERE id=? AND revision_id=?""".formatted(jsonField))
        ) {
            entitiesOfTypeAndVersion.setFetchSize(BATCH_SIZE);

            final var typeVersionSet = typeVersionCheck.executeQuery();

            while (typeVersionSet.next()) {
                final var entityVersion = typeVersionSet.getString("entity_version");
                final var entityType = typeVersionSet.getString("entity_type");
                if (!migrationService.shouldMigrate(entityType, entityVersion)) {
                    // No migrations for this entity version
                    continue;
                }

                migrate(migrationService, entitiesOfTypeAndVersion, updateEntity, entityVersion, entityType);
            }
        }
    }

    /**
     * Example: for 2,500 rows of one pair, batches run at the 1,000th and 2,000th row, and the
     * closing check flushes the remaining 500.
     */
    private static void migrate(final MigrationService migrationService,
                                final PreparedStatement entitiesOfTypeAndVersion,
                                final PreparedStatement updateEntity,
                                final String entityVersion,
                                final String entityType) throws SQLException, JsonProcessingException {
        entitiesOfTypeAndVersion.setString(PARAMETER_ENTITY_TYPE_INDEX, entityType);
        entitiesOfTypeAndVersion.setString(PARAMETER_ENTITY_VERSION_INDEX, entityVersion);
        final var previousVersionEntityRs = entitiesOfTypeAndVersion.executeQuery();
        int counter = 0;

        while (previousVersionEntityRs.next()) {
            // process one row
            final UUID entityId = previousVersionEntityRs.getObject("id", UUID.class);
            final long revisionId = previousVersionEntityRs.getLong("revision_id");
            // Unparseable data throws IllegalStateException naming the entity id, which execute
            // wraps as a failed change.
            final var entityData = jsonStringToObjectNode(previousVersionEntityRs.getString("data"), entityId);
            // The return value is ignored. The node serialized below is the one passed in here, so
            // whatever changes migrate makes to entityData are what gets stored.
            migrationService.migrate(
                    entityVersion,
                    entityType,
                    entityData);

            // Rows are stamped with the type's last version, not with the step after
            // entityVersion.
            updateEntity.setString(UPDATE_ENTITY_VERSION_IDX, migrationService.getLastVersion(entityType));
            updateEntity.setString(UPDATE_ENTITY_DATA_IDX, CatalogObjectMapper.OBJECT_MAPPER.writeValueAsString(entityData));
            updateEntity.setObject(UPDATE_ENTITY_ID_IDX, entityId);
            // Matching on both id and revision_id limits each update to the exact revision row
            // that was read.
            updateEntity.setLong(UPDATE_ENTITY_REVISION_IDX, revisionId);

            updateEntity.addBatch();
            if (++counter == BATCH_SIZE) {
                updateEntity.executeBatch();
                counter = 0;
            }
        }

        // Flushes the last partial batch. When the row count is a multiple of BATCH_SIZE, counter
        // is already zero and nothing is left queued.
        if (counter > 0) {
            updateEntity.executeBatch();
        }
    }

    private static ObjectNode jsonStringToObjectNode(final String json,
                                                     final UUID entityId) {
        try {
            return CatalogObjectMapper.OBJECT_MAPPER.readValue(json, ObjectNode.class);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Can not parse 'data' field of object with id %s".formatted(entityId), e);
        }
    }

    /**
     * Only H2 and PostgreSQL are recognised. Any other Liquibase database raises
     * IllegalArgumentException, which execute wraps.
     */
    private static Dbms detectDbms(final Database database) {
        if (database instanceof H2Database) {
            return Dbms.H2;
        } else if (database instanceof PostgresDatabase) {
            return Dbms.POSTGRES;
        }
        throw new IllegalArgumentException();
    }
}
