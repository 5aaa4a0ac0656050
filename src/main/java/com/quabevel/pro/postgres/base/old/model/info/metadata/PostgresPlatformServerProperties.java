/*
 * Describes what a connected PostgreSQL platform supports: its kind, version and several feature
 * sets, queried through the isSupported overloads. Data type, column, metadata and formatting sets
 * are copied from the caller, whereas DDL features are derived from the server version during
 * construction, so the version object must be supplied up front.
 */
package com.quabevel.pro.postgres.base.old.model.info.metadata;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformColumnFeature;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformDdlFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformFormattingSetting;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformKind;
import com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersion;
import lombok.Getter;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

@Getter
public class PostgresPlatformServerProperties {
    /**
     * Lowest server version for which RENAME_TABLE_CONSTRAINT is reported as supported.
     */
    private static final Version VERSION_RENAME_CONSTRAINTS = new Version(9, 0, 0, 0);

    private final PostgresPlatformKind kind;
    private final PostgresPlatformVersion postgresPlatformVersion;
    private final Set<PostgresDataTypeFeature> dataTypeFeatures;
    private final Set<PostgresPlatformDdlFeature> ddlFeatures;
    private final Set<PostgresPlatformColumnFeature> columnFeatures;
    private final Set<PostgresPlatformMetadataFeature> metadataFeatures;
    private final Set<PostgresPlatformFormattingSetting> formattingSettings;

    public PostgresPlatformServerProperties(final PostgresPlatformKind kind,
                                            final PostgresPlatformVersion postgresPlatformVersion,
                                            final Set<PostgresDataTypeFeature> dataTypeFeatures,
                                            final Set<PostgresPlatformColumnFeature> columnFeatures,
                                            final Set<PostgresPlatformMetadataFeature> metadataFeatures,
                                            final Set<PostgresPlatformFormattingSetting> formattingSettings) {
        this.kind = kind;
        // Every PostgresPlatformDdlFeature constant is tested against the version, so construction
        // throws at once if postgresPlatformVersion is null or the enum holds any constant other
        // than RENAME_TABLE_CONSTRAINT.
        this.ddlFeatures = Arrays.stream(PostgresPlatformDdlFeature.values())
                .filter(f -> isDdlFeatureSupported(postgresPlatformVersion.getPostgresVersion(), f))
                .collect(Collectors.toUnmodifiableSet());

        // A null set becomes an empty one; otherwise Set.copyOf makes an unmodifiable copy, which
        // throws NullPointerException on a null element.
        this.dataTypeFeatures = dataTypeFeatures == null ? Set.of() : Set.copyOf(dataTypeFeatures);
        this.columnFeatures = columnFeatures == null ? Set.of() : Set.copyOf(columnFeatures);
        this.metadataFeatures = metadataFeatures == null ? Set.of() : Set.copyOf(metadataFeatures);

        this.postgresPlatformVersion = postgresPlatformVersion;

        // Unlike the sets above there is no null check here, so formattingSettings must be
        // non-null.
        this.formattingSettings = Set.copyOf(formattingSettings);
    }

    /**
     * Column features and formatting settings have no isSupported overload and are read through
     * their getters instead.
     */
    public boolean isSupported(final PostgresDataTypeFeature dataTypeFeature) {
        return dataTypeFeatures.contains(dataTypeFeature);
    }

    public boolean isSupported(final PostgresPlatformDdlFeature ddlFeature) {
        return ddlFeatures.contains(ddlFeature);
    }

    public boolean isSupported(final PostgresPlatformMetadataFeature metadataFeature) {
        return metadataFeatures.contains(metadataFeature);
    }

    private static boolean isDdlFeatureSupported(final Version postgresVersion, final PostgresPlatformDdlFeature ddlFeature) {
        if (ddlFeature == PostgresPlatformDdlFeature.RENAME_TABLE_CONSTRAINT) {
            return postgresVersion.compareTo(VERSION_RENAME_CONSTRAINTS) >= 0;
        } else {
            throw new QuabevelRuntimeException(Messages.getEnumValueProcessingIsNotImplemented(ddlFeature.name()));
        }
    }
}
