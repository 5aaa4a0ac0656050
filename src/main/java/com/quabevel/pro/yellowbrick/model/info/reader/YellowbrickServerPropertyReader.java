/*
 * Builds the Yellowbrick server properties: it reads the server version and the formatting
 * settings over the context's connection, then passes both to the shared Postgres-family property
 * reader. That reader's result is wrapped in a YellowbrickServerProperties. The platform version
 * read first decides which extra data type features are switched on. Any failure is logged here
 * and rethrown unchanged.
 */
package com.quabevel.pro.yellowbrick.model.info.reader;

import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformFormattingSetting;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformKind;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerProperties;
import com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformServerPropertyReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.setting.PostgresPlatformSettingReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersion;
import com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersionReader;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServerProperties;

import jakarta.inject.Inject;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YellowbrickServerPropertyReader {
    private static final Logger log = LoggerFactory.getLogger(YellowbrickServerPropertyReader.class);
    private static final String VERSION_PREFIX = "Yellowbrick";
    private static final Version VERSION_JSON = new Version(5, 0, 0, 0);
    private static final Version VERSION_SYSTEM_COMPOSITE_DATA_TYPE = new Version(5, 0, 0, 0);

    private final PostgresPlatformVersionReader postgresPlatformVersionReader;
    private final PostgresPlatformServerPropertyReader postgresPlatformServerPropertyReader;

    /**
     * Creates server property reader instance.
     */
    @Inject
    public YellowbrickServerPropertyReader(
            PostgresPlatformVersionReader postgresPlatformVersionReader,
            PostgresPlatformServerPropertyReader postgresPlatformServerPropertyReader
    ) {
        this.postgresPlatformVersionReader = postgresPlatformVersionReader;
        this.postgresPlatformServerPropertyReader = postgresPlatformServerPropertyReader;
    }

    /**
     * Reads server properties of Yellowbrick.
     */
    public YellowbrickServerProperties readServerPropertiesWithExceptions(
            ConnectedMetadataReaderContextWithQuoter context
    ) {
        try {
            // The version has to be read before the property call below, because the extra data
            // type features are derived from it. The lambda defers parsing the JDBC product
            // version through YellowbrickVersionReaderUtils until readVersion invokes it.
            final PostgresPlatformVersion version = postgresPlatformVersionReader
                    .readVersion(VERSION_PREFIX, () ->
                            YellowbrickVersionReaderUtils
                                    .readYellowbrickPostgresVersion(context.getProvider()), context);
            final Set<PostgresPlatformFormattingSetting> formattingSettings =
                    new PostgresPlatformSettingReader(context.getProvider()).readFormattingSettings();

            // The Postgres reader receives, in order, the POSTGRES_BASED kind, the version, the
            // context, an empty set, a set holding only CHECK_CONSTRAINT, the version-dependent
            // data type features and the formatting settings.
            final PostgresPlatformServerProperties postgresProps = postgresPlatformServerPropertyReader
                    .readServerProperties(
                            PostgresPlatformKind.POSTGRES_BASED,
                            version,
                            context,
                            Set.of(),
                            Set.of(
                                    PostgresPlatformMetadataFeature.CHECK_CONSTRAINT
                            ),
                            getExtraDataTypeFeatures(version.getPlatformVersion()),
                            formattingSettings
                    );
            return new YellowbrickServerProperties(postgresProps);
        } catch (Exception e) {
            // Catching Exception and rethrowing the same object keeps its original type and stack
            // trace for the caller, while making sure the failure is logged at this point.
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    private Set<PostgresDataTypeFeature> getExtraDataTypeFeatures(Version greenplumVersion) {
        final HashSet<PostgresDataTypeFeature> extraFeatures = new HashSet<>();
        if (greenplumVersion.compareTo(VERSION_JSON) >= 0) {
            extraFeatures.add(PostgresDataTypeFeature.JSON);
        }
        if (greenplumVersion.compareTo(VERSION_SYSTEM_COMPOSITE_DATA_TYPE) >= 0) {
            extraFeatures.add(PostgresDataTypeFeature.SYSTEM_COMPOSITE_DATA_TYPE);
        }
        return extraFeatures;
    }
}
