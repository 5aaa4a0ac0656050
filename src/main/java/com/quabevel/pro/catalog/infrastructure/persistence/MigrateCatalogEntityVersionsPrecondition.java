/*
 * Decides whether the catalog entity version migration has any work by asking MigrationService
 * about each distinct entity_type and entity_version pair stored in catalog_entity. The pair query
 * and the shouldMigrate test are the same ones the migration task uses, so both agree on what
 * needs migrating. Returning normally lets Liquibase go ahead. CustomPreconditionFailedException
 * reports that no pair needs migration, and CustomPreconditionErrorException reports that the
 * check itself broke.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.pro.catalog.core.migration.MigrationService;
import com.quabevel.pro.catalog.di.CatalogEntitiesModule;
import com.google.inject.Guice;

import java.sql.SQLException;

import liquibase.database.Database;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.CustomPreconditionErrorException;
import liquibase.exception.CustomPreconditionFailedException;
import liquibase.exception.DatabaseException;
import liquibase.precondition.CustomPrecondition;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MigrateCatalogEntityVersionsPrecondition implements CustomPrecondition {

    private static final Logger log = LoggerFactory.getLogger(MigrateCatalogEntityVersionsPrecondition.class);

    @Override
    public void check(Database database) throws CustomPreconditionFailedException, CustomPreconditionErrorException {

        // A new Guice injector is built on every check, so MigrationService is wired from
        // CatalogEntitiesModule alone.
        final var injector = Guice.createInjector(new CatalogEntitiesModule());
        final var migrationService = injector.getInstance(MigrationService.class);

        final var connection = (JdbcConnection) database.getConnection();
        var migrationNeeded = false;
        try (final var typeVersionCheckPstm = connection.prepareStatement("SELECT DISTINCT entity_type, entity_version FROM catalog_entity")) {

            final var typeVersionSet = typeVersionCheckPstm.executeQuery();

            while (typeVersionSet.next()) {
                final var entityVersion = typeVersionSet.getString("entity_version");
                final var entityType = typeVersionSet.getString("entity_type");
                if (migrationService.shouldMigrate(entityType, entityVersion)) {
                    migrationNeeded = true;
                }
            }
        } catch (final DatabaseException | RuntimeException | SQLException e) {
            // Query, driver and service failures all become an error rather than a failure, so
            // Liquibase handles them through onError and not as "nothing to migrate".
            throw new CustomPreconditionErrorException("Error occurred during catalog migration precondition check", e);
        }
        if (!migrationNeeded) {
            throw new CustomPreconditionFailedException("There are no catalog migrations needed");
        }
    }
}
