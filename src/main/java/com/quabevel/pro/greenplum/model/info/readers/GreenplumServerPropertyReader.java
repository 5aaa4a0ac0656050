/*
 * Collects server properties for a Greenplum connection. The version is read first, with the
 * "Greenplum" prefix, then the server's formatting settings, and both go into the shared Postgres
 * property reader along with a fixed set of metadata features and version-dependent data type
 * features. The result is wrapped in GreenplumServerProperties; any failure is logged and
 * rethrown.
 */
package com.quabevel.pro.greenplum.model.info.readers;

import com.quabevel.pro.greenplum.model.entities.server.GreenplumServerProperties;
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

import jakarta.inject.Inject;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Both collaborators are injected, and each call reads everything fresh from the connection.
 */
public class GreenplumServerPropertyReader {
    private static final Logger log = LoggerFactory.getLogger(GreenplumServerPropertyReader.class);
    /**
     * Passed to the version reader to pick the Greenplum version from the server's version output.
     */
    private static final String VERSION_PREFIX = "Greenplum";
    /**
     * Minimum Greenplum version for the JSON type feature.
     */
    private static final Version VERSION_JSON = new Version(5, 0, 0, 0);
    /**
     * Minimum Greenplum version for the system composite type feature; it is currently the same
     * threshold as VERSION_JSON.
     */
    private static final Version VERSION_SYSTEM_COMPOSITE_DATA_TYPE = new Version(5, 0, 0, 0);

    private final PostgresPlatformVersionReader postgresPlatformVersionReader;
    private final PostgresPlatformServerPropertyReader postgresPlatformServerPropertyReader;

    @Inject
    public GreenplumServerPropertyReader(
            PostgresPlatformVersionReader postgresPlatformVersionReader,
            PostgresPlatformServerPropertyReader postgresPlatformServerPropertyReader) {
        this.postgresPlatformVersionReader = postgresPlatformVersionReader;
        this.postgresPlatformServerPropertyReader = postgresPlatformServerPropertyReader;
    }

    /**
     * The steps run in order because the version read first decides the data type features and is
     * also handed to the property reader.
     */
    public GreenplumServerProperties readServerPropertiesWithExceptions(ConnectedMetadataReaderContextWithQuoter context) {
        try {
            PostgresPlatformVersion version = postgresPlatformVersionReader.readVersion(VERSION_PREFIX, context);
            // A new setting reader is created on each call over the context's provider.
            Set<PostgresPlatformFormattingSetting> formattingSettings = new PostgresPlatformSettingReader(context.getProvider()).readFormattingSettings();
            // Passes the POSTGRES_BASED kind, an empty set, three fixed metadata features (check
            // constraints, procedure out arguments, user-defined functions), and the data type
            // features chosen from the version.
            PostgresPlatformServerProperties postgresProps = postgresPlatformServerPropertyReader.readServerProperties(PostgresPlatformKind.POSTGRES_BASED, version,
                    context, Set.of(),
                    Set.of(PostgresPlatformMetadataFeature.CHECK_CONSTRAINT, PostgresPlatformMetadataFeature.PROC_OUT_ARGUMENT, PostgresPlatformMetadataFeature.USER_DEFINED_FUNCTIONS),
                    getExtraDataTypeFeatures(version.getPlatformVersion()), formattingSettings);

            return new GreenplumServerProperties(postgresProps);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    private Set<PostgresDataTypeFeature> getExtraDataTypeFeatures(Version greenplumVersion) {
        HashSet<PostgresDataTypeFeature> extraFeatures = new HashSet<>();
        if (greenplumVersion.compareTo(VERSION_JSON) >= 0) {
            extraFeatures.add(PostgresDataTypeFeature.JSON);
        }
        if (greenplumVersion.compareTo(VERSION_SYSTEM_COMPOSITE_DATA_TYPE) >= 0) {
            extraFeatures.add(PostgresDataTypeFeature.SYSTEM_COMPOSITE_DATA_TYPE);
        }
        return extraFeatures;
    }
}
