/*
 * Fits the DbMigrationBundle base to the application configuration by giving fixed answers. The
 * changelog file and contexts come from the constructor. The schema is main and is not created.
 * Lock release follows the configuration's releaseLockOnStartup flag. Migration is requested every
 * time unless a subclass overrides shouldRunMigration.
 */
package com.quabevel.amppersonal.rest.bundle;

import com.quabevel.amppersonal.rest.config.AbstractAppConfiguration;
import com.quabevel.dropwizard.bundles.dbmigration.DbMigrationBundle;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.dropwizard.db.DataSourceFactory;

import lombok.NonNull;

public class RunDbMigrationOnStartBundle<A extends AbstractAppConfiguration> extends DbMigrationBundle<A> {

    private final String changeLogFile;
    private final String contexts;
    private final ObjectMapper objectMapper;

    public RunDbMigrationOnStartBundle(@NonNull final String changeLogFile, @NonNull final String contexts, @NonNull final ObjectMapper objectMapper) {
        this.changeLogFile = changeLogFile;
        this.contexts = contexts;
        this.objectMapper = objectMapper;
    }

    @Override
    public boolean shouldReleaseLock(A configuration) {
        return configuration.releaseLockOnStartup;
    }

    @Override
    public boolean shouldRunMigration(A appConfiguration) {
        return true;
    }

    @Override
    public DataSourceFactory getDataSourceFactory(A appConfiguration) {
        // Works on a JSON-round-trip copy of the configured factory, so switching it to a single
        // connection leaves the application's own factory unchanged.
        var dsf =  appConfiguration.getCopyOfDataSource(appConfiguration.getDataSource(), objectMapper);
        dsf.asSingleConnectionPool();
        return dsf;
    }

    @Override
    public boolean shouldCreateSchema(A appConfiguration) {
        return false;
    }

    @Override
    public String getSchemaName() {
        return "main";
    }

    @Override
    public String getChangeLogFile(A configuration) {
        return changeLogFile;
    }

    @Override
    public String getContexts(A configuration) {
        return contexts;
    }
}
