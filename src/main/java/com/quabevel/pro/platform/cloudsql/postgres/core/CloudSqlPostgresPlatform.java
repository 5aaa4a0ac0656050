/*
 * Holds the single Platform constant for Cloud SQL Postgres, built from two name strings; the
 * private constructor keeps the class from being instantiated.
 */
package com.quabevel.pro.platform.cloudsql.postgres.core;

import com.quabevel.pro.platform.commonapi.Platform;

public final class CloudSqlPostgresPlatform {

    public static final Platform CLOUD_SQL_POSTGRES
            = new Platform("CloudSQL Postgres", "Postgres - Google Cloud SQL");

    private CloudSqlPostgresPlatform() {
    }
}
