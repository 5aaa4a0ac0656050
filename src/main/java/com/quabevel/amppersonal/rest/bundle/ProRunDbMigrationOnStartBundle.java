/*
 * Runs the base migration bundle with the PRO changelog and context, and can skip it when the
 * current version was already migrated. The version is recorded in a small file in the application
 * directory, which the constructor reads once to decide. The decision is then reported through
 * shouldRunMigration. After a run that requested migration completes, the current version is
 * written back, so the next start with the same version skips it. The migration call is timed
 * through the profiler.
 */
package com.quabevel.amppersonal.rest.bundle;

import com.quabevel.amppersonal.rest.config.ProAppConfiguration;
import com.quabevel.amppersonal.rest.profiler.Profiler;
import com.quabevel.pro.common.Product;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.dropwizard.core.setup.Environment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProRunDbMigrationOnStartBundle<A extends ProAppConfiguration> extends RunDbMigrationOnStartBundle<A> {

    private static final Logger log = LoggerFactory.getLogger(ProRunDbMigrationOnStartBundle.class);

    public static final String DB_MIGRATION_VERSION_FILE_NAME = "db_migration_version";
    private final String appDir;
    private final String appVersion;
    private final boolean useMigrationVersionFile;
    private final boolean shouldRunMigration;
    private final Profiler profiler;

    public ProRunDbMigrationOnStartBundle(String appDir, String appVersion, ObjectMapper objectMapper) {
        // This constructor enables the version file and uses the no-op profiler.
        this(true, appDir, appVersion, objectMapper, Profiler.NOOP);
    }

    public ProRunDbMigrationOnStartBundle(boolean useMigrationVersionFile, String appDir, String appVersion,
                                          ObjectMapper objectMapper, Profiler profiler) {
        super("pro/migrations.xml", Product.PRO.getId(), objectMapper);
        this.appDir = appDir;
        this.appVersion = appVersion;
        this.useMigrationVersionFile = useMigrationVersionFile;
        // Evaluated once, after appDir is assigned, because readDbMigrationVersion needs it. With
        // the file disabled, the result is always true. Otherwise it is true unless the stored
        // text equals appVersion, so a missing or unreadable file (null) also gives true. For
        // example, stored 1.4.0 against current 1.4.0 gives false, and stored 1.3.9 gives true.
        this.shouldRunMigration = !useMigrationVersionFile || !appVersion.equals(readDbMigrationVersion());
        this.profiler = profiler;
    }

    @Override
    public void run(A configuration, Environment environment) throws Exception {
        runMigration(configuration, environment);
        // The file is written only after runMigration returns without throwing, so a failed
        // migration leaves the old version in place for the next start.
        if (useMigrationVersionFile && shouldRunMigration) {
            writeDbMigrationVersion();
        }
    }

    void runMigration(A configuration, Environment environment) throws Exception {
        profiler.profile("server running database migration", () -> {
            super.run(configuration, environment);
        });
    }

    @Override
    public boolean shouldRunMigration(A appConfiguration) {
        return shouldRunMigration;
    }

    final void writeDbMigrationVersion() throws IOException {
        // Overwrites any existing file with the bare version text. Reading strips surrounding
        // whitespace anyway.
        Files.writeString(Path.of(appDir, DB_MIGRATION_VERSION_FILE_NAME), appVersion);
        log.info("DB migration version file - written: {}", appVersion);
    }

    @Nullable
    final String readDbMigrationVersion() {
        final var versionPath = Path.of(appDir, DB_MIGRATION_VERSION_FILE_NAME);
        // Returns null both when the file is absent and when reading fails. A read failure is
        // logged instead of thrown, so the caller falls back to migrating.
        if (!Files.exists(versionPath)) {
            return null;
        }

        try {
            final var version = Files.readString(versionPath).strip();
            log.info("DB migration version file - read: {}", version);
            return version;
        } catch (IOException e) {
            log.error("Failed to read DB migration version", e);
        }
        return null;
    }
}
