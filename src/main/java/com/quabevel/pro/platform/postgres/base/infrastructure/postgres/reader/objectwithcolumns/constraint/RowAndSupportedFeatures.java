/*
 * Carries one provider result row together with the server's supported metadata features as one
 * record value.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint;

import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;

import java.util.Set;

public record RowAndSupportedFeatures(ProviderResultSet.ProviderResultRow row, Set<PostgresPlatformMetadataFeature> supportedFeatures) {
}
