/*
 * Records what a connected server supports: its kind, its version, and unmodifiable feature sets
 * for DDL, columns, metadata and formatting. DDL features are not passed in. The constructor
 * derives them by testing every PostgresPlatformDdlFeature constant against the Postgres version,
 * while the other three sets are copied from the caller. Callers test support through the
 * overloaded isSupported methods or read the sets directly.
 */
package com.quabevel.pro.platform.postgres.base.core.model.server;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformColumnFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformDdlFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformFormattingSetting;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

public class PostgresPlatformServerProperties {
    private static final Version VERSION_RENAME_CONSTRAINTS = new Version(9, 0, 0, 0);

    private final PostgresPlatformKind kind;
    private final PostgresPlatformVersion postgresPlatformVersion;
    private final Set<PostgresPlatformDdlFeature> ddlFeatures;
    private final Set<PostgresPlatformColumnFeature> columnFeatures;
    private final Set<PostgresPlatformMetadataFeature> metadataFeatures;
    private final Set<PostgresPlatformFormattingSetting> formattingSettings;

    public PostgresPlatformServerProperties(final PostgresPlatformKind kind,
                                            final PostgresPlatformVersion postgresPlatformVersion,
                                            final Set<PostgresPlatformColumnFeature> columnFeatures,
                                            final Set<PostgresPlatformMetadataFeature> metadataFeatures,
                                            final Set<PostgresPlatformFormattingSetting> formattingSettings) {
        this.kind = kind;
        // Every DDL constant goes through isDdlFeatureSupported, which throws for any constant it
        // has no branch for. Adding a constant without a branch therefore makes this constructor
        // fail. postgresPlatformVersion must be non-null here.
        this.ddlFeatures = Arrays.stream(PostgresPlatformDdlFeature.values())
                .filter(f -> PostgresPlatformServerProperties.isDdlFeatureSupported(postgresPlatformVersion.getPostgresVersion(), f))
                .collect(Collectors.toUnmodifiableSet());
        // A null column or metadata set becomes an empty set, and a non-null one goes through
        // Set.copyOf. The stored set is unmodifiable, and later changes to the caller's set are
        // not seen.
        this.columnFeatures = columnFeatures == null ? Set.of() : Set.copyOf(columnFeatures);
        this.metadataFeatures = metadataFeatures == null ? Set.of() : Set.copyOf(metadataFeatures);
        this.postgresPlatformVersion = postgresPlatformVersion;
        // formattingSettings has no null check, so it must be non-null and free of null elements,
        // or Set.copyOf throws NullPointerException.
        this.formattingSettings = Set.copyOf(formattingSettings);
    }

    public boolean isSupported(final PostgresPlatformDdlFeature feature) {
        return this.ddlFeatures.contains(feature);
    }

    public boolean isSupported(final PostgresPlatformMetadataFeature feature) {
        return this.metadataFeatures.contains(feature);
    }

    /**
     * Decides support for one DDL feature from the Postgres version, not the platform version.
     */
    private static boolean isDdlFeatureSupported(final Version postgresVersion, final PostgresPlatformDdlFeature feature) {
        if (feature == PostgresPlatformDdlFeature.RENAME_TABLE_CONSTRAINT) {
            return postgresVersion.compareTo(VERSION_RENAME_CONSTRAINTS) >= 0;
        }

        // Reached for any feature without a branch above.
        throw new QuabevelRuntimeException(Messages.getEnumValueProcessingIsNotImplemented(feature.name()));
    }

    public PostgresPlatformKind getKind() {
        return kind;
    }

    public PostgresPlatformVersion getPostgresPlatformVersion() {
        return postgresPlatformVersion;
    }

    public Set<PostgresPlatformDdlFeature> getDdlFeatures() {
        return ddlFeatures;
    }

    public Set<PostgresPlatformColumnFeature> getColumnFeatures() {
        return columnFeatures;
    }

    public Set<PostgresPlatformMetadataFeature> getMetadataFeatures() {
        return metadataFeatures;
    }

    public Set<PostgresPlatformFormattingSetting> getFormattingSettings() {
        return formattingSettings;
    }
}
