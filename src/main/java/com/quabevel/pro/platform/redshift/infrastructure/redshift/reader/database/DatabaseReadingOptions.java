/*
 * Carries the two choices for listing databases: whether shared databases are included, and
 * whether the server supports data sharing.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.database;

import java.beans.ConstructorProperties;

public class DatabaseReadingOptions {
    /**
     * Nullable and mutable: null means not yet known, and RedshiftDatabaseReader stores the
     * server's answer here before building its query.
     */
    private Boolean dataSharingSupported;
    private final boolean includeSharedDatabases;

    @ConstructorProperties({"dataSharingSupported", "includeSharedDatabases"})
    public DatabaseReadingOptions(final Boolean dataSharingSupported, final boolean includeSharedDatabases) {
        this.dataSharingSupported = dataSharingSupported;
        this.includeSharedDatabases = includeSharedDatabases;
    }

    public Boolean getDataSharingSupported() {
        return dataSharingSupported;
    }

    public boolean isIncludeSharedDatabases() {
        return includeSharedDatabases;
    }

    public void setDataSharingSupported(final Boolean dataSharingSupported) {
        this.dataSharingSupported = dataSharingSupported;
    }
}
