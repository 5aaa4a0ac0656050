/*
 * Decides whether size queries should run: each public check needs the server to report the
 * STV_BLOCKLIST feature and needs its own boolean preference, one for entity sizes and one for
 * database sizes, to be on.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader;

import com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution;
import com.quabevel.pro.platform.redshift.core.model.server.RedshiftServerFeature;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.schemas.BooleanPreferenceSchema;

import java.util.Set;

public final class RedshiftMetadataReaderUtil {

    private RedshiftMetadataReaderUtil() {
    }

    public static boolean readEntitySizes(Set<RedshiftServerFeature> features, PreferenceService preferenceService) {
        return readSizes(features, preferenceService, PlatformPluginPreferenceContribution.READ_ENTITY_SIZES);
    }

    public static boolean readDatabaseSizes(Set<RedshiftServerFeature> features, PreferenceService preferenceService) {
        return readSizes(features, preferenceService, PlatformPluginPreferenceContribution.READ_DATABASE_SIZES);
    }

    private static boolean readSizes(Set<RedshiftServerFeature> features, PreferenceService preferenceService, BooleanPreferenceSchema schema) {
        // && short-circuits, so the preference is not read when the feature is missing.
        return features.contains(RedshiftServerFeature.STV_BLOCKLIST) && preferenceService.getValue(schema);
    }
}
